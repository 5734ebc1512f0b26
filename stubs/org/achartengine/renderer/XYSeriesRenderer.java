// Stand-in for the achartengine chart library's line chart, written for this app from
// GraphClass's calls (no registry serves the library).
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/** Colour and point marker for one series. */
public class XYSeriesRenderer {
	private int color = Color.BLUE;
	private PointStyle pointStyle = PointStyle.CIRCLE;
	private boolean fillPoints;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}
}
