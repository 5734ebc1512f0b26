// Stand-in for the achartengine chart library's line chart, written for this app from
// GraphClass's calls (no registry serves the library).
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Chart-wide settings plus one XYSeriesRenderer per series (matched by index). */
public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private boolean panX = true;
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.BLACK;
	private int marginsColor = Color.BLACK;
	private int gridColor = Color.DKGRAY;
	private int labelsColor = Color.LTGRAY;
	private int axesColor = Color.LTGRAY;
	private String xTitle = "", yTitle = "";
	private float axisTitleTextSize = 12;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	/** The chart has no zoom gesture, so zoom stays off. */
	public void setZoomEnabled(boolean x, boolean y) {
	}

	/** Only x panning is acted on, by a horizontal drag. */
	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
	}

	public boolean isPanXEnabled() {
		return panX;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}
}
