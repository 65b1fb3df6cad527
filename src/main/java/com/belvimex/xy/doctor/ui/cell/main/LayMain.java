/*
 * Main screen layout: inflates lay_main, fills a list with three consult rows, and routes taps on
 * its team and patient sections to their activities. The constructor registers a
 * ConnectionListener with the TelePhonyManager singleton and release removes it, so the owner
 * should call release when this view is discarded. Clicking a list row's text starts the news
 * detail screen with the row position and that text. The context is kept so the click handlers can
 * start activities.
 */
package com.belvimex.xy.doctor.ui.cell.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.telephone.ConnectionListener;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.xy.common.ui.cell.news.CellNewsDetail;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.circle.CellMyTeam;
import com.belvimex.xy.doctor.ui.cell.gift.CellMyFlag;
import com.belvimex.xy.doctor.ui.cell.gift.CellMyPlaque;
import com.belvimex.xy.doctor.ui.cell.patient.CellMyPatient;
import com.belvimex.xy.doctor.ui.cell.patientalarm.CellPatientAlarm;
import com.belvimex.xy.doctor.ui.cell.questionnaire.CellMyQuestionnaire;

import java.util.ArrayList;
import java.util.List;

public class LayMain extends RelativeLayout implements View.OnClickListener {
    
    Context context;
    ListView listView;
    SimpleModeAdapter adapter;
    /**
     * This list backs the adapter directly. loadItems changes it in place and then notifies the
     * adapter, so the list must not be replaced.
     */
    List<RowModel> items = new ArrayList<>();
    TextView                     noticeText;
    
    //我的团队相关
    View  myTeamLayout;
    View     lineSettingLayout;
    TextView flagCountText;
    TextView plaqueCountText;
    TextView satisfactionCountText;
    View     myTeamRow;
    
    //我的患者相关
    View myPatientLayout;
    View myPatientRow;
    View patientAlarmRow;
    View patientFeedbackRow;
    View investigateRow;
    View myFlagRow;
    View myPlaqueRow;
    View mySatisfactionRow;
    /**
     * Kept in a field so release can remove the same instance that was added.
     */
    ConnectionListener telephonyListener;


    public LayMain(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.lay_main, this, true);
        listView = (ListView) findViewById(R.id.lv);
        listView.setFocusable(false);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        // If the layout gives this text marquee ellipsizing, selecting it is what makes it scroll
        // without focus.
        noticeText.setSelected(true);

        // 我的团队
        myTeamLayout = findViewById(R.id.my_team_layout);
		myTeamLayout.setOnClickListener(this);
        lineSettingLayout = findViewById(R.id.myLineSetting_layout);
        lineSettingLayout.setOnClickListener(this);
        
        //我的患者
        myPatientLayout = findViewById(R.id.my_patient_layout);
        myPatientLayout.setOnClickListener(this);
        
        // 我的团队
        flagCountText = (TextView) findViewById(R.id.flag_count);
        plaqueCountText = (TextView) findViewById(R.id.plaque_count);
        satisfactionCountText = (TextView) findViewById(R.id.satisfaction_count);
        myTeamRow = findViewById(R.id.ll_my_team);
        myTeamRow.setOnClickListener(this);

        // 我的患者
        myPatientRow = findViewById(R.id.ll_my_patient);
        myPatientRow.setOnClickListener(this);
        patientAlarmRow = findViewById(R.id.rl_patient_alarm);
        patientAlarmRow.setOnClickListener(this);
        patientFeedbackRow = findViewById(R.id.rl_patient_feedback);
        patientFeedbackRow.setOnClickListener(this);
        investigateRow = findViewById(R.id.rl_investigate);
        investigateRow.setOnClickListener(this);
        myFlagRow = findViewById(R.id.rl_my_flag);
        myFlagRow.setOnClickListener(this);
        myPlaqueRow = findViewById(R.id.rl_my_plaque);
        myPlaqueRow.setOnClickListener(this);
        mySatisfactionRow = findViewById(R.id.rl_my_satisfaction);
        mySatisfactionRow.setOnClickListener(this);
        loadItems();
        // The callback ignores every network change; the registration is paired with release
        // below.
        telephonyListener = new ConnectionListener() {

            @Override
            public void onNetworkChanged(int cmd) {

            }
        };

