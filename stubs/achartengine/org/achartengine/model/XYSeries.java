// A small stand-in for the AChartEngine chart library, written for this project.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One series of (x, y) points, in the order they were added.
 */
public class XYSeries {
	private final String mTitle;
	private final List<double[]> mPoints = new ArrayList<double[]>();

	/**
	 * @param title
	 *            the series title, shown in the legend
	 */
	public XYSeries(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public synchronized void add(double x, double y) {
		mPoints.add(new double[] { x, y });
	}

	public synchronized int getItemCount() {
		return mPoints.size();
	}

	public synchronized double getX(int index) {
		return mPoints.get(index)[0];
	}

	public synchronized double getY(int index) {
		return mPoints.get(index)[1];
	}
}
