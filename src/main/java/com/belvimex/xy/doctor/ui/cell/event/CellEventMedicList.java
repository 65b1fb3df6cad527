/*
 * Shows a paged list of the stores that carry one medicine, filtered by region, and opens a
 * store's detail screen when a row is tapped. The medicine comes from the launching intent. The
 * region starts at a fixed province and city, and is then replaced by the device location or by
 * the area picker. loadStores fetches a page on the main thread and passes the shared stores list
 * to ListLoadHandler. On success it rebuilds every row in items from stores and calls refreshList.
 * Pull-down and the refresh view reset to page 1; pull-up moves to the next page.
 */
package com.belvimex.xy.doctor.ui.cell.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.engine.account.bean.AreaBase;
import com.belvimex.xy.common.ui.PullToRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.common.ui.cell.userinfo.AreaDataManager;
import com.belvimex.xy.common.ui.compont.AreaPickerDialog;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.ListLoadHandler;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.events.EventDispatcher;
import com.belvimex.xy.doctor.engine.events.callback.MedicineStoreListCallback;
import com.belvimex.xy.doctor.engine.events.bean.PwEyMedicineDtcstore;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能说明：药品对应的药店列表
 *
 */
@ContentView(R.layout.cell_event_sale_list)
public class CellEventMedicList extends CellXiaojingBase {

    @ViewInject(R.id.root_layout)
    private LinearLayout rootLayout;

    @ViewInject(R.id.lv_sales)
    private PullToRefreshListView salesListView;

    @ViewInject(R.id.tvArea)
    private TextView areaView;

    @ViewInject(R.id.tv_medic_name)
    private TextView medicNameView;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    /**
     * Current region label, passed to the area picker as its starting selection.
     */
    private String regionName;

    /**
     * Region filter sent with each query; it stays 0 until the default area, the location callback
     * or the picker sets it.
     */
    private int regionId;
    private String medicineName;
    private int medicineId;

    /**
     * One row per entry of stores, in the same order, so an adapter position also indexes stores.
     */
    List<RowModel> items = new ArrayList<>();
    List<PwEyMedicineDtcstore> stores = new ArrayList<>();
    /**
     * 1-based page number, sent with a page size of 20.
     */
    int pageIndex = 1;

    /**
     * Created on the first refreshList call and bound to the items list itself, so later edits to
     * items only need a notify.
     */
    private SimpleModeAdapter adapter;

    private LocationReceiver locationListener;
    public LocationClient locationClient;

    /**
     * Fallback region used before any location fix; it is looked up by name in AreaDataManager.
     */
    private String defaultProvince = "浙江省";
    private String defaultCity = "杭州市";

