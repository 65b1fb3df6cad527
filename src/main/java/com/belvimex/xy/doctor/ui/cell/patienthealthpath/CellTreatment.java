/*
 * Screen for choosing one treatment: the user either taps a row in a two-entry list or types a
 * name in a separate editor, and the title bar's right button ("完成") returns that choice to the
 * caller. The row pick travels through the static currentTreatment, which TreatmentAdapter writes
 * when a row's image is tapped. The edit screen is started with request code 1; its result fills
 * contentText, shows the clear button and disables the list. On Done, the caller gets either the
 * picked treatment's name, id and the incoming position, or the typed text with id 0. If both are
 * set, a toast is shown instead and nothing is returned.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Treatment;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.adapter.TreatmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CellTreatment extends CellXiaojingBase implements OnClickListener {
	private List<RowModel> listItems = new ArrayList<RowModel>();
	private TreatmentAdapter adapter;
	private MyListView listView;
	private RelativeLayout editNameLayout;
	private ImageView clearButton;
	TextView contentText;
	/**
	 * Static so TreatmentAdapter can set it without holding this activity; onCreate resets it only
	 * when there is no saved state.
	 */
	public static Treatment currentTreatment ;
	/**
	 * position is read from the launching intent (default 0) and is sent back unchanged with a
	 * list pick.
	 */
	int position ,selectedIndex;
	/**
	 * Filled in onCreate with two fixed entries, ids 1 and 2.
	 */
	List<Treatment> treatments=new ArrayList<Treatment>();
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, started from the name row, is handled, and only when it ends with
		// RESULT_OK.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				String content = "";
				// Null data leaves the text empty, but the clear button is still shown.
				if (data != null) {
					content = data.getStringExtra("content");
				}
				contentText.setText(content);
				clearButton.setVisibility(View.VISIBLE);
				// Rebuilding the adapter redraws the rows from the layout, which drops the
				// highlight held by the old adapter's selectedImage.
				adapter = new TreatmentAdapter(this, treatments, R.layout.item_drug_list, currentTreatment);
				listView.setAdapter(adapter);
				// The list pick is cleared so a later Done returns the typed name.
				currentTreatment = null;
				// The list stays disabled while a typed name is present; only the clear button
				// enables it again.
				listView.setEnabled(false);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_edit_name:
			// The current text is passed in so the editor starts from it; request code 1 ties the
			// result back to onActivityResult.
			intent = new Intent(this, CellUserInfoEdit.class);
			intent.putExtra("content", contentText.getText().toString());
			startActivityForResult(intent, 1);
			break;
		case R.id.img_clear:
			// Clearing the text hides the clear button and enables the list again.
			contentText.setText("");
			clearButton.setVisibility(View.GONE);
			listView.setEnabled(true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_drug_list);
		clearButton = (ImageView) findViewById(R.id.img_clear);
		clearButton.setOnClickListener(this);
		editNameLayout = (RelativeLayout) findViewById(R.id.ll_edit_name);
		editNameLayout.setOnClickListener(this);
		contentText = (TextView) findViewById(R.id.tv_edit_name);
		listView = (MyListView) findViewById(R.id.lv_drug_list);
		TitleBarHelper.setupTitleWithRightText(this, "治疗方式", "完成", new TitleBarCallback() {
			@Override
			protected void onRightClick() {
				// With neither a pick nor typed text, Done does nothing.
				if (currentTreatment == null && contentText.getText().toString().equals("")) {
					return;
				}
				Treatment tem=treatments.get(selectedIndex);
				String name=tem.getMedicine_name();
				Intent intent=new Intent();
				
				// A pick and a typed name together are refused with a toast ("only one drug can be
				// chosen"), and the screen stays open.
				if (!contentText.getText().toString().equals("")&&currentTreatment!=null) {
					PluginBaseActivity.showToast("只能选择一种药品");
				}else {
					// Empty text here means currentTreatment is non-null, because of the first
					// check, so the pick's fields are returned.
					if (contentText.getText().toString().equals("")) {
					intent.putExtra("Medicine_name",currentTreatment.getMedicine_name());
					intent.putExtra("id",currentTreatment.getId());
					intent.putExtra("position", position);
					setResult(RESULT_OK, intent);
					finish();
					}else {
						// The typed name goes out as a CharSequence with id 0 and no position
						// extra.
						intent.putExtra("Medicine_name",contentText.getText());
						intent.putExtra("id",0);
						
						setResult(RESULT_OK, intent);
						finish();
					}
					
				}
				
			}

			@Override
			protected void onBackClick(Activity context) {
				context.finish();
			}
		});
		Treatment treatment=new Treatment();
		treatment.setId(1);
		treatment.setMedicine_name("多喝水");
		Treatment treatment2=new Treatment();
		treatment2.setId(2);
		treatment2.setMedicine_name("多吃药");
		treatments.add(treatment);
		treatments.add(treatment2);
		// A fresh start clears any pick left in the static field; recreation from saved state
		// keeps it.
		if (savedInstanceState == null) {
			currentTreatment = null;
		}
		if (adapter == null) {
			adapter = new TreatmentAdapter(this, treatments, R.layout.item_drug_list, currentTreatment);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		Intent intent=getIntent();
		// Defaults to 0 when the caller passes no position.
		position=intent.getIntExtra("position", 0);
	}
}
