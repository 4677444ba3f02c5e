/*
 * Stand-in for the story-machine content/device/user API (KarConstants.SERVER_DOMAIN), written for
 * this project from the app's callers (UniKarAccountManagerImpl, KarUserManager,
 * UniKarDeviceManagerImpl). This round: kar account, user info, bound devices and their base and
 * detail info.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers carry "errorCode" (0 = success, codes of com.altemex.kar.client.ErrorCode otherwise) and
 * their data under "result", or under the names the app reads ("account", "userInfoList", "set").
 */
class KarApi {
    /** A robot known to the server; base and detail hold the fields the app reads, by their names. */
    static final class Device {
        String udid;
        String dAppkey;
        JsonObject base;
        JsonObject detail;
    }

    private final StandInServer server;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** karAccount -> udids bound to it, in binding order. */
    private final Map<Integer, List<String>> bindings = new HashMap<>();

    KarApi(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer s) {
        s.route("/user/login/getka", r -> karAccount(r.p("accessTk")));
        s.route("/user/login/getui", r -> userInfo(r.p("karAccount"), r.p("tk")));
        s.route("/user/qbind", r -> boundDevices(r.p("karAccount")));
        s.route("/v1/user/login/showDeviceInfo", r -> deviceInfo(r.p("target"), true));
        s.route("/v1/user/login/getdi", r -> deviceInfo(r.p("target"), false));
    }

    synchronized void reset() {
        devices.clear();
        bindings.clear();
    }

    private static JsonObject error(int code) {
        return StandInServer.obj("errorCode", code);
    }

    private JsonObject karAccount(String accessToken) {
        AccountApi.User u = server.accounts.userOfAccessToken(accessToken);
        if (u == null) {
            return error(4003); // VALID_TOKEN_FAILED
        }
        return StandInServer.obj("errorCode", 0, "account", u.karAccount);
    }

    private JsonObject userInfo(String accountList, String token) {
        if (server.accounts.userOfAccessToken(token) == null) {
            return error(4003);
        }
        JsonArray infos = new JsonArray();
        for (String account : accountList.split(",")) {
            AccountApi.User u = account.trim().matches("\\d+") ? server.accounts.userOfAccount(Integer.parseInt(account.trim())) : null;
            if (u != null) {
                infos.add(u.info);
            }
        }
        return StandInServer.obj("errorCode", 0, "userInfoList", infos);
    }

    private synchronized JsonObject boundDevices(String karAccount) {
        JsonArray set = new JsonArray();
        List<String> udids = karAccount.matches("\\d+") ? bindings.get(Integer.parseInt(karAccount)) : null;
        if (udids != null) {
            for (String udid : udids) {
                Device d = devices.get(udid);
                set.add(StandInServer.obj("udid", d.udid, "dAppkey", d.dAppkey));
            }
        }
        return StandInServer.obj("errorCode", 0, "set", set);
    }

    /** Base or detail info of the devices named in "target" (a JSON list of {udid, dAppkey}). */
    private synchronized JsonObject deviceInfo(String target, boolean base) {
        List<JsonElement> result = new ArrayList<>();
        if (!target.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(target).getAsJsonArray()) {
                JsonElement udid = e.getAsJsonObject().get("udid");
                Device d = udid == null || udid.isJsonNull() ? null : devices.get(udid.getAsString());
                if (d != null) {
                    result.add(base ? d.base : d.detail);
                }
            }
        }
        return StandInServer.obj("errorCode", 0, "result", StandInServer.list(result));
    }
}
