/*
 * Shows, hides and fills the no-data placeholder, R.id.layout_no_datas, found either in an
 * Activity or in a parent View. The fill methods set the image, title, info line and optional
 * button through fillNoDataLayout. They don't change the container's own visibility, which
 * showNoData, hideNoData, visible and gone control. The host or parent must contain this layout,
 * or the lookup result is null and the cast or call fails.
 */
package com.belvimex.xy.common.ui.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.R;

/**
 * 无数据显示视图
 */
public final class NoDataViews {

	/**
	 * Only makes the container visible and leaves its current contents as they are.
	 */
	public static void showNoData(Activity host) {
		LinearLayout layoutNoData = (LinearLayout) host.findViewById(R.id.layout_no_datas);
		layoutNoData.setVisibility(View.VISIBLE);
	}

	public static void showNoDataWithButton(Activity host, View parent, String title, //
			String info, int style, int background, View.OnClickListener listener) {
		String defaultTitle = "很抱歉，暂无数据";
		int layoutId = R.id.layout_no_datas;
		LinearLayout layoutNoData = null;
		if (parent == null)
			layoutNoData = (LinearLayout) host.findViewById(layoutId);
		else
			layoutNoData = (LinearLayout) parent.findViewById(layoutId);
		// The default text is the title; the caller's title labels the button.
		fillNoDataLayout(host, defaultTitle, info, title, style, background, listener, layoutNoData);
	}

	/**
	 * Passing 0 for style and background keeps the button's appearance from the layout.
	 */
	public static void showNoDataWithAction(Activity host, View parent, String title, //
			String info, View.OnClickListener listener) {
		String defaultTitle = "很抱歉，暂无数据";
		int layoutId = R.id.layout_no_datas;
		LinearLayout layoutNoData = null;
		if (parent == null)
			layoutNoData = (LinearLayout) host.findViewById(layoutId);
		else
			layoutNoData = (LinearLayout) parent.findViewById(layoutId);

		// As above, the caller's title labels the button that runs the listener.
		fillNoDataLayout(host, defaultTitle, info, title, 0, 0, listener, layoutNoData);
	}

	/**
	 * Here the caller's title is the heading and buttonText labels the button, so nothing is
	 * replaced by the default title.
	 */
	public static void showNoDataWithButtonText(Activity host, View parent, String title, //
			String info, String buttonText, int style, int background,
			View.OnClickListener listener) {
		int layoutId = R.id.layout_no_datas;
		LinearLayout layoutNoData = null;
		if (parent == null)
			layoutNoData = (LinearLayout) host.findViewById(layoutId);
		else
			layoutNoData = (LinearLayout) parent.findViewById(layoutId);

		fillNoDataLayout(host, title, info, buttonText, style, background, listener, layoutNoData);
	}

	/**
	 * The caller's title shows on the info line under the default heading, and the button stays
	 * hidden because its text is null.
	 */
	public static void showNoDataWithTitle(Activity host, //
			String title, String info, View.OnClickListener listener) {
		String defaultTitle = "很抱歉，暂无数据";
		int layoutId = R.id.layout_no_datas;
		LinearLayout layoutNoData = (LinearLayout) host.findViewById(layoutId);
		fillNoDataLayout(host, defaultTitle, title, null, 0, 0, null, layoutNoData);
	}

	/**
	 * Each text part is shown only when CheckUtil.isNotBlank accepts it, and hidden otherwise; the
	 * no_data image is always shown.
	 */
	private static void fillNoDataLayout(Activity host, String title, String info, String buttonText, //
			int style, int background, View.OnClickListener listener, LinearLayout layoutNoData) {
		ImageView ivPic = (ImageView) layoutNoData.findViewById(R.id.iv_back);
		ivPic.setVisibility(View.VISIBLE);
		ivPic.setBackgroundResource(R.drawable.no_data);
		TextView tvTitle = (TextView) layoutNoData.findViewById(R.id.title);
		/** 标题 */
		if (CheckUtil.isNotBlank(title)) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		TextView tvInfo = (TextView) layoutNoData.findViewById(R.id.info);
		/** 副标题 */

		if (CheckUtil.isNotBlank(info)) {
			tvInfo.setVisibility(View.VISIBLE);
			tvInfo.setText(info);
		} else {
			tvInfo.setVisibility(View.GONE);
		}
		TextView tvGo = (TextView) layoutNoData.findViewById(R.id.tv_go);

		/** 按钮 */
		if (CheckUtil.isNotBlank(buttonText)) {
			tvGo.setVisibility(View.VISIBLE);
			tvGo.setText(buttonText);
			// A style or background of 0 means no override is applied.
			if (0 != style) {
				tvGo.setTextAppearance(host, style);
			}
			if (0 != background) {
				tvGo.setBackgroundResource(background);
			}
			// The listener is attached only when the button is shown, and it may be null.
			tvGo.setOnClickListener(listener);
		} else {
			tvGo.setVisibility(View.GONE);
		}
	}

	public static void hideNoData(Activity host) {
		LinearLayout layoutNoData = (LinearLayout) host.findViewById(R.id.layout_no_datas);
		layoutNoData.setVisibility(View.GONE);
	}

	/**
	 * 在另一个视图里面使用nodata视图
	 */
	public static void gone(View parent) {
		LinearLayout view = (LinearLayout) parent.findViewById(R.id.layout_no_datas);
		view.setVisibility(View.GONE);
	}

	/**
	 * Delegates to initNormalContent.
	 */
	public static void initNoDataContent(View parent) {
		initNormalContent(parent);
	}

	/**
	 * Resets the placeholder to its default state: the image and the default heading, with no info
	 * line and no button. The container's visibility is not changed.
	 */
	public static void initNormalContent(View parent) {
		String defaultTitle = "很抱歉，暂无数据";
		int layoutId = R.id.layout_no_datas;
		LinearLayout layoutNoData = (LinearLayout) parent.findViewById(layoutId);
		ImageView ivPic = (ImageView) layoutNoData.findViewById(R.id.iv_back);// 无数据图片
		TextView tvTitle = (TextView) layoutNoData.findViewById(R.id.title);// 主标题
		TextView tvInfo = (TextView) layoutNoData.findViewById(R.id.info);// 副标题
		TextView tvGo = (TextView) layoutNoData.findViewById(R.id.tv_go);// 底部按钮

		ivPic.setVisibility(View.VISIBLE);
		ivPic.setBackgroundResource(R.drawable.no_data);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(defaultTitle);
		tvInfo.setVisibility(View.GONE);
		tvGo.setVisibility(View.GONE);
	}

	/**
	 * 在另一个视图里面使用nodata视图
	 */
	public static void visible(View parent) {
		LinearLayout view = (LinearLayout) parent.findViewById(R.id.layout_no_datas);
		view.setVisibility(View.VISIBLE);
	}
}
