/*
 * Runs the talteza library's networking and receiver code under Robolectric as the mibevo
 * application, against a backend started once for the class with an extra test/echo route. SOAP
 * tests set WSRequestUtil's default config through configurePortal, send requests built by invite
 * and read the outcome through a Results handler, whose await pumps the main looper via waitFor;
 * the video framework test reuses both static helpers. Other tests drive HttpRequestUtil with a
 * RequestCallback, check GetParam encoding, send connectivity and alarm broadcasts to the
 * library's receivers, and let a thread die to check the crash report.
 */
package talteza.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.talteza.android.framework.mibevo.core.BaseMibevoApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.backend.Backend;
import standin.backend.BackendServer;
import talteza.android.library.global.BaseApplication;
import talteza.android.library.net.http.HttpResult;
import talteza.android.library.net.http.RequestCallback;
import talteza.android.library.net.http.param.impl.GetParam;
import talteza.android.library.net.http.param.impl.PostParam;
import talteza.android.library.net.webservice.Authorization;
import talteza.android.library.net.webservice.WSConfig;
import talteza.android.library.net.webservice.WSRequest;
import talteza.android.library.net.webservice.WSRequestUtil;
import talteza.android.library.net.webservice.WSResult;
import talteza.android.library.receiver.BaseSecondAlarmTimer;
import talteza.android.library.receiver.ConnectionChangeReceiver;
import talteza.android.library.receiver.IConnectionChangeListener;
import talteza.android.library.utils.HttpRequestUtil;

