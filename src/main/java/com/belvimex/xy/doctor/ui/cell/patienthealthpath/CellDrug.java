/*
 * Lets the user pick a drug and returns it to the caller. Every edit of the name box sends a query
 * through HealthPathManager.fetchDrugs, and each successful reply replaces drugList and the list
 * adapter on the main thread. The chosen drug is held in the static selectedDrug, and the title
 * bar's Done button sends its name and id back with the caller's position extra, then finishes. A
 * name can also come back from another screen under request code 1; it fills the box and sets a
 * placeholder selection. A text watcher trims input once the text captured before the change is
 * longer than ten characters.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.healthpath.HealthPathManager;
import com.belvimex.xy.doctor.engine.healthpath.callback.DrugCallback;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.adapter.DrugAdapter;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Drug;

import java.util.ArrayList;
import java.util.List;

public class CellDrug extends CellXiaojingBase implements View.OnClickListener {
    /**
     * Holds the rows of the latest successful search. Each reply replaces the whole list rather
     * than filling it in place, so an adapter built earlier keeps the old list.
     */
    List<Drug> drugList = new ArrayList<Drug>();
    MyListView drugListView;
    DrugAdapter drugAdapter;
    EditText nameEdit;
    /**
     * Index passed in by the caller under "position" (0 if absent), sent back unchanged in the
     * result so the caller can tell which slot to fill.
     */
    int position;
    private ImageView clearButton;
    private RelativeLayout nameLayout;
    /**
     * Static, so it outlives a single instance. It is reset when the screen starts fresh (no saved
     * state) and after a result is sent. It is kept when the screen is recreated from saved state.
     */
    public static Drug selectedDrug;
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            selectedDrug = null;
        setContentView(R.layout.cell_drug_list);
        this.position = getIntent().getIntExtra("position", 0);
        NoDataViews.showNoDataWithTitle(this, null, null, null);
        clearButton = (ImageView) findViewById(R.id.img_clear);
        clearButton.setOnClickListener(this);
        nameLayout = (RelativeLayout) findViewById(R.id.ll_edit_name);
        nameLayout.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.tv_edit_name);
        InputMethodManager imm = (InputMethodManager) nameEdit.getContext()
                .getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Every text change goes through this watcher and starts a new drug query, including the
        // setText calls made by the handlers below.
        nameEdit.addTextChangedListener(new DrugInputLimitWatcher());
        drugListView = (MyListView) findViewById(R.id.lv_drug_list);

        TitleBarHelper.setupTitleWithRightText(this, "药品库", "完成", new TitleBarCallback() {

            @Override
            protected void onRightClick() {

                // Done is refused with a toast while selectedDrug is null, that is, before any
                // drug has been picked or returned.
                if (selectedDrug == null) {
                    PluginBaseActivity.showToast("请选择药品库中的药品");
                } else {
                    String name = selectedDrug.getMedicine_name();
                    // Read from selectedDrug, which stays valid after a search replaces drugList.
                    String name1 = selectedDrug.getMedicine_name();
                    Intent intent = new Intent();
                    // All three branches put the same three extras and finish, so the result does
                    // not depend on whether the name box is empty. Clearing selectedDrug
                    // afterwards means the next use of this screen starts with no selection.
                    if (!nameEdit.getText().toString().equals("") && selectedDrug != null) {
                        intent.putExtra("Medicine_name", selectedDrug.getMedicine_name());
                        intent.putExtra("id", selectedDrug.getMedicine_id());
                        intent.putExtra("position", position);

                        setResult(RESULT_OK, intent);
                        finish();
                        selectedDrug = null;
                    } else if (nameEdit.getText().toString().equals("")) {
                        intent.putExtra("Medicine_name", selectedDrug.getMedicine_name());
                        intent.putExtra("id", selectedDrug.getMedicine_id());
                        intent.putExtra("position", position);

                        setResult(RESULT_OK, intent);
                        finish();
                        selectedDrug = null;
                    } else {
                        intent.putExtra("Medicine_name", selectedDrug.getMedicine_name());
                        intent.putExtra("id", selectedDrug.getMedicine_id());
                        intent.putExtra("position", position);

                        setResult(RESULT_OK, intent);
                        finish();
                        selectedDrug = null;
                    }
                }
            }

            @Override
            protected void onBackClick(Activity activity) {
                // Back finishes without setResult, so the caller receives RESULT_CANCELED and no
                // drug.
                activity.finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the box fires the watcher, which runs a query with an empty string. Until
            // that reply arrives, the adapter built here shows the current drugList with first
            // argument 2.
            case R.id.img_clear:
                nameEdit.setText("");
                clearButton.setVisibility(View.GONE);
                drugAdapter = new DrugAdapter(2, this, drugList, R.layout.item_drug_list);
                drugListView.setAdapter(drugAdapter);
                break;
        }
    }

    /**
     * Trims overlong input and starts a search on each change. maxLength is compared against
     * lastText, the sequence captured in beforeTextChanged.
     */
    final class DrugInputLimitWatcher implements TextWatcher {
        private CharSequence lastText;
        private final int maxLength = 10;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void afterTextChanged(Editable s) {
            // 此时可以拿到Editable
            selectionStart = nameEdit.getSelectionStart();
            selectionEnd = nameEdit.getSelectionEnd();
            // Example: typing an eleventh character with the cursor at the end gives
            // selectionStart 11, so delete(10, 11) removes that character. The selectionStart > 0
            // test keeps the delete start from going below zero.
            if (lastText.length() > maxLength && selectionStart > 0) {
                Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
                // Deletes one character before the cursor through the selection end.
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                // setText re-enters this watcher, so the trimmed text is queried again through
                // onTextChanged.
                nameEdit.setText(s);
                nameEdit.setSelection(tempSelection);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 此时得到的是要改变之前的CharSequence
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change sends the whole current text with 20 as the second argument. Each reply
            // that arrives rebuilds the list from its own content.
            HealthPathManager.getInstance().fetchDrugs(s.toString(), 20, new DrugCallback() {
                @Override
                public void onResult(RequestContentResult<List<Drug>> contentResult) {
                    final RequestContentResult<List<Drug>> mContentResult = contentResult;
                    // View updates are posted with runOnUiThread because Android allows view
                    // changes only on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContentResult.getResultCode().isSuccess()) {
                                drugList = mContentResult.getContent();
                                // An empty result hides the list and shows the no-data view. In
                                // both branches the refresh indicator is hidden.
                                if (!CheckUtil.isNotEmptyList(drugList)) {
                                    drugListView.setVisibility(View.GONE);
                                    NoDataViews.showNoData(CellDrug.this);
                                    RefreshViews.hideRefresh(CellDrug.this);
                                } else {
                                    drugListView.setVisibility(View.VISIBLE);
                                    NoDataViews.hideNoData(CellDrug.this);
                                    RefreshViews.hideRefresh(CellDrug.this);
                                    // Both branches build a fresh adapter over the new drugList
                                    // with first argument -1, so the earlier adapter is dropped
                                    // either way.
                                    if (drugAdapter == null) {
                                        drugAdapter = new DrugAdapter(-1, CellDrug.this, drugList,
                                                R.layout.item_drug_list);
                                        drugListView.setAdapter(drugAdapter);
                                    } else {
                                        drugAdapter = new DrugAdapter(-1, CellDrug.this, drugList,
                                                R.layout.item_drug_list);
                                        drugListView.setAdapter(drugAdapter);
                                        drugAdapter.notifyDataSetChanged();
                                    }

                                }
                            } else {
                                // On failure drugList and the adapter stay as they were, and only
                                // a toast with the error message is shown.
                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(mContentResult));
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; any other code changes nothing.
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    String tvName = "";
                    if (data != null) {
                        tvName = data.getStringExtra("content");
                    }
                    nameEdit.setText(tvName);
                    clearButton.setVisibility(View.VISIBLE);
                    drugAdapter = new DrugAdapter(1, this, drugList, R.layout.item_drug_list);
                    drugListView.setAdapter(drugAdapter);
                    // A new Drug() stands as the selection so Done passes its null check, and Done
                    // then returns whatever name and id that object carries.
                    selectedDrug = new Drug();
                    drugListView.setEnabled(false);
                }
                break;
            }
            default:
                break;
        }
    }
}
