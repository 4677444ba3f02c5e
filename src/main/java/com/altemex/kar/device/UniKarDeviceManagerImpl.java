/*
 * Wraps the server's device-binding and device-query endpoints for the account stored in
 * SharedPreferencesHelper. The bind, unbind and bound-list methods send asynchronous GET requests
 * through OkHttpUtils, each with a TAGEnum tag and the shared inner callback. That callback turns
 * generic begin/end events into device-specific event types, checks each response for an error
 * code, and forwards events, errors and results to the client callback set by setKarCallback. The
 * other methods post form fields synchronously, usually with a TCL built from the same values,
 * parse the JSON reply into beans, and return null or -1 when anything throws. Shared state is the
 * stored account, token and default device udid/appkey, which a bound-list response can also
 * write. Until setKarCallback is called, nothing from the asynchronous methods reaches the client,
 * because every forward first checks mCallback for null.
 */
package com.altemex.kar.device;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.device.DeviceInfo;
import com.altemex.kar.client.device.DeviceParams;
import com.altemex.kar.client.device.DeviceResult;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.device.bean.KarOrderResponse;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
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
 * 智能设备管理
 */
public class UniKarDeviceManagerImpl implements UniKarDeviceManager, UniKarCallback {

    /**
     * Inner callback handed to every asynchronous request and used for begin events. It is
     * assigned only here, so it is never null inside this class.
     */
    private UniKarDeviceSkillcallback uniKarDevicecallback = new UniKarDeviceSkillcallback();
    private Context mContext;
    /**
     * Client-facing callback. While it is null, the inner callback drops all events, errors and
     * results, and returnEndEvent sends nothing.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;


    public UniKarDeviceManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback callback) {
        mCallback = callback;
    }

    /**
     * 绑定智能设备
     *
     * @param deviceParams
     * @deprecated
     */
    @Override
    @Deprecated
    public void bindDevice(DeviceParams deviceParams) {
        // The begin event goes through the inner callback, which rewrites type 1 with tag
        // BIND_DEVICE to 2001 before the client sees it.
        returnBeginEvent(TAGEnum.BIND_DEVICE);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            // The token is URL-encoded because it goes into the query string. If encoding throws,
            // the unencoded token is sent. The account, verification code and phone id are
            // inserted into the URL as they are.
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }
        String phone_num = DeviceInfoUtil.getPhoneID(mContext);

