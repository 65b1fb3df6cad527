/*
 * Lets the user pick how often something repeats and returns the choice as a mode number plus an
 * encoded string. cycleType holds the mode: 1 gives "0", 2 gives the interval-day count, 3 gives
 * the chosen weekday tags joined by commas, and 4 gives "(days,interrupt)". The mode methods
 * switch which input panel is visible and which of the four check images is marked. Day toggles
 * and number rows can also change the mode themselves. Numbers are typed in CellUserInfoEdit and
 * come back by request code, and onCreate restores an earlier choice from the intent.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：选择周期
 */
public class CellRepeat extends CellXiaojingBase implements View.OnClickListener {

    // 文本
    private TextView dayNumText;
    private TextView interruptText;
    private TextView intervalDayText;
    private RelativeLayout todayLayout;
    private RelativeLayout weekLayout;
    private RelativeLayout cycleItemLayout;
    private RelativeLayout intervalLayout;
    private RelativeLayout dayNumLayout;
    private RelativeLayout interruptLayout;
    private RelativeLayout intervalLayoutAlt;
    private RelativeLayout intervalDayLayout;
    private ImageView todayImage;
    private ImageView weekImage;
    private ImageView cycleImage;
    private ImageView intervalImage;
    private LinearLayout cycleLayout;
    private LinearLayout weekBgLayout;
    /**
     * Day cells whose selected state is the weekday choice. onCreate gives each an Integer tag: 1
     * to 6 for week1 to week6 and 0 for week7. Done writes out those tags.
     */
    TextView week1Text;
    TextView week2Text;
    TextView week3Text;
    TextView week4Text;
    TextView week5Text;
    TextView week6Text;
    TextView week7Text;

    // 周期值
    String intervalDays;
    /**
     * intervalDays, dayNum and interruptDays hold the last numbers confirmed in CellUserInfoEdit.
     * They survive mode switches that only blank the text views, so returning to a mode can refill
     * its fields.
     */
    String dayNum;
    String interruptDays;
    /**
     * Encoded value read from the intent on open, rebuilt by Done and returned to the caller.
     */
    String useCycleValue;
    // 周期
    int cycleType;
    /**
     * Read from the intent's "position" extra and handed back unchanged in the result.
     */
    int position;
    private int initialCycleType = 0;
    private int initialDayCount = 0;
    // 选中数量
    private int selectedCount = 0;

    // 选择周期
    private void selectCycleMode() {
        // Shows only the days/break panel, marks only the cycle check and clears any weekday
        // picks. The two number texts are refilled from dayNum and interruptDays when these were
        // set earlier, so switching away and back keeps them.
        intervalDayLayout.setVisibility(View.GONE);
        cycleLayout.setVisibility(View.VISIBLE);
        weekBgLayout.setVisibility(View.GONE);

        cycleImage.setBackgroundResource(R.drawable.check_normal);
        todayImage.setBackgroundResource(R.drawable.check_disable);
        weekImage.setBackgroundResource(R.drawable.check_disable);
        intervalImage.setBackgroundResource(R.drawable.check_disable);
        cycleType = 4;
        clearWeekSelections();
        if (dayNum != null) {
            dayNumText.setText(dayNum);
        }
        if (interruptDays != null) {
            interruptText.setText(interruptDays);
        }
        // Only the interval text is blanked. intervalDays keeps its value, so selectIntervalMode
        // can show it again.
        intervalDayText.setText("");
    }

