/*
 * Screen for building a team from a doctor list. After view injection it sets a title bar whose
 * right button requires a non-blank team name. It fills doctors with two entries and binds them to
 * a sectioned list through CircleDoctorAdapter. Touching a letter on the side bar scrolls the list
 * to that letter's section and shows the letter in a center hint until release. Tapping a row
 * toggles its check image and the matching doctor's select flag, so the doctors list carries the
 * selection.
 */
package com.belvimex.xy.doctor.ui.cell.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.sidebar.SideBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.circle.adapter.CircleDoctorAdapter;
import com.belvimex.xy.doctor.ui.cell.circle.bean.CircleDoctor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_create_team)
public class CellCreateTeam extends CellXiaojingBase implements View.OnClickListener {
    @ViewInject(R.id.my_circle_listview)
    MyListView doctorListView;

    @ViewInject(R.id.centerHintTv)
    TextView centerHintView;

    @ViewInject(R.id.circle_sidebar)
    private SideBar sideBar;

    @ViewInject(R.id.tv_team_name)
    TextView teamNameView;
    CircleDoctorAdapter adapter;
    /**
     * Shared by the adapter, the row click handler and the completion handler; list view positions
     * are used directly as indices into it.
     */
    List<CircleDoctor> doctors = new CopyOnWriteArrayList<CircleDoctor>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRightText(this, "创建团队", "完成", new TitleBarCallback() {
            @Override
            protected void onRightClick() {
                // A blank name shows a toast and returns, so the loop below runs only for a
                // non-blank name.
                if (!CheckUtil.isNotBlank(teamNameView.getText().toString())) {
                    PluginBaseActivity.showToast("团队名不能为空");
                    return;
                }
                for (CircleDoctor doctor : doctors) {
                }

            }
        });
        CircleDoctor doctor = new CircleDoctor();
        doctor.setCircle_id(1);
        doctor.setCircle_name("sample_b");
        doctor.setLetter('B');
        CircleDoctor doctor1 = new CircleDoctor();
        doctor1.setCircle_id(2);
        doctor1.setCircle_name("sample_a");
        doctor1.setLetter('A');
        doctors.add(doctor);
        doctors.add(doctor1);
        // list is the same object as doctors, so the adapter and the click handler work on one
        // list.
        List<CircleDoctor> list = doctors;
        // 设置右侧SideBar触摸监听
        sideBar.setListener(new SideBar.SideBarListener() {
            @Override
            public void onLetterSelected(String s) {
                // A null letter is ignored, so the hint stays as it was.
                if (s != null) {
                    centerHintView.setVisibility(View.VISIBLE);
                    centerHintView.setText(s);
                    // "#" always jumps to the first row instead of looking up a section.
                    if ("#".equals(s)) {
                        doctorListView.setSelection(0);
                    } else {
                        char[] c = s.toCharArray();
                        // Only the first character is used, mapped to a section number by its
                        // offset from 'A': "C" gives 2. The adapter turns that section into a row
                        // position.
                        int pos = adapter.getPositionForSection(c[0] - 'A');
                        doctorListView.setSelection(pos);
                    }
                }
            }

            @Override
            public void onLetterReleased(String s) {
                // Release hides the hint; the text is still set to the released letter.
                centerHintView.setVisibility(View.GONE);
                centerHintView.setText(s);
            }

        });
        // The adapter is created after the side bar listener is set. The listener reads adapter
        // only when a letter is touched, and touch events arrive after onCreate has returned.
        adapter = new CircleDoctorAdapter(this, list, R.layout.circle_list_item, true);
        doctorListView.setAdapter(adapter);
        doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check image comes from the tapped row view. The doctor's flag is set from
                // the image's current state, not from the doctor's own flag.
                ImageView checkImage = (ImageView) view.findViewById(R.id.img_isSelect);
                if (checkImage.isSelected()) {
                    checkImage.setSelected(false);
                    doctors.get(position).setIsSelect(false);
                } else {
                    checkImage.setSelected(true);
                    doctors.get(position).setIsSelect(true);
                }
            }
        });
    }

}
