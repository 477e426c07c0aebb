/*
 * Offers three ways to reach a server: open a TCP socket, POST a byte array to a fixed endpoint
 * and check for a one-letter reply, or GET a URL and return its body as text. Failures are
 * reported differently. getSocket and postData print the stack trace and return null or false,
 * while getJsonStringByHttp lets I/O errors reach the caller and signals a non-200 status with
 * Constant.NetWorkError. Each call builds its own connection, and none is kept between calls.
 */
package com.talterio.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 与后台交互的工具类
 *
 */
public class HttpUtil {
    private static final String TAG="HttpUtil";
	/**
	 * 创建到指定服务器的Socket连接
	 *
	 * @param serverIp 服务器地址
	 * @param port 端口
	 * @return 连接失败时返回null
	 */
	public static Socket getSocket(String serverIp,int port){
                Socket sk=null;
	    try {
            sk = new Socket(serverIp, port);

        }catch (UnknownHostException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the host cannot be resolved or the connection fails. A returned socket is open
        // and belongs to the caller.
        return sk;
	}
	
	/**
	 * HTTP 连接
	 * 
	 * 
	 * @param sendByte
	 *            发送到后台的字节数据
	 * @return boolean
	 */
	public static boolean postData(byte[] sendByte ){

		HttpURLConnection httpConn = null;
        boolean flag=false;
        try {
			String urlStr="http://10.89.33.65/SolarVendor/Acceptor/Datalog";

			URL http = new URL(urlStr);
			// 打开连接
			httpConn = (HttpURLConnection) http.openConnection();
			// 设置输出。
			httpConn.setDoOutput(true);
			// 设置 Transfer-Encoding 为 chunked
			httpConn.setChunkedStreamingMode(0);
			httpConn.setDefaultUseCaches(false);
			// 超时时间，1分钟
			httpConn.setConnectTimeout(Constant.TIMEOUT);

			// Write the request body to the connection
			OutputStream os = httpConn.getOutputStream();
			os.write(sendByte);

			os.flush();
			os.close(); 
			// Asking for the response stream completes the request and waits for the server's
			// reply, so connection and read errors surface here as an IOException.
			InputStream is =httpConn.getInputStream();
			byte[] buffer=new byte[1024];
			int len=0;
			String result="";
			while(true){
				len=is.read(buffer);
				// read returns -1 only at end of stream, which ends the loop. An empty body leaves
				// result as "", so the method returns false.
				if(len==-1){
					break;
				}
				result+=new String(buffer, 0, len) ;
			}

			//是否成功
			flag = "S".equals(result);

		} catch (MalformedURLException e) {
			e.printStackTrace(); 
		} catch (IOException e) { 
			e.printStackTrace();
		}finally{
			// 释放资源 
			if(httpConn!=null){
				// Runs after success and after a caught exception alike, so the connection is
				// released in both cases.
				httpConn.disconnect();
			}

		}


		return flag;
	}
	
	
	/**
	 * 通过Http协议请求接口数据
	 * @param url 请求地址
	 * @return String
	 */
	public static String getJsonStringByHttp(String url) throws ClientProtocolException, IOException{
		 
		 HttpClient httpClient=new DefaultHttpClient();
		 HttpGet httpGet=new HttpGet(url);
		 HttpResponse httpResponse=null;
		 
		 httpResponse = httpClient.execute(httpGet);
		
		 // Only status 200 counts as success. For example, a 404 or 500 skips the body and returns
		 // the "ERROR" marker from Constant.NetWorkError.
		 if(httpResponse.getStatusLine().getStatusCode() == 200){
			HttpEntity httpEntity=httpResponse.getEntity();
			// UTF-8 is the charset used when the response does not declare one.
			String result = EntityUtils.toString(httpEntity, "UTF-8");
			return  result;
		 }
		
		return Constant.NetWorkError;
	}

}
