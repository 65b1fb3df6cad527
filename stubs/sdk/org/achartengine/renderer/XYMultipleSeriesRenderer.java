/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer (not on Maven Central): how a chart looks
 * (margins, axes and their ranges, labels, grid, titles, colours) and the drawing of a dataset's
 * series as lines with point marks. A series without a renderer of its own is not drawn. The
 * chart has no pan, zoom or legend, so their settings are taken and not kept.
 */
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private float axisTitleTextSize = 12;
    private float chartTitleTextSize = 15;
    private float labelsTextSize = 10;
    private float pointSize = 3;
    private int[] margins = {20, 30, 10, 20};
    private boolean applyBackgroundColor;
    private int backgroundColor = Color.BLACK;
    private int marginsColor = Color.BLACK;
    private int gridColor = Color.DKGRAY;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private String chartTitle;
    private String xTitle;
    private String yTitle;
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private int xLabels = 5;
    private int yLabels = 5;
    private boolean showGrid;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    /** Top, left, bottom and right, in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    /**
     * The scale argument is ignored, so one colour serves the y labels of every scale.
     * AChartEngine keeps a separate colour for each scale.
     */
    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** How many evenly spaced numbers label the x axis besides its text labels; 0 for none. */
    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setLegendTextSize(float size) {
    }

    public void setPanLimits(double[] limits) {
    }

    public void setZoomLimits(double[] limits) {
    }

    public void setZoomInLimitY(double limit) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    /** Draws the dataset over a width by height area: axis ranges not set come from the points. */
    public void draw(Canvas canvas, int width, int height, XYMultipleSeriesDataset dataset) {
        float top = margins[0], left = margins[1], bottom = height - margins[2], right = width - margins[3];
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (applyBackgroundColor) {
            canvas.drawColor(marginsColor);
            paint.setColor(backgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        double[] range = {xAxisMin, xAxisMax, yAxisMin, yAxisMax};
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                fit(range, 0, series.getX(i));
                fit(range, 2, series.getY(i));
            }
        }
        for (int k = 0; k < 4; k += 2) {
            range[k] = Double.isNaN(range[k]) ? 0 : range[k];
            range[k + 1] = Double.isNaN(range[k + 1]) || range[k + 1] <= range[k] ? range[k] + 1 : range[k + 1];
        }
        float xScale = (float) ((right - left) / (range[1] - range[0]));
        float yScale = (float) ((bottom - top) / (range[3] - range[2]));

        paint.setTextSize(labelsTextSize);
        paint.setTextAlign(yLabelsAlign);
        // This stub labels both axes with count + 1 evenly spaced values from the minimum to the
        // maximum, both ends included (the x axis below is built the same way). For example, a y
        // range of 0 to 10 with 5 labels gives 0, 2, 4, 6, 8, 10. AChartEngine instead picks
        // rounded label steps close to the requested count.
        for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
            double value = range[2] + (range[3] - range[2]) * i / yLabels;
            float y = bottom - (float) (value - range[2]) * yScale;
            if (showGrid) {
                paint.setColor(gridColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(yLabelsColor);
            canvas.drawText(label(value), left - 4, y + labelsTextSize / 3, paint);
        }
        Map<Double, String> xLabelTexts = new TreeMap<Double, String>(xTextLabels);
        for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
            double value = range[0] + (range[1] - range[0]) * i / xLabels;
            xLabelTexts.put(value, label(value));
        }
        paint.setTextAlign(xLabelsAlign);
        for (Map.Entry<Double, String> xLabel : xLabelTexts.entrySet()) {
            float x = left + (float) (xLabel.getKey() - range[0]) * xScale;
            if (showGrid) {
                paint.setColor(gridColor);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            paint.setColor(xLabelsColor);
            canvas.drawText(xLabel.getValue(), x, bottom + labelsTextSize + 4, paint);
        }
        paint.setColor(axesColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        paint.setColor(labelsColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(chartTitleTextSize);
        title(canvas, chartTitle, width / 2f, chartTitleTextSize, paint);
        paint.setTextSize(axisTitleTextSize);
        title(canvas, xTitle, width / 2f, height - 4, paint);
        canvas.save();
        canvas.rotate(-90, axisTitleTextSize, (top + bottom) / 2);
        title(canvas, yTitle, axisTitleTextSize, (top + bottom) / 2, paint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(left - pointSize, top - pointSize, right + pointSize, bottom + pointSize);
        for (int s = 0; s < Math.min(dataset.getSeriesCount(), seriesRenderers.size()); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = seriesRenderers.get(s);
            paint.setColor(seriesRenderer.color);
            float lastX = 0, lastY = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = left + (float) (series.getX(i) - range[0]) * xScale;
                float y = bottom - (float) (series.getY(i) - range[2]) * yScale;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                if (seriesRenderer.pointStyle == PointStyle.CIRCLE) {
                    paint.setStyle(seriesRenderer.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                    canvas.drawCircle(x, y, pointSize, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                lastX = x;
                lastY = y;
            }
        }
        canvas.restore();
    }

    /** Widens the range's min (at k) and max (at k + 1) to the value where they were not set. */
    private void fit(double[] range, int k, double value) {
        double[] set = {xAxisMin, xAxisMax, yAxisMin, yAxisMax};
        if (Double.isNaN(set[k]) && (Double.isNaN(range[k]) || value < range[k])) {
            range[k] = value;
        }
        if (Double.isNaN(set[k + 1]) && (Double.isNaN(range[k + 1]) || value > range[k + 1])) {
            range[k + 1] = value;
        }
    }

    private static String label(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    private static void title(Canvas canvas, String text, float x, float y, Paint paint) {
        if (text != null && text.length() > 0) {
            canvas.drawText(text, x, y, paint);
        }
    }
}
