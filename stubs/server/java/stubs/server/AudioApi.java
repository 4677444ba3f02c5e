/*
 * Stand-in for the story-machine content API's album side (KarConstants.SERVER_DOMAIN), written for
 * this project from the app's callers (KarAlbumManager, KarCategoryManager, KarAudioManager,
 * UniKarDeviceSkillManagerImpl): the albums or categories of a home-page section, albums in the field
 * names the Album bean reads, the tracks of an album (audio.json) page by page, and the robot's
 * player: what it plays (from an album, its favourites or its history), its commands, volume and
 * favourites.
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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves the album side of the content API and the robot's player from the track catalogue in
 * audio.json. The per-robot player state lives on KarApi.Device.plain and is read and changed
 * here. Favourites are kept per device in this object. register replaces three existing routes
 * with wrappers that call the earlier handler, so it has to run after KarApi and DeviceApi have
 * registered theirs. Play, jump, next and previous all go through listOf and play, so the index
 * the robot reports is always an index into the list listOf builds.
 */
class AudioApi {
    /** The key of com.altemex.kar.util.DesUtils.DES_KEY (the app's setting). */
    private static final String DES_KEY = "karaudio";
    private final StandInServer server;
    /** albumId -> tracks. */
    private final JsonObject tracks;
    /** udid -> favourite track ids and names (a device's favourites). */
    private final Map<String, Map<Long, String>> favourites = new HashMap<>();

    /**
     * The catalogue is read once, here; album ids are its string keys, and each value is the
     * album's ordered track array.
     */
    AudioApi(StandInServer server) {
        this.server = server;
        tracks = load().getAsJsonObject("tracks");
    }

