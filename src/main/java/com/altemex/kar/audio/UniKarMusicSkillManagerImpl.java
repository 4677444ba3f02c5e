/*
 * Sends music requests to endpoints under KarConstants.SERVER_DOMAIN through OkHttpUtils and
 * reports each outcome to one client callback. The requests cover page content, album audio lists,
 * playback, player commands, home sections, favorites and playlist jumps. Each public request
 * method first emits a begin event. It then builds a query string or form map from
 * MusicSkillParams and the stored account or access token, and passes the shared inner callback as
 * the asynchronous receiver. The inner callback turns the raw begin and end codes 1 and 2 into
 * per-tag codes, checks each response for an error code, and parses list payloads for PAGECONTENT
 * and AUDIOLIST. It then delivers either an error or a MusicSkillResult, followed by an end event.
 * setKarCallback must be called before any request, because every event, error and result is
 * forwarded only when a client callback is set.
 */
package com.altemex.kar.audio;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.skill.ContentTypeEnum;
import com.altemex.kar.client.skill.MusicCommadEnum;
import com.altemex.kar.client.skill.MusicSkillAudioBean;
import com.altemex.kar.client.skill.MusicSkillContentBean;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.client.skill.MusicSkillResult;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One client callback and one inner callback are shared by all requests, so replies to overlapping
 * requests are told apart only by the tag and sub-tag carried on each event or result.
 */
