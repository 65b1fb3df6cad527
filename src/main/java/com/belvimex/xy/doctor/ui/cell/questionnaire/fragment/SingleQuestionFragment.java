/*
 * Lets the user build a list of single-choice questions, each starting with two empty options, and
 * shows them through a SingleChoiceQuestionAdapter in a TimeLineListView. onCreateView seeds two
 * questions and wires the adapter with a SingleQuestionListener. The add row appends another
 * question, and the listener either removes the last question or sends a title or an option to
 * CellUserInfoEdit. The listener saves the edit target in currentIndex or currentOption before
 * starting the editor. onActivityResult then applies the returned "content" string to that saved
 * target and notifies the adapter.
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
import android.widget.TextView;

import com.belvimex.xy.common.ui.compont.TimeLineListView;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.adapter.SingleChoiceQuestionAdapter;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleOption;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.SingleQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选框等
 */
public final class SingleQuestionFragment extends Fragment implements View.OnClickListener {

    private TimeLineListView questionList;
    private RelativeLayout addQuestionView;
    private TextView answerInfo;
    /**
     * The same list object the adapter displays; it is null before onCreateView and is edited in
     * place so notifications reflect each change.
     */
    List<SingleQuestion> questions;
    /**
     * Index of the question whose title is out for editing; onQuestionEdit writes it and the title
     * result reads it.
     */
    int currentIndex;
    private List<SingleOption> currentOptions;
    /**
     * Option whose text is out for editing. The seeding loops reuse it as a scratch variable, and
     * onOptionEdit reassigns it before each option edit starts.
     */
    SingleOption currentOption;
    private SingleQuestion currentQuestion;
    SingleChoiceQuestionAdapter adapter;

    /**
     * Code 3 marks a title edit and code 4 an option edit, so onActivityResult can apply each
     * result to the right target.
     */
    private final int requestCodeQuestion = 3;
    private final int requestCodeOption = 4;

    private void initView(View rootView) {
        questionList = (TimeLineListView) rootView.findViewById(R.id.question_list);
        addQuestionView = (RelativeLayout) rootView.findViewById(R.id.add_question);
        answerInfo = (TextView) rootView.findViewById(R.id.answer_info);
        // Labels the add row as the action for adding a single-choice question.
        answerInfo.setText("添加单选题");
        addQuestionView.setOnClickListener(this);
    }

    /**
     * Hands out the live list rather than a copy, so it reflects every edit made in this fragment.
     */
    public final List<SingleQuestion> getQuestions() {
        return questions;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case requestCodeQuestion:
                // Only a RESULT_OK result changes the title; a cancelled edit leaves it as it was.
                if (resultCode == Activity.RESULT_OK) {
                    String question = data.getStringExtra("content");
                    questions.get(currentIndex).setTitle(question);
                    adapter.notifyDataSetChanged();
                }
                break;

            case requestCodeOption:
                if (resultCode == Activity.RESULT_OK) {
                    String option = data.getStringExtra("content");
                    // Written through the saved reference, so the owning question's option list
                    // changes without a lookup.
                    currentOption.setText(option);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_question:
                // Every added question gets exactly two empty options, like the seeded ones.
                List<SingleOption> options = new ArrayList<SingleOption>();

                for (int i = 0; i < 2; i++) {
                    SingleOption option = new SingleOption();
                    option.setText("");
                    options.add(option);
                }

                SingleQuestion question = new SingleQuestion();
                question.setTitle("");
                question.setOptions(options);

                questions.add(question);
                // The new question sits in the adapter's own list, so a notification is enough to
                // show it.
                adapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Two questions with two empty options each, giving four blank option rows on first
        // display.
        final int defaultQuestionsCount = 2;
        final int defaultOptionsCount = 2;

        View rootView = inflater.inflate(R.layout.fragment_onemore, container, false);

        initView(rootView);

        // 问题列表数据
        questions = new ArrayList<SingleQuestion>();

        //垫两个题目进去
        for (int i = 0; i < defaultQuestionsCount; i++) {
            // Each seeded question gets its own option list, so edits to one never show up in the
            // other.
            currentOptions = new ArrayList<SingleOption>();
            for (int j = 0; j < defaultOptionsCount; j++) {
                currentOption = new SingleOption();
                currentOption.setText("");
                currentOptions.add(currentOption);
            }

            currentQuestion = new SingleQuestion();
            currentQuestion.setTitle("");
            currentQuestion.setOptions(currentOptions);
            questions.add(currentQuestion);
        }

        // The listener is an anonymous class reading this fragment's fields; onRemoveLast needs
        // the adapter field assigned here.
        adapter = new SingleChoiceQuestionAdapter(getActivity(), questions, R.layout.item_question,
                new SingleQuestionListener() {
                    public void onRemoveLast() {
                        // Removes the final question no matter which row raised the callback.
                        questions.remove(questions.size() - 1);
                        adapter.notifyDataSetChanged();
                    }

                    public void onQuestionEdit(int index) {
                        currentIndex = index;
                        Intent intent = new Intent(getActivity(), CellUserInfoEdit.class);
                        // The editor gets a max_limit of 20, the value used by every launch in
                        // these fragments.
                        intent.putExtra("max_limit", 20);
                        startActivityForResult(intent, requestCodeQuestion);
                    }

                    public void onOptionEdit(SingleOption q) {
                        // Keeps the option object itself, so the result needs no question or
                        // option index.
                        currentOption = q;
                        Intent intent = new Intent(getActivity(), CellUserInfoEdit.class);
                        intent.putExtra("max_limit", 20);
                        startActivityForResult(intent, requestCodeOption);
                    }
                });

        questionList.setAdapter(adapter);

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * 单选问题的编辑接口
     */
    public interface SingleQuestionListener {
        /**
         * onRemoveLast removes the last question, onQuestionEdit gets a title's index, and
         * onOptionEdit gets the option object to edit.
         */
        void onRemoveLast();

        void onQuestionEdit(int index);

        void onOptionEdit(SingleOption option);
    }
}
