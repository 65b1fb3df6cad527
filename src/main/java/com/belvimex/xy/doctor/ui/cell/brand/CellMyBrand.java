/*
 * Lists the user's activities. onCreate sets up the no-data and refresh views and a title bar
 * whose right image opens CellCreateBrand. It then calls loadBrands. loadBrands shows a progress
 * dialog and asks BrandEngine.requestBrands for the list. On the UI thread it switches between
 * three states: the list, the no-data view or the refresh view with an error toast. Tapping the
 * refresh view runs loadBrands again, so a failed load can be retried.
 */
package com.belvimex.xy.doctor.ui.cell.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.NoDataViews;
import com.belvimex.xy.common.ui.helper.RefreshViews;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.brand.BrandEngine;
import com.belvimex.xy.doctor.engine.brand.callback.BrandListCallback;
import com.belvimex.xy.doctor.engine.brand.bean.BrandListBean;
import com.belvimex.xy.doctor.ui.cell.brand.adapter.BrandListAdapter;

import java.util.List;

/**
 * 我的活动
 */
public class CellMyBrand extends CellXiaojingBase{
    private ListView brandListView;

    private List<BrandListBean> brands;

    private BrandListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_my_brand);
        // Set up before the first load. Each result branch in loadBrands then decides whether the
        // no-data view is shown.
        NoDataViews.showNoDataWithTitle(CellMyBrand.this,null,null,null);

        RefreshViews.setRefreshClickListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadBrands();
            }
        });
        TitleBarHelper.setupTitleWithRightImage(this, "我的活动", R.drawable.add_main, new TitleBarCallback() {

            @Override
            protected final void onBackClick(Activity activity) {
                activity.finish();
            }


            @Override
            protected final void onRightClick() {

                /* 跳转到创建活动页面 */
                Intent intent = new Intent(CellMyBrand.this,CellCreateBrand.class);
                startActivity(intent);

            }
        });

        brandListView = (ListView) findViewById(R.id.brand_list);


        // The only automatic load. onResume only calls super, so coming back to this screen does
        // not reload the list.
        loadBrands();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call makes its own progress dialog, so a retry from the refresh view shows a fresh one.
     * The dialog is dismissed in every result branch.
     */
    final void loadBrands() {
        final ProgressDialog2 progressDialog = new ProgressDialog2(this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
        progressDialog.show();

        BrandEngine.getInstance().requestBrands(new BrandListCallback() {
            @Override
            public void onResult(final RequestContentResult<List<BrandListBean>> result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            // Replaced on each successful load.
                            brands = result.getContent();
                            // Non-empty content shows the list and hides both helper views.
                            // Otherwise the list is hidden and the no-data view shown, with no
                            // retry offered.
                            if (CheckUtil.isNotEmptyList(brands)){
                                brandListView.setVisibility(View.VISIBLE);
                                RefreshViews.hideRefresh(CellMyBrand.this);
                                NoDataViews.hideNoData(CellMyBrand.this);


                                // A new adapter is built on each load with data rather than
                                // updating the old one. The item listener is also set again each
                                // time.
                                adapter = new BrandListAdapter(CellMyBrand.this, brands, R.layout.item_brand_info);
                                brandListView.setAdapter(adapter);
                                brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(CellMyBrand.this, CellBrandDetial.class);
                                        // Every row passes the same extras, and position and id
                                        // are not used. brand_type 1 makes CellBrandDetial start
                                        // its collect action in the not-yet-collected look.
                                        intent.putExtra("brand_type", 1);
                                        intent.putExtra("title", "活动详情");
                                        intent.putExtra("url", "http://www.baidu.com");
                                        startActivity(intent);
                                    }
                                });


                            } else {
                                brandListView.setVisibility(View.GONE);
                                RefreshViews.hideRefresh(CellMyBrand.this);
                                NoDataViews.showNoData(CellMyBrand.this);
                            }

                        } else {
                            // A failed request hides the list and the no-data view and shows the
                            // refresh view, whose click calls loadBrands again.
                            brandListView.setVisibility(View.GONE);
                            RefreshViews.showRefresh(CellMyBrand.this);
                            NoDataViews.hideNoData(CellMyBrand.this);
                            PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                        }
                        progressDialog.dismiss();
                    }
                });
            }
        });

    }
}
