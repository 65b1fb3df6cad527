/*
 * Shows a patient-management screen with two swipeable pages, each a LayPatient built with index 0
 * or 1, plus a tab row that both reflects and sets the current page. The tab rows call
 * setCurrentItem, and the pager's page-change listener restyles the tabs and calls refresh() on
 * the page that was selected. While the activity is alive it is registered with PatientManager,
 * and each patient id reported through onPageSelect is gathered into a PatientIdSet. On resume, a
 * non-empty set makes every page finish loading, reloads the current page and empties the set.
 */
package com.belvimex.xy.doctor.ui.cell.patient;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.patmanage.PatientIdSet;
import com.belvimex.xy.doctor.engine.patmanage.PatientManager;
import com.belvimex.xy.doctor.engine.patmanage.listener.OnPageSelectListener;
import com.belvimex.xy.doctor.ui.cell.patient.view.LayPatient;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 患者管理
@ContentView(R.layout.cell_patient_management)
public class CellPatientManagement extends Activity {

    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_my_patient)
    private TextView myPatientText;
    @ViewInject(R.id.tv_common_patient)
    private TextView commonPatientText;
    @ViewInject(R.id.iv_my_patient)
    private ImageView myPatientIcon;
    @ViewInject(R.id.iv_common_patient)
    private ImageView commonPatientIcon;

    /**
     * Both pages are built once in onCreate and kept for the life of the activity; the adapter
     * hands the pager these same views, and list index 0 or 1 matches the tab order used by
     * onPageSelected and submit.
     */
    private List<LayPatient> patients = new ArrayList<LayPatient>();
    /**
     * Starts at 0 because the pager opens on the first page, and onPageSelected is not called for
     * that initial page.
     */
    private int currentPage = 0;


    /**
     * Filled by selectListener whenever PatientManager reports a patient id; onResume reads it to
     * decide whether a reload is needed.
     */
    PatientIdSet patientSelection = new PatientIdSet();
    OnPageSelectListener selectListener = new OnPageSelectListener() {

        @Override
        public void onPageSelect(int patientId) {
            patientSelection.addPatientId(patientId);
        }

    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both tabs are reset to plain black with hidden icons first, so only the tab matching
            // position ends up highlighted; any position other than 0 or 1 would leave both tabs
            // plain.
            currentPage = position;
            commonPatientText.setTextColor(getResources().getColor(
                    R.color.black_text_color));
            commonPatientIcon.setVisibility(View.GONE);
            myPatientText.setTextColor(getResources().getColor(
                    R.color.black_text_color));
            myPatientIcon.setVisibility(View.GONE);
            if (position == 0) {
                myPatientText.setTextColor(getResources().getColor(
                        R.color.text_shallow_blue_color));
                myPatientIcon.setVisibility(View.VISIBLE);
            }
            if (position == 1) {
                commonPatientText.setTextColor(getResources().getColor(
                        R.color.text_shallow_blue_color));
                commonPatientIcon.setVisibility(View.VISIBLE);
            }

            // Each selection reloads the page that was just shown, so switching tabs always brings
            // fresh data.
            patients.get(position).refresh();

        }

    };

    /**
     * Maps each tab row to its page index; when the page actually changes, setCurrentItem makes
     * the pager call onPageSelected, which does the restyling and the refresh.
     */
    @Event({R.id.rl_mypatient, R.id.rl_common_patient})
    private void submit(final View v) {

        switch (v.getId()) {
            case R.id.rl_mypatient:
                viewPager.setCurrentItem(0);
                break;

            case R.id.rl_common_patient:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }

    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The object returned by instantiateItem is the page view itself, so a plain identity
            // check is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Reads the list directly, so the pages must be added before setAdapter, as onCreate
            // does.
            return patients.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(patients.get(position));
        }

        // Attaches the prebuilt view for position and returns it as its own key; destroyItem only
        // detaches it, so a page that is swiped away keeps its state.
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(patients.get(position));
            return patients.get(position);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any injected view is used; with the @ContentView annotation it
        // also sets the layout.
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRightText(this, "患者管理", "", new TitleBarCallback() {
            @Override
            protected void onBackClick(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onRightClick() {

            }
        });

        // Registered here and removed in onDestroy, so reported ids are only collected while this
        // activity exists.
        PatientManager.getInstance().addListener(selectListener);
        patients.add(new LayPatient(this, 0));
        patients.add(new LayPatient(this, 1));
        // Page 0 is refreshed by hand because the pager does not report the starting page as
        // selected.
        patients.get(0).refresh();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PatientManager.getInstance().removeListener(selectListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: one id reported while another screen was on top gives a set of size 1, so both
        // pages finish loading, the page at currentPage is refreshed, and the set is cleared so
        // the next resume does nothing.
        if (patientSelection.getPatientIds().size() > 0) {
            for (LayPatient patient : patients) {
                patient.finishLoading();
            }
            patients.get(currentPage).refresh();
            patientSelection.clear();
        }
    }
}
