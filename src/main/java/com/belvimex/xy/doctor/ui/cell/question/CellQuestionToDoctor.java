/*
 * Shows a two-page screen for choosing doctors for one question, with a search box above the
 * pages. onCreate reads the question id, builds two LayQuestionToDoctor pages and hands them to
 * the ViewPager adapter. It starts loading only the first page. Selecting a page, by swiping or by
 * tapping a tab row in submit, restyles the two tabs and starts loading that page. A search,
 * clearing the search, or an activity result of 1 sets the keyword where needed and reloads both
 * pages together.
 */
package com.belvimex.xy.doctor.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.question.view.LayQuestionToDoctor;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 指定医生
 */
@ContentView(R.layout.cell_question_to_doctor)
public class CellQuestionToDoctor extends CellXiaojingBase {
	@ViewInject(R.id.view_pager)
	private ViewPager viewPager;
	@ViewInject(R.id.tv_master)
	TextView masterTab;//我的专家
	@ViewInject(R.id.tv_attention)
	TextView attentionTab;//我关注的
	@ViewInject(R.id.iv_master)
	ImageView masterIndicator;//专家的indicator
	@ViewInject(R.id.iv_attention)
	ImageView attentionIndicator;//关注的indicator
	/**
	 * Holds exactly two pages, filled in onCreate; the list index is both the pager position and
	 * the tab index, and the adapter reads pages straight from this list.
	 */
	List<LayQuestionToDoctor> questionViews = new ArrayList<>();
	@ViewInject(R.id.iv_clear)
	ImageView clearIcon; //清空按钮
	@ViewInject(R.id.iv_search)
	ImageView searchIcon; //搜索按钮
	@ViewInject(R.id.et_search_info)
	EditText searchInput; //输入框
	/**
	 * Index of the page on screen; onPageSelected compares against it so that styling and loading
	 * run only on a real change.
	 */
	int currentPage;
	private int questionId;//问题id
	/**
	 * Each item object is the page view itself, so isViewFromObject is an identity check.
	 * destroyItem detaches the same instance that the list keeps, which lets instantiateItem add
	 * it back unchanged when the user pages back.
	 */
	private PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public void destroyItem(View viewPager, int position, Object object) {
			((ViewPager) viewPager).removeView((View) questionViews.get(position));
		}

		@Override
		public int getCount() {
			return questionViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View viewPager, int position) {
			((ViewPager) viewPager).addView((View) questionViews.get(position));
			return questionViews.get(position);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// If the extra is missing, 0 is used and passed to both pages.
		questionId = getIntent().getIntExtra("questionId",0);
		currentPage = 0;
		TitleBarHelper.setupTitleWithRightText(this, "选择", "", new TitleBarCallback() {
			@Override
			protected void onRightClick() {

			}

			@Override
			protected void onBackClick(Activity activity) {
				activity.finish();
			}
		});

		// Page i is built with i (0 or 1) and the question id. Only page 0 starts loading here;
		// page 1 waits until it is first selected.
		for (int i=0;i<2;i++)
			questionViews.add(new LayQuestionToDoctor(this,i,questionId));
		questionViews.get(currentPage).startLoading();
		viewPager.setCurrentItem(currentPage);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Both tabs are reset to the plain colour and hidden indicator first, then only
				// the selected one is highlighted, so neither tab keeps a stale highlight.
				if (currentPage != position) {
					currentPage = position;
					masterIndicator.setVisibility(View.GONE);
					masterTab.setTextColor(getResources().getColor(
							R.color.black_text_color));
					attentionIndicator.setVisibility(View.GONE);
					attentionTab.setTextColor(getResources().getColor(
							R.color.black_text_color));
					if (position == 0) {
						masterIndicator.setVisibility(View.VISIBLE);
						masterTab.setTextColor(getResources().getColor(
								R.color.text_blue_color));
					} else if (position == 1) {
						attentionIndicator.setVisibility(View.VISIBLE);
						attentionTab.setTextColor(getResources().getColor(
								R.color.text_blue_color));
					}

					// Runs every time a page becomes selected, including a return to a page that
					// was already loaded.
					questionViews.get(position).startLoading();
				}
			}
		});
		searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the release of ENTER. Returning false in all cases leaves the key
				// event to the field's default handling.
				if(keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_UP){
					hideKeyboard();
					String s = searchInput.getText().toString();
					for (LayQuestionToDoctor field : questionViews) {
						// Spaces are stripped from the keyword and both pages reload, not just the
						// visible one. The icon choice below tests the raw text, so input made
						// only of spaces still shows the clear icon.
						field.setKeyword(searchInput.getText().toString().replace(" ", ""));
						field.reload();
					}
					if(s.length()>0){
						clearIcon.setVisibility(View.VISIBLE);
						searchIcon.setVisibility(View.GONE);
					}else{
						clearIcon.setVisibility(View.GONE);
						searchIcon.setVisibility(View.VISIBLE);
					}
				}

				return false;
			}
		});
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Deleting the one remaining character of "a" gives before 1 and length 0, so the
			// search icon returns; any other edit shows the clear icon.
			if(before == 1&&s.length() == 0){
				clearIcon.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
			}else{
				clearIcon.setVisibility(View.VISIBLE);
				searchIcon.setVisibility(View.GONE);
			}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	/**
	 * xUtils binds clicks on both tab rows and the clear icon. A tab click only moves the pager,
	 * and onPageSelected then does the styling and loading.
	 */
	@Event({R.id.rl_master,R.id.rl_attention,R.id.iv_clear})
	private void submit(View v) {
		switch (v.getId()) {
			case R.id.rl_master:
				viewPager.setCurrentItem(0);
				break;
			case R.id.rl_attention:
				viewPager.setCurrentItem(1);
				break;

			case R.id.iv_clear: //清空
				// setText("") also fires onTextChanged; the icons are then set explicitly
				// afterwards, and both pages reload with an empty keyword.
				searchInput.setText("");
				for (LayQuestionToDoctor field : questionViews) {
					field.setKeyword(searchInput.getText().toString());
					field.reload();
				}
				clearIcon.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 reloads the pages; the request code is not checked, and other result
		// codes are ignored.
		if(resultCode == 1){
			for (LayQuestionToDoctor field : questionViews) {
				field.reload();
			}
		}

	}
}
