/*
 * Collects what one HTTP request needs: URL, method code, headers, timeouts, retry count and a
 * body. Each body setter also raises a bit in flags (1 form params, 2 JSON object, 4 file), and
 * the has methods test those bits, so callers pick the body kind from the flags rather than from
 * null checks. The defaults are POST, three retries and timeouts of 15000. Form params become a
 * URL-encoded body through toRequestBody.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestData {
    private FilePart file;
    private List<FormParam> formParams;
    private byte[] bytes;
    private JSONObject jsonBody;
    private JSONArray jsonArray;
    /**
     * Bits are only ever added, never cleared, so setting a second kind of body leaves the first
     * kind's bit raised as well.
     */
    private int flags = 0;
    /**
     * HTTP method code read by HttpRequest: 3 GET, 2 POST (the default), 1 PUT, 0 DELETE.
     */
    private int method = 2;
    private int retryCount = 3;
    private List<Header> headers = new ArrayList();
    private String url;
    private long connectTimeout = 15000;
    private long readTimeout = 15000;
    private long writeTimeout = 15000;

    /**
     * A value for a query string built by hand, URL encoded as UTF-8; null is sent as the text
     * "null", as plain concatenation did.
     */
    public static String encodeQueryValue(String value) {
        // Every Java runtime must support UTF-8, so the catch only wraps a checked exception that
        // does not occur in practice.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public final String getUrl() {
        return url;
    }

    public final void setConnectTimeout(long j) {
        connectTimeout = 40000;
    }

    public final void setFile(FilePart filePart) {
        // Bit 4 is raised even when filePart is null, so hasFile can be true while getFile returns
        // null.
        flags = 4 | flags;
        file = filePart;
    }

    public final int getMethod() {
        return method;
    }

    /**
     * Codes are stored as given; nothing here checks them against the four listed on the field.
     */
    public final void setMethod(int i) {
        method = i;
    }

    public final void setUrl(String str) {
        url = str;
    }

    /**
     * This replaces the default empty list, and passing null makes getHeaders return null.
     */
    public final void setHeaders(List<Header> list) {
        headers = list;
    }

    public final void setJsonBody(JSONObject jSONObject) {
        flags = 2 | flags;
        jsonBody = jSONObject;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setReadTimeout(long j) {
        readTimeout = 40000;
    }

    public final void setRetryCount(int i) {
        retryCount = i;
    }

    public final void setFormParams(List<FormParam> list) {
        // A null list is ignored: neither the flag nor the stored list changes, so an earlier list
        // stays in place.
        if (list != null) {
            flags |= 1;
            formParams = list;
        }
    }

    public final List<Header> getHeaders() {
        return headers;
    }

    public final void setWriteTimeout(long j) {
        writeTimeout = 40000;
    }

    public final List<FormParam> getFormParams() {
        return formParams;
    }

    public final JSONObject getJsonBody() {
        return jsonBody;
    }

    public final JSONArray getJsonArray() {
        return jsonArray;
    }

    public final FilePart getFile() {
        return file;
    }

    public final boolean hasFormParams() {
        return (flags & 1) != 0;
    }

    public final boolean hasJsonBody() {
        return (flags & 2) != 0;
    }

    public final boolean hasOption8() {
        return (flags & 8) != 0;
    }

    public final boolean hasFile() {
        return (flags & 4) != 0;
    }

    public final boolean hasOption16() {
        return (flags & 16) != 0;
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final RequestBody toRequestBody() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        int i = 0;
        if (formParams != null) {
            while (i < formParams.size()) {
                // Entries that are null or have a blank key are skipped, and a null value is sent
                // as an empty string. For example, the params (a,"1"), null and (b,null) encode as
                // a=1&b=.
                if (formParams.get(i) != null && CheckUtil.isNotBlank(formParams.get(i).getKey())) {
                    builder.add(formParams.get(i).getKey(), formParams.get(i).getValue() == null ? "" : formParams.get(i).getValue());
                }
                i++;
            }
        }
        return builder.build();
    }

    public final long getConnectTimeout() {
        return connectTimeout;
    }

    public final long getReadTimeout() {
        return readTimeout;
    }

    public final long getWriteTimeout() {
        return writeTimeout;
    }
}
