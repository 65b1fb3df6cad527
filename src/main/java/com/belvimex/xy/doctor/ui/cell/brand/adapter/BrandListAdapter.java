/*
 * Binds one brand activity record to each list row. bindView looks up six views in the row holder
 * and fills them from the element of the constructor's list at the given position. A numeric state
 * becomes a status label plus an enabled flag on the type icon, and the headcount is formatted as
 * joined over capacity. The same list object is also passed to the base adapter.
 */
package com.belvimex.xy.doctor.ui.cell.brand.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.brand.bean.BrandListBean;

import java.util.ArrayList;
import java.util.List;

public final class BrandListAdapter extends BaseItemAdapter {
    private List<BrandListBean> brands;
    private List<BrandListBean> items2;
    public BrandListAdapter(Context context, List list, int layoutId) {
        super(context, list, R.layout.item_brand_info);
        brands = list;
        items2 = new ArrayList<BrandListBean>();
    }

    @Override
    public final void bindView(ViewHolder viewHolder, Object item, int position) {
        ImageView brandType = (ImageView) viewHolder.findView(R.id.brand_type);
        TextView brandName = (TextView) viewHolder.findView(R.id.brand_name);
        TextView brandStatus = (TextView) viewHolder.findView(R.id.brand_status);
        TextView brandAddress = (TextView) viewHolder.findView(R.id.brand_address);
        TextView brandTime = (TextView) viewHolder.findView(R.id.brand_time);
        TextView brandCount = (TextView) viewHolder.findView(R.id.brand_count);

        brandName.setText(brands.get(position).getActivity_name());
        // State 0 enables the type icon, and states 1 and 2 disable it. Any other value sets
        // neither the status text nor the icon, so a recycled row keeps whatever it showed before.
        if (brands.get(position).getActivity_statetime() == 0) {
            brandStatus.setText("已完成");
            brandType.setEnabled(true);
        } else if (brands.get(position).getActivity_statetime() == 1) {
            brandStatus.setText("进行中");
            brandType.setEnabled(false);
        } else if (brands.get(position).getActivity_statetime() == 2) {
            brandStatus.setText("未开始");
            brandType.setEnabled(false);
        }
        brandAddress.setText(brands.get(position).getActivity_address());
        brandTime.setText(brands.get(position).getActivity_time());
        // getActivity_statepeople must not be null or equals throws. Example: num 8 and pnum 10
        // give "8人/10人", and with statepeople "1" they give "8人/10人(已满)".
        if (brands.get(position).getActivity_statepeople().equals("1")) {
            brandCount.setText(brands.get(position).getActivity_num() + "人/" + brands.get(position).getActivity_pnum() + "人(已满)");
        } else {
            brandCount.setText(brands.get(position).getActivity_num() + "人/" + brands.get(position).getActivity_pnum() + "人");
        }
    }
}
