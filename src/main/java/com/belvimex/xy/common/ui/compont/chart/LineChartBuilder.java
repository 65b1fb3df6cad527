/*
 * Builds a themed AChartEngine line chart view from a ChartData holder. createChartView starts
 * from the base renderer with a single theme color, scales text and margins for screen density,
 * and picks axis ranges and sparse x text labels by ChartData's type. It then plots every series
 * against the indices 0..n-1 of the first label array. ChartData must be filled before the call;
 * the axis titles are set through its package-visible fields, since they have no setters.
 */
package com.belvimex.xy.common.ui.compont.chart;

import android.content.Context;
import android.graphics.Paint;

import com.belvimex.plugin.engine.util.PrimitiveArrays;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public final class LineChartBuilder extends ChartBuilderBase {

    /**
     * Inner, non-static class, so an instance is made through an existing builder (builder.new
     * ChartData()). The builder reads only labels.get(0), and values holds one y array per series
     * name.
     */
    public final class ChartData {
        List<String[]> labels;
        List<double[]> values;
        /**
         * Selects the axis layout in createChartView. Values 0 to 3 each have a branch; any other
         * value leaves titles, axis ranges and text labels unset.
         */
        private int type;
        String seriesNames[];
        String chartTitle;
        String xTitle;
        String yTitle;

        public final int getType() {
            return this.type;
        }

        public final void setType(int typeIn) {
            this.type = typeIn;
        }

        public final void setChartTitle(String titleIn) {
            this.chartTitle = titleIn;
        }

        public final void setSeriesNames(String[] names) {
            this.seriesNames = names;
        }

        public final void setValues(List<double[]> valuesIn) {
            this.values = valuesIn;
        }

        public final void setLabels(List<String[]> labelsIn) {
            this.labels = labelsIn;
        }

        /**
         * Takes the largest value of each series, then the largest of those; for example, {1,7}
         * and {4,2} give 7. values and every array in it must be non-empty, since Collections.max
         * throws on an empty collection. The result is recomputed on every call.
         */
        public final double getMaxValue() {
            List maxima = new ArrayList();
            for (double[] doubles : this.values) {
                maxima.add(Collections.max(Arrays.asList(PrimitiveArrays.boxDoubles(doubles))));
            }
            return ((Double) Collections.max(maxima)).doubleValue();
        }
    }

    public final GraphicalView createChartView(Context context, ChartData chartData) {
        // Passes one color and one point style, so the renderer holds a single series renderer,
        // which the loop below draws with filled points.
        XYMultipleSeriesRenderer renderer = buildRenderer(new int[]{context.getResources().getColor(ThemeConfig.getInstance().chartLineColor)}, new PointStyle[]{PointStyle.CIRCLE});
        int seriesRendererCount = renderer.getSeriesRendererCount();
        for (int i = 0; i < seriesRendererCount; i++) {
            ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
        }
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(context.getResources().getColor(ThemeConfig.getInstance().chartBackgroundColor));
        renderer.setGridColor(context.getResources().getColor(ThemeConfig.getInstance().chartGridColor));
        renderer.setMarginsColor(context.getResources().getColor(ThemeConfig.getInstance().chartGridColor));
        // These density-scaled sizes replace the fixed ones set by buildRenderer.
        renderer.setChartTitleTextSize(TextLimitUtil.dip2px(context, 15.0f));
        renderer.setAxisTitleTextSize(TextLimitUtil.dip2px(context, 13.0f));
        // The box runs from x 0 to the label count and from y 0 to the largest value. Panning is
        // turned off below, but zoom uses the same box.
        renderer.setPanLimits(new double[]{0.0d, (double) chartData.labels.get(0).length, 0.0d, chartData.getMaxValue()});
        renderer.setZoomLimits(new double[]{0.0d, (double) chartData.labels.get(0).length, 0.0d, chartData.getMaxValue()});
        renderer.setLegendTextSize(TextLimitUtil.dip2px(context, 10.0f));
        // Left margin wide enough for the largest y label, but at least 30dp
        int leftMargin = TextLimitUtil.dip2px(context, (int) (DensityUtils.measureTextWidth(String.valueOf((int) chartData.getMaxValue()), TextLimitUtil.dip2px(context, 11.0f)) / context.getResources().getDisplayMetrics().density + 0.5f) + 3.0f);
        if (leftMargin < TextLimitUtil.dip2px(context, 30.0f)) {
            leftMargin = TextLimitUtil.dip2px(context, 30.0f);
        }
        renderer.setMargins(new int[]{TextLimitUtil.dip2px(context, 20.0f), leftMargin, TextLimitUtil.dip2px(context, 20.0f), TextLimitUtil.dip2px(context, 20.0f)});
        // -16777216 is 0xFF000000, opaque black, used for every label and axis color here.
        renderer.setXLabelsColor(-16777216);
        renderer.setYLabelsColor(0, -16777216);
        renderer.setLabelsTextSize(TextLimitUtil.dip2px(context, 11.0f));
        renderer.setExternalZoomEnabled(true);
        renderer.setPanEnabled(false, false);
        renderer.setZoomInLimitY(chartData.getMaxValue());
        renderer.setPointSize(TextLimitUtil.dip2px(context, 3.0f));
        // Each branch sets the titles, a y range with 5% headroom (a maximum of 100 gives 105) and
        // a few x text labels at fixed indices. Those indices must exist in labels.get(0).
        if (chartData.getType() == 0) {
            renderer.setChartTitle(chartData.chartTitle);
            renderer.setXTitle(chartData.xTitle);
            renderer.setYTitle(chartData.yTitle);
            renderer.setXAxisMin(0.0d);
            // Type 0 spans x 0..23 and labels index 21, so the label array needs at least 22
            // entries.
            renderer.setXAxisMax(23.0d);
            renderer.setYAxisMin(0.0d);
            renderer.setYAxisMax(chartData.getMaxValue() + (chartData.getMaxValue() / 20.0d));
            renderer.setAxesColor(-16777216);
            renderer.setLabelsColor(-16777216);
            for (int index : new int[]{2, 6, 11, 16, 21}) {
                renderer.addXTextLabel((double) index, chartData.labels.get(0)[index]);
            }
            // Zero automatic x labels leaves only the text labels added above.
            renderer.setXLabels(0);
        } else if (chartData.getType() == 1) {
            renderer.setChartTitle(chartData.chartTitle);
            renderer.setXTitle(chartData.xTitle);
            renderer.setYTitle(chartData.yTitle);
            renderer.setXAxisMin(0.0d);
            // Type 1 spans x 0..6, and its labels at index 5 need at least 6 entries.
            renderer.setXAxisMax(6.0d);
            renderer.setYAxisMin(0.0d);
            renderer.setYAxisMax(chartData.getMaxValue() + (chartData.getMaxValue() / 20.0d));
            renderer.setAxesColor(-16777216);
            renderer.setLabelsColor(-16777216);
            for (int index : new int[]{1, 3, 5}) {
                renderer.addXTextLabel((double) index, chartData.labels.get(0)[index]);
            }
            renderer.setXLabels(0);
        } else if (chartData.getType() == 2) {
            renderer.setChartTitle(chartData.chartTitle);
            renderer.setXTitle(chartData.xTitle);
            renderer.setYTitle(chartData.yTitle);
            renderer.setXAxisMin(0.0d);
            // Types 2 and 3 stretch x over all labels. Type 2 needs at least 27 entries to reach
            // index 26.
            renderer.setXAxisMax((double) (chartData.labels.get(0).length - 1));
            renderer.setYAxisMin(0.0d);
            renderer.setYAxisMax(chartData.getMaxValue() + (chartData.getMaxValue() / 20.0d));
            renderer.setAxesColor(-16777216);
            renderer.setLabelsColor(-16777216);
            for (int index : new int[]{4, 15, 26}) {
                renderer.addXTextLabel((double) index, chartData.labels.get(0)[index]);
            }
            renderer.setXLabels(0);
        } else if (chartData.getType() == 3) {
            renderer.setChartTitle(chartData.chartTitle);
            renderer.setXTitle(chartData.xTitle);
            renderer.setYTitle(chartData.yTitle);
            renderer.setXAxisMin(0.0d);
            renderer.setXAxisMax((double) (chartData.labels.get(0).length - 1));
            renderer.setYAxisMin(0.0d);
            renderer.setYAxisMax(chartData.getMaxValue() + (chartData.getMaxValue() / 20.0d));
            renderer.setAxesColor(-16777216);
            renderer.setLabelsColor(-16777216);
            // Type 3 needs at least 11 labels to reach index 10.
            for (int index : new int[]{2, 6, 10}) {
                renderer.addXTextLabel((double) index, chartData.labels.get(0)[index]);
            }
            renderer.setXLabels(0);
        }
        renderer.setYLabels(12);
        renderer.setShowGrid(true);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        // X values are just label indices 0..n-1, shared as one array; buildDataset reads one x
        // array per series name, so the shared array is added once per name.
        String[] labels = chartData.labels.get(0);
        List xValues = new ArrayList();
        double[] xs = new double[labels.length];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = (double) i;
        }
        // buildDataset reads values.get(i) for each name, so values needs one array per series
        // name, each holding at least labels.length numbers.
        for (int i = 0; i < chartData.seriesNames.length; i++) {
            xValues.add(xs);
        }
        return ChartFactory.getLineChartView(context, buildDataset(chartData.seriesNames, xValues, chartData.values), renderer);
    }
}
