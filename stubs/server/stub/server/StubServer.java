// Stand-in for the app's web server, for the tests and the local start: it answers every request from its data file (stubs/server/data.txt).
package stub.server;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Local HTTP server with the app's endpoints, on 127.0.0.1 only. JDK only.
 *
 * <pre>
 * GET /Mobile/Login?username=&amp;password=            {loginFlag, roleType}
 * GET /Mobile/StationList?userName=&amp;roleType=      [station rows of that owner]
 * GET /Mobile/StationDetail?stationId=              {detail and home-tab fields, devicelist}
 * GET /Mobile/EDay?stationId=&amp;date=yyyy-MM-dd      {EDay}
 * GET /Mobile/KwLineChart?stationId=&amp;date=         [{HourNum "HH:mm", HourPower watts}], 00:00 to 23:00
 * GET /Mobile/PowerBarChart?stationId=&amp;type=&amp;date= [{YearNum|MonthNum|DayNum, ...Energy}]
 * GET /Mobile/DeviceList?stationId=                 [{desc, inventersn, power, status, eday, etotal, errormsg}]
 * GET /Mobile/InverterDetail?inverterSN=            {inverterName, inverterSN, runningState, power, eday, etotal}
 * GET /Mobile/InverterFaults?inverterSN=&amp;pageSize=&amp;pageIndex=  [{totalcount, CreationDate, ErrorCode, ErrorMessage}]
 * GET /Mobile/Warranty?sn=                          {OutputDate, WarrantyYears, EndDate, ErrorMessage}
 * GET /Mobile/Map?userName=  or  ?stationId=        HTML list of names, addresses, lat/lng
 * GET /pics/NAME.png                                station pictures from the pics folder beside the data file
 * </pre>
 *
 * Run by hand from the project root: {@code java stubs/server/stub/server/StubServer.java [port] [data file]}.
 */
public final class StubServer {

	public static final int DEFAULT_PORT = 18765;
	public static final String DEFAULT_DATA = "stubs/server/data.txt";

	private final HttpServer http;
	private final ExecutorService pool;
	private final Data data;

	private StubServer(HttpServer http, ExecutorService pool, Data data) {
		this.http = http;
		this.pool = pool;
		this.data = data;
	}

	/** Starts on 127.0.0.1:port with the default data file; fails if the port is taken. */
	public static StubServer start(int port) {
		return start(port, DEFAULT_DATA);
	}

	/** Starts on 127.0.0.1:port with the given data file; fails if the port is taken. */
	public static StubServer start(int port, String dataFile) {
		Path file = Paths.get(dataFile);
		Data data;
		try {
			data = Data.load(file, LocalDate.now());
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read stub data " + file.toAbsolutePath(), e);
		}
		HttpServer http;
		try {
			InetAddress local = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
			http = HttpServer.create(new InetSocketAddress(local, port), 0);
		} catch (BindException e) {
			throw new IllegalStateException("stub server: port " + port + " on 127.0.0.1 is already in use", e);
		} catch (IOException e) {
			throw new UncheckedIOException("stub server: cannot listen on 127.0.0.1:" + port, e);
		}
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		StubServer server = new StubServer(http, pool, data);
		http.createContext("/", server::handle);
		http.setExecutor(pool);
		http.start();
		return server;
	}

	/** Stops listening and frees the port. */
	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The port actually bound. */
	public int port() {
		return http.getAddress().getPort();
	}