        // The anonymous listener holds a reference to this layout, so this view cannot be garbage
        // collected while the listener stays registered with the singleton.
        TelePhonyManager.getInstance().addListener(telephonyListener);
    }


    /**
     * Rebuilds the three consult rows, each using item_consult with an image, a clickable text and
     * two count texts. Clearing items first keeps repeated calls at three rows. The adapter is
     * created on the first call and only notified afterwards, so the ListView keeps one adapter
     * over the same list.
     */
    private void loadItems() {
        items.clear();
        for (int i = 0; i < 3; i++) {
            RowModel model = new RowModel();
            model.setLayoutId(R.layout.item_consult);

            List<ViewItem> viewItems = new ArrayList<>();
            ImageItem imageItem = new ImageItem();
            imageItem.setViewId(R.id.consult_image_id);
            // ImageSource is an inner class of ImageItem, so an ImageItem instance is needed to
            // construct it.
            imageItem.setSource(new ImageItem().new ImageSource());
            viewItems.add(imageItem);

            TextItem textItem = new TextItem();
            textItem.setViewId(R.id.consult_text_id);
            textItem.setText("美味速成，用心做出色香味发送积分的卡大事件发生大家说法大街上开发富华大厦返回是");
            // Marked clickable; the click handler below casts the clicked view to TextView and
            // reads its text.
            textItem.setClickable(true);



            viewItems.add(textItem);

            TextItem countItem = new TextItem();
            countItem.setViewId(R.id.count_jd);
            countItem.setText("123");
            viewItems.add(countItem);

            TextItem forwardCountItem = new TextItem();
            forwardCountItem.setViewId(R.id.forward_count_jd);
            forwardCountItem.setText("789");
            viewItems.add(forwardCountItem);


            model.setItems(viewItems);
            items.add(model);
        }

        
        if (adapter == null) {
            ItemListeners listeners = new ItemListeners();
            listeners.setClickListener(new ItemListeners.ClickListener() {

                @Override
                public void onClick(View view, View view2, ViewGroup parent, int position) {
                    // Passes the row position as the "ID" extra and the clicked text as "title".
                    // The cast throws ClassCastException if the clicked view is not a TextView.
                    context.startActivity(new Intent(context, CellNewsDetail.class).putExtra("ID", position)
                            .putExtra("title", ((TextView) view).getText().toString()));
                }
            });

            adapter = new SimpleModeAdapter(context, items, listeners);
            listView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }
        
    }

	/**
	 * Call this when the layout is discarded; it unregisters the listener from the singleton
	 * TelePhonyManager.
	 */
	public final void release() {
		TelePhonyManager.getInstance().removeListener(telephonyListener);
	}


    @Override
    public void onClick(View view) {
        // The rows with a screen open it; the others are given this listener but do nothing when
        // clicked.
        switch (view.getId()) {
            // Cases match view ids, so the outer my_patient_layout opens the patient list while
            // the inner ll_my_patient row falls through with no action. The same holds for
            // my_team_layout and ll_my_team.
            case R.id.my_patient_layout:
                //进入我的患者
                Intent myPatientIt= new Intent(context, CellMyPatient.class);
                context.startActivity(myPatientIt);
                break;
            case R.id.rl_patient_alarm:
                context.startActivity(new Intent(context, CellPatientAlarm.class));
                break;
            case R.id.rl_my_flag:
                context.startActivity(new Intent(context, CellMyFlag.class));
                break;
            case R.id.rl_my_plaque:
                context.startActivity(new Intent(context, CellMyPlaque.class));
                break;
            case R.id.rl_investigate:
                context.startActivity(new Intent(context, CellMyQuestionnaire.class));
                break;
            case R.id.my_team_layout:
                context.startActivity(new Intent(context, CellMyTeam.class));
                break;
        }
    }
}
