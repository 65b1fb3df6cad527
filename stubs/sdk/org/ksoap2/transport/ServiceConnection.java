/*
 * Stand-in for ksoap2's org.ksoap2.transport.ServiceConnection: one HTTP(S) connection to the
 * service, on HttpURLConnection.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * In ksoap2 ServiceConnection is an interface, with ServiceConnectionSE implementing it over HTTP,
 * but this stub is one concrete class.
 */
public class ServiceConnection {
    private final HttpURLConnection connection;

    public ServiceConnection(String url, int timeout) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
    }

    public void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    /** Posts the body; the reply's stream, a SOAP Fault's too (HTTP 500). */
    public InputStream post(byte[] body) throws IOException {
        connection.setRequestMethod("POST");
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        int status = connection.getResponseCode();
        InputStream error = connection.getErrorStream();
        if (status >= 400 && (status != 500 || error == null)) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        return status >= 400 ? error : connection.getInputStream();
    }
}
