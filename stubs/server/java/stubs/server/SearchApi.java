/*
 * Stand-in for the story-machine content API's search side (KarConstants.SERVER_DOMAIN), written for
 * this project from the app's callers (KarAudioManager, KarAlbumManager): hot words (the most searched
 * keywords, then the catalogue's categories), audio and album search over the catalogue and
 * audio.json by keyword, and each story machine's (ka) history of searched keywords.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class SearchApi {
    private static final int HISTORY_FIRST_PAGE = 5;
    private final StandInServer server;
    /** albumId -> tracks. */
    private final JsonObject tracks = load("audio.json").getAsJsonObject("tracks");
    /** ka -> searched keywords, latest first. */
    private final Map<String, LinkedList<String>> history = new HashMap<>();
    /** Ximalaya's categories and albums (ximalaya.json); a track's audioId is album id * 100 + number. */
    private final JsonObject xmly = load("ximalaya.json");
    /** GeLing's grades, phases, subjects, versions, semesters and books (geling.json). */
    private final JsonObject geling = load("geling.json");
    /** keyword -> times searched. */
    private final Map<String, Integer> counts = new HashMap<>();

    SearchApi(StandInServer server) {
        this.server = server;
    }

    /** At the end of the constructor: wraps /stand-in/reset. */
    void register(StandInServer s) {
        StandInServer.Handler reset = s.routeOf("/stand-in/reset");
        s.route("/stand-in/reset", r -> {
            synchronized (this) {
                history.clear();
                counts.clear();
            }
            return reset.handle(r);
        });
        s.route("/v1/hotword/findTop", r -> {
            int count = JsonParser.parseString(r.p("reportJsonStr")).getAsJsonObject()
                    .getAsJsonObject("data").get("count").getAsInt();
            return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("data", hotWords(count)));
        });
        s.route("/v1/content/search", r -> {
            String keyword = r.p("keyword").trim();
            if (keyword.isEmpty()) {
                return StandInServer.obj("errorCode", 3001);
            }
            remember(r.p("ka"), keyword, "1".equals(r.p("pageIndex")));
            JsonArray hits = "album".equals(r.p("type")) ? albums(keyword) : audios(keyword);
            return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("result",
                    page(hits, Integer.parseInt(r.p("pageIndex")), Integer.parseInt(r.p("pageSize")))));
        });
        s.route("/v1/content/search/query", r -> {
            JsonArray words = new JsonArray();
            synchronized (this) {
                for (String w : historyOf(r.p("ka"))) {
                    words.add(w);
                }
            }
            // page 1 is the latest pageSize words; later pages go on after the first five (the search
            // screen's first page), pageSize words at most
            int size = Integer.parseInt(r.p("pageSize"));
            int from = "1".equals(r.p("pageIndex")) ? 0 : HISTORY_FIRST_PAGE;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(words.size(), from + size); i++) {
                page.add(words.get(i));
            }
            return StandInServer.obj("errorCode", 0, "result", page);
        });
        s.route("/v1/content/search/delete", r -> {
            synchronized (this) {
                if ("true".equals(r.p("clear"))) {
                    historyOf(r.p("ka")).clear();
                } else if (!historyOf(r.p("ka")).remove(r.p("keyword"))) {
                    return StandInServer.obj("errorCode", 3002);
                }
            }
            return StandInServer.obj("errorCode", 0);
        });
        registerXimalaya(s);
        registerGeLing(s);
    }

    /** GeLing (source 2): the filters' values, books by phase/subject/grade/version/semester, a book's audio. */
    private void registerGeLing(StandInServer s) {
        s.route("/v1/content/gl/defaultInfo", r -> StandInServer.obj("errorCode", 0, "result", StandInServer.obj(
                "grade", geling.get("grade"), "phase", geling.get("phase"), "subject", geling.get("subject"))));
        s.route("/v1/content/gl/books", r -> {
            JsonArray books = new JsonArray();
            java.util.Set<String> versions = new java.util.HashSet<>();
            java.util.Set<String> semesters = new java.util.HashSet<>();
            for (JsonElement e : geling.getAsJsonArray("books")) {
                JsonObject b = e.getAsJsonObject();
                if (!same(b, r, "phaseId") || !same(b, r, "subjectId") || !same(b, r, "gradeId")) {
                    continue;
                }
                versions.add(b.get("versionId").getAsString());
                semesters.add(b.get("semesterId").getAsString());
                // an empty version or semester 0 means any
                if ((r.p("versionId").isEmpty() || same(b, r, "versionId"))
                        && ("0".equals(r.p("semesterId")) || same(b, r, "semesterId"))) {
                    books.add(StandInServer.obj("bookId", b.get("bookId").getAsInt(), "bookName", b.get("bookName").getAsString(),
                            "coverImg", StandInServer.BASE_URL + "/" + b.get("cover").getAsString(),
                            "versionId", b.get("versionId").getAsInt(), "semesterId", b.get("semesterId").getAsInt()));
                }
            }
            return StandInServer.obj("errorCode", 0, "result", StandInServer.obj(
                    "book", StandInServer.obj("list", page(books, Integer.parseInt(r.p("pageIndex")), Integer.parseInt(r.p("pageSize")))),
                    "version", having(geling.getAsJsonArray("version"), "versionId", versions),
                    "semester", having(geling.getAsJsonArray("semester"), "semesterId", semesters)));
        });
        StandInServer.Handler albumContent = s.routeOf("/v2/content/queryAlbumContent");
        s.route("/v2/content/queryAlbumContent", r -> {
            if (!"2".equals(r.p("source"))) {
                return albumContent.handle(r);
            }
            for (JsonElement e : geling.getAsJsonArray("books")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("bookId").getAsString().equals(r.p("albumId"))) {
                    JsonArray all = new JsonArray();
                    JsonArray names = b.getAsJsonArray("tracks");
                    for (int i = 0; i < names.size(); i++) {
                        all.add(StandInServer.obj("audioId", b.get("bookId").getAsLong() * 100 + i + 1,
                                "title", names.get(i).getAsString(), "albumId", b.get("bookId").getAsLong(), "index", i,
                                "imgUrl", StandInServer.BASE_URL + "/" + b.get("cover").getAsString()));
                    }
                    return StandInServer.obj("errorCode", 0, "total", all.size(), "list",
                            page(all, Integer.parseInt(r.p("pageIndex")), Integer.parseInt(r.p("pageSize"))));
                }
            }
            return StandInServer.obj("errorCode", 3001);
        });
    }

    private static boolean same(JsonObject o, StandInServer.Request r, String field) {
        return o.get(field).getAsString().equals(r.p(field));
    }

    private static JsonArray having(JsonArray all, String field, java.util.Set<String> values) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            if (values.contains(e.getAsJsonObject().get(field).getAsString())) {
                list.add(e);
            }
        }
        return list;
    }

    /** Ximalaya (source 1): categories, albums per category, hot words, track search, album tracks. */
    private void registerXimalaya(StandInServer s) {
        s.route("/v1/content/xmly/categorys", r -> StandInServer.obj("errorCode", 0, "result",
                StandInServer.obj("list", xmly.get("categories"))));
        s.route("/v1/content/xmly/albums", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : xmly.getAsJsonArray("albums")) {
                if (e.getAsJsonObject().get("categoryId").getAsString().equals(r.p("categoryId"))) {
                    list.add(xmlyAlbum(e.getAsJsonObject()));
                }
            }
            // type 1: most played first; 2: newest first
            String key = "1".equals(r.p("type")) ? "plays" : "created";
            list.sort((a, b) -> b.get(key).getAsString().compareTo(a.get(key).getAsString()));
            JsonArray all = new JsonArray();
            list.forEach(all::add);
            return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("list",
                    page(all, Integer.parseInt(r.p("pageIndex")), Integer.parseInt(r.p("pageSize")))));
        });
        s.route("/v2/hotword/findTop", r -> {
            JsonArray words = new JsonArray();
            for (JsonElement e : xmly.getAsJsonArray("albums")) {
                words.add(e.getAsJsonObject().getAsJsonArray("tracks").get(0));
            }
            return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("data",
                    page(words, 1, Integer.parseInt(r.p("count")))));
        });
        s.route("/v2/content/search", r -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : xmly.getAsJsonArray("albums")) {
                for (JsonElement t : xmlyTracks(e.getAsJsonObject())) {
                    if (!r.p("keyword").trim().isEmpty() && t.getAsJsonObject().get("n").getAsString().contains(r.p("keyword").trim())) {
                        hits.add(t);
                    }
                }
            }
            return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("result",
                    page(hits, Integer.parseInt(r.p("pageIndex")), Integer.parseInt(r.p("pageSize")))));
        });
        StandInServer.Handler albumContent = s.routeOf("/v2/content/queryAlbumContent");
        s.route("/v2/content/queryAlbumContent", r -> {
            if (!"1".equals(r.p("source"))) {
                return albumContent.handle(r);
            }
            for (JsonElement e : xmly.getAsJsonArray("albums")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.p("albumId"))) {
                    JsonArray all = xmlyTracks(e.getAsJsonObject());
                    return StandInServer.obj("errorCode", 0, "total", all.size(), "list",
                            page(all, Integer.parseInt(r.p("pageIndex")), Integer.parseInt(r.p("pageSize"))));
                }
            }
            return StandInServer.obj("errorCode", 3001);
        });
    }

    private static JsonObject xmlyAlbum(JsonObject a) {
        String cover = StandInServer.BASE_URL + "/" + a.get("cover").getAsString();
        return StandInServer.obj("id", a.get("id").getAsInt(), "albumTitle", a.get("albumTitle").getAsString(),
                "coverSmall", cover, "coverMiddle", cover, "plays", String.format("%09d", a.get("plays").getAsInt()),
                "created", a.get("created").getAsString());
    }

    private static JsonArray xmlyTracks(JsonObject a) {
        JsonArray list = new JsonArray();
        JsonArray names = a.getAsJsonArray("tracks");
        for (int i = 0; i < names.size(); i++) {
            list.add(StandInServer.obj("audioId", a.get("id").getAsLong() * 100 + i + 1, "n", names.get(i).getAsString(),
                    "title", names.get(i).getAsString(), "albumId", a.get("id").getAsLong(), "index", i,
                    "imgUrl", StandInServer.BASE_URL + "/" + a.get("cover").getAsString()));
        }
        return list;
    }

    /** A search of page 1 counts once: it goes to the front of the ka's history. */
    private synchronized void remember(String ka, String keyword, boolean firstPage) {
        if (firstPage) {
            historyOf(ka).remove(keyword);
            historyOf(ka).addFirst(keyword);
            counts.merge(keyword, 1, Integer::sum);
        }
    }

    private LinkedList<String> historyOf(String ka) {
        return history.computeIfAbsent(ka, k -> new LinkedList<>());
    }

    /** The most searched keywords, then the catalogue's category names. */
    private synchronized List<String> hotWords(int count) {
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort((a, b) -> counts.get(b) - counts.get(a));
        for (JsonElement c : server.catalogue.getAsJsonArray("categories")) {
            String name = c.getAsJsonObject().get("name").getAsString();
            if (!words.contains(name)) {
                words.add(name);
            }
        }
        return words.subList(0, Math.min(count, words.size()));
    }

    /** Tracks whose title or artist holds the keyword, as Audio. */
    private JsonArray audios(String keyword) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : server.catalogue.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            JsonArray list = tracks.getAsJsonArray(album.get("albumId").getAsString());
            for (int i = 0; list != null && i < list.size(); i++) {
                JsonObject t = list.get(i).getAsJsonObject();
                String artist = t.has("artist") ? t.get("artist").getAsString() : "";
                if (t.get("title").getAsString().contains(keyword) || artist.contains(keyword)) {
                    t = t.deepCopy();
                    t.add("albumId", album.get("albumId"));
                    t.addProperty("index", i);
                    t.addProperty("imgUrl", StandInServer.BASE_URL + "/" + album.get("squareUri").getAsString());
                    hits.add(t);
                }
            }
        }
        return hits;
    }

    /** Albums whose name or category holds the keyword, as Audio (audioId = albumId, title = name). */
    private JsonArray albums(String keyword) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : server.catalogue.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("name").getAsString().contains(keyword) || a.get("category").getAsString().contains(keyword)) {
                hits.add(StandInServer.obj("audioId", a.get("albumId").getAsLong(), "title", a.get("name").getAsString(),
                        "imgUrl", StandInServer.BASE_URL + "/" + a.get("squareUri").getAsString()));
            }
        }
        return hits;
    }

    /** One page (pageIndex from 1). */
    static JsonArray page(JsonArray all, int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < Math.min(all.size(), pageIndex * pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    static JsonObject load(String name) {
        try {
            InputStream in = SearchApi.class.getResourceAsStream("/stubs/server/" + name);
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/resources/stubs/server/" + name));
            }
            try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + name + " not found", e);
        }
    }
}
