/*
 * Pool task that looks up drugs by name and department id through HealthPathApi.fetchDrugsByName
 * and hands the list result to its callback.
 */
package com.belvimex.xy.doctor.engine.healthpath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.healthpath.api.HealthPathApi;
import com.belvimex.xy.doctor.engine.healthpath.callback.DrugCallback;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Drug;

import java.util.List;

public final class FetchDrugsTask implements PoolTask {
    /**
     * HealthPathManager.fetchDrugs fills this field from its drugName argument, and fills departId
     * from diaId.
     */
    private String diseaseName;
    private DrugCallback callback;
    private int departId;

    public FetchDrugsTask(String diseaseName, int departId, DrugCallback callback) {
        this.callback = callback;
        this.diseaseName = diseaseName;
        this.departId = departId;
    }

    @Override
    public void run() {
        HealthPathApi healthPathApi = new HealthPathApi();
        RequestContentResult<List<Drug>> result = healthPathApi.fetchDrugsByName(this.diseaseName, this.departId);
        this.callback.onResult(result);
    }

}