/**
 * The talteza library as an app built on it runs it: SOAP requests through WSRequestUtil to the
 * video portal's stand-in, an HTTP thread, the connection and alarm receivers, the crash handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseMibevoApplication.class)
public class TaltezaLibraryTest {
    /**
     * Shared by all tests; started before the first and stopped after the last.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
        // Adds a route for the HTTP test whose reply data is a one-entry map repeating the name
        // parameter, which the test finds in the JSON as data.name.
        server.route("test", "echo", new BackendServer.Endpoint() {
            @Override
            public Object handle(BackendServer.Request request) throws BackendServer.ApiError {
                return Collections.singletonMap("name", request.require("name"));
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls rather than blocks: each pass idles the main looper so callbacks posted to it run,
        // then sleeps 20 ms to let worker threads progress, until the condition holds or 10 000 ms
        // have passed.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with an assertion instead of
        // returning silently, while a condition that turned true at the deadline still passes.
        assertTrue(condition.getAsBoolean());
    }

    private static Authorization auth(String userName, String password) {
        Authorization auth = new Authorization();
        auth.userName = userName;
        auth.password = password;
        return auth;
    }

    /** The portal's user service, signed in as wangyi (entity 51, owner of a room). */
    public static void configurePortal() {
        // Set as WSRequestUtil's default, which stays in place across tests, so each SOAP test
        // calls this first instead of depending on test order.
        WSConfig config = new WSConfig();
        config.WEB_SERVER_URL = "https://plat.videoservice.example/services/user";
        config.NAMESPACE = "http://portal.videoservice.example/user";
        config.auth = auth("wangyi", "wy-2046");
        WSRequestUtil.setDefaultConfig(config);
    }

    private static class Results implements WSRequestUtil.ResultHandler {
        /**
         * The WSResult from handleResult or the exception from onRequestException; the first
         * non-null value ends await.
         */
        final AtomicReference<Object> outcome = new AtomicReference<Object>();
        /**
         * Records whether onRequestException ran on the main looper's thread; written in the
         * callback and read by the test afterwards.
         */
        volatile boolean onMainThread;

        @Override
        public void handleResult(WSResult wsResult) {
            outcome.set(wsResult);
        }

        @Override
        public void onRequestException(Exception ex) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            outcome.set(ex);
        }

        /**
         * Waits through waitFor, so it fails the test if neither callback fires within 10 s.
         */
        Object await() throws InterruptedException {
            waitFor(() -> outcome.get() != null);
            return outcome.get();
        }
    }

    private static WSRequest invite(String conferenceId, String entityId) {
        // A call to inviteToConference with conferenceID added before entityID, the order the
        // request-dump assertion relies on.
        WSRequest request = new WSRequest("inviteToConference");
        request.addParam("conferenceID", conferenceId);
        request.addParam("entityID", entityId);
        return request;
    }

    @Test
    public void soapRequestReachesTheServiceAndItsReplyIsParsed() throws Exception {
        configurePortal();
        Results results = new Results();
        // Request code 7 comes back unchanged in the WSResult, letting one handler tell several
        // requests apart.
        WSRequestUtil.sendRequest(RuntimeEnvironment.getApplication(), invite("51", "52"), 7, results);

        WSResult result = (WSResult) results.await();
        assertEquals(7, result.requestCode);
        // The reply element is the method name with Response appended, and its OK property is read
        // as a string.
        assertEquals("inviteToConferenceResponse", result.soapObject.getName());
        assertEquals("OK", result.soapObject.getPropertyAsString("OK"));
        // Host, port and path are split out of the configured service URL; an https URL with no
        // port gives 443.
        assertEquals("plat.videoservice.example", result.host);
        assertEquals(443, result.port);
        assertEquals("/services/user", result.path);
        // The dump holds the outgoing XML, with each parameter as a child element in the order it
        // was added.
        assertTrue(result.requestDump.contains("<conferenceID>51</conferenceID><entityID>52</entityID>"));
    }

    @Test
    public void soapFaultAndRefusedSignInReachTheHandlerAsExceptions() throws Exception {
        configurePortal();
        Results notMyRoom = new Results();
        // Conference 52 is not the signed-in user's room, so the service answers with a SOAP
        // fault, which reaches onRequestException as a SoapFault carrying its faultstring.
        WSRequestUtil.sendRequest(RuntimeEnvironment.getApplication(), invite("52", "51"), 1, notMyRoom);
        assertEquals("conference 52 is not the caller's room", ((SoapFault) notMyRoom.await()).faultstring);
        // The exception callback is delivered on the main thread, not on the thread that made the
        // call.
        assertTrue(notMyRoom.onMainThread);

        // The request's own sign-in goes before the configuration's.
        WSRequest request = invite("51", "52");
        request.setAuth(auth("wangyi", "wrong"));
        Results refused = new Results();
        WSRequestUtil.sendRequest(RuntimeEnvironment.getApplication(), request, 1, refused);
        // The wrong password is refused with HTTP 401, which surfaces as an exception whose
        // message contains the status.
        assertTrue(((Exception) refused.await()).getMessage().contains("401"));
    }

    @Test
    public void connectionBroadcastUpdatesNetStateListenersAndRequests() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<Boolean> changes = new ArrayList<Boolean>();
        // Listeners are grouped by container name: registering "test" first gives addListener a
        // group to join, and unregistering it at the end keeps later broadcasts from reaching this
        // listener.
        ConnectionChangeReceiver.registerListenerContainer("test");
        ConnectionChangeReceiver.addListener("test", new IConnectionChangeListener() {
            @Override
            public void onConnectionChanged(boolean connected) {
                changes.add(connected);
            }
        });

        // With no active network, the broadcast makes the receiver clear
        // BaseApplication.netAvailable and tell listeners false.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseApplication.netAvailable);

        Results offline = new Results();
        // While offline, the handler gets a WSResult through handleResult, not onRequestException,
        // carrying the net-unavailable code and no SOAP body.
        WSRequestUtil.sendRequest(app, invite("51", "52"), 5, offline);
        WSResult result = (WSResult) offline.await();
        assertEquals(WSRequestUtil.WSException.EXCEPTION_CODE_NET_UNAVAILABLE, result.exceptionCode);
        assertNull(result.soapObject);

        // A connected Wi-Fi network restores the flag and gives the listener a second call, true,
        // so it saw exactly false then true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ConnectionChangeReceiver.unregisterListenerContainer("test");
        assertTrue(BaseApplication.netAvailable);
        assertEquals(java.util.Arrays.asList(false, true), changes);
    }

    @Test
    public void httpThreadDeliversItsResultOrItsException() throws Exception {
        final AtomicReference<HttpResult> success = new AtomicReference<HttpResult>();
        final AtomicReference<HttpResult> failure = new AtomicReference<HttpResult>();
        // Success and failure go to separate references, so the second request's outcome cannot
        // overwrite the first's.
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                success.set(result);
            }

            @Override
            public void onException(HttpResult result) {
                failure.set(result);
            }

            @Override
            public void onCancel(HttpResult result) {
            }
        };
        // The base URL and the path with its query are given separately; the name parameter comes
        // back through the test route as data.name.
        PostParam post = new PostParam("https://api.service.example/xy/", "index.php?m=app&app=app&c=test&a=echo");
        post.addParam("name", "王医生");
        // Request code 3 is handed back in the HttpResult given to onSuccess.
        HttpRequestUtil.sendRequest(RuntimeEnvironment.getApplication(), 3, post, callback, true);
        waitFor(() -> success.get() != null);
        assertEquals(3, success.get().requestCode);
        assertTrue(success.get().jsonResult.contains("\"data\":{\"name\":\"王医生\"}"));

        // Nothing listens on port 1 of localhost, so this request ends in onException with
        // requestException set and code 4 kept.
        HttpRequestUtil.sendRequest(RuntimeEnvironment.getApplication(), 4, new PostParam("https://localhost:1/", "x"), callback, false);
        waitFor(() -> failure.get() != null);
        assertEquals(4, failure.get().requestCode);
        assertTrue(failure.get().requestException != null);
    }

    @Test
    public void getParameterValueIsEncodedInTheUrl() {
        GetParam get = new GetParam("https://api.service.example/xy/", "search");
        // Space, ampersand, equals sign and hash are all percent-encoded, the space as %20 rather
        // than +, so the value cannot split the query into extra parameters or start a fragment.
        get.addParam("q", "a b&c=d#e");
        assertEquals("https://api.service.example/xy/search?q=a%20b%26c%3Dd%23e", get.getURL());
    }

    @Test
    public void alarmTimerBeatsOnEveryIntervalthTickUntilCancelled() {
        final List<Long> beats = new ArrayList<Long>();
        // An interval of 2 makes the timer fire on every second alarm tick, counting from the
        // first one after start.
        BaseSecondAlarmTimer timer = new BaseSecondAlarmTimer() {
            @Override
            public void onHeartbeat(Intent intent) {
                beats.add(intent.getLongExtra("beginTime", 0));
            }

            @Override
            protected int setInterval() {
                return 2;
            }
        };
        timer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Ticks 1 to 5 carry their number as beginTime, so beats records which ticks fired: 1, 3
        // and 5.
        for (long tick = 1; tick <= 5; tick++) {
            app.sendBroadcast(new Intent(BaseMibevoApplication.ACTION_SYSTEM_APPLICATION_ALARM).putExtra("beginTime", tick));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Tick 6 is broadcast after cancel and must add nothing to beats.
        timer.cancel();
        app.sendBroadcast(new Intent(BaseMibevoApplication.ACTION_SYSTEM_APPLICATION_ALARM).putExtra("beginTime", 6L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList(1L, 3L, 5L), beats);
    }

    @Test
    public void uncaughtExceptionIsSavedWithTheDeviceInfo() throws Exception {
        // The exception is thrown on a separate thread, so it goes to the default
        // uncaught-exception handler instead of failing the test thread.
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("病历保存失败");
            }
        });
        crashing.start();
        // join waits for the thread to die; the test relies on the report being written by then.
        crashing.join();

        // Exactly one file is expected in the files/exception directory, holding the exception's
        // class and message and a brand= entry equal to Build.BRAND.
        File[] saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "exception").listFiles();
        assertEquals(1, saved.length);
        String text = new String(java.nio.file.Files.readAllBytes(saved[0].toPath()), "UTF-8");
        assertTrue(text.contains("IllegalStateException: 病历保存失败"));
        assertTrue(text.contains("brand=" + android.os.Build.BRAND));
    }
}
