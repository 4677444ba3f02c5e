/*
 * Stand-in for the back ends of the app's me tab, written for this project from the app's callers
 * (KarUserManager, KarChildManager, KarVersionManager, UniOTAManager/UpdateAgentUtils, MeHelpFragment,
 * VersionIntroduceFragment, MeRecentFragment): profile update and avatar, children and their tags, the
 * robot's play history, the help functions, the app's version notes, the about/help web page and the
 * OTA check with its file (favourites are AudioApi's). Data in
 * stubs/server/resources/stubs/server/me.json (tags, functions, version notes).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Story-machine answers carry "errorCode" (0 = success) and the data under "result"; the profile
 * update answers "err" as KarUserManager.setUserInfo reads it. The OTA check answers
 * {"returncode": 1|0, version, downloadurl, releasenote, filesize, md5}.
 */
public class MeApi {
    static final String AVATAR = "/v1/user/login/avatar";

    private final StandInServer server;
    private final JsonObject data;
    /** karAccount -> children ({childID, name, gender, birthday, tag}). */
    private final Map<String, List<JsonObject>> children = new HashMap<>();
    /** Uploaded pictures by name (user-ka / child-id), served under /img/me/. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** Builds offered by the OTA check: versionCode, name, note and the file. */
    private final List<JsonObject> builds = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** What each robot played, the latest first: {id, name, index, durationTime, artist, dataSource, imgUrl}. */
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    private int nextChild = 1;

    MeApi(StandInServer server) {
        this.server = server;
        try (InputStreamReader in = new InputStreamReader(
                MeApi.class.getResourceAsStream("/stubs/server/me.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("me.json not found", e);
        }
    }

    void register(StandInServer s) {
        s.route("/user/login/updateui", r -> updateUserInfo(JsonParser.parseString(r.p("userInfo")).getAsJsonObject()));
        StandInServer.Handler other = s.routeOf(AVATAR); // the device avatar (type 2) stays with its owner
        s.route(AVATAR, r -> avatar(r, other));
        s.route("/v1/child/add", r -> saveChild(JsonParser.parseString(r.p("childInfo")).getAsJsonObject(), true));
        s.route("/v1/child/update", r -> saveChild(JsonParser.parseString(r.p("childInfo")).getAsJsonObject(), false));
        s.route("/v1/child/delete", r -> deleteChild(r.p("ka"), r.p("childID")));
        s.route("/v1/child/query", r -> ok(StandInServer.list(childrenOf(r.p("ka")))));
        s.route("/v1/child/tag/query", r -> ok(page(data.getAsJsonArray("childTags"), r.p("pageSize"), r.p("pageIndex"))));
        s.route("/v2/tb/playlist/query", r -> ok(page(historyOf(r.p("udid")), r.p("pageSize"),
                String.valueOf(num(r.p("pageNo"), 0) + 1))));            // pages from 0
        // the robot reports a track it played (also from its own buttons)
        s.route("/stand-in/device/played", r -> {
            played(r.p("udid"), StandInServer.obj("id", Long.parseLong(r.p("id")), "name", r.p("name"), "artist", r.p("artist")));
            return "ok";
        });
        s.route("/v1/user/help/query/all", r -> ok(functions(r.p("pageSize"), r.p("pageIndex"))));
        s.route("/v1/user/help/query/specific", r -> function(r.p("featureID")));
        s.route("/v1/app/version/query/all", r -> ok(versions()));
        s.route("/v1/app/version/query/specific", r -> versionNote(r.p("versionID")));
        s.route("/page/user/about/", r -> PAGE);
        s.route("/ota/check", r -> check(r.p("version")));
        s.route("/stand-in/ota/publish", r -> publish(Integer.parseInt(r.p("version")), r.p("name"), r.p("note")));
    }

    synchronized void reset() {
        children.clear();
        history.clear();
        pictures.clear();
        builds.clear();
        files.clear();
    }

    /** Offers a new build of the app through the OTA check (test helper, any class loader). */
    public static void publishAppVersion(int versionCode, String name, String note) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + "/stand-in/ota/publish?version="
                + versionCode + "&name=" + StandInServer.enc(name) + "&note=" + StandInServer.enc(note)).openConnection();
        c.getInputStream().close();
    }

    private static JsonObject ok(JsonElement result) {
        return StandInServer.obj("errorCode", 0, "result", result);
    }

