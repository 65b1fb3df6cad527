/*
 * Lets the user search patients by a typed keyword and open a detail screen for a chosen result.
 * Pressing Enter with non-blank text shows a progress dialog and calls
 * PatientManager.searchPatientsByKey; the callback, run on the UI thread, puts the returned list
 * into a PatientSectionAdapter and switches between the list and a no-data view. The patients
 * field is shared by the adapter, the item-click handlers and the clear button, which empties it
 * in place and rebuilds the adapter. A text watcher and the key and clear handlers swap the search
 * icon and the clear icon.
 */
package com.belvimex.xy.doctor.ui.cell.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patient.adapter.PatientSectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CellPatientNumSearch extends CellXiaojingBase {

    private TextView cancelText;
    ImageView searchIcon, clearIcon;
    EditText searchInput;
    PatientSectionAdapter resultAdapter;
    /**
     * Holds the latest search result; the adapter wraps this same list and the click handlers
     * index into it, so clearing it in place also empties the shown rows. It stays null until a
     * search returns content.
     */
    List<Patient> patients;
    ListView resultList;
    private SelectionUtil.DoublePair location = new SelectionUtil.DoublePair();
    /**
     * Put back to 1 whenever the clear icon empties the search.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_patient_num_search);
        NoDataViews.showNoDataWithTitle(CellPatientNumSearch.this, null, null, null);

        resultList = (ListView) this.findViewById(R.id.lv_citys);
        this.resultList.setBackgroundResource(R.color.patient_background_color);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setBackgroundResource(R.drawable.search);
        searchInput = (EditText) findViewById(R.id.et_search_info);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        clearIcon.setBackgroundResource(R.drawable.clear);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setTextColor(getResources().getColor(R.color.text_shallow_blue_color));
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A press of Enter delivers both ACTION_DOWN and ACTION_UP to this listener;
                // acting only on ACTION_UP runs one search per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        hideKeyboard();

                        String keyword = searchInput.getText().toString().trim();
                        // Only non-blank text searches; input made only of spaces falls to the
                        // else branch, which empties the field and shows the search icon again.
                        if (keyword.length() > 0) {
                            clearIcon.setVisibility(View.VISIBLE);
                            searchIcon.setVisibility(View.GONE);

                            // Shown before the request and dismissed at the end of the UI-thread
                            // handler, on success and on error alike.
                            final ProgressDialog2 progressDialog = new ProgressDialog2(CellPatientNumSearch.this, getResources()
                                    .getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(
                                    CellPatientNumSearch.this));
                            progressDialog.show();

                            PatientManager.getInstance().searchPatientsByKey(searchInput.getText().toString(),
                                    new PatientListCallback() {
                                        @Override
                                        public void onResult(final RequestContentResult<List<Patient>> doctors) {
                                            // The result is handled inside runOnUiThread because
                                            // every step below changes views, adapters or the
                                            // dialog.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (doctors.getResultCode().isSuccess()) {
                                                        patients = doctors.getContent();
                                                        // A null result becomes an empty list just for the
                                                        // adapter; patients itself stays null, so the empty
                                                        // check below still sends the screen to the no-data
                                                        // view.
                                                        List<Patient> ss = patients == null ? new ArrayList<Patient>() : patients;
                                                        resultAdapter = new PatientSectionAdapter(CellPatientNumSearch.this, ss,
                                                                R.layout.search_num_patient_list_item);
                                                        resultList.setAdapter(resultAdapter);
                                                        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                                // Rows come from the same list, so position maps
                                                                // straight to the tapped patient, whose id is passed
                                                                // under the extra key "patientId".
                                                                int patientId = patients.get(position).getPatient_id();
                                                                Intent intent = new Intent();
                                                                intent.putExtra("patientId", patientId);
                                                                intent.setClass(CellPatientNumSearch.this, CellPatientFansDetail.class);
                                                                startActivity(intent);
                                                            }

                                                        });
                                                        // No results hide the list and show the no-data
                                                        // view, any results do the reverse; both paths hide
                                                        // the refresh indicator.
                                                        if (!CheckUtil.isNotEmptyList(patients)) {
                                                            resultList.setVisibility(View.GONE);
                                                            NoDataViews.showNoData(CellPatientNumSearch.this);
                                                            RefreshViews.hideRefresh(CellPatientNumSearch.this);
                                                        } else {
                                                            resultList.setVisibility(View.VISIBLE);
                                                            NoDataViews.hideNoData(CellPatientNumSearch.this);
                                                            RefreshViews.hideRefresh(CellPatientNumSearch.this);
                                                        }
                                                    } else {
                                                        // On a failed request only a toast is shown; the
                                                        // list and the no-data view keep whatever state they
                                                        // had.
                                                        PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(doctors));
                                                    }
                                                    progressDialog.dismiss();
                                                }
                                            });
                                        }
                                    });

                        } else {
                            searchInput.setText("");
                            clearIcon.setVisibility(View.GONE);
                            searchIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter in its usual way.
                return false;
            }
        });

        this.location = SelectionUtil.DoublePair.of(0.0, 0.0);

        searchInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "a" into an empty field gives before 0 and length 1, so the
                // clear icon shows; deleting that one character gives before 1 and length 0, so
                // the search icon returns. Removing several characters at once to empty the field
                // takes the else branch and leaves the clear icon.
                if (before == 1 && s.length() == 0) {
                    clearIcon.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") triggers the text watcher; with "abc" in the field before is 3, so
                // the watcher shows the clear icon, and the icon calls at the end of this handler
                // set the search icon back.
                searchInput.setText("");
                pageNo = 1;
                // Clearing in place empties the list that the current adapter and click handlers
                // already hold.
                if (CheckUtil.isNotEmptyList(patients)) {
                    patients.clear();
                }

                // A fresh adapter over the now-empty list redraws the ListView with no rows; a new
                // empty list is used when no search has filled patients yet.
                List<Patient> ss = patients == null ? new ArrayList<Patient>() : patients;
                resultAdapter = new PatientSectionAdapter(CellPatientNumSearch.this, ss, R.layout.search_num_patient_list_item);
                resultList.setAdapter(resultAdapter);
                resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        int patientId = patients.get(position).getPatient_id();
                        Intent intent = new Intent();
                        intent.putExtra("patientId", patientId);
                        intent.setClass(CellPatientNumSearch.this, CellPatientFansDetail.class);
                        startActivity(intent);
                    }

                });

                clearIcon.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the search screen without returning a result.
                finish();
            }
        });
    }

}
