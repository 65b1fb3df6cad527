/*
 * Shows the "my plaques" screen as a plain Activity. onCreate injects views with xUtils, sets the
 * title bar, and builds three identical fixed rows. It shows those rows on the pull-to-refresh
 * list through a SimpleModeAdapter. Each RowModel pairs view ids in item_gift_patient with one
 * image item and four text items. A progress dialog is created and then dismissed within the same
 * onCreate.
 */
package com.belvimex.xy.doctor.ui.cell.gift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的牌匾
 */
@ContentView(R.layout.cell_my_gift)
public class CellMyPlaque extends Activity {

    /**
     * Filled by x.view().inject in onCreate and null before that call.
     */
    @ViewInject(R.id.lv)
    PullToRefreshListView listView;//列表
    SimpleModeAdapter adapter;
    /**
     * Rows given to the adapter; onCreate clears and refills this list.
     */
    List<RowModel> items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before listView is used. xUtils sets the @ContentView layout and fills the
        // @ViewInject fields here.
        x.view().inject(this);
        // 'titlebar'做初始化
        TitleBarHelper.setupTitleWithRightText(this, "我的牌匾", "", null);
        // The cancel listener is bound to this activity, and the dialog is dismissed at the end of
        // onCreate.
        final ProgressDialog2 progressDialog = new ProgressDialog2(CellMyPlaque.this,
                getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellMyPlaque.this));

        //数据
        items.clear();
        // Builds three rows, for i = 0, 1 and 2, each with the same image item and four text
        // items.
        for (int i = 0; i < 3; i++) {
            RowModel row = new RowModel();
            row.setLayoutId(R.layout.item_gift_patient);
            List<ViewItem> list = new ArrayList<>();

            ImageItem patientImage = new ImageItem();
            patientImage.setViewId(R.id.patient_image);
            // ImageSource is an inner class, so creating one needs an enclosing ImageItem; a
            // temporary one is built for that.
            patientImage.setSource((new ImageItem()).new ImageSource());
            list.add(patientImage);

            TextItem name = new TextItem();
            name.setViewId(R.id.name);
            name.setText("张明华");
            list.add(name);

            // Unlike the other text items, the gift name is the only text that could carry
            // styling, but no color is set on it here.
            TextItem giftName = new TextItem();
            giftName.setViewId(R.id.gift_name);
            giftName.setText("妙手回春");
            list.add(giftName);

            TextItem giftAmount = new TextItem();
            giftAmount.setViewId(R.id.gift_amount);
            giftAmount.setText("锦旗一面");
            list.add(giftAmount);

            TextItem time = new TextItem();
            time.setViewId(R.id.time);
            time.setText("2016-10-20");
            list.add(time);

            row.setItems(list);
            items.add(row);
        }

        // On first creation adapter is null, so an adapter is built and attached. Otherwise the
        // existing adapter is refreshed over the rebuilt rows.
        if (adapter == null) {
            ItemListeners itemListeners = new ItemListeners();
            itemListeners.setClickListener(new ItemListeners.ClickListener() {
                @Override
                public void onClick(final View model, final View itemView, final ViewGroup parent, final int position) {

                }
            });
            adapter = new SimpleModeAdapter(this, items, itemListeners);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Dismissed once the rows are built and attached, all within onCreate.
        progressDialog.dismiss();

    }
}
