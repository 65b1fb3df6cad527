/*
 * Binds one editable row per option of a single-choice question. Each row shows a position-derived
 * label and the option's text. A click on the text sends the position and option to the listener
 * that SingleChoiceQuestionAdapter supplies, which forwards the option to the fragment.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.OptionLabel;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleOption;

import java.util.List;

/**
 * Interface for editing option content (on input view) of Single question
 */
public final class SingleChoiceItemAdapter extends BaseItemAdapter {

	private TextView optionLabel;
	private TextView optionEdit;
	private List<SingleOption> options;

	/**
	 * Receives option-text clicks. The question adapter creates a new one whenever it rebinds a
	 * row's options.
	 */
	SingleChoiceQuestionAdapter.SingleChoiceOptionListener listener;

	public SingleChoiceItemAdapter(Context context, List<SingleOption> items, int resId, SingleChoiceQuestionAdapter.SingleChoiceOptionListener listener) {
		super(context, items, R.layout.item_question_item);
		this.options = items;
		this.listener = listener;
	}

	@Override
	public void bindView(ViewHolder holder, final Object obj, final int position) {
		final SingleOption option = (SingleOption) obj;

		optionLabel = (TextView) holder.findView(R.id.option);
		optionEdit = (TextView) holder.findView(R.id.et_option);

		// The label suffix is the OptionLabel constant at this position, so there can be no more
		// options than constants. The second option, for example, uses values()[1].
		optionLabel.setText("选项" + OptionLabel.values()[position]);
		optionEdit.setText(option.getText());
		optionEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Position and option are captured at bind time, so the click reports this row's
				// values from its latest bind.
				listener.onOptionEdit(position, option);
			}
		});



	}

}