    private static JsonObject error(int code) {
        return StandInServer.obj("errorCode", code);
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int dflt) {
        return s.matches("\\d+") ? Integer.parseInt(s) : dflt;
    }

    private static JsonArray page(JsonArray all, String pageSize, String pageIndex) {
        int size = num(pageSize, all.size());
        int from = (num(pageIndex, 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- profile

    private JsonObject updateUserInfo(JsonObject in) {
        AccountApi.User u = server.accounts.userOfAccessToken(s(in, "token"));
        if (u == null || !String.valueOf(u.karAccount).equals(s(in, "karAccount"))) {
            return StandInServer.obj("err", 4003);
        }
        synchronized (server.accounts) {
            for (String f : new String[] {"nickName", "birthday", "gender", "eduBackground"}) {
                if (in.has(f) && !in.get(f).isJsonNull()) {
                    u.info.addProperty(f, in.get(f).getAsString());
                }
            }
        }
        return StandInServer.obj("err", 0);
    }

    /** Multipart form: id (karAccount or childID), type (1 user, 3 child), the picture under "file". */
    private Object avatar(StandInServer.Request r, StandInServer.Handler other) throws Exception {
        String type = part(r.raw, "type");
        if (!"1".equals(type) && !"3".equals(type)) {
            return other == null ? error(3013) : other.handle(r);
        }
        String id = part(r.raw, "id");
        byte[] file = partBytes(r.raw, "file");
        if (file == null || file.length == 0) {
            return error(3013);
        }
        synchronized (this) {
            if ("3".equals(type) ? childById(id) == null : server.accounts.userOfAccount(num(id, -1)) == null) {
                return error(3013);
            }
            String name = ("1".equals(type) ? "user-" : "child-") + id + "-" + Integer.toHexString(java.util.Arrays.hashCode(file));
            pictures.put(name, file);
            server.route("/img/me/" + name, q -> picture(name));
            if ("1".equals(type)) {
                synchronized (server.accounts) {
                    server.accounts.userOfAccount(num(id, -1)).info.addProperty("avatarURL", StandInServer.BASE_URL + "/img/me/" + name);
                }
            } else {
                childById(id).addProperty("avatar", StandInServer.BASE_URL + "/img/me/" + name);
            }
        }
        return StandInServer.obj("errorCode", 0);
    }

    private synchronized byte[] picture(String name) {
        return pictures.get(name);
    }

    private static String part(byte[] raw, String name) {
        byte[] b = partBytes(raw, name);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** One part of a multipart/form-data body by its name, or null. */
    private static byte[] partBytes(byte[] raw, String name) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        int eol = body.indexOf("\r\n");
        int at = body.indexOf("name=\"" + name + "\"");
        if (eol < 0 || at < 0) {
            return null;
        }
        int head = body.indexOf("\r\n\r\n", at);
        int end = body.indexOf("\r\n" + body.substring(0, eol), head);
        return head < 0 || end < 0 ? null : body.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- children

    private synchronized List<JsonObject> childrenOf(String ka) {
        return children.computeIfAbsent(ka, k -> new ArrayList<>());
    }

    private synchronized JsonObject childById(String id) {
        for (List<JsonObject> list : children.values()) {
            for (JsonObject c : list) {
                if (s(c, "childID").equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    private synchronized JsonObject saveChild(JsonObject in, boolean add) {
        String ka = s(in, "ka");
        if (server.accounts.userOfAccount(num(ka, -1)) == null || s(in, "name").isEmpty()) {
            return error(3013);
        }
        JsonObject c;
        if (add) {
            c = StandInServer.obj("childID", String.valueOf(nextChild++));
            childrenOf(ka).add(c);
        } else {
            c = childById(s(in, "childID"));
            if (c == null || !childrenOf(ka).contains(c)) {
                return error(3013);
            }
        }
        for (String f : new String[] {"name", "gender", "birthday", "tag"}) {
            c.addProperty(f, s(in, f));
        }
        return StandInServer.obj("errorCode", 0);
    }

    private synchronized JsonObject deleteChild(String ka, String childID) {
        JsonObject c = childById(childID);
        return c != null && childrenOf(ka).remove(c) ? StandInServer.obj("errorCode", 0) : error(3013);
    }

    // ---------------------------------------------------------------- play history (kept per robot)

    /** Notes a track the robot played, as it reports it (/stand-in/device/played). */
    synchronized void played(String udid, JsonObject audio) {
        List<JsonObject> list = history.computeIfAbsent(udid, k -> new ArrayList<>());
        list.removeIf(a -> a.get("id").equals(audio.get("id")));
        list.add(0, audio);
    }

    synchronized JsonArray historyOf(String udid) {
        JsonArray out = new JsonArray();
        List<JsonObject> list = history.containsKey(udid) ? history.get(udid) : new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject a = list.get(i).deepCopy();
            a.addProperty("index", i);
            out.add(a);
        }
        return out;
    }

    // ---------------------------------------------------------------- help and versions

    private JsonArray functions(String pageSize, String pageIndex) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(data.getAsJsonArray("functions"), pageSize, pageIndex)) {
            JsonObject f = e.getAsJsonObject();
            out.add(StandInServer.obj("featureID", f.get("featureID"), "name", s(f, "name"),
                    "url", StandInServer.BASE_URL + s(f, "url")));
        }
        return out;
    }

    private JsonObject function(String featureID) {
        for (JsonElement e : data.getAsJsonArray("functions")) {
            JsonObject f = e.getAsJsonObject();
            if (s(f, "featureID").equals(featureID)) {
                return ok(StandInServer.obj("content", s(f, "content"), "example", s(f, "example")));
            }
        }
        return error(3013);
    }

    private JsonArray versions() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            out.add(StandInServer.obj("versionID", v.get("versionID"), "versionName", s(v, "versionName"),
                    "updateTime", s(v, "updateTime")));
        }
        return out;
    }

    private JsonObject versionNote(String versionID) {
        for (JsonElement e : data.getAsJsonArray("versions")) {
            if (s(e.getAsJsonObject(), "versionID").equals(versionID)) {
                return ok(e.getAsJsonObject().get("content"));
            }
        }
        return error(3013);
    }

    /** The help and version-notes page; the app hands it the data through $RenderSkills etc. */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>全部功能</title></head>"
            + "<body><div id=\"app\"></div><script>"
            + "function show(t,h){document.title=t;document.getElementById('app').innerHTML=h;}"
            + "function $RenderSkills(list){show('全部功能',list.map(function(f){return '<p onclick=\"versionWeb.onClickHelpTag(\\''"
            + "+f.featureID+'\\')\">'+f.name+'</p>';}).join(''));}"
            + "function $RenderSkillIntroduce(d){show('功能介绍',d.map(function(x){return '<h3>'+x.title+'</h3><p>'+x.contents.join('</p><p>')+'</p>';}).join(''));}"
            + "function $RenderVersions(list){show('版本介绍',list.map(function(v){return '<p>'+v.versionName+' '+v.updateTime+'</p>';}).join(''));}"
            + "function $RenderVersionIntroduce(d){show('版本介绍','<h3>'+d.title+'</h3><p>'+d.contents.join('</p><p>')+'</p>');}"
            + "</script></body></html>";

    // ---------------------------------------------------------------- OTA

    private synchronized JsonObject check(String installed) throws Exception {
        JsonObject newest = null;
        for (JsonObject b : builds) {
            if (b.get("versionCode").getAsInt() > num(installed, 0)
                    && (newest == null || b.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                newest = b;
            }
        }
        if (newest == null) {
            return StandInServer.obj("returncode", 0);
        }
        String name = s(newest, "version");
        byte[] file = files.get(name);
        StringBuilder md5 = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(file)) {
            md5.append(String.format("%02x", x & 0xff));
        }
        return StandInServer.obj("returncode", 1, "version", name, "releasenote", s(newest, "releasenote"),
                "downloadurl", StandInServer.BASE_URL + "/ota/file/" + name + "-KAR.apk", "filesize", file.length,
                "md5", md5.toString());
    }

    private synchronized String publish(int versionCode, String name, String note) {
        builds.add(StandInServer.obj("versionCode", versionCode, "version", name, "releasenote", note));
        // the build's file: a plain archive standing for the package (the app checks size, md5, signature)
        byte[] file = new byte[64 * 1024];
        new java.util.Random(versionCode).nextBytes(file);
        files.put(name, file);
        server.route("/ota/file/" + name + "-KAR.apk", r -> fileOf(name));
        return "ok";
    }

    private synchronized byte[] fileOf(String name) {
        return files.get(name);
    }
}
