/*
 * Supplies shared AChartEngine setup for chart builders. One helper turns parallel lists of x and
 * y arrays into a multi-series dataset. The other makes a renderer with fixed text sizes and
 * margins, plus one series renderer per color. Subclasses pass both results to a chart factory,
 * where dataset series i is paired with series renderer i.
 */
package com.belvimex.xy.common.ui.compont.chart;

import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class ChartBuilderBase {
    /**
     * Builds one series per title. xValues and yValues need at least titles.length entries, and
     * each y array needs at least as many values as its x array, because the point count comes
     * from the x array alone.
     */
    protected final XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> xValues, List<double[]> yValues) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            // Every series goes on scale 0, so all of them share one y axis.
            XYSeries series = new XYSeries(titles[i], 0);
            double[] xs = xValues.get(i);
            double[] ys = yValues.get(i);
            int pointCount = xs.length;
            for (int j = 0; j < pointCount; j++) {
                series.add(xs[j], ys[j]);
            }
            dataset.addSeries(series);
        }
        return dataset;
    }

    /**
     * styles must be at least as long as colors. The sizes here are plain numbers, which callers
     * may replace with density-scaled ones.
     */
    protected final XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(16.0f);
        renderer.setChartTitleTextSize(20.0f);
        renderer.setLabelsTextSize(15.0f);
        renderer.setLegendTextSize(15.0f);
        renderer.setPointSize(5.0f);
        // Margins in AChartEngine order: top, left, bottom, right.
        renderer.setMargins(new int[]{20, 30, 15, 20});
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
            seriesRenderer.setColor(colors[i]);
            seriesRenderer.setPointStyle(styles[i]);
            renderer.addSeriesRenderer(seriesRenderer);
        }
        return renderer;
    }
}