        String bindDevice = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                deviceParams.getDeviceVeriCode(), accessToken, phone_num);
        // The reply arrives later in UniKarDeviceSkillcallback.onResult with tag BIND_DEVICE,
        // which reports either an error plus end event, or a DeviceResult plus end event.
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.BIND_DEVICE, "", KarConstants.SERVER_DOMAIN + bindDevice, uniKarDevicecallback);

    }

    /**
     * Builds the same bind3 request as the deprecated overload, taking the verification code
     * directly instead of from DeviceParams.
     */
    @Override
    public void bindDevice(String verifyCode) {
        returnBeginEvent(TAGEnum.BIND_DEVICE);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }
        String phone_num = DeviceInfoUtil.getPhoneID(mContext);

        String bindDevice = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                verifyCode, accessToken, phone_num);
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.BIND_DEVICE, "", KarConstants.SERVER_DOMAIN + bindDevice, uniKarDevicecallback);

    }

    /**
     * Sends the same bind3 request through getSyn and returns the parsed bean instead of notifying
     * callbacks. No begin or end event is emitted, and the result is null if the request or the
     * parsing throws.
     */
    @Override
    public DeviceBindInfoBean bindDeviceSyn(String verifyCode) {
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        try {
            accessToken = URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
        }
        String phone_num = DeviceInfoUtil.getPhoneID(mContext);

        String bindDevice = String.format("/user/bind3?karAccount=%s&idenCode=%s&token=%s&mobileUdid=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                verifyCode, accessToken, phone_num);
        DeviceBindInfoBean result = null;
        try {
            String response = OkHttpUtils.getInstance().getSyn(mContext, TAGEnum.BIND_DEVICE, KarConstants.SERVER_DOMAIN + bindDevice);
            result = JsonParseUtil.json2Object(response, DeviceBindInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解绑智能设备
     *
     * @param deviceParams
     * @deprecated
     */
    @Override
    @Deprecated
    public void unBindDevice(DeviceParams deviceParams) {
        // Unbinds using the udid and appkey carried in DeviceParams. The reply is handled under
        // tag UNBIND_DEVICE, whose begin event becomes type 2003.
        returnBeginEvent(TAGEnum.UNBIND_DEVICE);
        String unbindDevice = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                deviceParams.getBindDeviceUdid(), deviceParams.getDeviceAppkey());
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "", KarConstants.SERVER_DOMAIN + unbindDevice, uniKarDevicecallback);

    }

    @Override
    public void unBindDevice() {
        returnBeginEvent(TAGEnum.UNBIND_DEVICE);
        // Uses the stored default device. The MY_BIND_DEVICE result handler fills it in from the
        // first bound device when no udid is stored yet.
        String unbindDevice = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                SharedPreferencesHelper.getDeviceUdid(mContext), SharedPreferencesHelper.getDeviceAppkey(mContext));
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "", KarConstants.SERVER_DOMAIN + unbindDevice, uniKarDevicecallback);

    }

    /**
     * Unlike the other overloads, this one sends no begin event first. The reply still passes
     * through the inner callback, so the client can still get an error or result and an end event.
     */
    @Override
    public void unBindDevice(String deviceUdid, String deviceAppkey) {
        String unbindDevice = String.format("/user/unbind?karAccount=%s&udid=%s&dAppkey=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                deviceUdid, deviceAppkey);
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.UNBIND_DEVICE, "", KarConstants.SERVER_DOMAIN + unbindDevice, uniKarDevicecallback);

    }

    /**
     * 获取绑定设备列表
     *
     * @param deviceParams
     * @deprecated
     */
    @Override
    @Deprecated
    public void getMyBindDevice(DeviceParams deviceParams) {
        // Requests the bound-device list for the last stored account. The reply's "set" array is
        // parsed in onResult under MY_BIND_DEVICE.
        returnBeginEvent(TAGEnum.MY_BIND_DEVICE);
        String getDeviceInfo = String.format("/user/qbind?karAccount=%s", SharedPreferencesHelper.getLastKarAccount(mContext));
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.MY_BIND_DEVICE, "", KarConstants.SERVER_DOMAIN + getDeviceInfo, uniKarDevicecallback);
    }

    @Override
    public void getMyBindDevice() {
        // Same qbind request as the deprecated overload, without the unused parameter object.
        returnBeginEvent(TAGEnum.MY_BIND_DEVICE);
        String getDeviceInfo = String.format("/user/qbind?karAccount=%s", SharedPreferencesHelper.getLastKarAccount(mContext));
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.MY_BIND_DEVICE, "", KarConstants.SERVER_DOMAIN + getDeviceInfo, uniKarDevicecallback);
    }

    /**
     * 获取绑定设备唯一标识列表
     *
     * @return
     */
    @Override
    public List<DeviceUniqueInfo> getBindDeviceInfoList() {
        // Fetches the same qbind list synchronously and returns only udid/dAppkey pairs. An empty
        // "set" gives an empty list.
        List<DeviceUniqueInfo> result = null;
        String getDeviceInfo = String.format("/user/qbind?karAccount=%s", SharedPreferencesHelper.getLastKarAccount(mContext));
        try {
            String response = OkHttpUtils.getInstance().getSyn(mContext, TAGEnum.MY_BIND_DEVICE, KarConstants.SERVER_DOMAIN + getDeviceInfo);
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("set");
            result = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject resultJson = jsonArray.getJSONObject(i);
                DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(resultJson.getString("udid"), resultJson.getString("dAppkey"));
                result.add(deviceUniqueInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing "set", a missing udid or dAppkey in one element, or
            // a body that is not JSON, discards the entries already collected, so callers see
            // either the full list or null.
            result = null;
        }
        return result;
    }

    /**
     * Wraps the stored default udid/appkey as a single target and returns the first returned item,
     * or null when the query fails or comes back empty.
     */
    @Override
    public DeviceBaseInfo getDefaultDeviceBaseInfo() {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(udid, dAppkey);
        List<DeviceUniqueInfo> deviceUniqueInfoList = new ArrayList<>();
        deviceUniqueInfoList.add(deviceUniqueInfo);
        List<DeviceBaseInfo> deviceBaseInfoList = getDeviceBaseInfoList(deviceUniqueInfoList);
        if (deviceBaseInfoList == null || deviceBaseInfoList.size() == 0) {
            return null;
        } else return deviceBaseInfoList.get(0);
    }

    @Override
    public List<DeviceBaseInfo> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList) {
        List<DeviceBaseInfo> result = null;
        // TCL input is each device's appkey followed by its udid, in list order. For example,
        // (a1,u1),(a2,u2) gives [a1,u1,a2,u2]. The same list is also sent as JSON under "target".
        List<String> other_params = new ArrayList<>();
        for (DeviceUniqueInfo deviceUniqueInfo : deviceUniqueInfoList) {
            other_params.add(deviceUniqueInfo.getdAppkey());
            other_params.add(deviceUniqueInfo.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("target", JsonParseUtil.object2Json(deviceUniqueInfoList));

        try {
            // Posted synchronously under tag QUERY_FAVORITE to the showDeviceInfo endpoint. The
            // generic TypeToken lets Gson build the nested List<DeviceBaseInfo> inside
            // KarResponseInfo.
            String response = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/user/login/showDeviceInfo", requestStrs);
            KarResponseInfo<List<DeviceBaseInfo>> karResponseInfo = JsonTool.fromJson(response, new TypeToken<KarResponseInfo<List<DeviceBaseInfo>>>() {
            }.getType());

            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request or parse, such as a null or non-JSON response, returns null rather
            // than throwing to the caller.
            result = null;
        }
        return result;
    }

    /**
     * Single-device shortcut over getDeviceDetailInfoList that uses the stored default
     * udid/appkey. It returns null on failure or an empty reply.
     */
    @Override
    public DeviceDetailInfo getDefaultDeviceDetailInfo() {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(udid, dAppkey);
        List<DeviceUniqueInfo> deviceUniqueInfoList = new ArrayList<>();
        deviceUniqueInfoList.add(deviceUniqueInfo);
        List<DeviceDetailInfo> deviceDetailInfoList = getDeviceDetailInfoList(deviceUniqueInfoList);
        if (deviceDetailInfoList == null || deviceDetailInfoList.size() == 0) {
            return null;
        } else return deviceDetailInfoList.get(0);
    }

    @Override
    public List<DeviceDetailInfo> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList) {
        // Same TCL and target construction as getDeviceBaseInfoList, posted to the getdi endpoint
        // and parsed into DeviceDetailInfo items.
        List<DeviceDetailInfo> result = null;
        List<String> other_params = new ArrayList<>();
        for (DeviceUniqueInfo deviceUniqueInfo : deviceUniqueInfoList) {
            other_params.add(deviceUniqueInfo.getdAppkey());
            other_params.add(deviceUniqueInfo.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("target", JsonParseUtil.object2Json(deviceUniqueInfoList));

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/user/login/getdi", requestStrs);
            KarResponseInfo<List<DeviceDetailInfo>> karResponseInfo = JsonTool.fromJson(response, new TypeToken<KarResponseInfo<List<DeviceDetailInfo>>>() {
            }.getType());
            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Single-device shortcut over getDeviceStatusInfoList that uses the stored default device. It
     * returns the first status or null.
     */
    @Override
    public DeviceStatusInfo getDefaultDeviceStatusInfo() {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        DeviceUniqueInfo deviceUniqueInfo = new DeviceUniqueInfo(udid, dAppkey);
        List<DeviceUniqueInfo> deviceUniqueInfoList = new ArrayList<>();
        deviceUniqueInfoList.add(deviceUniqueInfo);
        List<DeviceStatusInfo> deviceStatusInfoList = getDeviceStatusInfoList(deviceUniqueInfoList);
        if (deviceStatusInfoList == null || deviceStatusInfoList.size() == 0) {
            return null;
        } else return deviceStatusInfoList.get(0);
    }

    @Override
    public List<DeviceStatusInfo> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList) {
        // Same request shape as the other list queries, sent to the qDeviceStatus endpoint. Any
        // exception yields null.
        List<DeviceStatusInfo> result = null;
        List<String> other_params = new ArrayList<>();
        for (DeviceUniqueInfo deviceUniqueInfo : deviceUniqueInfoList) {
            other_params.add(deviceUniqueInfo.getdAppkey());
            other_params.add(deviceUniqueInfo.getUdid());
        }
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("target", JsonParseUtil.object2Json(deviceUniqueInfoList));

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE, KarConstants.SERVER_DOMAIN + "/v1/user/login/qDeviceStatus", requestStrs);

            KarResponseInfo<List<DeviceStatusInfo>> karResponseInfo = JsonTool.fromJson(response, new TypeToken<KarResponseInfo<List<DeviceStatusInfo>>>() {
            }.getType());
            result = karResponseInfo.getResult();

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 获取设备交互历史
     *
     * @param deviceUniqueInfoList 设备列表
     * @param offset
     * @param startTime
     * @return
     */
    @Override
    public InteractHistory getDeviceInteractHistory(List<DeviceUniqueInfo> deviceUniqueInfoList, int offset, String startTime) {
        // TCL input is the appkey/udid pairs, then the account, the offset as a decimal string,
        // and startTime. For one device (a1,u1), offset 20 and startTime s, that gives
        // [a1,u1,account,"20",s]. The last three values are also sent as the separate fields ka,
        // offset and startTime.
        InteractHistory result = null;
        List<String> other_params = new ArrayList<>();
        for (DeviceUniqueInfo deviceUniqueInfo : deviceUniqueInfoList) {
            other_params.add(deviceUniqueInfo.getdAppkey());
            other_params.add(deviceUniqueInfo.getUdid());
        }
        other_params.add(SharedPreferencesHelper.getLastKarAccount(mContext));
        other_params.add(String.valueOf(offset));
        other_params.add(startTime);
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("target", JsonParseUtil.object2Json(deviceUniqueInfoList));
        requestStrs.put("ka", SharedPreferencesHelper.getLastKarAccount(mContext));
        requestStrs.put("offset", String.valueOf(offset));
        requestStrs.put("startTime", startTime);

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/user/query/moment", requestStrs);

            KarResponseInfo<InteractHistory> karResponseInfo = JsonTool.fromJson(response, new TypeToken<KarResponseInfo<InteractHistory>>() {
            }.getType());
            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Puts the single device into a one-element list and delegates, so the TCL input becomes
     * [appkey,udid,account,offset,startTime].
     */
    @Override
    public InteractHistory getDeviceInteractHistory(DeviceUniqueInfo deviceUniqueInfo, int offset, String startTime) {
        ArrayList<DeviceUniqueInfo> deviceUniqueInfos = new ArrayList<>();
        deviceUniqueInfos.add(deviceUniqueInfo);
        return getDeviceInteractHistory(deviceUniqueInfos, offset, startTime);
    }

    @Override
    public String queryUserAudioBySessionId(String sessionId) {
        // TCL input is the account followed by the session id, matching the ka and sid fields. It
        // returns the result string from the reply, or null on any failure.
        String result = null;
        List<String> other_params = new ArrayList<>();
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        other_params.add(karAccount);
        other_params.add(sessionId);
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("ka", karAccount);
        requestStrs.put("sid", sessionId);

        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/user/request/audio/query", requestStrs);

            KarResponseInfo<String> karResponseInfo = JsonTool.fromJson(response, new TypeToken<KarResponseInfo<String>>() {
            }.getType());
            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public int updateDeviceInfo(String udid, String dAppkey, String nickName, String bbName, String gender, String birth) {
        // -1 is what comes back when the request throws or the reply has no integer errorCode.
        // Otherwise the server's errorCode is returned as it is.
        int result = -1;
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("udid", udid);
        requestStrs.put("dAppkey", dAppkey);
        requestStrs.put("nickName", nickName);
        requestStrs.put("bbName", bbName);
        requestStrs.put("gender", gender);
        requestStrs.put("birth", birth);
        ArrayMap<String, String> request = new ArrayMap<>();
        // The six device fields are serialized into one JSON string under "devInfo". No TCL is
        // built for this request.
        request.put("devInfo", JsonParseUtil.object2Json(requestStrs));
        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/user/login/updatedi", request);
            result = new JSONObject(response).getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Updates the stored default device by reading its udid/appkey and delegating to
     * updateDeviceInfo.
     */
    @Override
    public int updateDefaultDeviceInfo(String nickName, String bbName, String gender, String birth) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        return updateDeviceInfo(udid, dAppkey, nickName, bbName, gender, birth);
    }

    @Override
    public String transferOrder(String udid, String dAppkey, String deviceOrder, String userOrder) {
        // TCL input order is account, udid, appkey, device order, user order.
        List<String> other_params = new ArrayList<>();
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        other_params.add(karAccount);
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(deviceOrder);
        other_params.add(userOrder);
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        // The account is sent as a number. An empty string becomes 0, and anything else goes
        // through Integer.parseInt. This runs outside the try block, so a non-numeric or
        // out-of-range account throws NumberFormatException to the caller.
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("command", deviceOrder);
        data.put("extraValue", userOrder);

        ArrayMap<String, Object> content = new ArrayMap<>();
        // Here the TCL object is nested as an object, not a pre-serialized string. The whole
        // content map is then serialized once into the single "reportJsonStr" field.
        content.put("tcl", tcl);
        content.put("data", data);

        ArrayMap<String, String> request = new ArrayMap<>();
        request.put("reportJsonStr", JsonParseUtil.object2Json(content));
        String result = null;
        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/custCMD/toDevice", request);
            KarOrderResponse karOrderResponse = JsonTool.fromJson(response, KarOrderResponse.class);
            // Returns the reply's errorCode as a String, or null if the request or the parsing
            // throws.
            result = karOrderResponse.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    public int updateDeviceAvatar(String avatarFilePath) {
        int result = -1;
        // Works on the stored default device. TCL input is ["2","",udid,appkey], which matches the
        // type and rp fields sent below.
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        ArrayList<String> other_params = new ArrayList<>();
        other_params.add("2");
        other_params.add("");
        other_params.add(udid);
        other_params.add(dAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonTool.toJson(tcl));
        requestStrs.put("id", udid);
        requestStrs.put("dAppkey", dAppkey);
        requestStrs.put("type", String.valueOf(2));
        requestStrs.put("rp", "");
        ArrayMap<String, String> request = new ArrayMap<>();
        // The file path goes in a separate map under "file" so postSynWithPic can send it
        // alongside the text fields. The result is the reply's errorCode, or -1 on any exception.
        request.put("file", avatarFilePath);
        try {
            String response = OkHttpUtils.getInstance().postSynWithPic(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/user/login/avatar", requestStrs, request);
            result = new JSONObject(response).getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Type 1 marks a request start. It is routed through the inner callback so it can be remapped
     * to a device-specific type before reaching mCallback.
     */
    private void returnBeginEvent(TAGEnum tag) {
        KarEvent event = new KarEvent();
        event.setTag(tag);
        event.setEventType(1);
        if (uniKarDevicecallback != null) {
            uniKarDevicecallback.onEvent(event);
        }
    }

    /**
     * Type 2 marks a request end and is sent only when a client callback is set. The inner
     * callback maps it to 2002, 2004 or 2006 for the three device tags.
     */
    private void returnEndEvent(TAGEnum tag) {
        if (mCallback != null) {
            KarEvent event = new KarEvent();
            event.setTag(tag);
            event.setEventType(2);
            uniKarDevicecallback.onEvent(event);
        }

    }

    /**
     * Receives every asynchronous reply and every begin/end event for this manager. As an inner
     * class, it reads mCallback and mContext from the outer instance.
     */
    private class UniKarDeviceSkillcallback implements UniKarInnerCallback {

        @Override
        public void onEvent(KarEvent event) {
            // 将通用的开始/结束事件转换为具体的设备事件类型
            switch (event.getEventType()) {
                // Start events are rewritten in place. For example, type 1 with UNBIND_DEVICE
                // becomes 2003, while any other tag keeps type 1.
                case 1:
                    switch (event.getTag()) {
                        case BIND_DEVICE:
                            event.setEventType(2001);
                            break;
                        case UNBIND_DEVICE:
                            event.setEventType(2003);
                            break;
                        case MY_BIND_DEVICE:
                            event.setEventType(2005);
                            break;
                        default:
                            break;
                    }
                    break;
                // End events are rewritten the same way, for example type 2 with MY_BIND_DEVICE
                // becomes 2006. Other event types pass through unchanged.
                case 2:
                    switch (event.getTag()) {
                        case BIND_DEVICE:
                            event.setEventType(2002);
                            break;
                        case UNBIND_DEVICE:
                            event.setEventType(2004);
                            break;
                        case MY_BIND_DEVICE:
                            event.setEventType(2006);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // The event is forwarded whether or not it was remapped.
            if (mCallback != null) {
                mCallback.onEvent(event);
            }

        }

        /**
         * Kariki 错误回调
         *
         * @param karError
         */
        @Override
        public void onError(KarError karError) {
            // Errors are forwarded unchanged and only when a client callback is set.
            if (mCallback != null) {
                mCallback.onError(karError);
            }

        }

        /**
         * Kariki 结果回调
         *
         * @param result
         */
        @Override
        public void onResult(KarResult result) {
            TAGEnum tag = result.getTag();
            String results = result.getOrigResult();
            /*解析错误code*/
            Log.d("TEMPLOG", "Kar-SDK UniKarDeviceManager innerCallback result = " + results);
            boolean isErrorOccur = false;
            // The error code can come back as an Integer or a String. Any other value, including
            // null, falls through both branches, so the reply is treated as a success.
            Object errorCodeObj = ErrorCode.getErrorCode(results);
            KarError karerror = new KarError();
            if (errorCodeObj instanceof Integer) {
                int errorCode = (int) errorCodeObj;
                // Both 0 and 3012 count as success. Any other integer, for example 5, becomes a
                // KarError carrying that code and the message from ErrorCode.errorMsg.
                if (errorCode != 0 && errorCode != 3012) {
                    isErrorOccur = true;
                    karerror.setErrorCode(errorCode);
                    karerror.setErrorMsg(ErrorCode.errorMsg(errorCode));
                }
            } else if (errorCodeObj instanceof String) {
                String ucerrorcode = (String) errorCodeObj;
                // For string codes, only "uc_0000" counts as success. Any other code is stored as
                // ucerrorCode, with a message parsed from the full response.
                if (!ucerrorcode.equals("uc_0000")) {
                    isErrorOccur = true;
                    karerror.setUcerrorCode(ucerrorcode);
                    karerror.setErrorMsg(ErrorCode.parseUCErrorMsg(results));
                }
            }
            // On error, the client gets onError and then the end event, but no DeviceResult.
            if (isErrorOccur) {
                uniKarDevicecallback.onError(karerror);
                returnEndEvent(tag);
            } else {
                boolean sendResult = true;
                // The DeviceResult always carries the raw response text and the request tag,
                // whatever tag-specific parsing happens below.
                DeviceResult deviceManagerResult = new DeviceResult();
                deviceManagerResult.setOrigResult(results);
                deviceManagerResult.setTag(tag);
                JSONObject json = null;
                List<DeviceInfo> devices = new ArrayList<>();
                switch (tag) {
                    case QUERY_FAVORITE:
                        break;
                    // The bind reply is parsed as JSON here. A parse failure is only printed and
                    // does not stop the result from being delivered.
                    case BIND_DEVICE:
                        try {
                            json = new JSONObject(results);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case UNBIND_DEVICE:
                        break;
                    case MY_BIND_DEVICE:
                        // Each "set" element becomes a DeviceInfo. A JSONException partway through
                        // stops the loop and also skips the default-device step below, since both
                        // are inside the same try block.
                        try {
                            json = new JSONObject(results);
                            JSONArray jsonArray = json.getJSONArray("set");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject resultJson = jsonArray.getJSONObject(i);
                                DeviceInfo device = new DeviceInfo();
                                device.setdAppkey(resultJson.getString("dAppkey"));
                                device.setUdid(resultJson.getString("udid"));
                                devices.add(device);
                            }

                            // 尚未保存默认设备时，以第一个绑定设备作为默认设备
                            if (devices.size() >= 1 && TextUtils.isEmpty(SharedPreferencesHelper.getDeviceUdid(mContext))) {
                                DeviceInfo deviceInfo = devices.get(0);
                                SharedPreferencesHelper.setDeviceAppkey(mContext, deviceInfo.getdAppkey());
                                SharedPreferencesHelper.setDeviceUdid(mContext, deviceInfo.getUdid());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                if (isErrorOccur) {
                    uniKarDevicecallback.onError(karerror);
                }
                // The client receives the result before the end event for the same tag.
                if (sendResult && mCallback != null) {
                    mCallback.onResult(deviceManagerResult);
                    returnEndEvent(tag);
                }
            }
        }
    }
}
