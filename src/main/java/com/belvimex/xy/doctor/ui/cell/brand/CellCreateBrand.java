/*
 * Collects a new activity from seven text inputs and caps the introduction at 100 characters while
 * it is typed. A tap on the push button checks the required fields and sends them through
 * BrandEngine.requestBrandList. A progress dialog stays up until the result arrives. The result is
 * handled on the UI thread: success opens CellMyBrand and finishes this screen, and failure shows
 * an error toast. The String fields hold the values read on the latest tap.
 */
package com.belvimex.xy.doctor.ui.cell.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.brand.BrandEngine;

public class CellCreateBrand extends CellXiaojingBase implements View.OnClickListener {


    private TextView pushButton;

    EditText brandIntroduceInput;
    private EditText brandAddressInput;
    private EditText brandNameInput;
    private EditText brandPriceInput;
    private EditText startTimeInput;
    private EditText endTimeInput;
    private EditText brandCountInput;


    private String brandName;
    private String startTime;
    private String endTime;
    private String address;
    private String count;
    private String introduce;
    private String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_create_brand);
        // The right-hand text is empty and its click does nothing, so only the back action has an
        // effect.
        TitleBarHelper.setupTitleWithRightText(this, "创建活动", "", new TitleBarCallback() {

            @Override
            protected final void onBackClick(Activity activity) {
                activity.finish();
            }

            @Override
            protected final void onRightClick() {

            }
        });


        startTimeInput = (EditText) findViewById(R.id.start_time);
        endTimeInput = (EditText) findViewById(R.id.end_time);
        brandNameInput = (EditText) findViewById(R.id.brand_name);
        brandPriceInput = (EditText) findViewById(R.id.brand_price);
        brandAddressInput = (EditText) findViewById(R.id.brand_address);
        brandCountInput = (EditText) findViewById(R.id.brand_count);
        brandIntroduceInput = (EditText) findViewById(R.id.brand_introduce);

        brandIntroduceInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 限定字数100字以内 */
                Editable editable = brandIntroduceInput.getText();
                // Truncation works on the whole text. For example, pasting so the text reaches 105
                // characters with the cursor at 103 keeps the first 100 characters and clamps the
                // cursor to 100. setText calls this watcher again, but the length is then 100, so
                // the check stops there.
                int len = editable.length();
                if (len > 100) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 100);
                    // setText replaces the Editable, so the text is read again before the
                    // selection is set on it.
                    brandIntroduceInput.setText(newStr);
                    editable = brandIntroduceInput.getText();
                    int newLen = editable.length();
                    // Without the clamp, a cursor past the new end would be out of range for
                    // Selection.setSelection.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                }
            }
        });


        /** 推送活动信息 */
        pushButton = (TextView) findViewById(R.id.push_brand);
        // The only view given this listener, which is why onClick does not check the view id.
        pushButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // All inputs are read again on each tap, so edits made after a failed attempt are picked
        // up.
        startTime = startTimeInput.getText().toString();
        endTime = endTimeInput.getText().toString();
        brandName = brandNameInput.getText().toString();
        price = brandPriceInput.getText().toString();
        address = brandAddressInput.getText().toString();
        count = brandCountInput.getText().toString();
        introduce = brandIntroduceInput.getText().toString();

        // Price is not in the required list, so an empty price is passed on as it is. Any other
        // empty field shows the missing-information toast and sends nothing.
        if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(address)
                && !TextUtils.isEmpty(count) && !TextUtils.isEmpty(introduce)) {
            // A new dialog is made for each accepted tap and dismissed in both result branches.
            final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
            progressDialog.show();
            // The count text must parse as an int. Otherwise Integer.valueOf throws
            // NumberFormatException before the request is made.
            BrandEngine.getInstance().requestBrandList(brandName, startTime, endTime, address, Integer.valueOf(count), introduce, price, new ResultCallback() {
                @Override
                public void onResult(final RequestResult result) {
                    // The result is handled on the UI thread, where dialogs, toasts and activity
                    // changes are made, whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getResultCode().isSuccess()) {

                                  /* 推送成功 */
                                Intent intent = new Intent(CellCreateBrand.this,CellMyBrand.class);
                                startActivity(intent);
                                // The form is finished so that Back from the new list does not
                                // return to it. The started CellMyBrand loads its list in
                                // onCreate.
                                CellCreateBrand.this.finish();

                            } else {
                                PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                            }
                            // Runs after either branch, so the dialog goes away on success and on
                            // failure.
                            progressDialog.dismiss();

                        }
                    });
                }
            });

        } else {
            showToast("缺少必填信息");
        }
    }
}
