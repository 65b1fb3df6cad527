/*
 * Drives a community dashboard screen that shows counts, five group slots and three scrolling
 * lists: follows, fans and patients. onCreate binds the views, registers three listeners on shared
 * managers and calls loadData. loadData starts five request chains whose callbacks write into the
 * lists and views on the UI thread. A background thread waits on a latch until every chain has
 * reported before it closes the progress dialog. The listeners only record ids in three sets;
 * onResume checks those sets, clears the screen and reloads when any are non-empty, then empties
 * them.
 */
package com.belvimex.xy.doctor.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.ListUtil;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RelativeLayoutItem;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.IdToggleSet;
import com.belvimex.xy.common.engine.community.b.FansDocListener;
import com.belvimex.xy.common.engine.community.b.FansListener;
import com.belvimex.xy.common.engine.community.b.FollowsDocListener;
import com.belvimex.xy.common.engine.community.b.FollowsListener;
import com.belvimex.xy.common.engine.community.b.HomepageListener;
import com.belvimex.xy.common.engine.community.b.MyGroupsListener;
import com.belvimex.xy.common.engine.community.b.StateListener;
import com.belvimex.xy.common.engine.community.bean.Homepage;
import com.belvimex.xy.common.engine.community.bean.Myfans;
import com.belvimex.xy.common.engine.community.bean.Myfansdoc;
import com.belvimex.xy.common.engine.community.bean.Myfollows;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;
import com.belvimex.xy.common.engine.community.bean.Mygroups;
import com.belvimex.xy.common.engine.doctor.DoctorTaskManager;
import com.belvimex.xy.common.engine.doctor.IdSelection;
import com.belvimex.xy.common.engine.doctor.listener.IdCallback;
import com.belvimex.xy.common.engine.doctor.listener.RequestResultListener;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.cell.theme.config.ThemeConfig;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientIdSet;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.listener.OnPageSelectListener;
import com.belvimex.xy.doctor.engine.patmanage.callback.UserListCallback;
import com.belvimex.xy.doctor.engine.patmanage.bean.PwUser;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientFansDetail;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientManagement;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Activity that owns all of the dashboard state. It acts as the click listener for the titles, the
 * five group slots and the two add buttons. Row clicks inside the three lists are handled by
 * listeners attached to each adapter.
 */
public class CellCommunityMangement extends CellXiaojingBase implements View.OnClickListener {

    View patientLayout;
    View patientTitle;
    TextView patientCount;
    View noPatientData;
    ListView patientList;
    SimpleModeAdapter patientAdapter;
    /**
     * Filled in onCreate in slot order, so index i in communityIcons, communityNames and
     * communityLayouts all refer to the same slot. This index also matches position i of myGroups
     * when loadData fills the slots.
     */
    List<CircleImageView> communityIcons = new ArrayList<>();
    List<TextView> communityNames = new ArrayList<>();
    List<View> communityLayouts = new ArrayList<>();
    LinearLayout rootLayout;
    View myCommunityTitle;
    View followsTitle;
    View fansTitle;
    TextView myCommunityCount;
    CircleImageView communityIcon1;
    CircleImageView communityIcon2;
    CircleImageView communityIcon3;
    CircleImageView communityIcon4;
    CircleImageView communityIcon5;
    TextView communityName1;
    TextView communityName2;
    TextView communityName3;
    TextView communityName4;
    TextView communityName5;
    View communityLayout1;
    View communityLayout2;
    View communityLayout3;
    View communityLayout4;
    View communityLayout5;
    View noCommunityData;
    TextView addCommunityButton;
    View hasCommunityData;
    TextView followsCount;
    ListView followsList;
    View noFollowData;
    SimpleModeAdapter followsAdapter;
    TextView fansCount;
    ListView fansList;
    View noFansData;
    SimpleModeAdapter fansAdapter;
    TextView addDoctorButton;
    /**
     * Replaced wholesale by the group request result, and cleared in onResume. openGroupDetail
     * reads it by slot index, so it must stay in the same order as the slots were filled.
     */
    List<Mygroups> myGroups = new CopyOnWriteArrayList<>();
    /**
     * Holds a mix of Myfollowsdoc and Myfollows objects. Row position p in followItems is built
     * from position p here, which the click handler relies on when it calls follows.get(position).
     */
    List<Object> follows = new ArrayList<>();
    /**
     * Holds a mix of Myfansdoc and Myfans objects. When the two-step fetch runs, doctor entries
     * come first, because the second response is appended after them.
     */
    List<Object> fans = new ArrayList<>();
    List<PwUser> patients = new CopyOnWriteArrayList<>();
    /**
     * The three RowModel lists are handed once to their adapters and are afterwards only cleared
     * and refilled, never reassigned. That is why notifyDataSetChanged alone is enough for the
     * adapters to see new rows.
     */
    List<RowModel> followItems = new ArrayList<>();
    List<RowModel> fanItems = new ArrayList<>();
    List<RowModel> patientItems = new ArrayList<>();
    /**
     * The three id sets are the only channel between the manager listeners and onResume. A
     * non-empty set means something changed and the screen must reload.
     */
    IdSelection idSelection = new IdSelection();
    IdToggleSet communityIdSet = new IdToggleSet();
    /**
     * Records an id from DoctorTaskManager only when isCurrentActivity reports false for this
     * class. Changes raised while this screen is showing therefore do not trigger a reload on the
     * next resume.
     */
    IdCallback idCallback = new IdCallback() {
        @Override
        public void onResult(int id) {
            if (!CellCommunityMangement.this.isCurrentActivity(CellCommunityMangement.class)) {
                idSelection.toggleId(id);
            }
        }
    };
    /**
     * Every start or stop event from CommunityManager is recorded, with no check on which activity
     * is current. Any such event makes the next onResume reload.
     */
    StateListener stateListener = new StateListener() {
        @Override
        public void onStart(int id) {
            communityIdSet.toggleActive(id);
        }

        @Override
        public void onStop(int id) {
            communityIdSet.toggleInactive(id);
        }
    };
    PatientIdSet patientIdSet = new PatientIdSet();
    /**
     * Every page-select event from PatientManager adds the patient id. The next onResume then sees
     * a non-empty patientIdSet and reloads.
     */
    OnPageSelectListener patientListener = new OnPageSelectListener() {
        @Override
        public void onPageSelect(int patientId) {
            patientIdSet.addPatientId(patientId);
        }
    };

