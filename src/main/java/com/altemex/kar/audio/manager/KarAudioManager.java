/*
 * Acts as the client for a remote audio service, turning playback, favorite, play-list, search and
 * hot-list requests into HTTP calls against KarConstants.SERVER_DOMAIN. Every request reads the
 * device udid, device appkey, access token or last account from SharedPreferencesHelper at call
 * time, so a newly stored account is used from the next request on. GET calls put their values in
 * a formatted query string; POST calls put them in a string map that also carries a "tcl" entry,
 * built by TCLUtil from a list of the same values. Each call uses the response string that getSyn
 * or postSyn returns, so the method waits for the reply before parsing it. Failures come back as
 * -1, false or null rather than exceptions, and a successful playAudio or playAudioV2 stores the
 * current audio and album ids.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.AudioDetailInfo;
import com.altemex.kar.audio.bean.FavoriteAudio;
import com.altemex.kar.audio.bean.FavoriteInfo;
import com.altemex.kar.audio.bean.HotWordsResult;
import com.altemex.kar.audio.bean.PlayListAudio;
import com.altemex.kar.audio.bean.SearchResultInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.DesUtils;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KarAudioManager implements AudioManager {
    private static final String TAG = "KarAudioManager";
    /**
     * Command codes 1 to 6 are sent unchanged as the "command" query value by controlAudio; each
     * public control method maps to exactly one of them.
     */
    private static final int COMMAND_NEXT = 1;
    private static final int COMMAND_PREV = 2;
    private static final int COMMAND_VOLUME_UP = 3;
    private static final int COMMAND_VOLUME_DOWN = 4;
    private static final int COMMAND_RESUME = 5;
    private static final int COMMAND_PAUSE = 6;

    /**
     * 当前播放队列
     */
    private static final int TYPE_CURRENT = 1;
    /**
     * Sent as plType by queryAudioListByType; queryCurrentPlayList passes 1 and
     * queryFavoriteAudioList(String, String) passes 3.
     */
    private static final int TYPE_FAVORITE = 3;
    /**
     * Holds the same value 3 as TYPE_FAVORITE, so a plType of 3 cannot tell the two apart.
     */
    private static final int TYPE_HISTORY = TYPE_FAVORITE;

    /**
     * Passed to every SharedPreferencesHelper read and to every OkHttpUtils call, so it must stay
     * valid for as long as this manager is used.
     */
    private Context mContext;

    /**
     * Pages here start at 1, so the single-argument album query asks for the first 20 items.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final int DEFAULT_PAGE_INDEX = 1;

    public KarAudioManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Despite taking an album id, this only fills in the defaults; for example albumId 42 becomes
     * queryAudioList(42, 20, 1).
     */
    @Override
    public List<Audio> queryAudioListByAlbumName(long albumId) {
        return queryAudioList(albumId, DEFAULT_PAGE_SIZE, DEFAULT_PAGE_INDEX);
    }

    @Override
    public List<Audio> queryAudioList(long albumId, int pageSize, int pageIndex) {
        // Token and appkey are read fresh on each call rather than cached, so a re-login shows up
        // on the next request.
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        try {
            // Encodes the token so characters such as '+' or '/' reach the server as %2B and %2F
            // instead of breaking the query string; if encoding fails the raw token is sent.
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }
        // The placeholders are filled in order: token, album id, account, page index, page size,
        // appkey; for example album 42, page 1, size 20 gives
        // "...&albumId=42&ka=<account>&pageIndex=1&pageSize=20&dAppkey=<appkey>".
        String api = "/v2/content/queryAlbumContent?t=%s&albumId=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s";
        String format = String.format(api, accessToken, albumId, SharedPreferencesHelper.getLastKarAccount(mContext), pageIndex, pageSize, deviceAppkey);

        String result = "";
        try {
            // A failed request leaves result as the empty string, which parseAudioList turns into
            // null because it does not contain "list".
            result = OkHttpUtils.getInstance().getSyn(mContext, TAGEnum.AUDIOLIST, KarConstants.SERVER_DOMAIN + format);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The parse result is returned as is: null when the body has no "list" array or does not
        // parse, otherwise one Audio per element.
        List<Audio> audios = parseAudioList(result);
        return audios==null? null : audios;
    }

    /**
     * Returns the server's "err" value, so 0 means success, and -1 when the request, the JSON
     * parse or the "err" lookup fails.
     */
    @Override
    public int playAudio(long albumId, long audioId, int playType) {
        int err = -1;
        String api = "/v1/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s&albumId=%s&plType=%s";
        String format = String.format(api, SharedPreferencesHelper.getLastKarAccount(mContext), SharedPreferencesHelper.getDeviceUdid(mContext), audioId + "", SharedPreferencesHelper.getDeviceAppkey(mContext), albumId, playType);
        try {
            String json = OkHttpUtils.getInstance().getSyn(mContext, TAGEnum.PLAY_MUSIC, KarConstants.SERVER_DOMAIN + format);
            Log.d(TAG, "playAudio: " + json);

            // getInt throws if "err" is missing, which the catch turns into -1 and leaves the
            // stored ids unchanged.
            err = new JSONObject(json).getInt("err");
            // The current audio and album ids are saved only when the server reports 0, so the
            // stored ids always name the last audio whose play request succeeded.
            if (err == 0) {
                SharedPreferencesHelper.setCurrentAudioId(mContext, audioId);
                SharedPreferencesHelper.setCurrentAlbumId(mContext, albumId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "playAudio: " + e);
        }
        return err;
    }

    /**
     * Same flow as playAudio but against the v2 endpoint, with the source and index added and the
     * result code read from "errorCode" instead of "err".
     */
    @Override
    public int playAudioV2(long albumId, long audioId, int playType, int source, int index) {
        int err = -1;
        // Placeholders in order: account, udid, audio id, appkey, album id, playType, source,
        // index.
        String api = "/v2/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s&albumId=%s&plType=%s&source=%s&index=%s";
        String format = String.format(api, SharedPreferencesHelper.getLastKarAccount(mContext), SharedPreferencesHelper.getDeviceUdid(mContext), audioId + "", SharedPreferencesHelper.getDeviceAppkey(mContext), albumId, playType, source, index);
        String.format(api, SharedPreferencesHelper.getLastKarAccount(mContext), SharedPreferencesHelper.getDeviceUdid(mContext), audioId + "", SharedPreferencesHelper.getDeviceAppkey(mContext), albumId,
                String.valueOf(5), String.valueOf(source), String.valueOf(index));
        try {
            String json = OkHttpUtils.getInstance().getSyn(mContext, TAGEnum.PLAY_MUSIC, KarConstants.SERVER_DOMAIN + format);
            Log.d(TAG, "playAudio: " + json);

            // Success is read from "errorCode" here, unlike playAudio; on 0 the same current ids
            // are stored as in playAudio.
            err = new JSONObject(json).getInt("errorCode");
            if (err == 0) {
                SharedPreferencesHelper.setCurrentAudioId(mContext, audioId);
                SharedPreferencesHelper.setCurrentAlbumId(mContext, albumId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "playAudio: " + e);
        }
        return err;
    }

    /**
     * Each control method returns controlAudio's "err" value, or -1 when the request fails.
     */
    @Override
    public int playNext() {
        return controlAudio(COMMAND_NEXT);
    }

    @Override
    public int playPre() {
        return controlAudio(COMMAND_PREV);
    }

    @Override
    public int resume() {
        return controlAudio(COMMAND_RESUME);
    }

    @Override
    public int pause() {
        return controlAudio(COMMAND_PAUSE);
    }

    @Override
    public int volumeUp() {
        return controlAudio(COMMAND_VOLUME_UP);
    }

    @Override
    public int volumeDown() {
        return controlAudio(COMMAND_VOLUME_DOWN);
    }

    /**
     * Routes to addFavor or delFavor; both return the server's "errorCode", or -1 when the
     * response lacks it or the call fails.
     */
    @Override
    public int setFavorite(Audio audio, boolean favor) {
        return favor ? addFavor(audio) : delFavor(audio);
    }

    /**
     * Downloads the whole favorite list with cts 0 and scans it by audio id, so its cost grows
     * with the list size.
     */
    @Override
    public boolean isFavorite(Audio audio) {
        boolean favorite = false;
        // A null list, from a failed request or an empty result map, makes the method return
        // false.
        List<Audio> audios = queryFavoriteAudioList(0);
        if (audios != null) {
            for (Audio audio1 : audios) {
                // Only ids are compared, so an Audio with a matching id but a different title
                // still counts as a favorite.
                if (audio1.getAudioId() == audio.getAudioId()) {
                    favorite = true;
                    break;
                }
            }
        }
        return favorite;
    }

    /**
     * Asks the server about a single item instead of scanning the whole list; false is returned
     * when the request or the parse fails.
     */
    @Override
    public boolean isFavorite(String fid, String type) {
        String devID = SharedPreferencesHelper.getDeviceUdid(mContext);
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> params = new ArrayList<>();
        params.add(fid);
        params.add(type);
        params.add(devID);
        params.add(devKey);

        // The tcl list holds fid, type, udid and appkey in that order, the same values that go
        // into the body below.
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        body.put("udid", devID);
        body.put("dAppkey", devKey);
        body.put("id", fid);
        body.put("type", type);
        Log.d(TAG, "queryFavoriteAudioList request params : " + JsonParseUtil.object2Json(body));

        boolean result = false;
        try {
            // The body is posted as form fields; the response is parsed as a KarResponseInfo whose
            // result is a Boolean.
            String s = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/favo/query/one", body);
            KarResponseInfo<Boolean> info = JsonTool.fromJson(s, new TypeToken<KarResponseInfo<Boolean>>() {
            }.getType());
            // Unboxing a null result throws, which the catch turns into false.
            result = info.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns each favorite as an Audio holding only its id and title; cts is sent both in the tcl
     * list and in the body.
     */
    @Override
    public List<Audio> queryFavoriteAudioList(int cts) {
        String devID = SharedPreferencesHelper.getDeviceUdid(mContext);
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> uidList = new ArrayList<>();
        uidList.add(devID);

        // The tcl list order is an empty string, the udid, the appkey, userType 1 and cts; uidList
        // holds just this device's udid.
        List<String> params = new ArrayList<>();
        params.add("");
        params.addAll(uidList);
        params.add(devKey);
        params.add(String.valueOf(1));
        params.add(String.valueOf(cts));

        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        // uidList is sent as a JSON array string, for example ["<udid>"], not as repeated form
        // fields.
        body.put("uidList", JsonParseUtil.object2Json(uidList));
        body.put("dAppkey", devKey);
        body.put("userType", String.valueOf(1));
        body.put("cts", String.valueOf(cts));
        body.put("rp", "");
        Log.d(TAG, "queryFavoriteAudioList request params : " + JsonParseUtil.object2Json(body));

        try {
            String s = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/favo/query", body);
            Log.d(TAG, "queryFavoriteAudioList: " + s);
            FavoriteInfo favoriteInfo = JsonParseUtil.json2Object(s, FavoriteInfo.class);
            // The result maps a key to a list of favorites; a missing map returns null, while an
            // empty map returns an empty list.
            Map<String, List<FavoriteAudio>> content = favoriteInfo.getResult();
            if (content == null) {
                return null;
            }

            // The groups are merged in the map's iteration order, so the merged order is not
            // guaranteed to match the server's grouping.
            List<FavoriteAudio> favoriteAudios = new ArrayList<>();
            for (Map.Entry<String, List<FavoriteAudio>> entry : content.entrySet()) {
                favoriteAudios.addAll(entry.getValue());
            }

            // Only fID and name are copied; fields such as artist or duration stay unset on the
            // returned Audio objects.
            List<Audio> audios = new ArrayList<>();
            for (FavoriteAudio favoriteAudio : favoriteAudios) {
                Audio audio = new Audio();
                audio.setAudioId(favoriteAudio.getfID());
                audio.setTitle(favoriteAudio.getName());
                audios.add(audio);
            }
            return audios;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加入收藏
     */
    private int addFavor(Audio audio) {
        // Stays -1 unless the response contains an "errorCode" field and it parses as an int.
        int errorCode = -1;
        String devID = SharedPreferencesHelper.getDeviceUdid(mContext);
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> params = new ArrayList<>();
        String title = audio.getTitle();
        long audioId = audio.getAudioId();
        // The tcl list order is title, "tb", empty string, udid, userType 1, audio id and appkey;
        // the same values fill the favoInfo object below.
        params.add(title);
        params.add("tb");
        params.add("");
        params.add(devID);
        params.add(String.valueOf(1));
        params.add(String.valueOf(audioId));
        params.add(String.valueOf(devKey));

        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));

        // The favorite record is serialized to JSON and posted as the "favoInfo" field, with type
        // "tb" and userType 1.
        MusicCommonInfo musicCommonInfo = new MusicCommonInfo();
        musicCommonInfo.setName(title);
        musicCommonInfo.setType("tb");
        musicCommonInfo.setfID(audioId);
        musicCommonInfo.setRp("");
        musicCommonInfo.setUserType(1);
        musicCommonInfo.setUid(devID);

        body.put("favoInfo", JsonParseUtil.object2Json(musicCommonInfo));
        body.put("dAppkey", devKey);

        try {
            String s = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.ADD_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/favo/add", body);
            Log.d(TAG, "setFavorite: " + s);

            // The substring check skips JSON parsing when the field is absent, so such a response
            // yields -1 instead of an exception.
            if (s.contains("errorCode")) {
                JSONObject jsonObject = new JSONObject(s);
                errorCode = jsonObject.getInt("errorCode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * 删除收藏
     */
    private int delFavor(Audio audio) {
        // Mirrors addFavor but posts flat fields (uid, userType, fID, rp) to the delete endpoint
        // instead of a favoInfo object.
        int errorCode = -1;
        String devID = SharedPreferencesHelper.getDeviceUdid(mContext);
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> params = new ArrayList<>();
        long audioId = audio.getAudioId();

        // The tcl list order is empty string, udid, userType 1, audio id and appkey.
        params.add("");
        params.add(devID);
        params.add(String.valueOf(1));
        params.add(String.valueOf(audioId));
        params.add(String.valueOf(devKey));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));

        body.put("dAppkey", devKey);
        body.put("uid", devID);
        body.put("userType", String.valueOf(1));
        body.put("fID", String.valueOf(audioId));
        body.put("rp", "");

        try {
            String s = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.ADD_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/favo/delete", body);
            Log.d(TAG, "setFavorite: " + s);

            // The same "errorCode" guard as addFavor: a response without it gives -1.
            if (s.contains("errorCode")) {
                JSONObject jsonObject = new JSONObject(s);
                errorCode = jsonObject.getInt("errorCode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorCode;
    }


    /**
     * Sends one command code as a GET and returns the "err" field, so 0 means accepted and -1
     * means the request or parse failed.
     */
    private int controlAudio(int command) {
        int err = -1;
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }
        String api = "/inter/player?t=%s&ka=%s&command=%s&udid=%s&dAppkey=%s";
        // For example, command 3 yields "/inter/player?t=<encoded
        // token>&ka=<account>&command=3&udid=<udid>&dAppkey=<appkey>".
        String format = String.format(api, accessToken, SharedPreferencesHelper.getLastKarAccount(mContext), command, SharedPreferencesHelper.getDeviceUdid(mContext), SharedPreferencesHelper.getDeviceAppkey(mContext));
        try {
            String json = OkHttpUtils.getInstance().getSyn(mContext, TAGEnum.OPRATE_MUSIC, KarConstants.SERVER_DOMAIN + format);
            Log.d(TAG, "controlAudio: " + json);
            JSONObject jsonObject = new JSONObject(json);
            err = jsonObject.getInt("err");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return err;
    }

    /**
     * 查询当前播放队列列表
     */
    @Override
    public List<Audio> queryCurrentPlayList(String pageSize, String pageIndex) {
        // Page size and index are passed as strings and sent unchanged as pageSize and pageNo.
        return queryAudioListByType(TYPE_CURRENT, pageSize, pageIndex);
    }

    /**
     * 查询当前播放收藏列表
     */
    @Override
    public List<Audio> queryFavoriteAudioList(String pageSize, String pageIndex) {
        // Unlike queryFavoriteAudioList(int), this reads the favorites through the play-list
        // endpoint with plType 3 and supports paging.
        return queryAudioListByType(TYPE_FAVORITE, pageSize, pageIndex);
    }

    /**
     * 查询当前播放历史列表
     */
    @Override
    public List<Audio> queryHistoryAudioList(String pageSize, String pageIndex) {
        // Posts to the v2 play-list query endpoint without a plType and copies richer fields per
        // item, including data source and image URL.
        String devID = SharedPreferencesHelper.getDeviceUdid(mContext);
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        // The tcl list order is empty string, udid, appkey, userType 1, account and udid again,
        // matching the udid, uid and ka fields of the body.
        List<String> params = new ArrayList<>();
        params.add("");
        params.add(devID);
        params.add(devKey);
        params.add(String.valueOf(1));
        params.add(ka);
        params.add(devID);

        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        body.put("udid", devID);
        body.put("dAppkey", devKey);
        body.put("ka", ka);
        body.put("userType", String.valueOf(1));
        body.put("uid", devID);
        body.put("rp", "");
        body.put("pageNo", String.valueOf(pageIndex));
        body.put("pageSize", String.valueOf(pageSize));

        List<Audio> tcls = null;
        try {
            // An empty tag string is passed here, unlike the favorite calls that use a TAGEnum
            // value.
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/query", body);
            KarResponseInfo<List<PlayListAudio>> info = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<PlayListAudio>>>() {
            }.getType());
            // A null result list makes the loop throw; the catch turns that into null, while an
            // empty list yields an empty result.
            List<PlayListAudio> results = info.getResult();
            tcls = new ArrayList<>();

            // Each PlayListAudio is copied field by field, keeping the server's order and the
            // index used by jumpToPlay.
            for (PlayListAudio result1 : results) {
                Audio audio = new Audio();
                audio.setAudioId(result1.getId());
                audio.setTitle(result1.getName());
                audio.setIndex(result1.getIndex());
                audio.setDuration(result1.getDurationTime());
                audio.setArtist(result1.getArtist());
                audio.setDataSource(result1.getDataSource());
                audio.setImgUrl(result1.getImgUrl());
                tcls.add(audio);
            }
        } catch (Exception e) {
            e.printStackTrace();
            tcls = null;
        }
        return tcls;
    }

    /**
     * Fetches one audio's details and returns null if the request, the parse or the url decryption
     * fails.
     */
    @Override
    public Audio getAudioDetailInfo(long audioId) {
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String devID = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> tcl_list = new ArrayList<>();
        tcl_list.add(devID);
        tcl_list.add(devKey);
        tcl_list.add(String.valueOf(audioId));
        TCL tcl = TCLUtil.getTCLInstance(mContext, tcl_list);

        // This request nests its values: {tcl, data:{resourceId, dAppkey, udid}} is serialized to
        // JSON and sent as the single field "reportJsonStr".
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("resourceId", String.valueOf(audioId));
        data.put("dAppkey", devKey);
        data.put("udid", devID);

        ArrayMap<String, Object> body1 = new ArrayMap<>();
        body1.put("tcl", tcl);
        body1.put("data", data);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("reportJsonStr", JsonParseUtil.object2Json(body1));

        Audio audio = null;
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.DEVICE_UPDATE, KarConstants.SERVER_DOMAIN + "/v2/audio/getAudioById", body);
            KarResponseInfo<AudioDetailInfo> info = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<AudioDetailInfo>>() {
            }.getType());
            // A null result makes the first getter throw, which ends in the catch and a null
            // return.
            AudioDetailInfo result1 = info.getResult();

            audio = new Audio();
            audio.setArtist(result1.getArtist());
            audio.setDuration(result1.getTotalContentPlayTime());
            audio.setTitle(result1.getTitle());
            audio.setAudioId(result1.getId());
            audio.setPlayTimes(result1.getPlayCount());
            // The url arrives encrypted and is passed through DesUtils.decrypt before being
            // stored; a decryption failure also returns null.
            audio.setUrl(DesUtils.getInstance().decrypt(result1.getUrl()));
        } catch (Exception e) {
            e.printStackTrace();
            audio = null;
        }
        return audio;
    }

    /**
     * Searches content of type "audio"; the tcl list order is appkey, "audio", account, keyword,
     * page index and page size.
     */
    @Override
    public List<Audio> getSearchList(String keyword, int pageSize, int pageIndex) {
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karNo = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> params = new ArrayList<>();
        params.add(devKey);
        params.add("audio");
        params.add(karNo);
        params.add(keyword);
        params.add(String.valueOf(pageIndex));
        params.add(String.valueOf(pageSize));

        ArrayMap<String, String> body = new ArrayMap<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        // The key here is spelled "dAppKey", unlike the "dAppkey" used by the play and favorite
        // requests.
        body.put("dAppKey", devKey);
        body.put("ka", karNo);
        body.put("type", "audio");
        body.put("keyword", keyword);
        body.put("pageIndex", String.valueOf(pageIndex));
        body.put("pageSize", String.valueOf(pageSize));

        List<Audio> result = null;
        try {
            String str = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/content/search", body);
            KarResponseInfo<SearchResultInfo> info = JsonTool.fromJson(str, new TypeToken<KarResponseInfo<SearchResultInfo>>() {
            }.getType());
            SearchResultInfo resultInfo = info.getResult();
            // The Audio list comes straight from the nested search result, without per-item
            // copying, so fields are whatever the JSON mapping fills.
            result = resultInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Page size and index are sent as given, and the response is parsed by parseAudioList, which
     * expects a top-level "list" array.
     */
    @Override
    public List<Audio> getHotList(String pageSize, String pageIndex) {
        String karNo = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> params = new ArrayList<>();
        params.add(karNo);
        params.add(pageSize);
        params.add(pageIndex);
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        body.put("ka", karNo);
        body.put("pageSize", pageSize);
        body.put("pageIndex", pageIndex);

        // A failed request leaves the empty string, which parseAudioList turns into null.
        String result = "";
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/content/hitParade", body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Audio> audios = parseAudioList(result);
        return audios==null? null : audios ;
    }

    /**
     * Returns up to count hot keywords of type "child", or null when the request fails or the
     * result is missing.
     */
    @Override
    public List<String> getHotWords(int count) {
        List<String> params = new ArrayList<>();
        params.add(String.valueOf(count));
        params.add("child");
        TCL tcl = TCLUtil.getTCLInstance(mContext, null);

        // count is stored as a number, not a string, so it is serialized as a JSON number inside
        // reportJsonStr.
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("count", count);
        data.put("type", "child");

        ArrayMap<String, Object> body1 = new ArrayMap<>();
        body1.put("tcl", tcl);
        body1.put("data", data);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("reportJsonStr", JsonParseUtil.object2Json(body1));

        List<String> keywords = null;
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/hotword/findTop", body);
            KarResponseInfo<HotWordsResult> info = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<HotWordsResult>>() {
            }.getType());

            HotWordsResult result1 = info.getResult();
            // A response with no result leaves keywords null rather than an empty list.
            if (result1 != null) {
                keywords = result1.getData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return keywords;
    }

    /**
     * Returns the server's list of recent search keywords for this account, or null on any
     * failure.
     */
    @Override
    public List<String> queryRecentSearch(int pageSize, int pageIndex) {
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karNo = SharedPreferencesHelper.getLastKarAccount(mContext);

        // The tcl list order is appkey, account, page index and page size.
        List<String> params = new ArrayList<>();
        params.add(devKey);
        params.add(karNo);
        params.add(String.valueOf(pageIndex));
        params.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        body.put("dAppKey", devKey);
        body.put("ka", karNo);
        body.put("pageIndex", String.valueOf(pageIndex));
        body.put("pageSize", String.valueOf(pageSize));

        List<String> recentSearch = null;
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/content/search/query", body);
            KarResponseInfo<List<String>> info = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<String>>>() {
            }.getType());
            recentSearch = info.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            recentSearch = null;
        }
        return recentSearch;
    }

    /**
     * Deletes one keyword by delegating with clear set to false.
     */
    @Override
    public int deleteRecentSearch(String keyword) {
        return deleteRecentSearch(keyword, false);
    }

    /**
     * Returns the server's errorCode, or -1 if the request or parse fails; clear is sent as the
     * string "true" or "false".
     */
    @Override
    public int deleteRecentSearch(String keyword, boolean clear) {
        int code = -1;
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karNo = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> params = new ArrayList<>();
        params.add(devKey);
        params.add(karNo);
        params.add(keyword);
        params.add(String.valueOf(clear));
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        body.put("dAppKey", devKey);
        body.put("ka", karNo);
        body.put("keyword", keyword);
        body.put("clear", String.valueOf(clear));
        Log.d("KarAudioManager", "clear:" + String.valueOf(clear));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/content/search/delete", body);
            // The response is parsed as a raw KarResponseInfo, since only the error code is read.
            KarResponseInfo info = JsonTool.fromJson(result, KarResponseInfo.class);
            code = info.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Asks the server to play the queue item at the given index and returns its errorCode, or -1
     * on failure.
     */
    @Override
    public int jumpToPlay(int index) {
        int code = -1;
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karNo = SharedPreferencesHelper.getLastKarAccount(mContext);

        // The tcl list order is udid, appkey, account, index and an empty string matching the "rp"
        // field.
        List<String> params = new ArrayList<>();
        params.add(udid);
        params.add(devKey);
        params.add(karNo);
        params.add(String.valueOf(index));
        params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        body.put("udid", udid);
        body.put("dAppKey", devKey);
        body.put("ka", karNo);
        body.put("index", String.valueOf(index));
        body.put("rp", "");

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/jumpTo", body);
            KarResponseInfo info = JsonTool.fromJson(result, KarResponseInfo.class);
            code = info.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Fetches a map of data source ids to names for the current account; any failure is swallowed
     * silently and returns null.
     */
    @Override
    public Map<Integer, String> queryDataSource() {
        Map<Integer, String> result = null;
        String api = "/v1/dataSource/query?ka=%s";
        String format = String.format(api, SharedPreferencesHelper.getLastKarAccount(mContext));
        try {
            String s = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + format);
            // Gson reads the JSON object keys as Integer keys through the TypeToken, so they must
            // be numeric strings for the parse to succeed.
            KarResponseInfo<Map<Integer, String>> info = JsonTool.fromJson(s, new TypeToken<KarResponseInfo<Map<Integer, String>>>() {
            }.getType());
            result = info.getResult();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 查询收藏和历史列表
     *
     * @param type 3 查询收藏列表 查询历史列表
     */
    @Override
    public List<Audio> queryAudioListByType(int type, String pageSize, String pageIndex) {
        // Shared by the current and favorite queries; type is sent as plType and the response is
        // read by getAudioList.
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String devKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        // The tcl list order is empty string, udid, appkey, userType 1, account, udid, type and
        // cts 0, matching the body fields below.
        List<String> params = new ArrayList<>();
        params.add("");
        params.add(udid);
        params.add(devKey);
        params.add(String.valueOf(1));
        params.add(ka);
        params.add(udid);
        params.add(String.valueOf(type));
        params.add(String.valueOf(0));

        TCL tcl = TCLUtil.getTCLInstance(mContext, params);

        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("tcl", JsonParseUtil.object2Json(tcl));
        body.put("udid", udid);
        body.put("dAppkey", devKey);
        body.put("ka", ka);
        body.put("userType", String.valueOf(1));
        body.put("uid", udid);
        body.put("rp", "");
        body.put("plType", String.valueOf(type));
        body.put("cts", String.valueOf(0));
        // pageIndex is sent under the key "pageNo"; for example ("20", "1") sends pageNo=1 and
        // pageSize=20.
        body.put("pageNo", String.valueOf(pageIndex));
        body.put("pageSize", String.valueOf(pageSize));

        List<Audio> tcls = null;
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/qcpl", body);
            // Any JSON or request exception from getAudioList is caught and turned into null.
            tcls = getAudioList(result);
        } catch (Exception e) {
            e.printStackTrace();
            tcls = null;
        }
        return tcls;
    }

    /**
     * Never returns null: it either returns a list, empty for an empty "playlst", or throws
     * JSONException when "result" or "playlst" is missing.
     */
    @NonNull
    private List<Audio> getAudioList(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        JSONArray playlst = jsonObject.getJSONObject("result").getJSONArray("playlst");
        int length = playlst.length();

        List<Audio> tcls = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // Each element is turned back into a string so JsonParseUtil can map it to
            // PlayListAudio; only id, name, index, duration and artist are copied, unlike
            // queryHistoryAudioList.
            String jsonStr = playlst.getJSONObject(i).toString();
            PlayListAudio tcl = JsonParseUtil.json2Object(jsonStr, PlayListAudio.class);
            Audio audio = new Audio();
            audio.setAudioId(tcl.getId());
            audio.setTitle(tcl.getName());
            audio.setIndex(tcl.getIndex());
            audio.setDuration(tcl.getDurationTime());
            audio.setArtist(tcl.getArtist());
            tcls.add(audio);
        }
        return tcls;
    }

    /**
     * 解析专辑下的音频列表
     */
    private List<Audio> parseAudioList(String result) {
        // The substring check is a quick guard for empty or unrelated bodies; if "list" appears
        // but is not a top-level array, getJSONArray throws and null is returned.
        if (result.contains("list")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonarray = jsonObject.getJSONArray("list");
                int length = jsonarray.length();

                List<Audio> audios = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    //笨办法解析
                    String jsonStr = jsonarray.getJSONObject(i).toString();
                    Audio audio = JsonParseUtil.json2Object(jsonStr, Audio.class);
                    audios.add(audio);
                }
                return audios;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
