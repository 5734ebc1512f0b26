// Stand-in for the achartengine chart library's line chart, written for this app from
// GraphClass's calls (no registry serves the library).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A titled list of (x, y) points, kept in the order they were added. */
public class TimeSeries {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public TimeSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public void clear() {
		points.clear();
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
