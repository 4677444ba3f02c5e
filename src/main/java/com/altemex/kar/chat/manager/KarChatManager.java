/*
 * Performs group chat operations on the chat server: creating and deleting groups, adding and
 * removing devices, querying the devices of groups, and sending text or voice messages. Each
 * method reads the access token from SharedPreferencesHelper, passes the request values in a fixed
 * order to SignatureUtil.getSignature, adds the same values as named fields to the map it returns,
 * and posts that map with postSyn to a path under CHAT_SERVER_DOMAIN. Replies are read through
 * parseResultCode into an int returnCode, or, for the device query, into a typed
 * ChatCommonResponse; any exception leaves -1 or null.
 */
package com.altemex.kar.chat.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.chat.bean.ChatCommonResponse;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KarChatManager implements ChatManager {

    /**
     * Used for reading the access token and for every signature and HTTP call.
     */
    private Context mContext;

    public KarChatManager(Context cxt) {
        mContext = cxt;
    }

    @Override
    public int createGroup(String groupId, String groupName) {
        // Stays -1 unless a reply is received and its returnCode parsed, so -1 covers network,
        // JSON and number errors alike.
        int resultCode = -1;

        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        // The values passed to getSignature appear in the same order as the fields put into params
        // below; a new field would need to be added to both.
        List<String> oriParams = new ArrayList<>();
        oriParams.add(accessToken);
        oriParams.add(groupId);
        oriParams.add(groupName);

        // The signature map is the base request; the plain fields are added onto it rather than
        // the other way round.
        ArrayMap<String, String> params = SignatureUtil.getSignature(mContext, oriParams);
        params.put("accessToken", accessToken);
        params.put("groupId", groupId);
        params.put("groupName", groupName);

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/create_group", params);
            resultCode = parseResultCode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    @Override
    public int deleteGroup(String groupId) {
        int resultCode = -1;

        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        List<String> oriParams = new ArrayList<>();
        oriParams.add(accessToken);
        oriParams.add(groupId);

        ArrayMap<String, String> params = SignatureUtil.getSignature(mContext, oriParams);
        params.put("accessToken", accessToken);
        params.put("groupId", groupId);

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/del_group", params);
            resultCode = parseResultCode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    @Override
    public int addDevice(String groupId, List<String> deviceUdid) {
        int resultCode = -1;

        // Joins the ids with commas and then drops the trailing one, e.g. ["a", "b"] gives "a,b,"
        // and then "a,b".
        String udidStr = "";
        for (String udid : deviceUdid) {
            udidStr += udid + ",";
        }
        // Callers must pass at least one id: for an empty list this substring call throws, and it
        // sits outside the try, so the exception reaches the caller instead of -1.
        udidStr = udidStr.substring(0, udidStr.length() - 1);

        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        List<String> oriParams = new ArrayList<>();
        oriParams.add(accessToken);
        oriParams.add(groupId);
        oriParams.add(udidStr);

        ArrayMap<String, String> params = SignatureUtil.getSignature(mContext, oriParams);
        params.put("accessToken", accessToken);
        params.put("groupId", groupId);
        params.put("deviceUdids", udidStr);

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/add_device", params);
            resultCode = parseResultCode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    @Override
    public int deleteDevice(String groupId, List<String> deviceUdid) {
        int resultCode = -1;

        // Same join as addDevice, with the same need for a non-empty list because the substring
        // below is outside the try.
        String udidStr = "";
        for (String udid : deviceUdid) {
            udidStr += udid + ",";
        }
        udidStr = udidStr.substring(0, udidStr.length() - 1);

        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        List<String> oriParams = new ArrayList<>();
        oriParams.add(accessToken);
        oriParams.add(groupId);
        oriParams.add(udidStr);

        ArrayMap<String, String> params = SignatureUtil.getSignature(mContext, oriParams);
        params.put("accessToken", accessToken);
        params.put("groupId", groupId);
        params.put("deviceUdids", udidStr);

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/del_device", params);
            resultCode = parseResultCode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    @Override
    public List<GroupDeviceInfo> queryDevice(List<String> groupIds) {
        List<GroupDeviceInfo> groupDeviceList = null;

        // Group ids are joined the same way, e.g. ["g1", "g2"] gives "g1,g2"; an empty list throws
        // from the substring below before any request is made.
        String groupIdsStr = "";
        for (String groupId : groupIds) {
            groupIdsStr += groupId + ",";
        }
        groupIdsStr = groupIdsStr.substring(0, groupIdsStr.length() - 1);

        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);

        List<String> oriParams = new ArrayList<>();
        oriParams.add(accessToken);
        oriParams.add(groupIdsStr);

        ArrayMap<String, String> params = SignatureUtil.getSignature(mContext, oriParams);
        params.put("accessToken", accessToken);
        params.put("groupIds", groupIdsStr);

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/query_device", params);
            // A TypeToken is needed because the generic element type of the list would otherwise
            // be lost to the parser.
            ChatCommonResponse<List<GroupDeviceInfo>> chatCommonResponse = JsonTool.fromJson(result,
                    new TypeToken<ChatCommonResponse<List<GroupDeviceInfo>>>() {
                    }.getType());
            // If parsing yields null, this call throws and the catch leaves groupDeviceList null,
            // the same as a network failure.
            groupDeviceList = chatCommonResponse.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupDeviceList;
    }

    @Override
    public int sendTextMessage(String userNickName, String toGroup, String content) {
        int resultCode = -1;

        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        // An empty nickname is replaced before the signature list is built, so the signed value
        // and the fromUser field stay the same.
        if (TextUtils.isEmpty(userNickName)) {
            userNickName = "KAR User";
        }

        List<String> oriParams = new ArrayList<>();
        oriParams.add(accessToken);
        oriParams.add(userNickName);
        oriParams.add(toGroup);
        // "txt" marks a text message; sendVoiceMessage posts to the same path with "audio" and a
        // url and duration instead of msg.
        oriParams.add("txt");
        oriParams.add(content);

        ArrayMap<String, String> params = SignatureUtil.getSignature(mContext, oriParams);
        params.put("accessToken", accessToken);
        params.put("fromUser", userNickName);
        params.put("groupId", toGroup);
        params.put("type", "txt");
        params.put("msg", content);

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/send_msg", params);
            resultCode = parseResultCode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultCode;
    }

    @Override
    public int sendVoiceMessage(String userNickName, String toGroup, String url, int duration) {

        int resultCode = -1;

        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        // Same nickname fallback as sendTextMessage, applied before signing.
        if (TextUtils.isEmpty(userNickName)) {
            userNickName = "KAR User";
        }

        List<String> oriParams = new ArrayList<>();
        oriParams.add(accessToken);
        oriParams.add(userNickName);
        oriParams.add(toGroup);
        oriParams.add("audio");
        oriParams.add(url);
        // The duration is signed and sent as a decimal string, e.g. 15 becomes "15".
        oriParams.add(String.valueOf(duration));

        ArrayMap<String, String> params = SignatureUtil.getSignature(mContext, oriParams);
        params.put("accessToken", accessToken);
        params.put("fromUser", userNickName);
        params.put("groupId", toGroup);
        params.put("type", "audio");
        params.put("url", url);
        params.put("duration", String.valueOf(duration));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.CHAT_SERVER_DOMAIN + "/rest/v1/group/send_msg", params);
            resultCode = parseResultCode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultCode;
    }


    /**
     * Reads returnCode as a string and parses it, so both "0" and 0 in the reply give 0; a missing
     * key throws JSONException and a non-numeric value throws NumberFormatException, and callers
     * turn either into -1.
     */
    private int parseResultCode(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        return Integer.parseInt(jsonObject.getString("returnCode"));
    }

}
