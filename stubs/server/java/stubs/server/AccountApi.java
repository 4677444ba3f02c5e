/*
 * Stand-in for the user centre (KarConstants.ACCOUNT_SERVER_DOMAIN), written for this project from
 * the app's callers (UniKarAccountManagerImpl, UniKarUtilsManagerImpl, ErrorCode, the login,
 * register and reset screens). Users, codes and tokens live in memory; no SMS is sent.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers are {"returnCode", "message", "result"}; "uc_0000" is success (the v1 reset answers
 * "0000", which the reset screen takes as its cue to log in). ErrorCode picks the code by searching
 * the text for "errorCode", then an "err" key, so these answers must not contain "errorCode".
 */
class AccountApi {
    /** Seconds; the app keeps the login for accessToken validTime from the login. */
    static final long FLUSH_VALID = 30L * 24 * 3600;
    static final long ACCESS_VALID = 7L * 24 * 3600;

    /** A registered user; info is what the story-machine API reports as the user's profile. */
    static final class User {
        String phone;
        String password; // as sent: md5 of the typed password
        int karAccount;
        String passportId;
        JsonObject info;
    }

    /** A flush or access token of one login. */
    static final class Token {
        User user;
        String flushToken;
        long expiresAt; // ms
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<Integer, User> byAccount = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Token> flushTokens = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private int nextAccount = 10001;

    void register(StandInServer s) {
        // 服务器时间戳, seconds as plain text
        s.route("/timestamp.jsp", r -> String.valueOf(System.currentTimeMillis() / 1000 + s.clockOffset));
        signed(s, "/rest/v2/phone/send_phone_code", r -> sendCode(r.p("userCell")), "userCell");
        signed(s, "/rest/v2/user/is_user_exist", r -> isUserExist(r.p("account")), "account");
        signed(s, "/rest/v2/phone/register_user", r -> registerUser(r.p("userCell"), r.p("phoneCode"), r.p("password")),
                "userCell", "phoneCode", "password");
        signed(s, "/rest/v2/user/login", r -> login(r.p("account"), r.p("password")), "account", "password");
        signed(s, "/rest/v2/token/get_access_token", r -> accessToken(r.p("flushToken")), "flushToken");
        signed(s, "/rest/v2/token/refresh_access_token", r -> refreshAccessToken(r.p("accessToken")), "accessToken");
        signed(s, "/rest/v1/phone/reset_pwd", r -> resetPassword(r.p("userCell"), r.p("phoneCode"), r.p("password")),
                "userCell", "phoneCode", "password");
        signed(s, "/rest/v2/user/logout", r -> logout(r.p("accessToken")), "accessToken");
    }

