/*
 * Stand-in for the story-machine content/device/user API (KarConstants.SERVER_DOMAIN), written for
 * this project from the app's callers (UniKarAccountManagerImpl, KarUserManager,
 * UniKarDeviceManagerImpl, UniKarMusicSkillManagerImpl, MqttMsgHelper). Kar account, user info,
 * device binding (bind3 with the code a plain device shows), bound devices with their base, detail
 * and status info, the registration of phones on the push channel, and the home page's catalogue
 * (banners, categories, albums of a category, sections) from catalogue.json.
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
        PlainDevice plain;
    }

    private final StandInServer server;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** karAccount -> udids bound to it, in binding order. */
    private final Map<Integer, List<String>> bindings = new HashMap<>();
    /** MQTT clientId of a registered phone -> its karAccount. */
    private final Map<String, Integer> appClients = new LinkedHashMap<>();
    private int nextDevice = 1;
    /** The home page's sections when taken off the catalogue's (the content team may clear them). */
    private JsonArray sections;

    KarApi(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer s) {
        s.route("/user/login/getka", r -> karAccount(r.p("accessTk")));
        s.route("/user/login/getui", r -> userInfo(r.p("karAccount"), r.p("tk")));
        s.route("/user/qbind", r -> boundDevices(r.p("karAccount")));
        s.route("/v1/user/login/showDeviceInfo", r -> deviceInfo(r.p("target"), true));
        s.route("/v1/user/login/getdi", r -> deviceInfo(r.p("target"), false));
        s.route("/v1/user/login/qDeviceStatus", r -> deviceStatus(r.p("target")));
        s.route("/user/bind3", r -> bind(r.p("karAccount"), r.p("idenCode"), r.p("token")));
        s.route("/mqtt/register", r -> registerPush(r.json().getAsJsonObject()));
        s.route("/v2/content/queryTagList", r -> tagList(r.p("type"), r.p("category")));
        s.route("/v2/content/querySections", r -> querySections());
        s.route("/page/parents.html", r -> "<html><body><h1>亲子课堂</h1><p>" + server.catalogue.get("banners")
                .getAsJsonArray().size() + " banners today</p></body></html>");
        s.route("/stand-in/sections/clear", r -> {
            synchronized (this) {
                sections = new JsonArray();
            }
            return "ok";
        });
        // test helpers: a new plain device bound to a registered user; a state change of a device
        s.route("/stand-in/bind", r -> bindNewDevice(r.p("phone")));
        s.route("/stand-in/device/state", r -> {
            device(r.p("udid")).plain.setState(Integer.parseInt(r.p("online")), Integer.parseInt(r.p("playing")));
            return "ok";
        });
    }

    synchronized void reset() {
        for (Device d : devices.values()) {
            d.plain.disconnect();
        }
        devices.clear();
        bindings.clear();
        appClients.clear();
        sections = null;
    }

    /**
     * The recommended search words (feature 7 of /v1/device/query) from the catalogue; the other
     * features stay with the handler registered before (DeviceApi's).
     */
    void wrapDeviceQuery(StandInServer s) {
        StandInServer.Handler other = s.routeOf("/v1/device/query");
        s.route("/v1/device/query", r -> "7".equals(r.p("featureID")) && device(r.p("udid")) != null
                ? StandInServer.obj("errorCode", 0, "result", server.catalogue.get("recommendWords"))
                : other.handle(r));
    }

    /** A catalogue picture name ("img/x.png") as the address the app loads it from. */
    private static String url(JsonElement relative) {
        return StandInServer.BASE_URL + "/" + relative.getAsString();
    }

    /** Banners, categories, or the albums of one category, as tag contents. */
    private JsonObject tagList(String type, String category) {
        JsonArray result = new JsonArray();
        JsonObject c = server.catalogue;
        if (type.equals("banner") || type.equals("category")) {
            int position = 1;
            for (JsonElement e : c.getAsJsonArray(type.equals("banner") ? "banners" : "categories")) {
                JsonObject tag = e.getAsJsonObject().deepCopy();
                tag.addProperty("uri", url(tag.get("uri")));
                tag.addProperty("type", type);
                tag.addProperty("position", position++);
                if (!tag.has("depth")) {
                    tag.addProperty("depth", 1);
                }
                if (tag.has("webUri") && !tag.get("webUri").getAsString().isEmpty()) {
                    tag.addProperty("webUri", url(tag.get("webUri")));
                }
                result.add(tag);
            }
        } else if (type.equals("subCategory")) {
            for (JsonElement e : c.getAsJsonArray("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("category").getAsString().equals(category)) {
                    JsonObject tag = albumTag(album, result.size() + 1);
                    tag.addProperty("parentName", category);
                    tag.addProperty("type", "album");
                    result.add(tag);
                }
            }
        }
        return StandInServer.obj("errorCode", 0, "result", result);
    }

    private static JsonObject albumTag(JsonObject album, int position) {
        return StandInServer.obj("name", album.get("name").getAsString(), "displayName", album.get("name").getAsString(),
                "depth", 1, "position", position, "albumId", album.get("albumId").getAsLong(),
                "uri", url(album.get("uri")), "squareUri", url(album.get("squareUri")));
    }

    /** The home page's sections with their tags. */
    private synchronized JsonObject querySections() {
        JsonArray result = new JsonArray();
        for (JsonElement e : sections != null ? sections : server.catalogue.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            section.add("list", sectionTags(section));
            section.remove("albums");
            section.remove("categories");
            result.add(section);
        }
        return StandInServer.obj("errorCode", 0, "result", result);
    }

    /** The tags of the home page's section of this name (none if there is no such section). */
    synchronized JsonArray sectionTags(String name) {
        for (JsonElement e : sections != null ? sections : server.catalogue.getAsJsonArray("sections")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return sectionTags(e.getAsJsonObject());
            }
        }
        return new JsonArray();
    }

    /** A section's albums (depth 1: album detail) or categories (depth 2: album list), in its order. */
    private JsonArray sectionTags(JsonObject section) {
        boolean albums = section.has("albums");
        JsonArray list = new JsonArray();
        for (JsonElement id : section.getAsJsonArray(albums ? "albums" : "categories")) {
            for (JsonElement e : server.catalogue.getAsJsonArray(albums ? "albums" : "categories")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get(albums ? "albumId" : "name").equals(id)) {
                    continue;
                }
                list.add(albums ? albumTag(o, list.size() + 1) : StandInServer.obj("name", o.get("name").getAsString(),
                        "depth", 2, "position", list.size() + 1, "uri", url(o.get("uri")), "squareUri", ""));
            }
        }
        return list;
    }


    synchronized Device device(String udid) {
        return devices.get(udid);
    }

    /** A new robot, switched on and connected to the broker, showing a four-digit bind code. */
    Device newDevice() {
        Device d = new Device();
        synchronized (this) {
            int n = nextDevice++;
            d.udid = String.format("KAR%08d", n);
            d.dAppkey = "kar-device-appkey";
            d.plain = new PlainDevice(this, d.udid, String.format("%04d", 1000 + n % 9000));
            d.base = StandInServer.obj("udid", d.udid, "online", 1, "batPer", "80%", "imgVer", "1.0.0",
                    "appVer", "1.0.0", "sdCard", "1", "sleepIdleTime", "0", "shutdownTime", "0",
                    "ttsPronouncePersonId", "", "ttsPronouncePersonName", "", "playMode", "0");
            d.detail = StandInServer.obj("udid", d.udid, "nickName", "小企" + n, "bbName", "宝宝",
                    "gender", "", "birthday", "", "avatarURL", StandInServer.BASE_URL + "/img/device-" + n + ".png");
            devices.put(d.udid, d);
        }
        d.plain.connect();
        return d;
    }

    private String bindNewDevice(String phone) {
        AccountApi.User u = server.accounts.userOfPhone(phone);
        if (u == null) {
            return "";
        }
        Device d = newDevice();
        bind(u, d.plain.bindCode);
        return d.udid;
    }

    /** bind3: binds the device showing this code to the account whose token this is. */
    private JsonObject bind(String karAccount, String code, String token) {
        AccountApi.User u = server.accounts.userOfAccessToken(token);
        if (u == null || !String.valueOf(u.karAccount).equals(karAccount)) {
            return StandInServer.obj("err", 4003, "msg", "登录已失效");
        }
        return bind(u, code);
    }

    synchronized JsonObject bind(AccountApi.User u, String code) {
        for (Device d : devices.values()) {
            if (d.plain.bindCode.equals(code)) {
                List<String> udids = bindings.computeIfAbsent(u.karAccount, k -> new ArrayList<>());
                boolean bound = udids.contains(d.udid);
                if (!bound) {
                    udids.add(d.udid);
                }
                return StandInServer.obj("err", bound ? 3012 : 0, "msg", bound ? "设备已绑定" : "绑定成功",
                        "udid", d.udid, "appKey", d.dAppkey);
            }
        }
        return StandInServer.obj("err", 3003, "msg", "绑定码错误");
    }

    /** The MQTT clientIds of the phones whose users have this device bound. */
    synchronized List<String> appClientsOf(String udid) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Integer> e : appClients.entrySet()) {
            List<String> udids = bindings.get(e.getValue());
            if (udids != null && udids.contains(udid)) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    /** 消息中心注册: a phone with a valid token gets the broker's address and its own clientId. */
    private synchronized JsonObject registerPush(JsonObject param) {
        JsonElement token = param.get("token");
        AccountApi.User u = token == null || token.isJsonNull() ? null : server.accounts.userOfAccessToken(token.getAsString());
        if (u == null) {
            return error(4003);
        }
        String clientId = "app-" + u.karAccount + "-" + (appClients.size() + 1);
        appClients.put(clientId, u.karAccount);
        JsonObject connection = StandInServer.obj("protocol", "tcp", "ip", StandInServer.HOST,
                "port", StandInServer.MQTT_PORT, "username", clientId, "password", "");
        return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("connection", connection, "clientId", clientId));
    }

    /** Online and playing state of the devices named in "target". */
    private synchronized JsonObject deviceStatus(String target) {
        List<JsonElement> result = new ArrayList<>();
        for (Device d : devicesOf(target)) {
            result.add(StandInServer.obj("udid", d.udid, "online", d.plain.online, "playing", d.plain.playing));
        }
        return StandInServer.obj("errorCode", 0, "result", StandInServer.list(result));
    }

    private List<Device> devicesOf(String target) {
        List<Device> result = new ArrayList<>();
        if (!target.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(target).getAsJsonArray()) {
                JsonElement udid = e.getAsJsonObject().get("udid");
                Device d = udid == null || udid.isJsonNull() ? null : devices.get(udid.getAsString());
                if (d != null) {
                    result.add(d);
                }
            }
        }
        return result;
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
        for (Device d : devicesOf(target)) {
            if (base) {
                d.base.addProperty("online", d.plain.online);
            }
            result.add(base ? d.base : d.detail);
        }
        return StandInServer.obj("errorCode", 0, "result", StandInServer.list(result));
    }

    /** Removes the device from the account's bindings; false if it was not bound to it. */
    synchronized boolean unbind(int karAccount, String udid) {
        List<String> udids = bindings.get(karAccount);
        return udids != null && udids.remove(udid);
    }

    /** The accounts that have the device bound, in account order. */
    synchronized List<Integer> usersOf(String udid) {
        List<Integer> accounts = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> e : bindings.entrySet()) {
            if (e.getValue().contains(udid)) {
                accounts.add(e.getKey());
            }
        }
        return accounts;
    }

    /** The device reports a message to the phones of its users. */
    void notifyUsers(String udid, JsonElement message) {
        Device d = device(udid);
        for (String clientId : appClientsOf(udid)) {
            d.plain.publish(clientId, message);
        }
    }
}
