/*
 * Tests call the common engine's managers against a backend that starts before each test and stops
 * after it. Every call gets a Results object whose callbacks put each result on one bounded queue.
 * next() takes results in arrival order and fails after 20 s. Login is always an SMS request
 * followed by login with the code Accounts.smsTo reports. Accounts.advanceClock moves the
 * backend's time forward so that access or refresh tokens expire.
 */
package com.belvimex.xy.common.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvimex.plugin.PluginTestApplication;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.Findpwd;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.callback.FindPasswordCallback;
import com.belvimex.xy.common.engine.account.callback.LoginCallback;
import com.belvimex.xy.common.engine.account.dao.AccountDaoManager;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.b.GroupThreadsListener;
import com.belvimex.xy.common.engine.community.b.ThreadCountListener;
import com.belvimex.xy.common.engine.community.bean.Count;
import com.belvimex.xy.common.engine.community.bean.Getgroupthreads;
import com.belvimex.xy.common.engine.message.MessageManager;
import com.belvimex.xy.common.engine.message.bean.MessageCount;
import com.belvimex.xy.common.engine.message.callback.MessageCountCallback;
import com.belvimex.xy.common.engine.version.VersionUpdater;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersionDoctor;
import com.belvimex.xy.common.engine.version.callback.DoctorVersionCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.Accounts;
import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * The common engine's jobs through its managers, as the screens call them, against the backend
 * stand-in: login and session restore, token refresh, topics, messages and the version check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class CommonEngineTest {
    /**
     * This user logs in as uid 1 and owns the messages and the group 1 membership that the tests
     * expect.
     */
    private static final String DOCTOR = "13800000001";
    private BackendServer server;
    /**
     * Capacity 4; ArrayBlockingQueue.add throws when full, and each test takes results before more
     * than two are pending.
     */
    private final BlockingQueue<RequestResult> results = new ArrayBlockingQueue<RequestResult>(4);

    /** Every engine callback in these tests: hands the result to the test thread. */
    private final class Results implements ResultCallback, LoginCallback, FindPasswordCallback, MessageCountCallback,
            DoctorVersionCallback, ThreadCountListener, GroupThreadsListener {
        /**
         * Plain results and content results arrive through separate overloads. Both are queued as
         * RequestResult, and callers cast back to RequestContentResult where they need
         * getContent().
         */
        public void onResult(RequestResult result) {
            results.add(result);
        }

        public void onResult(RequestContentResult result) {
            results.add(result);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * poll returns null on timeout, which the assert turns into a "no result" failure instead of a
     * later NullPointerException.
     */
    private RequestResult next() throws InterruptedException {
        RequestResult result = results.poll(20, TimeUnit.SECONDS);
        assertTrue("no result", result != null);
        return result;
    }

    private PwEyAndroidUsertoken login(String mobile) throws InterruptedException {
        AccountManager.sendMobile(mobile, new Results());
        assertTrue(next().getResultCode().isSuccess());
        AccountManager.getInstance().login(mobile, Accounts.smsTo(mobile), new Results());
        // The second result is the login's, carrying the token the tests need.
        RequestContentResult<PwEyAndroidUsertoken> login = (RequestContentResult<PwEyAndroidUsertoken>) next();
        assertTrue(login.getResultCode().isSuccess());
        return login.getContent();
    }

    @Test
    public void loginWithSmsCodeSavesTheSessionThatRestoreReads() throws Exception {
        PwEyAndroidUsertoken token = login(DOCTOR);

        assertEquals(1, token.getUid());
        // The DAO manager is keyed by "1", the uid just asserted, so this reads the session the
        // login saved.
        PwEyAndroidUsertoken saved = new AccountDaoManager("1").getPwEyAndroidUsertoken();
        assertEquals(token.getAccess_token(), saved.getAccess_token());
        AccountManager.getInstance().restoreSession();
        PwEyAndroidUsertoken restored = AccountManager.getInstance().getUsertoken();
        // restoreSession replaces the held token with a separate object read back from storage,
        // equal in refresh token.
        assertNotSame(token, restored);
        assertEquals(token.getFresh_token(), restored.getFresh_token());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        AccountManager.sendMobile(DOCTOR, new Results());
        next();
        // Whatever code was texted, the one sent differs from it: "111111" if the real code is
        // "000000", else "000000".
        AccountManager.getInstance().login(DOCTOR, "000000".equals(Accounts.smsTo(DOCTOR)) ? "111111" : "000000",
                new Results());

        RequestResult login = next();
        assertEquals(BackendServer.FAILED, login.getResultCode().getCode());
        assertEquals("验证码错误", login.getMsg());
    }

    @Test
    public void foundPasswordLogsIn() throws Exception {
        // The ticket's statu must go back with the SMS code and new password in findPassword.
        AccountManager.queryFindPassword(DOCTOR, new Results());
        Findpwd ticket = ((RequestContentResult<Findpwd>) next()).getContent();
        AccountManager.findPassword(DOCTOR, Accounts.smsTo(DOCTOR), "secret1", ticket.getStatu(), new Results());
        assertTrue(next().getResultCode().isSuccess());

        // The same login call accepts the new password where earlier tests pass an SMS code.
        AccountManager.getInstance().login(DOCTOR, "secret1", new Results());
        assertTrue(next().getResultCode().isSuccess());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        String before = login(DOCTOR).getAccess_token();
        // Three hours, 10,800,000 ms, expires the access token but not the refresh token, so the
        // engine refreshes and retries, and the access token changes.
        Accounts.advanceClock(3 * 3600 * 1000L);

        MessageManager.fetchMessageCount(new Results());

        RequestContentResult<MessageCount> count = (RequestContentResult<MessageCount>) next();
        assertTrue(count.getResultCode().isSuccess());
        assertEquals(2, count.getContent().getCount());
        assertFalse(before.equals(AccountManager.getInstance().getUsertoken().getAccess_token()));
    }

    @Test
    public void expiredRefreshTokenReachesTheTokenListeners() throws Exception {
        login(DOCTOR);
        // 31 days: 31 * 24 * 3600 = 2,678,400 fits in an int, and the final 1000L makes the
        // product 2,678,400,000 a long.
        Accounts.advanceClock(31 * 24 * 3600 * 1000L);
        // Listeners are registered statically on TokenRetryRequest. This one feeds the same queue,
        // so the two 1103 results come from the listener and the call's own callback, in either
        // order.
        TokenRetryRequest.addListener(new TokenRetryRequest.TokenRefreshListener() {
            public void onResult(RequestResult result) {
                results.add(result);
            }
        });

        MessageManager.fetchMessageCount(new Results());

        assertEquals(1103, next().getResultCode().getCode());
        assertEquals(1103, next().getResultCode().getCode());
    }

    @Test
    public void readMessagesLeaveTheCount() throws Exception {
        login(DOCTOR);
        // Marking messages 1 and 2 read takes the count from 2, as the refresh test sees it, to 0.
        MessageManager.getInstance().updateMessages(Arrays.asList(1, 2), new Results());
        assertTrue(next().getResultCode().isSuccess());

        MessageManager.fetchMessageCount(new Results());

        assertEquals(0, ((RequestContentResult<MessageCount>) next()).getContent().getCount());
    }

    @Test
    public void postedTopicIsListedAndCollectToggles() throws Exception {
        login(DOCTOR);
        // Posted to group 1 with an empty list; the later fetch asks for group 1's first page.
        CommunityManager.addThread("术后康复", "每天步行三十分钟", 0, 0, 1, Collections.<Integer>emptyList(), new Results());
        assertTrue(next().getResultCode().isSuccess());

        CommunityManager.fetchGroupThreads(1, 1, new Results());
        List<Getgroupthreads> topics = ((RequestContentResult<List<Getgroupthreads>>) next()).getContent();
        assertEquals(1, topics.size());
        assertEquals("术后康复", topics.get(0).getSubject());
        assertEquals("王医生", topics.get(0).getCreated_username());

        int tid = topics.get(0).getTid();
        // The first addCount collects the topic and returns a count of 1. The second, on the same
        // tid, is answered with the already-collected message instead.
        CommunityManager.getInstance().addCount(tid, new Results());
        assertEquals(1, ((RequestContentResult<Count>) next()).getContent().getCount());
        CommunityManager.getInstance().addCount(tid, new Results());
        assertEquals("已收藏", next().getMsg());
    }

    @Test
    public void topicInAGroupNotJoinedIsRefused() throws Exception {
        // This second user has not joined group 2, so posting there is refused with the server's
        // message. The list argument is null here.
        login("13800000002");
        CommunityManager.addThread("标题", "内容", 0, 0, 2, null, new Results());

        assertEquals("请先加入该社区", next().getMsg());
    }

    @Test
    public void versionCheckOffersTheNewestRelease() throws Exception {
        // A client at version 10 is offered release 12. At 12 it is already current, and the
        // content comes back null.
        VersionUpdater.checkDoctorVersion(10, new Results());
        PwEyAndroidVersionDoctor latest = ((RequestContentResult<PwEyAndroidVersionDoctor>) next()).getContent();
        assertEquals(12, latest.getVersion_code());

        VersionUpdater.checkDoctorVersion(12, new Results());
        assertNull(((RequestContentResult<PwEyAndroidVersionDoctor>) next()).getContent());
    }
}
