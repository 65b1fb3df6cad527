/*
 * Shows one question and the doctors' answers to it as a list. onCreate reads questionId and calls
 * loadQuestionPriv, which fetches the question's details and on success calls loadQuestions for
 * the answer list; that order matters because the list header and title bar read questionPriv.
 * Both callbacks post their work to the UI thread, and a failure shows the retry view only when no
 * rows are shown. A change listener records question ids so onResume reloads through refresh only
 * after a change. Tapping an answer opens CellQuestionChatDetail2 for that doctor.
 */
package com.belvimex.xy.doctor.ui.cell.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog.CancelFinishListener;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.ChangeListener;
import com.belvimex.xy.doctor.engine.question.b.IdSets;
import com.belvimex.xy.doctor.engine.question.b.PlatQuestionDoctorListCallback;
import com.belvimex.xy.doctor.engine.question.b.QuestionPrivCallback;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.doctor.engine.question.bean.Getquestionpriv;
import com.belvimex.xy.doctor.ui.cell.question.adapter.QuestionDoctorAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 
 * 问答列表详情
 * 
 */
@ContentView(R.layout.cell_question_detail_list)
public class CellQuestionListDetail extends CellXiaojingBase {

    /**
     * The adapter is built over this same instance, so later loads clear and refill it in place
     * instead of replacing it; a new list object would not reach the adapter.
     */
    List<Getplatquestiondoctorlist> questions = new CopyOnWriteArrayList<Getplatquestiondoctorlist>();

    // title
    Getquestionpriv questionPriv;

    @ViewInject(value = R.id.root_layout)
    private RelativeLayout rootLayout;

    /**
     * Comes from the intent extra, 0 when the extra is absent; it is sent to both queries and to
     * the chat screen.
     */
    int questionId;

    // body
    @ViewInject(value = R.id.question_listview)
    ListView questionListView;// 问答列表
    @ViewInject(value = R.id.no_question_layout)
    RelativeLayout noQuestionLayout;// 无数据

    private QuestionDoctorAdapter questionAdapter;

    @Event(value = {})
    private void submit(View v) {

        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        questionId = getIntent().getIntExtra("questionId", 0);

        String action = getIntent().getStringExtra("message");
        if (action != null) {
            if (action.equals("update")) {
                getIntent().getIntExtra("messageId", 0);
            }
        }

        // Registered for the activity's whole life and removed in onDestroy; what it records
        // drives the reload in onResume.
        QuestionRequests.getInstance().addListener(consultListener);

        rootLayout.setBackgroundResource(R.color.doctor_background_color);
        questionListView.setBackgroundResource(R.color.doctor_background_color);

        // The retry view reruns refresh, which starts from the details request when questionPriv
        // is still null.
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        ((ImageView) noQuestionLayout.findViewById(R.id.no_data)).setBackgroundResource(ThemeConfig.getInstance().noDataBackground);

        TitleBarHelper.setupTitleWithRightText(this, "", "", new TitleBarCallback() {

            @Override
            protected void onRightClick() {
            }

            @Override
            protected void onBackClick(Activity context) {
                context.finish();
            }
        });
        // Starts the load chain: details first, then the answer list.
        loadQuestionPriv();
    }

