/*
 * Opens HttpURLConnections with the config's connect and read timeouts and returns the response
 * body stream, which the caller then owns. readData drains such a stream into a UTF-8 string and
 * closes it. Posts send their parameters as a URL-encoded UTF-8 form body.
 */
package talteza.android.library.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.message.BasicNameValuePair;

import talteza.android.library.net.http.param.impl.PostParam;

/**
 * HTTP连接：Get/Post请求，返回响应流
 */
public class HttpConnection {

	public static InputStream httpGet(String url, ConnectionConfig config) throws IOException {
		return open(url, config).getInputStream();
	}

	/** 以表单(application/x-www-form-urlencoded)提交参数 */
	public static InputStream httpPost(PostParam params, ConnectionConfig config) throws IOException {
		StringBuilder form = new StringBuilder();
		for (BasicNameValuePair pair : params.getListParam()) {
			// An "&" goes only between pairs; for example, (a,1) and (b,"x y") give a=1&b=x+y.
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
					.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = open(params.getURL(), config);
		// Enabling output makes HttpURLConnection send the request as POST.
		connection.setDoOutput(true);
		// Headers must be set here, before getOutputStream connects.
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// This sends the body and waits for the response; an error status throws IOException here.
		return connection.getInputStream();
	}

	/** 读完并关闭流 */
	public static String readData(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			// read returns -1 only at end of stream, so the loop ends there.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			// The stream is closed in finally, so it is released even when a read fails.
			in.close();
		}
		// Decoding happens only after all bytes are in, so a multi-byte character split across
		// reads stays intact.
		return out.toString("UTF-8");
	}

	private static HttpURLConnection open(String url, ConnectionConfig config) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(config.getConnection_timeout());
		connection.setReadTimeout(config.getSo_timrout());
		return connection;
	}
}