public class UniKarMusicSkillManagerImpl implements UniKarMusicSkillManager
        , UniKarCallback {

    /**
     * Client receiver set by setKarCallback. It is null until then, and while it is null every
     * event, error and result is dropped.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;

    /**
     * Used for the account and token lookups in SharedPreferencesHelper, by TCLUtil, and by
     * OkHttpUtils for every request.
     */
    private Context mContext;

    public UniKarMusicSkillManagerImpl(Context context) {
        this.mContext = context;
    }

    /**
     * The same instance is given to OkHttpUtils for every request and is also called by
     * returnBeginEvent and returnEndEvent, so every event passes through its code translation.
     */
    private UniKarMusicSkillcallback uniKarMusicSkillcallback = new UniKarMusicSkillcallback();

    /**
     * Turns generic events into tag-specific codes and turns raw response text into a KarError or
     * a MusicSkillResult for the client callback.
     */
    private class UniKarMusicSkillcallback implements UniKarInnerCallback {

        /**
         * Changes the passed event in place before forwarding it. Types other than 1 and 2, and
         * tags not listed below, are forwarded unchanged.
         */
        public void onEvent(KarEvent event) {
            // 1 = begin, 2 = end; mapped to the tag-specific event types
            switch (event.getEventType()) {
                // Begin codes are odd. For example, a PLAY_MUSIC event of type 1 leaves here as
                // 4005.
                case 1:
                    switch (event.getTag()) {
                        case PAGECONTENT:
                            event.setEventType(4001);
                            break;
                        case AUDIOLIST:
                            event.setEventType(4003);
                            break;
                        case PLAY_MUSIC:
                            event.setEventType(4005);
                            break;
                        case OPRATE_MUSIC:
                            event.setEventType(4007);
                            break;
                        case HOMEPAGE_CONTENT:
                            event.setEventType(4009);
                            break;
                        case ADD_FAVORITE:
                            event.setEventType(4011);
                            break;
                        case DELETE_FAVORITE:
                            event.setEventType(4013);
                            break;
                        case QUERY_FAVORITE:
                            event.setEventType(4015);
                            break;
                        case JUMP_TO_PLAY:
                            event.setEventType(4017);
                            break;
                        default:
                            break;
                    }
                    break;
                // Each end code is the matching begin code plus one, so a PLAY_MUSIC event of type
                // 2 becomes 4006.
                case 2:
                    switch (event.getTag()) {
                        case PAGECONTENT:
                            event.setEventType(4002);
                            break;
                        case AUDIOLIST:
                            event.setEventType(4004);
                            break;
                        case PLAY_MUSIC:
                            event.setEventType(4006);
                            break;
                        case OPRATE_MUSIC:
                            event.setEventType(4008);
                            break;
                        case HOMEPAGE_CONTENT:
                            event.setEventType(4010);
                            break;
                        case ADD_FAVORITE:
                            event.setEventType(4012);
                            break;
                        case DELETE_FAVORITE:
                            event.setEventType(4014);
                            break;
                        case QUERY_FAVORITE:
                            event.setEventType(4016);
                            break;
                        case JUMP_TO_PLAY:
                            event.setEventType(4018);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // The event is forwarded whether or not its type was rewritten; with no client
            // callback it is discarded.
            if (UniKarMusicSkillManagerImpl.this.mCallback != null) {
                UniKarMusicSkillManagerImpl.this.mCallback.onEvent(event);
            }
        }

        @Override
        public void onError(KarError error) {
            if (UniKarMusicSkillManagerImpl.this.mCallback != null) {
                UniKarMusicSkillManagerImpl.this.mCallback.onError(error);
            }
        }

        /**
         * Runs once per completed request in a fixed order: error check, tag-specific parsing,
         * then delivery. Every path that reports to the client finishes with an end event for the
         * same tag.
         */
        @Override
        public void onResult(KarResult result) {
            TAGEnum tag = result.getTag();
            String subTag = result.getSubTag();
            String origResult = result.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK UniKarMusicSkill innerCallback result = " + origResult);

            //处理error
            boolean isErrorOcur = false;
            // Only Integer and String return values are examined. Any other value, including null,
            // fails both instanceof tests and is treated as success.
            Object errorCode = ErrorCode.getErrorCode(origResult);
            KarError karerror = new KarError();
            if (errorCode instanceof Integer) {
                int err = (int) errorCode;
                // Numeric 0 means success and parsing continues. Any other number fills the error
                // code and its message from ErrorCode.errorMsg.
                if (err != 0) {
                    isErrorOcur = true;

                    karerror.setErrorCode(err);
                    karerror.setErrorMsg(ErrorCode.errorMsg(err));
                }
            } else if (errorCode instanceof String) {
                String err = (String) errorCode;
                // For string codes, "uc_0000" is the success value. Any other string is stored as
                // ucerrorCode, and its message is parsed from the whole response text.
                if (!err.equals("uc_0000")) {
                    isErrorOcur = true;
                    karerror.setUcerrorCode(err);
                    karerror.setErrorMsg(ErrorCode.parseUCErrorMsg(origResult));
                }
            }

            // On this path the client gets onError and then the end event, and no result object is
            // built.
            if (isErrorOcur) {
                UniKarMusicSkillManagerImpl.this.uniKarMusicSkillcallback.onError(karerror);
                UniKarMusicSkillManagerImpl.this.returnEndEvent(tag);
                return;
            }

            //处理result
            boolean sendResult = true;
            // Every successful response produces a result holding the raw text, tag and sub-tag.
            // Only PAGECONTENT and AUDIOLIST also get parsed lists; other tags leave the client to
            // read origResult.
            MusicSkillResult musicSkillResult = new MusicSkillResult();
            musicSkillResult.setOrigResult(origResult);
            musicSkillResult.setTag(tag);
            musicSkillResult.setSubTag(subTag);
            switch (tag) {
                case PAGECONTENT:
                    // A plain substring test guards parsing, so a response without "list" anywhere
                    // skips it and yields a result with no page contents. Text that contains
                    // "list" but has no "list" array makes getJSONArray throw, which turns the
                    // response into error 9999.
                    if (origResult.contains("list")) {
                        try {
                            JSONObject json = new JSONObject(origResult);
                            JSONArray jsonarray = json.getJSONArray("list");

                            if (jsonarray != null) {
                                int size = jsonarray.length();
                                List<MusicSkillContentBean> contentlist = new ArrayList<>();

                                // Each element is serialized back to text and mapped to a bean by
                                // JsonParseUtil. The list keeps the server's order, and an empty
                                // array gives an empty list.
                                for (int i = 0; i < size; i++) {
                                    String jsons = jsonarray.getJSONObject(i).toString();
                                    MusicSkillContentBean content = JsonParseUtil.json2Object(jsons, MusicSkillContentBean.class);
                                    contentlist.add(content);
                                }
                                musicSkillResult.setPageContents(contentlist);
                            }
                        } catch (JSONException e) {
                            Log.e("TEMPLOG", "e = " + e.getMessage());
                            isErrorOcur = true;
                            karerror.setErrorCode(9999);
                            e.printStackTrace();
                        }
                    }
                    break;
                // Parsed the same way as PAGECONTENT but into MusicSkillAudioBean. The direct
                // album query in getAlbumDetail also lands here, because it is tagged AUDIOLIST.
                case AUDIOLIST:
                    if (origResult.contains("list")) {
                        try {
                            JSONObject json = new JSONObject(origResult);
                            JSONArray jsonarray = json.getJSONArray("list");
                            int size = jsonarray.length();
                            List<MusicSkillAudioBean> audioLists = new ArrayList<>();

                            for (int i = 0; i < size; i++) {
                                String jsons = jsonarray.getJSONObject(i).toString();
                                MusicSkillAudioBean audioList = JsonParseUtil.json2Object(jsons, MusicSkillAudioBean.class);
                                audioLists.add(audioList);
                            }
                            musicSkillResult.setAudioLists(audioLists);
                        } catch (JSONException e) {
                            // A parse failure takes the error path with code 9999. Only the code
                            // is set in this catch, with no message.
                            isErrorOcur = true;
                            karerror.setErrorCode(9999);
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }

            // This second check can only be triggered by the JSON failures caught in the switch
            // above, since earlier errors have already returned.
            if (isErrorOcur) {
                UniKarMusicSkillManagerImpl.this.uniKarMusicSkillcallback.onError(karerror);
                UniKarMusicSkillManagerImpl.this.returnEndEvent(tag);
                return;
            }

            // The result and the end event are sent together, and neither goes out without a
            // client callback.
            if (sendResult && UniKarMusicSkillManagerImpl.this.mCallback != null) {
                UniKarMusicSkillManagerImpl.this.mCallback.onResult(musicSkillResult);
                UniKarMusicSkillManagerImpl.this.returnEndEvent(tag);
            }
        }
    }

    @Deprecated
    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback callback) {
        // Replaces any earlier receiver; passing null silences all further events, errors and
        // results.
        this.mCallback = callback;
    }

    @Deprecated
    @Override
    public void getPageContent(MusicSkillParams params) {
        // A null content type throws at the equals call below, after the begin event has already
        // been sent.
        String contentType = params.getContentType();
        TAGEnum tag = TAGEnum.PAGECONTENT;

        returnBeginEvent(tag);

        String category = params.getCategory();
        // A category is sent only with the SUBCATEGORY type. For any other type it is blanked in
        // both the TCLUtil list and the category form field.
        if (!contentType.equals(ContentTypeEnum.SUBCATEGORY.getName())) {
            category = "";
        }

        String account = SharedPreferencesHelper.getLastKarAccount(mContext);
        // This order (account, app key, category, type) is the order TCLUtil receives. The same
        // values are also sent as separate form fields.
        List<String> other_params = new ArrayList<>();
        other_params.add(account);
        other_params.add(params.getDeviceAppkey());
        other_params.add(category);
        other_params.add(params.getContentType());

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, other_params)));
        requestStrs.put("ka", account);
        requestStrs.put("dAppkey", params.getDeviceAppkey());
        requestStrs.put("category", category);
        requestStrs.put("type", params.getContentType());

        // contentType goes in the third argument, where every other request in this class passes
        // an empty string.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.PAGECONTENT, contentType,
                KarConstants.SERVER_DOMAIN + "/v2/content/queryTagList", requestStrs, uniKarMusicSkillcallback);
    }

    @Deprecated
    @Override
    public void getAudioList(MusicSkillParams params) {
        returnBeginEvent(TAGEnum.AUDIOLIST);
        // The token is URL-encoded for the query string; if encoding throws, the raw token is
        // kept.
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }

        String albumName = params.getAlbumName();
        String pageIndex = String.valueOf(params.getPageIndex());
        String pageSize = String.valueOf(params.getPageSize());
        // albumName is sent as the albumId value. Page index and size are turned into text first,
        // so 2 and 20 give pageIndex=2&pageSize=20.
        String param = String.format("/v2/content/queryAlbumContent?t=%s&albumId=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s", accessToken, albumName, SharedPreferencesHelper.getLastKarAccount(mContext), pageIndex, pageSize, params.getDeviceAppkey());
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.AUDIOLIST, "", KarConstants.SERVER_DOMAIN + param, uniKarMusicSkillcallback);
    }

    @Deprecated
    @Override
    public void play(MusicSkillParams params) {
        returnBeginEvent(TAGEnum.PLAY_MUSIC);
        // The play id is joined with "" so that its value is formatted as text, whatever its type.
        String param = String.format("/v1/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s", SharedPreferencesHelper.getLastKarAccount(mContext), params.getDeviceUdid(), params.getPlayId() + "", params.getDeviceAppkey());
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.PLAY_MUSIC, "", KarConstants.SERVER_DOMAIN + param, uniKarMusicSkillcallback);
    }

    @Deprecated
    @Override
    public void jumpToPlay(MusicSkillParams params) {
        // getMusicCommonInfo() must not be null, because rp is read from it for both the TCLUtil
        // list and the form.
        returnBeginEvent(TAGEnum.JUMP_TO_PLAY);
        String account = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(params.getMusicCommonInfo().getRp());
        other_params.add(params.getDeviceUdid());
        other_params.add(params.getDeviceAppkey());
        other_params.add(account);
        // The jump index is turned into text the same way for the TCLUtil list and for the index
        // form field, so both carry the same value.
        other_params.add(String.valueOf(params.getJumpIndex()));

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, other_params)));
        requestStrs.put("udid", params.getDeviceUdid());
        requestStrs.put("ka", account);
        requestStrs.put("dAppkey", params.getDeviceAppkey());
        requestStrs.put("index", String.valueOf(params.getJumpIndex()));
        requestStrs.put("rp", params.getMusicCommonInfo().getRp());

        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.JUMP_TO_PLAY, "",
                KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/jumpTo", requestStrs, uniKarMusicSkillcallback);
    }

    @Deprecated
    @Override
    public void operateMusic(MusicSkillParams params) {
        // A null command throws at getCommand below, after this begin event has been sent and
        // before any request is made.
        returnBeginEvent(TAGEnum.OPRATE_MUSIC);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }

        MusicCommadEnum commadEnum = params.getCommand();
        String param = String.format("/inter/player?t=%s&ka=%s&command=%s&udid=%s&dAppkey=%s", accessToken, SharedPreferencesHelper.getLastKarAccount(mContext), commadEnum.getCommand(), params.getDeviceUdid(), params.getDeviceAppkey());
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.OPRATE_MUSIC, "", KarConstants.SERVER_DOMAIN + param, uniKarMusicSkillcallback);
    }

    @Deprecated
    @Override
    public void getAlbumList(MusicSkillParams params) {
        // Album list requests use the HOMEPAGE_CONTENT tag, so their codes are 4009 and 4010 and
        // their result carries no parsed list.
        returnBeginEvent(TAGEnum.HOMEPAGE_CONTENT);
        String account = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(account);
        other_params.add(params.getDeviceAppkey());
        // The TCL object is built once and serialized twice: once for the form field and once for
        // the debug log.
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("ka", account);
        requestStrs.put("dAppkey", params.getDeviceAppkey());
        Log.d("TEMPLOG", "tcl param = " + JsonParseUtil.object2Json(tcl) + ", ka = " + account);

        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.HOMEPAGE_CONTENT, "",
                KarConstants.SERVER_DOMAIN + "/v2/content/querySections", requestStrs, uniKarMusicSkillcallback);
    }

    /**
     * Does not check the client callback itself; the inner callback checks it after rewriting type
     * 1 into the tag's begin code.
     */
    private void returnBeginEvent(TAGEnum tag) {
        KarEvent event = new KarEvent();
        event.setTag(tag);
        event.setEventType(1);
        if (uniKarMusicSkillcallback != null) {
            uniKarMusicSkillcallback.onEvent(event);
        }
    }

    /**
     * An end event is built only when a client callback is set. The inner callback then rewrites
     * type 2 into the tag's end code.
     */
    private void returnEndEvent(TAGEnum tag) {
        if (this.mCallback != null) {
            KarEvent event = new KarEvent();
            event.setTag(tag);
            event.setEventType(2);
            uniKarMusicSkillcallback.onEvent(event);
        }
    }

    @Deprecated
    @Override
    public void addFavorite(MusicSkillParams params) {
        // getMusicCommonInfo() must not be null. The whole object is sent as JSON in favoInfo, and
        // its fields reach TCLUtil in this order: name, rp, type, udid, user type, fID, app key.
        returnBeginEvent(TAGEnum.ADD_FAVORITE);
        List<String> other_params = new ArrayList<>();
        other_params.add(params.getMusicCommonInfo().getName());
        other_params.add(params.getMusicCommonInfo().getRp());
        other_params.add(params.getMusicCommonInfo().getType());
        other_params.add(params.getDeviceUdid());
        other_params.add(String.valueOf(params.getMusicCommonInfo().getUserType()));
        other_params.add(String.valueOf(params.getMusicCommonInfo().getfID()));
        other_params.add(String.valueOf(params.getDeviceAppkey()));

        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("favoInfo", JsonParseUtil.object2Json(params.getMusicCommonInfo()));
        requestStrs.put("dAppkey", params.getDeviceAppkey());
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.ADD_FAVORITE, "",
                KarConstants.SERVER_DOMAIN + "/v1/favo/add", requestStrs, uniKarMusicSkillcallback);
    }

    @Deprecated
    @Override
    public void deleteFavorite(MusicSkillParams params) {
        // The device udid is sent under the form key uid here, while jumpToPlay sends it as udid.
        returnBeginEvent(TAGEnum.DELETE_FAVORITE);
        List<String> other_params = new ArrayList<>();
        other_params.add(params.getMusicCommonInfo().getRp());
        other_params.add(params.getDeviceUdid());
        other_params.add(params.getDeviceAppkey());
        other_params.add(String.valueOf(params.getMusicCommonInfo().getUserType()));
        other_params.add(String.valueOf(params.getMusicCommonInfo().getfID()));

        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("uid", params.getDeviceUdid());
        requestStrs.put("dAppkey", params.getDeviceAppkey());
        requestStrs.put("userType", String.valueOf(params.getMusicCommonInfo().getUserType()));
        requestStrs.put("fID", String.valueOf(params.getMusicCommonInfo().getfID()));
        requestStrs.put("rp", params.getMusicCommonInfo().getRp());
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.DELETE_FAVORITE, "",
                KarConstants.SERVER_DOMAIN + "/v1/favo/delete", requestStrs, uniKarMusicSkillcallback);
    }

    @Deprecated
    @Override
    public void queryFavorite(MusicSkillParams params) {
        returnBeginEvent(TAGEnum.QUERY_FAVORITE);
        // The udid is wrapped in a one-element list so that uidList is sent as a JSON array. The
        // same entry is also added to the TCLUtil list.
        List<String> udid_list = new ArrayList<>();
        udid_list.add(params.getDeviceUdid());

        List<String> other_params = new ArrayList<>();
        other_params.add(params.getMusicCommonInfo().getRp());
        other_params.addAll(udid_list);
        other_params.add(params.getDeviceAppkey());
        other_params.add(String.valueOf(params.getMusicCommonInfo().getUserType()));
        other_params.add(String.valueOf(params.getFavoriteSize()));

        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("uidList", JsonParseUtil.object2Json(udid_list));
        requestStrs.put("dAppkey", params.getDeviceAppkey());
        requestStrs.put("userType", String.valueOf(params.getMusicCommonInfo().getUserType()));
        // The favorite size from params is sent as cts, using the same text as in the TCLUtil
        // list.
        requestStrs.put("cts", String.valueOf(params.getFavoriteSize()));
        requestStrs.put("rp", params.getMusicCommonInfo().getRp());
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.QUERY_FAVORITE, "",
                KarConstants.SERVER_DOMAIN + "/v1/favo/query", requestStrs, uniKarMusicSkillcallback);
    }

    @Deprecated
    @Override
    public void getAlbumDetail(MusicSkillParams params) {
        // A null or empty album type means a direct album query. An AUDIOLIST begin event is sent
        // on this path, and the response is tagged AUDIOLIST, so it is parsed as an audio list and
        // ends with the AUDIOLIST end code.
        if (TextUtils.isEmpty(params.getAlbumType())) {
            returnBeginEvent(TAGEnum.AUDIOLIST);
            String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
            try {
                accessToken = URLEncoder.encode(accessToken, "UTF-8");
            } catch (Exception e) {
            }
            String albumName = params.getAlbumName();
            // This path URL-encodes the album name and sends it as name, with the album id in its
            // own parameter. If encoding throws, the raw name is kept.
            try {
                albumName = URLEncoder.encode(albumName, "UTF-8");
            } catch (Exception e) {
            }
            // This uses the v1 endpoint, unlike getAudioList. Page index and size go straight into
            // %s, which formats them as their text values.
            String param = String.format("/v1/content/queryAlbumContent?t=%s&name=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s&albumId=%s",
                    accessToken, albumName,
                    SharedPreferencesHelper.getLastKarAccount(mContext),
                    params.getPageIndex(), params.getPageSize(), params.getDeviceAppkey(), params.getAlbumId());
            OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.AUDIOLIST, "", KarConstants.SERVER_DOMAIN + param, uniKarMusicSkillcallback);
        } else {
            // A non-empty album type reuses getPageContent, so the request is tagged PAGECONTENT
            // and needs a content type set in params.
            getPageContent(params);
        }
    }
}