    /**
     * Builds one list row on the shared fans row layout. Only type 0 adds the three attention
     * views, so follows (type 1) and patients (type 2) rows never show the attention control. For
     * example, buildItem(null, "A", "", "", 1, false, false) yields three items: name, area
     * hidden, relation hidden. The header image item is only added when headerIcon is non-null, so
     * the row can carry four to seven items.
     */
    private RowModel buildItem(HeadIcon headerIcon, String name, String area, String relative, int type, boolean showAttention, boolean hasAttention) {
        RowModel item = new RowModel();
        item.setLayoutId(R.layout.item_community_message_fans);
        List<ViewItem> viewItems = new ArrayList<>();
        TextItem nameItem = null;
        TextItem areaItem = null;
        TextItem relativeItem = null;
        RelativeLayoutItem attension = null;
        ImageItem attensionLogoItem = null;
        TextItem attensionTextItem = null;
        ImageItem headerIconItem = null;
        // With a null icon no image item is added at all. Whatever the layout holds in iv_header
        // stays as it is.
        if (headerIcon != null) {
            headerIconItem = new ImageItem();
            headerIconItem.setViewId(R.id.iv_header);
            ImageItem.ImageSource headerSource = headerIconItem.new ImageSource();
            headerSource.setUrl(headerIcon.getImage_url_10());
            headerIconItem.setSource(headerSource);
        }
        nameItem = new TextItem();
        nameItem.setViewId(R.id.tv_name);
        nameItem.setText(name);

        areaItem = new TextItem();
        areaItem.setViewId(R.id.tv_area);
        areaItem.setText(area);
        // A blank area is still set as text but hidden with GONE. Callers pass "" instead of null,
        // so the text is never null.
        if (CheckUtil.isNotBlank(area)) {
            areaItem.setVisibility(View.VISIBLE);
        } else {
            areaItem.setVisibility(View.GONE);
        }

        relativeItem = new TextItem();
        relativeItem.setViewId(R.id.tv_relativeship);
        // A blank relation is hidden without setting any text; a non-blank one only sets text. In
        // the non-blank case visibility is left at the item's default.
        if (CheckUtil.isNotBlank(relative)) {
            relativeItem.setText(relative);
        } else {
            relativeItem.setVisibility(View.GONE);
        }
        // showAttention controls only whether the attention area is visible. The logo and text
        // items are still built and added either way.
        if (type == 0) {
            attension = new RelativeLayoutItem();
            attension.setViewId(R.id.rl_attention);
            if (showAttention) {
                attension.setVisibility(View.VISIBLE);
            } else {
                attension.setVisibility(View.GONE);
            }
            attension.setClickable(true);

            attensionLogoItem = new ImageItem();
            attensionLogoItem.setViewId(R.id.iv_attention);

            attensionTextItem = new TextItem();
            attensionTextItem.setViewId(R.id.tv_attention);
            // hasAttention picks between the fixed mutual-follow look and the themed unfollowed
            // look. The themed drawable and text colour come from the ThemeConfig in the
            // cell.theme package, not the imported config one.
            if (hasAttention) {
                attensionLogoItem.setBackgroundResId(R.drawable.each_followed);
                attensionTextItem.setTextColor(this.getResources().getColor(R.color.black_text_color));
                attensionTextItem.setText("互相关注");
            } else {
                attensionLogoItem.setBackgroundResId(com.belvimex.xy.common.ui.cell.theme.ThemeConfig.getInstance().unfollowDrawableResId);
                attensionTextItem.setTextColor(this.getResources().getColor(com.belvimex.xy.common.ui.cell.theme.ThemeConfig.getInstance().unfollowTextColorResId));
                attensionTextItem.setText("加关注");
            }
        }
        // Items are added in a fixed order: header, name, area, relation, then the attention group
        // for type 0.
        if (headerIconItem != null) {
            viewItems.add(headerIconItem);
        }
        viewItems.add(nameItem);
        viewItems.add(areaItem);
        viewItems.add(relativeItem);
        if (type == 0) {
            viewItems.add(attension);
            viewItems.add(attensionLogoItem);
            viewItems.add(attensionTextItem);
        }
        item.setItems(viewItems);
        return item;
    }