    /**
     * Fetches the question's details, then its list. On failure the retry view shows when no rows
     * are shown.
     */
    final void loadQuestionPriv() {
        // Each load opens its own dialog and dismisses it in the callback on both the success and
        // failure paths.
        final ProgressDialog2 progressDialog = new ProgressDialog2(
                CellQuestionListDetail.this, getResources().getString(
                R.string.progress_wait), true,
                new CancelFinishListener(CellQuestionListDetail.this));

        progressDialog.show();

        QuestionRequests.getInstance().queryQuestionPriv(questionId,
                new QuestionPrivCallback() {
                    @Override
                    public void onResult(
                            final RequestContentResult<Getquestionpriv> result) {
                        // The result is handled on the UI thread because every branch below
                        // changes views.
                        CellQuestionListDetail.this
                                .runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (result.getResultCode()
                                                .isSuccess()) {

                                            questionPriv = result.getContent();

                                            // loadQuestions opens its own dialog before this one
                                            // is dismissed below, so a wait dialog stays shown
                                            // between the two requests.
                                            loadQuestions();

                                        } else {

                                            // On failure, rows already shown are kept and the
                                            // retry view hidden; with no rows, the retry view
                                            // replaces both the list and the empty view.
                                            if (questions.size() > 0) {
                                                RefreshViews.hideRefresh(CellQuestionListDetail.this);
                                            } else {
                                                RefreshViews.showRefresh(CellQuestionListDetail.this);
                                                noQuestionLayout.setVisibility(View.GONE);
                                                questionListView.setVisibility(View.GONE);
                                            }

                                            PluginBaseActivity.showToast(
                                                    ErrorMessageHelper
                                                            .getErrorMessage(result));
                                        }
                                        progressDialog.dismiss();
                                    }
                                });
                    }
                });
    }

    final void loadQuestions() {
        final ProgressDialog2 progressDialog = new ProgressDialog2(
                CellQuestionListDetail.this, getResources().getString(
                R.string.progress_wait), true,
                new CancelFinishListener(CellQuestionListDetail.this));
        progressDialog.show();

        // The arguments 0 and Integer.MAX_VALUE are fixed; this screen makes no further list
        // requests beyond this one call per load.
        QuestionRequests.getInstance().queryPlatDoctors(questionId, 0,
                Integer.MAX_VALUE,
                new PlatQuestionDoctorListCallback() {
                    @Override
                    public void onResult(
                            final RequestContentResult<List<Getplatquestiondoctorlist>> result) {
                        CellQuestionListDetail.this
                                .runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result.getResultCode()
                                                .isSuccess()) {

                                            // Clearing and refilling in place keeps the list
                                            // instance the adapter holds.
                                            questions.clear();

                                            questions.addAll(result.getContent());

                                            // The header is built only on the first successful
                                            // load; on later loads the count is above 0, so the
                                            // header text set here is kept as first filled.
                                            if (questionListView.getHeaderViewsCount() <= 0) {
                                                LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                                        .inflate(
                                                                R.layout.item_question_detail_header,
                                                                null);

                                                // The header is added before setAdapter runs on this
                                                // same first load, which older ListView versions
                                                // require.
                                                questionListView
                                                        .addHeaderView(layout);

                                                TextView title = (TextView) layout.findViewById(R.id.tv_title);
                                                TextView departmentName = (TextView) layout.findViewById(R.id.department_name);
                                                TextView disease = (TextView) layout.findViewById(R.id.tv_disease);
                                                TextView date = (TextView) layout.findViewById(R.id.tv_date);
                                                title.setText(questionPriv.getQuestion_content());
                                                // When isNotBlank reports false for the department
                                                // name, a fixed placeholder text is shown instead.
                                                if (!CheckUtil.isNotBlank(questionPriv.getDepartment_name())) {
                                                    departmentName.setText("未填写");
                                                } else {
                                                    departmentName.setText(questionPriv
                                                            .getDepartment_name());
                                                }
                                                disease.setText(questionPriv
                                                        .getDisease_name());
                                                date.setText(questionPriv
                                                        .getCreate_time());
                                            }

                                            // The list stays visible even with no rows, so the
                                            // header with the question details remains on screen
                                            // above the empty view.
                                            if (questions.size() > 0) {
                                                noQuestionLayout
                                                        .setVisibility(View.GONE);
                                            } else {
                                                noQuestionLayout
                                                        .setVisibility(View.VISIBLE);
                                            }

                                            questionListView
                                                    .setVisibility(View.VISIBLE);
                                            RefreshViews.hideRefresh(CellQuestionListDetail.this);

                                            // The adapter and click listener are created once;
                                            // later loads only notify the adapter of the refilled
                                            // list.
                                            if (questionAdapter == null) {
                                                questionAdapter = new QuestionDoctorAdapter(
                                                        CellQuestionListDetail.this,
                                                        questions,
                                                        R.layout.item_question_detail_list);
                                                questionListView
                                                        .setAdapter(questionAdapter);

                                                questionListView
                                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                                            @Override
                                                            public void onItemClick(
                                                                    AdapterView<?> parent,
                                                                    View view,
                                                                    int position,
                                                                    long id) {
                                                                // Position 0 is the header, so answer rows start at
                                                                // 1 and map to index position minus 1; tapping
                                                                // position 3 opens questions.get(2).
                                                                if (position != 0) {
                                                                    Intent intent = new Intent(
                                                                            CellQuestionListDetail.this,
                                                                            CellQuestionChatDetail2.class);
                                                                    intent.putExtra(
                                                                            "questionId",
                                                                            questionId);
                                                                    // The chat screen is told which doctor by that
                                                                    // doctor's uid.
                                                                    intent.putExtra(
                                                                            "docId",
                                                                            questions.get(
                                                                                    position -
                                                                                            1)
                                                                                    .getDoctor()
                                                                                    .getUid());
                                                                    intent.putExtra(
                                                                            "question_type",
                                                                            0);
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        });

                                            } else {
                                                questionAdapter
                                                        .notifyDataSetChanged();
                                            }

                                            // Rebuilt on every successful load, titling the screen
                                            // with the asker's nickname followed by a fixed
                                            // suffix.
                                            TitleBarHelper.setupTitleWithRightText(
                                                    CellQuestionListDetail.this,
                                                    questionPriv
                                                            .getCreate_nickname()
                                                            + "的提问", "",
                                                    new TitleBarCallback() {

                                                        @Override
                                                        protected void onRightClick() {

                                                        }

                                                        @Override
                                                        protected void onBackClick(
                                                                Activity context) {
                                                            context.finish();
                                                        }
                                                    });
                                        } else {

                                            // Same failure handling as in loadQuestionPriv: keep
                                            // rows if any, otherwise show only the retry view.
                                            if (questions.size() > 0) {
                                                RefreshViews.hideRefresh(CellQuestionListDetail.this);
                                            } else {
                                                RefreshViews.showRefresh(CellQuestionListDetail.this);
                                                questionListView
                                                        .setVisibility(View.GONE);
                                                noQuestionLayout
                                                        .setVisibility(View.GONE);
                                            }

                                            PluginBaseActivity.showToast(ErrorMessageHelper
                                                    .getErrorMessage(result));

                                        }

                                        // Runs after either branch, so the dialog never outlives
                                        // the request.
                                        progressDialog.dismiss();
                                    }
                                });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the shared manager would keep
        // calling into this finished activity.
        QuestionRequests.getInstance().removeListener(consultListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyt = event.getKeyCode();
        switch (keyt) {
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collects question ids reported by consultListener between resumes.
     */
    private IdSets consultStore = new IdSets();

    /**
     * Added ids go to the primary set and removed ids to the secondary set; onResume reads both.
     */
    private ChangeListener consultListener = new ChangeListener() {
        @Override
        public void onAdded(int questionId) {
            consultStore.addPrimaryId(questionId);
        }

        @Override
        public void onRemoved(int questionId) {
            consultStore.addSecondaryId(questionId);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but the sets are normally empty then, so the
        // first load is not repeated; a reload happens only after an add or remove was reported.
        if (consultStore.getSecondaryIds().size() > 0
                || consultStore.getPrimaryIds().size() > 0) {
            refresh();
            // Cleared after the reload starts, so the next resume reloads only if new ids arrive.
            consultStore.clear();
        }
    }

    /**
     * Scrolls to the top, empties the list and notifies the adapter so old rows vanish at once,
     * then reloads.
     */
    final void refresh() {
        questionListView.setSelection(0);

        questions.clear();
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }

        // The header and title read questionPriv, so its details are fetched first if missing.
        if (questionPriv == null) {
            loadQuestionPriv();
            return;
        }

        loadQuestions();
    }
}
