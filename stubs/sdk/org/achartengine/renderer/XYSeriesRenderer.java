/*
 * Stand-in for AChartEngine's XYSeriesRenderer (not on Maven Central): the colour and point marks
 * of one series' line.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

    int color = Color.BLUE;
    PointStyle pointStyle;
    boolean fillPoints;

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }
}