    /**
     * Can run more than once: from onCreate, from onResume when the id sets were non-empty, and
     * after a successful follow in the fans list. Each call shows its own progress dialog and
     * starts its own thread and latch.
     */
    final void loadData() {
        // The dialog is built with a CancelFinishListener bound to this activity. It is dismissed
        // on the UI thread only after the latch reaches zero.
        final ProgressDialog2 progressDialog = new ProgressDialog2(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellCommunityMangement.this));
        progressDialog.show();
        // The thread does nothing but issue the requests and then block in await. Every view
        // update happens inside runOnUiThread callbacks, so this thread never touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 五组数据都返回后才关闭进度框
                final CountDownLatch countDownLatch = new CountDownLatch(5);
                // Chain 1 of 5: the homepage counts. The latch is counted down on both success and
                // failure, so a failed request still lets the dialog close.
                CommunityManager.getInstance().fetchHomepage(new HomepageListener() {
                    @Override
                    public void onResult(final RequestContentResult<Homepage> requestResult) {
                        // Each callback hops to the UI thread before reading the result, because
                        // it updates TextViews and the shared lists.
                        CellCommunityMangement.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (requestResult.getResultCode().isSuccess()) {
                                    Homepage homepage = requestResult.getContent();
                                    // The counts are appended to "" to turn the numbers into
                                    // strings for setText.
                                    myCommunityCount.setText(homepage.getGroupCount() + "");
                                    followsCount.setText(homepage.getFollows() + "");
                                    fansCount.setText(homepage.getFans() + "");
                                    patientCount.setText(homepage.getPatientCount() + "");
                                } else {
                                    showToast(ErrorMessageHelper.getErrorMessage(requestResult));
                                }
                                countDownLatch.countDown();
                            }
                        });
                    }
                });
                // Chain 2 of 5: the patient list, requested with arguments 1 and 2.
                PatientManager.getInstance().fetchUserList(1, 2, new UserListCallback() {
                    @Override
                    public void onResult(final RequestContentResult<List<PwUser>> requestResult) {
                        CellCommunityMangement.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (requestResult.getResultCode().isSuccess()) {
                                    // Replaces the patients field with the returned list. The
                                    // patient click handler reads this field at click time, so row
                                    // positions keep matching the list refreshPatientAdapter just
                                    // used.
                                    patients = requestResult.getContent();
                                    refreshPatientAdapter();
                                    if (CheckUtil.isNotEmptyList(patients)) {
                                        noPatientData.setVisibility(View.GONE);
                                    } else {
                                        noPatientData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    showToast(ErrorMessageHelper.getErrorMessage(requestResult));
                                }
                                countDownLatch.countDown();
                            }
                        });
                    }
                });
                // Chain 3 of 5: the groups, requested with arguments 1 and 5 to fill the five
                // slots.
                CommunityManager.getInstance().fetchTopicList(1, 5, new MyGroupsListener() {
                    @Override
                    public void onResult(final RequestContentResult<List<Mygroups>> requestResult) {
                        CellCommunityMangement.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (requestResult.getResultCode().isSuccess()) {
                                    myGroups = requestResult.getContent();
                                    // Slot i takes group i. Each filled slot gets the default
                                    // background, an optional icon, a visible layout and the group
                                    // name. Slots past the returned count are left untouched here.
                                    for (int i = 0; i < myGroups.size(); i++) {
                                        Mygroups group = myGroups.get(i);
                                        CircleImageView circle = communityIcons.get(i);
                                        // The default background is set before the icon load, so
                                        // it shows until the image arrives, or permanently when
                                        // the group has no icon.
                                        circle.setBackgroundResource(R.drawable.group_default);
                                        // A group without an icon keeps the default picture.
                                        if (group.getIcon() != null) {
                                            ImageLoader.getInstance().displayImage(group.getIcon().getImage_url_10(), circle);
                                        }
                                        communityLayouts.get(i).setVisibility(View.VISIBLE);
                                        communityNames.get(i).setText(group.getName());
                                    }
                                    // The group list and the no-data view are switched as a pair,
                                    // so only one of them is visible after a successful response.
                                    if (CheckUtil.isNotEmptyList(myGroups)) {
                                        hasCommunityData.setVisibility(View.VISIBLE);
                                        noCommunityData.setVisibility(View.GONE);
                                    } else {
                                        hasCommunityData.setVisibility(View.GONE);
                                        noCommunityData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    showToast(ErrorMessageHelper.getErrorMessage(requestResult));
                                }
                                countDownLatch.countDown();
                            }
                        });
                    }
                });
                // Chain 4 of 5: the fans. When both theme values are non-zero, two requests run
                // one after the other. The first returns Myfansdoc entries and the second appends
                // Myfans entries. Otherwise only the Myfans request runs. Either way this chain
                // counts the latch down exactly once.
                if (ThemeConfig.getInstance().titleStyle != 0 && ThemeConfig.getInstance().buttonStyle != 0) {
                    CommunityManager.getInstance().searchForums(null, 1, ThemeConfig.getInstance().titleStyle, new FansDocListener() {
                        @Override
                        public void onResult(final RequestContentResult<List<Myfansdoc>> requestResult) {
                            CellCommunityMangement.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (requestResult.getResultCode().isSuccess()) {
                                        // The first step clears fans, so earlier entries never mix
                                        // in. A null or empty first result leaves the list empty
                                        // before the second step appends.
                                        fans.clear();
                                        if (CheckUtil.isNotEmptyList(requestResult.getContent())) {
                                            fans.addAll(requestResult.getContent());
                                        }
                                        refreshFansAdapter();
                                        // The second step is started only after the first
                                        // succeeds. Its callback alone counts down for this chain,
                                        // so the latch cannot reach zero before both steps have
                                        // reported.
                                        CommunityManager.getInstance().searchUsers(null, 1, ThemeConfig.getInstance().buttonStyle, new FansListener() {
                                            @Override
                                            public void onResult(final RequestContentResult<List<Myfans>> requestResult) {
                                                CellCommunityMangement.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (requestResult.getResultCode().isSuccess()) {
                                                            // Appends after the doctor entries. For example, 2
                                                            // Myfansdoc plus 3 Myfans give fans positions 0 to 1
                                                            // for doctors and 2 to 4 for users.
                                                            fans.addAll(requestResult.getContent());
                                                            refreshFansAdapter();
                                                            if (CheckUtil.isNotEmptyList(fans)) {
                                                                noFansData.setVisibility(View.GONE);
                                                            } else {
                                                                noFansData.setVisibility(View.VISIBLE);
                                                            }
                                                        } else {
                                                            showToast(ErrorMessageHelper.getErrorMessage(requestResult));
                                                        }
                                                        countDownLatch.countDown();
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // If the first step fails, the second is never started.
                                        // This branch counts down in its place so the chain still
                                        // reports once.
                                        countDownLatch.countDown();
                                        showToast(ErrorMessageHelper.getErrorMessage(requestResult));
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Single-step variant: fans is cleared and refilled from the Myfans response
                    // alone.
                    CommunityManager.getInstance().searchUsers(null, 1, ThemeConfig.getInstance().buttonStyle, new FansListener() {
                        @Override
                        public void onResult(final RequestContentResult<List<Myfans>> requestResult) {
                            CellCommunityMangement.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (requestResult.getResultCode().isSuccess()) {
                                        fans.clear();
                                        fans.addAll(requestResult.getContent());
                                        refreshFansAdapter();
                                        if (CheckUtil.isNotEmptyList(fans)) {
                                            noFansData.setVisibility(View.GONE);
                                        } else {
                                            noFansData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        showToast(ErrorMessageHelper.getErrorMessage(requestResult));
                                    }
                                    countDownLatch.countDown();
                                }
                            });
                        }
                    });
                }

                // Chain 5 of 5: the follows, built the same way as the fans. Two chained steps run
                // when both theme values are non-zero: Myfollowsdoc first, then Myfollows
                // appended. Otherwise only searchPosts runs, with textStyle as its argument.
                if (ThemeConfig.getInstance().textStyle != 0 && ThemeConfig.getInstance().defaultStyle != 0) {
                    CommunityManager.getInstance().searchPosts(null, 1, ThemeConfig.getInstance().textStyle, new FollowsDocListener() {
                        @Override
                        public void onResult(final RequestContentResult<List<Myfollowsdoc>> result) {
                            CellCommunityMangement.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        follows.clear();
                                        // Unlike the first fans step, this result is added without
                                        // an empty-list check.
                                        follows.addAll(result.getContent());
                                        refreshFollowsAdapter();

                                        // The second follows step starts only after the first
                                        // succeeds, and only its callback counts down for this
                                        // chain.
                                        CommunityManager.getInstance().searchTags(null, 1, ThemeConfig.getInstance().defaultStyle, new FollowsListener() {
                                            @Override
                                            public void onResult(final RequestContentResult<List<Myfollows>> result) {
                                                CellCommunityMangement.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (result.getResultCode().isSuccess()) {
                                                            follows.addAll(result.getContent());
                                                            refreshFollowsAdapter();

                                                            if (CheckUtil.isNotEmptyList(follows)) {
                                                                noFollowData.setVisibility(View.GONE);
                                                            } else {
                                                                noFollowData.setVisibility(View.VISIBLE);
                                                            }
                                                        } else {
                                                            CellCommunityMangement.this.showToast(ErrorMessageHelper.getErrorMessage(result));
                                                        }
                                                        countDownLatch.countDown();
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // A failed first step stands in for the whole chain and
                                        // counts down once.
                                        countDownLatch.countDown();
                                        showToast(ErrorMessageHelper.getErrorMessage(result));
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Single-step variant: the follows list comes only from searchPosts.
                    CommunityManager.getInstance().searchPosts(null, 1, ThemeConfig.getInstance().textStyle, new FollowsDocListener() {
                        @Override
                        public void onResult(final RequestContentResult<List<Myfollowsdoc>> result) {
                            CellCommunityMangement.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result.getResultCode().isSuccess()) {
                                        follows.clear();
                                        follows.addAll(result.getContent());
                                        refreshFollowsAdapter();
                                        if (CheckUtil.isNotEmptyList(follows)) {
                                            noFollowData.setVisibility(View.GONE);
                                        } else {
                                            noFollowData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        showToast(ErrorMessageHelper.getErrorMessage(result));
                                    }
                                    countDownLatch.countDown();
                                }
                            });
                        }
                    });
                }
                // Blocks the background thread until all five chains have counted down. If
                // interrupted, it logs the exception and still goes on to dismiss the dialog.
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The dismiss is posted back to the UI thread, because the dialog belongs to it.
                CellCommunityMangement.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Maps a slot index 0 to 4 to the group at that position. The detail screen starts, with the
     * group's fid as community_id and request code 0, only when ListUtil.getOrNull returns a
     * group.
     */
    private void openGroupDetail(int index) {
        Mygroups group = ListUtil.getOrNull(index, myGroups);
        if (group != null) {
            Intent intent = new Intent(this, CellCommunitiyDetail.class);
            intent.putExtra("community_id", group.getFid());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Rebuilds patientItems from patients in order, so row p always belongs to patients.get(p).
     * The adapter and its click listener are created on the first call only; later calls just
     * notify.
     */
    private void refreshPatientAdapter() {
        patientItems.clear();
        for (PwUser patient : patients) {
            HeadIcon heardIcon = patient.getHead_icon();
            String name = patient.getNickname();
            String area = patient.getLocation_text();
            // Every patient row carries the same fixed relation label. Blank name and area are
            // normalised to "".
            String relative = "患者";
            if (!CheckUtil.isNotBlank(name)) {
                name = "";
            }
            if (!CheckUtil.isNotBlank(area)) {
                area = "";
            }
            if (!CheckUtil.isNotBlank("患者")) {
                relative = "";
            }
            // Type 2 means patient rows get no attention control. The two boolean arguments are
            // therefore ignored.
            RowModel followItem = buildItem(heardIcon, name, area, relative, 2, false, false);
            patientItems.add(followItem);
        }
        // The first call attaches the adapter to patientList, which wraps patientItems by
        // reference. Later calls reuse that adapter, so the clear-and-refill above is what the
        // list shows after notifyDataSetChanged.
        if (patientAdapter == null) {
            ItemListeners itemListeners = new ItemListeners();
            itemListeners.setClickListener(new ItemListeners.ClickListener() {
                @Override
                public void onClick(View sourceView, View hitView, ViewGroup parent, int position) {
                    Intent intent = new Intent();
                    // Reads the current patients field by row position and opens the patient
                    // detail screen with that user's uid as patientId.
                    PwUser curPatient = patients.get(position);
                    intent.putExtra("patientId", curPatient.getUid());
                    intent.setClass(CellCommunityMangement.this, CellPatientFansDetail.class);
                    CellCommunityMangement.this.startActivity(intent);
                }
            });
            patientAdapter = new SimpleModeAdapter(this, patientItems, itemListeners);
            patientList.setAdapter(patientAdapter);
        } else {
            patientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns each follows entry into a type 1 row. Myfollowsdoc supplies name, hospital and
     * department. Myfollows supplies nickname, location and a fixed friend label in the department
     * slot. An object of any other type gets an empty row with no icon.
     */
    private void refreshFollowsAdapter() {
        followItems.clear();
        for (Object object : follows) {
            HeadIcon heardIcon = null;
            String name = null;
            String hospital = null;
            String department = null;
            if (object instanceof Myfollowsdoc) {
                Myfollowsdoc follow = (Myfollowsdoc) object;
                heardIcon = follow.getHeadicon();
                name = follow.getName();
                hospital = follow.getHospital_name();
                department = follow.getDepartment_name();
            }
            if (object instanceof Myfollows) {
                Myfollows followItem = (Myfollows) object;
                heardIcon = followItem.getHeadicon();
                name = followItem.getNickname();
                hospital = followItem.getLocation_text();
                department = "朋友";
            }
            if (!CheckUtil.isNotBlank(name)) {
                name = "";
            }
            if (!CheckUtil.isNotBlank(hospital)) {
                hospital = "";
            }
            if (!CheckUtil.isNotBlank(department)) {
                department = "";
            }
            // The hospital and department values go into buildItem's area and relation slots.
            RowModel followItem = buildItem(heardIcon, name, hospital, department, 1, false, false);
            followItems.add(followItem);
        }
        // The adapter is created once, wrapping followItems. Later refreshes only notify.
        if (followsAdapter == null) {
            ItemListeners itemListeners = new ItemListeners();
            itemListeners.setClickListener(new ItemListeners.ClickListener() {
                @Override
                public void onClick(View sourceView, View hitView, ViewGroup parent, int position) {
                    Intent intent = new Intent();
                    // The click branches on the runtime type of the entry at that position.
                    // Myfollows opens the patient fans detail with patientId and position.
                    // Myfollowsdoc opens the doctor detail with doctorId.
                    Object curPatient = follows.get(position);
                    if (curPatient instanceof Myfollows) {
                        intent.putExtra("patientId", ((Myfollows) curPatient).getUid());
                        intent.putExtra("position", position);
                        intent.setClass(CellCommunityMangement.this, CellPatientFansDetail.class);
                        CellCommunityMangement.this.startActivity(intent);
                    } else if (curPatient instanceof Myfollowsdoc) {
                        intent.putExtra("doctorId", ((Myfollowsdoc) curPatient).getUid());
                        intent.setClass(CellCommunityMangement.this, CellDoctorDetail.class);
                        CellCommunityMangement.this.startActivity(intent);
                    }
                }
            });
            followsAdapter = new SimpleModeAdapter(this, followItems, itemListeners);
            followsList.setAdapter(followsAdapter);
        } else {
            followsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns each fans entry into a type 0 row, which carries the attention control. Myfansdoc rows
     * always show it. Myfans rows show it only in compactMode, and in that mode carry the friend
     * label. Outside compactMode their relation is empty and the control is hidden.
     */
    final void refreshFansAdapter() {
        fanItems.clear();
        for (Object object : fans) {
            HeadIcon heardIcon = null;
            String name = null;
            String hospital = null;
            String department = null;
            // Defaults to showing the attention control and "not followed". Each type branch then
            // overrides these values from the entry.
            boolean showAttention = true;
            boolean isfollowed = false;
            if (object instanceof Myfansdoc) {
                Myfansdoc fan = (Myfansdoc) object;
                heardIcon = fan.getHeadicon();
                name = fan.getName();
                hospital = fan.getHospital_name();
                department = fan.getDepartment_name();
                isfollowed = fan.isfollowed();
            }
            if (object instanceof Myfans) {
                Myfans fanItem = (Myfans) object;
                heardIcon = fanItem.getHeadicon();
                name = fanItem.getNickname();
                hospital = fanItem.getLocation_text();
                isfollowed = fanItem.isfollowed();
                // compactMode is read from the imported ThemeConfig, the same one whose values
                // choose the fetch paths in loadData.
                if (ThemeConfig.getInstance().compactMode) {
                    department = "朋友";
                } else {
                    department = "";
                    showAttention = false;
                }
            }
            if (!CheckUtil.isNotBlank(name)) {
                name = "";
            }
            if (!CheckUtil.isNotBlank(hospital)) {
                hospital = "";
            }
            if (!CheckUtil.isNotBlank(department)) {
                department = "";
            }
            // isfollowed becomes hasAttention, which picks the mutual-follow look or the themed
            // add-follow look in buildItem.
            RowModel fanItem = buildItem(heardIcon, name, hospital, department, 0, showAttention, isfollowed);
            fanItems.add(fanItem);
        }
        // The adapter is created once, wrapping fanItems. Its click listener reads fans by
        // position at click time.
        if (fansAdapter == null) {
            ItemListeners itemListeners = new ItemListeners();
            itemListeners.setClickListener(new ItemListeners.ClickListener() {
                @Override
                public void onClick(View sourceView, View hitView, ViewGroup parent, int position) {
                    Myfansdoc fanDocItem = null;
                    Myfans fanItem = null;
                    int userId = 0;
                    boolean isfollowed = false;
                    // Exactly one of fanDocItem and fanItem ends up set for a Myfansdoc or Myfans
                    // entry. userId and isfollowed are copied from whichever one it is.
                    Object curPatient = fans.get(position);
                    if (curPatient instanceof Myfansdoc) {
                        fanDocItem = (Myfansdoc) curPatient;
                        userId = fanDocItem.getUid();
                        isfollowed = fanDocItem.isfollowed();
                    }
                    if (curPatient instanceof Myfans) {
                        fanItem = (Myfans) curPatient;
                        userId = fanItem.getUid();
                        isfollowed = fanItem.isfollowed();
                    }
                    // A tap on the attention area of an entry not yet followed submits a task for
                    // that user id. Any other tap, including one on the attention area of an entry
                    // already followed, opens the detail screen below.
                    if (sourceView.getId() == R.id.rl_attention && !isfollowed) {
                        // This dialog is not cancelable and has no cancel listener. It stays up
                        // until the submit callback dismisses it.
                        final ProgressDialog2 progressDialog = new ProgressDialog2(CellCommunityMangement.this, CellCommunityMangement.this.getResources().getString(R.string.progress_wait), false, null);
                        progressDialog.show();
                        final Myfans finalFanItem = fanItem;
                        final Myfansdoc finalFanDocItem = fanDocItem;
                        // The callback may arrive off the UI thread, so it posts back before it
                        // changes the entry or the list.
                        DoctorTaskManager.getInstance().submitTask(userId, new RequestResultListener() {
                            @Override
                            public void onResult(final RequestResult result) {
                                CellCommunityMangement.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success the in-memory entry is marked followed first.
                                        // refreshFansAdapter can then redraw that row with the
                                        // mutual-follow look before the full reload arrives.
                                        if (result.getResultCode().isSuccess()) {
                                            if (finalFanItem != null) {
                                                finalFanItem.setIsfollowed(true);
                                            }
                                            if (finalFanDocItem != null) {
                                                finalFanDocItem.setIsfollowed(true);
                                            }
                                            refreshFansAdapter();
                                            // Starts a full reload with a second progress dialog,
                                            // so the counts and lists pick up the change from the
                                            // server.
                                            loadData();
                                            showToast("已关注");
                                        } else {
                                            showToast(ErrorMessageHelper.getErrorMessage(result));
                                        }
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        // A Myfansdoc entry opens the doctor detail, and a Myfans entry opens the
                        // patient fans detail with its position. Only one of the two branches
                        // runs, because only one item variable is non-null.
                        Intent intent = new Intent();
                        if (fanDocItem != null) {
                            intent.putExtra("doctorId", fanDocItem.getUid());
                            intent.setClass(CellCommunityMangement.this, CellDoctorDetail.class);
                            CellCommunityMangement.this.startActivity(intent);
                        }
                        if (fanItem != null) {
                            intent.putExtra("patientId", fanItem.getUid());
                            intent.putExtra("position", position);
                            intent.setClass(CellCommunityMangement.this, CellPatientFansDetail.class);
                            CellCommunityMangement.this.startActivity(intent);
                        }
                    }
                }
            });
            fansAdapter = new SimpleModeAdapter(this, fanItems, itemListeners);
            fansList.setAdapter(fansAdapter);
        } else {
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Order matters here. The views are bound and the slot lists filled before loadData runs,
     * because the callbacks write through those fields and index the slot lists. The listeners are
     * registered before the first load, so changes from then on are recorded.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.cell_community_mangement);
        String rightText = null;
        com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback onClickListener = null;
        // The title bar gets the screen title and no right-side text or callback.
        TitleBarHelper.setupTitleWithRightText(this, "社区管理", rightText, onClickListener);

        // The root background comes from the ThemeConfig in the cell.theme package.
        rootLayout = (LinearLayout) this.findViewById(R.id.root_layout);
        rootLayout.setBackgroundResource(com.belvimex.xy.common.ui.cell.theme.ThemeConfig.getInstance().backgroundColor);

        // 我的社区
        myCommunityTitle = this.findViewById(R.id.rl_my_community_title);
        myCommunityCount = (TextView) this.findViewById(R.id.tv_my_community_count);
        communityIcon1 = (CircleImageView) this.findViewById(R.id.cv_my_community_1);
        communityIcon2 = (CircleImageView) this.findViewById(R.id.cv_my_community_2);
        communityIcon3 = (CircleImageView) this.findViewById(R.id.cv_my_community_3);
        communityIcon4 = (CircleImageView) this.findViewById(R.id.cv_my_community_4);
        communityIcon5 = (CircleImageView) this.findViewById(R.id.cv_my_community_5);
        communityLayout1 = this.findViewById(R.id.ll_my_community_1);
        communityLayout1.setOnClickListener(this);
        communityLayout2 = this.findViewById(R.id.ll_my_community_2);
        communityLayout2.setOnClickListener(this);
        communityLayout3 = this.findViewById(R.id.ll_my_community_3);
        communityLayout3.setOnClickListener(this);
        communityLayout4 = this.findViewById(R.id.ll_my_community_4);
        communityLayout4.setOnClickListener(this);
        communityLayout5 = this.findViewById(R.id.ll_my_community_5);
        communityLayout5.setOnClickListener(this);
        communityName1 = (TextView) this.findViewById(R.id.tv_my_community_1);
        communityName2 = (TextView) this.findViewById(R.id.tv_my_community_2);
        communityName3 = (TextView) this.findViewById(R.id.tv_my_community_3);
        communityName4 = (TextView) this.findViewById(R.id.tv_my_community_4);
        communityName5 = (TextView) this.findViewById(R.id.tv_my_community_5);
        myCommunityTitle.setOnClickListener(this);

        // 我的关注
        followsTitle = this.findViewById(R.id.rl_my_follows_title);
        followsCount = (TextView) this.findViewById(R.id.tv_my_follows_count);
        followsList = (ListView) this.findViewById(R.id.lv_my_follows);
        followsTitle.setOnClickListener(this);

        // 我的粉丝
        fansTitle = this.findViewById(R.id.rl_my_fans_title);
        fansCount = (TextView) this.findViewById(R.id.tv_my_fans_count);
        fansList = (ListView) this.findViewById(R.id.lv_my_fans);
        fansTitle.setOnClickListener(this);

        // The five slot views go into the three lists in order 1 to 5, which gives the index
        // mapping used by loadData and openGroupDetail.
        communityIcons.add(communityIcon1);
        communityIcons.add(communityIcon2);
        communityIcons.add(communityIcon3);
        communityIcons.add(communityIcon4);
        communityIcons.add(communityIcon5);

        communityNames.add(communityName1);
        communityNames.add(communityName2);
        communityNames.add(communityName3);
        communityNames.add(communityName4);
        communityNames.add(communityName5);

        communityLayouts.add(communityLayout1);
        communityLayouts.add(communityLayout2);
        communityLayouts.add(communityLayout3);
        communityLayouts.add(communityLayout4);
        communityLayouts.add(communityLayout5);

        noCommunityData = this.findViewById(R.id.ll_no_community_data);
        addCommunityButton = (TextView) this.findViewById(R.id.tv_add_community);
        addCommunityButton.setBackgroundResource(com.belvimex.xy.common.ui.cell.theme.ThemeConfig.getInstance().buttonBackgroundResId);
        addCommunityButton.setOnClickListener(this);

        hasCommunityData = this.findViewById(R.id.ll_has_community_data);

        noFollowData = this.findViewById(R.id.ll_no_follow_data);

        noFansData = this.findViewById(R.id.ll_no_fans_data);

        addDoctorButton = (TextView) this.findViewById(R.id.tv_add_doctor);
        addDoctorButton.setBackgroundResource(com.belvimex.xy.common.ui.cell.theme.ThemeConfig.getInstance().buttonBackgroundResId);
        addDoctorButton.setOnClickListener(this);

        patientLayout = findViewById(R.id.ll_my_patient);
        patientTitle = this.findViewById(R.id.rl_my_patient_title);
        patientTitle.setOnClickListener(this);

        patientLayout = findViewById(R.id.ll_my_patient);
        patientCount = (TextView) this.findViewById(R.id.tv_my_patient_count);
        noPatientData = this.findViewById(R.id.ll_no_patient_data);
        patientList = (ListView) this.findViewById(R.id.lv_my_patient);

        // The three listeners are added here and removed in onDestroy, so the managers stop
        // calling into this activity once it is destroyed.
        DoctorTaskManager.getInstance().addListener(idCallback);
        CommunityManager.getInstance().addListener(stateListener);
        PatientManager.getInstance().addListener(patientListener);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoctorTaskManager.getInstance().removeListener(idCallback);
        CommunityManager.getInstance().removeListener(stateListener);
        PatientManager.getInstance().removeListener(patientListener);
    }

    /**
     * A reload happens only when some listener recorded an id since the sets were last cleared. On
     * the first resume after onCreate the sets are normally empty, so only onCreate's loadData
     * runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The five sizes are tested together, so a single recorded id in any set is enough to
        // trigger a reload.
        if (idSelection.getSelectedIds().size() > 0 || idSelection.getPendingIds().size() > 0 || communityIdSet.getActiveIds().size() > 0 || communityIdSet.getInactiveIds().size() > 0 || patientIdSet.getPatientIds().size() > 0) {
            // The patient count is not blanked here, unlike the other three counts.
            myCommunityCount.setText("");
            followsCount.setText("");
            fansCount.setText("");
            // The groups are cleared, and each slot's image, background and name are reset. The
            // slots are hidden with INVISIBLE rather than GONE, and loadData makes filled slots
            // visible again.
            myGroups.clear();
            for (CircleImageView circle : communityIcons) {
                circle.setImageBitmap(null);
                circle.setBackgroundResource(R.color.trans);
            }
            for (TextView name : communityNames) {
                name.setText("");
            }
            for (View layout : communityLayouts) {
                layout.setVisibility(View.INVISIBLE);
            }
            // Each list is emptied and its adapter refreshed before loadData, so stale rows
            // disappear while the new requests run.
            fans.clear();
            refreshFansAdapter();
            follows.clear();
            refreshFollowsAdapter();
            patients.clear();
            refreshPatientAdapter();
            loadData();
        }
        // The sets are cleared on every resume, whether or not a reload happened. Ids recorded
        // while another screen was on top trigger at most one reload.
        idSelection.clear();
        communityIdSet.clear();
        patientIdSet.clear();
    }

    /**
     * Routes clicks on the section titles, the five group slots and the two add buttons. Other ids
     * fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_my_community_title:
                intent.setClass(this, CellCommunityMyCommunity.class);
                this.startActivity(intent);
                break;
            // The five slot cases pass indexes 0 to 4 to openGroupDetail, in the same order the
            // slots were added to the lists.
            case R.id.ll_my_community_1:
                this.openGroupDetail(0);
                break;
            case R.id.ll_my_community_2:
                this.openGroupDetail(1);
                break;
            case R.id.ll_my_community_3:
                this.openGroupDetail(2);
                break;
            case R.id.ll_my_community_4:
                this.openGroupDetail(3);
                break;
            case R.id.ll_my_community_5:
                this.openGroupDetail(4);
                break;
            case R.id.tv_add_community:
                intent.setClass(this, CellCommunitySearchCommunity.class);
                this.startActivity(intent);
                break;
            // The doctor search screen is opened with type_search set to 0.
            case R.id.tv_add_doctor:
                intent.putExtra("type_search", 0);
                intent.setClass(this, CellSearchFollows.class);
                this.startActivity(intent);
                break;
            // This case and the next replace the Intent created above with a fresh one before
            // setting the target class.
            case R.id.rl_my_follows_title:
                intent = new Intent();
                intent.setClass(this, CellCommunityMyFollows.class);
                this.startActivity(intent);
                break;
            case R.id.rl_my_fans_title:
                intent = new Intent();
                intent.setClass(this, CellCommunityMyFans.class);
                this.startActivity(intent);
                break;
            case R.id.rl_my_patient_title:
                intent.setClass(this, CellPatientManagement.class);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
