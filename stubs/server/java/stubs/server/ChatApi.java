/*
 * Stand-in for the chat-group API (KarConstants.CHAT_SERVER_DOMAIN, /rest/v1/group/...) and the user
 * search of the story-machine API, written for this project from the app's callers (KarChatManager,
 * KarUserManager.searchUserInfoByPhoneNumber). The server keeps which robots belong to each chat group
 * (the group itself lives in the Easemob stand-in) and the messages sent to the group's robots.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Answers carry "returnCode" (0 = success) and their data under "result". */
class ChatApi {
    private final StandInServer server;
    /** groupId -> udids of the group's robots, in adding order. */
    private final Map<String, List<String>> groups = new LinkedHashMap<>();
    /** groupId -> karAccount of the user who registered the group. */
    private final Map<String, Integer> owners = new LinkedHashMap<>();
    /** groupId -> messages sent to the group's robots. */
    private final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();

    ChatApi(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer s) {
        String g = "/rest/v1/group/";
        s.route(g + "create_group", r -> signedIn(r) ? createGroup(r.p("groupId"), user(r)) : code(4003));
        s.route(g + "del_group", r -> signedIn(r) ? deleteGroup(r.p("groupId"), user(r)) : code(4003));
        s.route(g + "add_device", r -> signedIn(r) ? devices(r.p("groupId"), r.p("deviceUdids"), true) : code(4003));
        s.route(g + "del_device", r -> signedIn(r) ? devices(r.p("groupId"), r.p("deviceUdids"), false) : code(4003));
        s.route(g + "query_device", r -> signedIn(r) ? query(r.p("groupIds")) : code(4003));
        s.route(g + "send_msg", r -> signedIn(r) ? send(r) : code(4003));
        s.route("/user/search", r -> search(r.p("key")));
    }

    private boolean signedIn(StandInServer.Request r) {
        return server.accounts.userOfAccessToken(r.p("accessToken")) != null;
    }

    private int user(StandInServer.Request r) {
        return server.accounts.userOfAccessToken(r.p("accessToken")).karAccount;
    }

    private static JsonObject code(int code) {
        return StandInServer.obj("returnCode", code);
    }

    private synchronized JsonObject createGroup(String groupId, int user) {
        if (groupId.isEmpty()) {
            return code(1);
        }
        // a group id is the Easemob stand-in's: a new group under a known id replaces the old one
        groups.put(groupId, new ArrayList<>());
        owners.put(groupId, user);
        messages.remove(groupId);
        return code(0);
    }

    /** The owner's delete removes the group; a member's (the app sends one when leaving) keeps it. */
    private synchronized JsonObject deleteGroup(String groupId, int user) {
        if (!groups.containsKey(groupId)) {
            return code(1);
        }
        if (owners.get(groupId) == user) {
            groups.remove(groupId);
            owners.remove(groupId);
            messages.remove(groupId);
        }
        return code(0);
    }

    private synchronized JsonObject devices(String groupId, String udids, boolean add) {
        List<String> devices = groups.get(groupId);
        if (devices == null || udids.isEmpty()) {
            return code(1);
        }
        for (String udid : udids.split(",")) {
            devices.remove(udid);
            if (add) {
                devices.add(udid);
            }
        }
        return code(0);
    }

    private synchronized JsonObject query(String groupIds) {
        JsonArray result = new JsonArray();
        for (String groupId : groupIds.split(",")) {
            List<String> udids = groups.get(groupId);
            if (udids == null) {
                continue;
            }
            JsonArray devices = new JsonArray();
            for (String udid : udids) {
                devices.add(StandInServer.obj("udid", udid, "nickname", "", "icon", ""));
            }
            result.add(StandInServer.obj("groupId", groupId, "devices", devices));
        }
        JsonObject o = code(0);
        o.add("result", result);
        return o;
    }

    private synchronized JsonObject send(StandInServer.Request r) {
        List<JsonObject> list = messages.get(r.p("groupId"));
        if (!groups.containsKey(r.p("groupId"))) {
            return code(1);
        }
        if (list == null) {
            list = new ArrayList<>();
            messages.put(r.p("groupId"), list);
        }
        list.add(StandInServer.obj("fromUser", r.p("fromUser"), "type", r.p("type"), "msg", r.p("msg"),
                "url", r.p("url"), "duration", r.p("duration")));
        return code(0);
    }

    /** Users whose phone number is the key (the account server's profile of each). */
    private JsonObject search(String phone) {
        AccountApi.User u = server.accounts.userOfPhone(phone);
        JsonArray list = new JsonArray();
        if (u != null) {
            list.add(u.info);
        }
        return StandInServer.obj("errorCode", 0, "userInfoList", list);
    }
}
