/*
 * Shows two swipeable pages, masters (page 0) and apprentices (page 1), each a
 * LayMasterAndApprentice list inside a ViewPager. onCreate builds both pages, loads the first one
 * and adds a page listener. The listener moves the tab highlight and loads the page that was
 * selected. Tapping a tab header only moves the pager, so the listener does the rest. When a
 * started activity returns with result code 1 for request 1 or 2, every page is reset and the
 * visible page, tracked in currentPage, reloads.
 */
package com.belvimex.xy.doctor.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.doctor.view.LayMasterAndApprentice;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_doctor_master_apprentice)
public class CellMasterAndApprentice extends CellXiaojingBase {

    @ViewInject(R.id.tv_master)
    TextView masterText;
    @ViewInject(R.id.iv_master)
    ImageView masterIcon;
    @ViewInject(R.id.tv_apprentice)
    TextView apprenticeText;
    @ViewInject(R.id.iv_apprentice)
    ImageView apprenticeIcon;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    /**
     * Index of the visible page. onPageSelected updates it, and onActivityResult reads it to
     * choose which page to reload.
     */
    int currentPage;
    /**
     * The list index matches both the pager position and the type passed to each page.
     */
    List<LayMasterAndApprentice> pages = new ArrayList<LayMasterAndApprentice>();

    /**
     * Each page view is its own key object. instantiateItem adds it to the container, destroyItem
     * removes it, and isViewFromObject matches them by identity.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {

            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

    };

    /**
     * Both headers only change the pager's item. The page listener then moves the highlight and
     * loads the page.
     */
    @Event({R.id.rl_master, R.id.rl_apprentice})
    private void submit(View view) {
        switch (view.getId()) {
            case R.id.rl_master:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl_apprentice:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. resetLoading empties each page and clears
        // its loading flag, so the following refresh() is not skipped. Only the visible page
        // reloads here; the other reloads when it is next selected.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    for (LayMasterAndApprentice pager : pages) {
                        pager.resetLoading();
                    }
                    pages.get(currentPage).refresh();
                }
                break;
            case 2:
                if (resultCode == 1) {
                    for (LayMasterAndApprentice pager : pages) {
                        pager.resetLoading();
                    }
                    pages.get(currentPage).refresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view from @ContentView and fills the @ViewInject fields and @Event
        // handlers. The views are null before this runs.
        x.view().inject(this);
        currentPage = 0;
        TitleBarHelper.setupTitleWithRightText(this, "我的同行", "找同行",
            new TitleBarCallback() {
                @Override
                protected void onBackClick(Activity activity) {
                    activity.finish();
                }

                @Override
                protected void onRightClick() {
                }
            });
        // Page i gets type i, so page 0 lists masters and page 1 lists apprentices.
        for (int i = 0; i < 2; i++) {
            pages.add(new LayMasterAndApprentice(CellMasterAndApprentice.this, i));
        }
        // The listener does nothing when the selected position equals currentPage, and currentPage
        // is already 0. The first page therefore has to be loaded here.
        pages.get(currentPage).refresh();
        viewPager.setCurrentItem(currentPage);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page neither reloads it nor changes the highlight.
                if (currentPage == position) {
                    return;
                }
                currentPage = position;
                // Both tabs go back to the plain style first; then only the selected tab gets the
                // icon and blue text.
                masterIcon.setVisibility(View.GONE);
                masterText.setTextColor(getResources().getColor(R.color.black_text_color));
                apprenticeIcon.setVisibility(View.GONE);
                apprenticeText.setTextColor(getResources().getColor(R.color.black_text_color));
                if (position == 0) {
                    masterIcon.setVisibility(View.VISIBLE);
                    masterText.setTextColor(getResources().getColor(R.color.text_blue_color));
                } else if (position == 1) {
                    apprenticeIcon.setVisibility(View.VISIBLE);
                    apprenticeText.setTextColor(getResources().getColor(R.color.text_blue_color));
                }
                // A page's refresh() loads only while its loading flag is clear. A page loaded
                // once is not fetched again on later selections until resetLoading runs.
                pages.get(position).refresh();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }
}