	public static void main(String[] args) {
		int port = DEFAULT_PORT;
		if (args.length > 0) {
			port = Integer.parseInt(args[0]);
		} else {
			String url = System.getProperty("server.url");
			if (url != null && !url.isEmpty()) {
				int p = URI.create(url).getPort();
				if (p > 0) {
					port = p;
				}
			}
		}
		String file = args.length > 1 ? args[1] : DEFAULT_DATA;
		StubServer server = start(port, file);
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("stub server on http://127.0.0.1:" + server.port() + " (data " + file + "), Ctrl-C to stop");
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			server.stop();
		}
	}

	// ------------------------------------------------------------------ HTTP

	private static final class HttpError extends RuntimeException {
		final int status;

		HttpError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			if (path.startsWith("/pics/")) {
				send(ex, 200, "image/png", data.picture(path.substring("/pics/".length())));
			} else if (path.equals("/Mobile/Map")) {
				send(ex, 200, "text/html; charset=UTF-8", data.mapPage(q.get("userName"), q.get("stationId"))
						.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/Mobile/")) {
				String json = data.answer(path.substring("/Mobile/".length()), q);
				send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			} else {
				throw new HttpError(404, "no such path: " + path);
			}
		} catch (HttpError e) {
			send(ex, e.status, "text/plain; charset=UTF-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null || raw.isEmpty()) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return q;
	}

	// ------------------------------------------------------------------ data and answers

	static final class User {
		String name, md5, roleType;
	}

	static final class Station {
		String id, owner, name, pic, address, registerDate, status;
		double capacityKw, lat, lng, price;
		final List<Inverter> inverters = new ArrayList<>();
	}

	static final class Inverter {
		String sn, stationId, loggerSn, desc, status, errorMsg;
		LocalDate outputDate;
		int warrantyYears;
		/** time -> watts */
		final NavigableMap<LocalDateTime, Double> readings = new TreeMap<>();
		final List<Fault> faults = new ArrayList<>();
	}

	static final class Fault {
		LocalDateTime time;
		String code, message;
		int line;
	}

	static final class Data {
		static final double CO2_KG_PER_KWH = 0.997;
		static final double TREES_PER_KWH = 0.0545;
		static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
		static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		private static final Pattern WHEN = Pattern
				.compile("(?:T-(\\d+)|(\\d{4}-\\d{2}-\\d{2}))\\s+(\\d{1,2}):(\\d{2})");

		final LocalDate today;
		final Path picsDir;
		final Map<String, User> users = new LinkedHashMap<>();
		final Map<String, Station> stations = new LinkedHashMap<>();
		final Map<String, Inverter> inverters = new LinkedHashMap<>();

		private Data(LocalDate today, Path picsDir) {
			this.today = today;
			this.picsDir = picsDir;
		}

		/** Reads the data file; day offsets (T-n) are resolved against {@code today}. */
		static Data load(Path file, LocalDate today) throws IOException {
			Path dir = file.toAbsolutePath().getParent();
			Data d = new Data(today, dir.resolve("pics"));
			List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.get(i).trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				try {
					d.parse(line, i + 1);
				} catch (RuntimeException e) {
					throw new IllegalArgumentException(file + ":" + (i + 1) + ": " + e.getMessage() + "\n  " + line, e);
				}
			}
			return d;
		}

		private void parse(String line, int lineNo) {
			String[] f = line.split("\\|", -1);
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i].trim();
			}
			switch (f[0]) {
			case "user": {
				need(f, 4);
				User u = new User();
				u.name = f[1];
				u.md5 = f[2].toLowerCase(Locale.ROOT);
				u.roleType = f[3];
				if (users.put(u.name, u) != null) {
					throw new IllegalArgumentException("user listed twice: " + u.name);
				}
				break;
			}
			case "station": {
				need(f, 12);
				Station s = new Station();
				s.id = f[1];
				s.owner = f[2];
				s.name = f[3];
				s.pic = f[4];
				s.capacityKw = Double.parseDouble(f[5]);
				s.address = f[6];
				s.lat = Double.parseDouble(f[7]);
				s.lng = Double.parseDouble(f[8]);
				s.registerDate = LocalDate.parse(f[9], DAY).format(DAY);
				s.price = Double.parseDouble(f[10]);
				s.status = f[11];
				if (!users.containsKey(s.owner)) {
					throw new IllegalArgumentException("unknown owner " + s.owner);
				}
				if (stations.put(s.id, s) != null) {
					throw new IllegalArgumentException("station listed twice: " + s.id);
				}
				break;
			}
			case "inverter": {
				need(f, 9);
				Inverter v = new Inverter();
				v.sn = f[1];
				v.stationId = f[2];
				v.loggerSn = f[3];
				v.desc = f[4];
				v.outputDate = LocalDate.parse(f[5], DAY);
				v.warrantyYears = Integer.parseInt(f[6]);
				v.status = f[7];
				v.errorMsg = f[8];
				Station s = stations.get(v.stationId);
				if (s == null) {
					throw new IllegalArgumentException("unknown station " + v.stationId);
				}
				if (inverters.put(v.sn, v) != null) {
					throw new IllegalArgumentException("inverter listed twice: " + v.sn);
				}
				s.inverters.add(v);
				break;
			}
			case "reading": {
				need(f, 4);
				Inverter v = inverter(f[1]);
				LocalDateTime t = when(f[2]);
				for (String w : f[3].split("\\s+")) {
					if (v.readings.put(t, Double.parseDouble(w)) != null) {
						throw new IllegalArgumentException("two readings of " + v.sn + " at " + t);
					}
					t = t.plusHours(1);
				}
				break;
			}
			case "fault": {
				need(f, 5);
				Fault x = new Fault();
				x.time = when(f[2]);
				x.code = f[3];
				x.message = f[4];
				x.line = lineNo;
				inverter(f[1]).faults.add(x);
				break;
			}
			default:
				throw new IllegalArgumentException("unknown record kind '" + f[0] + "'");
			}
		}

		private static void need(String[] f, int n) {
			if (f.length != n) {
				throw new IllegalArgumentException("expected " + n + " fields separated by |, found " + f.length);
			}
		}

		private Inverter inverter(String sn) {
			Inverter v = inverters.get(sn);
			if (v == null) {
				throw new IllegalArgumentException("unknown inverter " + sn);
			}
			return v;
		}

		/** "T-3 14:00" (three days before today) or "2024-05-01 14:00". */
		private LocalDateTime when(String s) {
			Matcher m = WHEN.matcher(s);
			if (!m.matches()) {
				throw new IllegalArgumentException("bad time '" + s + "' (want T-n HH:mm or yyyy-MM-dd HH:mm)");
			}
			LocalDate day = m.group(1) != null ? today.minusDays(Long.parseLong(m.group(1)))
					: LocalDate.parse(m.group(2), DAY);
			return day.atTime(LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))));
		}

		// ---------------------------------------------------------- figures

		/** kWh of one inverter for readings in [from, to); null bounds are open. Hourly readings: watts/1000 each. */
		static double energy(Inverter v, LocalDateTime from, LocalDateTime to) {
			NavigableMap<LocalDateTime, Double> r = v.readings;
			if (from != null) {
				r = r.tailMap(from, true);
			}
			if (to != null) {
				r = r.headMap(to, false);
			}
			double kwh = 0;
			for (double w : r.values()) {
				kwh += w / 1000.0;
			}
			return kwh;
		}

		static double energy(Station s, LocalDateTime from, LocalDateTime to) {
			double kwh = 0;
			for (Inverter v : s.inverters) {
				kwh += energy(v, from, to);
			}
			return kwh;
		}

		static double dayEnergy(Inverter v, LocalDate d) {
			return energy(v, d.atStartOfDay(), d.plusDays(1).atStartOfDay());
		}

		static double dayEnergy(Station s, LocalDate d) {
			return energy(s, d.atStartOfDay(), d.plusDays(1).atStartOfDay());
		}

		/** Watts of the inverter's last reading of today, 0 without one. */
		double currentWatts(Inverter v) {
			Map.Entry<LocalDateTime, Double> last = v.readings
					.subMap(today.atStartOfDay(), true, LocalDateTime.now(), true).lastEntry();
			return last == null ? 0 : last.getValue();
		}

		double currentWatts(Station s) {
			double w = 0;
			for (Inverter v : s.inverters) {
				w += currentWatts(v);
			}
			return w;
		}

		// ---------------------------------------------------------- answers

		String answer(String name, Map<String, String> q) {
			switch (name) {
			case "Login":
				return login(req(q, "username"), req(q, "password"));
			case "StationList":
				return stationList(req(q, "userName"));
			case "StationDetail":
				return stationDetail(station(req(q, "stationId")));
			case "EDay":
				return new Obj().put("EDay", f2(dayEnergy(station(req(q, "stationId")), day(req(q, "date"))))).toString();
			case "KwLineChart":
				return kwLine(station(req(q, "stationId")), day(req(q, "date")));
			case "PowerBarChart":
				return powerBar(station(req(q, "stationId")), req(q, "type"), q.get("date"));
			case "DeviceList":
				return deviceList(station(req(q, "stationId")));
			case "InverterDetail":
				return inverterDetail(knownInverter(req(q, "inverterSN")));
			case "InverterFaults":
				return faults(knownInverter(req(q, "inverterSN")), positive(q, "pageSize"), positive(q, "pageIndex"));
			case "Warranty":
				return warranty(q.get("sn"));
			default:
				throw new HttpError(404, "no such endpoint: /Mobile/" + name);
			}
		}

		String login(String user, String md5) {
			User u = users.get(user);
			String flag = u == null ? "1" : u.md5.equalsIgnoreCase(md5.trim()) ? "0" : "2";
			return new Obj().put("loginFlag", flag).put("roleType", "0".equals(flag) ? u.roleType : "").toString();
		}

		/** The owner's stations, in file order. */
		List<Station> stationsOf(String owner) {
			List<Station> list = new ArrayList<>();
			for (Station s : stations.values()) {
				if (s.owner.equals(owner)) {
					list.add(s);
				}
			}
			return list;
		}

		String stationList(String owner) {
			List<String> rows = new ArrayList<>();
			for (Station s : stationsOf(owner)) {
				double eday = dayEnergy(s, today);
				double etotal = energy(s, null, null);
				rows.add(new Obj().put("stationId", s.id).put("stationName", s.name).put("station_pic", s.pic)
						.put("capacity", f2(s.capacityKw)).put("currentPower", f2(currentWatts(s) / 1000.0))
						.put("value_eDayTotal", f2(eday)).put("value_eTotal", f2(etotal))
						.put("value_dayIncome", f2(eday * s.price)).put("value_totalIncome", f2(etotal * s.price))
						.toString());
			}
			return array(rows);
		}

		String stationDetail(Station s) {
			List<String> devices = new ArrayList<>();
			for (Inverter v : s.inverters) {
				devices.add(new Obj().put("inverter_inverterSN", v.sn).put("inverter_inverterName", v.desc)
					.put("DataLoggerSN", v.loggerSn).toString());
			}
			double eday = dayEnergy(s, today);
			double etotal = energy(s, null, null);
			double kw = currentWatts(s) / 1000.0;
			long percent = s.capacityKw > 0 ? Math.round(kw / s.capacityKw * 100) : 0;
			return new Obj().put("stationId", s.id).put("stationName", s.name)
					.put("stationDetail_address", s.address).put("stationDetail_capacity", f2(s.capacityKw))
					.put("stationDetail_registerTime", s.registerDate).put("stationDetail_runningState", s.status)
					.raw("devicelist", array(devices))
					.put("status", s.status).put("curpower", f2(kw)).put("createdate", s.registerDate)
					.put("eday", f2(eday)).put("etotal", f2(etotal))
					.put("income", f2(eday * s.price)).put("totalincome", f2(etotal * s.price))
					.put("co2reduce", f2(eday * CO2_KG_PER_KWH)).put("totalco2reduce", f2(etotal * CO2_KG_PER_KWH))
					.put("treesaved", f2(eday * TREES_PER_KWH)).put("totaltreesaved", f2(etotal * TREES_PER_KWH))
					.put("capacity", f2(s.capacityKw)).put("percent", Long.toString(percent)).toString();
		}

		/** One row per hour of the day, "00:00" to "23:00": the station's summed watts, 0 where none was read. */
		String kwLine(Station s, LocalDate d) {
			double[] sum = new double[24];
			for (Inverter v : s.inverters) {
				for (Map.Entry<LocalDateTime, Double> e : v.readings
						.subMap(d.atStartOfDay(), true, d.plusDays(1).atStartOfDay(), false).entrySet()) {
					sum[e.getKey().getHour()] += e.getValue();
				}
			}
			List<String> rows = new ArrayList<>();
			for (int h = 0; h < 24; h++) {
				rows.add(new Obj().put("HourNum", d.atTime(h, 0).format(HOUR)).put("HourPower", watts(sum[h]))
						.toString());
			}
			return array(rows);
		}

		String powerBar(Station s, String type, String date) {
			List<String> rows = new ArrayList<>();
			switch (type) {
			case "0": {
				TreeMap<Integer, Double> years = new TreeMap<>();
				for (Inverter v : s.inverters) {
					for (Map.Entry<LocalDateTime, Double> e : v.readings.entrySet()) {
						years.merge(e.getKey().getYear(), e.getValue() / 1000.0, Double::sum);
					}
				}
				for (Map.Entry<Integer, Double> e : years.entrySet()) {
					rows.add(new Obj().put("YearNum", e.getKey().toString()).put("YearEnergy", f2(e.getValue()))
							.toString());
				}
				break;
			}
			case "1": {
				int year = yearMonth(date).getYear();
				for (int m = 1; m <= 12; m++) {
					LocalDateTime from = LocalDate.of(year, m, 1).atStartOfDay();
					rows.add(new Obj().put("MonthNum", Integer.toString(m))
							.put("MonthEnergy", f2(energy(s, from, from.plusMonths(1)))).toString());
				}
				break;
			}
			case "2": {
				YearMonth ym = yearMonth(date);
				for (int day = 1; day <= ym.lengthOfMonth(); day++) {
					rows.add(new Obj().put("DayNum", Integer.toString(day))
							.put("DayEnergy", f2(dayEnergy(s, ym.atDay(day)))).toString());
				}
				break;
			}
			default:
				throw new HttpError(400, "type must be 0, 1 or 2");
			}
			return array(rows);
		}

		String deviceList(Station s) {
			List<String> rows = new ArrayList<>();
			for (Inverter v : s.inverters) {
				rows.add(new Obj().put("desc", v.desc).put("inventersn", v.sn)
						.put("power", f2(currentWatts(v) / 1000.0)).put("status", v.status)
						.put("eday", f2(dayEnergy(v, today))).put("etotal", f2(energy(v, null, null)))
						.put("errormsg", v.errorMsg).toString());
			}
			return array(rows);
		}

		String inverterDetail(Inverter v) {
			return new Obj().put("inverterName", v.desc).put("inverterSN", v.sn).put("runningState", v.status)
					.put("power", f2(currentWatts(v) / 1000.0)).put("eday", f2(dayEnergy(v, today)))
					.put("etotal", f2(energy(v, null, null))).toString();
		}

		/** Newest first; page {@code index} (from 1) of {@code size}; each row carries the SN's total count. */
		String faults(Inverter v, int size, int index) {
			List<Fault> all = new ArrayList<>(v.faults);
			all.sort(Comparator.comparing((Fault x) -> x.time).reversed().thenComparingInt(x -> x.line));
			List<String> rows = new ArrayList<>();
			long first = (long) (index - 1) * size;
			for (long i = first; i < Math.min(first + size, all.size()); i++) {
				Fault x = all.get((int) i);
				rows.add(new Obj().put("totalcount", Integer.toString(all.size()))
						.put("CreationDate", x.time.format(STAMP)).put("ErrorCode", x.code)
						.put("ErrorMessage", x.message).toString());
			}
			return array(rows);
		}

		String warranty(String sn) {
			Inverter v = sn == null ? null : inverters.get(sn.trim());
			if (v == null) {
				return new Obj().put("OutputDate", "").put("WarrantyYears", "").put("EndDate", "")
						.put("ErrorMessage", "SN not found").toString();
			}
			return new Obj().put("OutputDate", v.outputDate.format(DAY))
					.put("WarrantyYears", Integer.toString(v.warrantyYears))
					.put("EndDate", v.outputDate.plusYears(v.warrantyYears).format(DAY)).put("ErrorMessage", "")
					.toString();
		}

		String mapPage(String user, String stationId) {
			List<Station> list;
			String title;
			if (stationId != null && !stationId.isEmpty()) {
				list = List.of(station(stationId));
				title = "Station " + list.get(0).name;
			} else if (user != null && !user.isEmpty()) {
				list = stationsOf(user);
				title = "Stations of " + user;
			} else {
				throw new HttpError(400, "give userName or stationId");
			}
			StringBuilder h = new StringBuilder();
			h.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">")
					.append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(html(title))
					.append("</title></head>\n<body>\n<h3>").append(html(title)).append("</h3>\n");
			if (list.isEmpty()) {
				h.append("<p class=\"empty\">No stations.</p>\n");
			} else {
				h.append("<table id=\"stations\" border=\"1\">\n")
						.append("<tr><th>Name</th><th>Address</th><th>Latitude</th><th>Longitude</th></tr>\n");
				for (Station s : list) {
					h.append("<tr class=\"station\" data-id=\"").append(html(s.id)).append("\" data-lat=\"")
							.append(s.lat).append("\" data-lng=\"").append(s.lng).append("\"><td>").append(html(s.name))
							.append("</td><td>").append(html(s.address)).append("</td><td>").append(s.lat)
							.append("</td><td>").append(s.lng).append("</td></tr>\n");
				}
				h.append("</table>\n");
			}
			return h.append("</body></html>\n").toString();
		}

		byte[] picture(String name) {
			if (!name.matches("[A-Za-z0-9_.-]+\\.png") || name.startsWith(".")) {
				throw new HttpError(404, "no such picture");
			}
			Path p = picsDir.resolve(name);
			try {
				return Files.readAllBytes(p);
			} catch (IOException e) {
				throw new HttpError(404, "no such picture: " + name);
			}
		}

		// ---------------------------------------------------------- parameters

		private static String req(Map<String, String> q, String name) {
			String v = q.get(name);
			if (v == null) {
				throw new HttpError(400, "missing parameter " + name);
			}
			return v;
		}

		private static int positive(Map<String, String> q, String name) {
			try {
				int n = Integer.parseInt(req(q, name).trim());
				if (n >= 1) {
					return n;
				}
			} catch (NumberFormatException e) {
				// falls through
			}
			throw new HttpError(400, name + " must be a whole number from 1");
		}

		private Station station(String id) {
			Station s = stations.get(id);
			if (s == null) {
				throw new HttpError(404, "unknown station " + id);
			}
			return s;
		}

		private Inverter knownInverter(String sn) {
			Inverter v = inverters.get(sn);
			if (v == null) {
				throw new HttpError(404, "unknown inverter " + sn);
			}
			return v;
		}

		/** yyyy-M-d with or without zero padding (the app sends both). */
		private static LocalDate day(String s) {
			int[] p = dateParts(s, 3);
			try {
				return LocalDate.of(p[0], p[1], p[2]);
			} catch (RuntimeException e) {
				throw new HttpError(400, "bad date " + s);
			}
		}

		/** The year and month of yyyy, yyyy-M or yyyy-M-d (month 1 when absent). */
		private static YearMonth yearMonth(String s) {
			int[] p = dateParts(s, 1);
			try {
				return YearMonth.of(p[0], p.length > 1 ? p[1] : 1);
			} catch (RuntimeException e) {
				throw new HttpError(400, "bad date " + s);
			}
		}

		private static int[] dateParts(String s, int min) {
			if (s == null) {
				throw new HttpError(400, "missing parameter date");
			}
			String[] f = s.trim().split("-");
			if (f.length < min || f.length > 3) {
				throw new HttpError(400, "bad date " + s);
			}
			int[] p = new int[f.length];
			try {
				for (int i = 0; i < f.length; i++) {
					p[i] = Integer.parseInt(f[i].trim());
				}
			} catch (NumberFormatException e) {
				throw new HttpError(400, "bad date " + s);
			}
			return p;
		}
	}

	// ------------------------------------------------------------------ text

	static String f2(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	static String watts(double w) {
		return w == Math.rint(w) ? Long.toString((long) w) : f2(w);
	}

	static String array(List<String> items) {
		return "[" + String.join(",", items) + "]";
	}

	/** A JSON object of string values, built by hand. */
	static final class Obj {
		private final StringBuilder sb = new StringBuilder("{");

		Obj put(String key, String value) {
			return raw(key, quote(value == null ? "" : value));
		}

		Obj raw(String key, String json) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(quote(key)).append(':').append(json);
			return this;
		}

		@Override
		public String toString() {
			return sb + "}";
		}
	}

	static String quote(String s) {
		StringBuilder b = new StringBuilder(s.length() + 2).append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				b.append("\\\"");
				break;
			case '\\':
				b.append("\\\\");
				break;
			case '\n':
				b.append("\\n");
				break;
			case '\r':
				b.append("\\r");
				break;
			case '\t':
				b.append("\\t");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					b.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
		}
		return b.append('"').toString();
	}

	static String html(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				b.append("&amp;");
				break;
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '"':
				b.append("&quot;");
				break;
			case '\'':
				b.append("&#39;");
				break;
			default:
				b.append(c);
			}
		}
		return b.toString();
	}
}
