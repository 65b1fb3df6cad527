/*
 * Shows the details of one store, found by the "storeId" intent extra, and lets the user dial its
 * phone number. onCreate and the retry view both call loadStore, which shows a progress dialog and
 * queries the store. On the main thread it either fills the views or reports the error, then
 * dismisses the dialog. The loaded store is kept in a field, and the call button and the failure
 * handling both depend on whether it is set.
 */
package com.belvimex.xy.doctor.ui.cell.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.ImageItemsHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.events.EventDispatcher;
import com.belvimex.xy.doctor.engine.events.callback.MedicineStoreCallback;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineDtcstore;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能说明：药店详情
 *
 */
@ContentView(R.layout.cell_event_medicstore)
public class CellEventMedicStore extends CellXiaojingBase {

    @ViewInject(R.id.has_data_layout)
    private View dataLayout;

    @ViewInject(R.id.iv_logo)
    private ImageView logoView;

    @ViewInject(R.id.tv_store_name)
    private TextView nameView;

    @ViewInject(R.id.tv_address)
    private TextView addressView;

    @ViewInject(R.id.tv_phone)
    private TextView phoneView;

    @ViewInject(R.id.tv_introduce)
    private TextView introView;

    /**
     * A missing extra gives 0.
     */
    private int storeId;
    /**
     * Null until the first successful load; a later failed reload keeps the earlier value.
     */
    private PwEyMedicineDtcstore store;

    /**
     * Kept in a field so its own listener can dismiss it.
     */
    private ConfirmDialog callDialog;

    final void loadStore() {
        final ProgressDialog2 progressDialog = new ProgressDialog2(CellEventMedicStore.this, getResources()
                .getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellEventMedicStore.this));
        progressDialog.show();
        EventDispatcher.getInstance().queryMedicineStore(storeId, new MedicineStoreCallback() {
            @Override
            public void onResult(final RequestContentResult<PwEyMedicineDtcstore> result) {
                CellEventMedicStore.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the retry view is hidden, the content is shown and the
                        // store's fields are copied into the views.
                        if (result.getResultCode().isSuccess()) {
                            store = result.getContent();

                            RefreshViews.hideRefresh(CellEventMedicStore.this);
                            dataLayout.setVisibility(View.VISIBLE);

                            // Rounds the logo corners with radius 3.0 before the image is loaded
                            // into it.
                            ImageItemsHelper.applyRoundedCorners(CellEventMedicStore.this, logoView, 3.0f);
                            ImageLoader.getInstance().displayImage(store.getApp_logo(), logoView);
                            nameView.setText(store.getName());
                            addressView.setText(store.getPosition());
                            phoneView.setText(store.getContact_method());
                            introView.setText(store.getDescript());
                        } else {
                            // On failure with nothing loaded yet, the content is hidden behind the
                            // retry view. If a store was shown earlier, it stays visible. Both
                            // cases show the error toast.
                            if (store == null) {
                                RefreshViews.showRefresh(CellEventMedicStore.this);
                                dataLayout.setVisibility(View.GONE);
                            } else {
                                RefreshViews.hideRefresh(CellEventMedicStore.this);
                            }
                            PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                        }
                        // Runs on both branches, so the dialog never stays up after a result.
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before injection; it is only used once loadStore runs at the end of onCreate.
        storeId = getIntent().getIntExtra("storeId", 0);
        x.view().inject(this);

        // Tapping the retry view repeats the same query.
        RefreshViews.setRefreshClickListener(CellEventMedicStore.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStore();
            }
        });

        // Title bar with an empty right label whose click does nothing; back closes the screen.
        TitleBarHelper.setupTitleWithRightText(this, "药店详情", "", new TitleBarCallback() {

            @Override
            protected void onBackClick(Activity backView) {
                backView.finish();
            }

            @Override
            protected void onRightClick() {
            }
        });
        loadStore();
    }

    @Event({ R.id.ll_call })
    private void submit(View view) {
        switch (view.getId()) {
            case R.id.ll_call:
                // Taps are ignored until a store has loaded, because the dialog and the dial
                // intent both need its number.
                if (store != null) {
                    callDialog = null;
                    callDialog = new ConfirmDialog(CellEventMedicStore.this, store.getContact_method(), "", "呼叫", "取消");
                    callDialog.setCancelable(true);
                    callDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            callDialog.dismiss();
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + store.getContact_method()));
                            CellEventMedicStore.this.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
