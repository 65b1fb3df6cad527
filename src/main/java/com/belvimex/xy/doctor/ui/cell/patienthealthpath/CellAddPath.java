/*
 * Builds the screen for starting a new rehabilitation path. It loads the doctor's department and
 * its diseases, and fills two lists: one with diseases and one with recommended paths for that
 * department. After the department response succeeds, a second request for recommended paths runs,
 * but only when the department id is non-zero. Each list has an adapter that is created once and
 * bound to a row list the class owns; later reloads refill that same list and notify the adapter.
 * Tapping a row opens CellAddNewPathDetail. Only a disease-row tap asks for a result, and a
 * successful result reloads everything.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.MyListView;
import com.belvimex.plugin.ui.dialog.LoadingDialog;
import com.belvimex.plugin.ui.helper.ErrorMessageHelper;
import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ProgressDialog2;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.engine.healthpath.HealthPathManager;
import com.belvimex.xy.doctor.engine.healthpath.bean.DepartDiseaseBean;
import com.belvimex.xy.doctor.engine.healthpath.bean.DiseaseBean;
import com.belvimex.xy.doctor.engine.healthpath.bean.RecommendPathBean;
import com.belvimex.xy.doctor.engine.healthpath.callback.DepartDiseaseCallback;
import com.belvimex.xy.doctor.engine.healthpath.callback.RecommendPathCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建健康路径
 */
public class CellAddPath extends CellXiaojingBase implements View.OnClickListener {

    private MyListView diseaseListView;
    TextView recommendHintView;
    MyListView recommendListView;
    SimpleModeAdapter recommendAdapter;
    SimpleModeAdapter diseaseAdapter;
    private TextView departmentNameView;
    private TextView departmentHintView;
    /**
     * Row list passed to recommendAdapter when it is created; it is cleared and refilled in place,
     * never replaced, so the adapter always shows its current contents.
     */
    List<RowModel> recommendItems = new ArrayList<>();
    /**
     * Row list owned by diseaseAdapter, kept in place the same way as recommendItems.
     */
    List<RowModel> diseaseItems = new ArrayList<>();
    /**
     * Index i matches row i of diseaseItems; the disease click handler reads it by adapter
     * position, so both lists must be rebuilt together in the same order.
     */
    List<DiseaseBean> diseases = new ArrayList<>();
    /**
     * Replaced by each successful recommendation response; row i of recommendItems is built from
     * element i, and the click handler indexes this field.
     */
    List<RecommendPathBean> recommendPaths = new ArrayList<>();
    /**
     * First entry of the last non-empty department response; its department id is sent when a
     * disease row is tapped.
     */
    DepartDiseaseBean departDisease;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is used only by the disease-row click, so only creating a path from a
        // disease triggers a reload, and only when the result is RESULT_OK; a cancelled screen
        // leaves both lists as they are.
        switch (requestCode) {
            case 1:
                // 添加健康路径成功
                if (resultCode == RESULT_OK) {


                    loadDepartDiseases();

                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_add_path);

        // These lookups must follow setContentView, or they would return null.
        recommendHintView = (TextView) findViewById(R.id.tv_recommend);

        departmentHintView = (TextView) findViewById(R.id.tv_department_yn);
        departmentNameView = (TextView) findViewById(R.id.tv_department_name);


        diseaseListView = (MyListView) findViewById(R.id.my_diseases_path_list);
        recommendListView = (MyListView) findViewById(R.id.my_recommend_path_list);

        // The back button finishes this screen; the right-hand text is left empty.
        TitleBarHelper.setupTitleWithRightText(this, "新建康复路径", "", new TitleBarCallback() {
            @Override
            protected void onBackClick(final Activity activity) {
                activity.finish();
            }
        });


        loadDepartDiseases();
    }

