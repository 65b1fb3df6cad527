/*
 * A compound view for rating a chat and sending a paid flag, inflated from exalute_layout. It has
 * two panels, evluate and flag, switched by hideEvaluate and hideFlag. Clicking one of the three
 * rating texts highlights it and reports that rating with flagNum 0. Clicking a flag image only
 * stores an amount (5, 10 or 15) and shows it. Clicking pay reports rating 0 with the stored
 * amount. setExaluteListener must be called before the user can click a rating or pay, because
 * onClick calls the listener directly.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.listener.ExaluteListener;

public class ChatExaluteView extends RelativeLayout implements
		android.view.View.OnClickListener {

	public RelativeLayout evluate;
	public LinearLayout flag;
	private ImageView line;
	private TextView sendflaginfo, verySatisfied, satisfied, normal, flagPay;
	private ImageView flag1, flag2, flag3;
	/**
	 * Holds 0 until a flag image is clicked, so paying first reports 0.
	 */
	private int flagNum;// 锦旗数量

	private Context context;

	/**
	 * These values match the ids passed to checkEvaluateUI and to the listener.
	 */
	public final static int VERY_SATISFIED = 1;// 非常满意
	public final static int SATISFIED = 2;// 满意
	public final static int NORMAL_SATISFIED = 3;// 一般般满意

	private ExaluteListener exaluteListener;

	public ChatExaluteView(Context context) {
		super(context);
		initView(context);
	}

	public ChatExaluteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatExaluteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 评价的ui变化
	 * 
	 */
	private void checkEvaluateUI(int i) {
		if (i == VERY_SATISFIED) {
			verySatisfied.setTextColor(getResources().getColor(
					R.color.white_bg_color));
			verySatisfied.setBackgroundColor(getResources().getColor(
					R.color.holo_green_light));
			satisfied.setTextColor(getResources().getColor(
					R.color.text_shadow_black_color));
			satisfied.setBackgroundColor(getResources().getColor(
					R.color.white_bg_color));
			normal.setTextColor(getResources().getColor(
					R.color.text_shadow_black_color));
			normal.setBackgroundColor(getResources().getColor(
					R.color.white_bg_color));
		} else if (i == SATISFIED) {
			verySatisfied.setTextColor(getResources().getColor(
					R.color.text_shadow_black_color));
			verySatisfied.setBackgroundColor(getResources().getColor(
					R.color.white_bg_color));
			satisfied.setTextColor(getResources().getColor(
					R.color.white_bg_color));
			satisfied.setBackgroundColor(getResources().getColor(
					R.color.holo_green_light));
			normal.setTextColor(getResources().getColor(
					R.color.text_shadow_black_color));
			normal.setBackgroundColor(getResources().getColor(
					R.color.white_bg_color));
		} else if (i == NORMAL_SATISFIED) {
			verySatisfied.setTextColor(getResources().getColor(
					R.color.text_shadow_black_color));
			verySatisfied.setBackgroundColor(getResources().getColor(
					R.color.white_bg_color));
			satisfied.setTextColor(getResources().getColor(
					R.color.text_shadow_black_color));
			satisfied.setBackgroundColor(getResources().getColor(
					R.color.white_bg_color));
			normal.setTextColor(getResources().getColor(R.color.white_bg_color));
			normal.setBackgroundColor(getResources().getColor(
					R.color.holo_green_light));
		}
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflates with this view as the parent, so the layout's views become its children and
		// findViewById can reach them below.
		inflater.inflate(R.layout.exalute_layout, this);
		evluate = (RelativeLayout) findViewById(R.id.evluate);
		flag = (LinearLayout) findViewById(R.id.flag);
		line = (ImageView) findViewById(R.id.line);
		sendflaginfo = (TextView) findViewById(R.id.sendflaginfo);
		verySatisfied = (TextView) findViewById(R.id.very_satisfied);
		verySatisfied.setOnClickListener(this);
		satisfied = (TextView) findViewById(R.id.satisfied);
		satisfied.setOnClickListener(this);
		normal = (TextView) findViewById(R.id.normal);
		normal.setOnClickListener(this);
		flagPay = (TextView) findViewById(R.id.flag_pay);
		flagPay.setOnClickListener(this);
		flag1 = (ImageView) findViewById(R.id.flag1);
		flag1.setOnClickListener(this);
		flag2 = (ImageView) findViewById(R.id.flag2);
		flag2.setOnClickListener(this);
		flag3 = (ImageView) findViewById(R.id.flag3);
		flag3.setOnClickListener(this);

	}

	/**
	 * Returns all three rating options to the unselected colors, the same as checkEvaluateUI uses
	 * for non-chosen items.
	 */
	public void clearEvaluateUI() {
		verySatisfied.setTextColor(getResources().getColor(
				R.color.text_shadow_black_color));
		verySatisfied.setBackgroundColor(getResources().getColor(
				R.color.white_bg_color));
		satisfied.setTextColor(getResources().getColor(
				R.color.text_shadow_black_color));
		satisfied.setBackgroundColor(getResources().getColor(
				R.color.white_bg_color));
		normal.setTextColor(getResources().getColor(
				R.color.text_shadow_black_color));
		normal.setBackgroundColor(getResources().getColor(
				R.color.white_bg_color));
	}

	/**
	 * Shows only the flag panel; hideFlag below is the reverse. Both keep the divider line hidden.
	 */
	public void hideEvaluate() {
		evluate.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		flag.setVisibility(View.VISIBLE);
	}

	public void hideFlag() {
		evluate.setVisibility(View.VISIBLE);
		line.setVisibility(View.GONE);
		flag.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.very_satisfied) {
			// 非常满意
			checkEvaluateUI(1);
			exaluteListener.onExaluteClick(VERY_SATISFIED, 0);
		} else if (id == R.id.satisfied) {
			// 满意
			checkEvaluateUI(2);
			exaluteListener.onExaluteClick(SATISFIED, 0);
		} else if (id == R.id.normal) {
			// 一般般满意
			checkEvaluateUI(3);
			exaluteListener.onExaluteClick(NORMAL_SATISFIED, 0);
		} else if (id == R.id.flag1) {
			// 送锦旗
			flagNum = 5;
			sendflaginfo.setText(("送锦旗" + flagNum + "币"));
		} else if (id == R.id.flag2) {
			flagNum = 10;
			sendflaginfo.setText(("送锦旗" + flagNum + "币"));
		} else if (id == R.id.flag3) {
			flagNum = 15;
			sendflaginfo.setText(("送锦旗" + flagNum + "币"));
		} else if (id == R.id.flag_pay) {
			// 支付锦旗
			exaluteListener.onExaluteClick(0, flagNum);
		}
	}

	public void setExaluteListener(ExaluteListener exaluteListener) {
		this.exaluteListener = exaluteListener;

	}
}
