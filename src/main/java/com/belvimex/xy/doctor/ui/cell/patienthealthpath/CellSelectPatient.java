/*
 * Lists patients for picking, with an alphabet side bar and a search entry, and returns lists to
 * the caller. onCreate reads the already selected patients from the intent and hands both the
 * patient list and that selection to PatientSelectAdapter. The confirm button sends those same two
 * lists back under "patientlist" and "selectpatients". The search button opens CellPatientSearch,
 * and an OK answer from it is forwarded as this screen's own result, which ends the screen.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.sidebar.DoctorSideBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientSearch;
import com.belvimex.xy.doctor.ui.cell.patient.adapter.PatientSelectAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CellSelectPatient extends CellXiaojingBase implements View.OnClickListener {

    // 患者列表
    ListView patientListView;
    // 搜索
    private RelativeLayout searchLayout;
    private TextView searchDoctorText;
    /**
     * Cleared in onCreate and passed to the adapter by reference. Confirm returns this same
     * object.
     */
    List<Patient> patients = new ArrayList<Patient>();
    PatientSelectAdapter patientAdapter;
    // 字母索引栏
    private DoctorSideBar sideBar;
    // 居中提示文字
    TextView centerHintText;
    // 请求搜索代码
    private final int searchRequestCode = 1;

    /**
     * Replaced in onCreate by the list from "selectorpatients". The adapter and the confirm result
     * share that list.
     */
    List<Patient> selectedPatients = new ArrayList<Patient>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the search request is handled. On OK, the "doctorName" from the search screen is
        // copied into a new result and this screen finishes, so the caller receives that name
        // directly.
        switch (requestCode) {
            case searchRequestCode:// 搜索回调
                if (resultCode == RESULT_OK) {

                    String doctorName = data.getStringExtra("doctorName");
                    Intent intent = new Intent();
                    intent.putExtra("doctorName", doctorName);
                    setResult(RESULT_OK, intent);
                    CellSelectPatient.this.finish();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_search:// 搜索
                // Passes the current search text under "keyDoc", and the reply is handled in
                // onActivityResult under searchRequestCode.
                Intent intent = new Intent(this, CellPatientSearch.class);
                intent.putExtra("keyDoc", searchDoctorText.getText().toString());
                startActivityForResult(intent, searchRequestCode);
                break;

            default:
                break;
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_mypatient);
        // The extra is cast to an ArrayList of Patient; this unchecked cast is what the method's
        // warning suppression covers.
        selectedPatients = (ArrayList<Patient>) getIntent().getExtras().getSerializable("selectorpatients");// 选中患者数据
        patientListView = (ListView) findViewById(R.id.doctor_listview);
        TitleBarHelper.setupTitleWithRightText(this, "创建分组", "确定", new TitleBarCallback() {

            @Override
            protected void onBackClick(Activity activity) {
                finish();
            }

            @Override
            protected void onRightClick() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("patientlist", (Serializable) patients);
                bundle.putSerializable("selectpatients", (Serializable) selectedPatients);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The loading dialog is shown and then dismissed within this same call, around the view
        // and adapter setup.
        final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
        progressDialog.show();
        patients.clear();

        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchDoctorText = (TextView) findViewById(R.id.search_doctor);
        centerHintText = (TextView) findViewById(R.id.centerHintTv);
        sideBar = (DoctorSideBar) findViewById(R.id.sidebar);
        searchLayout.setOnClickListener(this);

        sideBar.setListener(new DoctorSideBar.DoctorSideBarListener() {

            @Override
            public void onLetterSelected(String letter) {
                // "#" jumps to the first row. Any other letter becomes a section index by
                // subtracting 65, the character code of 'A', so "C" gives 2, and the adapter maps
                // that section to a list position.
                if (letter != null) {
                    centerHintText.setVisibility(View.VISIBLE);
                    centerHintText.setText(letter);
                    if ("#".equals(letter)) {
                        patientListView.setSelection(0);
                    } else {
                        char ch = letter.toCharArray()[0];
                        int ser = ch - 65;
                        int currentIndex = patientAdapter.getPositionForSection(ser);
                        patientListView.setSelection(currentIndex);
                    }

                }

            }

            @Override
            public void onLetterReleased(String letter) {
                // Releasing the bar only hides the centred hint.
                centerHintText.setVisibility(View.GONE);
                centerHintText.setText(letter);

            }

        });
        if (patientAdapter == null) {
            patientAdapter = new PatientSelectAdapter(this, patients, selectedPatients, R.layout.item_group_select_head);
            patientListView.setAdapter(patientAdapter);

        } else {
            patientAdapter = new PatientSelectAdapter(this, patients, selectedPatients, R.layout.item_group_select_head);
            patientListView.setAdapter(patientAdapter);
            patientAdapter.notifyDataSetChanged();

        }

        patientListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.findViewById(R.id.img_isSelect);
            }
        });

        progressDialog.dismiss();

    }

}