    /**
     * Answers the path only when the request's signature is the one SignatureUtil makes: SHA-1
     * (upper-case hex) of timestamp, subsystemId, clientId and the case's fields, sorted and joined.
     */
    private static void signed(StandInServer s, String path, StandInServer.Handler h, String... fields) {
        s.route(path, r -> {
            List<String> values = new ArrayList<>(Arrays.asList(r.p("timestamp"), r.p("subsystemId"), r.p("clientId")));
            for (String f : fields) {
                values.add(r.p(f));
            }
            Collections.sort(values);
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(String.join("", values).getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString().equals(r.p("signature")) ? h.handle(r) : uc("uc_0003", "签名无效", null);
        });
    }

    synchronized void reset() {
        byPhone.clear();
        byAccount.clear();
        codes.clear();
        flushTokens.clear();
        accessTokens.clear();
    }

    synchronized String lastCode(String phone) {
        String code = codes.get(phone);
        return code == null ? "" : code;
    }

    /** The user whose access token this is, or null when unknown or expired. */
    synchronized User userOfAccessToken(String accessToken) {
        Token t = accessTokens.get(accessToken);
        boolean valid = t != null && t.expiresAt >= System.currentTimeMillis() && flushTokens.containsKey(t.flushToken);
        return valid ? t.user : null;
    }

    synchronized User userOfAccount(int karAccount) {
        return byAccount.get(karAccount);
    }

    synchronized User userOfPhone(String phone) {
        return byPhone.get(phone);
    }

    private static JsonObject uc(String code, String message, JsonObject result) {
        JsonObject o = StandInServer.obj("returnCode", code, "message", message);
        if (result != null) {
            o.add("result", result);
        }
        return o;
    }

    private synchronized JsonObject sendCode(String phone) {
        if (phone.isEmpty()) {
            return uc("uc_0101", "手机号不能为空", null);
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return uc("uc_0000", "验证码已发送", null);
    }

    private synchronized JsonObject isUserExist(String phone) {
        // uc_0205: 账号不存在 (the login screen shows it), uc_0206: 账号已存在
        return byPhone.containsKey(phone) ? uc("uc_0000", "账号已注册", null) : uc("uc_0205", "账号不存在", null);
    }

    private synchronized JsonObject registerUser(String phone, String code, String password) {
        if (byPhone.containsKey(phone)) {
            return uc("uc_0206", "该手机号已注册", null);
        }
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return uc("uc_0104", "验证码不正确", null);
        }
        codes.remove(phone);
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.karAccount = nextAccount++;
        u.passportId = String.valueOf(900000 + u.karAccount);
        u.info = StandInServer.obj("karAccount", String.valueOf(u.karAccount), "nickName", phone,
                "avatarURL", "", "gender", "", "birthday", "", "eduBackground", "");
        byPhone.put(phone, u);
        byAccount.put(u.karAccount, u);
        return uc("uc_0000", "注册成功", StandInServer.obj("userName", phone, "passportId", u.passportId));
    }

    private synchronized JsonObject login(String phone, String password) {
        User u = byPhone.get(phone);
        if (u == null) {
            return uc("uc_0205", "账号不存在", null);
        }
        if (!u.password.equals(password)) {
            return uc("uc_0207", "密码不正确", null);
        }
        Token t = new Token();
        t.user = u;
        t.flushToken = newToken();
        t.expiresAt = System.currentTimeMillis() + FLUSH_VALID * 1000;
        flushTokens.put(t.flushToken, t);
        return uc("uc_0000", "登录成功", StandInServer.obj("flushToken", t.flushToken, "validTime", FLUSH_VALID));
    }

    private synchronized JsonObject accessToken(String flushToken) {
        Token f = flushTokens.get(flushToken);
        if (f == null || f.expiresAt < System.currentTimeMillis()) {
            return uc("uc_0301", "刷新令牌无效", null);
        }
        return newAccessToken(f);
    }

    /** A new access token for the login the given access token belongs to, while its flush token lasts. */
    private synchronized JsonObject refreshAccessToken(String accessToken) {
        Token a = accessTokens.get(accessToken);
        Token f = a == null ? null : flushTokens.get(a.flushToken);
        if (f == null || f.expiresAt < System.currentTimeMillis()) {
            return uc("uc_0302", "访问令牌无效", null);
        }
        return newAccessToken(f);
    }

    private JsonObject newAccessToken(Token f) {
        Token t = new Token();
        t.user = f.user;
        t.flushToken = f.flushToken;
        t.expiresAt = System.currentTimeMillis() + ACCESS_VALID * 1000;
        String token = newToken();
        accessTokens.put(token, t);
        return uc("uc_0000", "成功", StandInServer.obj("accessToken", token, "validTime", ACCESS_VALID));
    }

    private synchronized JsonObject resetPassword(String phone, String code, String password) {
        User u = byPhone.get(phone);
        if (u == null) {
            return uc("0205", "账号不存在", null);
        }
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            return uc("0104", "验证码不正确", null);
        }
        codes.remove(phone);
        u.password = password;
        return uc("0000", "密码重置成功", null);
    }

    private synchronized JsonObject logout(String accessToken) {
        Token a = accessTokens.remove(accessToken);
        if (a != null) {
            flushTokens.remove(a.flushToken);
        }
        return uc("uc_0000", "已退出登录", null);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
