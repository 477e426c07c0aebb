// A small stand-in for the AChartEngine chart library, written for this project.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds chart views from a dataset and its renderer.
 */
public class ChartFactory {

	private ChartFactory() {
	}

	/** A line chart: each series is drawn as a polyline through its points. */
	public static final GraphicalView getLineChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		checkParameters(dataset, renderer);
		return new GraphicalView(context, dataset, renderer, null);
	}

	/** A bar chart: each point is drawn as a bar from the x axis up to its y value. */
	public static final GraphicalView getBarChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		checkParameters(dataset, renderer);
		return new GraphicalView(context, dataset, renderer,
				type == null ? BarChart.Type.DEFAULT : type);
	}

	private static void checkParameters(XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		if (dataset == null || renderer == null
				|| dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
	}
}
