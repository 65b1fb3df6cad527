/*
 * Shows the options of a finished single-choice question read-only, one row per option, with a
 * position-derived label beside the text. SingleChoiceQuestionDisplayAdapter builds one for each
 * question row.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.OptionLabel;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleOption;

import java.util.List;

/**
 * Display option() in finished Single Question(object) in a list
 */
public final class SingleChoiceOptionAdapter extends BaseItemAdapter {

	private TextView optionLabel;
	private TextView optionText;
	private List<SingleOption> options;

	public SingleChoiceOptionAdapter(Context context, List items, int resId) {
		super(context, items, R.layout.item_one_more_child);
		this.options = items;
	}

	@Override
	public void bindView(ViewHolder holder, Object obj, int position) {
		SingleOption option = (SingleOption) obj;

		optionLabel = (TextView) holder.findView(R.id.option);
		optionText = (TextView) holder.findView(R.id.option_textview);

		// Same labelling rule as the editing rows: the position must stay below the number of
		// OptionLabel constants.
		optionLabel.setText("选项" + OptionLabel.values()[position]);
		optionText.setText(option.getText());

	}

}
