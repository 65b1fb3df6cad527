/*
 * Builds a RequestData carrying one file upload for a local path, or returns null when the path is
 * null or no file exists there. The mime type comes from BitmapUtil, and the second argument
 * becomes the form field name of the FilePart.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.util.BitmapUtil;

import java.io.File;

public final class FileRequestFactory {
    public static RequestData createFileRequest(String str, String str2) {
        RequestData requestData = null;
        if (str != null) {
            File file = new File(str);
            if (file.exists()) {
                String mimeType = BitmapUtil.getMimeType(str);
                if (file.exists()) {
                    requestData = new RequestData();
                    // A path without a dot gets an extension from its mime type: image/png gives
                    // .png, image/webp gives .webp, and image/jpeg or any other type falls back to
                    // .jpg. So /tmp/photo of type image/png is sent as /tmp/photo.png. The upload
                    // name is the whole path, not just its last segment.
                    String str3 = ".jpg";
                    if (!mimeType.equals("image/jpeg")) {
                        if (mimeType.equals("image/png")) {
                            str3 = ".png";
                        } else if (mimeType.equals("image/webp")) {
                            str3 = ".webp";
                        }
                    }
                    requestData.setFile(new FilePart(str2, file, file.getPath().contains(".") ? file.getPath() : file.getPath() + str3, mimeType));
                }
            }
        }
        return requestData;
    }
}
