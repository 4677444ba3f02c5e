/*
 * Stand-in for the community API (gangxiang Configs.API = /gx/api/, images under Configs.IMG =
 * /gx/), its web pages (WebUrl: /gx/web/...) and the picture-book shop page (WebUrl.huiben), written
 * for this project from the app's callers (ApiService and the gangxiang screens, SplashActivity,
 * huibenActivity). Catalogue in community.json beside catalogue.json; users, posts, replies, likes,
 * follows, comments, sign-ups, feedback, read notices and uploaded images are kept in memory.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers are {"success": true|false, "data": ...} with the data fields in the server's own
 * capitalised names (Id, TypeId, ImgUrl, LinkUrl...). Image paths are relative to Configs.IMG,
 * except UserImg, the full avatar URL the app registers.
 * Lists are paged by "Page" (from 0), PAGE items a page.
 */
class CommunityApi {
    static final String API = "/gx/api/";
    static final String SHOP = "/weixinpl/common_shop/jiushop/index.php";
    private static final int PAGE = 10;

    private final StandInServer server;
    private final JsonObject data = load();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> replies = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> signUps = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<String> readNotices = new HashSet<>();
    private int nextId = 1000;

    CommunityApi(StandInServer server) {
        this.server = server;
        reset();
    }

    void register(StandInServer s) {
        // also reached as "/gx/api?op=GetSysAdvert&ID=..." (getSysAdvert1)
        s.route(API + "GetSysAdvert", r -> adverts(r.p("TypeId"), r.p("ID")));
        s.route(API + "Registered", r -> saveUser(r));
        s.route(API + "UpdateUserInfo", r -> saveUser(r));
        s.route(API + "GetUserInfo", r -> answer(true, one(userView(r.p("UserId"), r.p("UserId")))));
        s.route(API + "GetFriendCircleUserInfo", r -> answer(true, one(userView(r.p("FUserId"), r.p("UserId")))));
        s.route(API + "GetTopFriendCircle", r -> feed(r.p("UserId"), p -> p.has("top"), 0));
        s.route(API + "GetFriendCircle", r -> feed(r.p("UserId"), p -> !p.has("top"), page(r)));
        s.route(API + "GetOtherFriendCircle", r -> feed(r.p("UserId"),
                p -> r.p("UserId").equals(p.get("UserId").getAsString()), page(r)));
        s.route(API + "UploadImg", r -> upload(s, r.p("Img")));
        s.route(API + "AddFriendCircle", r -> addPost(r));
        s.route(API + "DELFriendCircle", r -> delete(posts, r.p("FCID"), "删除成功"));
        s.route(API + "XinUpdateFabulous", r -> like(r.p("FCID"), r.p("UserId")));
        s.route(API + "AddUserFollow", r -> follow(r.p("UserId"), r.p("FUserId"), true));
        s.route(API + "QuxiaoGuanZhu", r -> follow(r.p("UserId"), r.p("FUserId"), false));
        s.route(API + "WoUserFollow", r -> follows(r.p("UserId"), true));
        s.route(API + "ToMeUserFollow", r -> follows(r.p("UserId"), false));
        s.route(API + "AddFCReply", r -> addText(replies, r.p("UserId"), "FCId", r.p("FCId"), "ReplyTitle", r.p("ReplyTitle")));
        s.route(API + "GetFCReply", r -> answer(true, texts(replies, "FCId", r.p("FCId"), -1)));
        s.route(API + "DELFCReply", r -> delete(replies, r.p("FCId"), "删除成功"));
        s.route(API + "GetWeiFCReply", r -> answer(true, unreadReplies(r.p("UserId"), false)));
        s.route(API + "UpdateWeiFCReply", r -> answer(true, unreadReplies(r.p("UserId"), true)));
        s.route(API + "GetTopArticleListPage", r -> articles(r.p("TypeId"), page(r)));
        s.route(API + "GetNewComment", r -> answer(true, texts(comments, "NewId", r.p("NewId"), page(r))));
        s.route(API + "AddNewComment", r -> addText(comments, r.p("UserId"), "NewId", r.p("NewId"), "ComTitle", r.p("ComTitle")));
        s.route(API + "DelNewComment", r -> delete(comments, r.p("NCID"), "删除成功"));
        s.route(API + "GetQiActivity", r -> activities(null));
        s.route(API + "GetBoyActivity", r -> activities(r.p("UserId")));
        s.route(API + "GetShowBoyActivity", r -> signUp(r.p("BoyId")));
        s.route(API + "SetBoyActivity", r -> saveSignUp(r, null));
        s.route(API + "UpdateBoyActivity", r -> saveSignUp(r, r.p("id")));
        s.route(API + "GetSourceMater", r -> answer(true, page(data.getAsJsonArray("materials"), page(r))));
        s.route(API + "GetNotice", r -> answer(true, notices()));
        s.route(API + "GetActiveAddress", r -> answer(true, StandInServer.obj("URL", StandInServer.BASE_URL + "/gx/web/activity")));
        s.route(API + "UpdateNotice", r -> readNotice(r.p("id")));
        s.route(API + "NoticeCount", r -> answer(true, one(StandInServer.obj("Total", unreadNotices()))));
        s.route(API + "AddFeedBack", r -> addFeedBack(r.p("UserId"), r.p("FBTitle")));
        s.route(API + "GetFeedBack", r -> answer(true, StandInServer.list(select(feedback, "UserId", r.p("UserId")))));
        s.route("/gx/web/new", r -> page(title(data.getAsJsonArray("articles"), r.p("id"), "Title"), "资讯"));
        s.route("/gx/web/activity", r -> page(title(data.getAsJsonArray("activities"), r.p("id"), "ADesc"), "活动"));
        s.route("/gx/web/agreement", r -> page("小企之家用户协议：请文明发言，不发布违法内容。", "用户协议"));
        s.route(SHOP, r -> page("绘本商城（商户 " + r.p("customer_id") + "）", "绘本商城"));
        // test helper: the community mutes a user (UserStates "1"), who may then not publish
        s.route("/stand-in/gx/mute", r -> {
            user(r.p("UserId")).addProperty("UserStates", "1");
            return "ok";
        });
    }

