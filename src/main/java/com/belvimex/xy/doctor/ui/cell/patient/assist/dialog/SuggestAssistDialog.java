/*
 * Shows one suggestion with its author in a dialog that closes on a touch outside it. onCreate
 * looks up the title, type tag, content and doctor views, then picks a style by the runtime class
 * of the stored TimesLinesBase. Mood, food and sports suggestions each get their own title, tag
 * text, color and tag background. Content and creator name are filled the same way for all three.
 */
package com.belvimex.xy.doctor.ui.cell.patient.assist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.ScrollableTextHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyFoodsInfo;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyMoodInfo;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEySportsInfo;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimesLinesBase;

/**
 * 建议智能辅助dialog
 * 
 */
public final class SuggestAssistDialog extends Dialog {
	private Context context;

	TimesLinesBase suggestion;

	public SuggestAssistDialog(Context context, TimesLinesBase suggestion, int defStyle) {
		super(context, R.style.TipPlan);
		this.context = context;
		this.suggestion = suggestion;
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_suggest_assist);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		TextView tvType = (TextView) findViewById(R.id.suggest_type);
		TextView tvContent = (TextView) findViewById(R.id.mood_content);
		TextView tvDoctor = (TextView) findViewById(R.id.doctor_name);

		// The three checks are separate ifs, not else-ifs; an object of none of these classes
		// leaves all four views as the layout defines them, and only the call that passes the
		// content view to ScrollableTextHelper still runs.
		if (suggestion instanceof PwEyMoodInfo) {
			PwEyMoodInfo mood = (PwEyMoodInfo) suggestion;
			tvTitle.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_month_color));
			tvTitle.setText("心情建议");

			tvType.setText("心情");
			tvType.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_month_color));
			tvType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_select_tip_shape);
			
			tvContent.setText(mood.getContent());
			tvDoctor.setText(mood.getCreated_name());
		}
		// Food suggestions use the week color and tag shape, mood uses the month pair and sports
		// the day pair.
		if (suggestion instanceof PwEyFoodsInfo) {
			PwEyFoodsInfo food = (PwEyFoodsInfo) suggestion;
			tvTitle.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_week_color));
			tvTitle.setText("饮食建议");

			tvType.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_week_color));
			tvType.setText("饮食");
			tvType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_week_select_tip_shape);
			tvContent.setText(food.getContent());
			tvDoctor.setText(food.getCreated_name());
		}
		if (suggestion instanceof PwEySportsInfo) {
			PwEySportsInfo sport = (PwEySportsInfo) suggestion;
			tvTitle.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_day_color));
			tvTitle.setText("运动建议");

			tvType.setText("运动");
			tvType.setTextColor(context.getResources().getColor(R.color.pharmacy_plan_day_color));
			tvType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_select_tip_shape);
			tvContent.setText(sport.getContent());
			tvDoctor.setText(sport.getCreated_name());
		}
		// Runs for every suggestion type, after whichever branch set the content.
		ScrollableTextHelper.setScrollableMaxHeight(context, tvContent);
	}

}
