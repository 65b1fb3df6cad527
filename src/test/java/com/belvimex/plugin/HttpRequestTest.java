/*
 * Starts a backend server once and registers four routes under controller test: echo, upload,
 * broken and text. Requests go through HttpRequest to URLs whose c and a query parameters choose
 * the route. The tests check which result code each outcome gives: success, the server's error
 * code with its first message, -1 with an exception for a host that does not answer, -3 for a body
 * that does not parse, and the HTTP status with no content for an error status.
 */
package com.belvimex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belvimex.plugin.engine.request.ByteParser;
import com.belvimex.plugin.engine.request.FileRequestFactory;
import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Requests through HttpRequest to the backend stand-in: success, the server's error list, an HTTP
 * error status, a host that doesn't answer, and a body that doesn't parse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class HttpRequestTest {
    /**
     * The base URL. Each test appends its c and a parameters.
     */
    private static final String URL = "https://api.service.example/xy/index.php?m=app&app=app";
    /**
     * Shared by all tests, started before the first and stopped after the last.
     */
    private static BackendServer server;

    /**
     * Unknown fields in the returned data are ignored, and null fields are left out when
     * serializing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Echo extends JacksonBeanBase {
        public String name;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
        server.route("test", "echo", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) throws BackendServer.ApiError {
                Map<String, String> data = new HashMap<String, String>();
                // require fails the call when name is missing. The blank-name test shows that a
                // single space counts as missing and gives FAILED with missing name.
                data.put("name", request.require("name"));
                return data;
            }
        });
        server.route("test", "upload", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                Map<String, String> data = new HashMap<String, String>();
                // Returns the image form field. The upload test expects it as file: followed by
                // the local path.
                data.put("name", request.param("image"));
                return data;
            }
        });
        server.route("test", "broken", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                // Throwing from a route gives HTTP status 500, as the status test expects.
                throw new IllegalStateException("broken");
            }
        });
        server.route("test", "text", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) {
                // Data that is a bare string instead of an object cannot be read as Echo, which
                // gives -3.
                return "not an object";
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A request with one form field, name, and the method left at its default. The GET test
     * changes the method on top of this.
     */
    private static RequestData post(String url, String name) {
        RequestData data = new RequestData();
        data.setUrl(url);
        data.setFormParams(Arrays.asList(new FormParam("name", name)));
        return data;
    }

    private static RequestContentResult<Echo> echo(RequestData data) {
        // The parser ignores code and body and always asks for ServerData wrapping Echo.
        return new HttpRequest(data).executeWithJsonParser(new JsonParser<Echo>() {
            @Override
            public TypeReference prase(int code, String body) {
                // An anonymous TypeReference subclass keeps the generic type available to Jackson
                // at runtime.
                return new TypeReference<ServerData<Echo>>() {
                };
            }
        });
    }

    @Test
    public void postedFormReachesTheServerAndItsDataComesBack() {
        RequestContentResult<Echo> result = echo(post(URL + "&c=test&a=echo", "王医生"));

        assertTrue(result.getResultCode().isSuccess());
        assertEquals("王医生", result.getContent().name);
    }

    @Test
    public void serverErrorListGivesCodeAndFirstMessage() {
        // A blank name fails the server's require check.
        RequestResult missing = echo(post(URL + "&c=test&a=echo", " "));
        assertEquals(BackendServer.FAILED, missing.getResultCode().getCode());
        assertEquals("missing name", missing.getMsg());

        // An action with no route, sent with plain execute and no parser. The message starts with
        // no such interface.
        RequestResult unknown = new HttpRequest(post(URL + "&c=test&a=nothing", "x")).execute();
        assertEquals(BackendServer.NOT_FOUND, unknown.getResultCode().getCode());
        assertTrue(unknown.getMsg().startsWith("no such interface"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageIsUploadedAsAMultipartFile() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo");
        FileOutputStream out = new FileOutputStream(photo);
        // A 4 by 4 PNG written to the cache directory.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The file goes into form field image. A path that does not exist gives null, as the last
        // assertion shows.
        RequestData data = FileRequestFactory.createFileRequest(photo.getPath(), "image");
        data.setUrl(URL + "&c=test&a=upload");
        RequestContentResult<Echo> result = echo(data);

        assertTrue(result.getResultCode().isSuccess());
        // The server sees the image field as file: followed by the local path.
        assertEquals("file:" + photo.getPath(), result.getContent().name);
        assertNull(FileRequestFactory.createFileRequest(photo.getPath() + ".missing", "image"));
    }

    @Test
    public void hostThatDoesNotAnswerGivesMinusOne() {
        // A request to port 1 on localhost is expected to get no answer.
        RequestContentResult<Echo> result = echo(post("https://localhost:1/xy/index.php?c=test&a=echo", "x"));

        // A connection failure gives -1 and keeps the exception.
        assertEquals(-1, result.getResultCode().getCode());
        assertTrue(result.getException() != null);
    }

    @Test
    public void bodyThatDoesNotParseGivesMinusThree() {
        RequestContentResult<Echo> result = echo(post(URL + "&c=test&a=text", "x"));

        // The text route's data cannot be parsed into Echo. The result is -3 with no content.
        assertEquals(-3, result.getResultCode().getCode());
        assertNull(result.getContent());
    }

    @Test
    public void httpErrorStatusIsNoSuccessAndItsBodyIsNotParsed() {
        // This byte parser would return the body unchanged. Content is still null, so the parser
        // is not used for an error status.
        RequestContentResult<byte[]> result = new HttpRequest(post(URL + "&c=test&a=broken", "x"))
                .executeWithBytesParser(new ByteParser<byte[]>() {
                    @Override
                    public byte[] prase(int code, byte[] body) {
                        return body;
                    }
                });

        // The route's exception reaches the client as status 500.
        assertEquals(500, result.getResultCode().getCode());
        assertNull(result.getContent());
    }

    @Test
    public void getSendsNoBodyAndLosesTheForm() {
        RequestData data = post(URL + "&c=test&a=echo", "x");
        // Method 3, which the test's name treats as GET. The form is not sent, so the server's
        // require on name fails with FAILED.
        data.setMethod(3);

        assertEquals(BackendServer.FAILED, echo(data).getResultCode().getCode());
    }
}