    synchronized void reset() {
        users.clear();
        posts.clear();
        replies.clear();
        comments.clear();
        signUps.clear();
        feedback.clear();
        likes.clear();
        follows.clear();
        readNotices.clear();
        for (JsonElement e : data.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("UserId").getAsString(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : data.getAsJsonArray("topPosts")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("top", true);
            posts.add(p);
        }
    }

    static JsonObject answer(boolean success, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("data", data);
        return o;
    }

    private static JsonObject answer(boolean success, String message) {
        return answer(success, new com.google.gson.JsonPrimitive(message));
    }

    /** The catalogue's adverts of one type (TypeId) or with one id (request field ID, data field Id). */
    private JsonObject adverts(String typeId, String id) {
        JsonArray data = new JsonArray();
        for (JsonElement e : server.catalogue.getAsJsonArray("adverts")) {
            JsonObject a = e.getAsJsonObject();
            if ((typeId.isEmpty() || typeId.equals(a.get("TypeId").getAsString()))
                    && (id.isEmpty() || id.equals(a.get("Id").getAsString()))) {
                a = a.deepCopy();
                // a link names a page of this server, sent as the full address the web view loads
                if (!a.get("LinkUrl").getAsString().isEmpty()) {
                    a.addProperty("LinkUrl", StandInServer.BASE_URL + "/" + a.get("LinkUrl").getAsString());
                }
                data.add(a);
            }
        }
        return answer(true, data);
    }

    // ---------------------------------------------------------------- users and follows

    /** The community user with this id (the account number); made from the account server's user. */
    private synchronized JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null) {
            AccountApi.User account = null;
            try {
                account = server.accounts.userOfAccount(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                // not an account number
            }
            u = StandInServer.obj("UserId", id, "RealName", "", "UserMobile", account == null ? "" : account.phone,
                    "UserImg", "", "UserStates", "0");
            users.put(id, u);
        }
        return u;
    }

    private synchronized JsonObject saveUser(StandInServer.Request r) {
        JsonObject u = user(r.p("UserId"));
        u.addProperty("RealName", r.p("RealName"));
        u.addProperty("UserImg", r.p("UserImg"));
        if (!r.p("UserName").isEmpty()) {
            u.addProperty("UserMobile", r.p("UserName"));
        }
        return answer(true, "保存成功");
    }

    /** A user as seen by viewer: IsGuan "1" when the viewer follows them. */
    private synchronized JsonObject userView(String id, String viewer) {
        JsonObject u = user(id).deepCopy();
        u.addProperty("IsGuan", follows.contains(viewer + ">" + id) ? "1" : "0");
        return u;
    }

