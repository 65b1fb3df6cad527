/*
 * Offers a retry when a doctor status check fails. A button bound through xUtils injection shows a
 * progress dialog and submits a bound-status request. The callback moves to the UI thread and
 * either opens CellMain (content 1) or CellUserInfo with status "0", finishing this screen first.
 * Both the hardware back key and the title-bar back use confirmExit, which exits only on a second
 * press within three seconds, unless CellMain is already open.
 */
package com.belvimex.xy.doctor.ui.cell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;
import com.belvimex.xy.doctor.engine.personal.callback.IntegerCallback;
import com.belvimex.xy.doctor.engine.personal.dao.bean.PersonalExamineStatus;
import com.belvimex.xy.doctor.ui.cell.usercenter.userinfo.CellUserInfo;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class CellCheckDoctorNetFailed extends CellXiaojingBase {
    /**
     * Time of the last prompting back press, in milliseconds; it starts at 0, so the first press
     * always shows the prompt.
     */
    private long lastBackPressTime;

    // Returns true when the back press only showed the "press again to exit" prompt.
    private boolean confirmExit() {
        boolean flag;
        // With CellMain already open there is no prompt, and returning false lets each caller run
        // its default back handling.
        if (PluginBaseActivity.IsActivityOpened(CellMain.class)) {
            flag = false;
        } else {
            long l = System.currentTimeMillis();
            // Example: a press at 10000 with the stored time 0 gives 10000 > 3000, so it shows the
            // toast and stores 10000. A press at 11500 gives 1500, so it exits.
            if (l - lastBackPressTime > 3000L) {
                PluginBaseActivity.showToast("\u518d\u6309\u4e00\u6b21\uff0c\u9000\u51fa\u7a0b\u5e8f");
                lastBackPressTime = l;
                flag = true;
            } else {
                // Returning false after ExitProgram means the caller also runs its default back
                // handling.
                ExitProgram();
                flag = false;
            }
        }
        return flag;
    }

    /**
     * xUtils binds this method to clicks on bt_refresh once x.view().inject runs in onCreate.
     */
    @Event({R.id.bt_refresh})
    private void refreshDoctorStatus(View view) {
        final Intent intent = new Intent();
        final com.belvimex.xy.common.ui.dialog.ProgressDialog2 dialog2 = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), false, null);
        dialog2.show();
        PersonalManager.getInstance();
        PersonalManager.submitBoundTask(new IntegerCallback() {
            @Override
            public final void onResult(final RequestContentResult<Integer> result) {
                // Views, toasts and startActivity are touched here, so the result handling is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public final void run() {
                        if (result.getResultCode().isSuccess()) {
                            // Only a content of exactly 1 opens CellMain; any other successful
                            // value opens CellUserInfo with the "status" extra set to "0".
                            if (((Integer) result.getContent()).toString().equals("1")) {
                                PersonalManager.getInstance().saveExamineStatus(new PersonalExamineStatus());
                                intent.setClass(CellCheckDoctorNetFailed.this, com.belvimex.xy.doctor.ui.cell.CellMain.class);
                            } else {
                                intent.putExtra("status", "0");
                                intent.setClass(CellCheckDoctorNetFailed.this, CellUserInfo.class);
                            }
                            // Finishing before starting the next screen takes this screen off the
                            // back stack, so back from the next screen does not return here.
                            finish();
                            startActivity(intent);
                        } else {
                            // On failure the screen stays open and shows the error text, so the
                            // user can press refresh again.
                            showToast(ErrorMessageHelper.getErrorMessage(result));
                        }
                        // Reached on success and on failure, so the dialog never stays up after
                        // the result arrives.
                        dialog2.dismiss();
                    }
                });
            }
        });
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.check_doctor_net_failed);
        // Injection must follow setContentView, because the @Event binding looks up bt_refresh in
        // the inflated layout.
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRightText(this, "\u9a8c\u8bc1\u5ba1\u6838\u72b6\u6001\u5931\u8d25", "", new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
            @Override
            protected final void onBackClick(Activity paramAnonymousActivity) {
                // The default title-bar back handling runs only when confirmExit did not just show
                // the exit prompt.
                if (!confirmExit()) {
                    super.onBackClick(paramAnonymousActivity);
                }
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Key code 4 is KEYCODE_BACK; returning true consumes the press when confirmExit only
        // showed the prompt, and other keys go to the superclass.
        if (keyCode != 4 || !confirmExit()) {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
