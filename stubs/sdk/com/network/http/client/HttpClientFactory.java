/*
 * Stand-in for the HTTP client library behind com.network.http.client (not served by any registry):
 * it makes the OkHttp client that HttpRequest sets its timeouts on, with OkHttp's own defaults.
 */
package com.network.http.client;

import com.squareup.okhttp.OkHttpClient;

public class HttpClientFactory {

    public OkHttpClient createClient() {
        return new OkHttpClient();
    }
}