    /**
     * Binds items to the list view or redraws it. Callers clear items and then call this so that
     * the list empties before a reload finishes.
     */
    final void refreshList() {
        if (adapter == null) {
            ItemListeners listeners = new ItemListeners();
            listeners.setClickListener(new ItemListeners.ClickListener() {
                @Override
                public void onClick(View rowView, View itemView, ViewGroup parent, int position) {
                    Intent intent = new Intent(CellEventMedicList.this, CellEventMedicStore.class);
                    // position is used directly as an index into stores, which relies on items
                    // being built from stores in order.
                    intent.putExtra("storeId", stores.get(position).getId());
                    CellEventMedicList.this.startActivity(intent);
                }
            });
            adapter = new SimpleModeAdapter(this, items, listeners);
            salesListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * progressDialog may be null: pull-to-refresh passes null because the pull indicator already
     * shows progress, while first loads, retries and area changes pass a dialog.
     */
    final void loadStores(final ProgressDialog2 progressDialog) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        EventDispatcher.getInstance().queryMedicineStoreList(medicineId, Integer.valueOf(regionId).intValue(), pageIndex,
                20, new MedicineStoreListCallback() {
                    @Override
                    public void onResult(final RequestContentResult<List<PwEyMedicineDtcstore>> result) {
                        // The view and list updates in the result handling are posted to the main
                        // thread.
                        CellEventMedicList.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // ListLoadHandler gets the result, the shared stores list, the
                                // list view, the dialog and this callback, and decides whether
                                // onSuccess or onEmpty runs.
                                ListLoadHandler.handleResultDefault(CellEventMedicList.this, result, stores,
                                        salesListView, salesListView, progressDialog, new ListLoadHandler.ListCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // Every row is rebuilt from the whole stores list,
                                                // so earlier pages are redrawn together with the new
                                                // one.
                                                items.clear();
                                                for (PwEyMedicineDtcstore store : stores) {
                                                    RowModel row = new RowModel();
                                                    row.setLayoutId(R.layout.item_event_dtc);

                                                    List<ViewItem> viewItems = new ArrayList<ViewItem>();

                                                    ImageItem logo = new ImageItem();
                                                    logo.setViewId(R.id.iv_photo);
                                                    ImageItem.ImageSource imageSource = logo.new ImageSource();
                                                    imageSource.setUrl(store.getApp_logo_10());
                                                    logo.setSource(imageSource);
                                                    viewItems.add(logo);

                                                    ImageItem line = new ImageItem();
                                                    line.setViewId(R.id.line);
                                                    // indexOf finds the store's position, and the
                                                    // divider line is hidden only for the row at index
                                                    // 0, so the first store has no line above it.
                                                    if (stores.indexOf(store) == 0) {
                                                        line.setVisibility(View.GONE);
                                                    } else {
                                                        line.setVisibility(View.VISIBLE);
                                                    }
                                                    viewItems.add(line);

                                                    ImageItem phone = new ImageItem();
                                                    phone.setViewId(R.id.iv_phone);
                                                    // The phone and location icons come from the current
                                                    // theme rather than from fixed drawables.
                                                    phone.setBackgroundResId(ThemeConfig.getInstance().phoneIconResId);
                                                    viewItems.add(phone);

                                                    ImageItem location = new ImageItem();
                                                    location.setViewId(R.id.iv_location);
                                                    location.setBackgroundResId(ThemeConfig.getInstance().locationIconResId);
                                                    viewItems.add(location);

                                                    TextItem name = new TextItem();
                                                    name.setViewId(R.id.tv_name);
                                                    name.setText(store.getName());
                                                    viewItems.add(name);

                                                    TextItem phoneText = new TextItem();
                                                    phoneText.setViewId(R.id.tv_phone);
                                                    phoneText.setText(store.getContact_method());
                                                    viewItems.add(phoneText);

                                                    TextItem locationText = new TextItem();
                                                    locationText.setViewId(R.id.tv_location);
                                                    locationText.setText(store.getPosition());
                                                    viewItems.add(locationText);

                                                    row.setItems(viewItems);
                                                    items.add(row);
                                                }
                                                refreshList();
                                            }

                                            @Override
                                            protected void onEmpty() {
                                                // Undoes a pull-up increment when the page comes
                                                // back empty. For example, if page 3 is empty,
                                                // pageIndex returns to 2 and the next pull-up asks
                                                // for page 3 again. Page 1 is never decremented.
                                                if (pageIndex != 1) {
                                                    pageIndex--;
                                                }
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection sets the content view and fills the @ViewInject fields, so it must run before
        // any of those views are used below.
        x.view().inject(this);

        // A missing extra gives medicineId 0.
        medicineId = getIntent().getIntExtra("medicineId", 0);
        medicineName = getIntent().getStringExtra("medicineName");

        rootLayout.setBackgroundResource(R.color.doctor_background_color);
        salesListView.setBackgroundResource(R.color.doctor_background_color);
        titleView.setTextColor(getResources().getColor(ThemeConfig.getInstance().titleTextColorResId));
        areaView.setBackgroundResource(ThemeConfig.getInstance().areaBackgroundResId);

        // Shows the no-data view with no title, text or image until a load changes it.
        NoDataViews.showNoDataWithTitle(CellEventMedicList.this, null, null, null);
        RefreshViews.setRefreshClickListener(CellEventMedicList.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset order: page 1, empty both lists, redraw the now-empty list, then load with
                // a dialog.
                pageIndex = 1;
                stores.clear();
                items.clear();
                refreshList();
                loadStores(new ProgressDialog2(CellEventMedicList.this, getResources().getString(
                        R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellEventMedicList.this)));
            }
        });

        medicNameView.setText(medicineName + "药店信息");
        // BOTH enables pull-down (reload) and pull-up (next page).
        salesListView.setMode(PullToRefreshBase.Mode.BOTH);
        PullToRefreshHelper.setupLabels(this, salesListView);
        salesListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
                // Sets the indicator's last-updated label to the current date and time in
                // abbreviated form.
                String label = DateUtils.formatDateTime(CellEventMedicList.this.getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageIndex = 1;
                stores.clear();
                items.clear();
                refreshList();
                loadStores(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshListView) {
                String label = DateUtils.formatDateTime(CellEventMedicList.this.getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Stores are kept across pages here; onSuccess redraws all of them.
                pageIndex++;
                loadStores(null);
            }
        });

        // If the default area isn't found, regionId stays 0 and the area label keeps its layout
        // text.
        AreaBase sel1 = AreaDataManager.getInstance().findArea(defaultProvince, defaultCity, "");
        if (sel1 != null) {
            regionId = sel1.getAreaid();
            regionName = sel1.getName();
            // Shows the city without its "市" suffix, for example "杭州市" becomes "杭州".
            if (defaultCity.contains("市")) {
                areaView.setText(defaultCity.split("市")[0]);
            } else {
                areaView.setText(defaultCity);
            }
        }

        // The listener updates the region from the fix and then starts a load. The address is
        // requested because onReceiveLocation reads province and city from it.
        locationClient = new LocationClient(this);
        locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Click handler bound to the back button and the area label, switched on view id.
     */
    @Event({ R.id.back, R.id.tvArea })
    private void submit(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tvArea:
                new AreaPickerDialog(this, regionName, false, R.style.ActionSheetDialogStyle,
                        new AreaPickerDialog.OnAreaSelectedListener() {
                            @Override
                            public void onCityNameSelected(String area) {
                                areaView.setText(area);
                            }

                            @Override
                            public void onAreaSelected(String area, int area_id) {
                                // A new area replaces the filter and reloads from page 1 with a
                                // progress dialog.
                                regionName = area;
                                regionId = area_id;
                                pageIndex = 1;
                                stores.clear();
                                items.clear();
                                refreshList();
                                loadStores(new ProgressDialog2(CellEventMedicList.this, getResources().getString(
                                        R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellEventMedicList.this)));
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * 实现定位回调监听
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location skips the region update but still loads, using whatever region is
            // already set. A found area replaces the default one, with the same suffix trimming as
            // in onCreate.
            if (location != null) {
                String province = location.getAddress().province;
                String city = location.getAddress().city;
                AreaBase sel1 = AreaDataManager.getInstance().findArea(province, city, "");
                if (sel1 != null) {
                    regionId = sel1.getAreaid();
                    regionName = sel1.getName();
                    if (city.contains("市")) {
                        areaView.setText(city.split("市")[0]);
                    } else {
                        areaView.setText(city);
                    }
                }
            }
            // Each location callback triggers a load with its own progress dialog.
            loadStores(new ProgressDialog2(CellEventMedicList.this, getResources().getString(R.string.progress_wait),
                    true, new LoadingDialog.CancelFinishListener(CellEventMedicList.this)));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before teardown so that no callback starts a load on a destroyed
        // screen.
        locationClient.stop();
        super.onDestroy();
    }
}
