/*
 * Stand-in for the app's PHP backend, which can't be had here: an HTTPS server on 127.0.0.1:443
 * (the hosts file of this folder points every host the app names at it) that routes on the c and a
 * query parameters, keeps its data in memory and answers in the envelope ServerData reads:
 * {"code":1000,"data":...,"errors":[{"code":...,"msg":...}]}. Each area's endpoints register
 * themselves with route().
 */
package standin.backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer implements HttpHandler {
    public static final int SUCCESS = 1000;
    public static final int FAILED = 1001;
    public static final int NOT_FOUND = 1004;

    /** One endpoint: returns the reply's data, or throws ApiError for an error reply. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    /** An error reply: its code and the message of its one error entry. */
    public static final class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A page the app shows in a web view: sent as HTML, not in the envelope. */
    public static final class Html {
        final String page;

        public Html(String page) {
            this.page = page;
        }
    }

    /** What the app posted: query and form parameters (multipart fields too), headers, raw body. */
    public static final class Request {
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, String> headers = new HashMap<String, String>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or an error reply naming it when it is missing or blank. */
        public String require(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(FAILED, "missing " + name);
            }
            return value;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    static final ObjectMapper JSON = new ObjectMapper();
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<String, Endpoint>();
    private final Map<String, HttpHandler> contexts = new LinkedHashMap<String, HttpHandler>();
    private HttpsServer server;

    public void route(String c, String a, Endpoint endpoint) {
        routes.put(c + "/" + a, endpoint);
    }

    /** Serves a path with its own handler, for a service outside the c/a envelope; call before start(). */
    public void context(String path, HttpHandler handler) {
        contexts.put(path, handler);
    }

    /** Starts serving on 127.0.0.1:443 with the keystore the JVM trusts (javax.net.ssl.trustStore). */
    public BackendServer start() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(store);
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        for (Map.Entry<String, HttpHandler> context : contexts.entrySet()) {
            server.createContext(context.getKey(), context.getValue());
        }
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        try {
            Request request = read(exchange);
            Endpoint endpoint = routes.get(request.param("c") + "/" + request.param("a"));
            if (endpoint == null) {
                throw new ApiError(NOT_FOUND, "no such interface: c=" + request.param("c") + " a=" + request.param("a"));
            }
            Object data = endpoint.handle(request);
            if (data instanceof byte[]) {
                // A file the app downloads: its bytes as they are, not in the envelope.
                send(exchange, "application/octet-stream", (byte[]) data);
                return;
            }
            if (data instanceof Html) {
                send(exchange, "text/html;charset=utf-8", ((Html) data).page.getBytes("UTF-8"));
                return;
            }
            reply.put("code", SUCCESS);
            reply.put("data", data);
            reply.put("errors", Collections.emptyList());
        } catch (ApiError e) {
            Map<String, Object> error = new LinkedHashMap<String, Object>();
            error.put("code", String.valueOf(e.code));
            error.put("msg", e.getMessage());
            reply.put("code", e.code);
            reply.put("errors", Collections.singletonList(error));
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json;charset=utf-8", JSON.writeValueAsBytes(reply));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        decodeForm(exchange.getRequestURI().getRawQuery(), request.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        request.body = body.toByteArray();
        String type = String.valueOf(request.header("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(request.body, "UTF-8"), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            decodeMultipart(request.body, type.substring(type.indexOf("boundary=") + 9), request.params);
        }
        return request;
    }

    private static void decodeForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // A repeated key (ids[]=3&ids[]=7) keeps every value, comma-separated.
            into.put(key, into.containsKey(key) ? into.get(key) + "," + value : value);
        }
    }

    /** Text fields go into the parameters; a file part is kept under its field name as "file:" + its file name. */
    private static void decodeMultipart(byte[] body, String boundary, Map<String, String> into) throws IOException {
        String text = new String(body, "ISO-8859-1");
        List<String> parts = new ArrayList<String>();
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                parts.add(part);
            }
        }
        for (String part : parts) {
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = between(head, "name=\"", "\"");
            String fileName = between(head, "filename=\"", "\"");
            if (name != null) {
                into.put(name, fileName != null ? "file:" + fileName : new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }
}
