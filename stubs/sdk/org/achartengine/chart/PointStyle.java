/*
 * Stand-in for AChartEngine's PointStyle (not on Maven Central): the mark drawn at each point.
 */
package org.achartengine.chart;

public enum PointStyle {
    /**
     * Only CIRCLE here; AChartEngine also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
     */
    CIRCLE
}
