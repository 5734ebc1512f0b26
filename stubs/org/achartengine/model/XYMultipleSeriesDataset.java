// Stand-in for the achartengine chart library's line chart, written for this app from
// GraphClass's calls (no registry serves the library).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series drawn together on one chart. */
public class XYMultipleSeriesDataset {
	private final List<TimeSeries> series = new ArrayList<TimeSeries>();

	public void addSeries(TimeSeries s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public TimeSeries getSeriesAt(int index) {
		return series.get(index);
	}
}
