/*
 * Builds AChartEngine line and bar chart views that share one series colour and the renderer
 * settings made in buildRenderer. Each chart holds a single series. The caller supplies the axis
 * ranges, but the bar chart may widen xMax so that its last bar fits.
 */
package com.talterio.common;

import android.content.Context;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 图表绘制工具类：生成折线图、柱状图视图
 * 
 */
public class DrawUtil {

	/* 曲线、柱子颜色 */
	private static final int SERIES_COLOR = Color.rgb(0x21, 0x96, 0xF3);
	/* y轴标签个数 */
	private static final int Y_LABELS = 6;

	/**
	 * 画折线图
	 * 
	 * @param head
	 *            曲线名称(图例)
	 * @param xTitle
	 *            x轴标题
	 * @param yTitle
	 *            y轴标题
	 * @param title
	 *            图表标题(选中的日期)
	 * @param xValues
	 *            各点的x值；为null或比yValues短时，缺的x值取下标
	 * @param yValues
	 *            各点的y值
	 * @param xMin
	 *            x轴最小值
	 * @param xMax
	 *            x轴最大值
	 * @param yMin
	 *            y轴最小值
	 * @param yMax
	 *            y轴最大值
	 * @param context
	 *            activity上下文
	 * @return GraphicalView 折线图视图，x轴标签个数取Constant.resolution_LineChart
	 */
	public static GraphicalView DrawLineView(String head, String xTitle, String yTitle, String title,
			double[] xValues, double[] yValues, double xMin, double xMax, double yMin, double yMax,
			Context context) {
		XYSeries series = new XYSeries(head);
		if (yValues != null) {
			for (int i = 0; i < yValues.length; i++) {
				// Missing x values fall back to the index; for example, xValues {0.5} with yValues
				// {3, 4} gives the points (0.5, 3) and (1, 4).
				double x = (xValues != null && i < xValues.length) ? xValues[i] : i;
				series.add(x, yValues[i]);
			}
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);

		XYMultipleSeriesRenderer renderer = buildRenderer(xTitle, yTitle, title, xMin, xMax, yMin,
				yMax, Constant.resolution_LineChart);
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(SERIES_COLOR);
		r.setLineWidth(2f);
		renderer.addSeriesRenderer(r);

		return ChartFactory.getLineChartView(context, dataset, renderer);
	}

	/**
	 * 画柱状图，第i个值(从0起)的柱子画在x = xMin+1+i处；最后一根柱子不在xMax之前时，
	 * x轴最大值放宽为最后一根柱子+1
	 * 
	 * @param head
	 *            柱子名称(图例)
	 * @param xTitle
	 *            x轴标题
	 * @param yTitle
	 *            y轴标题
	 * @param title
	 *            图表标题(选中的日期)
	 * @param values
	 *            各柱子的值
	 * @param xMin
	 *            x轴最小值(调用方已减一，给第一根柱子留出位置)
	 * @param xMax
	 *            x轴最大值
	 * @param yMin
	 *            y轴最小值
	 * @param yMax
	 *            y轴最大值
	 * @param context
	 *            activity上下文
	 * @param type
	 *            调用方的查询类型(年/月/日)，画法与之无关，不使用
	 * @return GraphicalView 柱状图视图，x轴标签个数取Constant.resolution_BarChart
	 */
	public static GraphicalView DrawBarView(String head, String xTitle, String yTitle, String title,
			double[] values, double xMin, double xMax, double yMin, double yMax, Context context,
			int type) {
		XYSeries series = new XYSeries(head);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				// Bars sit one unit apart starting at xMin + 1; with xMin 0 and 12 values they
				// occupy x = 1 to 12.
				series.add(xMin + 1 + i, values[i]);
			}
			/* 最后一根柱子落在xMax上或其后时放宽xMax，像第一根一样留出一格，柱子不被截掉一半 */
			if (values.length > 0 && xMin + values.length >= xMax) {
				// Continuing the example: with xMax 12 the last bar is at 12, and 0 + 12 >= 12, so
				// xMax becomes 13; with only 11 values the last bar is at 11 and xMax stays 12.
				xMax = xMin + values.length + 1;
			}
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);

		XYMultipleSeriesRenderer renderer = buildRenderer(xTitle, yTitle, title, xMin, xMax, yMin,
				yMax, Constant.resolution_BarChart);
		// Bar spacing is a fraction of the bar width, so the gaps are half as wide as the bars.
		renderer.setBarSpacing(0.5);
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(SERIES_COLOR);
		renderer.addSeriesRenderer(r);

		return ChartFactory.getBarChartView(context, dataset, renderer, BarChart.Type.DEFAULT);
	}

	/**
	 * 两种图表共用的渲染设置：标题、文字大小、颜色、边距、坐标范围和标签个数
	 * 
	 * @param xLabels
	 *            x轴标签个数
	 */
	private static XYMultipleSeriesRenderer buildRenderer(String xTitle, String yTitle,
			String title, double xMin, double xMax, double yMin, double yMax, double xLabels) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setChartTitle(title);
		renderer.setChartTitleTextSize(Constant.chartTitleTextSize);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setAxisTitleTextSize(14f);
		renderer.setLabelsTextSize(12f);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		// The label count arrives as a double from the Constant fields and is truncated here; 7.9
		// gives 7 labels.
		renderer.setXLabels((int) xLabels);
		renderer.setYLabels(Y_LABELS);
		renderer.setShowGrid(true);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setAxesColor(Color.DKGRAY);
		renderer.setLabelsColor(Color.BLACK);
		/* 上、左、下、右；上边距随标题文字大小放大 */
		int top = (int) Math.max(30, Constant.chartTitleTextSize * 2);
		renderer.setMargins(new int[] { top, 60, 60, 20 });
		return renderer;
	}
}
