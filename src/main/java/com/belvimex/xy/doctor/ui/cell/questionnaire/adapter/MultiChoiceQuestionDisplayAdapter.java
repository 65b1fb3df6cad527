/*
 * Shows finished multiple-choice questions read-only. Each row gets a one-based type label, the
 * question title, a delete control and a nested option list backed by a new
 * MultiChoiceOptionAdapter. Deleting reports the row's position to the ItemRemoveListener.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.CellCreateQuestionnaire;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.MultiOption;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.MultiQuestion;

import java.util.List;

/**
 * Display finished Multiple Choice question (ListView)
 */
public final class MultiChoiceQuestionDisplayAdapter extends BaseItemAdapter {

	private Context context;
	private TimeLineListView optionList;
	private TextView typeView;
	private ImageView deleteButton;
	private TextView infoView;

	private List<MultiQuestion> questions;

	private MultiChoiceOptionAdapter optionAdapter;

	/**
	 * Receives the position of the row whose delete control was clicked. Unlike in the editing
	 * adapters, every row here has an active delete control.
	 */
	CellCreateQuestionnaire.ItemRemoveListener listener;

	public MultiChoiceQuestionDisplayAdapter(Context context, List<MultiQuestion> items,
											 int resId, CellCreateQuestionnaire.ItemRemoveListener listener) {
		super(context, items, R.layout.item_one_more_question);
		this.context = context;
		this.questions = items;
        this.listener = listener;
	}

	@Override
	public void bindView(ViewHolder holder, final Object obj, final int position) {
		final MultiQuestion question = (MultiQuestion) obj;
		
		optionList = (TimeLineListView) holder.findView(R.id.item_list);
		typeView = (TextView) holder.findView(R.id.question_type);
		deleteButton = (ImageView) holder.findView(R.id.delete);
		infoView = (TextView) holder.findView(R.id.question_info);
		
		// The number is one-based, so position 0 reads as 1.
		typeView.setText("多选题" + (position + 1));
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is captured at bind time, so the reported index is the one this row
				// had at its latest bind.
				listener.onRemove(position);
			}
		});
		infoView.setText(question.getTitle());

		List<MultiOption> options = question.getOptions();
		// A new option adapter is created on every bind, so the nested list always reflects the
		// options of the question now at this position.
		optionAdapter = new MultiChoiceOptionAdapter(context, options, R.layout.item_one_more_child);
		optionList.setAdapter(optionAdapter);
		
	}

}
