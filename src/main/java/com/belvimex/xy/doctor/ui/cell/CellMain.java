/*
 * Hosts a four-page ViewPager: LayMain, CellPhysicianVisit, CellPatient and CellUserCenter, in
 * that order. A page's position in pageViews is the index that TabClickListener and onPageSelected
 * use. onCreate wires the tab bar, the add and circle pop-up menus and the title bar. It registers
 * a message observer and a connectivity listener, and onDestroy removes both. Asynchronous results
 * for the hospital name and the message count are posted to the UI thread. hospitalName and
 * currentPage are shared between those callbacks and the page listener, which decides what the
 * title shows. Back needs two presses within three seconds to exit.
 */
package com.belvimex.xy.doctor.ui.cell;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.telephone.ConnectionListener;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.message.MessageIdLists;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.bean.MessageCount;
import com.belvimex.xy.common.engine.message.callback.MessageCountCallback;
import com.belvimex.xy.common.engine.message.callback.MessageObserver;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;
import com.belvimex.xy.doctor.engine.personal.callback.UserCallback;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.belvimex.xy.doctor.ui.cell.circle.CellAddDoctor;
import com.belvimex.xy.doctor.ui.cell.circle.CellCreateTeam;
import com.belvimex.xy.doctor.ui.cell.main.LayMain;
import com.belvimex.xy.doctor.ui.cell.message.CellMessageMy;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatient;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellAddGroup;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.CellAddPatient;
import com.belvimex.xy.doctor.ui.cell.question.CellPhysicianVisit;
import com.belvimex.xy.doctor.ui.cell.usercenter.userinfo.CellUserCenter;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class CellMain extends CellXiaojingBase {
    /**
     * Pages in adapter order; an item's position here is its tab index.
     */
    private List<View> pageViews;
    private LayMain mainPage;
    private CellPhysicianVisit physicianVisitPage;
    private CellPatient patientPage;

    private ImageView homeTabIcon;
    private ImageView visitTabIcon;

    private ImageView patientTabIcon;
    private ImageView personalTabIcon;
    ViewPager viewPager;
    private ImageView rightActionIcon;
    private TextView titleView;
    private TextView homeText;

    private RelativeLayout homeTab;
    private RelativeLayout questionTab;
    private RelativeLayout communityTab;
    private RelativeLayout userCenterTab;
    private RelativeLayout messageLayout;
    private ImageView messageCountIcon;
    private int pendingTabIndex = 0;
    private int lastTabIndex = 0;
    private long lastBackPressTime = 0;
    /**
     * A final int set from a constant is a compile-time constant, which is why it can serve as a
     * case label in onPageSelected.
     */
    public final int patientTabIndex = 2;

    TextView unreadPatientBadge;

    private View addMenuView;
    private View addMenuBackground;
    private LinearLayout scanLayout;
    private LinearLayout addPatientLayout;
    private LinearLayout createGroupLayout;

    public final int goneVisibility = View.GONE;
    public final int maxBadgeCount = 9;

    /**
     * Stays blank until a successful status response fills it; the connectivity listener reloads
     * it while it is still blank.
     */
    private boolean initialized = false;

    String hospitalName = "";

    private View circleMenuLayout;
    private View addCircleBackground;

    /**
     * Index of the selected page, updated by PageChangeListener; loadHospitalName reads it to
     * decide whether to write the title.
     */
    private int currentPage = 0;
    private MessageIdLists messageCenter = new MessageIdLists();

    /**
     * Requests the message count and shows the badge icon only when the count is above zero. A
     * null count or zero hides it, and a failed request leaves the icon as it was.
     */
    final void refreshMessageCount() {
        MessageManager.getInstance();
        MessageManager.fetchMessageCount(new MessageCountCallback() {
            @Override
            public void onResult(final RequestContentResult<MessageCount> result) {
                runOnUiThread(new Runnable() {
                    public final void run() {
                        if (result.getResultCode().isSuccess()) {
                            MessageCount count = (MessageCount) result.getContent();
                            if (count != null && count.getCount() > 0) {
                                messageCountIcon.setVisibility(View.VISIBLE);
                            } else {
                                messageCountIcon.setVisibility(goneVisibility);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the hospital name on success. The title is set only while the home page is selected,
     * so a late reply does not overwrite another tab's title; onPageSelected shows the stored name
     * when the user returns to page 0.
     */
    final void loadHospitalName() {
        PersonalManager.getInstance();
        PersonalManager.submitStatusTask(new UserCallback() {
            @Override
            public final void onResult(final RequestContentResult<User> result) {
                runOnUiThread(new Runnable() {

                    public final void run() {
                        if (result.getResultCode().isSuccess()) {
                            hospitalName = result.getContent().getHospital_name();
                            if (currentPage == 0) {
                                titleView.setText(hospitalName);
                            }
                        }
                    }

                });
            }
        });
    }

    public final boolean isCircleMenuShown() {
        // True only when the circle menu is VISIBLE; INVISIBLE and GONE both count as hidden.
        return !(View.VISIBLE != circleMenuLayout.getVisibility());

    }

    public final void showCircleMenu() {
        circleMenuLayout.setVisibility(View.VISIBLE);
    }

    public final void hideCircleMenu() {
        circleMenuLayout.setVisibility(View.GONE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_main);
        // Registered here and removed in onDestroy, so the two calls must stay paired.
        MessageManager.getInstance().addListener(messageListener);

        messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
        messageLayout.setVisibility(View.VISIBLE);

        messageCountIcon = (ImageView) findViewById(R.id.iv_messageCount);
        titleView = (TextView) findViewById(R.id.tv_title);
        homeText = (TextView) findViewById(R.id.tv_home);
        homeText.setVisibility(goneVisibility);
        rightActionIcon = (ImageView) findViewById(R.id.ri_iamge);
        // Page 0's message click action. onPageSelected replaces it when the patient page is shown
        // and sets it back on page 0.
        messageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CellMain.this, CellMessageMy.class);
                startActivity(intent);
            }
        });

        unreadPatientBadge = (TextView) findViewById(R.id.physician_unread_num);
        addMenuView = findViewById(R.id.ll_add);
        addMenuBackground = findViewById(R.id.v_add_backgrounhd);
        // An empty listener still makes the background clickable, so taps on it are consumed
        // instead of reaching the views underneath.
        addMenuBackground.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
            }
        });

        scanLayout = (LinearLayout) findViewById(R.id.ll_scan);
        scanLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                resetState();
            }
        });
        addPatientLayout = (LinearLayout) findViewById(R.id.ll_add_patient);
        addPatientLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                resetState();
                startActivity(new Intent(CellMain.this, CellAddPatient.class));
            }
        });
        createGroupLayout = (LinearLayout) findViewById(R.id.ll_create_grounp);
        createGroupLayout
                .setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        resetState();
                        startActivity(new Intent(CellMain.this, CellAddGroup.class));
                    }
                });

        this.circleMenuLayout = findViewById(R.id.ll_add_circle);
        this.addCircleBackground = findViewById(R.id.v_add_backgrounhd_circle);
        // Tapping the circle background toggles the circle menu between visible and gone.
        this.addCircleBackground.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (isCircleMenuShown()) {
                    hideCircleMenu();
                } else {
                    showCircleMenu();
                }
            }
        });

        findViewById(R.id.ll_add_doctor_circle).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The menu is hidden before the next screen starts, so it is closed when the user
                // comes back.
                hideCircleMenu();
                Intent intent = new Intent();
                intent.setClass(CellMain.this, CellAddDoctor.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_create_team_circle).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                hideCircleMenu();
                Intent intent = new Intent();
                intent.setClass(CellMain.this, CellCreateTeam.class);
                startActivity(intent);
            }
        });

        homeTabIcon = (ImageView) findViewById(R.id.tab1);
        visitTabIcon = (ImageView) findViewById(R.id.tab2);
        patientTabIcon = (ImageView) findViewById(R.id.tab3);
        personalTabIcon = (ImageView) findViewById(R.id.tab5);
        homeTab = (RelativeLayout) findViewById(R.id.rl_home);
        questionTab = (RelativeLayout) findViewById(R.id.rl_question);
        communityTab = (RelativeLayout) findViewById(R.id.rl_community);
        userCenterTab = (RelativeLayout) findViewById(R.id.rl_user_center);
        homeText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        // These indexes must match the order in which pages are added to pageViews below.
        homeTab.setOnClickListener(new TabClickListener(0));
        questionTab.setOnClickListener(new TabClickListener(1));
        communityTab.setOnClickListener(new TabClickListener(patientTabIndex));
        userCenterTab.setOnClickListener(new TabClickListener(3));
        // Marks the home tab selected directly, because page 0 is already showing before any
        // page-change event arrives.
        homeTabIcon.setBackgroundResource(R.drawable.tab01_home_selected);

        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<View>();
        mainPage = new LayMain(this);
        pageViews.add(mainPage);

        physicianVisitPage = new CellPhysicianVisit(this, viewPager);
        pageViews.add(physicianVisitPage);

        // A count of 0 hides the patient badge; any other count is shown as plain text.
        patientPage = new CellPatient(this, new CellPatient.UnreadCountListener() {
            @Override
            public void onUnreadCountChanged(int unreadCount) {
                if (unreadCount == 0) {
                    unreadPatientBadge.setVisibility(View.GONE);
                } else {
                    unreadPatientBadge.setText("" + unreadCount);
                    unreadPatientBadge.setVisibility(View.VISIBLE);
                }
            }
        });
        pageViews.add(patientPage);

        pageViews.add(new CellUserCenter(this));
        // The listener is set before the first setCurrentItem, so later page changes update the
        // tab icons and title bar.
        viewPager.setAdapter(new PageListAdapter(pageViews));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0);

        // First attempt at loading the title; the connectivity listener retries while hospitalName
        // is still blank.
        loadHospitalName();
        phoneStateListener = new ConnectionListener() {
            @Override
            public void onNetworkChanged(int nState) {
                // Work happens only when the reported state equals 2; every other value is
                // ignored.
                if (2 == nState) {
                    // The alias is bound only once, tracked by CellBoot's flag. Binding needs a
                    // user token with a non-zero uid and a push client id; the uid is bound as its
                    // decimal string.
                    if (null != AccountManager.getInstance().getUsertoken()
                            && 0 != AccountManager.getInstance().getUsertoken().getUid()
                            && null != PushManager.getInstance().getClientid(CellMain.this)
                            && !CellBoot.isAliasBound()) {
                        CellBoot.setAliasBound(PushManager
                                .getInstance()
                                .bindAlias(
                                        CellMain.this,
                                        ""
                                                + AccountManager.getInstance().getUsertoken()
                                                .getUid()));

                        PrintLog.printInfoLog("bindAlias  ",
                                "" + CellBoot.isAliasBound());
                    }
                    refreshMessageCount();
                    // Reloads only while no name has been stored, such as when the first request
                    // failed.
                    if (!CheckUtil.isNotBlank(hospitalName)) {
                        loadHospitalName();
                    }
                }
            }

        };
        // Removed again in onDestroy; the listener field must be set before this call.
        TelePhonyManager.getInstance().addListener(phoneStateListener);
    }

    private ConnectionListener phoneStateListener;

    private MessageObserver messageListener = new MessageObserver() {
    };

    /**
     * Releases each listener and page resource that onCreate registered or created.
     */
    protected void onDestroy() {
        super.onDestroy();
        TelePhonyManager.getInstance().removeListener(phoneStateListener);
        patientPage.unregisterListeners();
        mainPage.release();
        physicianVisitPage.unregister();
        MessageManager.getInstance().removeListener(messageListener);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // Same three-second rule as in CellCheckDoctorNetFailed: the first press shows the
                // toast and returns true to consume the event. A second press within 3000 ms calls
                // ExitProgram.
                if (currentTime - lastBackPressTime > 3000) {
                    PluginBaseActivity.showToast("再按一次，退出程序");
                    lastBackPressTime = currentTime;
                    result = true;
                } else {
                    ExitProgram();
                }
            // The back case falls through to here and simply leaves the switch.
            default:
                break;
        }
        // Any key not consumed above, including the back press that triggered ExitProgram, goes to
        // the superclass.
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    protected void onResume() {
        super.onResume();
        // The three id lists are cleared only when at least one of them holds entries.
        if (messageCenter.getDeletedIds().size() > 0
                || messageCenter.getUnreadIds().size() > 0
                || messageCenter.getReadIds().size() > 0) {
            messageCenter.clear();
        }
        // Runs on every resume, including the first one after onCreate, so the pages and the
        // message badge are refreshed each time the screen returns to the front.
        physicianVisitPage.resume();
        patientPage.reloadData();
        refreshMessageCount();
    }

    public static void clearCurrentState() {
    }

    public static void resetState() {
    }

    public final class PageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentPage is stored first because loadHospitalName's callback checks it.
            currentPage = position;
            // All four icons are reset to normal before the selected one is highlighted, so only
            // one tab ever looks selected.
            homeTabIcon.setBackgroundResource(R.drawable.tab01_home_normal);
            visitTabIcon.setBackgroundResource(R.drawable.tab02_visit_normal);
            patientTabIcon.setBackgroundResource(R.drawable.tab03_patient_normal);
            personalTabIcon.setBackgroundResource(R.drawable.tab05_personal_normal);
            if (position == 0) {
                homeTabIcon.setBackgroundResource(R.drawable.tab01_home_selected);
            } else if (position == 1) {
                visitTabIcon.setBackgroundResource(R.drawable.tab02_visit_selected);
            } else if (position == 2) {
                patientTabIcon.setBackgroundResource(R.drawable.tab03_patient_selected);
            } else if (position == 3) {
                personalTabIcon.setBackgroundResource(R.drawable.tab05_personal_selected);
            }
            switch (position) {
                case 0:
                    messageLayout.setVisibility(View.VISIBLE);
                    rightActionIcon.setImageResource(R.drawable.message_main);
                    rightActionIcon.setVisibility(View.VISIBLE);
                    // Shows the stored name, which may still be blank if the status request has
                    // not succeeded.
                    titleView.setText(hospitalName);
                    homeText.setVisibility(goneVisibility);

                    // Puts back the message click action that the patient page replaced.
                    messageLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(CellMain.this, CellMessageMy.class);
                            startActivity(intent);
                        }
                    });
                    resetState();
                    break;
                case 1:
                    messageLayout.setVisibility(goneVisibility);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText("咨询");
                    physicianVisitPage.refreshCurrent();
                    homeText.setVisibility(goneVisibility);
                    resetState();
                    break;
                case patientTabIndex:
                    messageLayout.setVisibility(goneVisibility);
                    rightActionIcon.setImageResource(R.drawable.add_main);
                    rightActionIcon.setVisibility(goneVisibility);
                    titleView.setVisibility(View.VISIBLE);

                    // Each time the patient page is selected, it reloads on top of the reload done
                    // in onResume.
                    patientPage.refresh();
                    titleView.setText("患者");

                    homeText.setVisibility(goneVisibility);
                    // While on the patient page, the message area's click is redirected to
                    // clearCurrentState.
                    messageLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            clearCurrentState();
                        }
                    });
                    break;
                case 3:
                    messageLayout.setVisibility(goneVisibility);
                    titleView.setText("个人中心");
                    homeText.setVisibility(goneVisibility);
                    resetState();
                    break;
            }

            homeTabIcon = (ImageView) findViewById(R.id.tab1);
            visitTabIcon = (ImageView) findViewById(R.id.tab2);
            patientTabIcon = (ImageView) findViewById(R.id.tab3);
            personalTabIcon = (ImageView) findViewById(R.id.tab5);
            pageViews.get(position);

        }
    }

    /**
     * Serves the fixed views from pageViews. The views are kept in the list, so a page removed in
     * destroyItem can be added again in instantiateItem.
     */
    public final class PageListAdapter extends PagerAdapter {
        public List<View> pageViews;

        public PageListAdapter(List<View> list) {
            pageViews = list;
        }

        public final void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(pageViews.get(position));
        }

        public final void finishUpdate(View view) {
        }

        public final int getCount() {
            return pageViews.size();
        }

        public final Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        public final void restoreState(Parcelable parcelable,
                                       ClassLoader classloader) {
        }

        public final Parcelable saveState() {
            // No pager state is saved, so restoreState receives nothing to restore.
            return null;
        }

        public final void startUpdate(View view) {
        }
    }

    /**
     * Switches the pager to a fixed page index; onPageSelected then updates the icons and the
     * title bar.
     */
    public final class TabClickListener implements
            View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        public final void onClick(View view) {
            // Reads the viewPager field at click time, so it works even though the listener is
            // created before viewPager is assigned in onCreate.
            viewPager.setCurrentItem(tabIndex);
        }
    }

}
