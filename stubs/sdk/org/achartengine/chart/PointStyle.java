/* Stand-in for AChartEngine's org.achartengine.chart.PointStyle (own code): the point shapes a series can be drawn with. */
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
