/*
 * Describes one file upload and turns it into an OkHttp multipart/form-data body, either alone or
 * after a list of plain form fields. A blank or null mime type makes both builders return null
 * instead of a body, so callers must check the result.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.List;

public final class FilePart {
    public boolean enabled;
    public File file;
    public String fileName;
    public String mimeType;
    public String name;

    public FilePart(String str, File file2, String str2, String str3) {
        this.name = str;
        this.file = file2;
        this.fileName = str2;
        this.mimeType = str3;
        this.enabled = true;
    }

    /**
     * Turns a null or blank mime type into the empty string, so each caller needs only one blank
     * check.
     */
    private String validMimeType() {
        return CheckUtil.isNotBlank(this.mimeType) ? this.mimeType : "";
    }

    public final RequestBody toRequestBody() {
        String validMimeType = validMimeType();
        if (!CheckUtil.isNotBlank(validMimeType)) {
            return null;
        }
        // The file part is sent under the form field name, with fileName as its file name, and its
        // content type is parsed from the mime type.
        return new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart(this.name, this.fileName, RequestBody.create(MediaType.parse(validMimeType), this.file)).build();
    }

    /**
     * Form fields go in before the file part, in list order. A null or empty list gives a body
     * holding only the file. Any exception while building is printed and returned as null, just as
     * a blank mime type is.
     */
    public final RequestBody toRequestBodyWithParams(List<FormParam> list) {
        RequestBody requestBody = null;
        try {
            String validMimeType = validMimeType();
            if (CheckUtil.isNotBlank(validMimeType)) {
                MultipartBuilder multipartBuilder = new MultipartBuilder();
                multipartBuilder.type(MultipartBuilder.FORM);
                int i = 0;
                if (list != null && list.size() > 0) {
                    while (i < list.size()) {
                        multipartBuilder.addFormDataPart(list.get(i).getKey(), list.get(i).getValue());
                        i++;
                    }
                }
                multipartBuilder.addFormDataPart(this.name, this.fileName, RequestBody.create(MediaType.parse(validMimeType), this.file));
                requestBody = multipartBuilder.build();
            }
            return requestBody;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
