/*
 * Stand-in for czbb's HTTP API (x7max mode, paths under /czbb/ as named in
 * cn.briroza.robot.app.czbb.common.Const), written for this project from the app's callers. Answers
 * are {"code":0,"msg":"…","data":…} (code 0 = accepted); state in memory, catalogue in czbb.json
 * beside catalogue.json. Holds the device platform stand-in (NettyStandIn) that checks its tokens.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class CzbbApi {
    /** A czbb user: made at the first login of a phone registered at the account server. */
    static final class User {
        String uid;
        String mobile;
        String name;
        String token;
        final Map<String, JsonObject> devices = new LinkedHashMap<>(); // mid -> device
        String defaultMid;
        final Map<String, JsonObject> favourites = new LinkedHashMap<>(); // collectionId -> song or album
    }

    private static final java.util.regex.Pattern PHONE = java.util.regex.Pattern.compile("1[3-9]\\d{9}|[5689]\\d{7}");
    private final StandInServer server;
    private final JsonObject data = load();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>(); // mid -> plays, newest first
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Map<String, Integer>> appStatus = new HashMap<>(); // mid -> package -> status
    private final List<JsonObject> usage = new ArrayList<>(); // app uses reported by devices
    private int nextUid = 501;
    private int nextId = 1;
    final NettyStandIn netty = new NettyStandIn(this);

    CzbbApi(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer s) {
        s.route("/czbb/user/login", r -> login(r.p("mobile"), r.p("flushToken")));
        s.route("/czbb/user/logout", r -> logout(r.p("token")));
        s.route("/czbb/user/get", r -> userGet(r.p("token")));
        s.route("/czbb/user/update", r -> userUpdate(r.p("token"), r.p("name"), r.p("mobile")));
        s.route("/czbb/equipment/add", r -> addDevice(r.p("token"), r.p("mid"), r.p("midName"), r.p("userType")));
        s.route("/czbb/equipment/list", r -> devices(r.p("token")));
        s.route("/czbb/equipment/get", r -> device(r.p("token"), r.p("mid")));
        s.route("/czbb/equipment/users", r -> deviceUsers(r.p("token"), r.p("mid")));
        s.route("/czbb/equipment/setDefault", r -> setDefault(r.p("token"), r.p("mid")));
        s.route("/czbb/equipment/delete", r -> deleteDevice(r.p("token"), r.p("mid")));
        s.route("/czbb/behavior/list", r -> behavior(r.p("token"), r.p("mid"), r.p("startTime")));
        s.route("/czbb/behavior/today", r -> behavior(r.p("token"), r.p("mid"), r.p("startTime")));
        s.route("/czbb/parentControl/list", r -> parentControl(r.p("token"), r.p("mid")));
        s.route("/czbb/banner/list", r -> ok(data.get("banners")));
        s.route("/czbb/label/home", r -> ok(data.get("labels")));
        s.route("/czbb/label/child", r -> ok(albums(r.p("labelId"), r.p("parentId"))));
        s.route("/czbb/album/content", r -> ok(r.p("publisherId").isEmpty() ? songs(r.p("albumId"))
                : lessons(r.p("albumId"), r.p("publisherId"), r.p("gradeId"))));
        s.route("/czbb/learning/subject", r -> ok(data.getAsJsonObject("learning").get("subjects")));
        s.route("/czbb/learning/publisher", r -> ok(data.getAsJsonObject("learning").get("publishers")));
        s.route("/czbb/learning/grade", r -> ok(data.getAsJsonObject("learning").get("grades")));
        s.route("/czbb/favourite/addSong", r -> addFavourite(r.p("token"), "2", r.p("programId")));
        s.route("/czbb/favourite/addAlbum", r -> addFavourite(r.p("token"), "1", r.p("albumId")));
        s.route("/czbb/favourite/delete", r -> deleteFavourite(r.p("token"), r.p("collectionId"), r.p("type")));
        s.route("/czbb/favourite/songs", r -> favourites(r.p("token"), "2"));
        s.route("/czbb/favourite/albums", r -> favourites(r.p("token"), "1"));
        s.route("/czbb/record/push", r -> record(r.p("token"), r));
        s.route("/czbb/record/list", r -> records(r.p("token"), r.p("mid"), r.p("start"), r.p("size")));
        s.route("/czbb/feedback/add", r -> addFeedback(r.p("UserId"), r.p("FBTitle")));
        // 绘本 H5 pages: the page itself runs in the app's JsBridge view
        s.route("/czbb/h5/huiben/dushu.html", r -> "<html><body><h1>绘本读书</h1></body></html>");
        s.route("/czbb/h5/huiben/tinggushi.html", r -> "<html><body><h1>听故事</h1></body></html>");
        // test helpers of the device platform (read by CzbbTest over HTTP)
        s.route("/stand-in/czbb/frames", r -> String.valueOf(netty.frames(Integer.parseInt(r.p("cmd")))));
        s.route("/stand-in/czbb/last", r -> netty.last(Integer.parseInt(r.p("cmd"))));
        s.route("/czbb/callRecord/save", r -> callRecord(r.p("token"), r.p("toId"), r.p("status")));
        s.route("/czbb/monitorRecord/save", r -> callRecord(r.p("token"), r.p("toId"), r.p("status")));
        s.route("/czbb/equipment/listByUserType", r -> userTypes(r.p("token"), r.p("mid")));
        s.route("/stand-in/czbb/video", r -> String.valueOf(netty.video(r.p("mid"), Integer.parseInt(r.p("cmd")))));
        s.route("/stand-in/czbb/wifi", r -> String.valueOf(netty.wifiJoined(r.p("mid"), r.p("code"))));
        s.route("/stand-in/czbb/busy", r -> {
            netty.setBusy(r.p("mid"), Boolean.parseBoolean(r.p("busy")));
            return "ok";
        });
        s.route("/stand-in/czbb/ring", r -> String.valueOf(netty.ringApps(r.p("mid"))));
        s.route("/stand-in/czbb/robotSays", r -> {
            netty.robotSays(r.p("mid"), r.p("text"));
            return "ok";
        });
        s.route("/stand-in/czbb/usage", r -> String.valueOf(netty.usage(r.p("mid"), r.p("package"), r.p("time"))));
        s.route("/stand-in/czbb/drop", r -> String.valueOf(netty.drop()));
        s.route("/stand-in/czbb/hung", r -> {
            netty.setHung(Boolean.parseBoolean(r.p("hung")));
            return "ok";
        });
        s.route("/stand-in/czbb/online", r -> {
            netty.setOnline(r.p("mid"), Boolean.parseBoolean(r.p("online")));
            return "ok";
        });
    }

    synchronized void reset() {
        byMobile.clear();
        byToken.clear();
        records.clear();
        feedback.clear();
        appStatus.clear();
        usage.clear();
        netty.reset();
    }

    static JsonObject ok(Object data) {
        return StandInServer.obj("code", 0, "msg", "ok", "data", data);
    }

    static JsonObject fail(int code, String msg) {
        return StandInServer.obj("code", code, "msg", msg, "data", null);
    }

    synchronized User userOfToken(String token) {
        return byToken.get(token);
    }

    /** True when a user of the platform has this device. */
    synchronized boolean hasDevice(String mid) {
        for (User u : byMobile.values()) {
            if (u.devices.containsKey(mid)) {
                return true;
            }
        }
        return false;
    }

    /** The host app's account (phone and flush token) signs in; every login gets a new token. */
    private synchronized JsonObject login(String mobile, String flushToken) {
        if (flushToken.isEmpty() || server.accounts.userOfPhone(mobile) == null) {
            return fail(1, "用户不存在");
        }
        User u = byMobile.get(mobile);
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(nextUid++);
            u.mobile = PHONE.matcher(mobile).matches() ? mobile : ""; // a number czbb does not take must be bound
            u.name = "用户" + mobile.substring(mobile.length() - 4);
            byMobile.put(mobile, u);
        }
        byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return ok(info(u));
    }

    private JsonObject info(User u) {
        JsonObject device = u.defaultMid == null ? null : u.devices.get(u.defaultMid);
        JsonObject o = StandInServer.obj("uid", u.uid, "token", u.token, "name", u.name, "mobile", u.mobile,
                "headpic", "", "device", device);
        o.add("userType", device == null ? null : device.get("userType"));
        return o;
    }

    /** The user as the mine pages show it (name, bound phone, default device and identity). */
    private synchronized JsonObject userGet(String token) {
        User u = byToken.get(token);
        if (u == null) {
            return fail(401, "未登录");
        }
        JsonObject o = info(u);
        o.add("headPic", o.remove("headpic"));
        return ok(o);
    }

    /** Changes the name and binds a phone number (a mainland or Hong Kong mobile). */
    private synchronized JsonObject userUpdate(String token, String name, String mobile) {
        User u = byToken.get(token);
        if (u == null) {
            return fail(401, "未登录");
        }
        if (!PHONE.matcher(mobile).matches()) {
            return fail(8, "手机号码不正确");
        }
        u.name = name.isEmpty() ? u.name : name;
        u.mobile = mobile;
        return ok(null);
    }

    private synchronized JsonObject logout(String token) {
        User u = byToken.remove(token);
        return u == null ? fail(401, "未登录") : ok(null);
    }

    private synchronized JsonObject addDevice(String token, String mid, String midName, String userType) {
        User u = byToken.get(token);
        if (u == null) {
            return fail(401, "未登录");
        }
        if (mid.isEmpty()) {
            return fail(2, "设备号为空");
        }
        JsonObject type = StandInServer.obj("key", userType.isEmpty() ? "dad" : userType, "desc", "");
        u.devices.put(mid, StandInServer.obj("id", String.valueOf(u.devices.size() + 1), "mid", mid,
                "midName", midName, "userType", type, "modeName", "czbb", "appControlEnable", true));
        if (u.defaultMid == null) {
            u.defaultMid = mid;
        }
        return ok(null);
    }

    private synchronized JsonObject devices(String token) {
        User u = byToken.get(token);
        return u == null ? fail(401, "未登录") : ok(StandInServer.obj("currentPage", 0, "nextPage", 0,
                "list", StandInServer.list(new ArrayList<>(u.devices.values()))));
    }

    private synchronized JsonObject device(String token, String mid) {
        User u = byToken.get(token);
        if (u == null) {
            return fail(401, "未登录");
        }
        return u.devices.containsKey(mid) ? ok(u.devices.get(mid)) : fail(6, "设备未绑定");
    }

    /** The users who share the device, each with his identity on it, in the order they came to czbb; asked by one of them. */
    private synchronized JsonObject deviceUsers(String token, String mid) {
        User me = byToken.get(token);
        if (me == null || !me.devices.containsKey(mid)) {
            return fail(6, "设备未绑定");
        }
        List<User> users = new ArrayList<>();
        for (User u : byMobile.values()) {
            if (u.devices.containsKey(mid)) {
                users.add(u);
            }
        }
        users.sort((a, b) -> Integer.parseInt(a.uid) - Integer.parseInt(b.uid));
        JsonArray out = new JsonArray();
        for (User u : users) {
            JsonObject o = StandInServer.obj("uid", u.uid, "name", u.name, "mobile", u.mobile, "headPic", "");
            o.add("userType", u.devices.get(mid).get("userType"));
            out.add(o);
        }
        return ok(out);
    }

    private synchronized JsonObject setDefault(String token, String mid) {
        User u = byToken.get(token);
        if (u == null || !u.devices.containsKey(mid)) {
            return fail(6, "设备未绑定");
        }
        u.defaultMid = mid;
        return ok(null);
    }

    private synchronized JsonObject deleteDevice(String token, String mid) {
        User u = byToken.get(token);
        if (u == null || u.devices.remove(mid) == null) {
            return fail(6, "设备未绑定");
        }
        if (mid.equals(u.defaultMid)) {
            u.defaultMid = u.devices.isEmpty() ? null : u.devices.keySet().iterator().next();
        }
        return ok(null);
    }

    /** The device's apps (catalogue apps) with their parental switch: status 1 = blocked. */
    private synchronized JsonObject parentControl(String token, String mid) {
        User u = byToken.get(token);
        if (u == null || !u.devices.containsKey(mid)) {
            return fail(6, "设备未绑定");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            Integer status = appStatus.getOrDefault(mid, new HashMap<>()).get(a.get("packageName").getAsString());
            if (status != null) {
                a.addProperty("status", status);
            }
            out.add(a);
        }
        return ok(out);
    }

    /** A device reports that an app was used (150006): one opening of so many seconds, today. */
    synchronized void used(String mid, String packageName, int seconds) {
        usage.add(StandInServer.obj("mid", mid, "packageName", packageName, "duration", seconds,
                "day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    /** App usage of the device since startTime (yyyy-MM-dd): per app its seconds and openings. */
    private synchronized JsonObject behavior(String token, String mid, String startTime) {
        User u = byToken.get(token);
        if (u == null || !u.devices.containsKey(mid)) {
            return fail(6, "设备未绑定");
        }
        Map<String, JsonObject> apps = new LinkedHashMap<>();
        for (JsonObject use : usage) {
            if (use.get("mid").getAsString().equals(mid) && use.get("day").getAsString().compareTo(startTime) >= 0) {
                String pkg = use.get("packageName").getAsString();
                JsonObject a = apps.computeIfAbsent(pkg, k -> StandInServer.obj("packageName", pkg, "duration", 0, "openNum", 0));
                a.addProperty("appName", appName(pkg));
                a.addProperty("duration", a.get("duration").getAsInt() + use.get("duration").getAsInt());
                a.addProperty("openNum", a.get("openNum").getAsInt() + 1);
            }
        }
        return ok(StandInServer.list(apps.values()));
    }

    /** The catalogue name of the app with this package (the package itself if unknown). */
    String appName(String packageName) {
        for (JsonElement e : data.getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("packageName").getAsString().equals(packageName)) {
                return e.getAsJsonObject().get("appName").getAsString();
            }
        }
        return packageName;
    }

    /** The device applied a parental switch (140000): on = allowed (status 0). */
    synchronized void setAppStatus(String mid, String packageName, boolean on) {
        appStatus.computeIfAbsent(mid, k -> new HashMap<>()).put(packageName, on ? 0 : 1);
    }

    /** The albums of a category (label, if given, and parent category) in the catalogue. */
    private JsonArray albums(String labelId, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            boolean anyLabel = labelId.isEmpty() || "0".equals(labelId); // the category grids send no label
            if ((anyLabel || a.get("labelId").getAsString().equals(labelId)) && a.get("parentId").getAsString().equals(parentId)) {
                JsonObject copy = a.deepCopy();
                copy.remove("songs");
                out.add(copy);
            }
        }
        return out;
    }

    private JsonObject album(String albumId) {
        for (JsonElement e : data.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("albumId").getAsString().equals(albumId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray songs(String albumId) {
        JsonObject a = album(albumId);
        return a == null ? new JsonArray() : a.getAsJsonArray("songs");
    }

    /** The lessons of a subject (the learning album id) for one publisher and grade. */
    private JsonArray lessons(String subjectId, String publisherId, String gradeId) {
        for (JsonElement e : data.getAsJsonObject("learning").getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("subjectId").getAsString().equals(subjectId) && l.get("publisherId").getAsString().equals(publisherId)
                    && l.get("gradeId").getAsString().equals(gradeId)) {
                return l.getAsJsonArray("songs");
            }
        }
        return new JsonArray();
    }

    private JsonObject song(String id) {
        for (JsonElement a : data.getAsJsonArray("albums")) {
            for (JsonElement e : a.getAsJsonObject().getAsJsonArray("songs")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** type "1" album, "2" song (as favourite/delete names them). */
    private synchronized JsonObject addFavourite(String token, String type, String id) {
        User u = byToken.get(token);
        JsonObject item = "1".equals(type) ? album(id) : song(id);
        if (u == null) {
            return fail(401, "未登录");
        }
        if (item == null) {
            return fail(3, "内容不存在");
        }
        JsonObject f = item.deepCopy();
        f.remove("songs");
        String collectionId = type + ":" + id;
        f.addProperty("collectionId", collectionId);
        f.addProperty("type", type);
        u.favourites.put(collectionId, f);
        return ok(null);
    }

    private synchronized JsonObject deleteFavourite(String token, String collectionId, String type) {
        User u = byToken.get(token);
        if (u == null) {
            return fail(401, "未登录");
        }
        String key = collectionId.contains(":") ? collectionId : type + ":" + collectionId;
        return u.favourites.remove(key) == null ? fail(4, "未收藏") : ok(null);
    }

    private synchronized JsonObject favourites(String token, String type) {
        User u = byToken.get(token);
        if (u == null) {
            return fail(401, "未登录");
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : u.favourites.values()) {
            if (type.equals(f.get("type").getAsString())) {
                out.add(f);
            }
        }
        return ok(out);
    }

    /** A push of the player: the song becomes the newest play of the device. */
    private synchronized JsonObject record(String token, StandInServer.Request r) {
        if (byToken.get(token) == null) {
            return fail(401, "未登录");
        }
        JsonObject play = StandInServer.obj("id", r.p("contentId"), "albumId", r.p("albumId"), "albumName", r.p("albumName"),
                "programName", r.p("contentName"), "duration", r.p("contentTime"), "channelId", r.p("channelId"),
                "recordTime", r.p("recordTime"));
        JsonObject s = song(r.p("contentId"));
        play.addProperty("contentUrl", s == null ? "" : s.get("contentUrl").getAsString());
        records.computeIfAbsent(r.p("mid"), k -> new ArrayList<>()).add(0, play);
        return ok(null);
    }

    /** One page (start = page index from 0... as sent) of the device's plays. */
    private synchronized JsonObject records(String token, String mid, String start, String size) {
        if (byToken.get(token) == null) {
            return fail(401, "未登录");
        }
        List<JsonObject> all = records.getOrDefault(mid, new ArrayList<>());
        int n = size.isEmpty() ? 8 : Integer.parseInt(size);
        int from = (start.isEmpty() ? 0 : Integer.parseInt(start)) * n;
        return ok(StandInServer.list(all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()))));
    }

    /** The family identities still free on the device (each identity once per device). */
    private synchronized JsonObject userTypes(String token, String mid) {
        if (byToken.get(token) == null) {
            return fail(401, "未登录");
        }
        Map<String, String> free = new LinkedHashMap<>();
        String[] types = {"dad", "爸爸", "mother", "妈妈", "grandpa", "爷爷", "grandma", "奶奶", "grandfather", "外公", "grandmother", "外婆"};
        for (int i = 0; i < types.length; i += 2) {
            free.put(types[i], types[i + 1]);
        }
        for (User u : byMobile.values()) {
            if (u.devices.containsKey(mid)) {
                free.remove(u.devices.get(mid).getAsJsonObject("userType").get("key").getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : free.entrySet()) {
            out.add(StandInServer.obj("userType", StandInServer.obj("key", e.getKey(), "desc", e.getValue())));
        }
        return ok(out);
    }

    /** A call of the user to a device ends with a status (4 offline, 5 busy...). */
    private synchronized JsonObject callRecord(String token, String toId, String status) {
        if (byToken.get(token) == null) {
            return fail(401, "未登录");
        }
        return status.isEmpty() ? fail(7, "状态为空") : ok(null);
    }

    /** Keeps the text with its sender. */
    private synchronized JsonObject addFeedback(String userId, String text) {
        if (text.trim().isEmpty()) {
            return fail(5, "内容为空");
        }
        feedback.add(StandInServer.obj("id", nextId++, "userId", userId, "text", text));
        return ok(null);
    }

    private static JsonObject load() {
        try {
            InputStream in = CzbbApi.class.getResourceAsStream("/stubs/server/czbb.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/resources/stubs/server/czbb.json"));
            }
            try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("czbb.json not found", e);
        }
    }
}
