/*
 * Stand-in for the story-machine content API's album side (KarConstants.SERVER_DOMAIN), written for
 * this project from the app's callers (KarAlbumManager, KarCategoryManager, KarAudioManager): the
 * categories of a home-page section, albums in the field names the Album bean reads, and the tracks
 * of an album (audio.json), page by page.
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
import java.util.LinkedHashSet;
import java.util.Set;

class AudioApi {
    private final StandInServer server;
    /** albumId -> tracks. */
    private final JsonObject tracks;

    AudioApi(StandInServer server) {
        this.server = server;
        tracks = load().getAsJsonObject("tracks");
    }

    /** After KarApi: wraps its queryTagList. */
    void register(StandInServer s) {
        StandInServer.Handler tagList = s.routeOf("/v2/content/queryTagList");
        s.route("/v2/content/queryTagList", r -> {
            JsonObject answer = "album".equals(r.p("type")) ? sectionCategories(r.p("category"))
                    : (JsonObject) tagList.handle(r);
            for (JsonElement e : answer.getAsJsonArray("result")) {
                asAlbum(e.getAsJsonObject());
            }
            return answer;
        });
        s.route("/v2/content/queryAlbumContent", r -> albumContent(r.p("albumId"),
                Integer.parseInt(r.p("pageIndex")), Integer.parseInt(r.p("pageSize"))));
    }

    /** The categories of the albums a home-page section shows, in the section's order. */
    private JsonObject sectionCategories(String section) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement e : server.catalogue.getAsJsonArray("sections")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(section)) {
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("albums")) {
                    names.add(album(id.getAsLong()).get("category").getAsString());
                }
            }
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : server.catalogue.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (names.contains(c.get("name").getAsString())) {
                result.add(StandInServer.obj("name", c.get("name").getAsString(), "depth", 2, "type", "subCategory",
                        "uri", StandInServer.BASE_URL + "/" + c.get("uri").getAsString(), "squareUri", ""));
            }
        }
        return StandInServer.obj("errorCode", 0, "result", result);
    }

    /** Adds the Album bean's names (albumName, imgUrl, counter...) to a tag. */
    private void asAlbum(JsonObject tag) {
        tag.addProperty("albumName", tag.get("name").getAsString());
        tag.addProperty("displayName", tag.has("displayName") ? tag.get("displayName").getAsString() : "");
        tag.addProperty("imgUrl", tag.get("uri").getAsString());
        tag.addProperty("squareImgUrl", tag.has("squareUri") ? tag.get("squareUri").getAsString() : "");
        JsonArray list = tag.has("albumId") ? tracks.getAsJsonArray(tag.get("albumId").getAsString()) : null;
        tag.addProperty("counter", list == null ? 0 : list.size());
    }

    private JsonObject album(long albumId) {
        for (JsonElement e : server.catalogue.getAsJsonArray("albums")) {
            if (e.getAsJsonObject().get("albumId").getAsLong() == albumId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page (pageIndex from 1) of an album's tracks; an unknown album is an error. */
    private JsonObject albumContent(String albumId, int pageIndex, int pageSize) {
        JsonObject album = album(Long.parseLong(albumId));
        if (album == null) {
            return StandInServer.obj("errorCode", 3001);
        }
        JsonArray all = tracks.has(albumId) ? tracks.getAsJsonArray(albumId) : new JsonArray();
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            JsonObject t = all.get(i).getAsJsonObject().deepCopy();
            t.addProperty("albumId", Long.parseLong(albumId));
            t.addProperty("index", i);
            t.addProperty("imgUrl", StandInServer.BASE_URL + "/" + album.get("squareUri").getAsString());
            page.add(t);
        }
        return StandInServer.obj("errorCode", 0, "total", all.size(), "list", page);
    }

    private static JsonObject load() {
        try {
            InputStream in = AudioApi.class.getResourceAsStream("/stubs/server/audio.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/resources/stubs/server/audio.json"));
            }
            try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in audio list not found", e);
        }
    }
}
