/*
 * Stand-in backend: the account calls (user/..., personal/sendmobilecode, common/editmobile,
 * common/addfeedback), the user agreement page (protocol/run), the version check and the release
 * packages it names, on the Accounts store. A login takes the SMS code last sent to the number or
 * the user's password; the password arrives 3DES-encrypted under the mobile number, as the app
 * sends it.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.fasterxml.jackson.databind.JsonNode;

public final class AccountEndpoints {
    /** The status ticket a find- or change-password SMS hands out, by mobile number. */
    private static final Map<String, String> tickets = new ConcurrentHashMap<String, String>();
    static final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();

    public static void register(BackendServer server) throws Exception {
        Accounts.reset();
        tickets.clear();
        feedback.clear();
        server.route("protocol", "run", request -> new BackendServer.Html("<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h3>用户协议</h3><p>本应用为医生提供患者随访、问诊与康复管理服务。使用前请阅读并同意本协议。</p></body></html>"));
        server.route("user", "sendmobile", request -> {
            Accounts.sendCode(request.require("mobile"));
            return null;
        });
        server.route("user", "dologin", request -> {
            String mobile = request.require("mobile");
            String code = request.require("mobileCode");
            Accounts.User user = Accounts.byMobile(mobile);
            if (user == null || user.password == null || !user.password.equals(code)) {
                Accounts.checkCode(mobile, code);
            }
            Accounts.User known = user != null ? user : Accounts.register(mobile);
            known.loginDay = PatientEndpoints.now().substring(0, 10);
            return Accounts.issue(known);
        });
        server.route("user", "refreshaccesstoken", request -> Accounts.refresh(request.param("freshToken")));
        server.route("user", "getuserinfochangepwd", request -> Accounts.describe(Accounts.user(request)));
        server.route("user", "sendmobilefindpwd", request -> sendTicket(known(request.require("mobile"))));
        server.route("user", "sendmobilechangepwd", request -> {
            Accounts.User user = Accounts.user(request);
            if (!user.mobile.equals(request.require("mobile"))) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "手机号与账号不符");
            }
            return sendTicket(user);
        });
        server.route("user", "dofindpwd", request -> setPassword(known(request.require("mobile")), request));
        server.route("user", "dochangepwd", request -> setPassword(Accounts.user(request), request));
        server.route("personal", "sendmobilecode", request -> {
            Accounts.user(request);
            Accounts.sendCode(request.require("mobile"));
            return null;
        });
        server.route("common", "editmobile", request -> {
            Accounts.User user = Accounts.user(request);
            String mobile = request.require("mobile");
            Accounts.checkCode(mobile, request.param("mobileCode"));
            user.mobile = mobile;
            return null;
        });
        server.route("common", "addfeedback", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (feedback) {
                feedback.add(Accounts.map("uid", user.uid, "phone", request.param("phone"),
                        "content", request.require("content"), "type", request.param("type")));
            }
            return null;
        });
        server.route("common", "getandoridversionupdate", request -> newerRelease("app", request));
        server.route("common", "getandoridversiondoctorupdate", request -> newerRelease("doctor", request));
        // The package of each release at its file_path: a placeholder of attachment_size bytes.
        server.context("/apk/", exchange -> {
            for (JsonNode list : Accounts.seed.get("versions")) {
                for (JsonNode release : list) {
                    if (release.get("file_path").asText().endsWith(exchange.getRequestURI().getPath())) {
                        byte[] apk = new byte[release.get("attachment_size").asInt()];
                        byte[] name = release.get("version_name").asText().getBytes("UTF-8");
                        for (int i = 0; i < apk.length; i++) {
                            apk[i] = name[i % name.length];
                        }
                        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                        exchange.sendResponseHeaders(200, apk.length);
                        exchange.getResponseBody().write(apk);
                        exchange.close();
                        return;
                    }
                }
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
    }

    private static Accounts.User known(String mobile) throws BackendServer.ApiError {
        Accounts.User user = Accounts.byMobile(mobile);
        if (user == null) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "该手机号尚未注册");
        }
        return user;
    }

    private static Map<String, Object> sendTicket(Accounts.User user) {
        String ticket = UUID.randomUUID().toString();
        tickets.put(user.mobile, ticket);
        Accounts.sendCode(user.mobile);
        return Accounts.map("statu", ticket);
    }

    private static Object setPassword(Accounts.User user, BackendServer.Request request) throws BackendServer.ApiError {
        String mobile = request.require("mobile");
        if (!mobile.equals(user.mobile) || !request.require("statu").equals(tickets.get(mobile))) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "请先获取验证码");
        }
        Accounts.checkCode(mobile, request.param("mobileCode"));
        tickets.remove(mobile);
        user.password = decrypt(request.require("password"), mobile);
        return null;
    }

    /** Undoes the app's 3DES (CBC, key: the mobile number padded with "0" to 24 characters). */
    private static String decrypt(String encrypted, String key) throws BackendServer.ApiError {
        try {
            while (key.length() < 24) {
                key += "0";
            }
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(
                    new DESedeKeySpec(key.getBytes("UTF-8"))), new IvParameterSpec("01234567".getBytes("UTF-8")));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
        } catch (Exception e) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "密码无法解析");
        }
    }

    /** The latest release of the seed data's list, or no data when version_code is already it. */
    private static Object newerRelease(String app, BackendServer.Request request) throws BackendServer.ApiError {
        int current = Integer.parseInt(request.require("version_code"));
        JsonNode latest = null;
        for (JsonNode release : Accounts.seed.get("versions").get(app)) {
            if (latest == null || release.get("version_code").asInt() > latest.get("version_code").asInt()) {
                latest = release;
            }
        }
        return latest != null && latest.get("version_code").asInt() > current ? latest : null;
    }
}
