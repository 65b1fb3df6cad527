/*
 * Shows a medicine product. The constructor inflates the product layout, finds its logo and text
 * views, and scales the logo against screen width. It also registers this view as click handler
 * for the sale row. bindMedicine writes the medicine's name, generic name and trade name behind
 * fixed labels, plus its indication, adverse reactions, usage and instructions. A tap on the sale
 * row is passed to the SaleClickListener given at construction.
 */
package com.belvimex.xy.doctor.ui.cell.event.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicine;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 产品信息布局
 */
public class ViewEventProduct extends LinearLayout implements View.OnClickListener {

    private Context context;
    /**
     * Receives sale-row taps. onClick calls it without a null check, so a null listener throws
     * when the row is tapped.
     */
    private SaleClickListener listener;
    private ImageView logoView; // logo图片
    private RelativeLayout saleLayout; // 销售
    private TextView nameView; // 药品名称
    private TextView generalNameView; // 通用名
    private TextView tradeNameView; // 商品名
    private TextView indicationView; // 适应症
    private TextView adverseReactionsView; // 不良反应
    private TextView useCountView; // 用法
    private TextView instructionsView; // 注意事项

    public ViewEventProduct(Context context, SaleClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // 绑定布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_event_product, this);
        // logo图片
        logoView = (ImageView) findViewById(R.id.iv_logo);
        // Requires an Activity context; otherwise this cast throws ClassCastException.
        DensityUtils.scaleToScreenWidth((Activity) this.context, logoView, 3.0F);
        // 销售
        saleLayout = (RelativeLayout) findViewById(R.id.rl_goto_sale);
        // 药品名称
        nameView = (TextView) findViewById(R.id.tv_name);
        // 通用名
        generalNameView = (TextView) findViewById(R.id.tv_generalname);
        // 商品名
        tradeNameView = (TextView) findViewById(R.id.tv_tradename);
        // 适应症
        indicationView = (TextView) findViewById(R.id.tv_indication);
        // 不良反应
        adverseReactionsView = (TextView) findViewById(R.id.adverse_reactions);
        // 用法
        useCountView = (TextView) findViewById(R.id.use_count);
        // 注意事项
        instructionsView = (TextView) findViewById(R.id.instructions);

        // Registering this view lets onClick route sale-row taps to the listener.
        saleLayout.setOnClickListener(this);
    }

    /**
     * String concatenation turns a null name, generic name or trade name into the text "null"
     * after its label. The last four fields are set without a label.
     */
    public final void bindMedicine(PwEyMedicine medicine) {
        // logo图片
        ImageLoader.getInstance().displayImage(medicine.getApp_logo(), logoView);
        // 药品名称
        nameView.setText("药品名：" + medicine.getName());
        // 通用名
        generalNameView.setText("通用名：" + medicine.getGeneral_name());
        // 商品名
        tradeNameView.setText("商品名：" + medicine.getTrade_name());
        // 适应症
        indicationView.setText(medicine.getIndication());
        // 不良反应
        adverseReactionsView.setText(medicine.getAdverse_reactions());
        // 用法
        useCountView.setText(medicine.getUse_count());
        // 注意事项
        instructionsView.setText(medicine.getInstructions());
    }

    @Override
    public void onClick(View v) {
        // Switching on the view id means only the sale row triggers the callback; other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.rl_goto_sale:
                listener.onSaleClick();
                break;
        }

    }

    /**
     * Callback for taps on the sale row, given by whoever creates this view.
     */
    public interface SaleClickListener {
        public void onSaleClick();
    }
}
