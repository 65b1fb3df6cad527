/*
 * Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: posts an envelope to the service URL
 * over HTTP(S) with the SOAPAction and the given headers, and reads the reply into the envelope.
 * With debug the request and reply texts are kept.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
    public boolean debug;
    public String requestDump;
    public String responseDump;
    private final URL url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        try {
            this.url = new URL(url);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        this.timeout = timeout;
    }

    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnection(url.toString(), timeout);
    }

    /**
     * This call returns nothing, unlike ksoap2's, which returns the reply's HTTP headers, and the
     * cast below fails for any envelope that is not a SoapSerializationEnvelope.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
        SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
        byte[] request = soap.createRequestData();
        requestDump = debug ? new String(request, "UTF-8") : null;
        ServiceConnection connection = getServiceConnection();
        if (envelope.version == SoapEnvelope.VER12) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
        } else {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
        }
        if (headers != null) {
            for (HeaderProperty header : headers) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        InputStream in = connection.post(request);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        responseDump = debug ? reply.toString("UTF-8") : null;
        soap.parse(reply.toByteArray());
    }

    public String getHost() {
        return url.getHost();
    }

    public int getPort() {
        return url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
    }

    public String getPath() {
        return url.getPath();
    }
}
