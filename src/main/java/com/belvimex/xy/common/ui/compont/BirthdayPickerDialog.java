/*
 * Shows a bottom sheet with year, month and day wheels and reports the chosen birthday as
 * yyyy-MM-dd text. The constructor parses the initial date into the year, month and day fields.
 * onCreate builds one numeric adapter per wheel and positions each wheel from those fields.
 * onChanged copies each wheel change back into the fields and narrows the day range to the length
 * of the selected month. The OK button zero-pads the month and day and passes the result to
 * OnBirthdaySetListener.
 */
package com.belvimex.xy.common.ui.compont;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.engine.util.DateUtil2;
import com.belvimex.xy.common.R;

public final class BirthdayPickerDialog extends Dialog implements OnWheelChangedListener {
    NumericWheelAdapter dayAdapter;
    AbstractWheel dayWheel;
    AbstractWheel monthWheel;
    Context context;
    /**
     * Defaults of 2015-05-05 apply when the birthday is blank or cannot be parsed.
     */
    int day = 5;
    int month = 5;
    int year = 2015;
    OnBirthdaySetListener listener;
    AbstractWheel yearWheel;
    String initialDate = "";
    NumericWheelAdapter monthAdapter;
    NumericWheelAdapter yearAdapter;

    /**
     * themeId is not read, because the style is fixed to ActionSheetDialogStyle. For example,
     * "1990-7-3" gives year 1990, month 7 and day 3. A missing or non-numeric part throws, and the
     * exception is caught and printed. Fields assigned before the failure keep their parsed
     * values.
     */
    public BirthdayPickerDialog(Context context, int themeId, BirthdayPickerDialog.OnBirthdaySetListener birthdayPickerListener, String birthday) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.listener = birthdayPickerListener;
        if (CheckUtil.isNotBlank(birthday)) {
            try {
                String[] b = birthday.split("-");
                this.year = Integer.valueOf(b[0]).intValue();
                this.month = Integer.valueOf(b[1]).intValue();
                this.day = Integer.valueOf(b[2]).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fixes the day to 1 and hides its wheel, so OK always yields day "01". This must run after
     * onCreate, because dayWheel is assigned there.
     */
    public final void resetDay() {
        this.day = 1;
        this.dayWheel.setVisibility(View.GONE);
    }

    @Override
    public final void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Routes by view id. The new value is read as the adapter's raw number at the wheel's
        // current item, not taken from newValue.
        int id = wheel.getId();
        if (id == R.id.np_year) {
            this.year = ((NumericWheelAdapter) this.yearWheel.getViewAdapter()).getItemTextRaw(this.yearWheel.getCurrentItem());
        } else if (id == R.id.np_month) {
            this.month = ((NumericWheelAdapter) this.monthWheel.getViewAdapter()).getItemTextRaw(this.monthWheel.getCurrentItem());
        } else if (id == R.id.np_day) {
            this.day = ((NumericWheelAdapter) this.dayWheel.getViewAdapter()).getItemTextRaw(this.dayWheel.getCurrentItem());
        }
        // Limit the day wheel to the length of the selected month
        if (this.month == 2) {
            if (DateUtil2.isLeapYear(this.year)) {
                if (this.day > 29) {
                    this.day = 29;
                    this.dayWheel.setCurrentItem(this.day - 1, true);
                }
                this.dayAdapter.setMaxValue(29);
            } else if (!DateUtil2.isLeapYear(this.year)) {
                if (this.day > 28) {
                    this.day = 28;
                    this.dayWheel.setCurrentItem(this.day - 1);
                }
                this.dayAdapter.setMaxValue(28);
            }
        } else if (this.month == 1 || this.month == 3 || this.month == 5 || this.month == 7 || this.month == 8 || this.month == 10 || this.month == 12) {
            // 31-day months only widen the range, and the day stays as it is.
            this.dayAdapter.setMaxValue(31);
        } else {
            // For example, April with day 31 clamps to 30, at wheel item 29.
            this.dayAdapter.setMaxValue(30);
            if (this.day > 30) {
                this.day = 30;
                this.dayWheel.setCurrentItem(this.day - 1);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager manager = (WindowManager) this.context.getSystemService("window");
        Display display = manager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View root = inflater.inflate(R.layout.dialog_birthday_edit, null);
        root.setMinimumWidth(display.getWidth());
        setContentView(root);
        TextView cancelButton = (TextView) root.findViewById(R.id.cancel);
        TextView okButton = (TextView) root.findViewById(R.id.ok);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String smonth;
                String sday;
                // Year 1990, month 7 and day 3 become "1990-07-03". The year is not padded because
                // the wheel offers only four-digit years.
                if (month < 10) {
                    smonth = "0" + month;
                } else {
                    smonth = month + "";
                }
                if (day < 10) {
                    sday = "0" + day;
                } else {
                    sday = day + "";
                }
                listener.onBirthdaySet(year + "-" + smonth + "-" + sday);
                dismiss();
            }
        });
        this.yearWheel = (AbstractWheel) root.findViewById(R.id.np_year);
        this.yearWheel.setVisibleItems(5);
        this.monthWheel = (AbstractWheel) root.findViewById(R.id.np_month);
        this.monthWheel.setVisibleItems(5);
        this.dayWheel = (AbstractWheel) root.findViewById(R.id.np_day);
        this.dayWheel.setVisibleItems(5);
        String.valueOf(this.initialDate).split("-");
        // The year wheel covers 1816 to 2214, so a year's item index is year minus 1816. For
        // example, 1990 is item 174.
        this.yearAdapter = new NumericWheelAdapter(this.context, 1816, 2214, "%04d");
        this.yearAdapter.setItemResource(R.layout.wheel_text_centered);
        this.yearAdapter.setItemTextResource(R.id.text);
        this.yearWheel.setViewAdapter(this.yearAdapter);
        this.yearWheel.setCurrentItem(this.year - 1816);
        this.monthAdapter = new NumericWheelAdapter(this.context, 1, 12, "%02d");
        this.monthAdapter.setItemResource(R.layout.wheel_text_centered);
        this.monthAdapter.setItemTextResource(R.id.text);
        this.monthWheel.setViewAdapter(this.monthAdapter);
        // Month and day wheels start at 1, so their item index is the value minus 1.
        this.monthWheel.setCurrentItem(this.month - 1);
        // The day range starts at 1 to 31 and is narrowed to the month's length only when
        // onChanged runs.
        this.dayAdapter = new NumericWheelAdapter(this.context, 1, 31, "%02d");
        this.dayAdapter.setItemResource(R.layout.wheel_text_centered);
        this.dayAdapter.setItemTextResource(R.id.text);
        this.dayWheel.setViewAdapter(this.dayAdapter);
        this.dayWheel.setCurrentItem(this.day - 1);
        // Listeners are added after the initial setCurrentItem calls, so those calls never reach
        // onChanged.
        this.yearWheel.addChangingListener(this);
        this.monthWheel.addChangingListener(this);
        this.dayWheel.addChangingListener(this);
        Window dialogWindow = getWindow();
        // 83 is Gravity.BOTTOM | Gravity.LEFT. With x and y at 0, the sheet is pinned to the
        // bottom-left edge.
        dialogWindow.setGravity(83);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        dialogWindow.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    public interface OnBirthdaySetListener {
        void onBirthdaySet(String str);
    }
}