    /** After KarApi: wraps its queryTagList. */
    void register(StandInServer s) {
        // Keeps the current handler before route replaces it, so non-album queries still reach the
        // earlier implementation.
        StandInServer.Handler tagList = s.routeOf("/v2/content/queryTagList");
        s.route("/v2/content/queryTagList", r -> {
            // The cast assumes the earlier handler answers with a JsonObject.
            JsonObject answer = "album".equals(r.p("type"))
                    ? StandInServer.obj("errorCode", 0, "result", server.kar.sectionTags(r.p("category")))
                    : (JsonObject) tagList.handle(r);
            // Each tag in the answer gets the Album bean's fields added in place, whichever branch
            // produced it.
            for (JsonElement e : answer.getAsJsonArray("result")) {
                asAlbum(e.getAsJsonObject());
            }
            return answer;
        });
        // pageIndex counts from 1 here, unlike the play list's pageNo.
        s.route("/v2/content/queryAlbumContent", r -> albumContent(r.p("albumId"),
                Integer.parseInt(r.p("pageIndex")), Integer.parseInt(r.p("pageSize"))));
        s.route("/v2/tb/cp", r -> {
            KarApi.Device d = server.kar.device(r.p("udid"));
            long albumId = Long.parseLong(r.p("albumId"));
            int plType = Integer.parseInt(r.p("plType"));
            JsonArray list = d == null ? null : listOf(d.udid, plType, albumId);
            // The loop does not stop at a match, so if an id appears twice the last position wins.
            int index = -1;
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("audioId").getAsString().equals(r.p("fid"))) {
                    index = i;
                }
            }
            // 3001 covers an unknown device, an unknown list or a fid not in the list; 4001 means
            // the robot is offline; otherwise play answers 0.
            int code = d == null || index < 0 ? 3001 : d.plain.online != 1 ? 4001 : play(d, albumId, plType, list, index);
            return StandInServer.obj("errorCode", code);
        });
        // pageNo counts from 0 (see playList).
        s.route("/v2/tb/playlist/qcpl", r -> playList(server.kar.device(r.p("udid")),
                Integer.parseInt(r.p("pageNo")), Integer.parseInt(r.p("pageSize"))));
        s.route("/v2/tb/playlist/jumpTo", r -> {
            KarApi.Device d = server.kar.device(r.p("udid"));
            int index = Integer.parseInt(r.p("index"));
            JsonArray list = d == null ? null : listOf(d.udid, d.plain.plType, d.plain.albumId);
            // Jumping needs an online robot that is already playing something, and an index inside
            // the list it plays from; anything else answers 3002.
            boolean ok = d != null && d.plain.online == 1 && d.plain.current != null
                    && index >= 0 && index < list.size();
            return StandInServer.obj("errorCode", ok ? play(d, d.plain.albumId, d.plain.plType, list, index) : 3002);
        });
        s.route("/v1/favo/add", r -> {
            // favoInfo is JSON text; its uid is used as the device key for favourites.
            JsonObject info = JsonParser.parseString(r.p("favoInfo")).getAsJsonObject();
            return StandInServer.obj("errorCode", addFavourite(info.get("uid").getAsString(),
                    info.get("fID").getAsLong(), info.get("name").getAsString()));
        });
        s.route("/v1/favo/delete", r -> {
            // Every access to the favourite maps locks the outer map, because neither HashMap nor
            // LinkedHashMap synchronises itself.
            synchronized (favourites) {
                favouritesOf(r.p("uid")).remove(Long.parseLong(r.p("fID")));
            }
            return StandInServer.obj("errorCode", 0);
        });
        s.route("/v1/favo/query", r -> {
            JsonObject result = new JsonObject();
            synchronized (favourites) {
                // Each uid in the list gets an entry, empty when it has no favourites.
                // favouritesOf also leaves an empty map behind for a uid it has not seen.
                for (JsonElement uid : JsonParser.parseString(r.p("uidList")).getAsJsonArray()) {
                    JsonArray list = new JsonArray();
                    for (Map.Entry<Long, String> f : favouritesOf(uid.getAsString()).entrySet()) {
                        list.add(StandInServer.obj("fID", f.getKey(), "name", f.getValue()));
                    }
                    result.add(uid.getAsString(), list);
                }
            }
            return StandInServer.obj("errorCode", 0, "result", result);
        });
        s.route("/v1/favo/query/one", r -> StandInServer.obj("errorCode", 0, "result",
                isFavourite(r.p("udid"), Long.parseLong(r.p("id")))));
        s.route("/v2/audio/getAudioById", r -> audioById(JsonParser.parseString(r.p("reportJsonStr")).getAsJsonObject()
                .getAsJsonObject("data").get("resourceId").getAsLong()));
        // Registers one wave route per track. The tone is the track's 1-based position in its
        // album, so the third track of any album is served as DeviceApi.wav("/3"). The local tone
        // gives each lambda its own value.
        for (Map.Entry<String, JsonElement> album : tracks.entrySet()) {
            JsonArray list = album.getValue().getAsJsonArray();
            for (int i = 0; i < list.size(); i++) {
                String tone = "/" + (i + 1);
                s.route("/audio/" + list.get(i).getAsJsonObject().get("audioId").getAsString() + ".wav", r -> DeviceApi.wav(tone));
            }
        }
        // This route reports its result under "err", not "errorCode".
        s.route("/inter/player", r -> StandInServer.obj("err", command(server.kar.device(r.p("udid")),
                Integer.parseInt(r.p("command")))));
        // after DeviceApi: the robot's own volume (feature 3) and its player's capabilities (feature 6)
        StandInServer.Handler query = s.routeOf("/v1/device/query");
        // Feature 3 (volume) for a known robot is answered from the player state. Everything else
        // goes to DeviceApi's handler first.
        s.route("/v1/device/query", r -> {
            KarApi.Device d = server.kar.device(r.p("udid"));
            if (d != null && "3".equals(r.p("featureID"))) {
                return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("volume", d.plain.volume));
            }
            Object other = query.handle(r);
            // Works on a deep copy, so adding capabilities never changes the object the wrapped
            // handler returned.
            JsonObject answer = other instanceof JsonObject ? ((JsonObject) other).deepCopy() : null;
            JsonElement result = answer == null ? null : answer.get("result");
            // For feature 6, and only when the device-manager capability is listed, a volume
            // command and a player capability holding the progress command are added.
            if ("6".equals(r.p("featureID")) && result != null && result.isJsonObject()
                    && result.getAsJsonObject().has("iot.capability.devicemgr")) {
                result.getAsJsonObject().getAsJsonArray("iot.capability.devicemgr").add("iot.command.devicemgr.app.setting.volum");
                JsonArray player = new JsonArray();
                player.add("iot.command.auopr.progress");
                result.getAsJsonObject().add("iot.capability.auopr", player);
                return answer;
            }
            return other;
        });
        StandInServer.Handler update = s.routeOf("/v1/device/update");
        s.route("/v1/device/update", r -> {
            KarApi.Device d = server.kar.device(r.p("udid"));
            if (d == null || !"3".equals(r.p("featureID"))) {
                return update.handle(r);
            }
            // The requested volume is clamped to 0..100, so 130 is stored as 100 and -5 as 0.
            d.plain.volume = Math.max(0, Math.min(100, JsonParser.parseString(r.p("featurePara"))
                    .getAsJsonObject().get("volume").getAsInt()));
            return StandInServer.obj("errorCode", 0);
        });
        // test helper: the robot has played a percentage of its item (its 1012 report)
        s.route("/stand-in/device/progress", r -> {
            // Hands the percentage to the player state, as the robot's progress report would.
            server.kar.device(r.p("udid")).plain.progress(Integer.parseInt(r.p("progress")));
            return "ok";
        });
    }

    /** A track's details; its address (the wave file the stand-in serves) DES-encrypted as the content service sends it. */
    private JsonObject audioById(long audioId) throws Exception {
        // An unknown id answers 3001. totalContentPlayTime is the stored duration as is, while
        // play multiplies the same field by 1000 for totalTime.
        JsonObject t = track(audioId);
        return t == null ? StandInServer.obj("errorCode", 3001) : StandInServer.obj("errorCode", 0, "result",
                StandInServer.obj("id", audioId, "title", t.get("title").getAsString(), "artist", t.get("artist").getAsString(),
                        "totalContentPlayTime", t.get("duration").getAsInt(), "playCount", 0,
                        "url", encrypt(StandInServer.BASE_URL + "/audio/" + audioId + ".wav")));
    }

    /** A track of the catalogue by its id, or null. */
    private JsonObject track(long audioId) {
        // A linear scan over every album; the first track with the id wins.
        for (Map.Entry<String, JsonElement> album : tracks.entrySet()) {
            for (JsonElement e : album.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("audioId").getAsLong() == audioId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The tracks of a list the robot plays from: its favourites (list type 3) or its play history (4)
     * in the stand-in's own order, else the album's (null for an unknown album).
     */
    private JsonArray listOf(String udid, int plType, long albumId) {
        // Any list type other than 3 or 4 is read as an album. Gson gives null for an album id
        // that is not in the catalogue.
        if (plType != 3 && plType != 4) {
            return tracks.getAsJsonArray(String.valueOf(albumId));
        }
        List<Long> ids = new ArrayList<>();
        if (plType == 3) {
            synchronized (favourites) {
                ids.addAll(favouritesOf(udid).keySet());
            }
        } else {
            // History ids are taken in the order the history returns them.
            for (JsonElement e : server.me.historyOf(udid)) {
                ids.add(e.getAsJsonObject().get("id").getAsLong());
            }
        }
        JsonArray list = new JsonArray();
        // Ids with no catalogue track are dropped, so indexes into the result refer to the
        // filtered list, not to the favourites or history.
        for (long id : ids) {
            JsonObject t = track(id);
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    /** DES/ECB/PKCS5Padding with the key shared with the app (com.altemex.kar.util.DesUtils), as hex text. */
    private static String encrypt(String text) throws Exception {
        // ECB mode with PKCS5 padding pads to whole 8-byte blocks, so a 30-byte URL encrypts to 32
        // bytes, which is 64 lower-case hex characters.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private Map<Long, String> favouritesOf(String udid) {
        // Creates the device's map on first use. The LinkedHashMap keeps favourites in the order
        // they were added. Callers must hold the favourites lock.
        return favourites.computeIfAbsent(udid, k -> new LinkedHashMap<>());
    }

    private boolean isFavourite(String udid, long fid) {
        synchronized (favourites) {
            return favouritesOf(udid).containsKey(fid);
        }
    }

    /** 6001 for a track the content team marked as not to be collected, 3001 for an unknown one. */
    private int addFavourite(String udid, long fid, String name) {
        // The id must be a catalogue track; the collectable flag is checked only when the track
        // carries it.
        JsonObject t = track(fid);
        if (t == null) {
            return 3001;
        }
        if (t.has("collectable") && !t.get("collectable").getAsBoolean()) {
            return 6001;
        }
        synchronized (favourites) {
            // Adding a track that is already a favourite only replaces its name; LinkedHashMap
            // keeps its original position.
            favouritesOf(udid).put(fid, name);
        }
        return 0;
    }

    /** A page (pageNo from 0) of the robot's play list: the list it plays from. */
    private JsonObject playList(KarApi.Device d, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        // An unknown device, or one with nothing playing, gets an empty page that still answers 0.
        JsonArray all = d == null || d.plain.current == null ? null : listOf(d.udid, d.plain.plType, d.plain.albumId);
        // With 25 tracks and a pageSize of 10, pageNo 1 covers indexes 10..19 and pageNo 2 covers
        // 20..24.
        for (int i = pageNo * pageSize; all != null && i < Math.min(all.size(), (pageNo + 1) * pageSize); i++) {
            JsonObject t = all.get(i).getAsJsonObject();
            page.add(StandInServer.obj("id", t.get("audioId").getAsLong(), "name", t.get("title").getAsString(),
                    "index", i, "durationTime", t.get("duration").getAsInt(), "artist", t.get("artist").getAsString()));
        }
        // The key is spelled "playlst" as written here.
        return StandInServer.obj("errorCode", 0, "result", StandInServer.obj("playlst", page));
    }

    /** Has the robot play track index of a list (its 1003 item). */
    private int play(KarApi.Device d, long albumId, int plType, JsonArray list, int index) {
        // Builds the robot's 1003 item: totalTime is the duration times 1000, and fa says whether
        // the track is among this device's favourites.
        JsonObject t = list.get(index).getAsJsonObject();
        d.plain.play(albumId, plType, StandInServer.obj("id", 1003, "udid", d.udid,
                "fileID", t.get("audioId").getAsLong(), "index", index, "name", t.get("title").getAsString(),
                "totalTime", t.get("duration").getAsInt() * 1000, "fa", isFavourite(d.udid, t.get("audioId").getAsLong())));
        // Answers 0 whenever it is reached; callers return it as their error code.
        return 0;
    }

    /**
     * A player command (1 next, 2 previous, 3/4 volume up/down, 5 resume, 6 pause) for the robot:
     * 4001 when it is offline, 3002 when it has nothing to play or no track lies that way.
     */
    private int command(KarApi.Device d, int command) {
        // An unknown device is treated the same as an offline one.
        if (d == null || d.plain.online != 1) {
            return 4001;
        }
        if (command == 3 || command == 4) {
            // Volume moves one step per command and stays within 0..100.
            d.plain.volume = Math.max(0, Math.min(100, d.plain.volume + (command == 3 ? 1 : -1)));
            return 0;
        }
        JsonObject current = d.plain.current;
        if (current == null) {
            return 3002;
        }
        // The target index is worked out before the command is checked. Only next and previous use
        // it: at index 0, command 2 gives -1 and answers 3002.
        int index = current.get("index").getAsInt() + (command == 1 ? 1 : command == 2 ? -1 : 0);
        if (command == 5 || command == 6) {
            // Resume and pause only set the playing flag. Any command number not listed in the doc
            // comment does nothing and answers 0.
            d.plain.setPlaying(command == 5 ? 1 : 0);
        } else if (command == 1 || command == 2) {
            JsonArray list = listOf(d.udid, d.plain.plType, d.plain.albumId);
            return index < 0 || index >= list.size() ? 3002 : play(d, d.plain.albumId, d.plain.plType, list, index);
        }
        return 0;
    }

    /** Adds the Album bean's names (albumName, imgUrl, counter...) to a tag. */
    private void asAlbum(JsonObject tag) {
        // Overwrites whatever Album fields the tag already has. name and uri are required;
        // displayName and squareUri fall back to empty text.
        tag.addProperty("albumName", tag.get("name").getAsString());
        tag.addProperty("displayName", tag.has("displayName") ? tag.get("displayName").getAsString() : "");
        tag.addProperty("imgUrl", tag.get("uri").getAsString());
        tag.addProperty("squareImgUrl", tag.has("squareUri") ? tag.get("squareUri").getAsString() : "");
        // counter is the number of tracks the catalogue holds for the album, or 0 when the tag has
        // no albumId or the album has no tracks.
        JsonArray list = tag.has("albumId") ? tracks.getAsJsonArray(tag.get("albumId").getAsString()) : null;
        tag.addProperty("counter", list == null ? 0 : list.size());
    }

    private JsonObject album(long albumId) {
        // The album metadata comes from the shared catalogue's album list, separate from the track
        // map.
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
        // A catalogue album with no tracks gives an empty page rather than an error.
        JsonArray all = tracks.has(albumId) ? tracks.getAsJsonArray(albumId) : new JsonArray();
        JsonArray page = new JsonArray();
        // pageIndex 2 with pageSize 10 covers indexes 10..19. total is always the album's full
        // track count.
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            // Copies each track so the added fields never reach the shared catalogue.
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
            // Tries the classpath first, then the source tree relative to the working directory;
            // if neither is found, startup fails with IllegalStateException.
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
