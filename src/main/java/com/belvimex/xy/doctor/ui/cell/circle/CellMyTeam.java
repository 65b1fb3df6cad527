/*
 * Shows the current user's teams in a pull-to-refresh list and opens a team's screen when a row is
 * tapped. onCreate sets up the list and shows a progress dialog. When a user token exists, it
 * requests the team list. The callback moves to the UI thread and hands the result to
 * ListLoadHandler together with teams, the list view and the dialog. On success, showTeams
 * rebuilds the row models from teams and either creates the adapter or notifies it. Row i is
 * always built from teams.get(i), so a row position picks its team.
 */
package com.belvimex.xy.doctor.ui.cell.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.hospital.TeamRequests;
import com.belvimex.xy.common.engine.hospital.callback.TeamListCallback;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.doctor.CellDoctorTeam;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_my_group)
public class CellMyTeam extends CellXiaojingBase {
    @ViewInject(R.id.lv_teams)
    PullToRefreshListView teamListView;
    SimpleModeAdapter adapter;
    /**
     * The adapter is constructed with this list object; showTeams clears and refills it in place
     * and never replaces it.
     */
    List<RowModel> items = new ArrayList<RowModel>();
    /**
     * Passed to ListLoadHandler together with the result. showTeams reads it, and the row click
     * handler indexes it by row position.
     */
    List<Team> teams = new ArrayList<Team>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRightText(this, "我的团队", null, null);
        teamListView.setBackgroundResource(R.color.patient_background_color);
        // BOTH enables pull down and pull up; the listeners refresh the last-updated label and end the refresh.
        teamListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(this, teamListView);
        teamListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label is the current time formatted with both date and time, with
                // abbreviated month and weekday names.
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 显示最后更新时间
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshView.onRefreshComplete();
            }
        });
        // progDialog is final so that the anonymous callback below can pass it on.
        final ProgressDialog2 progDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
        progDialog.show();
        PwEyAndroidUsertoken usertoken = AccountManager.getInstance().getUsertoken();
        // With no token, no request is made and only the showTeams call below runs.
        if (usertoken != null) {
            TeamRequests.getInstance().requestTeamList(usertoken.getUid(), new TeamListCallback() {
                @Override
                public void onResult(final RequestContentResult<List<Team>> result) {
                    // runOnUiThread posts the handling to the UI thread, or runs it at once if
                    // already there, because views must be updated on that thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ListLoadHandler also takes a failed result: it closes the dialog
                            // and shows the error.
                            ListLoadHandler.handleResultDefault(CellMyTeam.this, result,
                                        teams, teamListView, teamListView, progDialog,
                                        new ListLoadHandler.ListCallback() {
                                            @Override
                                            public void onSuccess() {
                                                showTeams();
                                            }

                                            @Override
                                            public void onEmpty() {

                                            }
                                        });
                        }
                    });
                }
            });
        }
        // This runs right after the request is sent, before any result arrives, so teams is still
        // empty here; the rows are built again once the teams arrive.
        showTeams();
    }

    /**
     * Rebuilds every row from scratch. Each team gets one row holding an image item with an empty
     * URL and a text item with the team name. Example: three teams clear items and then add three
     * RowModels.
     */
    final void showTeams() {
        items.clear();
        for (int i = 0; i < teams.size(); i++) {
            Team team = teams.get(i);
            RowModel item = new RowModel();
            item.setLayoutId(R.layout.item_my_group);
            List<ViewItem> viewItems = new ArrayList<ViewItem>();
            ImageItem imageItem = new ImageItem();
            imageItem.setViewId(R.id.image);
            ImageItem.ImageSource imageSource = imageItem.new ImageSource();
            imageSource.setUrl("");
            imageItem.setSource(imageSource);
            viewItems.add(imageItem);
            TextItem titleItem = new TextItem();
            titleItem.setViewId(R.id.group_name);
            titleItem.setText(team.getTeam_name());
            viewItems.add(titleItem);
            item.setItems(viewItems);
            items.add(item);
        }
        // The adapter and its click listener are created once. Later calls only notify the
        // adapter, which relies on items having been refilled in place.
        if (adapter == null) {
            ItemListeners itemListeners = new ItemListeners();
            itemListeners.setClickListener(new ItemListeners.ClickListener() {
                @Override
                public void onClick(View v, View row, ViewGroup container, int position) {
                    // position is used directly as an index into teams, which matches because row
                    // i was built from teams.get(i).
                    Team team = teams.get(position);
                    Intent intent = new Intent();
                    // The team id is passed under the extra key "team_id".
                    intent.putExtra("team_id", team.getTeam_id());
                    intent.setClass(CellMyTeam.this, CellDoctorTeam.class);
                    startActivity(intent);
                }
            });
            adapter = new SimpleModeAdapter(this, items, itemListeners);
            teamListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
