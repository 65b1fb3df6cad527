/*
 * Drives the doctor app's screens under Robolectric, each opened from an Intent, against a backend
 * server that is started before and stopped after every test. startAndLogin boots the app and logs
 * in first, so every screen sees a signed-in user. Screen data arrives from the server
 * asynchronously, so most reads are wrapped in await, which polls until a condition holds. Several
 * tests chain screens: the Intent a screen started is taken with
 * shadowOf(...).getNextStartedActivity() and opened as the next screen, so later assertions depend
 * on what earlier steps changed on the server.
 */
package com.belvimex.xy.doctor.ui.cell;

import static com.belvimex.xy.doctor.ScreenTestSupport.await;
import static com.belvimex.xy.doctor.ScreenTestSupport.login;
import static com.belvimex.xy.doctor.ScreenTestSupport.mainTab;
import static com.belvimex.xy.doctor.ScreenTestSupport.open;
import static com.belvimex.xy.doctor.ScreenTestSupport.tap;
import static com.belvimex.xy.doctor.ScreenTestSupport.tapOpens;
import static com.belvimex.xy.doctor.ScreenTestSupport.row;
import static com.belvimex.xy.doctor.ScreenTestSupport.rowCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ScreenTestSupport.Boot;
import com.belvimex.xy.doctor.ui.cell.authentication.CellMyAuthentication;
import com.belvimex.xy.doctor.ui.cell.brand.CellBrandDetial;
import com.belvimex.xy.doctor.ui.cell.brand.CellCreateBrand;
import com.belvimex.xy.doctor.ui.cell.brand.CellMyBrand;
import com.belvimex.xy.doctor.ui.cell.circle.CellCreateTeam;
import com.belvimex.xy.doctor.ui.cell.circle.CellMyTeam;
import com.belvimex.xy.doctor.ui.cell.circle.CellNewFriends;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunityMangement;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunityMyCommunity;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunitySearchCommunity;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunityMyFans;
import com.belvimex.xy.doctor.ui.cell.community.CellCommunityMyFollows;
import com.belvimex.xy.doctor.ui.cell.community.CellSearchFollows;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorSearch;
import com.belvimex.xy.doctor.ui.cell.doctor.CellMasterAndApprentice;
import com.belvimex.xy.doctor.ui.cell.event.CellEventDetail;
import com.belvimex.xy.doctor.ui.cell.event.CellEventMedicList;
import com.belvimex.xy.doctor.ui.cell.event.CellEventMedicStore;
import com.belvimex.xy.doctor.ui.cell.gift.CellMyFlag;
import com.belvimex.xy.doctor.ui.cell.gift.CellMyPlaque;
import com.belvimex.xy.doctor.ui.cell.job.CellMyJob;
import com.belvimex.xy.doctor.ui.cell.message.CellMessageList;
import com.belvimex.xy.doctor.ui.cell.message.CellMessageMy;
import com.belvimex.xy.doctor.ui.cell.message.CellMessageSystemDetail;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientFansDetail;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionChatDetail2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The doctor's screens, each started by the Intent the app sends, in the real app against the
 * backend stand-in: follows, masters, circle, events, activities, gifts, schedule, messages and
 * certification.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorScreensTest {
    private BackendServer server;

    @Before
    public void startAndLogin() throws Exception {
        // A new server is started for every test, before the app boots and logs in.
        server = Backend.start();
        // setup() takes Boot through create, start and resume, so the app's startup has run before
        // login.
        Robolectric.buildActivity(Boot.class).setup();
        login("13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Casts straight to TextView, so a missing id throws NullPointerException and a view of
     * another type throws ClassCastException, failing the test at the lookup.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * These screens wrap their lists in PullToRefreshListView; getRefreshableView returns the
     * inner ListView that holds the adapter and rows.
     */
    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /**
     * Scans rows through rowCount and row and matches a substring of tv_name. Rows without tv_name
     * are skipped instead of failing. An empty list returns false, so inside await the poll simply
     * continues.
     */
    private static boolean shows(ListView list, String text) {
        for (int i = 0; i < rowCount(list); i++) {
            View row = row(list, i);
            TextView name = (TextView) row.findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followedDoctorIsListedUnderFollows() throws Exception {
        // The search is fired through onEditorAction with IME_ACTION_SEARCH, the path a keyboard's
        // search key takes, not through a button.
        CellSearchFollows search = open(CellSearchFollows.class, new Intent().putExtra("type_search", 0));
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("李");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = list(search, R.id.pullToRefreshListView);
        // The adapter is null until results arrive, so it is checked before rows are scanned.
        await(() -> found.getAdapter() != null && shows(found, "李医生"));
        View row = row(found, 0);
        // Clicks the follow control on the first row; the wait below fetches row 0 again on each
        // poll instead of reusing this view, so it still passes if the list rebinds its rows.
        row.findViewById(R.id.rl_attention).performClick();
        await(() -> "已关注".equals(text(row(found, 0), R.id.tv_attention)));

        // A new follows screen loads its list from the server, so the doctor showing up there
        // proves the follow was stored and not only drawn on the button.
        CellCommunityMyFollows follows = open(CellCommunityMyFollows.class, new Intent());
        ListView listed = list(follows, R.id.pullToRefreshListView);
        await(() -> listed.getAdapter() != null && shows(listed, "李医生"));
    }

    /**
     * Same as the Activity overload but searches inside one view, such as a single row, instead of
     * the whole window.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void mastersAreListed() throws Exception {
        CellMasterAndApprentice screen = open(CellMasterAndApprentice.class, new Intent());
        // lv is looked up inside view_pager rather than on the activity, because findViewById
        // returns the first matching view anywhere in the hierarchy.
        ListView masters = ((PullToRefreshListView) screen.findViewById(R.id.view_pager).findViewById(R.id.lv)).getRefreshableView();
        // Waiting for exactly one row, not any row, means the wait also fails if rows are
        // duplicated.
        await(() -> rowCount(masters) == 1);
        assertEquals("李医生", text(row(masters, 0), R.id.doctor_name));
    }

    @Test
    public void teamNeedsAName() throws Exception {
        CellCreateTeam screen = open(CellCreateTeam.class, new Intent());
        screen.findViewById(R.id.common_title_right_view).performClick();
        // Asserted without await, so the empty-name check must run and toast before any request.
        assertEquals("团队名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingUpForAnEventAwaitsReview() throws Exception {
        CellEventDetail screen = open(CellEventDetail.class, new Intent().putExtra("eventId", 1));
        // The right title view gets its text once the event has loaded, so the title read and the
        // click below happen only after that.
        await(() -> "报名".equals(text(screen, R.id.common_title_right_view)));
        assertEquals("高血压用药培训", text(screen.findViewById(R.id.view_pager), R.id.title));
        screen.findViewById(R.id.common_title_right_view).performClick();
        // The click opens a confirm dialog; getLatestDialog returns the dialog shown most
        // recently, and its confirm button sends the sign-up.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        await(() -> "报名成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The toast and the tvlabel state are both awaited, since the label changes only after the
        // server answers.
        await(() -> "待审核".equals(text(screen, R.id.tvlabel)));
    }

    @Test
    public void createdActivityIsInMyActivities() throws Exception {
        CellCreateBrand create = open(CellCreateBrand.class, new Intent());
        // fields and values are paired by index; brand_introduce is not among them, so the first
        // submit must be refused with a toast.
        int[] fields = {R.id.brand_name, R.id.start_time, R.id.end_time, R.id.brand_address, R.id.brand_count};
        String[] values = {"社区义诊&咨询", "2024-01-01", "2099-12-31", "社区中心", "30"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) create.findViewById(fields[i])).setText(values[i]);
        }
        create.findViewById(R.id.push_brand).performClick();
        // Asserted without await: the missing-field check runs before any request is sent.
        assertEquals("缺少必填信息", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.brand_introduce)).setText("免费测血压");
        create.findViewById(R.id.push_brand).performClick();
        // The create screen finishes only after a successful submit, and the Intent it started
        // must target CellMyBrand.
        await(() -> create.isFinishing());
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(CellMyBrand.class.getName(), next.getComponent().getClassName());

        CellMyBrand mine = open(CellMyBrand.class, next);
        ListView brands = (ListView) mine.findViewById(R.id.brand_list);
        await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 1);
        // Row 0 is built straight from the adapter with no recycled view, so it reflects the
        // adapter's current data.
        View row = brands.getAdapter().getView(0, null, brands);
        assertEquals("社区义诊&咨询", text(row, R.id.brand_name));
        assertEquals("进行中", text(row, R.id.brand_status));
        // performItemClick with position 0 and id 0 fires the list's item-click listener, which
        // starts the detail screen opened next.
        brands.performItemClick(row, 0, 0);
        CellBrandDetial detail = open(CellBrandDetial.class, shadowOf(mine).getNextStartedActivity());
        detail.findViewById(R.id.collection).performClick();
        detail.findViewById(R.id.signup).performClick();
        // Both labels are asserted right after the clicks without await, so both changes must show
        // at once.
        assertEquals("已收藏", text(detail, R.id.collection_text));
        assertEquals("我已报名", text(detail, R.id.signup_text));
    }

    @Test
    public void flagsAreListed() throws Exception {
        CellMain main = open(CellMain.class, new Intent());
        // Reached by tapping the main screen's entry, as a user would, not from a bare Intent.
        CellMyFlag screen = tapOpens(main, main.findViewById(R.id.rl_my_flag), CellMyFlag.class);
        // Three rows are expected without await, so the list must already be filled when the
        // screen is returned.
        assertEquals(3, rowCount(list(screen, R.id.lv)));
    }

    @Test
    public void tickingAPhoneSlotReportsItsHourAndDay() throws Exception {
        CellMain main = mainTab(R.id.rl_user_center);
        CellMyJob screen = tapOpens(main, main.findViewById(R.id.rl_user_work), CellMyJob.class);
        ListView schedule = (ListView) screen.findViewById(R.id.list_view);
        // Four header views sit above the time rows, so adapter position 4, which is
        // getHeaderViewsCount(), is the first slot row: the 8:00 row in the toast below.
        assertEquals(4, schedule.getHeaderViewsCount());
        View eight = schedule.getAdapter().getView(schedule.getHeaderViewsCount(), null, schedule);
        // Each weekday cell holds its own check_box; ticking weekday 1 in the first row must toast
        // that hour and day index.
        CheckBox monday = (CheckBox) eight.findViewById(R.id.telephone_weekday_1).findViewById(R.id.check_box);
        monday.setChecked(true);
        assertEquals("时间:8:00---星期:1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemMessageIsShown() throws Exception {
        CellMessageSystemDetail screen = open(CellMessageSystemDetail.class, new Intent().putExtra("id", 1));
        // The message content loads after the screen opens, so the title is awaited before the
        // body is read.
        await(() -> "认证通过".equals(text(screen, R.id.tv_title)));
        assertEquals("您的医生认证已通过", text(screen, R.id.tv_content));
    }

    @Test
    public void certificationPhotoIsSubmittedForReview() throws Exception {
        CellMain main = mainTab(R.id.rl_user_center);
        CellMyAuthentication screen = tapOpens(main, main.findViewById(R.id.rl_user_certification), CellMyAuthentication.class);
        screen.findViewById(R.id.authentication).performClick();
        // The authentication view's own text changes once the submission has been accepted, so it
        // is polled.
        await(() -> "认证中".equals(text(screen, R.id.authentication)));
    }

    @Test
    public void communityManagementShowsCommunitiesFansAndPatients() throws Exception {
        CellCommunityMangement screen = open(CellCommunityMangement.class, new Intent());
        // Both values are awaited together so that neither is read before its data has loaded.
        await(() -> "2".equals(text(screen, R.id.tv_my_fans_count)) && "心内科交流".equals(text(screen, R.id.tv_my_community_1)));
        ListView fans = (ListView) screen.findViewById(R.id.lv_my_fans);
        await(() -> fans.getAdapter() != null && shows(fans, "张女士"));
        screen.findViewById(R.id.rl_my_fans_title).performClick();
        // Only the started Intent's target is checked here; the fans screen is covered by
        // myFansAreListedByDoctorsAndFriends.
        assertEquals(CellCommunityMyFans.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCommunitiesListCreatedAndJoinedOnes() throws Exception {
        CellCommunityMangement management = open(CellCommunityMangement.class, new Intent());
        management.findViewById(R.id.rl_my_community_title).performClick();
        CellCommunityMyCommunity screen = open(CellCommunityMyCommunity.class, shadowOf(management).getNextStartedActivity());
        // Each pager page holds its own pullToRefreshListView, so pages 0 and 1 are searched
        // separately; a lookup on the activity would always return the first one.
        android.view.ViewGroup pages = (android.view.ViewGroup) screen.findViewById(R.id.view_pager);
        ListView created = ((PullToRefreshListView) pages.getChildAt(0).findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        await(() -> created.getAdapter() != null && lists(created, R.id.tv_community_title, "康复训练"));
        // rl_reply switches to the second page, and the joined list is read only after that click.
        screen.findViewById(R.id.rl_reply).performClick();
        ListView joined = ((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        await(() -> joined.getAdapter() != null && lists(joined, R.id.tv_community_title, "心内科交流"));
        assertEquals("李医生", text(row(joined, 0), R.id.tv_create_man));

        // The management screen is still live, so its add-community button can be clicked to start
        // the search screen.
        management.findViewById(R.id.tv_add_community).performClick();
        CellCommunitySearchCommunity search = open(CellCommunitySearchCommunity.class, shadowOf(management).getNextStartedActivity());
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("心内");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = list(search, R.id.pullToRefreshListView);
        await(() -> found.getAdapter() != null && lists(found, R.id.tv_community_title, "心内科交流"));
        // The found community is the one already listed as joined, so its row must show the joined
        // state and the same creator.
        assertEquals("已加入", text(row(found, 0), R.id.tv_join_state));
        assertEquals("李医生", text(row(found, 0), R.id.tv_create_man));
    }

    @Test
    public void myFansAreListedByDoctorsAndFriends() throws Exception {
        CellCommunityMyFans screen = open(CellCommunityMyFans.class, new Intent());
        android.view.ViewGroup pages = (android.view.ViewGroup) screen.findViewById(R.id.view_pager);
        ListView doctors = ((PullToRefreshListView) pages.getChildAt(0).findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        await(() -> doctors.getAdapter() != null && shows(doctors, "李医生"));
        screen.findViewById(R.id.rl_reply).performClick();
        ListView friends = ((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        await(() -> friends.getAdapter() != null && shows(friends, "张女士"));
        row(friends, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CellPatientFansDetail.class.getName(), next.getComponent().getClassName());
        // The patient's id travels in the patientId extra; the default 0 would mean the extra was
        // missing, and 3 is the id the row must pass.
        assertEquals(3, next.getIntExtra("patientId", 0));
    }

    @Test
    public void openedQuestionMessageIsMarkedRead() throws Exception {
        CellMessageMy my = open(CellMessageMy.class, new Intent());
        // The latest question summary is awaited before the unread count of 1 is checked.
        await(() -> "张女士向您提问".equals(text(my, R.id.tv_reply_content)));
        assertEquals("1", text(my, R.id.tv_reply_count));
        tap(my.findViewById(R.id.rl_reply));
        CellMessageList screen = open(CellMessageList.class, shadowOf(my).getNextStartedActivity());
        ListView messages = list(screen, R.id.message_list);
        // Waits until the adapter holds at least one row beyond the header views; the first
        // message is then at position getHeaderViewsCount().
        await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > messages.getHeaderViewsCount());
        int first = messages.getHeaderViewsCount();
        View row = messages.getAdapter().getView(first, null, messages);
        assertEquals("新的提问", text(row, R.id.tv_title));
        // red is visible on the unread row, and clicking must hide it on this same view object,
        // without a reload.
        assertEquals(View.VISIBLE, row.findViewById(R.id.red).getVisibility());
        messages.performItemClick(row, first, 0);
        assertEquals(View.GONE, row.findViewById(R.id.red).getVisibility());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CellQuestionChatDetail2.class.getName(), next.getComponent().getClassName());
        open(CellQuestionChatDetail2.class, next);
        // The read mark and the count go out on separate engine threads, so the screen comes back
        // until the count has caught up with the mark.
        ActivityController<CellMessageMy> again = Robolectric.buildActivity(CellMessageMy.class, new Intent()).setup();
        // && binds before ||, so when the check fails the right side runs pause().resume() to
        // reload the screen. resume() returns the controller, never null, so that side is always
        // false and await keeps polling.
        await(() -> again.get().findViewById(R.id.tv_reply_count).getVisibility() == View.GONE
                && "张女士向您提问".equals(text(again.get(), R.id.tv_reply_content)) || again.pause().resume() == null);

        // The right title action, select-all and delete are tapped in this order, then the confirm
        // dialog's button sends the deletion.
        tap(screen.findViewById(R.id.tv_right));
        tap(screen.findViewById(R.id.btn_allselect));
        tap(screen.findViewById(R.id.btn_delete));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new list screen loads after the deletion, and tv_right is awaited until it is hidden.
        CellMessageList emptied = open(CellMessageList.class, new Intent().putExtra("type", 1));
        await(() -> emptied.findViewById(R.id.tv_right).getVisibility() == View.GONE);
    }

    @Test
    public void myTeamOpensItsTeamAndNewFriendsOpenADoctor() throws Exception {
        CellMain main = open(CellMain.class, new Intent());
        CellMyTeam team = tapOpens(main, main.findViewById(R.id.my_team_layout), CellMyTeam.class);
        ListView teams = list(team, R.id.lv_teams);
        await(() -> rowCount(teams) == 1);
        View row = row(teams, 0);
        assertEquals("心血管团队", text(row, R.id.group_name));
        row.performClick();
        // The team row must start the team screen and pass the team's id 1 in team_id; the default
        // 0 would mean the extra was missing.
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(com.belvimex.xy.common.ui.cell.doctor.CellDoctorTeam.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("team_id", 0));

        CellNewFriends friends = open(CellNewFriends.class, new Intent());
        ListView people = list(friends, R.id.pullToRefreshListView);
        // Row 0 is clicked without await, so the new-friends list must be filled when open
        // returns.
        row(people, 0).performClick();
        // Opening the started Intent checks that the doctor detail screen can start from what the
        // friend row passes.
        open(CellDoctorDetail.class, shadowOf(friends).getNextStartedActivity());
    }

    @Test
    public void drugStoreOfAMedicineOpensItsDetail() throws Exception {
        // The store list is driven by the medicineId and medicineName extras.
        CellEventMedicList stores = open(CellEventMedicList.class, new Intent().putExtra("medicineId", 2).putExtra("medicineName", "阿司匹林"));
        ListView found = list(stores, R.id.lv_sales);
        await(() -> found.getAdapter() != null && shows(found, "仁心大药房"));
        // Exactly one store is expected for this medicine, so a duplicate would fail here.
        assertEquals(1, rowCount(found));
        row(found, 0).performClick();
        CellEventMedicStore store = open(CellEventMedicStore.class, shadowOf(stores).getNextStartedActivity());
        await(() -> "仁心大药房".equals(text(store, R.id.tv_store_name)));
        assertEquals("人民路10号", text(store, R.id.tv_address));
    }
    /**
     * Unlike shows, compares the whole text of the given view and uses the View overload of text,
     * so every row must contain that view or the lookup throws.
     */
    private static boolean lists(ListView list, int id, String text) {
        for (int i = 0; i < rowCount(list); i++) {
            if (text.equals(text(row(list, i), id))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchedDoctorKeywordIsKeptInHistory() throws Exception {
        CellDoctorSearch search = open(CellDoctorSearch.class, new Intent());
        EditText input = (EditText) search.findViewById(R.id.et_search_info);
        input.setText("李医生");
        // Enter is sent as a single ACTION_UP key event; the search screen must finish on it, and
        // the keyword must be stored so that a new instance lists it.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(search.isFinishing());
        CellDoctorSearch again = open(CellDoctorSearch.class, new Intent());
        ListView history = (ListView) again.findViewById(R.id.lv_doctors);
        // Checked without await, so the history must already be listed when the screen opens.
        assertTrue(lists(history, R.id.tv_history_info, "李医生"));
        again.findViewById(R.id.tv_clear_history).performClick();
        // Clearing the history must empty the adapter at once.
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void plaquesAreListed() throws Exception {
        CellMain main = open(CellMain.class, new Intent());
        CellMyPlaque screen = tapOpens(main, main.findViewById(R.id.rl_my_plaque), CellMyPlaque.class);
        ListView plaques = list(screen, R.id.lv);
        // Three rows are expected straight away, and the first row's gift_amount text is checked.
        assertEquals(3, rowCount(plaques));
        assertEquals("锦旗一面", text(row(plaques, 0), R.id.gift_amount));
    }
}
