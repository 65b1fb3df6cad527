/*
 * Edits one medication plan item that the caller passes in, then hands it back as an activity
 * result. onCreate reads the DrugPlan, its list index and the plan's start and end dates from the
 * launching intent, fills the form and sets up the save button. onClick opens date pickers, a drug
 * picker, a cycle screen and a count wheel dialog. The picker callbacks and onActivityResult write
 * each choice into a TextView, except the cycle, which goes straight into drugPlan. On save, the
 * TextViews are copied into drugPlan and checked, and the item is returned with RESULT_OK along
 * with its index and the two plan dates.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog.OnBirthdaySetListener;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.DrugPlan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改用药计划项
 *
 */
public class CellModifyDrugPlanDetail extends CellXiaojingBase implements
        OnClickListener, OnWheelChangedListener {
    // 该项在创建计划的用药计划列表中的索引
    int itemIndex;

    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout drugLayout;
    private RelativeLayout numberLayout;
    TextView startTimeText;
    TextView endTimeText;
    TextView drugNameText;
    TextView drugNumberText;
    // 用药周期
    private TextView cycleText;
    // 开始时间
    TextView todayStartText;
    // 日期选择起始时间
    private String initialStartTime;
    /**
     * Both initial dates come from the launching intent and are only copied into the date
     * TextViews. They must not be null, because onCreate calls equals on them.
     */
    private String initialEndTime;

    /**
     * Shows the item's position, taken from itemIndex.
     */
    private TextView planIndexText;// 提示用药计划项下标1...n

    /**
     * Deserialized from the launching intent, edited in place and sent back on save. Its cycle
     * fields change only through the cycle screen's result, while its name, count and start date
     * are copied from the TextViews on save.
     */
    DrugPlan drugPlan;

    /**
     * 次数选择的diglog
     */
    private Display display;
    /**
     * A new dialog is built each time the count row is tapped. The OK and cancel listeners dismiss
     * whatever instance this field holds at that moment.
     */
    Dialog dialog;
    // 次数默认值为1
    int wheelValue = 1;
    /**
     * Rebuilt with each count dialog. onChanged and the OK button read this field rather than the
     * wheel passed to them.
     */
    AbstractWheel wheel;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_add_drug_plan);

        // getExtras() must return non-null here, so every caller has to send the drugPlan extra.
        drugPlan = (DrugPlan) this.getIntent().getExtras()
                .getSerializable("drugPlan");
        itemIndex = getIntent().getIntExtra("item", 0);
        initialStartTime = getIntent().getStringExtra("drugstarttime");
        initialEndTime = getIntent().getStringExtra("drugendtime");

        planIndexText = (TextView) findViewById(R.id.tv_num);
        // itemIndex is zero-based, so index 0 is shown as item 1.
        planIndexText.setText("用药计划项" + (itemIndex + 1));
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_starttime);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_endtime);
        endTimeLayout.setOnClickListener(this);
        drugLayout = (RelativeLayout) findViewById(R.id.rl_drug);
        drugLayout.setOnClickListener(this);
        numberLayout = (RelativeLayout) findViewById(R.id.rl_number);
        numberLayout.setOnClickListener(this);
        cycleText = (TextView) findViewById(R.id.tv_everyday);
        // A use_cycle of 0 means no cycle has been chosen, and the layout's default text stays. 1,
        // 2 and 3 map to daily, every other day and weekly, and any other non-zero value maps to a
        // fixed cycle. onActivityResult repeats the same mapping.
        if (drugPlan.getUse_cycle() != 0) {
            if (drugPlan.getUse_cycle() == 1) {
                cycleText.setText("每天");
            } else if (drugPlan.getUse_cycle() == 2) {
                cycleText.setText("隔天");
            } else if (drugPlan.getUse_cycle() == 3) {
                cycleText.setText("每周");
            } else {
                cycleText.setText("固定周期");
            }
        }
        cycleText.setOnClickListener(this);
        todayStartText = (TextView) findViewById(R.id.tv_todaystar);
        // This field holds the item's own start date, which has to fall inside the plan range
        // above it.
        if (drugPlan != null && drugPlan.getStart_time() != null) {
            todayStartText.setText(drugPlan.getStart_time());
        }
        todayStartText.setOnClickListener(this);
        startTimeText = (TextView) findViewById(R.id.tv_plan_starttime);
        // An empty string keeps the layout's placeholder text.
        if (!initialStartTime.equals("")) {
            startTimeText.setText(initialStartTime);
        }
        endTimeText = (TextView) findViewById(R.id.tv_plan_endtime);
        if (!initialEndTime.equals("")) {
            endTimeText.setText(initialEndTime);
        }
        drugNameText = (TextView) findViewById(R.id.tv_drug_name);
        if (drugPlan != null && drugPlan.getMedicine_name() != null) {
            drugNameText.setText(drugPlan.getMedicine_name());
        }
        drugNumberText = (TextView) findViewById(R.id.tv_drug_num);
        if (drugPlan != null && drugPlan.getTake_times() != null) {
            drugNumberText.setText(drugPlan.getTake_times());
        }

        // The save button runs in order: a date range check, copying the form into drugPlan,
        // checks for missing fields, and finally returning the result.
        TitleBarHelper.setupTitleWithRightText(this, "用药计划", "保存", new TitleBarCallback() {
            @Override
            protected void onRightClick() {
                super.onRightClick();
                // 把Date(00-00-00)化为time,用于比较
                SimpleDateFormat sdte = new SimpleDateFormat(
                        "yyyy-MM-dd");
                // A date stays null when parsing fails, for example when its field is empty. The
                // range check below treats that as out of range.
                Date timeStart = null;
                Date timeEnd = null;
                Date timeToday = null;
                try {
                    timeStart = sdte.parse(startTimeText.getText()
                            .toString());
                    timeEnd = sdte.parse(endTimeText.getText()
                            .toString());
                    timeToday = sdte.parse(todayStartText.getText()
                            .toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The range is inclusive. An item start on the plan's first or last day passes,
                // and a start one day before the first day fails.
                if (timeStart != null && timeToday != null && timeEnd != null
                        && timeStart.getTime() <= timeToday
                        .getTime()
                        && timeToday.getTime() <= timeEnd
                        .getTime()) {
                    // Values are copied into drugPlan before the checks below, so those checks
                    // read what the form shows now. If a check fails, drugPlan is already changed
                    // but nothing is returned.
                    drugPlan.setMedicine_name(drugNameText
                            .getText().toString());

                    drugPlan.setTake_times(drugNumberText
                            .getText().toString());
                    drugPlan.setStart_time(todayStartText
                            .getText().toString());
                    if (todayStartText.getText().toString()
                            .equals("每天")) {
                        drugPlan.setUse_cycle(1);
                    }
                    // The checks run in this order and stop at the first missing field, so only
                    // one toast is shown.
                    if (startTimeText.getText().toString()
                            .equals("")) {
                        showToast("请选择开始时间");
                    } else if (endTimeText.getText().toString()
                            .equals("")) {
                        showToast("请选择结束时间");
                    } else if (drugPlan.getMedicine_name().equals("")) {
                        showToast("请补全药品名称");
                    } else if (drugPlan.getTake_times().equals("")) {
                        showToast("请补全用药次数");
                    } else if (drugPlan.getUse_cycle() == 0) {
                        showToast("请补全周期");
                    } else if (drugPlan.getUse_cycle_value() == null){
                        showToast("请补全周期");
                    }else {
                        // The result carries the edited item, its unchanged index and both plan
                        // dates. setResult followed by finish delivers it to the caller's
                        // onActivityResult.
                        Intent intent = new Intent(
                                CellModifyDrugPlanDetail.this,
                                CellAddNewPathDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("drugPlan", drugPlan);
                        intent.putExtra("item", itemIndex);
                        intent.putExtra("drugstarttime", startTimeText
                                .getText().toString());
                        intent.putExtra("drugendtime", endTimeText
                                .getText().toString());
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    showToast("请选择计划起止范围内的日期");
                }
            }

            @Override
            protected void onBackClick(Activity activity) {
                // Back discards all edits. No result is set, so the caller receives the default
                // canceled result.
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Some cases replace this intent. The drug case reuses this empty one and only sets its
        // class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_everyday:
                // Uses request code 2. The current cycle and its value are passed so the cycle
                // screen can start from them, and the answer comes back in onActivityResult.
                intent = new Intent(CellModifyDrugPlanDetail.this, CellRepeat.class);
                intent.putExtra("use_cycle", drugPlan.getUse_cycle());
                intent.putExtra("USE_CYCLE_VALUE", drugPlan.getUse_cycle_value());
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_todaystar:
                // The item start can be picked only after both plan dates are set, because the
                // picker callback compares against them.
                if (!startTimeText.getText().toString().equals("")
                        && !endTimeText.getText().toString().equals("")) {
                    String currentTime = drugPlan.getStart_time();
                    if (drugPlan != null && drugPlan.getStart_time() != null
                            && !drugPlan.getStart_time().equals("")) {
                        // A stored yyyy-MM-dd date is split on '-' and reformatted by DateUtil2 to
                        // seed the picker. Any part that is not an integer makes Integer.valueOf
                        // throw NumberFormatException.
                        String[] str = currentTime.split("-");
                        currentTime = DateUtil2
                                .formatDate(Integer.valueOf(str[0]),
                                        Integer.valueOf(str[1]),
                                        Integer.valueOf(str[2]));
                    } else {
                        // 设置默认时间
                        currentTime = DateUtil2.formatDate(1, 2, 5);
                    }

                    new BirthdayPickerDialog(CellModifyDrugPlanDetail.this,
                            R.style.ActionSheetDialogStyle,
                            new OnBirthdaySetListener() {

                                @Override
                                public void onBirthdaySet(final String birthday) {
                                    SimpleDateFormat sdf = new SimpleDateFormat(
                                            "yyyy-MM-dd");
                                    Date starttime = null;
                                    Date endtime = null;
                                    Date peselectTime = null;
                                    try {
                                        starttime = sdf.parse(startTimeText
                                                .getText().toString());
                                        endtime = sdf.parse(endTimeText
                                                .getText().toString());
                                        peselectTime = sdf.parse(birthday);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // The picked date is kept only if it lies between the plan
                                    // start and end, both inclusive. Otherwise the field keeps its
                                    // previous value.
                                    if (starttime.getTime() <= peselectTime
                                            .getTime()
                                            && peselectTime.getTime() <= endtime
                                            .getTime()) {
                                        todayStartText.setText(birthday);
                                    } else {
                                        showToast("请选择计划起止范围内的日期");
                                    }
                                }
                            }, currentTime).show();
                } else {
                    showToast("请补全用药计划起止时间");
                }
                break;
            case R.id.rl_plan_starttime:
                // Seeds the picker with the current start date, or today's date when the field is
                // empty. The chosen date is written back without any check against the end date.
                String currentTime_Start = startTimeText.getText().toString();
                if (!startTimeText.getText().toString().equals("")) {
                    String[] str = currentTime_Start.split("-");
                    currentTime_Start = DateUtil2.formatDate(
                            Integer.valueOf(str[0]), Integer.valueOf(str[1]),
                            Integer.valueOf(str[2]));
                } else {
                    currentTime_Start = DateUtil2.getCurrentDate();
                }
                new BirthdayPickerDialog(CellModifyDrugPlanDetail.this,
                        R.style.ActionSheetDialogStyle,
                        new OnBirthdaySetListener() {

                            @Override
                            public void onBirthdaySet(String birthday) {
                                startTimeText.setText(birthday);
                            }
                        }, currentTime_Start).show();
                break;
            case R.id.rl_plan_endtime:
                // Same as the start row: it seeds the picker from the current end date or today,
                // and stores the pick without comparing it to the start.
                String currentTime_End = endTimeText.getText().toString();
                if (!endTimeText.getText().toString().equals("")) {
                    String[] str = currentTime_End.split("-");
                    currentTime_End = DateUtil2.formatDate(
                            Integer.valueOf(str[0]), Integer.valueOf(str[1]),
                            Integer.valueOf(str[2]));

                } else {
                    currentTime_End = DateUtil2.getCurrentDate();
                }
                new BirthdayPickerDialog(CellModifyDrugPlanDetail.this,
                        R.style.ActionSheetDialogStyle,
                        new OnBirthdaySetListener() {

                            @Override
                            public void onBirthdaySet(String birthday) {
                                endTimeText.setText(birthday);
                            }
                        }, currentTime_End).show();
                break;
            case R.id.rl_drug:
                // Uses request code 0. The chosen drug name comes back in the Medicine_name extra.
                intent.setClass(this, CellDrug.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_number:
                // The current count text becomes the wheel's starting position.
                String countdrug = drugNumberText.getText().toString();
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                display = windowManager.getDefaultDisplay();
                LayoutInflater inflater2 = LayoutInflater.from(this);
                View layout2 = inflater2.inflate(R.layout.dialog_num_edit, null);
                // Setting the minimum width to the screen width lets the bottom-anchored dialog
                // span the whole display.
                layout2.setMinimumWidth(display.getWidth());
                TextView cancle = (TextView) layout2.findViewById(R.id.cancel);
                TextView ok = (TextView) layout2.findViewById(R.id.ok);
                cancle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is read from the wheel's current item, so an unmoved wheel
                        // keeps the value it was opened with.
                        wheelValue = ((NumericWheelAdapter) wheel.getViewAdapter())
                                .getItemTextRaw(wheel.getCurrentItem());
                        drugNumberText.setText(String.valueOf(wheelValue));

                        dialog.dismiss();
                    }
                });

                // The wheel has to be bound before setupWheel, which gives it its adapter and
                // current item.
                wheel = (AbstractWheel) layout2.findViewById(R.id.np_height); //绑定控件

                wheel.setVisibleItems(5);

                // 传递次数值作为wheel的初始值
                if(CheckUtil.isNotBlank(countdrug)){
                    setupWheel(Integer.valueOf(countdrug));
                }else {
                    setupWheel(1);
                }


                // Registers this activity so onChanged keeps wheelValue in step while the wheel
                // scrolls.
                wheel.addChangingListener(this);

                dialog = new Dialog(this, R.style.ActionSheetDialogStyle);

                dialog.setContentView(layout2);
                Window dialogWindow = dialog.getWindow();
                // Bottom-left gravity with x and y at 0 pins the full-width dialog to the bottom
                // edge like a sheet.
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT); // 此处可以设置dialog显示的位置
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.x = 0; // 新位置X坐标
                lp.y = 0; // 新位置Y坐标
                dialogWindow.setAttributes(lp);
                // Tapping outside the dialog or pressing back closes it and leaves the count
                // unchanged.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Request codes: 0 is the drug picker, 1 is a typed count and 2 is the cycle screen.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // Only the TextView changes here. drugPlan receives the name when the user
                    // saves.
                    drugNameText.setText(intent.getStringExtra("Medicine_name"));
                }
                break;
            case 1:
                /**
                 * 我们手动输入的值放在了这里，如果不是数字则报错
                 *
                 */
                String content = "";
                // Any result other than RESULT_OK is ignored. If the intent is null, content stays
                // empty.
                if (resultCode == RESULT_OK) {
                    if (null != intent) {
                        content = intent.getStringExtra("content");
                    }
                    // The pattern must match the whole string with zero or more digits. "12" is
                    // accepted, "1a" is rejected with a toast, and an empty result also matches
                    // and clears the count.
                    Matcher m = Pattern.compile("[0-9]*").matcher(content);

                    if (m.matches()) {
                        drugNumberText.setText(content);
                    } else {
                        showToast("请输入数字");
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    String cycleValue = intent.getStringExtra("use_cycle_value");
                    // A missing use_cycle defaults to 0. That shows the fixed-cycle label and
                    // stores 0, and a stored 0 then stops the save with the cycle toast.
                    int parentStat = intent.getIntExtra("use_cycle", 0);
                    if (parentStat == 1) {
                        cycleText.setText("每天");
                    } else if (parentStat == 2) {
                        cycleText.setText("隔天");
                    } else if (parentStat == 3) {
                        cycleText.setText("每周");
                    } else {
                        cycleText.setText("固定周期");
                    }
                    // Unlike the name and count, the cycle and its value are written into drugPlan
                    // right away.
                    drugPlan.setUse_cycle(parentStat);
                    drugPlan.setUse_cycle_value(cycleValue);
                }
                break;
        }
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

        // Only the count wheel is handled. Changes from any other wheel id are ignored.
        switch (wheel.getId()) {

            case R.id.np_height:
                wheelValue = ((NumericWheelAdapter) this.wheel.getViewAdapter())
                        .getItemTextRaw(this.wheel.getCurrentItem());
                break;

        }
    }
    // 用于配置wheel信息
    private void setupWheel(int value) {

        // The items run from 0 to 6 inclusive, so an item's position equals the number it shows.
        // For example, a value of 1 selects the item that reads 1, and OK later reads that number
        // back.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this,
                0, 6);
        numericWheelAdapter1.setItemResource(R.layout.wheel_text_centered);
        numericWheelAdapter1.setItemTextResource(R.id.text);
        wheel.setViewAdapter(numericWheelAdapter1);
        wheel.setCurrentItem(value);


    }

}
