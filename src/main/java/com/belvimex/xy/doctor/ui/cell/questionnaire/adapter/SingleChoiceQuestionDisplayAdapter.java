/*
 * Shows finished single-choice questions read-only. Each row has a one-based type label, the
 * title, a delete control and a nested option list backed by a new SingleChoiceOptionAdapter.
 * Deleting reports the row's position to the ItemRemoveListener.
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
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleOption;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleQuestion;

import java.util.List;

/**
 * Display finished Single Question (ListView)
 */
public final class SingleChoiceQuestionDisplayAdapter extends BaseItemAdapter {

	private Context context;
	private TimeLineListView optionList;
	private TextView typeView;
	private ImageView deleteButton;
	private TextView infoView;

	private List<SingleQuestion> questions;

	private SingleChoiceOptionAdapter optionAdapter;

	/**
	 * Receives the position of the deleted row; every row here has an active delete control, not
	 * only the last.
	 */
	CellCreateQuestionnaire.ItemRemoveListener listener;

	public SingleChoiceQuestionDisplayAdapter(Context context, List<SingleQuestion> items,
											  int resId, CellCreateQuestionnaire.ItemRemoveListener listener) {
		super(context, items, R.layout.item_one_more_question);
		this.context = context;
		this.questions = items;
        this.listener = listener;
	}

	@Override
	public void bindView(ViewHolder holder, final Object obj, final int position) {
		final SingleQuestion question = (SingleQuestion) obj;

		optionList = (TimeLineListView) holder.findView(R.id.item_list);
		typeView = (TextView) holder.findView(R.id.question_type);
		deleteButton = (ImageView) holder.findView(R.id.delete);
		infoView = (TextView) holder.findView(R.id.question_info);

		typeView.setText("单选题" + (position + 1));
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is the one captured when the row was last bound.
				listener.onRemove(position);
			}
		});

		infoView.setText(question.getTitle());

		// obj is the same object as question, so these are that question's options.
		List<SingleOption> options = ((SingleQuestion) obj).getOptions();
		// A new option adapter is created on every bind, so the nested list shows the options of
		// the question currently at this position.
		optionAdapter = new SingleChoiceOptionAdapter(context, options, R.layout.item_one_more_child);
		optionList.setAdapter(optionAdapter);

	}

}
