/*
 * Keeps an editable list of short-answer strings, starting with two empty entries, and shows them
 * with a ShortAnswerAdapter in a TimeLineListView. Adding an entry or removing the last one
 * changes the answers list and then builds a new adapter over it through bindAdapter. Editing goes
 * through CellUserInfoEdit. onQuestionEdit records the row in currentIndex, and onActivityResult
 * stores the returned "content" string at that position and refreshes the current adapter.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.adapter.ShortAnswerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加问答题等简答
 */
public final class ShortAnswerFragment extends Fragment implements View.OnClickListener {
    private TimeLineListView listView;
    private ShortAnswerAdapter adapter;
    private RelativeLayout addButton;
    /**
     * Live list given to each adapter built here; getAnswers returns it directly.
     */
    private List<String> answers;
    /**
     * Number of empty entries seeded each time the view is created.
     */
    private int defaultCount = 2;
    private int currentIndex;

    private final int requestCodeAnswer = 1;

    /**
     * Replaces the adapter outright rather than notifying it, so each call creates a new
     * ShortAnswerAdapter and listener over the same list.
     */
    private void bindAdapter() {
        adapter = new ShortAnswerAdapter(getActivity(), answers, R.layout.item_short_answer,
                new ShortAnswerListener() {
                    public void onRemoveLast() {
                        // Drops the last entry whichever row asked, then rebinds so the view shows
                        // the shorter list.
                        answers.remove(answers.size() - 1);
                        bindAdapter();
                    }

                    public void onQuestionEdit(int index) {
                        // Remembered across the editor launch so the result can be written back to
                        // this row.
                        currentIndex = index;
                        Intent intent = new Intent(getActivity(), CellUserInfoEdit.class);
                        intent.putExtra("max_limit", 20);
                        startActivityForResult(intent, requestCodeAnswer);
                    }
                });

        listView.setAdapter(adapter);
    }

    private void initView(View rootView) {
        listView = (TimeLineListView) rootView.findViewById(R.id.short_answer_list);
        addButton = (RelativeLayout) rootView.findViewById(R.id.add_short_answer);

        addButton.setOnClickListener(this);
    }

    public final List<String> getAnswers() {
        return answers;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case requestCodeAnswer:
                if (resultCode == Activity.RESULT_OK) {
                    String answer = data.getStringExtra("content");
                    // Overwrites the entry at the recorded index. For example, editing row 1 of
                    // ["", ""] with "yes" gives ["", "yes"].
                    answers.set(currentIndex, answer);
                    adapter.setAnswers(answers);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_short_answer:
                // New entries start empty, like the seeded ones, and rebinding makes them appear.
                answers.add("");
                bindAdapter();
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shortanswer, container, false);
        initView(rootView);

        // 回答列表数据
        answers = new ArrayList<String>();

        // Seeding runs on every view creation, so the list restarts at two empty entries whenever
        // the view is rebuilt.
        for (int i = 0; i < defaultCount; i++) {
            answers.add("");
        }

        bindAdapter();

        return rootView;
    }

    /**
     * 简答  列表
     */
    public interface ShortAnswerListener {
        /**
         * onRemoveLast removes the final entry, and onQuestionEdit receives the row to edit.
         */
        void onRemoveLast();

        void onQuestionEdit(int index);
    }
}
