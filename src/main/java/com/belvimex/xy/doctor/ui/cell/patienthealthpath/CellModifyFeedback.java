/*
 * Edits one feedback item of a plan and returns it as an activity result. onCreate reads the
 * Feedback, its zero-based index and the feedback start and end dates from the launching intent,
 * then shows them. Tapping a row opens a date picker or a text editor, and the editor's answer
 * arrives in onActivityResult under request code 5. Save copies the message into the Feedback,
 * checks the fields, and returns the item, its index and both dates with RESULT_OK. Back returns
 * no result.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog.OnBirthdaySetListener;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Feedback;

/**
 * 修改用户反馈项
 *
 */
public class CellModifyFeedback extends CellXiaojingBase implements
		OnClickListener {
	// 该项在创建计划的反馈列表中的索引
	int itemIndex;

	private RelativeLayout startLayout;
	private RelativeLayout endLayout;
	private RelativeLayout messageLayout;
	TextView startTimeText;
	TextView endTimeText;
	TextView messageText;

	/**
	 * Both come from the launching intent and must not be null, because onCreate calls equals on
	 * them.
	 */
	private String initialStartTime;
	private String initialEndTime;

	private TextView itemText;// 提示反馈项编号

	/**
	 * Deserialized from the launching intent. Its content is overwritten with the message text on
	 * save.
	 */
	Feedback feedback;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_add_feedback);

		// getExtras() must return non-null, so every caller has to send the feedback extra.
		feedback = (Feedback) this.getIntent().getExtras()
				.getSerializable("feedback");
		itemIndex = getIntent().getIntExtra("item", 0);
		initialStartTime = getIntent().getStringExtra("feedbackstarttime");
		initialEndTime = getIntent().getStringExtra("feedbackendtime");

		itemText = (TextView) findViewById(R.id.tv_num);
		// itemIndex is zero-based, so index 0 is shown as item 1.
		itemText.setText("用户反馈项" + (itemIndex + 1));
		startLayout = (RelativeLayout) findViewById(R.id.rl_feedback_starttime);
		startLayout.setOnClickListener(this);
		endLayout = (RelativeLayout) findViewById(R.id.rl_feedback_endtime);
		endLayout.setOnClickListener(this);
		messageLayout = (RelativeLayout) findViewById(R.id.rl_feedback_message);
		messageLayout.setOnClickListener(this);

		startTimeText = (TextView) findViewById(R.id.tv_feedback_starttime);
		// An empty initial date keeps the layout's placeholder text.
		if (!initialStartTime.equals("")) {
			startTimeText.setText(initialStartTime);
		}
		endTimeText = (TextView) findViewById(R.id.tv_feedback_endtime);
		if (!initialEndTime.equals("")) {
			endTimeText.setText(initialEndTime);
		}
		messageText = (TextView) findViewById(R.id.tv_feedback_message);
		// Null or empty content leaves the layout's default message text.
		if (feedback.getContent() != null && !feedback.getContent().equals("")) {
			messageText.setText(feedback.getContent());
		}
		
        TitleBarHelper.setupTitleWithRightText(this, "修改用户反馈", "保存", new TitleBarCallback() {
            @Override
            protected void onRightClick() {
                super.onRightClick();
                // The message is copied into feedback before the checks, so the checks read the
                // current text.
                feedback.setContent(messageText.getText()
                        .toString());
                // The checks stop at the first problem and show a single toast.
                if (startTimeText.getText().toString()
                        .equals("")) {
                    showToast("请选择开始时间");
                } else if (endTimeText.getText().toString()
                        .equals("")) {
                    showToast("请选择结束时间");
                } else if (feedback.getContent() == null) {
                    showToast("请补全反馈信息");
                } else {
                    // Returns the edited item, its unchanged index and both dates to the caller's
                    // onActivityResult.
                    Intent intent = new Intent(
                            CellModifyFeedback.this,
                            CellAddNewPathDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("feedback", feedback);
                    intent.putExtra("item", itemIndex);
                    intent.putExtras(bundle);
                    intent.putExtra("feedbackstarttime",
                            startTimeText.getText().toString());
                    intent.putExtra("feedbackendtime",
                            endTimeText.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            protected void onBackClick(Activity activity) {
                // No result is set, so the caller receives the default canceled result.
                activity.finish();
            }
        });
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.rl_feedback_starttime:
			// Seeds the picker with the current start date, or today's date when the field is
			// empty. A stored date is split on '-' into year, month and day. The pick is not
			// compared to the end date.
			String currentTime_Start = startTimeText.getText().toString();
			if (!startTimeText.getText().toString().equals("")) {
				String[] str = currentTime_Start.split("-");
				currentTime_Start = DateUtil2.formatDate(
						Integer.valueOf(str[0]), Integer.valueOf(str[1]),
						Integer.valueOf(str[2]));
			} else {
				currentTime_Start = DateUtil2.getCurrentDate();
			}
			new BirthdayPickerDialog(CellModifyFeedback.this,
					R.style.ActionSheetDialogStyle, new OnBirthdaySetListener() {

						@Override
						public void onBirthdaySet(String birthday) {
							startTimeText.setText(birthday);
						}
					}, currentTime_Start).show();
			break;
		case R.id.rl_feedback_endtime:
			// Works the same way as the start row, but for the end date.
			String currentTime_End = endTimeText.getText().toString();
			if (!endTimeText.getText().toString().equals("")) {
				String[] str = currentTime_End.split("-");
				currentTime_End = DateUtil2.formatDate(Integer.valueOf(str[0]),
						Integer.valueOf(str[1]), Integer.valueOf(str[2]));

			} else {
				currentTime_End = DateUtil2.getCurrentDate();
			}
			new BirthdayPickerDialog(CellModifyFeedback.this,
					R.style.ActionSheetDialogStyle, new OnBirthdaySetListener() {

						@Override
						public void onBirthdaySet(String birthday) {
							endTimeText.setText(birthday);
						}
					}, currentTime_End).show();
			break;
		case R.id.rl_feedback_message:
			// Uses request code 5. It sends the current message along with 2 and 15 as min_limit
			// and max_limit.
			intent = new Intent(this, CellUserInfoEdit.class);
			intent.putExtra("content", messageText.getText().toString());
			intent.putExtra("min_limit", 2);
			intent.putExtra("max_limit", 15);
			startActivityForResult(intent, 5);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (requestCode) {

		
		case 5:
			// Only an OK result that carries data replaces the message. Any other result keeps the
			// old text.
			if (resultCode == Activity.RESULT_OK && intent != null) {
				messageText.setText(intent.getStringExtra("content"));
			}
			break;
		}
	}

}
