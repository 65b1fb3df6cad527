/*
 * Generic list adapter. A subclass supplies the row layout id through setItemLayout and fills each
 * row in bindData. getView inflates the layout only when no recycled view is given, then calls
 * bindData. bindData is expected to find child views through get(), which caches them in a
 * SparseArray kept as the row's tag, so later rebinds skip findViewById.
 */
package talteza.android.library.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的万能适配器
 *
 * @param <T>
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected Context mctx;
    protected List<T> datas;
    protected int layoutId;

    public BasicAdapter(Context ctx) {
        this.mctx = ctx;
        this.datas = new ArrayList<T>();
        // This is called from the constructor, before the subclass's own field initializers run,
        // so setItemLayout must not read subclass instance fields.
        layoutId = setItemLayout();
    }

    public BasicAdapter(Context ctx, List<T> datas) {
        this.mctx = ctx;
        // The caller's list is kept by reference, not copied. The add, refresh and clear methods
        // therefore change it too, and an unmodifiable list makes them throw
        // UnsupportedOperationException.
        this.datas = datas;
        layoutId = setItemLayout();
    }

    protected abstract void bindData(View convertView, T data, int p);

    protected abstract int setItemLayout();

    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        return (datas != null && !datas.isEmpty()) ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = datas.get(position);
        if (convertView == null) {

            // Inflating with a null parent drops the layout params of the item layout's root
            // element.
            convertView = LayoutInflater.from(mctx).inflate(layoutId, null);
        }
        bindData(convertView, data, position);
        // get() sets the tag the first time it is called. If bindData never calls it and the
        // layout sets no tag, this throws.
        if (convertView.getTag() == null)
            throw new NullPointerException(
                    "bindData中请调用ViewHolder的get静态方法去实例化组件");
        return convertView;
    }

    public Context getContext() {
        return mctx;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * 刷新adapter并且notifyDataSetChanged();
     *
     * @param newDatas
     */
    public void refreshDataAndNotifyDataSetChanged(List<? extends T> newDatas) {
        // A null or empty list leaves the current data and the view unchanged. To empty the
        // adapter, use clearDatas and then notify.
        if (newDatas == null || newDatas.isEmpty())
            return;
        datas.clear();
        datas.addAll(newDatas);
        notifyDataSetChanged();

    }

    /**
     * 追加数据进adapter
     *
     * @param newDatas
     */
    public void addDataAndNotifyDataSetChanged(List<? extends T> newDatas) {
        if (newDatas == null || newDatas.isEmpty())
            return;
        datas.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Single-item overload: appends one item and ignores null.
     */
    public void addDataAndNotifyDataSetChanged(T newDatas) {
        if (newDatas == null)
            return;
        datas.add(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    /**
     * Clears without notifying; it returns this so the caller can chain the notify call.
     */
    public BasicAdapter clearDatas() {
        datas.clear();
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(View view, int key) {
        // Assumes the tag, if set, is this SparseArray; any other tag type throws
        // ClassCastException here.
        SparseArray<View> vh = (SparseArray<View>) view.getTag();

        if (vh == null) {
            vh = new SparseArray<View>();
            view.setTag(vh);
        }

        View v = vh.get(key);
        if (v == null) {
            v = (View) view.findViewById(key);
            vh.put(key, v);

        }

        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the result.
        return (V) v;
    }

}
