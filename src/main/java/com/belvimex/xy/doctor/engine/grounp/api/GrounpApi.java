/*
 * Wraps the doctor-group endpoints of the clinic server: creating, editing and deleting a group,
 * uploading its icon, listing groups and listing a group's members. Each method builds a fresh
 * RequestData from the account layer's factories and sets the endpoint URL. It then adds that
 * endpoint's parameters, which are form fields for the writes and query-string values for the two
 * reads. Finally it fixes a retry count and runs the request through TokenRetryRequest. The parser
 * each method passes only names the expected ServerData<T> payload type, so the JSON is decoded
 * into that bean or list. Results are returned straight to the caller, and nothing is kept between
 * calls.
 */
package com.belvimex.xy.doctor.engine.grounp.api;

import com.belvimex.plugin.engine.request.FileRequestFactory;
import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpBaseBean;
import com.belvimex.xy.doctor.engine.grounp.bean.GrounpPatientBean;
import com.belvimex.xy.doctor.ui.cell.patientalarm.bean.Patient;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Image_url;
import com.fasterxml.jackson.core.type.TypeReference;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so calls may share one instance or each make their own.
 */
public final class GrounpApi {
    /**
     * 添加群组
     *
     * @param dugName
     *            群组名称
     * @param imgUrl
     *            群组头像
     * @param userArr
     *            患者列表
     */
    public final RequestContentResult<GrounpBaseBean> addGroup(String dugName, String imgUrl,
            List<Integer> userArr) {
        // Every call starts from a new request, so URLs and form fields never carry over from an
        // earlier call.
        RequestData requestData = RequestFactory.newAuthRequest();
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.clinic.example/xy/index.php");
        sb.append("?m=app&app=app&c=doctorusergroup&a=adddoctorusergroup");
        requestData.setUrl(sb.toString());
        // The list is installed before any add, because every field below is appended to whatever
        // getFormParams returns.
        requestData.setFormParams(new ArrayList<FormParam>());
        requestData.getFormParams().add(new FormParam("dug_name", dugName));
        requestData.getFormParams().add(new FormParam("img_url", imgUrl));
        // A null or empty list adds no user_arr[] field at all. Otherwise each id becomes its own
        // repeated field in list order, so [3, 7] sends user_arr[]=3 and then user_arr[]=7.
        if (userArr != null && userArr.size() > 0) {
            for (int i = 0; i < userArr.size(); i++) {
                requestData.getFormParams().add(new FormParam("user_arr[]", String.valueOf(userArr.get(i))));
            }
        }
        // The write calls in this class retry twice, and the two list fetches retry three times.
        requestData.setRetryCount(2);
        // prase ignores the status code and the body and only returns the type token. The
        // anonymous TypeReference subclass keeps the generic ServerData<GrounpBaseBean> type,
        // which Jackson would otherwise lose to erasure.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<GrounpBaseBean>() {
            @Override
            public TypeReference<ServerData<GrounpBaseBean>> prase(int statusCode, String content) throws Exception {
                return new TypeReference<ServerData<GrounpBaseBean>>() {
                };
            }
        });
    }

    /**
     * 修改群组名称、头像、成员
     *
     * @param dug_id
     *            群组id
     * @param dugName
     *            群组名称
     * @param imgUrl
     *            群组头像
     * @param userArr
     *            患者列表
     */
    public final RequestContentResult<GrounpBaseBean> updateGroup(int dug_id, String dugName,
            String imgUrl, List<Integer> userArr) {
        RequestData requestData = RequestFactory.newAuthRequest();
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.clinic.example/xy/index.php");
        sb.append("?m=app&app=app&c=doctorusergroup&a=updatedoctorusergroup");
        requestData.setUrl(sb.toString());
        requestData.setFormParams(new ArrayList<FormParam>());
        // Sends the id of the group to change as its decimal text, ahead of the same name, icon
        // and member fields that addGroup sends.
        requestData.getFormParams().add(new FormParam("dug_id", String.valueOf(dug_id)));
        requestData.getFormParams().add(new FormParam("dug_name", dugName));
        requestData.getFormParams().add(new FormParam("img_url", imgUrl));
        // The same rule as in addGroup applies: null and an empty list produce the same request,
        // with no user_arr[] field.
        if (userArr != null && userArr.size() > 0) {
            for (int i = 0; i < userArr.size(); i++) {
                requestData.getFormParams().add(new FormParam("user_arr[]", String.valueOf(userArr.get(i))));
            }
        }
        requestData.setRetryCount(2);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<GrounpBaseBean>() {
            @Override
            public TypeReference<ServerData<GrounpBaseBean>> prase(int statusCode, String content) throws Exception {
                return new TypeReference<ServerData<GrounpBaseBean>>() {
                };
            }
        });
    }

    /**
     * 群组图标上传
     *
     * @param filePath
     *            图片的路径
     */
    public final RequestContentResult<Image_url> uploadGroupImage(String filePath) {
        // Sends the file at filePath as the "image" part, with the auth headers as every group call.
        RequestData requestData = RequestFactory.applyAuthHeaders(FileRequestFactory.createFileRequest(filePath, "image"));
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.clinic.example/xy/index.php");
        sb.append("?m=app&app=app&c=doctorusergroup&a=uploaddoctorusergroup");
        // No form list is set here. The file part built by the factory is the whole payload, and
        // the URL is added after the factory returns.
        requestData.setUrl(sb.toString());
        requestData.setRetryCount(2);
        // The reply is decoded as ServerData<Image_url>, the same type ImageUrlCallback takes,
        // rather than GrounpBaseBean.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Image_url>() {
            @Override
            public TypeReference<ServerData<Image_url>> prase(int statusCode, String content) throws Exception {
                return new TypeReference<ServerData<Image_url>>() {
                };
            }
        });
    }

    /**
     * 删除群组
     *
     * @param dug_id
     *            群组id
     */
    public final RequestContentResult<GrounpBaseBean> deleteGroup(int dug_id) {
        RequestData requestData = RequestFactory.newAuthRequest();
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.clinic.example/xy/index.php");
        sb.append("?m=app&app=app&c=doctorusergroup&a=deletePwEyDoctorUserGroup");
        requestData.setUrl(sb.toString());
        requestData.setFormParams(new ArrayList<FormParam>());
        // The group id is the only form field this call sends.
        requestData.getFormParams().add(new FormParam("dug_id", String.valueOf(dug_id)));
        requestData.setRetryCount(2);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<GrounpBaseBean>() {
            @Override
            public TypeReference<ServerData<GrounpBaseBean>> prase(int statusCode, String content) throws Exception {
                return new TypeReference<ServerData<GrounpBaseBean>>() {
                };
            }
        });
    }

    /**
     * 通过医生id获取到医生所拥有的所有群组
     *
     * @param dug_name
     *            群组名称
     * @param direction
     *            获取的方向值
     * @param limit
     *            获取的条数
     * @param timestamp
     *            时间戳
     */
    public final RequestContentResult<List<GrounpPatientBean>> fetchPatientsByGroup(String dug_name, int direction,
            int limit, double timestamp) {
        // Unlike the write calls, this one sets no form list, and every parameter goes into the
        // query string below.
        RequestData requestData = RequestFactory.newAuthRequest();
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.clinic.example/xy/index.php");
        sb.append("?m=app&app=app&c=doctorusergroup&a=fetchbydoctorid");
        // dug_name is URL encoded as UTF-8, so spaces, "&" or non-ASCII names keep the query
        // string intact.
        sb.append("&dug_name=");
        sb.append(RequestData.encodeQueryValue(dug_name));
        // direction and limit are ints, so their decimal text, for example -1 or 20, needs no
        // encoding.
        sb.append("&direction=");
        sb.append(String.valueOf(direction));
        sb.append("&limit=");
        sb.append(String.valueOf(limit));
        sb.append("&timestamp=");
        // The double is appended in plain decimal form, e.g. 1500000000 for 1500000000.0.
        sb.append(BigDecimal.valueOf(timestamp).toPlainString());
        requestData.setUrl(sb.toString());
        // This read uses three retries, one more than the write calls.
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<GrounpPatientBean>>() {
            @Override
            public TypeReference<ServerData<List<GrounpPatientBean>>> prase(int statusCode, String content)
                    throws Exception {
                return new TypeReference<ServerData<List<GrounpPatientBean>>>() {
                };
            }
        });
    }

    /**
     * 通过群组id获取到患者的信息
     *
     * @param dug_id
     *            群组id
     */
    public final RequestContentResult<List<Patient>> fetchMembersByGroupId(int dug_id) {
        RequestData requestData = RequestFactory.newAuthRequest();
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.clinic.example/xy/index.php");
        sb.append("?m=app&app=app&c=doctorusergroup&a=fetchMemberByDugid");
        sb.append("&dug_id=");
        // StringBuilder.append(int) writes the same digits as String.valueOf, so 42 gives
        // dug_id=42, and digits need no URL encoding.
        sb.append(dug_id);
        requestData.setUrl(sb.toString());
        requestData.setRetryCount(3);
        // The type token names a List<Patient> payload, and as in the other calls prase ignores
        // the status code and the body.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Patient>>() {
            @Override
            public TypeReference<ServerData<List<Patient>>> prase(int statusCode, String content) throws Exception {
                return new TypeReference<ServerData<List<Patient>>>() {
                };
            }
        });
    }

}
