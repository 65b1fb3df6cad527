/*
 * Shows tasks in four swipeable pages, one LayTaskSystem per tab (all, doing, unopen, finish). A
 * row of tabs moves the ViewPager when clicked, and each tab's text color and indicator image
 * follow the selected page. onCreate injects the views, sets up the title bar, builds the four
 * pages and starts loading the first. After that, the page-change listener keeps currentIndex in
 * step with the pager and starts loading each newly selected page. A task click on any page sends
 * a request through TaskDispatcher behind a progress dialog; a successful result, like a return
 * from another activity, calls finishLoading on every page and then startLoading on the current
 * one.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.task.TaskDispatcher;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.usercenter.task.view.LayTaskSystem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 任务系统
 */
@ContentView(R.layout.cell_task_system)
public class CellTaskSystem extends CellXiaojingBase {

    /**
     * Injected by xUtils from cell_task_system when x.view().inject runs in onCreate, so these
     * views are null before that call.
     */
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_all)
    TextView tvAll;
    @ViewInject(R.id.tv_doing)
    TextView tvDoing;
    @ViewInject(R.id.tv_unopen)
    TextView tvUnopen;
    @ViewInject(R.id.tv_finish)
    TextView tvFinish;


    @ViewInject(R.id.iv_all)
    ImageView ivAll;
    @ViewInject(R.id.iv_doing)
    ImageView ivDoing;
    @ViewInject(R.id.iv_unopen)
    ImageView ivUnopen;
    @ViewInject(R.id.iv_finish)
    ImageView ivFinish;
    /**
     * Index of the page the pager shows, kept in step by onPageSelected and used to decide which
     * page to reload after a result.
     */
    int currentIndex;
    /**
     * Always holds exactly four pages after onCreate, at positions 0 to 3, matching the tab order
     * used by submit and onPageSelected.
     */
    List<LayTaskSystem> layTasks = new ArrayList<LayTaskSystem>();

    /**
     * Each tab maps to a fixed pager position; the visual tab state is not changed here but by
     * onPageSelected, which fires as a result of setCurrentItem.
     */
    @Event({R.id.rl_all, R.id.rl_doing, R.id.rl_unopen, R.id.rl_finish})
    private void submit(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_doing:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_unopen:
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_finish:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * 设置ViewPaper页面
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough to match them.
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Four once onCreate has filled layTasks, which is why positions 0 to 3 are the only
            // valid pages.
            return layTasks.size();
        }

        // Pages are kept in layTasks for the life of the activity, so removing one from the pager
        // only detaches it and it can be re-added later unchanged.
        @Override
        public void destroyItem(View viewPaper, int position, Object arg2) {
            ((ViewPager) viewPaper).removeView(layTasks.get(position));
        }


        // The same LayTaskSystem instance is attached each time, so its loaded state is kept
        // across detach and reattach.
        @Override
        public Object instantiateItem(View viewPaper, int position) {
            ((ViewPager) viewPaper).addView(layTasks.get(position));
            return layTasks.get(position);
        }

    };


    /**
     * Any activity result, whatever its request or result code, refreshes the task list, since a
     * screen opened from a task may have changed its progress.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page is told to stop loading first, so that only the visible page is restarted;
        // the other pages load again when next selected.
        for (LayTaskSystem item : layTasks) {
            item.finishLoading();
        }
        // Indexes with currentIndex, which relies on layTasks already holding the four pages built
        // in onCreate.
        layTasks.get(currentIndex).startLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is touched; the lines below use tvAll, ivAll and
        // viewPager straight away.
        x.view().inject(this);
        currentIndex = 0;
        // The back button closes this screen, and the right-hand text opens CellTaskReward.
        TitleBarHelper.setupTitleWithRightText(this, "系统任务", "任务奖励", new TitleBarCallback() {
            @Override
            protected void onBackClick(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onRightClick() {
                Intent it = new Intent(CellTaskSystem.this, CellTaskReward.class);
                startActivity(it);
            }
        });
        // Starts with the first tab highlighted, matching currentIndex 0; all four indicator
        // images take the theme color so that later tabs show it when made visible.
        tvAll.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
        ivAll.setBackgroundResource(ThemeConfig.getInstance().themeColor);
        ivDoing.setBackgroundResource(ThemeConfig.getInstance().themeColor);
        ivUnopen.setBackgroundResource(ThemeConfig.getInstance().themeColor);
        ivFinish.setBackgroundResource(ThemeConfig.getInstance().themeColor);

        // The loop index becomes each page's position argument, so page i is the list for tab i.
        for (int i = 0; i < 4; i++) {
            LayTaskSystem item = new LayTaskSystem(this, i, new LayTaskSystem.OnTaskClickListener() {
                @Override
                public void onTaskClick(final int taskId) {
                    // The dialog is built with a cancel-finish listener bound to this activity and
                    // stays up until the dispatcher's callback dismisses it.
                    final ProgressDialog2 progressDialog = new ProgressDialog2(CellTaskSystem.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellTaskSystem.this));
                    progressDialog.show();
                    TaskDispatcher.getInstance().addRequestTask(taskId, new ResultCallback() {
                        @Override
                        public void onResult(final RequestResult result) {
                            // The result is handled on the main thread, because it updates views,
                            // shows toasts and dismisses the dialog, whichever thread the
                            // dispatcher calls back on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the lists are refreshed the same way as after an
                                    // activity result; on failure, ErrorMessageHelper turns the
                                    // result into the toast text and nothing is reloaded.
                                    if (result.getResultCode().isSuccess()) {
                                        PluginBaseActivity.showToast("领取成功");
                                        for (LayTaskSystem item : layTasks) {
                                            item.finishLoading();
                                        }
                                        layTasks.get(currentIndex).startLoading();
                                    } else {
                                        PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                    }
                                    // Dismissed on both success and failure, after the toast.
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            });
            layTasks.add(item);
        }
        // Loads only the first page at startup; the others wait until the user first selects them.
        layTasks.get(currentIndex).startLoading();
        viewPager.setCurrentItem(currentIndex);
        // The adapter is attached after all four pages exist, so getCount already reports four
        // when the pager first asks.
        viewPager.setAdapter(pagerAdapter);
        /**
         * 设置ViewPager装换监听事件
         */
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the page that is already current does nothing, so it neither resets
                // the tabs nor reloads the list.
                if (currentIndex != position) {
                    currentIndex = position;
                    // All four tabs are reset to the plain state first; then only the selected one
                    // gets its indicator shown and theme-colored text.
                    ivAll.setVisibility(View.GONE);
                    tvAll.setTextColor(getResources().getColor(R.color.black_text_color));
                    ivDoing.setVisibility(View.GONE);
                    tvDoing.setTextColor(getResources().getColor(R.color.black_text_color));
                    ivUnopen.setVisibility(View.GONE);
                    tvUnopen.setTextColor(getResources().getColor(R.color.black_text_color));
                    ivFinish.setVisibility(View.GONE);
                    tvFinish.setTextColor(getResources().getColor(R.color.black_text_color));
                    if (position == 0) {
                        ivAll.setVisibility(View.VISIBLE);
                        tvAll.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
                    } else if (position == 1) {
                        ivDoing.setVisibility(View.VISIBLE);
                        tvDoing.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
                    } else if (position == 2) {
                        ivUnopen.setVisibility(View.VISIBLE);
                        tvUnopen.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
                    } else if (position == 3) {
                        ivFinish.setVisibility(View.VISIBLE);
                        tvFinish.setTextColor(getResources().getColor(ThemeConfig.getInstance().themeColor));
                    }

                    // Each time the user moves to a different page, that page starts loading
                    // again, which is how pages skipped by a refresh get up to date.
                    layTasks.get(position).startLoading();
                }
            }
        });
    }


}