    // 切换星期日状态
    private void toggleSunday() {
        // Flips this day. Turning it on also forces weekly mode (cycleType 3) and its check mark;
        // turning it off leaves the mode as it is. Panel visibility is not changed here. The other
        // six day toggles follow the same steps for their own cell.
        week7Text.setSelected(!week7Text.isSelected());
        if (week7Text.isSelected()) {
            todayImage.setBackgroundResource(R.drawable.check_disable);
            weekImage.setBackgroundResource(R.drawable.check_normal);
            cycleImage.setBackgroundResource(R.drawable.check_disable);
            intervalImage.setBackgroundResource(R.drawable.check_disable);
            cycleType = 3;
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    // 切换星期六状态
    private void toggleSaturday() {
        week6Text.setSelected(!week6Text.isSelected());
        if (week6Text.isSelected()) {
            todayImage.setBackgroundResource(R.drawable.check_disable);
            weekImage.setBackgroundResource(R.drawable.check_normal);
            cycleImage.setBackgroundResource(R.drawable.check_disable);
            intervalImage.setBackgroundResource(R.drawable.check_disable);
            cycleType = 3;
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    // 切换星期五状态
    private void toggleFriday() {
        week5Text.setSelected(!week5Text.isSelected());
        if (week5Text.isSelected()) {
            todayImage.setBackgroundResource(R.drawable.check_disable);
            weekImage.setBackgroundResource(R.drawable.check_normal);
            cycleImage.setBackgroundResource(R.drawable.check_disable);
            intervalImage.setBackgroundResource(R.drawable.check_disable);
            cycleType = 3;
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    // 切换星期四状态
    private void toggleThursday() {
        week4Text.setSelected(!week4Text.isSelected());
        if (week4Text.isSelected()) {
            todayImage.setBackgroundResource(R.drawable.check_disable);
            weekImage.setBackgroundResource(R.drawable.check_normal);
            cycleImage.setBackgroundResource(R.drawable.check_disable);
            intervalImage.setBackgroundResource(R.drawable.check_disable);
            cycleType = 3;
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    // 切换星期三状态
    private void toggleWednesday() {
        week3Text.setSelected(!week3Text.isSelected());
        if (week3Text.isSelected()) {
            todayImage.setBackgroundResource(R.drawable.check_disable);
            weekImage.setBackgroundResource(R.drawable.check_normal);
            cycleImage.setBackgroundResource(R.drawable.check_disable);
            intervalImage.setBackgroundResource(R.drawable.check_disable);
            cycleType = 3;
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    // 切换星期二状态
    private void toggleTuesday() {
        week2Text.setSelected(!week2Text.isSelected());
        if (week2Text.isSelected()) {
            todayImage.setBackgroundResource(R.drawable.check_disable);
            weekImage.setBackgroundResource(R.drawable.check_normal);
            cycleImage.setBackgroundResource(R.drawable.check_disable);
            intervalImage.setBackgroundResource(R.drawable.check_disable);
            cycleType = 3;
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    // 切换星期一状态
    private void toggleMonday() {
        week1Text.setSelected(!week1Text.isSelected());
        if (week1Text.isSelected()) {
            todayImage.setBackgroundResource(R.drawable.check_disable);
            weekImage.setBackgroundResource(R.drawable.check_normal);
            cycleImage.setBackgroundResource(R.drawable.check_disable);
            intervalImage.setBackgroundResource(R.drawable.check_disable);
            cycleType = 3;
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    // 选择间隔日
    private void selectIntervalMode() {
        // Shows only the interval-day row and marks its check. The row is filled from
        // intervalDays, which has not been set yet when onCreate calls this, so onCreate sets the
        // text again afterwards.
        intervalDayLayout.setVisibility(View.VISIBLE);
        cycleLayout.setVisibility(View.GONE);
        weekBgLayout.setVisibility(View.GONE);

        intervalImage.setBackgroundResource(R.drawable.check_normal);
        cycleImage.setBackgroundResource(R.drawable.check_disable);
        todayImage.setBackgroundResource(R.drawable.check_disable);
        weekImage.setBackgroundResource(R.drawable.check_disable);
        cycleType = 2;

        clearWeekSelections();
        intervalDayText.setText(intervalDays);
        // Blanks only the text views of mode 4. dayNum and interruptDays keep their values for a
        // later selectCycleMode.
        dayNumText.setText("");
        interruptText.setText("");
    }

    // 今日模式
    private void selectTodayMode() {
        // Today mode needs no input, so all three panels are hidden and both the day picks and the
        // number texts are cleared. Done then returns "0".
        intervalDayLayout.setVisibility(View.GONE);
        cycleLayout.setVisibility(View.GONE);
        weekBgLayout.setVisibility(View.GONE);

        todayImage.setBackgroundResource(R.drawable.check_normal);
        weekImage.setBackgroundResource(R.drawable.check_disable);
        cycleImage.setBackgroundResource(R.drawable.check_disable);
        intervalImage.setBackgroundResource(R.drawable.check_disable);
        cycleType = 1;

        clearWeekSelections();
        clearTexts();
    }

    // 选择每周
    private void selectWeekMode() {
        // Shows the weekday row without clearing earlier day picks, so days chosen before stay
        // selected. Only the number texts are blanked.
        intervalDayLayout.setVisibility(View.GONE);
        cycleLayout.setVisibility(View.GONE);
        weekBgLayout.setVisibility(View.VISIBLE);

        todayImage.setBackgroundResource(R.drawable.check_disable);
        weekImage.setBackgroundResource(R.drawable.check_normal);
        cycleImage.setBackgroundResource(R.drawable.check_disable);
        intervalImage.setBackgroundResource(R.drawable.check_disable);
        cycleType = 3;

        clearTexts();
    }

    private void clearTexts() {
        dayNumText.setText("");
        interruptText.setText("");
        intervalDayText.setText("");
    }

    // 重置周
    private void clearWeekSelections() {
        // Deselects every day cell and zeroes the counter. Each non-weekly mode runs this, so a
        // later return to week mode starts with no days.
        selectedCount = 0;
        if (week1Text.isSelected()) {
            week1Text.setSelected(!week1Text.isSelected());
        }
        if (week2Text.isSelected()) {
            week2Text.setSelected(!week2Text.isSelected());
        }
        if (week3Text.isSelected()) {
            week3Text.setSelected(!week3Text.isSelected());
        }
        if (week4Text.isSelected()) {
            week4Text.setSelected(!week4Text.isSelected());
        }
        if (week5Text.isSelected()) {
            week5Text.setSelected(!week5Text.isSelected());
        }
        if (week6Text.isSelected()) {
            week6Text.setSelected(!week6Text.isSelected());
        }
        if (week7Text.isSelected()) {
            week7Text.setSelected(!week7Text.isSelected());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves both the text and the stored value untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        String content = "";
        if (data != null) {
            // The result comes from CellUserInfoEdit under the "content" key. If no intent comes
            // back with a confirmed result, the field is set to an empty string.
            content = data.getStringExtra("content");
        }
        // The request code tells which number was edited: 1 for days on, 2 for the break, 3 for
        // the interval. Each case updates both the visible text and the field that Done reads.
        switch (requestCode) {
            case 1:// 用药天数
                dayNumText.setText(content);
                dayNum = content;
                break;

            case 2:// 间隔天数
                interruptText.setText(content);
                interruptDays = content;
                break;

            case 3:// 间隔天数
                intervalDayText.setText(content);
                intervalDays = content;
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Mode rows call the mode methods, and each day cell toggles one day.
        switch (v.getId()) {

            case R.id.rl_cycle:// 用药周期
                selectCycleMode();
                break;
            case R.id.rl_today:// 今日
                selectTodayMode();
                break;
            case R.id.rl_week:// 每周
                selectWeekMode();
                break;
            case R.id.tv_week1:// 星期一
                toggleMonday();
                break;
            case R.id.tv_week2:// 星期二
                toggleTuesday();
                break;
            case R.id.tv_week3:// 星期三
                toggleWednesday();
                break;
            case R.id.tv_week4:// 星期四
                toggleThursday();
                break;
            case R.id.tv_week5:// 星期五
                toggleFriday();
                break;
            case R.id.tv_week6:// 星期六
                toggleSaturday();
                break;
            case R.id.tv_week7:// 星期日
                toggleSunday();
                break;
            // Tapping a number row switches to mode 4 by setting the check images only, without
            // changing which panel is shown, and clears the day picks. It then opens
            // CellUserInfoEdit with the current text, max_limit 2 and input_type 1. The answer
            // arrives under request code 1.
            case R.id.rl_daynum:// 用药天数
                cycleImage.setBackgroundResource(R.drawable.check_normal);
                todayImage.setBackgroundResource(R.drawable.check_disable);
                weekImage.setBackgroundResource(R.drawable.check_disable);
                intervalImage.setBackgroundResource(R.drawable.check_disable);
                cycleType = 4;
                clearWeekSelections();
                Intent intent = new Intent(this, CellUserInfoEdit.class);
                intent.putExtra("content", dayNumText.getText().toString());
                intent.putExtra("max_limit", 2);
                intent.putExtra("input_type", 1);
                startActivityForResult(intent, 1);
                break;

            // Same steps as the days row, applied to the break length. The answer arrives under
            // request code 2.
            case R.id.rl_interrupt:// 间隔天数
                cycleImage.setBackgroundResource(R.drawable.check_normal);
                todayImage.setBackgroundResource(R.drawable.check_disable);
                weekImage.setBackgroundResource(R.drawable.check_disable);
                intervalImage.setBackgroundResource(R.drawable.check_disable);
                cycleType = 4;
                clearWeekSelections();
                intent = new Intent(this, CellUserInfoEdit.class);
                intent.putExtra("content", interruptText.getText().toString());
                intent.putExtra("max_limit", 2);
                intent.putExtra("input_type", 1);
                startActivityForResult(intent, 2);
                break;

            case R.id.rl_interva:// 间隔日
                selectIntervalMode();
                break;

            // Marks interval mode, clears the day picks and opens the editor on the interval text.
            // The answer arrives under request code 3.
            case R.id.rl_intervalday:// 间隔日
                intervalImage.setBackgroundResource(R.drawable.check_normal);
                cycleImage.setBackgroundResource(R.drawable.check_disable);
                todayImage.setBackgroundResource(R.drawable.check_disable);
                weekImage.setBackgroundResource(R.drawable.check_disable);
                cycleType = 2;
                clearWeekSelections();
                intent = new Intent(this, CellUserInfoEdit.class);
                intent.putExtra("content", intervalDayText.getText().toString());
                intent.putExtra("max_limit", 2);
                intent.putExtra("input_type", 1);
                startActivityForResult(intent, 3);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_repeat);
        position = getIntent().getIntExtra("position", 0);
        intervalDayLayout = (RelativeLayout) findViewById(R.id.rl_intervalday);
        cycleLayout = (LinearLayout) findViewById(R.id.ll_cycle);
        weekBgLayout = (LinearLayout) findViewById(R.id.ll_week_bg);
        TitleBarHelper.setupTitleWithRightText(this, "周期", "完成", new TitleBarCallback() {

            @Override
            protected void onBackClick(Activity activity) {
                super.onBackClick(activity);
            }

            @Override
            protected void onRightClick() {
                // cycleType is still 0 when the caller passed no "use_cycle" and no mode has been
                // tapped since.
                if (cycleType == 0) {
                    PluginBaseActivity.showToast("请选择周期类型");
                    return;
                }
                // Selected days are gathered Sunday first, then Monday to Saturday. Their tags are
                // joined with commas and the trailing comma is cut off, so Sunday, Tuesday and
                // Friday give "0,2,5". The string is built for every mode but used only by mode 3.
                List<TextView> textList = new ArrayList<TextView>();
                if (week7Text.isSelected()) {
                    textList.add(week7Text);
                }
                if (week1Text.isSelected()) {
                    textList.add(week1Text);
                }
                if (week2Text.isSelected()) {
                    textList.add(week2Text);
                }
                if (week3Text.isSelected()) {
                    textList.add(week3Text);
                }
                if (week4Text.isSelected()) {
                    textList.add(week4Text);
                }
                if (week5Text.isSelected()) {
                    textList.add(week5Text);
                }
                if (week6Text.isSelected()) {
                    textList.add(week6Text);
                }

                String _str = "";
                for (TextView text : textList) {
                    // The tags are Integers set in onCreate, so toString gives single digits such
                    // as "3".
                    if (CheckUtil.isNotBlank(text.getTag().toString())) {
                        _str += text.getTag().toString() + ",";
                    }
                }
                if (CheckUtil.isNotBlank(_str)) {
                    _str = _str.substring(0, _str.length() - 1);
                }

                // Each mode checks its own input. A blank interval count, an empty day list, or a
                // missing days or break value shows a toast and keeps the screen open.
                if (cycleType == 1) {
                    useCycleValue = "0";
                } else if (cycleType == 2) {
                    useCycleValue = intervalDays;
                    if (!CheckUtil.isNotBlank(useCycleValue)) {
                        PluginBaseActivity.showToast("请输入间隔天数");
                        return;
                    }
                } else if (cycleType == 3) {
                    useCycleValue = _str;
                    if (!CheckUtil.isNotBlank(useCycleValue)) {
                        PluginBaseActivity.showToast("请选择每周的日期");
                        return;
                    }
                } else if (cycleType == 4) {
                    if (CheckUtil.isNotBlank(dayNum) && CheckUtil.isNotBlank(interruptDays)) {
                        // For example, 5 days on and 2 off is sent as "(5,2)", the form that
                        // onCreate parses back.
                        useCycleValue = "(" + dayNum + "," + interruptDays + ")";
                    } else if (!CheckUtil.isNotBlank(dayNum)) {
                        PluginBaseActivity.showToast("请输入服用天数");
                        return;
                    } else if (!CheckUtil.isNotBlank(interruptDays)) {
                        PluginBaseActivity.showToast("请输入间隔天数");
                        return;
                    }
                }

                // The result carries the mode, its encoded value and the caller's position.
                Intent i = new Intent();
                i.putExtra("use_cycle", cycleType);
                i.putExtra("use_cycle_value", useCycleValue);
                i.putExtra("position", position);
                setResult(RESULT_OK, i);
                CellRepeat.this.finish();

            }
        });

        todayLayout = (RelativeLayout) findViewById(R.id.rl_today);
        weekLayout = (RelativeLayout) findViewById(R.id.rl_week);
        cycleItemLayout = (RelativeLayout) findViewById(R.id.rl_cycle);
        intervalLayout = (RelativeLayout) findViewById(R.id.rl_interva);
        dayNumLayout = (RelativeLayout) findViewById(R.id.rl_daynum);
        interruptLayout = (RelativeLayout) findViewById(R.id.rl_interrupt);
        intervalLayoutAlt = (RelativeLayout) findViewById(R.id.rl_interva);

        dayNumText = (TextView) findViewById(R.id.tv_daynum);
        interruptText = (TextView) findViewById(R.id.tv_interrupt);
        intervalDayText = (TextView) findViewById(R.id.tv_intervalday);

        week1Text = (TextView) findViewById(R.id.tv_week1);
        week1Text.setTag(1);
        week2Text = (TextView) findViewById(R.id.tv_week2);
        week2Text.setTag(2);
        week3Text = (TextView) findViewById(R.id.tv_week3);
        week3Text.setTag(3);
        week4Text = (TextView) findViewById(R.id.tv_week4);
        week4Text.setTag(4);
        week5Text = (TextView) findViewById(R.id.tv_week5);
        week5Text.setTag(5);
        week6Text = (TextView) findViewById(R.id.tv_week6);
        week6Text.setTag(6);
        week7Text = (TextView) findViewById(R.id.tv_week7);
        week7Text.setTag(0);

        todayImage = (ImageView) findViewById(R.id.img_today);
        weekImage = (ImageView) findViewById(R.id.img_week);
        cycleImage = (ImageView) findViewById(R.id.img_cycle);
        intervalImage = (ImageView) findViewById(R.id.img_interva);

        // Every mode row and every day cell routes to onClick, as does the days row registered
        // after the day cells.
        todayLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        cycleItemLayout.setOnClickListener(this);
        intervalLayout.setOnClickListener(this);
        interruptLayout.setOnClickListener(this);
        intervalLayoutAlt.setOnClickListener(this);
        intervalDayLayout.setOnClickListener(this);

        week1Text.setOnClickListener(this);
        week2Text.setOnClickListener(this);
        week3Text.setOnClickListener(this);
        week4Text.setOnClickListener(this);
        week5Text.setOnClickListener(this);
        week6Text.setOnClickListener(this);
        week7Text.setOnClickListener(this);
        dayNumLayout.setOnClickListener(this);

        // Restores a previous choice: the mode comes from "use_cycle" and its value from
        // "USE_CYCLE_VALUE". Any other mode number leaves nothing selected.
        cycleType = getIntent().getIntExtra("use_cycle", 0);
        useCycleValue = getIntent().getStringExtra("USE_CYCLE_VALUE");

        if (cycleType == 1) {
            selectTodayMode();
        } else if (cycleType == 2) {
            selectIntervalMode();

            // Set after selectIntervalMode because that call fills the row from intervalDays,
            // which is still unset here.
            intervalDays = useCycleValue;
            intervalDayText.setText(useCycleValue);
        } else if (cycleType == 3) {
            selectWeekMode();

            // Each comma-separated part turns on the matching day, so "0,2,5" selects Sunday,
            // Tuesday and Friday. Parts that match no digit from 0 to 6 are skipped.
            String[] s = useCycleValue.split(",");
            try {
                for (String _s : s) {
                    if (_s.equals("0")) {
                        toggleSunday();
                    }
                    if (_s.equals("1")) {
                        toggleMonday();
                    }
                    if (_s.equals("2")) {
                        toggleTuesday();
                    }
                    if (_s.equals("3")) {
                        toggleWednesday();
                    }
                    if (_s.equals("4")) {
                        toggleThursday();
                    }
                    if (_s.equals("5")) {
                        toggleFriday();
                    }
                    if (_s.equals("6")) {
                        toggleSaturday();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (cycleType == 4) {
            selectCycleMode();
            try {
                // Drops the first and last characters and splits the rest, so "(5,2)" gives dayNum
                // "5" and interruptDays "2". An exception from a value of another shape is caught
                // and logged.
                String[] s = useCycleValue.substring(1, useCycleValue.length() - 1).split(",");
                dayNum = s[0];
                interruptDays = s[1];
                dayNumText.setText(dayNum);
                interruptText.setText(interruptDays);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
