/*
 * Pool task that makes a square thumbnail of a local image, uploads it through GrounpApi, and on
 * success stores the thumbnail in the image loader's disk cache under the URL the server returned,
 * so a later load of that URL can be served from disk. The upload result always reaches the
 * callback.
 */
package com.belvimex.xy.doctor.engine.grounp.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.plugin.engine.util.BitmapUtil;
import com.belvimex.xy.doctor.engine.grounp.api.GrounpApi;
import com.belvimex.xy.doctor.engine.grounp.callback.ImageUrlCallback;
import com.belvimex.xy.doctor.ui.cell.patienthealthpath.bean.Image_url;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class GrounpImageTask implements PoolTask {
    private ImageUrlCallback callback;
    private String imagePath;

    public GrounpImageTask(String imagePath, ImageUrlCallback imageUrlCallback) {
        this.imagePath = imagePath;
        this.callback = imageUrlCallback;
    }

    @Override
    public final void run() {
        GrounpApi grounpApi = new GrounpApi();
        String thumbnailPath = BitmapUtil.createSquareThumbnail(this.imagePath, 200, 75);
        RequestContentResult<Image_url> requestContentResultUploadGroupImage = grounpApi.uploadGroupImage(thumbnailPath);
        // On failure nothing is cached, but the failed result still goes to the callback below.
        if (requestContentResultUploadGroupImage.getResultCode().isSuccess()) {
            Image_url content = requestContentResultUploadGroupImage.getContent();
            // Put the uploaded thumbnail into the disk cache under its new URL
            try {
                ImageLoader.getInstance().getDiskCache().save(content.getImage_url_10(), new FileInputStream(new File(thumbnailPath)), null);
            } catch (IOException e) {
                // A failed save is only printed, so the callback still runs with the successful
                // upload result.
                e.printStackTrace();
            }
        }
        this.callback.onResult(requestContentResultUploadGroupImage);
    }
}
