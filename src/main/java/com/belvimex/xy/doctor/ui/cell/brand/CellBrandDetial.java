/*
 * Shows a brand detail page on the web-view cell base and adds two actions, collect and sign up.
 * onCreate reads the brand_type extra and uses it to set the starting look of those actions.
 * onClick switches the tapped action to its done look.
 */
package com.belvimex.xy.doctor.ui.cell.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.doctor.R;

/**
 * 活动
 * <p/>
 * 功能:报名 and 收藏
 */
public class CellBrandDetial extends CellWebViewBase implements View.OnClickListener {

    /** 收藏和报名 */
    private LinearLayout collectionLayout;
    private LinearLayout signupLayout;

    /**
     * Read once in onCreate from the "brand_type" extra, and -1 when the extra is absent. Only 1
     * and 2 change the starting look.
     */
    private int brandType;

    private TextView signupText;
    private ImageView collectionImage;
    private TextView collectionText;

    @Override
    public final int getLayoutId() {
        return R.layout.cell_brand_detial;
    }

    @Override
    public void onClick(View view) {
        // Both layouts share this listener, so the view id picks the branch. The handler only
        // updates the views and shows a toast. Repeated taps set the same done state again.
        switch (view.getId()) {
            case R.id.collection:
                this.showToast("收藏");
                collectionText.setText("已收藏");
                collectionImage.setImageResource(R.drawable.brand_collected);
                collectionText.setTextColor(getResources().getColor(R.color.collection_color));
                break;
            case R.id.signup:
                this.showToast("支付或者报名");
                signupText.setText("我已报名");
                signupLayout.setBackgroundColor(getResources().getColor(R.color.signup_color));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run after super.onCreate, which makes the views that the following findViewById
        // calls look up.
        brandType = getIntent().getIntExtra("brand_type",-1);


        collectionLayout = (LinearLayout) findViewById(R.id.collection);
        collectionImage = (ImageView) findViewById(R.id.collection_image);
        collectionText = (TextView) findViewById(R.id.collection_text);

        signupLayout = (LinearLayout) findViewById(R.id.signup);
        signupText = (TextView) findViewById(R.id.signup_text);

        collectionLayout.setOnClickListener(this);
        signupLayout.setOnClickListener(this);

        // Type 1 gives the collect action its not-yet-collected icon, text and color. Type 2
        // labels sign-up as sign up and pay, on the normal blue background. Any other value,
        // including the -1 default, keeps the layout's own look.
        if (brandType == 1){
            collectionText.setText("收藏");
            collectionImage.setImageResource(R.drawable.brand_collection);
            collectionText.setTextColor(getResources().getColor(R.color.black_text_color));

        } else if (brandType == 2){
            signupText.setText("报名并支付");
            signupLayout.setBackgroundColor(getResources().getColor(R.color.btn_blue_normal));

        }
    }
}
