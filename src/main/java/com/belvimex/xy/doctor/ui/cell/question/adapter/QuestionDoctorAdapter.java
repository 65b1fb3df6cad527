/*
 * Binds a list of doctors' replies to one question into rows of one fixed layout, reusing inflated
 * rows through a ViewHolder kept in the view tag. Each row shows the doctor's avatar, title,
 * department and name, plus the doctor's first reply and up to three later exchanges as inflated
 * sub-rows. The first reply and each sub-row are drawn by the shared pair resetAskViews then
 * bindAsk, which work on AgainHolder, the parent type of ViewHolder. For a reviewed question, the
 * header above a row depends only on its position: an adopted-answer header with a rating on row
 * 0, an other-answers header on row 1, and none after that.
 */
package com.belvimex.xy.doctor.ui.cell.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.BitmapUtil;
import com.belvimex.plugin.engine.util.BitmapUtil.ImageSize;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.question.bean.EyAskChar;
import com.belvimex.xy.doctor.engine.question.bean.EyAskImage;
import com.belvimex.xy.doctor.engine.question.bean.EyAskReview;
import com.belvimex.xy.doctor.engine.question.bean.EyAskVoice;
import com.belvimex.xy.doctor.engine.question.bean.Getplatquestiondoctorlist;
import com.belvimex.xy.doctor.engine.question.bean.PwEyAsk;
import com.belvimex.xy.doctor.ui.cell.doctor.CellDoctorDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 指定医生回复
 */
public final class QuestionDoctorAdapter extends BaseAdapter {
	/**
	 * Cast to Activity in fitTextView and used to start the doctor detail screen, so it must be an
	 * Activity.
	 */
	private Context context;
	private List<Getplatquestiondoctorlist> questions;
	private LayoutInflater inflater;
	private int layoutId;

	public QuestionDoctorAdapter(Context context, List<Getplatquestiondoctorlist> questions, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
        this.questions = questions;
		this.layoutId = R.layout.item_question_detail_list;
	}

	/**
	 * 设置文字，并根据Padding进行填充
	 * 
	 * @param textView
	 *            设置文字的控件
	 * @param textString
	 *            文字
	 * @param paddingWidth
	 *            所有边距之和
	 */
	private void fitTextView(TextView textView, String textString,
			int paddingWidth) {
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = DensityUtils.measureTextWidth(textString,
				textView.getTextSize());
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Caps the width at the smaller of the text's own width and the screen width minus the
		// padding. For example, a 1080 px screen with 600 px of padding allows 480 px, so 300 px
		// text keeps 300 and 700 px text is capped at 480.
		int maxWidth = outMetrics.widthPixels - paddingWidth;
		if (width < maxWidth)
			maxWidth = width;
		textView.setMaxWidth(maxWidth);
		textView.setText(textString);
	}

	/**
	 * 绑定问问内容
	 */
	private static void bindAsk(PwEyAsk ask, AgainHolder holder) {
		// Makes only one content section visible for the ask type: text for null or char asks,
		// with a placeholder for null, or image, voice, or a fixed review label. Any other type
		// leaves every section as it was, so callers reset first.
		if (ask == null || ask instanceof EyAskChar) {
			holder.contentText.setVisibility(View.VISIBLE);
			if (ask == null) {
				holder.contentText.setText("暂无回答");
			} else
				holder.contentText.setText(((EyAskChar) ask).getAsk_content());
		} else if (ask instanceof EyAskImage) {
			holder.imageLayout.setVisibility(View.VISIBLE);
            int ask_img10_height = ((EyAskImage) ask).getAsk_img10_height();
            int ask_img10_width = ((EyAskImage) ask).getAsk_img10_width();
            ImageSize imageSize = new ImageSize();
            imageSize.setWidth(ask_img10_width * 10);
            imageSize.setHeight(ask_img10_height * 10);
            // The stored sizes are a tenth of the real ones, so 30×40 becomes 300×400 before it is
            // scaled against 141 dp converted to pixels.
            imageSize = BitmapUtil.scaleSize(imageSize, DensityUtils.dip2px(GlobalApplication.getAppContext(), 141.0F));
            ViewGroup.LayoutParams layoutParams = holder.imageReply.getLayoutParams();
            layoutParams.height = imageSize.getHeight();
            layoutParams.width = imageSize.getWidth();
            holder.imageReply.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(((EyAskImage) ask).getAsk_img_url().getImage_url_10(), holder.imageReply);
		} else if (ask instanceof EyAskVoice) {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.voiceBackground.setBackgroundResource(R.drawable.blue_left_pop);
			EyAskVoice voice = (EyAskVoice) ask;
			// Shows the voice length from getAsk_time with a double-quote mark appended.
			holder.voiceLength.setText(voice.getAsk_time() + "\"");
		} else if (ask instanceof EyAskReview) {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText("[评价]");
		}
	}
	
