/*
 * Lists short-answer questions for editing, one row per question text, with a one-based number,
 * the text and a delete control. A click on the text reports the row's position for editing. A
 * click on delete reports only a request to remove the last question.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.xy.common.ui.adapter.BaseItemAdapter;
import com.belvimex.xy.common.ui.adapter.ViewHolder;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.fragment.ShortAnswerFragment;

import java.util.List;

/**
 * Interface for editing short answer questions
 */
public final class ShortAnswerAdapter extends BaseItemAdapter {

	private TextView shortAnswerView;
	private TextView answerEdit;
	private ImageView deleteButton;

	/**
	 * Only the delete-visibility check reads this list; the row text comes from the object passed
	 * to bindView.
	 */
	private List<String> answers;

	ShortAnswerFragment.ShortAnswerListener listener;

	public ShortAnswerAdapter(Context context, List<String> items, int resId,
			ShortAnswerFragment.ShortAnswerListener listener) {
		super(context, items, R.layout.item_short_answer);
		this.answers = items;
		this.listener = listener;
	}

	/**
	 * Replacing this list changes which row counts as last for the delete control, but it does not
	 * change the rows that are bound.
	 */
	public void setAnswers(List<String> answers) {
		this.answers = answers;
	}

	@Override
	public void bindView(ViewHolder holder, Object obj, final int position) {
		final String answer =  (String) obj;

		deleteButton = (ImageView) holder.findView(R.id.delete);
		answerEdit = (TextView) holder.findView(R.id.ed_add_answer);
		shortAnswerView = (TextView) holder.findView(R.id.shortAnswer);

		// Delete appears only on the last row, and only when there are two or more answers. With 2
		// answers, row 1 shows it; with 1 answer, no row does.
		if (answers.size() - 1 != 0) {
			// deleteButton is only visible for the last question of
			// questionnaire
			if (position == (answers.size() - 1)) {
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		} else {
			deleteButton.setVisibility(View.GONE);
		}

		shortAnswerView.setText("简答题" + (position + 1));

		answerEdit.setText(answer);

		answerEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onQuestionEdit(position);
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Carries no position: the listener decides which entry goes, and the visibility
				// rule above exposes this control only on the last row.
				listener.onRemoveLast();
			}
		});

	}
	
	
}
