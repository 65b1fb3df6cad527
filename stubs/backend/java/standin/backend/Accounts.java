/*
 * Stand-in backend: the users, SMS codes and tokens that every area's endpoints share. A login
 * issues an access token (sent back in the accessToken header) and a refresh token; user(request)
 * maps that header to its user for any endpoint, answering 1101 for an unknown token and 1102 for
 * an expired one. Seed users come from data/common.json; a new mobile number registers on login.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Accounts {
    public static final int NOT_LOGGED_IN = 1101;
    public static final int TOKEN_EXPIRED = 1102;
    public static final int REFRESH_REJECTED = 1103;
    static final long ACCESS_LIFETIME = 2 * 3600 * 1000L;
    static final long REFRESH_LIFETIME = 30 * 24 * 3600 * 1000L;

    public static final class User {
        public int uid;
        public String mobile;
        public String nickname;
        public String password;
        public boolean doctor = true;
        public int credit;
        public String hospital;
        /** The day (yyyy-MM-dd) of the user's last login, which the daily-login task counts. */
        public String loginDay;
    }

    private static final class Token {
        final User user;
        final long expires;

        Token(User user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    static final Map<Integer, User> users = new ConcurrentHashMap<Integer, User>();
    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private static final Map<String, Token> accessTokens = new ConcurrentHashMap<String, Token>();
    private static final Map<String, Token> refreshTokens = new ConcurrentHashMap<String, Token>();
    private static long clockOffset;
    static JsonNode seed;

    /** Empties the store and loads the seed users: each server start begins from the same data. */
    static synchronized void reset() throws IOException {
        users.clear();
        codes.clear();
        accessTokens.clear();
        refreshTokens.clear();
        clockOffset = 0;
        seed = BackendServer.JSON.readTree(new File("stubs/backend/data/common.json"));
        for (JsonNode node : seed.get("users")) {
            User user = BackendServer.JSON.treeToValue(node, User.class);
            users.put(user.uid, user);
        }
    }

    /** Moves the server's clock on, as time passing would; tokens expire by it. */
    public static synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    static synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The SMS text last sent to a number, as the phone would receive it; null when none. */
    public static String smsTo(String mobile) {
        return codes.get(mobile);
    }

    static String sendCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** Takes the code sent to the number; an error reply when it isn't the one sent. */
    static void checkCode(String mobile, String code) throws BackendServer.ApiError {
        if (code == null || !code.equals(codes.get(mobile))) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "验证码错误");
        }
        codes.remove(mobile);
    }

    static synchronized User byMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    static synchronized User register(String mobile) {
        User user = new User();
        user.uid = 1;
        for (int uid : users.keySet()) {
            user.uid = Math.max(user.uid, uid + 1);
        }
        user.mobile = mobile;
        user.nickname = mobile;
        users.put(user.uid, user);
        return user;
    }

    /** A new access and refresh token for the user, in the form the login returns. */
    static Map<String, Object> issue(User user) {
        String access = UUID.randomUUID().toString();
        String fresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Token(user, now() + ACCESS_LIFETIME));
        refreshTokens.put(fresh, new Token(user, now() + REFRESH_LIFETIME));
        return map("uid", user.uid, "access_token", access, "fresh_token", fresh);
    }

    /** Exchanges a refresh token, once, for new tokens. */
    static Map<String, Object> refresh(String freshToken) throws BackendServer.ApiError {
        Token token = freshToken == null ? null : refreshTokens.remove(freshToken);
        if (token == null || token.expires < now()) {
            throw new BackendServer.ApiError(REFRESH_REJECTED, "登录已失效，请重新登录");
        }
        return issue(token.user);
    }

    /** The user whose access token the request carries. */
    public static User user(BackendServer.Request request) throws BackendServer.ApiError {
        String header = request.header("accessToken");
        Token token = header == null ? null : accessTokens.get(header);
        if (token == null) {
            throw new BackendServer.ApiError(NOT_LOGGED_IN, "请先登录");
        }
        if (token.expires < now()) {
            throw new BackendServer.ApiError(TOKEN_EXPIRED, "accessToken expired");
        }
        return token.user;
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A user as the app's user beans read one. */
    public static Map<String, Object> describe(User user) {
        return map("uid", user.uid, "nickname", user.nickname, "name", user.nickname, "mobile", user.mobile,
                "hospital_name", user.hospital);
    }
}
