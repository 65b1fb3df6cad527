/*
 * Sends a doctor's profile as one authenticated form request and passes the raw result to the
 * callback. The User bean is first converted to form parameters, and then four image parameters
 * are appended. Each image parameter is always added, with an empty value when the User lacks that
 * image or its URL, so all four keys are sent on every save. The User is read only when run
 * executes, so changes made to it after construction but before the pool runs the task are
 * included.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.FormParamConverter;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.personal.bean.User;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

import java.util.ArrayList;

public final class SaveDoctorInfoTask implements PoolTask {
    private User user;
    private ResultCallback callback;

    public SaveDoctorInfoTask(User user, ResultCallback callback) {
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new PersonalApi();
        User user = this.user;
        RequestData request = RequestFactory.newAuthRequest();
        request.setUrl(new StringBuilder("https://api.clinic.example/xy/index.php")
                .append("?m=app&app=app&c=doctorpersonal&a=adddoctorinfo").toString());
        request.setFormParams(new ArrayList());
        // This replaces the empty list set just above, and the image parameters below are appended
        // to whatever list FormParamConverter returns, so that list has to accept additions.
        request.setFormParams(FormParamConverter.toFormParams(user));
        // Both the image holder and its URL are checked; for example, a certificate holder whose
        // image_url is null still yields certificate_path with an empty value.
        if (user.getCertificate_path_url() != null && user.getCertificate_path_url().getImage_url() != null) {
            request.getFormParams().add(new FormParam("certificate_path",
                    "" + user.getCertificate_path_url().getImage_url()));
        } else {
            request.getFormParams().add(new FormParam("certificate_path", ""));
        }
        if (user.getId_path_url() != null && user.getId_path_url().getImage_url() != null) {
            request.getFormParams().add(new FormParam("id_path", "" + user.getId_path_url().getImage_url()));
        } else {
            request.getFormParams().add(new FormParam("id_path", ""));
        }
        if (user.getLicense_path_url() != null && user.getLicense_path_url().getImage_url() != null) {
            request.getFormParams().add(new FormParam("license_path",
                    "" + user.getLicense_path_url().getImage_url()));
        } else {
            request.getFormParams().add(new FormParam("license_path", ""));
        }
        if (user.getHeadicon() != null && user.getHeadicon().getImage_url() != null) {
            request.getFormParams().add(new FormParam("headicon", "" + user.getHeadicon().getImage_url_10()));
        } else {
            request.getFormParams().add(new FormParam("headicon", ""));
        }
        request.setMethod(2);
        RequestResult imageUploadResult = new HttpRequest(request).execute();
        callback.onResult(imageUploadResult);
    }
}
