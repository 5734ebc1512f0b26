// Stand-in for the achartengine chart library's line chart, written for this app from
// GraphClass's calls (no registry serves the library).
package org.achartengine.chart;

/** How each data point is marked on the line. */
public enum PointStyle {
	CIRCLE
}
