// A small stand-in for the AChartEngine chart library, written for this project.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Locale;

/**
 * The view that draws a chart built by {@link ChartFactory}: background, grid, axes with
 * labels, axis titles, chart title, legend, and the series as lines or bars scaled into the
 * renderer's axis ranges.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	/* null for a line chart */
	private final BarChart.Type mBarType;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float mLeft, mTop, mRight, mBottom;
	private double mMinX, mMaxX, mMinY, mMaxY;

	/**
	 * This constructor takes the dataset, renderer and bar type directly, and onDraw draws them
	 * itself. AChartEngine's GraphicalView is instead built from a chart object that does the
	 * drawing. No touch pan or zoom is handled here, unlike the library's view.
	 */
	GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type barType) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
		mBarType = barType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		XYMultipleSeriesRenderer r = mRenderer;
		int w = getWidth();
		int h = getHeight();
		if (r.isApplyBackgroundColor()) {
			canvas.drawColor(r.getBackgroundColor());
		}
		int[] m = r.getMargins();
		mLeft = m[1];
		mTop = m[0];
		mRight = w - m[3];
		mBottom = h - m[2];
		if (mRight <= mLeft || mBottom <= mTop) {
			return;
		}
		computeRanges();
		float labelSize = r.getLabelsTextSize();
		mPaint.setStrokeWidth(1);
		mPaint.setTextSize(labelSize);

		/* grid and labels */
		double xStep = step(mMaxX - mMinX, r.getXLabels());
		double yStep = step(mMaxY - mMinY, r.getYLabels());
		for (long k = (long) Math.ceil(mMinX / xStep - 1e-9); k <= Math.floor(mMaxX / xStep + 1e-9); k++) {
			float x = toX(k * xStep);
			drawGridLine(canvas, x, mTop, x, mBottom);
			mPaint.setColor(r.getAxesColor());
			canvas.drawLine(x, mBottom, x, mBottom + 4, mPaint);
			mPaint.setColor(r.getLabelsColor());
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(format(k * xStep, xStep), x, mBottom + 4 + labelSize, mPaint);
		}
		for (long k = (long) Math.ceil(mMinY / yStep - 1e-9); k <= Math.floor(mMaxY / yStep + 1e-9); k++) {
			float y = toY(k * yStep);
			drawGridLine(canvas, mLeft, y, mRight, y);
			mPaint.setColor(r.getAxesColor());
			canvas.drawLine(mLeft - 4, y, mLeft, y, mPaint);
			mPaint.setColor(r.getLabelsColor());
			mPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(format(k * yStep, yStep), mLeft - 6, y + labelSize / 3, mPaint);
		}

		/* series, clipped to the plot area */
		canvas.save();
		canvas.clipRect(mLeft, mTop, mRight, mBottom);
		int count = Math.min(mDataset.getSeriesCount(), r.getSeriesRendererCount());
		for (int i = 0; i < count; i++) {
			if (mBarType == null) {
				drawLine(canvas, mDataset.getSeriesAt(i), r.getSeriesRendererAt(i));
			} else {
				drawBars(canvas, mDataset.getSeriesAt(i), r.getSeriesRendererAt(i), i, count);
			}
		}
		canvas.restore();

		/* axes */
		mPaint.setColor(r.getAxesColor());
		mPaint.setStrokeWidth(1);
		canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);
		canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);

		/* titles */
		mPaint.setColor(r.getLabelsColor());
		mPaint.setTextAlign(Paint.Align.CENTER);
		float axisSize = r.getAxisTitleTextSize();
		mPaint.setTextSize(axisSize);
		drawText(canvas, r.getXTitle(), (mLeft + mRight) / 2, mBottom + labelSize + axisSize + 10);
		canvas.save();
		float yTitleX = Math.max(axisSize, mLeft / 4 + axisSize / 2);
		canvas.rotate(-90, yTitleX, (mTop + mBottom) / 2);
		drawText(canvas, r.getYTitle(), yTitleX, (mTop + mBottom) / 2);
		canvas.restore();
		float titleSize = r.getChartTitleTextSize();
		mPaint.setTextSize(titleSize);
		drawText(canvas, r.getChartTitle(), w / 2f, Math.max(titleSize, mTop / 2 + titleSize / 3));

		/* legend, along the bottom edge */
		mPaint.setTextSize(labelSize);
		mPaint.setTextAlign(Paint.Align.LEFT);
		float lx = mLeft;
		float ly = h - labelSize / 2;
		for (int i = 0; i < count; i++) {
			String title = mDataset.getSeriesAt(i).getTitle();
			mPaint.setColor(r.getSeriesRendererAt(i).getColor());
			if (mBarType == null) {
				mPaint.setStrokeWidth(Math.max(2, r.getSeriesRendererAt(i).getLineWidth()));
				canvas.drawLine(lx, ly - labelSize / 3, lx + 16, ly - labelSize / 3, mPaint);
				mPaint.setStrokeWidth(1);
			} else {
				canvas.drawRect(lx, ly - labelSize * 0.8f, lx + 16, ly, mPaint);
			}
			mPaint.setColor(r.getLabelsColor());
			if (title != null) {
				canvas.drawText(title, lx + 20, ly, mPaint);
				lx += 20 + mPaint.measureText(title) + 16;
			}
		}
	}

	/** Takes the axis ranges from the renderer, filling unset or empty ones from the data. */
	private void computeRanges() {
		double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < mDataset.getSeriesCount(); i++) {
			XYSeries s = mDataset.getSeriesAt(i);
			for (int j = 0; j < s.getItemCount(); j++) {
				minX = Math.min(minX, s.getX(j));
				maxX = Math.max(maxX, s.getX(j));
				minY = Math.min(minY, s.getY(j));
				maxY = Math.max(maxY, s.getY(j));
			}
		}
		mMinX = pick(mRenderer.getXAxisMin(), minX, 0);
		mMaxX = pick(mRenderer.getXAxisMax(), maxX, 1);
		mMinY = pick(mRenderer.getYAxisMin(), minY, 0);
		mMaxY = pick(mRenderer.getYAxisMax(), maxY, 1);
		if (!(mMaxX > mMinX)) {
			mMaxX = mMinX + 1;
		}
		if (!(mMaxY > mMinY)) {
			mMaxY = mMinY + 1;
		}
	}

	private static double pick(double set, double data, double none) {
		if (!Double.isNaN(set) && !Double.isInfinite(set)) {
			return set;
		}
		return Double.isInfinite(data) ? none : data;
	}

	private float toX(double x) {
		return (float) (mLeft + (x - mMinX) / (mMaxX - mMinX) * (mRight - mLeft));
	}

	private float toY(double y) {
		return (float) (mBottom - (y - mMinY) / (mMaxY - mMinY) * (mBottom - mTop));
	}

	private void drawLine(Canvas canvas, XYSeries series, XYSeriesRenderer sr) {
		int n = series.getItemCount();
		if (n == 0) {
			return;
		}
		mPaint.setColor(sr.getColor());
		mPaint.setStrokeWidth(sr.getLineWidth());
		mPaint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		path.moveTo(toX(series.getX(0)), toY(series.getY(0)));
		for (int i = 1; i < n; i++) {
			path.lineTo(toX(series.getX(i)), toY(series.getY(i)));
		}
		canvas.drawPath(path, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		if (n == 1) {
			canvas.drawCircle(toX(series.getX(0)), toY(series.getY(0)), 3, mPaint);
		}
		mPaint.setStrokeWidth(1);
	}

	private void drawBars(Canvas canvas, XYSeries series, XYSeriesRenderer sr, int index, int count) {
		float unit = (float) ((mRight - mLeft) / (mMaxX - mMinX));
		float width = Math.max(1, (float) (unit / (1 + mRenderer.getBarSpacing())));
		float slot = width / count;
		float offset = index * slot;
		float base = toY(Math.max(mMinY, Math.min(mMaxY, 0)));
		mPaint.setColor(sr.getColor());
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < series.getItemCount(); i++) {
			float x = toX(series.getX(i)) - width / 2 + offset;
			float y = toY(series.getY(i));
			canvas.drawRect(x, Math.min(y, base), x + slot, Math.max(y, base), mPaint);
		}
	}

	private void drawGridLine(Canvas canvas, float x0, float y0, float x1, float y1) {
		if (mRenderer.isShowGrid()) {
			int c = mRenderer.getAxesColor();
			mPaint.setColor(Color.argb(60, Color.red(c), Color.green(c), Color.blue(c)));
			canvas.drawLine(x0, y0, x1, y1, mPaint);
		}
	}

	private void drawText(Canvas canvas, String text, float x, float y) {
		if (text != null && text.length() > 0) {
			canvas.drawText(text, x, y, mPaint);
		}
	}

	/** A round label step (1, 2 or 5 times a power of ten) giving at most about count labels. */
	private static double step(double range, int count) {
		double raw = range / Math.max(1, count);
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double n = raw / mag;
		return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag;
	}

	private static String format(double value, double step) {
		int decimals = (int) Math.max(0, -Math.floor(Math.log10(step) + 1e-9));
		String s = String.format(Locale.US, "%." + decimals + "f", value);
		return s.equals("-0") ? "0" : s;
	}
}
