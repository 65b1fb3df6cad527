/*
 * Uploads the image at a local path by calling PersonalApi.uploadAvatar on a pool thread and
 * forwards the resulting Image content, with its result code, to the ImageCallback.
 */
package com.belvimex.xy.doctor.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.doctor.engine.personal.callback.ImageCallback;
import com.belvimex.xy.doctor.engine.personal.bean.Image;
import com.belvimex.xy.doctor.engine.personal.api.PersonalApi;

public final class LoadImageTask implements PoolTask {
    private String imagePath;
    private ImageCallback callback;

    /**
     * @param imagePath 图片的路径
     */
    public LoadImageTask(String imagePath, ImageCallback callback) {
        // The path is stored unchanged and read only when run executes, so the file has to exist
        // at that time, not just at construction.
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<Image> result = new PersonalApi().uploadAvatar(this.imagePath);
        callback.onResult(result);
    }
}
