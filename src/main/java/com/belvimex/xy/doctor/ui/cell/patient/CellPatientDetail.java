/*
 * Shows one patient's profile from the serialized PwUser passed in the launching intent under
 * "user", and sends taps on three rows to other screens, each getting the same user under the same
 * key. A fourth tap opens a confirmation dialog. On confirm it asks PatientManager to remove the
 * patient, and handles the result on the UI thread. On success the screen returns RESULT_OK and
 * closes. onCreate must set user before any click, because every click branch reads it.
 */
package com.belvimex.xy.doctor.ui.cell.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.ui.cell.patient.assist.CellTimeAxisMain;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellCaseList;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @describe 患者详情页面
 */
@ContentView(R.layout.cell_patient_detail)
public class CellPatientDetail extends PluginBaseActivity{

    @ViewInject(R.id.patient_image)
    ImageView headImage;
    @ViewInject(R.id.name)
    TextView nameText;
    @ViewInject(R.id.address)
    TextView addressText;
    @ViewInject(R.id.rank)
    TextView rankText;
    @ViewInject(R.id.questions_num)
    TextView questionsNumText;
    @ViewInject(R.id.iv_next)
    ImageView nextArrow;

    private PwUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before any ViewInject field is touched, since those fields stay
        // null until it does.
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRightText(CellPatientDetail.this, "", "", null);

        // The extras must carry a PwUser under "user"; the lines below dereference both the bundle
        // and the user without checks.
        Bundle bundle = getIntent().getExtras();
        user = (PwUser) bundle.getSerializable("user");

        nextArrow.setVisibility(View.GONE);
        // The avatar is loaded only when a head icon exists and its URL is non-empty; otherwise
        // the ImageView keeps the image set by the layout.
        if(user.getHead_icon() != null && !TextUtils.isEmpty(user.getHead_icon().getImage_url_10())){
            ImageLoader.getInstance().displayImage(user.getHead_icon().getImage_url_10(),headImage);
        }
        nameText.setText(user.getNickname());
        addressText.setText(user.getLocation_text());
        rankText.setText(user.getLevel());
        // Concatenating with "" produces a String, so the text overload of setText is chosen
        // rather than one taking a numeric argument.
        questionsNumText.setText(user.getAccepted_num()+"");
    }

    @Event({2131427772, 2131427850, 2131427851, 2131427852, 2131427853})
    private void onClick(View view){
        switch (view.getId()) {
            case R.id.rl_question:
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                Intent intent = new Intent(CellPatientDetail.this,CellPatientQuestions.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.see_case:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("user", user);
                Intent intent1 = new Intent(CellPatientDetail.this,CellCaseList.class);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.life_record:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("user", user);
                Intent intent2 = new Intent(CellPatientDetail.this,CellTimeAxisMain.class);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.remove_patient:
                // A new dialog is built on every tap, so the field, which the listener callbacks
                // read, always points to the dialog now showing.
                confirmDialog = null;
                confirmDialog = new ConfirmDialog(CellPatientDetail.this, "您确定要解除该患者的关系并取消关注？解除关系后，该患者将不能向您提问。",
                        "", "确定", "取消");
                confirmDialog.setCancelable(true);
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        // The dialog is already dismissed here, so the request runs with no dialog
                        // on screen.
                        PatientManager.getInstance().removePatient(user.getUid(),new ResultCallback() {
                            @Override
                            public void onResult(final RequestResult result) {
                                // Showing a toast, calling setResult and calling finish all touch
                                // the activity, so the callback result is handled inside
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result.getResultCode().isSuccess()) {
                                            PluginBaseActivity.showToast(("移除成功"));
                                            // RESULT_OK tells a caller that started this screen
                                            // for a result that the patient was removed, before
                                            // finish closes it.
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            ErrorMessageHelper.getErrorMessage(result);
                                        }
                                    }
                                });
                            }
                        });
                    }
                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.show();
                break;
        }
    }
    /**
     * Holds the dialog from the latest removal tap; the anonymous listener reads it to dismiss
     * that dialog.
     */
    ConfirmDialog confirmDialog;
}
