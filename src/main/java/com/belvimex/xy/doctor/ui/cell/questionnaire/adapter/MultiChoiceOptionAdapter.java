/*
 * Shows the options of a finished multiple-choice question read-only, one row per option, with a
 * position-derived label beside the option text. MultiChoiceQuestionDisplayAdapter creates one of
 * these for each question row it binds.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.MultiOption;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.OptionLabel;

import java.util.List;

/**
 * Display option() in finished Multiple Question(object) in a list
 */
public final class MultiChoiceOptionAdapter extends BaseItemAdapter {

	private TextView optionLabel;
	private TextView optionText;
	private List<MultiOption> options;

	public MultiChoiceOptionAdapter(Context context, List items, int resId) {
		super(context, items, R.layout.item_one_more_child);
		this.options = items;
	}

	@Override
	public void bindView(ViewHolder holder, Object obj, int position) {
		MultiOption option = (MultiOption) obj;

		optionLabel = (TextView) holder.findView(R.id.option);
		optionText = (TextView) holder.findView(R.id.option_textview);

		// Uses the same labelling as the editing rows: the OptionLabel constant at this position,
		// so the option count must stay within the number of constants.
		optionLabel.setText("选项" + OptionLabel.values()[position]);
		optionText.setText(option.getText());

	}

}
