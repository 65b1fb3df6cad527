/*
 * Runs the settings screen. Four rows lead to the feedback or complaint form or to the question
 * settings screen, or they dispatch an update event. On creation, the screen also asks the version
 * service whether a newer build exists. onCreate binds the rows to onClick, reads the installed
 * version code through getVersionCode, and uses UiConstants.mode to choose the general or the
 * doctor version check. Each check answers through a callback that posts work to the UI thread,
 * and upgradeLabel becomes visible only when the server's code is greater than the installed one.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.broadcast.BroadcastDispatcher;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.version.VersionUpdater;
import com.belvimex.xy.common.engine.version.callback.DoctorVersionCallback;
import com.belvimex.xy.common.engine.version.callback.VersionCallback;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersionDoctor;
import com.belvimex.xy.common.ui.UiConstants;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;

/**
 * The activity itself is the click listener for all four rows, and onClick tells them apart by
 * view id.
 */
public class CellSetting extends CellXiaojingBase implements View.OnClickListener {
    private LinearLayout rootLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout complainLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout questionSettingLayout;
    /**
     * The field is package-private so the anonymous runnables in onCreate can change its
     * visibility. It is assigned in onCreate before either version check starts, so the callbacks
     * find it already bound.
     */
    TextView upgradeLabel;

    /**
     * 获得当前应用的版本号
     */
    private static int getVersionCode(Context context) {
        // The method returns 0 when the package lookup fails. An installed code of 0 makes any
        // positive server code count as newer: a server code of 5 is greater than 0, so the label
        // is shown.
        int code = 0;
        try {
            PackageInfo pInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0);
            // versionCode is the manifest's integer build number, and it is the value compared
            // against the server's version_code.
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    /**
     * The method routes by view id. Feedback and complaint share one branch, and any other id
     * matches no branch, so that click is ignored.
     */
    @Override
    public void onClick(View v) {
        // Feedback opens the form as type 1, complain as type 0.
        if ((v.getId() == R.id.rl_feedback) || (v.getId() == R.id.rl_complain)) {
            startActivity(new Intent(CellSetting.this, CellFeedBackComplain.class).putExtra("type", v.getId() == R.id.rl_feedback ? 1 : 0));
        } else if (v.getId() == R.id.rl_update) {
            // The screen does no update work here. It only dispatches event code 1 with an empty
            // Intent to the shared BroadcastDispatcher, with this activity as the sender.
            BroadcastDispatcher.getInstance().dispatch(CellSetting.this,
                    1, new Intent());
        } else if (v.getId() == R.id.rl_question_setting) {
            startActivity(new Intent(CellSetting.this, CellPhysicianSet.class));
        }

    }

    /**
     * 功能描述：创建Activity后调用此方法
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cell_setting);
        // The title bar gets an empty right-hand text and no listener for it.
        TitleBarHelper.setupTitleWithRightText(this, "设置", "", null);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        // The background comes from the shared ThemeConfig, so this screen follows the current
        // theme.
        rootLayout
                .setBackgroundResource(ThemeConfig.getInstance().backgroundResId);
        upgradeLabel = (TextView) findViewById(R.id.tv_upgrade_label);
        questionSettingLayout = (RelativeLayout) findViewById(R.id.rl_question_setting);
        questionSettingLayout.setOnClickListener(this);
        complainLayout = (RelativeLayout) findViewById(R.id.rl_complain);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_update);
        complainLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        // Mode 0 runs the general version check and mode 1 runs the doctor check. Any other mode
        // starts no check, so upgradeLabel keeps the visibility set by the layout.
        switch (UiConstants.mode) {
            case 0:
                // The value is final so the callback compares against the same installed code that
                // was read here.
                final int versionCode = getVersionCode(CellSetting.this);

                VersionUpdater.getInstance().checkVersion(versionCode,
                        new VersionCallback() {
                            @Override
                            public void onResult(
                                    final RequestContentResult<PwEyAndroidVersion> resultContent) {
                                // The callback is not assumed to run on the main thread, so the
                                // label change is posted with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (resultContent.getResultCode()
                                                .isSuccess()) {
                                            PwEyAndroidVersion version = resultContent
                                                    .getContent();
                                            if (version != null) {
                                                // The label is shown only for a strictly newer
                                                // build. With an installed code of 12, a server code
                                                // of 13 shows it, and 12 or 11 hides it.
                                                if (version
                                                        .getVersion_code() > versionCode) {
                                                    upgradeLabel
                                                            .setVisibility(View.VISIBLE);
                                                } else {
                                                    upgradeLabel
                                                            .setVisibility(View.GONE);
                                                }
                                            } else {
                                                // A successful reply with no content counts as no
                                                // update.
                                                upgradeLabel
                                                        .setVisibility(View.GONE);
                                            }
                                        } else {
                                            upgradeLabel
                                                    .setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });
                break;
            case 1:
                final int dVersionCode = getVersionCode(CellSetting.this);
                VersionUpdater.getInstance().checkDoctorVersion(dVersionCode,
                        new DoctorVersionCallback() {
                            @Override
                            public void onResult(
                                    final RequestContentResult<PwEyAndroidVersionDoctor> resultContent) {
                                // This follows the same flow as mode 0 with the doctor result
                                // type. The difference is that a failed request has no else
                                // branch, so it leaves the label's visibility as it was.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (resultContent.getResultCode()
                                                .isSuccess()) {
                                            PwEyAndroidVersionDoctor version = resultContent
                                                    .getContent();
                                            if (version != null) {
                                                if (version
                                                        .getVersion_code() > dVersionCode) {
                                                    upgradeLabel
                                                            .setVisibility(View.VISIBLE);
                                                } else {
                                                    upgradeLabel
                                                            .setVisibility(View.GONE);
                                                }
                                            } else {
                                                upgradeLabel
                                                        .setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                break;
        }
    }

    /**
     * 功能描述：Activity的销毁方法
     */
    @Override
    protected void onDestroy() {
        // The activity holds no resources of its own, so only the base class teardown runs.
        super.onDestroy();
    }
}
