/*
 * Builds and sends one authenticated form request that adds a doctor's personal record, then hands
 * the raw result to the caller's callback. The constructor only stores the ten values, and run
 * does the network call on the pool thread and delivers the result from that same thread. Every
 * field becomes a form parameter through string concatenation, so a null String field is sent as
 * the text "null" rather than being left out.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

import java.util.ArrayList;

public final class AddDoctorPersonalTask implements PoolTask {
    private int departmentId;
    private String detailedAddress;
    private int gender;
    private int hospitalId;
    private String location;
    private int titleId;
    private String worktime;
    private ResultCallback callback;
    private String expertise;
    private String birthday;

    public AddDoctorPersonalTask(int hospitalId, int departmentId, int titleId, String expertise, String location, String birthday, int gender, String detailedAddress, String worktime, ResultCallback callback) {
        this.hospitalId = hospitalId;
        this.departmentId = departmentId;
        this.titleId = titleId;
        this.expertise = expertise;
        this.location = location;
        this.birthday = birthday;
        this.gender = gender;
        this.detailedAddress = detailedAddress;
        this.worktime = worktime;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new PersonalApi();
        // Starting from RequestFactory.newAuthRequest keeps whatever authentication that factory
        // applies; the URL and form body are then set on top of it.
        RequestData request = RequestFactory.newAuthRequest();
        request.setUrl(new StringBuilder("https://api.clinic.example/xy/index.php").append("?m=app&app=app&c=doctorpersonal&a=add")
                .toString());
        // A fresh list is installed before anything is added, so each getFormParams call below
        // returns this list and the parameters are sent in the order they are added.
        request.setFormParams(new ArrayList());
        // Int fields are converted with "" + value; for example, hospitalId 12 is sent as the form
        // value "12".
        request.getFormParams().add(new FormParam("hospitalid", "" + this.hospitalId));
        request.getFormParams().add(new FormParam("department", "" + this.departmentId));
        request.getFormParams().add(new FormParam("title_id", "" + this.titleId));
        request.getFormParams().add(new FormParam("expertise", "" + this.expertise));
        request.getFormParams().add(new FormParam("location", "" + this.location));
        request.getFormParams().add(new FormParam("birthday", "" + this.birthday));
        request.getFormParams().add(new FormParam("gender", "" + this.gender));
        request.getFormParams().add(new FormParam("detailed_address", "" + this.detailedAddress));
        request.getFormParams().add(new FormParam("worktime", "" + this.worktime));
        request.setMethod(2);
        RequestResult result = new HttpRequest(request).execute();
        // No status is checked here, so the callback gets the result whether the request succeeded
        // or failed.
        callback.onResult(result);
    }
}
