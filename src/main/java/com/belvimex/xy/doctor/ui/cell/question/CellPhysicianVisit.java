/*
 * Builds a two-tab question view: a tab row above an InnerViewPager whose two LayQuestionConsult
 * pages are created once in setupPager and kept in consults, with list index equal to page index.
 * Tapping a tab moves the pager, and the page-change callback restyles both tabs and refreshes the
 * newly selected page. A telephony listener refreshes both pages when the reported network class
 * is 2, and a question change listener records added and removed ids in consultStore. The host
 * must call resume when the view is shown and unregister when it is done, because the listeners
 * stay registered on shared singletons until unregister runs.
 */
package com.belvimex.xy.doctor.ui.cell.question;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.telephone.ConnectionListener;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.compont.InnerViewPager;
import com.belvimex.xy.common.engine.message.MessageIdLists;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.callback.MessageObserver;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.question.QuestionRequests;
import com.belvimex.xy.doctor.engine.question.b.ChangeListener;
import com.belvimex.xy.doctor.engine.question.b.IdSets;
import com.belvimex.xy.doctor.ui.cell.question.view.LayQuestionConsult;

import java.util.ArrayList;
import java.util.List;

public class CellPhysicianVisit extends LinearLayout implements View.OnClickListener {

    private RelativeLayout replyTab;
    private RelativeLayout platTab;

    private ImageView replyIcon;
    private ImageView platIcon;

    private InnerViewPager viewPager;
    private TextView replyLabel;
    private TextView platLabel;
    /**
     * Index of the selected page, 0 for the plat tab and 1 for the reply tab; resume and
     * refreshCurrent use it to choose which page to refresh.
     */
    private int currentPage;

    private Context context;

    private ConnectionListener telephonyListener;

    /**
     * Pages in page order; the fixed loops of two in this class assume exactly the two entries
     * added in setupPager.
     */
    private List<LayQuestionConsult> consults = new ArrayList<LayQuestionConsult>();

    /**
     * mainPager is handed to the inner pager as its parent; CellQuestionConsult passes null here.
     */
    public CellPhysicianVisit(Context context, ViewPager mainPager) {
        super(context);

        this.context = context;

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly, so the
        // findViewById calls below find them.
        mInflater.inflate(R.layout.tab_main_question, this);

        currentPage = 0;
        viewPager = (InnerViewPager) findViewById(R.id.view_pager);
        viewPager.setParentPager(mainPager);

        platLabel = (TextView) findViewById(R.id.tv_plat);
        // Only the plat label gets the theme color at start, matching currentPage 0.
        platLabel.setTextColor(getResources().getColor(
                ThemeConfig.getInstance().themeColor));
        replyLabel = (TextView) findViewById(R.id.tv_reply);
        platIcon = (ImageView) findViewById(R.id.iv_plat);
        replyIcon = (ImageView) findViewById(R.id.iv_reply);
        platTab = (RelativeLayout) findViewById(R.id.rl_plat);
        replyTab = (RelativeLayout) findViewById(R.id.rl_reply);
        platTab.setOnClickListener(this);
        replyTab.setOnClickListener(this);

        // Runs before the telephony listener is added, so consults already holds both pages by the
        // time that listener can fire.
        setupPager();

        telephonyListener = new ConnectionListener() {
            @Override
            public void onNetworkChanged(int networkClass) {
                // Only a reported class of 2 refreshes the pages; any other value is ignored.
                if (2 == networkClass) {

                    for (int m = 0; m < 2; m++) {
                        consults.get(m).refresh();
                    }

                }

            }
        };
        TelePhonyManager.getInstance().addListener(telephonyListener);

    }

    MessageIdLists messageHelper = new MessageIdLists();
    /**
     * Registered in setupPager and removed in unregister together with the other listeners.
     */
    MessageObserver messageListener = new MessageObserver() {

    };

    private void setupPager() {

        // Both registrations here are undone in unregister.
        QuestionRequests.getInstance().addListener(consultListener);

        MessageManager.getInstance().addListener(messageListener);

        // One consult page per tab.
        for (int m = 0; m < 2; m++) {
            // Each page is constructed with its own index, 0 and then 1.
            LayQuestionConsult lay = new LayQuestionConsult(context, m);

            consults.add(lay);
        }

        viewPager.setCurrentItem(currentPage);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                // The guard skips a repeated selection of the current page, so it is not refreshed
                // twice. Example: moving from page 0 to 1 sets currentPage to 1, hides both icons,
                // greys both labels, then shows the reply icon, colors its label and refreshes
                // consults.get(1).
                if (currentPage != arg0) {
                    currentPage = arg0;
                    platIcon.setVisibility(View.GONE);
                    platLabel.setTextColor(getResources().getColor(
                            R.color.text_shadow_black_color));
                    replyIcon.setVisibility(View.GONE);
                    replyLabel.setTextColor(getResources().getColor(
                            R.color.text_shadow_black_color));
                    switch (arg0) {
                        default:
                            break;
                        case 0:
                            platIcon.setVisibility(View.VISIBLE);
                            platLabel.setTextColor(getResources().getColor(
                                    ThemeConfig.getInstance().themeColor));
                            consults.get(arg0).refresh();
                            break;
                        case 1:
                            replyIcon.setVisibility(View.VISIBLE);
                            replyLabel.setTextColor(getResources().getColor(
                                    ThemeConfig.getInstance().themeColor));
                            consults.get(arg0).refresh();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Pager adapter that shows the consult pages.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {


        // Only detaches the view; the page object stays in consults and instantiateItem attaches
        // the same object again later.
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(consults.get(position));
        }

        @Override
        public int getCount() {
            // Always 2 once setupPager has run, since pages are added nowhere else.
            return consults.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(consults.get(position));
            // The page view itself serves as the key object, which is why isViewFromObject
            // compares by identity.
            return consults.get(position);
        }

        @Override
        public boolean isViewFromObject(View container, Object fobject) {
            return container == fobject;
        }

    };

    private IdSets consultStore = new IdSets();

    /**
     * Added ids go to the primary set and removed ids to the secondary set; resume clears both.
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

    /**
     * Removes every listener this view registered and calls unregisterPush on each page;
     * CellQuestionConsult calls this from its onDestroy.
     */
    public final void unregister() {
        TelePhonyManager.getInstance().removeListener(telephonyListener);
        QuestionRequests.getInstance().removeListener(consultListener);
        MessageManager.getInstance().removeListener(messageListener);
        for (LayQuestionConsult layQuestionConsult : consults) {
            layQuestionConsult.unregisterPush();
        }
    }

    /**
     * Resets both pages but refreshes only the visible one; the other page refreshes when
     * onPageSelected later selects it. The ids recorded by consultListener are then cleared.
     */
    public final void resume() {
        for (int m = 0; m < 2; m++) {
            consults.get(m).reset();
        }
        consults.get(currentPage).refresh();
        consultStore.clear();
    }

    public final void refreshCurrent() {
        consults.get(currentPage).refresh();
    }

    @Override
    public void onClick(View v) {
        // Only moves the pager; tab styling and the page refresh follow in onPageSelected.
        switch (v.getId()) {
            case R.id.rl_reply:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl_plat:
                viewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }
}