    /**
     * Fetches departments and diseases, then starts the nested recommendation fetch. Each request
     * shows its own progress dialog, and that dialog is dismissed at the end of its UI-thread
     * runnable on both success and failure.
     */
    private void loadDepartDiseases() {
        final ProgressDialog2 loadingDialog = new ProgressDialog2(CellAddPath.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(this));
        loadingDialog.show();
        HealthPathManager.getInstance();
        HealthPathManager.fetchDepartDiseases(new DepartDiseaseCallback() {
            @Override
            public void onResult(final RequestContentResult<List<DepartDiseaseBean>> result) {
                // All view and field updates from the callback run through runOnUiThread so they
                // stay on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getResultCode().isSuccess()) {
                            List<DepartDiseaseBean> depDis = result.getContent();

                            // With no departments, only the two department labels change; both
                            // lists keep whatever rows they already held.
                            if (depDis.size() == 0) {
                                departmentHintView.setHint("  (" + "暂无相关病种" + ")");
                                departmentNameView.setText("  暂无相关科室");
                            } else {
                                // Only the first department is used; for example, a response with
                                // three departments shows and queries just the one at index 0.
                                departDisease = depDis.get(0);
                                final int depId = departDisease.getDepartment_id();
                                // A department id of 0 skips the recommendation request, so the
                                // recommended list keeps its previous rows.
                                if (depId != 0) {

                                    // A second dialog, separate from the outer one, dismissed only
                                    // when the recommendation callback finishes.
                                    final ProgressDialog2 loadingDialog = new ProgressDialog2(CellAddPath.this, getResources().getString(R.string.progress_wait), true, new LoadingDialog.CancelFinishListener(CellAddPath.this));
                                    loadingDialog.show();

                                    HealthPathManager.getInstance();
                                    HealthPathManager.fetchRecommendPaths(depId, new RecommendPathCallback() {
                                        @Override
                                        public void onResult(final RequestContentResult<List<RecommendPathBean>> result) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (result.getResultCode().isSuccess()) {
                                                        recommendPaths = result.getContent();
                                                        // Clearing and notifying right away empties the
                                                        // visible list first, so rows from an earlier load
                                                        // do not stay if the new response builds none.
                                                        recommendItems.clear();
                                                        if (recommendAdapter != null) {
                                                            recommendAdapter.notifyDataSetChanged();
                                                        }

                                                        if(recommendPaths.size()!=0) {
                                                            recommendHintView.setHint("暂无推荐");


                                                            // Recommended rows are built only when both
                                                            // recommendPaths and the diseases field are
                                                            // non-empty; otherwise the list stays cleared.
                                                            if (diseases.size() != 0) {
                                                                recommendItems.clear();
                                                                // One row per path in response order, so adapter
                                                                // position p maps to recommendPaths.get(p).
                                                                for (int i = 0; i < recommendPaths.size(); i++) {
                                                                    RowModel row = new RowModel();
                                                                    row.setLayoutId(R.layout.item_diseases);

                                                                    List<ViewItem> items = new ArrayList<ViewItem>();


                                                                    TextItem nameItem = new TextItem();
                                                                    nameItem.setViewId(R.id.name);
                                                                    nameItem.setText(recommendPaths.get(i).getRp_name());
                                                                    items.add(nameItem);


                                                                    row.setItems(items);

                                                                    recommendItems.add(row);

                                                                }


                                                                // The adapter and its click listener are created on
                                                                // the first fill only; later fills reuse them and
                                                                // just notify.
                                                                if (recommendAdapter == null) {

                                                                    ItemListeners listeners = new ItemListeners();
                                                                    listeners.setClickListener(new ItemListeners.ClickListener() {
                                                                        @Override
                                                                        public void onClick(View view, View rootView, ViewGroup container, int position) {


                                                                            // For example, tapping position 1 sends rp_id, name,
                                                                            // disease id and department id of
                                                                            // recommendPaths.get(1), with dug_id 0, isupdate 2
                                                                            // and type 2. The screen starts without a request
                                                                            // code, so returning from it does not reload.
                                                                            Intent intent = new Intent();
                                                                            intent.setClass(CellAddPath.this, CellAddNewPathDetail.class);
                                                                            intent.putExtra("rp_id", recommendPaths.get(position).getRp_id());
                                                                            intent.putExtra("pathName", recommendPaths.get(position).getRp_name());
                                                                            intent.putExtra("disease_id", recommendPaths.get(position).getDisease_id());
                                                                            intent.putExtra("department_id", recommendPaths.get(position).getDepartment_id());
                                                                            intent.putExtra("dug_id",0);

                                                                            intent.putExtra("isupdate", 2);
                                                                            intent.putExtra("type", 2);
                                                                            startActivity(intent);


                                                                        }
                                                                    });
                                                                    recommendAdapter = new SimpleModeAdapter(CellAddPath.this, recommendItems, listeners);
                                                                    recommendListView.setAdapter(recommendAdapter);
                                                                } else {
                                                                    recommendAdapter.notifyDataSetChanged();
                                                                }

                                                            }
                                                        }else{
                                                            recommendHintView.setHint("暂无推荐");
                                                        }




                                                    } else {
                                                        // On failure, the error text comes from the result
                                                        // and the recommended rows are not cleared.
                                                        PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));

                                                    }

                                                    loadingDialog.dismiss();
                                                }
                                            });
                                        }
                                    });

                                }


                                // Runs whether or not the recommendation request was started, and
                                // before its callback's UI runnable is posted.
                                departmentNameView.setText(departDisease.getDepartment_name());
                                departmentHintView.setHint("  (" + "请选择您需要创建康复路径的相关病种" + ")");
                                // The department's disease list replaces the previous one before
                                // the rows are rebuilt from it.
                                diseases = departDisease.getDisease_arr();
                                diseaseItems.clear();
                                if (diseaseAdapter != null) {
                                    diseaseAdapter.notifyDataSetChanged();
                                }

                                // An empty disease list leaves diseaseItems cleared and the
                                // disease list empty.
                                if (diseases.size() != 0) {
                                    diseaseItems.clear();
                                    for (int i = 0; i < diseases.size(); i++) {
                                        RowModel row = new RowModel();
                                        row.setLayoutId(R.layout.item_diseases);

                                        List<ViewItem> items = new ArrayList<ViewItem>();


                                        TextItem nameItem = new TextItem();
                                        nameItem.setViewId(R.id.name);
                                        nameItem.setText(diseases.get(i).getDisease_name());
                                        items.add(nameItem);


                                        row.setItems(items);

                                        diseaseItems.add(row);

                                    }


                                    if (diseaseAdapter == null) {

                                        ItemListeners listeners = new ItemListeners();
                                        listeners.setClickListener(new ItemListeners.ClickListener() {
                                            @Override
                                            public void onClick(View view, View rootView, ViewGroup container, int position) {


                                                // Disease rows open the same detail screen with
                                                // rp_id 0 and type 3, using the chosen disease's
                                                // name and id and the department of departDisease.
                                                // Request code 1 routes the result back to
                                                // onActivityResult.
                                                Intent intent = new Intent(CellAddPath.this, CellAddNewPathDetail.class);
                                                intent.putExtra("pathName", diseases.get(position).getDisease_name());
                                                intent.putExtra("disease_id", diseases.get(position).getDisease_id());
                                                intent.putExtra("department_id", departDisease.getDepartment_id());
                                                intent.putExtra("rp_id", 0);
                                                intent.putExtra("dug_id",0);
                                                intent.putExtra("isupdate", 2);

                                                intent.putExtra("type", 3);
                                                startActivityForResult(intent, 1);

                                            }
                                        });
                                        diseaseAdapter = new SimpleModeAdapter(CellAddPath.this, diseaseItems, listeners);
                                        diseaseListView.setAdapter(diseaseAdapter);
                                    } else {
                                        diseaseAdapter.notifyDataSetChanged();
                                    }

                                }

                            }


                        } else {
                            // If the department request fails, only a toast is shown; labels and
                            // lists keep their earlier content.
                            PluginBaseActivity.showToast(ErrorMessageHelper.getErrorMessage(result));
                        }

                        // Dismisses the outer dialog. The inner one, if started, is dismissed in
                        // its own callback.
                        loadingDialog.dismiss();
                    }
                });
            }
        });

    }


}
