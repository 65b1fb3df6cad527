/*
 * Stand-in for android-spinnerwheel's NumericWheelAdapter (not on Maven Central): the numbers from
 * a minimum to a maximum, shown through a format such as "%02d".
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, "%d");
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, 0, 0);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.format(format, getItemTextRaw(index));
    }

    public int getItemTextRaw(int index) {
        return minValue + index;
    }
}
