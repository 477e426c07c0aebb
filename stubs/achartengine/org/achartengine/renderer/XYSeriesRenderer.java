// A small stand-in for the AChartEngine chart library, written for this project.
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * How one series is drawn: its color and, for line charts, the line width.
 */
public class XYSeriesRenderer {
	private int mColor = Color.BLUE;
	private float mLineWidth = 1f;

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}
}
