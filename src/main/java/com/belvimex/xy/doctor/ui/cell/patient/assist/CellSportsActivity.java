/*
 * Shows a patient's step records for a chosen date as a line chart, with a total and a per-day
 * average, and tabs for day, week, month and year views. The tab sets type (0 to 3) and the title
 * bar's date picker sets time. Each change calls loadSports, which fetches data from
 * PatientManager on a background thread and applies the result on the UI thread. The patient,
 * start date and start tab come from the intent extras "user", "time" and "type", and user must be
 * set before the first loadSports call because the request reads its uid. When the server rejects
 * a date after today, time goes back to previousTime.
 */
package com.belvimex.xy.doctor.ui.cell.patient.assist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.engine.util.MathUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.engine.ErrorCode;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.chart.LineChartBuilder;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.callback.SportsGroupCallback;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyUserSports;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.engine.patmanage.bean.UserSportsGroup;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CellSportsActivity extends CellXiaojingBase {

    /**
     * Container the chart view is placed into after each successful load, replacing the previous
     * chart.
     */
    @ViewInject(R.id.graph)
    LinearLayout graphLayout;

    /**
     * Content area, hidden when a load returns no records or an error code.
     */
    @ViewInject(R.id.all)
    View allView;

    /**
     * Each tab handler clears all four tabs before marking its own, so exactly one tab looks
     * selected. It then reloads with the new type for the current time.
     */
    @Event(R.id.day)
    private void dayClick(View v) {
        resetTabs();

        dayView.setSelected(true);
        dayView.setTextColor(getResources().getColor(R.color.white_text_color));
        // Type 0 is the day view, and week, month and year use 1, 2 and 3; loadSports sends the
        // value to the server as a string.
        type = 0;
        loadSports();
    }

    @Event(R.id.week)
    private void weekClick(View v) {
        resetTabs();

        weekView.setSelected(true);
        weekView.setTextColor(getResources().getColor(R.color.white_text_color));
        type = 1;
        loadSports();
    }

    @Event(R.id.moon)
    private void moonClick(View v) {
        resetTabs();

        monthView.setSelected(true);
        monthView.setTextColor(getResources().getColor(R.color.white_text_color));
        type = 2;
        loadSports();
    }

    @Event(R.id.year)
    private void yearClick(View v) {
        resetTabs();

        yearView.setSelected(true);
        yearView.setTextColor(getResources().getColor(R.color.white_text_color));
        type = 3;
        loadSports();
    }

    @ViewInject(R.id.day)
    TextView dayView;
    @ViewInject(R.id.week)
    TextView weekView;
    @ViewInject(R.id.moon)
    TextView monthView;
    @ViewInject(R.id.year)
    TextView yearView;

    @ViewInject(R.id.total_step_count)
    TextView totalStepCountView;
    @ViewInject(R.id.average_step_count)
    TextView averageStepCountView;

    /**
     * Records from the last successful fetch; its size sets the length of the chart's label and
     * value arrays.
     */
    List<PwEyUserSports> sportsList;
    /**
     * Date string sent with each request, taken from the "time" extra or the date picker. When it
     * is blank, the picker opens on today's date.
     */
    String time;
    /**
     * Date before the latest picker change, restored when the server reports that the picked date
     * is after today.
     */
    String previousTime;
    private PwUser user;
    private int type;

    /**
     * Returns all four tabs to unselected with dark text; the tab handlers call this before
     * selecting one.
     */
    private void resetTabs() {
        dayView.setSelected(false);
        dayView.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
        weekView.setSelected(false);
        weekView.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
        monthView.setSelected(false);
        monthView.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
        yearView.setSelected(false);
        yearView.setTextColor(getResources().getColor(R.color.text_dark_black_text_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before xUtils injection so the annotated views can be found in
        // it.
        this.setContentView(R.layout.cell_sports);

        x.view().inject(this);

        time = getIntent().getStringExtra("time");
        // Defaults to the day view when the extra is absent.
        type = getIntent().getIntExtra("type", 0);

        // The refresh view appears after an error-code result, and tapping it repeats the same
        // load.
        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSports();
            }
        });

        TitleBarHelper.setupTitleWithRightText(this, "运动记录", "日期", new TitleBarCallback() {
            @Override
            protected void onRightClick() {
                super.onRightClick();
                BirthdayPickerDialog dialog = new BirthdayPickerDialog(CellSportsActivity.this, R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdaySetListener() {

                    @Override
                    public void onBirthdaySet(String datePicker) {
                        // Saving the old date first lets loadSports roll back a date that the
                        // server rejects.
                        previousTime = time;
                        time = datePicker;
                        loadSports();
                    }
                }, CheckUtil.isNotBlank(time) ? time : DateUtil2.getCurrentDate());
                dialog.show();
            }
        });

        // Highlights only the starting tab, and the single fetch happens below; a type outside 0
        // to 3 leaves no tab selected.
        switch (type) {
            case 0:
                dayView.setSelected(true);
                dayView.setTextColor(getResources().getColor(R.color.white_text_color));
                break;
            case 1:
                weekView.setSelected(true);
                weekView.setTextColor(getResources().getColor(R.color.white_text_color));
                break;
            case 2:
                monthView.setSelected(true);
                monthView.setTextColor(getResources().getColor(R.color.white_text_color));
                break;
            case 3:
                yearView.setSelected(true);
                yearView.setTextColor(getResources().getColor(R.color.white_text_color));
                break;
        }

        // Read before loadSports because the request uses user.getUid().
        user = (PwUser) getIntent().getSerializableExtra("user");
        loadSports();
    }

    final void loadSports() {
        // The dialog stays up for the whole fetch, and every path through the UI-thread callback
        // ends by dismissing it.
        final ProgressDialog2 progressDialog = new ProgressDialog2(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
        progressDialog.show();
        // The request runs off the main thread, and PatientManager reports back through
        // SportsGroupCallback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PatientManager.getInstance().fetchSportsGroup(user.getUid(), time, type + "", new SportsGroupCallback() {
                    @Override
                    public void onResult(final RequestContentResult<UserSportsGroup> result) {
                        // View changes are posted to the UI thread whichever thread delivers the
                        // result.
                        CellSportsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (result.getResultCode().isSuccess()) {
                                        sportsList = result.getContent().getDatas();
                                        // When there are no records, the content is hidden and a
                                        // toast is shown. The dialog is dismissed here because the
                                        // return skips the dismiss at the end.
                                        if (!CheckUtil.isNotEmptyList(sportsList)) {
                                            allView.setVisibility(View.GONE);
                                            PluginBaseActivity.showToast("当前条件没有数据");
                                            progressDialog.dismiss();
                                            return;
                                        }
                                        allView.setVisibility(View.VISIBLE);
                                        RefreshViews.hideRefresh(CellSportsActivity.this);
                                        LineChartBuilder builder = new LineChartBuilder();
                                        LineChartBuilder.ChartData data = builder.new ChartData();
                                        List<String[]> labels = new ArrayList<>();
                                        List<double[]> values = new ArrayList<>();
                                        String[] seriesName = null;
                                        double[] seriesValue = null;
                                        // The four type branches fill the same arrays in the same
                                        // way and differ only in the chart type passed to setType.
                                        // The arrays are sized to the list on first use. Example:
                                        // three records fill indices 0 to 2, with their
                                        // created_time as labels and their steps as values.
                                        for (int i = 0; i < sportsList.size(); i++) {
                                            if (type == 0) {
                                                PwEyUserSports sports = sportsList.get(i);
                                                if (seriesName == null) {
                                                    seriesName = new String[sportsList.size()];
                                                }
                                                if (seriesValue == null) {
                                                    seriesValue = new double[sportsList.size()];
                                                }
                                                seriesName[i] = sports.getCreated_time();
                                                seriesValue[i] = sports.getSteps();
                                                data.setType(0);
                                            }
                                            if (1 == type) {
                                                PwEyUserSports sports = sportsList.get(i);
                                                if (seriesName == null) {
                                                    seriesName = new String[sportsList.size()];
                                                }
                                                if (seriesValue == null) {
                                                    seriesValue = new double[sportsList.size()];
                                                }
                                                seriesName[i] = sports.getCreated_time();
                                                seriesValue[i] = sports.getSteps();
                                                data.setType(1);
                                            }
                                            if (2 == type) {
                                                PwEyUserSports sports = sportsList.get(i);
                                                if (seriesName == null) {
                                                    seriesName = new String[sportsList.size()];
                                                }
                                                if (seriesValue == null) {
                                                    seriesValue = new double[sportsList.size()];
                                                }
                                                seriesName[i] = sports.getCreated_time();
                                                seriesValue[i] = sports.getSteps();
                                                data.setType(2);
                                            }
                                            if (3 == type) {
                                                PwEyUserSports sports = sportsList.get(i);
                                                if (seriesName == null) {
                                                    seriesName = new String[sportsList.size()];
                                                }
                                                if (seriesValue == null) {
                                                    seriesValue = new double[sportsList.size()];
                                                }
                                                seriesName[i] = sports.getCreated_time();
                                                seriesValue[i] = sports.getSteps();
                                                data.setType(3);
                                            }
                                        }
                                        // The chart has one series, made of a single label array
                                        // and a single value array, named 步数 below.
                                        labels.add(seriesName);
                                        values.add(seriesValue);
                                        double sum = MathUtil.sum(seriesValue);
                                        // The total is truncated and the average rounded. A week
                                        // summing 14000 steps shows 14000 and 2000. A month with
                                        // 30 entries summing 45001 shows 45001 and 1500, since
                                        // 45001 / 30 = 1500.03.
                                        totalStepCountView.setText((long) sum + "");
                                        // average per day: week 7, month by number of entries, year 365
                                        averageStepCountView.setText(Math.round(sum / (type == 1 ? 7 : type == 2 ? seriesName.length : type == 3 ? 365 : 1)) + "");
                                        data.setLabels(labels);
                                        data.setValues(values);
                                        data.setSeriesNames(new String[]{"步数"});
                                        // The chart title comes from the server's date_time, not
                                        // from time.
                                        data.setChartTitle(result.getContent().getDate_time());
                                        GraphicalView view = builder.createChartView(CellSportsActivity.this, data);
                                        // Removes the previous chart so the container holds only
                                        // the new view.
                                        graphLayout.removeAllViewsInLayout();
                                        graphLayout.addView(view);
                                    } else {
                                        // Results flagged as error codes hide the content and show
                                        // the refresh view; tapping it calls loadSports again.
                                        if (result.getResultCode().isErrorCode()) {
                                            allView.setVisibility(View.GONE);
                                            RefreshViews.showRefresh(CellSportsActivity.this);
                                        } else if (result.getError(ErrorCode.sportsDateTimeAfterToday) != null) {
                                            time = previousTime;
                                        }
                                        PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the result or building the chart
                                    // is printed, and the dialog is still dismissed below.
                                    e.printStackTrace();
                                }
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
