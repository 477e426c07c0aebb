// A small stand-in for the AChartEngine chart library, written for this project.
package org.achartengine.chart;

/**
 * Bar chart. In this stand-in it only carries the bar chart {@link Type}; the drawing is done by
 * {@link org.achartengine.GraphicalView}.
 */
public class BarChart {

	/** How the bars are drawn; the stand-in draws each series' bars side by side. */
	public enum Type {
		/**
		 * This stub has only DEFAULT, while AChartEngine's Type also has STACKED.
		 */
		DEFAULT
	}

	private BarChart() {
	}
}
