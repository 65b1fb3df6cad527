/*
 * Shows a patient's life-record timeline as a pull-to-refresh list of day groups. Each group holds
 * a nested list of records: mood results, illness cases, food entries, medicine groups, step
 * counts and three kinds of doctor advice. Pages are loaded through PatientManager.fetchTimeline.
 * onCreate reads the patient and an optional single type from the intent, ticks the matching
 * filter checkboxes and issues the first load; after that, pulls, the retry view, the filter
 * panel's confirm button and the title-bar date picker all go through requestTimeline into
 * loadTimeline. These paths share the applied filter list selectedFilterTypes, the list
 * timelineInfos that DayAdapter renders, the cursor lastTime and the isMainDoc value. Tapping a
 * record opens a dialog or detail screen for its kind; when the first response's is_main_doc is
 * "1", mood, food and sports rows also offer an advice editor that posts through
 * PatientManager.saveAdvice.
 */
package com.belvimex.xy.doctor.ui.cell.patient.assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.view.EditTextDialogFragment;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.InputValidator;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.callback.TimelineCallback;
import com.belvimex.xy.doctor.engine.patmanage.bean.MedicineResultGroup;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyFoodsInfo;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyIllnessCase;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyMoodInfo;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyMoodResult;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEySportsInfo;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyUserFoods;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyUserFoodsRelation;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwEyUserSports;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimelineInfo;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimelineInfoWrap;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimelinesItem;
import com.belvimex.xy.doctor.engine.patmanage.bean.TimesLinesBase;
import com.belvimex.xy.doctor.ui.cell.patient.assist.dialog.FoodAssistDialog;
import com.belvimex.xy.doctor.ui.cell.patient.assist.dialog.MedicineAssistDialog;
import com.belvimex.xy.doctor.ui.cell.patient.assist.dialog.MoodAssistDialog;
import com.belvimex.xy.doctor.ui.cell.patient.assist.dialog.SuggestAssistDialog;
import com.belvimex.xy.doctor.ui.cell.patient.pcase.CellCaseDetial;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The six filter checkboxes are plain views whose selected state stands for ticked.
 * selectedFilterTypes is only updated from them in subscription_sure, so toggles stay pending
 * until confirmed.
 */
public class CellTimeAxisMain extends CellXiaojingBase {

    /**
     * Filter panel. filterClick shows and hides it; the cancel handlers, the back key and every
     * requestTimeline call that passes its empty-type check hide it.
     */
    @ViewInject(R.id.subscription_layout_id)
    View	filterLayout;

    /**
     * These six views act as checkboxes through View.setSelected, each tied to one type string:
     * mood, illnessCase, medicineResult, advice, foods or sports. Their selected state can run
     * ahead of selectedFilterTypes until subscription_sure copies it over or
     * refreshFilterSelection discards it.
     */
    @ViewInject(R.id.subscription_mood_select)
    View	moodSelect;
    @ViewInject(R.id.subscription_ill_select)
    View	illnessSelect;
    @ViewInject(R.id.subscription_medicine_select)
    View	medicineSelect;
    @ViewInject(R.id.subscription_suggest_select)
    View	suggestSelect;
    @ViewInject(R.id.subscription_diet_select)
    View	dietSelect;
    @ViewInject(R.id.subscription_sports_select)
    View	sportsSelect;

    /**
     * Outer pull-to-refresh list. Mode BOTH makes pull-down reload the list and pull-up fetch the
     * next page.
     */
    @ViewInject(R.id.axis_list)
    PullToRefreshListView	axisList;
    /**
     * The ListView wrapped by axisList; the day adapter and row click listener are set on it.
     */
    ListView				listView;