    private synchronized JsonObject follow(String from, String to, boolean on) {
        if (from.equals(to)) {
            return answer(false, "不可以关注自己");
        }
        if (on) {
            follows.add(from + ">" + to);
            return answer(true, "关注成功");
        }
        follows.remove(from + ">" + to);
        return answer(true, "已取消关注");
    }

    /** The users that id follows (mine) or that follow id. */
    private synchronized JsonObject follows(String id, boolean mine) {
        JsonArray out = new JsonArray();
        for (String f : follows) {
            String[] ab = f.split(">");
            if (ab[mine ? 0 : 1].equals(id)) {
                out.add(userView(ab[mine ? 1 : 0], id));
            }
        }
        return answer(true, out);
    }

    // ---------------------------------------------------------------- circle

    private interface Filter {
        boolean test(JsonObject post);
    }

    /** Posts passing the filter, newest first, with author, counts and the viewer's follow state. */
    private synchronized JsonObject feed(String viewer, Filter filter, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject p = posts.get(i);
            if (filter.test(p)) {
                JsonObject v = p.deepCopy();
                JsonObject u = userView(p.get("UserId").getAsString(), viewer);
                for (String k : new String[] {"RealName", "UserMobile", "UserImg", "IsGuan"}) {
                    v.add(k, u.get(k));
                }
                String id = p.get("Id").getAsString();
                v.addProperty("CommentCount", String.valueOf(select(replies, "FCId", id).size()));
                int n = 0;
                for (String l : likes) {
                    n += l.startsWith(id + ">") ? 1 : 0;
                }
                v.addProperty("FabulousCount", String.valueOf(n));
                v.remove("top");
                list.add(v);
            }
        }
        return answer(true, page(StandInServer.list(list), page));
    }

    private synchronized JsonObject addPost(StandInServer.Request r) {
        if ("1".equals(user(r.p("UserId")).get("UserStates").getAsString())) {
            return answer(false, "您已被禁言，不能发布动态");
        }
        if (r.p("FCTitle").isEmpty() && r.p("OneImg").isEmpty()) {
            return answer(false, "内容不能为空");
        }
        posts.add(StandInServer.obj("Id", String.valueOf(nextId++), "UserId", r.p("UserId"), "FCTitle", r.p("FCTitle"),
                "OneImg", r.p("OneImg"), "TwoImg", r.p("TwoImg"), "ThreeImg", r.p("ThreeImg"), "AddDate", now()));
        return answer(true, "发布成功");
    }

    private synchronized JsonObject like(String post, String userId) {
        if (!likes.add(post + ">" + userId)) {
            return answer(false, "您已经点过赞了");
        }
        return answer(true, "点赞成功");
    }

    /** Replies to id's posts by others that id has not read; read=true marks them read. */
    private synchronized JsonArray unreadReplies(String id, boolean read) {
        JsonArray out = new JsonArray();
        for (JsonObject reply : replies) {
            JsonObject post = find(posts, reply.get("FCId").getAsString());
            if (post != null && id.equals(post.get("UserId").getAsString())
                    && !id.equals(reply.get("UserId").getAsString()) && !reply.has("read")) {
                if (read) {
                    reply.addProperty("read", true);
                } else {
                    out.add(withAuthor(reply));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- replies and article comments

    private synchronized JsonObject addText(List<JsonObject> into, String userId, String key, String of,
                                            String field, String text) {
        if (text.trim().isEmpty()) {
            return answer(false, "内容不能为空");
        }
        if ("1".equals(user(userId).get("UserStates").getAsString())) {
            return answer(false, "您已被禁言");
        }
        into.add(StandInServer.obj("Id", String.valueOf(nextId++), "UserId", userId, key, of, field, text,
                "AddDate", now()));
        return answer(true, "评论成功");
    }

    /** The texts about one post or article, oldest first, with their authors; page -1: all. */
    private synchronized JsonArray texts(List<JsonObject> from, String key, String of, int page) {
        JsonArray out = new JsonArray();
        for (JsonObject t : select(from, key, of)) {
            out.add(withAuthor(t));
        }
        return page < 0 ? out : page(out, page);
    }

    private JsonObject withAuthor(JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject u = user(t.get("UserId").getAsString());
        v.addProperty("RealName", u.get("RealName").getAsString().isEmpty()
                ? u.get("UserMobile").getAsString() : u.get("RealName").getAsString());
        v.add("UserImg", u.get("UserImg"));
        v.remove("read");
        return v;
    }

    private synchronized JsonObject articles(String typeId, int page) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (typeId.equals(a.get("TypeId").getAsString())) {
                JsonObject v = a.deepCopy();
                v.addProperty("RowNumber", String.valueOf(select(comments, "NewId", a.get("Id").getAsString()).size()));
                out.add(v);
            }
        }
        return answer(true, page(out, page));
    }

    // ---------------------------------------------------------------- activities and sign-ups

    /** All activities with their sign-up count, or (userId given) those the user signed up for. */
    private synchronized JsonObject activities(String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            List<JsonObject> boys = select(signUps, "AId", a.get("Id").getAsString());
            a.addProperty("Total", String.valueOf(boys.size()));
            a.remove("ADesc");
            for (JsonObject b : boys) {
                if (userId != null && userId.equals(b.get("UserId").getAsString())) {
                    a.add("BoyId", b.get("Id"));
                }
            }
            if (userId == null || a.has("BoyId")) {
                out.add(a);
            }
        }
        return answer(true, out);
    }

    private synchronized JsonObject signUp(String id) {
        JsonObject b = find(signUps, id);
        return b == null ? answer(false, "报名信息不存在") : answer(true, b);
    }

    private synchronized JsonObject saveSignUp(StandInServer.Request r, String id) {
        JsonObject b;
        if (id == null) {
            for (JsonObject old : select(signUps, "AId", r.p("AId"))) {
                if (old.get("UserId").getAsString().equals(r.p("UserId"))) {
                    return answer(false, "您已经报过名了");
                }
            }
            b = StandInServer.obj("Id", String.valueOf(nextId++));
            signUps.add(b);
        } else if ((b = find(signUps, id)) == null) {
            return answer(false, "报名信息不存在");
        }
        for (Map.Entry<String, String> f : r.params.entrySet()) {
            if (!f.getKey().equals("id")) {
                b.addProperty(f.getKey(), f.getValue());
            }
        }
        return answer(true, id == null ? "报名成功" : "修改成功");
    }

    // ---------------------------------------------------------------- notices and feedback

    private synchronized JsonArray notices() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("IsStates", readNotices.contains(n.get("Id").getAsString()) ? "1" : "0");
            out.add(n);
        }
        return out;
    }

    private synchronized JsonObject readNotice(String id) {
        readNotices.add(id);
        return answer(true, "ok");
    }

    private synchronized String unreadNotices() {
        return String.valueOf(data.getAsJsonArray("notices").size() - readNotices.size());
    }

    private synchronized JsonObject addFeedBack(String userId, String text) {
        if (text.trim().isEmpty()) {
            return answer(false, "内容不能为空");
        }
        feedback.add(StandInServer.obj("UserId", userId, "FBTitle", text, "ReBack", ""));
        return answer(true, "提交成功");
    }

    // ---------------------------------------------------------------- images, pages, helpers

    /** Keeps an uploaded picture (base64) and serves it back under Configs.IMG + the returned name. */
    private JsonObject upload(StandInServer s, String base64) {
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        String name;
        synchronized (this) {
            name = "upload/" + nextId++ + ".png";
        }
        s.route("/gx/" + name, r -> bytes);
        return answer(true, StandInServer.obj("Img", name));
    }

    private static String page(String body, String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
                + "</body></html>";
    }

    private static String title(JsonArray from, String id, String field) {
        for (JsonElement e : from) {
            if (id.equals(e.getAsJsonObject().get("Id").getAsString())) {
                return e.getAsJsonObject().get(field).getAsString();
            }
        }
        return "";
    }

    private static int page(StandInServer.Request r) {
        return r.p("Page").isEmpty() ? 0 : Integer.parseInt(r.p("Page"));
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * PAGE; i < all.size() && i < (page + 1) * PAGE; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static List<JsonObject> select(List<JsonObject> from, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : from) {
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> from, String id) {
        List<JsonObject> found = select(from, "Id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private synchronized JsonObject delete(List<JsonObject> from, String id, String message) {
        JsonObject o = find(from, id);
        if (o == null) {
            return answer(false, "已删除");
        }
        from.remove(o);
        return answer(true, message);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonObject load() {
        try {
            InputStream in = CommunityApi.class.getResourceAsStream("/stubs/server/community.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/resources/stubs/server/community.json"));
            }
            try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("community data not found", e);
        }
    }
}
