/*
 * Builds RequestData for account calls. newBaseRequest sets connect, read and write timeouts of
 * 40000 and the common headers, including the app key. newAuthRequest adds an accessToken header
 * taken from the current token.
 */
package com.belvimex.xy.common.engine.account;

import com.belvimex.plugin.engine.request.Header;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.ui.base.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

public final class RequestFactory {

  @Deprecated
  public static RequestData newAuthRequest() {
    RequestData request = newBaseRequest();

    // With no signed-in user the request carries only the base headers, and no error is raised.
    if (AccountManager.getInstance().getUsertoken() != null) {
      request.getHeaders().add(new Header("accessToken", AccountManager.getInstance().getUsertoken().getAccess_token()));
    }

    return request;
  }

  @Deprecated
  public static RequestData applyAuthHeaders(RequestData data) {
    // Replaces the whole header list of data with a fresh authenticated set, so any headers
    // already on data are dropped.
    data.setHeaders(RequestFactory.newAuthRequest().getHeaders());

    return data;
  }

  public static RequestData newBaseRequest() {
    RequestData request = new RequestData();
    request.setConnectTimeout(40000L);
    request.setReadTimeout(40000L);
    request.setWriteTimeout(40000L);

    List<Header> headers = new ArrayList<Header>();
    headers.add(new Header("Connection", "keep-alive"));
    headers.add(new Header("Accept-Encoding", "gzip"));
    headers.add(new Header("Accept", "application/vnd.uucin.v2+json"));
    headers.add(new Header("User-Agent", "AD-v1.0"));
    headers.add(new Header("appId", GlobalApplication.getInstance().getAppKey()));
    request.getHeaders().addAll(headers);

    return request;
  }
}
