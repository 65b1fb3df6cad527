/*
 * Shows a mood score and its text in a dialog that closes on a touch outside it; both strings come
 * straight from the constructor, and onCreate puts them into the layout's views under a fixed
 * title.
 */
package com.belvimex.xy.doctor.ui.cell.patient.assist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.ScrollableTextHelper;
import com.belvimex.xy.doctor.R;

/**
 * 心情智能辅助dialog
 * 
 */
public final class MoodAssistDialog extends Dialog {
	private Context context;
	private String content;
	private String score;

	public MoodAssistDialog(Context context, String score, String content, int defStyle) {
		super(context, R.style.TipPlan);
		this.context = context;
		this.score = score;
		this.content = content;
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_mood_assist);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("心情");
		TextView tvContent = (TextView) findViewById(R.id.mood_content);
		tvContent.setText(content);
		((TextView) findViewById(R.id.score)).setText(score);
		// The helper gets the content view only after its text is set, and the score view is not
		// passed to it.
		ScrollableTextHelper.setScrollableMaxHeight(context, tvContent);
	}

}