    /**
     * Parameters of the most recent loadTimeline call, kept so the retry view can repeat exactly
     * that request.
     */
    TimelineQuery				query;
    /**
     * Day groups currently on screen. DayAdapter holds this same list object, so it has to be
     * changed in place (clear, addAll) and never reassigned, or the adapter would keep drawing the
     * old list.
     */
    List<TimelineInfo>			timelineInfos	= new ArrayList<TimelineInfo>();
    /**
     * Cursor for the next pull-up. After each successful load it is the created_time of the last
     * day group, or null when the list is empty; the date picker also sets it.
     */
    String						lastTime;
    /**
     * Types applied to requests. Each type appears at most once, because additions go through
     * addFilterType or are made to an empty list in onCreate.
     */
    private List<String>		selectedFilterTypes	= new ArrayList<String>();
    /**
     * Created on the first successful response and reused for every later page.
     */
    DayAdapter					dayAdapter;
    /**
     * Optional single type from the intent extra "type".
     */
    private String				filterType;
    /**
     * Patient from the intent extra "user". Its uid is sent with every timeline and advice
     * request.
     */
    PwUser						user;
    /**
     * Taken once from the first successful response. The value "1" selects row layouts with an
     * advice button. Because it never changes afterwards, recycled row views always match the
     * layout that was chosen.
     */
    String isMainDoc;
    /**
     * The advice editor shown most recently, shared by mood, food and sports rows. Text left in
     * one dialog becomes the starting text of the next dialog opened.
     */
    EditTextDialogFragment commentDialog;
    /**
     * Date from the picker after DateUtil2.parseDate. subscription_sure uses it as the cursor, and
     * it presets the picker; it stays null until a date is picked.
     */
    String selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_time_axis_main);
        x.view().inject(this);
        // BOTH lets refreshListener receive both the pull-down and the pull-up callbacks.
        axisList.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(this, axisList);
        axisList.setOnRefreshListener(refreshListener);
        listView = axisList.getRefreshableView();
        // The retry view repeats the last request stored in query, with its refresh flag,
        // direction and cursor, so a failed first load or a failed page is tried again unchanged.
        RefreshViews.setRefreshClickListener(this, new OnClickListener() {

            @Override
            public void onClick(View v) {
                requestTimeline(query.isRefresh(), query.getDirection(), query.getCursor());
            }
        });
        NoDataViews.showNoDataWithTitle(this, null, null, null);
        // The right title button opens a date picker; choosing a date restarts the timeline from
        // that date with the current checkbox filters.
        TitleBarHelper.setupTitleWithRightText(this, "生活记录", "日期", new com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback() {
            @Override
            protected void onRightClick() {
                super.onRightClick();
                // On first use the picker starts at today in yyyy-MM-dd; later it starts at the
                // previously chosen date, converted back with DateUtil2.formatDate(…, 1).
                SimpleDateFormat sdfZoom = new SimpleDateFormat("yyyy-MM-dd");
                BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(CellTimeAxisMain.this, R.style.ActionSheetDialogStyle,
                        new BirthdayPickerDialog.OnBirthdaySetListener() {
                            @Override
                            public void onBirthdaySet(String birthDay) {
                                // Both selectedDate and lastTime take the parsed date, so later
                                // pull-ups also continue from it until a successful load
                                // overwrites lastTime.
                                selectedDate = DateUtil2.parseDate(birthDay, 1);
                                lastTime = DateUtil2.parseDate(birthDay, 1);
                                // subscription_sure ignores its view parameter, so null is passed.
                                // It syncs filters from the checkboxes and reloads with refresh
                                // true, direction "0" and selectedDate as cursor.
                                subscription_sure(null);
                            }
                        }, selectedDate == null?sdfZoom.format(new Date()):DateUtil2.formatDate(selectedDate, 1));
                birthdayPickerDialog.show();


            }
        });
        // loadTimeline calls user.getUid() without a null check, so this extra is required before
        // the first load.
        user = (PwUser) getIntent().getSerializableExtra("user");
        // First load: direction "0", not a refresh.
        query = new TimelineQuery();
        query.setDirection("0");
        query.setRefresh(false);
        // This is null, because a new TimelineQuery has never had setCursor called.
        String cursor = query.getCursor();
        List<String> timelineTypes = null;
        filterType = getIntent().getStringExtra("type");
        // With a type extra, only that type is requested and only its checkbox is ticked. An
        // unrecognised string is still sent as the single type, but it ticks nothing and leaves
        // selectedFilterTypes empty. Later pulls then stop at the empty-type check in
        // requestTimeline.
        if (filterType != null) {
            timelineTypes = new ArrayList<String>();
            timelineTypes.add(filterType);
            if (filterType.equals("advice")) {
                suggestSelect.setSelected(true);
                selectedFilterTypes.add("advice");
            } else if (filterType.equals("mood")) {
                moodSelect.setSelected(true);
                selectedFilterTypes.add("mood");
            } else if (filterType.equals("illnessCase")) {
                illnessSelect.setSelected(true);
                selectedFilterTypes.add("illnessCase");
            } else if (filterType.equals("medicineResult")) {
                medicineSelect.setSelected(true);
                selectedFilterTypes.add("medicineResult");
            } else if (filterType.equals("foods")) {
                dietSelect.setSelected(true);
                selectedFilterTypes.add("foods");
            } else if (filterType.equals("sports")) {
                sportsSelect.setSelected(true);
                selectedFilterTypes.add("sports");
            }
        } else {
            // Without a type extra, all six types are ticked and applied, but timelineTypes stays
            // null. The first request therefore passes null as the type list, not
            // selectedFilterTypes.
            moodSelect.setSelected(true);
            addFilterType("mood");
            illnessSelect.setSelected(true);
            addFilterType("illnessCase");
            medicineSelect.setSelected(true);
            addFilterType("medicineResult");
            suggestSelect.setSelected(true);
            addFilterType("advice");
            dietSelect.setSelected(true);
            addFilterType("foods");
            sportsSelect.setSelected(true);
            addFilterType("sports");
        }
        // The first load calls loadTimeline directly, skipping requestTimeline's empty-type check
        // and its panel hiding.
        loadTimeline(cursor, timelineTypes, query.getDirection(), query.isRefresh());
    }

    /**
     * Throws away pending toggles: it clears all six checkboxes, then re-ticks exactly the types
     * in selectedFilterTypes, the last applied set. An empty list leaves every box unticked.
     */
    private void refreshFilterSelection() {
        moodSelect.setSelected(false);
        medicineSelect.setSelected(false);
        illnessSelect.setSelected(false);
        sportsSelect.setSelected(false);
        suggestSelect.setSelected(false);
        dietSelect.setSelected(false);

        if (CheckUtil.isNotEmptyList(selectedFilterTypes)) {
            for (String itemStr : selectedFilterTypes) {
                if (itemStr.equals("advice")) {
                    suggestSelect.setSelected(true);
                } else if (itemStr.equals("mood")) {
                    moodSelect.setSelected(true);
                } else if (itemStr.equals("illnessCase")) {
                    illnessSelect.setSelected(true);
                } else if (itemStr.equals("medicineResult")) {
                    medicineSelect.setSelected(true);
                } else if (itemStr.equals("foods")) {
                    dietSelect.setSelected(true);
                } else if (itemStr.equals("sports")) {
                    sportsSelect.setSelected(true);
                }
            }
        }
    }

    /**
     * Removing before adding keeps each type at most once and moves it to the end. ArrayList.add
     * always returns true, so this always returns true. Example: [mood, foods] with
     * addFilterType("mood") becomes [foods, mood].
     */
    private boolean addFilterType(String type) {
        selectedFilterTypes.remove(type);
        return selectedFilterTypes.add(type);
    }

    /**
     * Removes the single entry that addFilterType allows; returns false when the type was not
     * applied.
     */
    private boolean removeFilterType(String type) {
        return selectedFilterTypes.remove(type);
    }

    /**
     * Both directions stamp the "last updated" label with the current time, then go through
     * requestTimeline.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Pull-down is a full reload. refresh true clears the list, and direction "1" makes
            // requestTimeline send a null cursor, so lastTime is ignored here.
            requestTimeline(true, "1", lastTime);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Pull-up fetches the next page. Direction "0" sends lastTime as the cursor, and the
            // page is appended at the end.
            requestTimeline(false, "0", lastTime);
        }
    };

    /**
     * Entry point for every user-triggered load. With no applied type it only shows a toast and
     * returns before any request is made.
     */
    final void requestTimeline(boolean refresh, String direction, String cursor) {
        List<String> timelineTypes = selectedFilterTypes;
        if (!CheckUtil.isNotEmptyList(timelineTypes)) {
            showToast("请选择类型");
            return;
        }
        // Every request that passes the check closes the filter panel.
        filterLayout.setVisibility(View.GONE);
        // Only direction "0" forwards the cursor; any other direction sends null. Example:
        // requestTimeline(true, "1", lastTime) loads with cursor null.
        if ("0".equals(direction)) {
            loadTimeline(cursor, timelineTypes, direction, refresh);
        } else {
            loadTimeline(null, timelineTypes, direction, refresh);
        }
    }

    /**
     * Stores its arguments in query for retry, shows a progress dialog and fetches one page. On
     * the UI thread it then merges the page into timelineInfos and switches between the list, the
     * no-data view and the retry view. The progress dialog and the pull indicator are closed after
     * both success and failure.
     */
    private void loadTimeline(String cursor, List<String> timelineTypes, final String direction, final boolean refresh) {
        // onCreate sets query before the first call; this only covers the case where it is absent.
        if (query == null) {
            query = new TimelineQuery();
        }
        query.setCursor(cursor);
        query.setDirection(direction);
        query.setRefresh(refresh);
        final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
        progressDialog.show();
        // Everything done with the result is posted through runOnUiThread, so list and view
        // changes run on the main thread.
        PatientManager.getInstance().fetchTimeline(user.getUid(), cursor, timelineTypes, direction, new TimelineCallback() {
            @Override
            public void onResult(final RequestContentResult<TimelineInfoWrap> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {

                            // A refresh drops every loaded group before the new page is merged, so
                            // a pull-down or a confirmed filter shows only the fresh page.
                            if (refresh) {
                                timelineInfos.clear();
                                listView.removeAllViewsInLayout();
                            }


                            // Only the first successful response sets isMainDoc; values in later
                            // responses are ignored.
                            if(isMainDoc == null) {
                                isMainDoc = result.getContent().getIs_main_doc();
                            }

                            // Each day group is rebuilt as a new TimelineInfo that keeps only the
                            // eight record classes the row adapter can draw. Only datas and
                            // created_time are copied. A group whose records are all dropped is
                            // still kept, with an empty list. Example: [mood result, unlisted
                            // kind, food entry] becomes [mood result, food entry].
                            List<TimelineInfo> timelineInfoList =  result.getContent().getTimeline_info();
                            List<TimelineInfo> timelineInfoListNew = new ArrayList<TimelineInfo>();
                            // A null timeline_info yields an empty page.
                            if(timelineInfoList != null){
                                for(TimelineInfo timelineInfo:timelineInfoList){
                                    TimelineInfo timelineInfoNew = new TimelineInfo();
                                    List<TimelinesItem> datas = new ArrayList<TimelinesItem>();
                                    // keep only the item types this screen can display
                                    for(TimelinesItem timelinesItem:timelineInfo.getDatas()){
                                        if(!(timelinesItem.getData() instanceof PwEyUserFoods || timelinesItem.getData() instanceof PwEyMoodResult
                                                || timelinesItem.getData() instanceof PwEyUserSports || timelinesItem.getData() instanceof PwEyIllnessCase
                                                || timelinesItem.getData() instanceof MedicineResultGroup || timelinesItem.getData() instanceof PwEyMoodInfo
                                                || timelinesItem.getData() instanceof PwEyFoodsInfo || timelinesItem.getData() instanceof PwEySportsInfo)){
                                            continue;
                                        }
                                        datas.add(timelinesItem);
                                    }
                                    timelineInfoNew.setDatas(datas);
                                    // created_time is copied because lastTime is read from it and
                                    // sent as the next cursor.
                                    timelineInfoNew.setCreated_time(timelineInfo.getCreated_time());
                                    timelineInfoListNew.add(timelineInfoNew);
                                }
                            }

                            // Only a non-empty page reaches this block. The adapter may be created
                            // before the page is added, because it reads the shared list when it
                            // draws.
                            if (CheckUtil.isNotEmptyList(timelineInfoListNew)) {
                                if(dayAdapter == null) {
                                    if (timelineInfos != null) {
                                        dayAdapter = new DayAdapter(CellTimeAxisMain.this, timelineInfos);
                                        listView.setAdapter(dayAdapter);
                                    }
                                } else {
                                    dayAdapter.notifyDataSetChanged();
                                }

                                // Taps on whole day rows only print the position; taps on records
                                // are handled by each day's nested list.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        System.out.print(position);
                                    }
                                });

                                // Direction "0" appends the page after the loaded groups; any
                                // other direction inserts it at the front in its own order.
                                // Example: loaded [A, B] and page [C, D] give [A, B, C, D] for "0"
                                // and [C, D, A, B] otherwise.
                                if("0".equals(direction)){
                                    timelineInfos.addAll(timelineInfoListNew);
                                } else {
                                    timelineInfos.addAll(0, timelineInfoListNew);
                                }

                            }
                            // The next cursor comes from the last group of the whole list, not of
                            // the new page. After a front insert into a non-empty list, lastTime
                            // therefore stays the same.
                            if (CheckUtil.isNotEmptyList(timelineInfos)) {
                                TimelineInfo timeline = timelineInfos.get(timelineInfos.size() - 1);
                                lastTime = timeline.getCreated_time();
                            } else {
                                lastTime = null;
                            }
                            // Covers a first successful response whose page was empty, so an
                            // adapter exists before later pages arrive.
                            if(dayAdapter == null) {
                                if (timelineInfos != null) {
                                    dayAdapter = new DayAdapter(CellTimeAxisMain.this, timelineInfos);
                                    listView.setAdapter(dayAdapter);
                                }
                            } else {
                                dayAdapter.notifyDataSetChanged();
                            }

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    System.out.print(position);
                                }
                            });
                            // After a success, a non-empty list is shown; otherwise the no-data
                            // view replaces it. The retry view is hidden in both cases.
                            if (CheckUtil.isNotEmptyList(timelineInfos)) {
                                axisList.setVisibility(View.VISIBLE);
                                RefreshViews.hideRefresh(CellTimeAxisMain.this);
                                NoDataViews.hideNoData(CellTimeAxisMain.this);
                            } else {
                                axisList.setVisibility(View.GONE);
                                RefreshViews.hideRefresh(CellTimeAxisMain.this);
                                NoDataViews.showNoData(CellTimeAxisMain.this);
                            }
                        } else {
                            // After a failure, already loaded groups stay visible. With nothing
                            // loaded, the retry view replaces the list. The error message is shown
                            // as a toast either way.
                            if (CheckUtil.isNotEmptyList(timelineInfos)) {
                                axisList.setVisibility(View.VISIBLE);
                                RefreshViews.hideRefresh(CellTimeAxisMain.this);
                                NoDataViews.hideNoData(CellTimeAxisMain.this);
                            } else {
                                axisList.setVisibility(View.GONE);
                                RefreshViews.showRefresh(CellTimeAxisMain.this);
                                NoDataViews.hideNoData(CellTimeAxisMain.this);
                            }
                            showToast(ErrorMessageHelper.getErrorMessage(result));
                        }
                        // Runs on both paths, so neither the progress dialog nor the pull
                        // indicator is left showing.
                        progressDialog.dismiss();
                        axisList.onRefreshComplete();
                    }
                });
            }
        });
    }

    /**
     * Toggles the filter panel; 0 is the value of View.VISIBLE.
     */
    @Event(2131427978)
    private void filterClick(View view) {
        filterLayout.setVisibility(filterLayout.getVisibility() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 筛选底部按钮取消事件
     */
    @Event(2131428011)
    private void filterBottom_cancel(View view) {
        // Closes the panel and resets the checkboxes to the applied filters, discarding toggles
        // that were never confirmed.
        filterLayout.setVisibility(View.GONE);
        refreshFilterSelection();
    }

    /**
     * Same effect as filterBottom_cancel, for the other cancel button.
     */
    @Event(R.id.subscription_cancel)
    private void subscription_cancel(View view) {
        filterLayout.setVisibility(View.GONE);
        refreshFilterSelection();
    }

    /**
     * Copies each checkbox into selectedFilterTypes in a fixed order. Ticked types then sit in the
     * order mood, medicineResult, illnessCase, sports, advice, foods. If nothing is ticked, the
     * list ends up empty, requestTimeline stops at its toast, and the current page stays on
     * screen.
     */
    @Event(R.id.subscription_sure)
    private void subscription_sure(View view) {
        if (moodSelect.isSelected()) {
            addFilterType("mood");
        } else {
            removeFilterType("mood");
        }

        if (medicineSelect.isSelected()) {
            addFilterType("medicineResult");
        } else {
            removeFilterType("medicineResult");
        }

        if (illnessSelect.isSelected()) {
            addFilterType("illnessCase");
        } else {
            removeFilterType("illnessCase");
        }

        if (sportsSelect.isSelected()) {
            addFilterType("sports");
        } else {
            removeFilterType("sports");
        }

        if (suggestSelect.isSelected()) {
            addFilterType("advice");
        } else {
            removeFilterType("advice");
        }

        if (dietSelect.isSelected()) {
            addFilterType("foods");
        } else {
            removeFilterType("foods");
        }

        // refresh true clears the list. Direction "0" makes requestTimeline pass selectedDate
        // through as the cursor; it is null when no date was picked.
        requestTimeline(true, "0", selectedDate);
    }

    /**
     * Each of these layout handlers only flips its own checkbox; nothing is requested until the
     * confirm button is pressed.
     */
    @Event(2131427988)
    private void subscription_ill_layout(View view) {
        illnessSelect.setSelected(!illnessSelect.isSelected());
    }

    @Event(2131427983)
    private void subscription_mood_layout(View view) {
        moodSelect.setSelected(!moodSelect.isSelected());
    }

    @Event(2131427992)
    private void subscription_medicine_layout(View view) {
        medicineSelect.setSelected(!medicineSelect.isSelected());
    }

    @Event(2131428005)
    private void subscription_sports_layout(View view) {
        sportsSelect.setSelected(!sportsSelect.isSelected());
    }

    @Event(2131427997)
    private void subscription_suggest_layout(View view) {
        suggestSelect.setSelected(!suggestSelect.isSelected());
    }

    @Event(2131428001)
    private void subscription_diet_layout(View view) {
        dietSelect.setSelected(!dietSelect.isSelected());
    }

    /**
     * Adapter for day groups. It reads the activity's timelineInfos directly, so
     * notifyDataSetChanged after each in-place change is enough to redraw.
     */
    public final class DayAdapter extends BaseAdapter {
        private Context context;
        private List<TimelineInfo> timelines;

        public DayAdapter(Context context, List<TimelineInfo> timelines) {
            this.context = context;
            this.timelines = timelines;
        }

        @Override
        public int getCount() {
            // The count follows the shared list as it changes.
            return timelines.size();
        }

        @Override
        public Object getItem(int position) {
            return timelines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the inflated day row through its holder. A new nested adapter and click listener
         * are set on every bind, because a recycled row may now show a different day.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TimelineInfo timelineInfo = timelines.get(position);
            DayViewHolder holder = null;
            if (convertView == null) {
                holder = new DayViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_day_timelines, null);
                holder.day = (TextView) convertView.findViewById(R.id.day);
                holder.timeList = (ListView) convertView.findViewById(R.id.time_list);

                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            // The nested list shows all kept records of this day, in server order.
            TimelineItemAdapter navigationAdapter = new TimelineItemAdapter(context, timelineInfo.getDatas());
            holder.timeList.setAdapter(navigationAdapter);
            // Taps are routed by record class, and each matching check opens its own dialog or
            // screen.
            holder.timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // position1 indexes the day's datas list, the same list given to the nested
                    // adapter, so the tapped row and the record line up.
                    final TimesLinesBase data = timelineInfo.getDatas().get(position1).getData();
                    if (data instanceof PwEyMoodResult) {
                        PwEyMoodResult moodData = (PwEyMoodResult) data;
                        MoodAssistDialog moodAssistDialog = new MoodAssistDialog(CellTimeAxisMain.this, moodData.getTotal(), ((PwEyMoodResult) data).getMood_info(), R.style.TipPlan);
                        moodAssistDialog.show();
                    }
                    if (data instanceof PwEyUserFoods) {
                        PwEyUserFoods pwEyUserFoods = (PwEyUserFoods)data;
                        final FoodAssistDialog foodAssistDialog = new FoodAssistDialog(CellTimeAxisMain.this, pwEyUserFoods.getFoods(), R.style.TipPlan);
                        foodAssistDialog.show();
                    }
                    if (data instanceof PwEyIllnessCase) {
                        // The case reaches CellCaseDetial through its static caseInfo field, which
                        // is set before the activity starts; the intent itself carries only "type"
                        // = 2.
                        CellCaseDetial.caseInfo = (PwEyIllnessCase)data;
                        Intent Intent = new Intent();
                        Intent.putExtra("type", 2);
                        Intent.setClass(CellTimeAxisMain.this, CellCaseDetial.class);
                        startActivity(Intent);
                    }
                    if (data instanceof MedicineResultGroup) {
                        MedicineResultGroup medicineResultGroup = (MedicineResultGroup)data;
                        final MedicineAssistDialog foodAssistDialog = new MedicineAssistDialog(CellTimeAxisMain.this, medicineResultGroup, R.style.TipPlan);
                        foodAssistDialog.show();
                    }
                    if (data instanceof PwEyUserSports) {
                        Intent Intent = new Intent();
                        // The sports screen receives the day group's created_time and the patient,
                        // not the tapped record.
                        Intent.putExtra("time", timelineInfo.getCreated_time());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", user);
                        Intent.putExtras(bundle);
                        Intent.setClass(CellTimeAxisMain.this, CellSportsActivity.class);
                        startActivity(Intent);

                    }

                    // The three advice kinds share one dialog, which receives the record itself.
                    if (data instanceof PwEyMoodInfo || data instanceof PwEyFoodsInfo || data instanceof PwEySportsInfo) {
                        final SuggestAssistDialog sportsAssistDialog = new SuggestAssistDialog(CellTimeAxisMain.this, data, R.style.TipPlan);
                        sportsAssistDialog.show();

                    }


                }
            });

            // The day header shows the group's show_time.
            holder.day.setText(timelineInfo.getShow_time());

            return convertView;
        }

        /**
         * Caches the day header text and the nested list of one inflated day row.
         */
        final class DayViewHolder {
            TextView day;
            ListView timeList;
        }
    }

    /**
     * Draws one day's records with a separate layout for each kind. View types make ListView hand
     * a recycled row only to a row of the same kind. This matters because each branch casts the
     * tag to the holder it created and reads only its own fields.
     */
    public final class TimelineItemAdapter extends BaseAdapter {
        private Context context;

        private List<TimelinesItem> items;
        public TimelineItemAdapter(Context context, List<TimelinesItem> items) {
            this.context = context;
            this.items = items;
        }
        /**
         * Six types, numbered 0 to 5 by getItemViewType.
         */
        @Override
        public int getViewTypeCount() {
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            TimelinesItem timelin = items.get(position);
            TimesLinesBase data = timelin.getData();
            if (data instanceof PwEyMoodResult) {
                return 0;
            }
            if (data instanceof PwEyIllnessCase) {
                return 1;
            }
            if (data instanceof PwEyUserFoods) {
                return 2;
            }
            if (data instanceof MedicineResultGroup) {
                return 3;
            }
            if (data instanceof PwEyUserSports) {
                return 4;
            }
            if (data instanceof PwEyMoodInfo || data instanceof PwEyFoodsInfo || data instanceof PwEySportsInfo) {
                return 5;
            }
            return 6;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each record kind has its own block. The block inflates a layout when convertView is null
         * or takes the holder from its tag, then binds the record.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TimelinesItem timelin = items.get(position);

            if (timelin.getData() instanceof PwEyMoodResult) {
                TimelineViewHolder holder = null;
                final PwEyMoodResult data = (PwEyMoodResult) timelin.getData();
                if (convertView == null) {
                    holder = new TimelineViewHolder();
                    // The layout depends on isMainDoc. Only the advice layout has ll_advice, so
                    // adviceLayout stays null otherwise; it is only touched under the same "1"
                    // check below.
                    if("1".equals(isMainDoc)){
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_mood_timelines, null);
                        holder.adviceLayout = (LinearLayout)convertView.findViewById(R.id.ll_advice);
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_mood_timelines_no_advice, null);
                    }

                    holder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
                    holder.moodContent = (TextView) convertView.findViewById(R.id.mood_content);
                    holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
                    convertView.setTag(holder);
                } else {
                    holder = (TimelineViewHolder) convertView.getTag();
                }
                // Shows the record's total followed by a fixed suffix, its mood text and its
                // record time.
                holder.doctorName.setText(data.getTotal() + "分");
                holder.moodContent.setText(data.getMood_info());
                holder.showTime.setText(data.getRecord_time());
                if("1".equals(isMainDoc)) {
                    // The listener is replaced on every bind. It uses only the fixed type and the
                    // patient, so advice is saved per patient and kind, not per record.
                    holder.adviceLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String type = "mood";
                            // Starts the new dialog with the previous dialog's text, so an unsent
                            // draft is kept when the editor is closed and reopened.
                            String content = commentDialog != null ? commentDialog.getContent() : "";
                            commentDialog = new EditTextDialogFragment(
                                    "发送", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // This listener closes the dialog and empties its text, so the
                                    // next dialog opens blank.
                                    commentDialog.dismiss();
                                    commentDialog.setContent("");
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Send checks run in order: the text must be non-empty,
                                    // getLimitCount() must be zero and user must be non-null; only
                                    // then is saveAdvice called. A non-zero count goes to
                                    // InputValidator.showInputError, and empty text shows a toast.
                                    if (!StringUtils.isEmpty(commentDialog.getContent())) {
                                        int limitCount = commentDialog.getLimitCount();
                                        if (limitCount == 0) {
                                            // With no patient, pressing send does nothing.
                                            if (user != null) {

                                                final ProgressDialog2 progressDialog = new ProgressDialog2(CellTimeAxisMain.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellTimeAxisMain.this));
                                                progressDialog.show();
                                                PatientManager.getInstance().saveAdvice(user.getUid(), type, commentDialog.getContent(), new ResultCallback() {
                                                    @Override
                                                    public void onResult(final RequestResult result) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // On success the dialog closes and its text is
                                                                // cleared, so the next dialog starts empty. On
                                                                // failure it stays open with the text, so the user
                                                                // can send again.
                                                                if (result.getResultCode().isSuccess()) {
                                                                    commentDialog.dismiss();
                                                                    commentDialog.setContent("");
                                                                    PluginBaseActivity.showToast("发送成功");
                                                                } else {
                                                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                                }
                                                                // The progress dialog closes after both outcomes.
                                                                progressDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            InputValidator.showInputError(limitCount, 1);
                                        }
                                    } else {
                                        PluginBaseActivity.showToast("请输入建议内容");
                                    }
                                }
                            }, 1, 100, content);
                            // Shown through the activity's fragment manager under the tag
                            // "custom".
                            commentDialog.show(getFragmentManager(), "custom");
                        }
                    });
                }

            }
            // Illness rows show the current-illness text and the order time, and never have an
            // advice button.
            if (timelin.getData() instanceof PwEyIllnessCase) {
                TimelineViewHolder holder = null;
                PwEyIllnessCase data = (PwEyIllnessCase) timelin.getData();
                if (convertView == null) {
                    holder = new TimelineViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_illness_timelines, null);
                    holder.illnessContent = (TextView) convertView.findViewById(R.id.ill_content);
                    holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
                    convertView.setTag(holder);
                } else {
                    holder = (TimelineViewHolder) convertView.getTag();
                }
                holder.illnessContent.setText(data.getNow_illness());
                holder.showTime.setText(data.getOrder_time());
            }
            // Food rows choose their layout by isMainDoc like mood rows, and their advice button
            // posts with type "foods".
            if (timelin.getData() instanceof PwEyUserFoods) {
                TimelineViewHolder holder = null;
                final PwEyUserFoods data = (PwEyUserFoods) timelin.getData();
                if (convertView == null) {
                    holder = new TimelineViewHolder();
                    if("1".equals(isMainDoc)){
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_food_timelines, null);
                        holder.adviceLayout = (LinearLayout)convertView.findViewById(R.id.ll_advice);
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_food_timelines_no_advice, null);
                    }

                    holder.foodGrid = (GridView) convertView.findViewById(R.id.food_gridview);
                    holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
                    convertView.setTag(holder);
                } else {
                    holder = (TimelineViewHolder) convertView.getTag();
                }
                if("1".equals(isMainDoc)) {
                    holder.adviceLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String type = "foods";
                            String content = commentDialog != null ? commentDialog.getContent() : "";
                            commentDialog = new EditTextDialogFragment(
                                    "发送", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    commentDialog.dismiss();
                                    commentDialog.setContent("");
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!StringUtils.isEmpty(commentDialog.getContent())) {
                                        int limitCount = commentDialog.getLimitCount();
                                        if (limitCount == 0) {
                                            if (user != null) {
                                                final ProgressDialog2 progressDialog = new ProgressDialog2(CellTimeAxisMain.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellTimeAxisMain.this));
                                                progressDialog.show();
                                                PatientManager.getInstance().saveAdvice(user.getUid(), type, commentDialog.getContent(), new ResultCallback() {
                                                    @Override
                                                    public void onResult(final RequestResult result) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (result.getResultCode().isSuccess()) {
                                                                    commentDialog.dismiss();
                                                                    commentDialog.setContent("");
                                                                    PluginBaseActivity.showToast("发送成功");
                                                                } else {
                                                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                                }
                                                                progressDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            InputValidator.showInputError(limitCount, 1);
                                        }
                                    } else {
                                        PluginBaseActivity.showToast("请输入建议内容");
                                    }
                                }
                            }, 1, 100, content);
                            commentDialog.show(getFragmentManager(), "custom");
                        }
                    });
                }
                // A new grid adapter is set on every bind, because a recycled row may have shown
                // another entry's foods.
                FoodRelationAdapter foodRelationAdapter = new FoodRelationAdapter(CellTimeAxisMain.this, data.getFoods());
                holder.foodGrid.setAdapter(foodRelationAdapter);
                // These calls make the grid non-interactive, so its cells show no press state.
                holder.foodGrid.setClickable(false);
                holder.foodGrid.setPressed(false);
                holder.foodGrid.setEnabled(false);
                // Food rows show real_time, not created_time.
                holder.showTime.setText(data.getReal_time());
            }

            // Medicine rows show the group's medicine name and take time, and have no advice
            // button.
            if (timelin.getData() instanceof MedicineResultGroup) {
                TimelineViewHolder holder = null;
                MedicineResultGroup data = (MedicineResultGroup) timelin.getData();
                if (convertView == null) {
                    holder = new TimelineViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_pharmay_timelines, null);
                    holder.medicineContent = (TextView) convertView.findViewById(R.id.medison_content);
                    holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
                    convertView.setTag(holder);
                } else {
                    holder = (TimelineViewHolder) convertView.getTag();
                }

                String medicineName = data.getMedicineName();
                holder.showTime.setText(data.getTake_time());

                holder.medicineContent.setText(medicineName);
            }

            // Sports rows follow the food-row pattern, with advice type "sports".
            if (timelin.getData() instanceof PwEyUserSports) {
                TimelineViewHolder holder = null;
                final PwEyUserSports data = (PwEyUserSports) timelin.getData();
                if (convertView == null) {
                    holder = new TimelineViewHolder();
                    if("1".equals(isMainDoc)){
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_sports_timelines, null);
                        holder.adviceLayout = (LinearLayout)convertView.findViewById(R.id.ll_advice);
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.layout_sports_timelines_no_advice, null);
                    }

                    holder.stepContent = (TextView) convertView.findViewById(R.id.step_content);
                    holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
                    convertView.setTag(holder);
                } else {
                    holder = (TimelineViewHolder) convertView.getTag();
                }

                if("1".equals(isMainDoc)) {
                    holder.adviceLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String type = "sports";
                            String content = commentDialog != null ? commentDialog.getContent() : "";
                            commentDialog = new EditTextDialogFragment(
                                    "发送", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    commentDialog.dismiss();
                                    commentDialog.setContent("");
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!StringUtils.isEmpty(commentDialog.getContent())) {
                                        int limitCount = commentDialog.getLimitCount();
                                        if (limitCount == 0) {
                                            if (user != null) {
                                                final ProgressDialog2 progressDialog = new ProgressDialog2(CellTimeAxisMain.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellTimeAxisMain.this));
                                                progressDialog.show();
                                                PatientManager.getInstance().saveAdvice(user.getUid(), type, commentDialog.getContent(), new ResultCallback() {
                                                    @Override
                                                    public void onResult(final RequestResult result) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (result.getResultCode().isSuccess()) {
                                                                    commentDialog.dismiss();
                                                                    commentDialog.setContent("");
                                                                    PluginBaseActivity.showToast("发送成功");
                                                                } else {
                                                                    PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                                }
                                                                progressDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            InputValidator.showInputError(limitCount, 1);
                                        }
                                    } else {
                                        PluginBaseActivity.showToast("请输入建议内容");
                                    }
                                }
                            }, 1, 100, content);
                            commentDialog.show(getFragmentManager(), "custom");
                        }
                    });
                }
                holder.showTime.setText(data.getCreated_time());
                // Appending an empty string turns the steps value into a String before it is set
                // as text.
                holder.stepContent.setText(data.getSteps() + "");
            }

            // One shared layout serves the three advice kinds. Each kind sets the same seven
            // views, with its own drawables, colour and label, so a recycled row keeps nothing
            // from a row of another kind.
            if (timelin.getData() instanceof PwEyMoodInfo || timelin.getData() instanceof PwEyFoodsInfo ||
                    timelin.getData() instanceof PwEySportsInfo) {
                TimelineViewHolder holder = null;
                if (convertView == null) {
                    holder = new TimelineViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_suggest_timelines, null);
                    holder.tip = (TextView) convertView.findViewById(R.id.tip);
                    holder.suggestDoctorName = (TextView) convertView.findViewById(R.id.doctor_name);
                    holder.suggestType = (TextView) convertView.findViewById(R.id.suggest_type);
                    holder.suggestContent = (TextView) convertView.findViewById(R.id.suggest_content);
                    holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
                    holder.verticalBar = convertView.findViewById(R.id.vertical_bar);
                    convertView.setTag(holder);
                } else {
                    holder = (TimelineViewHolder) convertView.getTag();
                }

                // Mood advice uses the month-named shapes and colour.
                if (timelin.getData() instanceof PwEyMoodInfo) {
                    PwEyMoodInfo pwEyMoodInfo = (PwEyMoodInfo) timelin.getData();
                    holder.tip.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_shape);
                    holder.suggestDoctorName.setText(pwEyMoodInfo.getCreated_name());
                    holder.suggestType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_select_tip_shape);
                    holder.suggestType.setTextColor(getResources().getColor(R.color.pharmacy_plan_month_color));
                    holder.suggestType.setText("心情");
                    holder.showTime.setText(pwEyMoodInfo.getCreated_time());
                    holder.suggestContent.setText(pwEyMoodInfo.getContent());
                    holder.verticalBar.setBackgroundColor(getResources().getColor(R.color.pharmacy_plan_month_color));
                }

                // Food advice uses the week-named shapes and colour.
                if (timelin.getData() instanceof PwEyFoodsInfo) {
                    PwEyFoodsInfo pwEyFoodsInfo = (PwEyFoodsInfo) timelin.getData();
                    holder.tip.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_week_shape);
                    holder.suggestDoctorName.setText(pwEyFoodsInfo.getCreated_name());
                    holder.suggestType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_week_select_tip_shape);
                    holder.suggestType.setTextColor(getResources().getColor(R.color.pharmacy_plan_week_color));
                    holder.suggestType.setText("饮食");
                    holder.showTime.setText(pwEyFoodsInfo.getCreated_time());
                    holder.suggestContent.setText(pwEyFoodsInfo.getContent());
                    holder.verticalBar.setBackgroundColor(getResources().getColor(R.color.pharmacy_plan_week_color));
                }
                // Sports advice uses the day-named shapes and colour.
                if (timelin.getData() instanceof PwEySportsInfo) {
                    PwEySportsInfo pwEySportsInfo = (PwEySportsInfo) timelin.getData();
                    holder.tip.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_shape);
                    holder.suggestDoctorName.setText(pwEySportsInfo.getCreated_name());
                    holder.suggestType.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_select_tip_shape);
                    holder.suggestType.setTextColor(getResources().getColor(R.color.pharmacy_plan_day_color));
                    holder.suggestType.setText("运动");
                    holder.showTime.setText(pwEySportsInfo.getCreated_time());
                    holder.suggestContent.setText(pwEySportsInfo.getContent());
                    holder.verticalBar.setBackgroundColor(getResources().getColor(R.color.pharmacy_plan_day_color));
                }
            }

            return convertView;
        }

        /**
         * Union of the views used by all row layouts. Each layout fills only its own fields and
         * leaves the rest null, so a branch must read only what it set itself.
         */
        final class TimelineViewHolder {
            TextView doctorName;
            TextView moodContent;
            TextView illnessContent;
            GridView foodGrid;
            TextView showTime;
            TextView medicineContent;
            TextView stepContent;

            LinearLayout adviceLayout;
            TextView tip;
            TextView suggestDoctorName;
            TextView suggestType;
            TextView suggestContent;
            View verticalBar;
        }

        /**
         * Grid adapter for the food items of one food entry.
         */
        public final class FoodRelationAdapter extends BaseAdapter {
            private Context context;
            private List<PwEyUserFoodsRelation> relations;

            public FoodRelationAdapter(Context context, List<PwEyUserFoodsRelation> relations) {
                this.context = context;
                this.relations = relations;
            }

            @Override
            public int getCount() {
                // Shows at most six items: 9 relations give 6 cells, 4 relations give 4.
                return relations.size()<6?relations.size():6;
            }

            @Override
            public Object getItem(int position) {
                return relations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                PwEyUserFoodsRelation pwEyUserFood = relations.get(position);
                FoodViewHolder holder = null;
                if (convertView == null) {
                    holder = new FoodViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_food_timesline, null);
                    holder.image = (ImageView) convertView.findViewById(R.id.food_image);
                    holder.foodName = (TextView) convertView.findViewById(R.id.food);
                    holder.foodStyle = (TextView) convertView.findViewById(R.id.food_style);
                    holder.foodWeight = (TextView) convertView.findViewById(R.id.food_weight);
                    convertView.setTag(holder);
                } else {
                    holder = (FoodViewHolder) convertView.getTag();
                }

                PwEyUserFoodsRelation pwEyUserFoodsRelation = relations.get(position);
                // Universal Image Loader loads the picture from the item's URL into the cell's
                // image view.
                ImageLoader.getInstance().displayImage(pwEyUserFoodsRelation.getImage_url(), holder.image);
                holder.foodName.setText(pwEyUserFoodsRelation.getFood_name());
                // The name colour comes from food_type through PharmacyPlanHelper.planColor.
                holder.foodName.setTextColor(PharmacyPlanHelper.planColor(CellTimeAxisMain.this, pwEyUserFoodsRelation.getFood_type()));
                // Only food_type 2 shows a flavour label, looked up from dish_type; a blank label
                // and every other type hide it. Visibility is set on every path because cells are
                // recycled.
                if (pwEyUserFoodsRelation.getFood_type() == 2) {
                    String label = PharmacyPlanHelper.getFlavorLabel(pwEyUserFoodsRelation.getDish_type());
                    if(CheckUtil.isNotBlank(label)) {
                        holder.foodStyle.setVisibility(View.VISIBLE);
                        holder.foodStyle.setText(label);
                    } else {
                        holder.foodStyle.setVisibility(View.GONE);
                    }

                } else {
                    holder.foodStyle.setVisibility(View.GONE);
                }
                // Amount followed directly by the unit name with no space: amount 200 and unit "g"
                // show "200g".
                holder.foodWeight.setText(pwEyUserFoodsRelation.getAmount() + pwEyUserFoodsRelation.getUnit_name());

                return convertView;
            }

            final class FoodViewHolder {
                ImageView image;
                TextView foodName;
                TextView foodStyle;
                TextView foodWeight;
            }
        }
    }

    /**
     * Holds the last request's cursor, direction and refresh flag. loadTimeline writes it;
     * onCreate and the retry listener read it.
     */
    final class TimelineQuery {
        /**
         * Null until loadTimeline sets it; null also means the request was made without a cursor.
         */
        private String cursor;
        /**
         * "0" continues from the cursor and appends; any other value sends a null cursor and
         * inserts at the front.
         */
        private String direction;
        /**
         * True means the loaded list was cleared before the page was merged.
         */
        private boolean refresh;

        public String getCursor() {
            return cursor;
        }

        public void setCursor(String cursor) {
            this.cursor = cursor;
        }

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

    }

    /**
     * Back with the panel open only closes it and consumes the key. Unlike the cancel buttons,
     * this leaves unconfirmed toggles on the checkboxes. Otherwise the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
