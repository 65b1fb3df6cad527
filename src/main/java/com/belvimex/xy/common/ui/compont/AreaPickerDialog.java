/*
 * Shows a bottom sheet of linked province, city and district wheels, fed from the area tree in
 * AreaDataManager. onCreate builds the views and routes every wheel change to onChanged. It then
 * preselects the wheels from the area text or falls back to updateCities. A province change
 * reloads the cities and a city change reloads the districts, each time resetting the dependent
 * wheel to its first entry. The OK button reports the space-joined names and an area id to
 * OnAreaSelectedListener, reports the city name, and then dismisses the dialog.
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

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.bean.City;
import com.belvimex.xy.common.engine.account.bean.CityMatch;
import com.belvimex.xy.common.engine.account.bean.District;
import com.belvimex.xy.common.engine.account.bean.DistrictMatch;
import com.belvimex.xy.common.engine.account.bean.Province;
import com.belvimex.xy.common.engine.account.bean.ProvinceMatch;
import com.belvimex.xy.common.ui.adapter.AreaWheelAdapter;
import com.belvimex.xy.common.ui.cell.userinfo.AreaDataManager;

import java.util.List;

public final class AreaPickerDialog extends Dialog implements OnWheelChangedListener {
    /**
     * Current area text. AreaDataManager.splitArea breaks it into province, city and district
     * parts to preselect the wheels.
     */
    String area;
    AreaDataManager areaManager;
    private TextView cancelButton;
    AbstractWheel cityWheel;
    Context context;
    AbstractWheel districtWheel;
    /**
     * The constructor sets this to false. While it is false, the district wheel is hidden and OK
     * reports only the province and city, with the city's area id.
     */
    boolean districtEnabled;
    AbstractWheel provinceWheel;
    private TextView okButton;
    AreaPickerDialog.OnAreaSelectedListener listener;

    /**
     * The enableDistrict and enableArea arguments are not read here. Views, wheels and data are
     * built later in onCreate.
     */
    public AreaPickerDialog(Context context, String area, boolean enableDistrict, int enableArea, AreaPickerDialog.OnAreaSelectedListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.area = area;
        this.listener = listener;
        this.districtEnabled = false;
    }

    /**
     * Takes the province at the province wheel's position, gives the city wheel that province's
     * city list, moves to the first city, and fills the districts from it. The province needs at
     * least one city, because get(0) is called unconditionally.
     */
    private void updateCities() {
        int cityIndex = this.provinceWheel.getCurrentItem();
        Province province = (Province) this.areaManager.getAreaData().getProvince().get(cityIndex);
        this.cityWheel.setViewAdapter(new AreaWheelAdapter(this.context, province.getCity()));
        this.cityWheel.setCurrentItem(0);
        updateDistricts((City) province.getCity().get(0));
    }

    /**
     * Resetting to item 0 keeps the district index inside the new, possibly shorter list.
     */
    private void updateDistricts(City city) {
        this.districtWheel.setViewAdapter(new AreaWheelAdapter(this.context, city.getDistrict()));
        this.districtWheel.setCurrentItem(0);
    }

    @Override
    public final void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Changes on the district wheel match neither branch and need no follow-up.
        if (wheel == this.provinceWheel) {
            updateCities();
        } else if (wheel == this.cityWheel) {
            // The new city comes from newValue, while the province is read from the province
            // wheel's current position.
            updateDistricts((City) ((Province) this.areaManager.getAreaData().getProvince().get(this.provinceWheel.getCurrentItem())).getCity().get(newValue));
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "window" is the Context.WINDOW_SERVICE name.
        WindowManager manager = (WindowManager) this.context.getSystemService("window");
        Display display = manager.getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View root = inflater.inflate(R.layout.cell_area, null);
        // Setting the minimum width to the display width makes the sheet span the screen.
        root.setMinimumWidth(display.getWidth());
        setContentView(root);
        this.areaManager = AreaDataManager.getInstance();
        this.provinceWheel = (AbstractWheel) findViewById(R.id.np_province);
        this.cityWheel = (AbstractWheel) findViewById(R.id.np_city);
        this.districtWheel = (AbstractWheel) findViewById(R.id.np_district);
        // The hidden wheel is still filled by updateDistricts, and OK still reads its position.
        if (!this.districtEnabled) {
            this.districtWheel.setVisibility(View.GONE);
        }
        this.provinceWheel.setVisibleItems(7);
        this.cityWheel.setVisibleItems(7);
        this.districtWheel.setVisibleItems(7);
        this.provinceWheel.addChangingListener(this);
        this.cityWheel.addChangingListener(this);
        this.districtWheel.addChangingListener(this);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        this.okButton = (TextView) findViewById(R.id.ok);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Looks up all three levels from the wheels' current positions. The district is
                // fetched even when districts are disabled, so the selected city must have at
                // least one district.
                Province p = (Province) areaManager.getAreaData().getProvince().get(provinceWheel.getCurrentItem());
                City c = (City) p.getCity().get(cityWheel.getCurrentItem());
                District d = (District) c.getDistrict().get(districtWheel.getCurrentItem());
                if (districtEnabled) {
                    // For example, province A, city B and district C give "A B C" with C's area
                    // id, and the same wheels with districts off give "A B" with B's area id.
                    listener.onAreaSelected(p.getName() + " " + c.getName() + " " + d.getName(), d.getAreaid());
                } else {
                    listener.onAreaSelected(p.getName() + " " + c.getName(), c.getAreaid());
                }
                // Called after onAreaSelected and before the dialog dismisses.
                listener.onCityNameSelected(c.getName());
                dismiss();
            }
        });
        // The province adapter is set before preselection, so setCurrentItem below has items to
        // point at.
        this.provinceWheel.setViewAdapter(new AreaWheelAdapter(this.context, this.areaManager.getAreaData().getProvince()));
        // Preselect the wheels from the current area text
        if (CheckUtil.isNotBlank(this.area)) {
            // Index 0 is the province, 1 the city and 2 the district, which is checked only when
            // districts are enabled.
            String[] area = AreaDataManager.splitArea(this.area);
            ProvinceMatch pm = this.areaManager.getAreaData().isExsitProvince(area[0]);
            if (pm != null) {
                // A matched province moves its wheel, and that province's city list is loaded
                // directly.
                this.provinceWheel.setCurrentItem(pm.getIndex());
                Province p = pm.getProvince();
                List<City> city = p.getCity();
                this.cityWheel.setViewAdapter(new AreaWheelAdapter(this.context, city));
                CityMatch cm = p.isExsitCity(area[1]);
                if (cm != null) {
                    this.cityWheel.setCurrentItem(cm.getIndex());
                    if (this.districtEnabled && CheckUtil.isNotBlank(area[2])) {
                        List<District> districts = cm.getCity().getDistrict();
                        this.districtWheel.setViewAdapter(new AreaWheelAdapter(this.context, districts));
                        DistrictMatch dm = cm.getCity().isExsitDistrict(area[2]);
                        if (dm != null) {
                            this.districtWheel.setCurrentItem(dm.getIndex());
                        } else {
                            // An unmatched district falls back to updateCities, which also resets
                            // the city wheel to the first city of the selected province.
                            updateCities();
                        }
                    }
                } else {
                    // An unmatched city resets the city wheel to the first city of the matched
                    // province.
                    updateCities();
                }
            } else {
                // An unknown province leaves the province wheel where it is and loads that
                // province's cities.
                updateCities();
            }
        } else {
            updateCities();
        }
        Window dialogWindow = getWindow();
        // 83 is Gravity.BOTTOM | Gravity.LEFT. With x and y at 0, the sheet sits flush with the
        // bottom-left corner.
        dialogWindow.setGravity(83);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        dialogWindow.setAttributes(layoutParams);
        setCancelable(false);
        // Touching outside cancels the dialog, and the listener is not called.
        setCanceledOnTouchOutside(true);
    }

    /**
     * onAreaSelected receives the display text and area id. onCityNameSelected receives the city
     * name and is always called right after it.
     */
    public interface OnAreaSelectedListener {
        void onCityNameSelected(String str);

        void onAreaSelected(String str, int i);
    }
}
