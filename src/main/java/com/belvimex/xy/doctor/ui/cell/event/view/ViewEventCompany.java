/*
 * Shows a company card. The constructor inflates the company layout into this LinearLayout, finds
 * its logo and text views, and scales the logo against screen width. bindFactory then copies a
 * factory bean's logo URL, name, introduction, address and phone into those views. Construct
 * first, then bind, because bindFactory uses the views found in the constructor.
 */
package com.belvimex.xy.doctor.ui.cell.event.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 活动公司视图
 */
public class ViewEventCompany extends LinearLayout {

    private Context context;
    private ImageView logoiView;// logo
    private TextView nameView;// 名称
    private TextView introduceView;// 介绍
    private TextView addressView;// 地址
    private TextView phoneView;// 电话

    public ViewEventCompany(Context context) {
        super(context);
        this.context = context;

        // 绑定布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_event_company, this);
        logoiView = (ImageView) findViewById(R.id.iv_logo);
        // The context must be an Activity or this cast throws ClassCastException; the helper
        // scales the logo to screen width with factor 3.0F.
        DensityUtils.scaleToScreenWidth((Activity) this.context, logoiView, 3.0F);
        nameView = (TextView) findViewById(R.id.tv_name);
        introduceView = (TextView) findViewById(R.id.tv_introduce);
        addressView = (TextView) findViewById(R.id.tv_address);
        phoneView = (TextView) findViewById(R.id.tv_phone);
    }

    /**
     * Can be called again to rebind. Universal Image Loader loads the logo asynchronously, so it
     * may appear after this returns. A null factory throws NullPointerException.
     */
    public final void bindFactory(PwEyMedicineFactory factory) {
        // logo
        ImageLoader.getInstance().displayImage(factory.getApp_logo(), logoiView);
        // 名称
        nameView.setText(factory.getName());
        // 介绍
        introduceView.setText(factory.getIntroduce());
        // 地址
        addressView.setText(factory.getAddress());
        // 电话
        phoneView.setText(factory.getTel());
    }

}
