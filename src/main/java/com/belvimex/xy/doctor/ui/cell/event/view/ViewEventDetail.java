/*
 * Shows event details. The constructor inflates the event layout into itself and finds each child
 * view. It sizes the banner logo to full screen width at one third of that height, and hides the
 * title row. bindEvent fills those views from an event bean: it picks an ended or new tag image
 * from the status, joins the enroll and event times into ranges, and loads the logo and map images
 * by URL. The constructor must run before bindEvent, which relies on the cached views.
 */
package com.belvimex.xy.doctor.ui.cell.event.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.events.bean.PwEyEvents;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 活动信息视图
 */
public class ViewEventDetail extends LinearLayout {

    private Context context;

    private ImageView logoView; // logo图片
    private ImageView tagView; // 标签
    private TextView numView; // 报名人数
    private TextView titleView; // 标题
    private TextView contentView; // 内容
    private TextView enrollTimeView; // 报名时间
    private TextView eventTimeView; // 活动时间
    private TextView addressView; // 活动地点
    private ImageView mapView; // 地图
    private TextView noticeView; // 注意事项
    private LinearLayout titleLayout; // 标题布局

    public ViewEventDetail(Context context) {
        super(context);
        this.context = context;

        // 绑定布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_event_event, this);

        // logo图片
        logoView = (ImageView) findViewById(R.id.iv_logo);
        // Requires an Activity context; any other Context throws ClassCastException here.
        Activity activity = (Activity) this.context;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width comes from the default display's metrics, so the logo spans the full screen width.
        int screenWidth = dm.widthPixels;
        // Height is one third of width, truncated to int; for example, a 1080px-wide screen gives
        // a 1080x360 logo.
        int height =  (int) ((float)screenWidth / 3);
        // These params must match the type of the logo's parent in the inflated layout, because a
        // parent reads its own params type.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, height);
        logoView.setLayoutParams(lp);

        // 标签
        tagView = (ImageView) findViewById(R.id.iv_tag);
        // 报名人数
        numView = (TextView) findViewById(R.id.tv_num);
        // 标题
        titleView = (TextView) findViewById(R.id.title);
        // 内容
        contentView = (TextView) findViewById(R.id.tv_content);
        // 报名时间
        enrollTimeView = (TextView) findViewById(R.id.tv_enroll_time);
        // 活动时间
        eventTimeView = (TextView) findViewById(R.id.tv_event_time);
        // 活动地点
        addressView = (TextView) findViewById(R.id.tv_address);
        // 地图
        mapView = (ImageView) findViewById(R.id.iv_map);
        // 注意事项
        noticeView = (TextView) findViewById(R.id.tv_notice);
        // 标题布局
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        // The title row starts hidden, and nothing in this class makes it visible again.
        titleLayout.setVisibility(GONE);
    }

    /**
     * Rebinds every field on each call. The logo and map load asynchronously through Universal
     * Image Loader. Ranges are written as start "~" end, behind a fixed Chinese label.
     */
    public final void bindEvent(PwEyEvents events) {
        // logo图片
        ImageLoader.getInstance().displayImage(events.getApp_logo(), logoView);
        // 标签
        if (events.getDoc_event_statu().equals("end")) {     // 结束
            tagView.setBackgroundResource(R.drawable.end_event);
        } else {
            tagView.setBackgroundResource(R.drawable.new_event);
        }
        // 报名人数
        numView.setText(events.getDoc_enrollnum() + "");
        // 标题
        titleView.setText(events.getName());
        // 内容
        contentView.setText(events.getContent());
        // 报名时间
        enrollTimeView.setText("报名时间：" + events.getDocstart_time() + "~" + events.getDocend_time());
        // 活动时间
        eventTimeView.setText("活动时间：" + events.getStart_time() + "~" + events.getEnd_time());
        // 活动地点
        addressView.setText(events.getAddress());
        // 地图
        ImageLoader.getInstance().displayImage(events.getLocation(), mapView);
        // 注意事项
        noticeView.setText(events.getCondition());
    }

}
