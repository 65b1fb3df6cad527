/*
 * Binds one editable row per option of a multiple-choice question. Each row shows a label taken
 * from the option's position, plus the option's current text. A click on the text sends that
 * position and option to the listener that MultiChoiceQuestionAdapter supplies, and that listener
 * passes the option on to the fragment.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.MultiOption;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.OptionLabel;

import java.util.List;

/**
 * User interface for editing option content (on input view) of Multiple question
 */
public final class MultiChoiceItemAdapter extends BaseItemAdapter {

	private TextView optionLabel;
	private TextView optionEdit;
	private List<MultiOption> options;

	/**
	 * Receives option-text clicks. The question adapter builds a new one each time it rebinds a
	 * row's option list.
	 */
	MultiChoiceQuestionAdapter.MultiChoiceOptionListener listener;

	public MultiChoiceItemAdapter(Context context, List<MultiOption> items,
								  int resId, MultiChoiceQuestionAdapter.MultiChoiceOptionListener listener) {
		super(context, items, R.layout.item_question_item);
		this.options = items;
		this.listener = listener;
	}

	@Override
	public void bindView(ViewHolder holder, final Object obj, final int position) {
		final MultiOption option = (MultiOption) obj;

		optionLabel = (TextView) holder.findView(R.id.option);
		optionEdit = (TextView) holder.findView(R.id.et_option);

		// The label suffix is the OptionLabel constant at this position, so position must be below
		// the number of constants or the lookup throws. The third option, for example, uses
		// values()[2].
		optionLabel.setText("选项" + OptionLabel.values()[position]);
		optionEdit.setText(option.getText());
		optionEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Position and option are fixed when the row is bound, so the click reports the
				// values from this row's latest bind.
				listener.onOptionEdit(position, option);
			}
		});


	}

}