	/**
	 * Needed before every bindAsk because rows and holders are recycled and bindAsk only ever
	 * turns a section on.
	 */
	private static void resetAskViews(AgainHolder holder) {
		holder.voiceLayout.setVisibility(View.GONE);
		holder.imageLayout.setVisibility(View.GONE);
		holder.contentText.setVisibility(View.GONE);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the views only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.spaceView = (ImageView) convertView.findViewById(R.id.question_detial_space);
			holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_title);
			holder.titleIcon = (ImageView) convertView.findViewById(R.id.iv_title);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.doctorHead = (CircleImageView) convertView.findViewById(R.id.doctor_head);
			holder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
			holder.doctorTitle = (TextView) convertView.findViewById(R.id.title_name);
			holder.departmentName = (TextView) convertView.findViewById(R.id.department_name);
			holder.contentText = (TextView) convertView.findViewById(R.id.question_content);
			holder.contentText = (TextView) convertView.findViewById(R.id.question_content);
			holder.imageLayout = convertView.findViewById(R.id.ll_image);
			holder.imageReply = (ImageView) convertView.findViewById(R.id.iv_image_reply);
			holder.voiceLayout = convertView.findViewById(R.id.ll_voice);
			holder.voiceBackground = convertView.findViewById(R.id.rl_voice);
			holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_length);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.againContainer = (LinearLayout) convertView.findViewById(R.id.lv_again);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		final Getplatquestiondoctorlist question = questions.get(position);

		//医生头像（默认头像）
		if (question.getDoctor().getHeadicon() == null
				|| TextUtils.isEmpty(question.getDoctor().getHeadicon().getImage_url_10())) {
			ImageLoader.getInstance().cancelDisplayTask(holder.doctorHead);
			holder.doctorHead.setTag("");
			holder.doctorHead.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
		} else{
			// On a recycled row whose tag holds a different URL, the default picture is shown
			// first, so the previous doctor's face does not stay up while the new image loads.
			if (holder.doctorHead.getTag() != null) {
				if (!holder.doctorHead.getTag().equals(question.getDoctor().getHeadicon().getImage_url_10())) {
					holder.doctorHead.setImageDrawable(context.getResources().getDrawable(R.drawable.garvaty));
				}
			}
			holder.doctorHead.setTag(question.getDoctor().getHeadicon().getImage_url_10());
			ImageLoader.getInstance().displayImage(question.getDoctor().getHeadicon().getImage_url_10(), holder.doctorHead);
		}
		//点击跳转到医生详情
		holder.doctorHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CellDoctorDetail.class);
				// Each bind captures this row's question, so a tap opens the detail screen for the
				// doctor currently shown, passing the doctor's uid.
				intent.putExtra("doctorId",question.getDoctor().getUid());
				context.startActivity(intent);
			}
		});
		holder.doctorTitle.setText(question.getDoctor().getTitle_name());
		holder.departmentName.setText(question.getDoctor().getDepartment_name());
		holder.doctorUid = question.getDoctor().getUid();
		
		List<PwEyAsk> asks = question.getLast_commu();
		// Emptied on every bind because the container belongs to a recycled row; new child views
		// are inflated each time rather than reused.
		holder.againContainer.removeAllViews();
		if (CheckUtil.isNotEmptyList(asks)) { // 追问
			// Shows at most three entries; with five entries, count is 3 and indices 0 to 2 are
			// shown.
			int count = asks.size() > 3 ? 3 : asks.size();
			for (int i = 0; i < count; i++) {
				PwEyAsk ask = asks.get(i);
				AgainHolder replyHolder = new AgainHolder();
				View childView = View.inflate(context, R.layout.item_question_again, null);
				TextView askView = (TextView) childView.findViewById(R.id.tv_again_ask);
				TextView replyView = (TextView) childView.findViewById(R.id.tv_again_reply);
				replyHolder.contentText = (TextView) childView.findViewById(R.id.tv_again_info);
				replyHolder.imageLayout = childView.findViewById(R.id.ll_image);
				replyHolder.imageReply = (ImageView) childView.findViewById(R.id.iv_image_reply);
				replyHolder.voiceLayout = childView.findViewById(R.id.ll_voice);
				replyHolder.voiceBackground = childView.findViewById(R.id.rl_voice);
				replyHolder.voiceLength = (TextView) childView.findViewById(R.id.tv_length);
				// Type 0 shows the reply label styled from ThemeConfig and hides the ask label;
				// every other type does the reverse.
				if (ask.getType() == 0) { // 回复
					replyView.setBackgroundResource(ThemeConfig.getInstance().replyBackground);
					replyView.setTextColor(context.getResources().getColor(ThemeConfig.getInstance().replyTextColor));
					replyView.setVisibility(View.VISIBLE);
					askView.setVisibility(View.GONE);
				} else {
					askView.setBackgroundResource(ThemeConfig.getInstance().askBackground);
					askView.setTextColor(context.getResources().getColor(ThemeConfig.getInstance().askTextColor));
					replyView.setVisibility(View.GONE);
					askView.setVisibility(View.VISIBLE);
				}
				resetAskViews(replyHolder);
				bindAsk(ask, replyHolder);
				holder.againContainer.addView(childView);
			}
		}
		
		holder.spaceView.setBackgroundResource(R.color.doctor_background_color);
		
		// The padding is 115 units converted by toPixels plus the measured widths of the title and
		// department texts. For example, 300 + 120 + 160 gives 580 px left out of the doctor
		// name's maximum width, so the title and department must be set before this point.
		int width = DensityUtils.toPixels(1, 115.0F);
		int paddingWidth = width + DensityUtils.measureTextWidth(holder.doctorTitle.getText().toString(), holder.doctorTitle.getTextSize())
				+ DensityUtils.measureTextWidth(holder.departmentName.getText().toString(), holder.departmentName.getTextSize());
		// Both branches bind the name, first reply and date the same way; they differ only in the
		// spacer and the header.
		if (question.getReview().getIs_review() == 1) { // 已评价
			// The header depends on the row position, not on a field of the item, so it relies on
			// the order of the list.
			switch (position) {
			case 0:
				holder.spaceView.setVisibility(View.VISIBLE);
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.titleIcon.setBackgroundResource(R.drawable.adopt);
				holder.titleText.setText("采纳回答");
				holder.ratingBar.setVisibility(View.VISIBLE);
				holder.ratingBar.setRating(question.getReview().getSatisfaction());
				break;
			case 1:
				holder.spaceView.setVisibility(View.VISIBLE);
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.titleIcon.setBackgroundResource(R.drawable.others);
				holder.titleText.setText("其他回答");
				holder.ratingBar.setVisibility(View.GONE);
				break;
			default:
				holder.spaceView.setVisibility(View.GONE);
				holder.titleLayout.setVisibility(View.GONE);
				break;
			}
			fitTextView(holder.doctorName, question.getDoctor().getName(), paddingWidth);
			PwEyAsk ask = question.getFirst_reply();
			resetAskViews(holder);
			bindAsk(ask, holder);
			holder.dateText.setText(question.getLast_commu_time());
		} else { // 未评价
			// Without a review, only row 0 keeps the spacer and no row shows a header.
			if (position == 0)
				holder.spaceView.setVisibility(View.VISIBLE);
			else
				holder.spaceView.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.GONE);
			fitTextView(holder.doctorName, question.getDoctor().getName(), paddingWidth);
			PwEyAsk ask = question.getFirst_reply();
			resetAskViews(holder);
			bindAsk(ask, holder);
			holder.dateText.setText(question.getLast_commu_time());

		}
		return convertView;
	}

	/**
	 * Extends AgainHolder so the main row's first-reply views can go through the same
	 * resetAskViews and bindAsk as the sub-rows.
	 */
	final class ViewHolder extends AgainHolder {
		ImageView spaceView;
		RelativeLayout titleLayout;
		ImageView titleIcon;
		TextView titleText;
		RatingBar ratingBar;
		CircleImageView doctorHead;
		TextView doctorName;
		TextView doctorTitle;
		TextView departmentName;
		TextView dateText;
		LinearLayout againContainer;
		int doctorUid;
	}

	/**
	 * Views of one ask or reply, kept for each inflated sub-row and, through ViewHolder, for the
	 * main row.
	 */
	class AgainHolder {
		TextView contentText;
		View imageLayout;
		ImageView imageReply;
		View voiceLayout;
		View voiceBackground;
		TextView voiceLength;
	}
}
