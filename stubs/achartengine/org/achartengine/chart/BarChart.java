// A small stand-in for the AChartEngine chart library, written for this project.
package org.achartengine.chart;

/**
 * Bar chart. In this stand-in it only carries the bar chart {@link Type}; the drawing is done by
 * {@link org.achartengine.GraphicalView}.
 */
public class BarChart {

	/** How several series share one x value. With a single series both draw the same. */
	public enum Type {
		DEFAULT, STACKED
	}

	private BarChart() {
	}
}
