/*
 * Uploads one local file under the field name "avatar" and passes the raw server result to the
 * callback from the pool thread.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.FileRequestFactory;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

public final class UploadAvatarTask implements PoolTask {
    private String avatarPath;
    private ResultCallback callback;

    public UploadAvatarTask(String avatarPath, ResultCallback callback) {
        this.avatarPath = avatarPath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new PersonalApi();
        // The file request is built first and then passed through applyAuthHeaders, so
        // authentication is added to the file request instead of starting from newAuthRequest; the
        // URL and method are set afterwards.
        RequestData request = RequestFactory.applyAuthHeaders(FileRequestFactory.createFileRequest(this.avatarPath, "avatar"));
        request.setUrl(new StringBuilder("https://api.clinic.example/xy/index.php")
                .append("?m=app&app=app&c=doctorpersonal&a=doavatar").toString());
        request.setMethod(2);
        RequestResult imageUploadResult = new HttpRequest(request).execute();
        callback.onResult(imageUploadResult);
    }
}
