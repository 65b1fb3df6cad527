/*
 * Stand-in for android-spinnerwheel's AbstractWheelTextAdapter (not on Maven Central): makes a
 * wheel's item views from an item layout (a TextView, or a layout holding one under the given id),
 * showing each item's text. Wheels observe it to follow changes of its items.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    protected Context context;
    private final DataSetObservable observers = new DataSetObservable();
    private int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Any index is taken here; the library's adapter returns null outside 0..count-1.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView != null ? cachedView : getEmptyItem(parent);
        textView(view).setText(getItemText(index));
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /** An item view with no text, holding a place beyond the first or last item. */
    public View getEmptyItem(ViewGroup parent) {
        View view;
        if (itemResourceId != 0) {
            view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        } else {
            view = new TextView(context);
            ((TextView) view).setGravity(Gravity.CENTER);
        }
        textView(view).setText("");
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    private TextView textView(View item) {
        return (TextView) (itemTextResourceId == 0 ? item : item.findViewById(itemTextResourceId));
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }

    protected void notifyDataChangedEvent() {
        observers.notifyChanged();
    }
}
