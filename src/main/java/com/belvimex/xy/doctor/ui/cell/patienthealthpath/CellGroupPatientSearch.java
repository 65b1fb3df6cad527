/*
 * Searches patients and hands the tapped one back to the calling screen. Typing drives one path:
 * PatientSearchLimitWatcher clears the shown rows and calls HealthPathManager.fetchPatients with
 * the whole text. Pressing Enter drives another, which calls PatientManager.searchPatients. Both
 * replies are handled on the main thread; each replaces the shared patients list, builds a new
 * PatientSectionAdapter over it, and installs an item listener that returns patients.get(position)
 * as the Serializable extra "searchpatient" with RESULT_OK. A second text watcher, the Enter
 * handler and the clear button swap the clear and search icons, and Cancel finishes without a
 * result.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.SelectionUtil;
import com.belvimex.xy.common.ui.helper.SelectionUtil.DoublePair;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.healthpath.HealthPathManager;
import com.belvimex.xy.doctor.engine.healthpath.callback.PatientCallback;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.callback.PatientListCallback;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patient.adapter.PatientSectionAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CellGroupPatientSearch extends CellXiaojingBase {
    /**
     * Replaced by DoublePair.of(0.0, 0.0) near the end of onCreate. The limit watcher reads this
     * field at each text change, so searches typed after creation use that pair.
     */
    private DoublePair defaultLocation = new DoublePair();
    EditText searchEdit;
    private TextView cancelText;
    ImageView clearButton;
    PatientSectionAdapter patientAdapter;
    ListView resultList;
    ImageView searchIcon;
    /**
     * Shared by every path. It is cleared before each search, replaced by each successful reply,
     * and indexed by position in the item listeners, so a tap reads the row at the same index in
     * this list.
     */
    List<Patient> patients = new ArrayList();
    int pageIndex = 1;

    /**
     * Caps input length and starts a search on every change. It is registered before the icon
     * watcher, so for each edit its callbacks run first.
     */
    final class PatientSearchLimitWatcher implements TextWatcher {
        private CharSequence lastText;
        private final int maxLength = 10;
        private int selectionStart;
        private int selectionEnd;

        PatientSearchLimitWatcher() {
        }

        public void afterTextChanged(Editable s) {
            this.selectionStart = CellGroupPatientSearch.this.searchEdit.getSelectionStart();
            this.selectionEnd = CellGroupPatientSearch.this.searchEdit.getSelectionEnd();
            // Example: with an 11-character text and the cursor at its end, selectionStart is 11
            // and delete(10, 11) drops the last character typed. The selectionStart > 0 test keeps
            // the start index from going below zero.
            if (this.lastText.length() > this.maxLength && this.selectionStart > 0) {
                Toast.makeText(CellGroupPatientSearch.this.getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
                // The setText below calls this watcher again and starts a further search.
                s.delete(this.selectionStart - 1, this.selectionEnd);
                int tempSelection = this.selectionStart;
                CellGroupPatientSearch.this.searchEdit.setText(s);
                CellGroupPatientSearch.this.searchEdit.setSelection(tempSelection);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.lastText = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cleared before the request, and the list is reset so it shows no rows until the
            // reply arrives.
            CellGroupPatientSearch.this.patients.clear();
            CellGroupPatientSearch.this.resultList.setAdapter(CellGroupPatientSearch.this.patientAdapter);
            // Sends the whole text, the literal arguments 1 and 10, and a selection built from
            // defaultLocation. Each keystroke starts its own request, and each reply rebuilds the
            // list from its own content.
            HealthPathManager.getInstance().fetchPatients(s.toString(), 1, 10, SelectionUtil.selectByFirstType(1, CellGroupPatientSearch.this.defaultLocation), new PatientCallback() {
                @Override
                public void onResult(RequestContentResult<List<Patient>> result) {
                    final RequestContentResult<List<Patient>> mContentResult = result;
                    // Posted to the main thread because Android allows view changes only there.
                    CellGroupPatientSearch.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mContentResult.getResultCode().isSuccess()) {
                                // A null reply is shown and kept as an empty list; the later
                                // empty check sees it as "no data".
                                CellGroupPatientSearch.this.patients = mContentResult.getContent();
                                List<Patient> shownPatients = CellGroupPatientSearch.this.patients;
                                if (shownPatients == null) {
                                    shownPatients = new ArrayList<Patient>();
                                }
                                CellGroupPatientSearch.this.patients = shownPatients;
                                // A new adapter over the same list the item listener indexes, so a
                                // tapped position resolves against the rows this reply produced.
                                CellGroupPatientSearch.this.patientAdapter = new PatientSectionAdapter(CellGroupPatientSearch.this, shownPatients, R.layout.patient_list_item);
                                CellGroupPatientSearch.this.resultList.setAdapter(CellGroupPatientSearch.this.patientAdapter);
                                // The listener is replaced with each reply. It returns the tapped
                                // patient under "searchpatient" and finishes, so the caller
                                // receives that patient with RESULT_OK.
                                CellGroupPatientSearch.this.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                            long arg3) {
                                        int patient_id = ((Patient) CellGroupPatientSearch.this.patients.get(
                                                position)).getPatient_id();
                                        Intent intent = new Intent();
                                        intent.putExtra("searchpatient", (Serializable) CellGroupPatientSearch.this.patients.get(position));
                                        CellGroupPatientSearch.this.setResult(RESULT_OK, intent);
                                        CellGroupPatientSearch.this.finish();
                                    }
                                });
                                // With no rows the list is hidden and the no-data view shown. In
                                // both branches the refresh indicator is hidden.
                                if (!CheckUtil.isNotEmptyList(CellGroupPatientSearch.this.patients)) {
                                    CellGroupPatientSearch.this.resultList.setVisibility(View.GONE);
                                    NoDataViews.showNoData(CellGroupPatientSearch.this);
                                    RefreshViews.hideRefresh(CellGroupPatientSearch.this);
                                } else {
                                    CellGroupPatientSearch.this.resultList.setVisibility(View.VISIBLE);
                                    NoDataViews.hideNoData(CellGroupPatientSearch.this);
                                    RefreshViews.hideRefresh(CellGroupPatientSearch.this);
                                }
                            } else {
                                // On failure only a toast is shown, and patients stays as it was
                                // cleared before the request.
                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(mContentResult));
                            }
                        }
                    });
                }
            });
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_patient_search);
        NoDataViews.showNoDataWithTitle(this, null, null, null);


        this.resultList = (ListView) findViewById(R.id.lv_citys);
        this.resultList.setBackgroundResource(R.color.patient_background_color);
        this.searchIcon = (ImageView) findViewById(R.id.iv_search);
        this.searchIcon.setBackgroundResource(R.drawable.search);
        this.searchEdit = (EditText) findViewById(R.id.et_search_info);
        InputMethodManager imm = (InputMethodManager) this.searchEdit.getContext().getSystemService("input_method");
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // First of the two text watchers to be registered. Every edit starts a fetchPatients
        // request, including the setText calls from the handlers below.
        this.searchEdit.addTextChangedListener(new PatientSearchLimitWatcher());
        this.clearButton = (ImageView) findViewById(R.id.iv_clear);
        this.clearButton.setBackgroundResource(R.drawable.clear);
        this.cancelText = (TextView) findViewById(R.id.tv_cancel);
        this.cancelText.setTextColor(getResources().getColor(R.color.text_shallow_blue_color));
        this.searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both key down and key up; checking ACTION_UP runs the search
                // once per Enter press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    CellGroupPatientSearch.this.hideKeyboard();
                    String ke = CellGroupPatientSearch.this.searchEdit.getText().toString().trim();
                    // Only a non-blank trimmed text searches, but the request sends the untrimmed
                    // text from the box, so surrounding spaces are passed on.
                    if (ke.length() > 0) {
                        CellGroupPatientSearch.this.clearButton.setVisibility(View.VISIBLE);
                        CellGroupPatientSearch.this.searchIcon.setVisibility(View.GONE);
                        // Clearing the list and re-setting the current adapter empties the visible
                        // rows while the request is pending, as the limit watcher does.
                        CellGroupPatientSearch.this.patients.clear();
                        CellGroupPatientSearch.this.resultList.setAdapter(CellGroupPatientSearch.this.patientAdapter);
                        // This reply is handled like the watcher's: null becomes an empty list, a
                        // new adapter and item listener are installed, and the no-data view
                        // follows the row count.
                        PatientManager.getInstance().searchPatients(CellGroupPatientSearch.this.searchEdit.getText().toString(), new PatientListCallback() {
                            @Override
                            public void onResult(RequestContentResult<List<Patient>> result) {
                                final RequestContentResult<List<Patient>> mContentResult = result;
                                CellGroupPatientSearch.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mContentResult.getResultCode().isSuccess()) {
                                            CellGroupPatientSearch.this.patients = mContentResult.getContent();
                                            List<Patient> shownPatients = CellGroupPatientSearch.this.patients;
                                            if (shownPatients == null) {
                                                shownPatients = new ArrayList<Patient>();
                                            }
                                            CellGroupPatientSearch.this.patients = shownPatients;
                                            CellGroupPatientSearch.this.patientAdapter = new PatientSectionAdapter(CellGroupPatientSearch.this, shownPatients, R.layout.patient_list_item);
                                            CellGroupPatientSearch.this.resultList.setAdapter(CellGroupPatientSearch.this.patientAdapter);
                                            CellGroupPatientSearch.this.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                                        long arg3) {
                                                    int patient_id = ((Patient) CellGroupPatientSearch.this.patients.get(
                                                            position)).getPatient_id();
                                                    Intent intent = new Intent();
                                                    intent.putExtra("searchpatient", (Serializable) CellGroupPatientSearch.this.patients.get(position));
                                                    CellGroupPatientSearch.this.setResult(RESULT_OK, intent);
                                                    CellGroupPatientSearch.this.finish();
                                                }
                                            });
                                            if (!CheckUtil.isNotEmptyList(CellGroupPatientSearch.this.patients)) {
                                                CellGroupPatientSearch.this.resultList.setVisibility(View.GONE);
                                                NoDataViews.showNoData(CellGroupPatientSearch.this);
                                                RefreshViews.hideRefresh(CellGroupPatientSearch.this);
                                            } else {
                                                CellGroupPatientSearch.this.resultList.setVisibility(View.VISIBLE);
                                                NoDataViews.hideNoData(CellGroupPatientSearch.this);
                                                RefreshViews.hideRefresh(CellGroupPatientSearch.this);
                                            }
                                        } else {
                                            PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(mContentResult));
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Blank input resets the box. This setText runs both text watchers again,
                        // and the two icon lines after it restore the idle icons whatever the icon
                        // watcher set.
                        CellGroupPatientSearch.this.searchEdit.setText("");
                        CellGroupPatientSearch.this.clearButton.setVisibility(View.GONE);
                        CellGroupPatientSearch.this.searchIcon.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText's own key
                // handling still runs.
                return false;
            }
        });
        this.defaultLocation = DoublePair.of(0.0, 0.0);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before == 1 with an empty result means the one remaining character was deleted
                // (for example, backspacing "a"), and then the search icon returns. Any other
                // change shows the clear button, including setText("") over longer text, where
                // before is greater than 1.
                if (before == 1 && s.length() == 0) {
                    CellGroupPatientSearch.this.clearButton.setVisibility(View.GONE);
                    CellGroupPatientSearch.this.searchIcon.setVisibility(View.VISIBLE);
                    return;
                }
                CellGroupPatientSearch.this.clearButton.setVisibility(View.VISIBLE);
                CellGroupPatientSearch.this.searchIcon.setVisibility(View.GONE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setText("") runs both watchers first: the limit watcher starts an empty search,
                // and the icon watcher may show the clear button, which the last two lines of this
                // handler hide again.
                CellGroupPatientSearch.this.searchEdit.setText("");
                CellGroupPatientSearch.this.pageIndex = 1;
                CellGroupPatientSearch.this.patients.clear();
                if (CellGroupPatientSearch.this.patients == null) {
                    CellGroupPatientSearch.this.patients = new ArrayList();
                }
                // Rebuilds the adapter over the now-empty patients so the list shows no rows. The
                // listener installed with it indexes that same list.
                CellGroupPatientSearch.this.patientAdapter = new PatientSectionAdapter(CellGroupPatientSearch.this, CellGroupPatientSearch.this.patients, R.layout.patient_list_item);
                CellGroupPatientSearch.this.resultList.setAdapter(CellGroupPatientSearch.this.patientAdapter);
                CellGroupPatientSearch.this.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        int patient_id = ((Patient) CellGroupPatientSearch.this.patients.get(position)).getPatient_id();
                        Intent intent = new Intent();
                        intent.putExtra("searchpatient", (Serializable) CellGroupPatientSearch.this.patients.get(position));
                        CellGroupPatientSearch.this.setResult(RESULT_OK, intent);
                        CellGroupPatientSearch.this.finish();
                    }
                });
                CellGroupPatientSearch.this.clearButton.setVisibility(View.GONE);
                CellGroupPatientSearch.this.searchIcon.setVisibility(View.VISIBLE);
            }
        });
        this.cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no patient.
                CellGroupPatientSearch.this.finish();
            }
        });
    }
}
