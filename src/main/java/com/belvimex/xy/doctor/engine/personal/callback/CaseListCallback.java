/*
 * Callback that receives the list-of-CaseList result type returned by PersonalApi.fetchCaseList.
 */
package com.belvimex.xy.doctor.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.illcase.bean.CaseList;

import java.util.List;

public interface CaseListCallback {
    void onResult(RequestContentResult<List<CaseList>> result);
}
