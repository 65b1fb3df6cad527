/*
 * Shows one system message loaded by id and offers a delete action behind a confirmation prompt.
 * onCreate injects the layout and views, reads the message id from the intent, wires the refresh
 * view and title bar, then calls loadDetail for the first fetch. loadDetail shows a progress
 * dialog and asks MessageManager for the message. The callback is handled on the UI thread, where
 * it either fills the views or falls back to the refresh view or a toast. The message field, set
 * only on success, decides whether a later failure hides the content or keeps it on screen.
 */
package com.belvimex.xy.doctor.ui.cell.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.bean.MessageInfo;
import com.belvimex.xy.common.engine.message.callback.MessageInfoCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.doctor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_message_system_detail)
public class CellMessageSystemDetail extends CellXiaojingBase {

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.tv_date)
    private TextView dateView;

    @ViewInject(R.id.tv_content)
    private TextView contentView;

    @ViewInject(R.id.has_data_layout)
    private View hasDataLayout;

    /**
     * Holds the last successfully fetched message and stays null until the first success; the
     * failure branch of loadDetail uses it to choose between the refresh view and keeping old
     * content.
     */
    private MessageInfo message;
    /**
     * Taken from the "id" intent extra, falling back to 0 when the extra is absent, and passed
     * unchanged to every fetch.
     */
    private int messageId;
    ConfirmDialog deleteDialog;




    @Event({ })
    private void submit(View v) {
        switch (v.getId()) {
        }
    }

    final void loadDetail() {
        // A new dialog is built on each call, including refresh retries, and the callback
        // dismisses it on success and failure alike.
        final ProgressDialog2 progressDialog = new ProgressDialog2(CellMessageSystemDetail.this, getResources().getString(
                R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellMessageSystemDetail.this));
        progressDialog.show();
        MessageManager.getInstance();
        MessageManager.fetchMessageInfo(messageId, new MessageInfoCallback() {
            @Override
            public void onResult(final RequestContentResult<MessageInfo> result) {
                // The callback touches views, so all result handling runs through runOnUiThread.
                CellMessageSystemDetail.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(result.getResultCode().isSuccess()) {
                            message = result.getContent();
                            titleView.setText(message.getTitle());
                            dateView.setText(message.getCreated_time());
                            contentView.setText(message.getContent());
                            hasDataLayout.setVisibility(View.VISIBLE);
                            RefreshViews.hideRefresh(CellMessageSystemDetail.this);
                        } else {
                            // A failed first load hides the content and shows the refresh view. A
                            // failed reload after an earlier success keeps the shown message and
                            // hides the refresh view. Both cases show the error toast.
                            if (message == null) {
                                RefreshViews.showRefresh(CellMessageSystemDetail.this);
                                hasDataLayout.setVisibility(View.GONE);
                            } else {
                                RefreshViews.hideRefresh(CellMessageSystemDetail.this);
                            }
                            PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                        }

                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(CellMessageSystemDetail.this);

        messageId = getIntent().getIntExtra("id", 0);
        getIntent().getIntExtra("is_read", 0);

        // Tapping the refresh view repeats the whole fetch, including a new progress dialog.
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });

        // The back action finishes the activity. The right-hand delete text opens the confirmation
        // flow below.
        TitleBarHelper.setupTitleWithRightText(this, "消息详情", "删除", new TitleBarCallback() {
            @Override
            protected void onBackClick(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onRightClick() {
                deleteDialog = null;
                // A fresh dialog is built on each tap and kept in the field, so the listener
                // callbacks can dismiss this same instance.
                deleteDialog = new ConfirmDialog(CellMessageSystemDetail.this, "您确定要删除此消息？", "删除后将不可恢复。", "确定", "取消");
                deleteDialog.setCancelable(true);
                deleteDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteDialog.dismiss();
                        // This dialog is non-cancelable and is kept only in a local variable, so
                        // nothing in this class dismisses it afterwards.
                        ProgressDialog2 progressDialog = new ProgressDialog2(CellMessageSystemDetail.this, getResources().getString(
                                R.string.progress_wait), false, null);
                        progressDialog.show();
                    }

                    @Override
                    public void onCancel() {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
            }
        });


        // The first fetch runs only after injection and the refresh and title bar wiring, because
        // its callback writes to the injected views.
        loadDetail();
    }
}
