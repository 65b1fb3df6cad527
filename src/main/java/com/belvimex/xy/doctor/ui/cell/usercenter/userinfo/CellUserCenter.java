/*
 * Builds the personal center screen: it inflates the layout, binds the header, the menu rows and
 * the edit button to one click handler, and requests the current user to fill in the name and
 * phone. PersonalManager's callback is posted to the UI thread, and on a successful result user is
 * stored and the texts are set, with placeholders when name or mobile is null. onClick switches on
 * the clicked view's id and starts the matching activity from the given context.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.helper.DensityUtils;
import com.belvimex.plugin.ui.helper.TextLimitUtil;
import com.belvimex.xy.common.ui.cell.setting.CellSetting;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.authentication.CellMyAuthentication;
import com.belvimex.xy.doctor.ui.cell.brand.CellMyBrand;
import com.belvimex.xy.doctor.ui.cell.job.CellMyJob;
import com.belvimex.xy.doctor.ui.cell.usercenter.treasure.CellTreasureMy;
import com.belvimex.xy.doctor.engine.personal.PersonalManager;
import com.belvimex.xy.doctor.engine.personal.callback.UserCallback;
import com.belvimex.xy.doctor.engine.personal.bean.User;

/**
 * @category 个人中心
 */
public class CellUserCenter extends LinearLayout implements View.OnClickListener{
    /**
     * Must be an Activity, since the callback casts it to call runOnUiThread.
     */
    private Context context;
    private RelativeLayout headerLayout;
    private RelativeLayout incomeLayout;//收入管理ID
    private RelativeLayout workLayout;//工作通知ID
    private RelativeLayout certificationLayout;//身份认证ID
    private RelativeLayout eventLayout;//赛事ID
    private RelativeLayout settingsLayout;//设置ID
    private ImageView editButton;

    //用户名,电话显示控件
    private TextView phoneText;
    private TextView nameText;
    /**
     * Holds the last successful result and stays null until a request succeeds; nothing else in
     * this class reads it.
     */
    User user;


    public CellUserCenter(Context context) {
        super(context);
        this.context=context;
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cell_user_center, this);
        headerLayout=(RelativeLayout)findViewById(R.id.rl_user_header);
        headerLayout.setOnClickListener(this);
        incomeLayout=(RelativeLayout)findViewById(R.id.rl_user_income);
        workLayout=(RelativeLayout)findViewById(R.id.rl_user_work);
        certificationLayout=(RelativeLayout)findViewById(R.id.rl_user_certification);
        eventLayout=(RelativeLayout)findViewById(R.id.rl_user_event);
        settingsLayout=(RelativeLayout)findViewById(R.id.rl_settings);

        editButton =(ImageView)findViewById(R.id.user_edit);

        phoneText =(TextView)findViewById(R.id.user_phonenum);
        nameText = (TextView)findViewById(R.id.header_name);

        headerLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        eventLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // The request starts from the constructor, so each new instance fetches the user once; on
        // failure the texts keep their layout defaults.
        PersonalManager.getInstance().submitStatusTask(new UserCallback() {
            @Override
            public void onResult(final RequestContentResult<User> result) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(result.getResultCode().isSuccess()) {
                            user = result.getContent();
                            nameText.setText(user.getName()==null?"姓  名":user.getName());
                            // Caps the name width at TextLimitUtil.ScreenSize.width minus 170dp in
                            // pixels; if that width is 1080 and dip2px returns 510, the cap is
                            // 570px.
                            nameText.setMaxWidth(TextLimitUtil.ScreenSize.width - DensityUtils.dip2px(context, 170.0F));
                            phoneText.setText(user.getMobile() == null ? "139........" : user.getMobile());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id without a case, such as the edit button.
        Intent intent =null;
        // Each row opens its screen; the edit button falls through with no action.
        switch(v.getId()) {
            case R.id.rl_user_header: //个人中心-个人信息
                intent = new Intent(context, CellUserInfo.class);
                // Only the header passes an extra, status "1" as a string; the other rows start
                // their activities without extras.
                intent.putExtra("status","1");
                context.startActivity(intent);
                break;
            case R.id.rl_settings: //个人中心－设置
                intent = new Intent(context,CellSetting.class);
                context.startActivity(intent);
                break;
            case R.id.rl_user_certification:
                context.startActivity(new Intent(context, CellMyAuthentication.class));
                break;
            case R.id.rl_user_income:
                context.startActivity(new Intent(context, CellTreasureMy.class));
                break;
            case R.id.rl_user_work:
                context.startActivity(new Intent(context, CellMyJob.class));
                break;
            case R.id.rl_user_event:
                context.startActivity(new Intent(context, CellMyBrand.class));
                break;
        }
    }
}
