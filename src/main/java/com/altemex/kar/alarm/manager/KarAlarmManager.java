/*
 * Sends alarm-clock requests for the current device to the server and turns the replies into
 * alarms, ring lists or error codes. Each method builds a "data" map of request fields and a TCL
 * object. It wraps both in a map and serializes that map to JSON under the single form key
 * "reportJsonStr". It then posts that form to a path under KarConstants.SERVER_DOMAIN and parses
 * the returned string into a KarResponseInfo. The TCL object comes from the context plus an
 * other_params list that repeats the data values as strings. Any exception is caught and printed,
 * so callers see -1 or null instead of a thrown error.
 */
package com.altemex.kar.alarm.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.AlarmListInfo;
import com.altemex.kar.alarm.bean.AlarmResultInfo;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.ObjectUtils;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The only field is the context, and every call builds fresh maps and rereads the device id and
 * app key from shared preferences, so no request state carries over between calls.
 */
public class KarAlarmManager implements AlarmManager {

    private static final String TAG = "KarAlarmManager";
    /**
     * Used for three things: building the TCL object, reading the stored device id and app key,
     * and the OkHttpUtils post.
     */
    private Context mContext;

    public KarAlarmManager(Context context) {
        this.mContext = context;
    }

    @Override
    public List<RingInfo> getRingInfoList() {
        // The ring list request carries no device fields, so both other_params and the data map
        // stay empty.
        List<String> other_params = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(request));
        try {
            // Every method in this class passes an empty string as the second postSyn argument and
            // receives the reply body as a String.
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/getRingList", requestStrs);
            Log.d(TAG, "getRingInfoList : " + result);
            // JsonTool.fromJson returns an untyped object, so the cast to the generic wrapper is
            // unchecked; the TypeToken is what tells the parser to build AlarmResultInfo as the
            // result.
            KarResponseInfo<AlarmResultInfo> karResponseInfo = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<AlarmResultInfo>>() {
            }.getType());
            // Returns the ring list only when both the parsed reply and its result exist;
            // otherwise, or on any exception, control falls through to return null.
            if (karResponseInfo != null && karResponseInfo.getResult() != null) {
                return karResponseInfo.getResult().getRingList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int addAlarm(Alarm alarm) {
        ObjectUtils.checkNull(alarm, "alarm can't be null !");
        // Stays -1 if the post, the parse or the error-code read throws, so -1 signals a local
        // failure rather than a server code.
        int responseCode = -1;
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String expireTime = alarm.getExpireTime();
        List<Integer> weekList = alarm.getWeekList();
        int ringAudioId = alarm.getRingAudioId();
        int repeatTimes = alarm.getRepeatTimes();
        String label = alarm.getLabel();
        int isOpen = alarm.getIsOpen();
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("deviceId", deviceUdid);
        data.put("dAppkey", deviceAppkey);
        data.put("expireTime", expireTime);
        data.put("weekList", weekList);
        data.put("ringAudioId", ringAudioId);
        data.put("repeatTimes", repeatTimes);
        data.put("label", label);
        data.put("isOpen", isOpen);

        ArrayMap<String, Object> request = new ArrayMap<>();
        // Holds the same values as the data map in the same order, turned into strings:
        // ringAudioId 3 becomes "3", and weekList becomes its JSON text, e.g. [1,3] becomes
        // "[1,3]".
        List<String> other_params = new ArrayList<>();
        other_params.add(deviceUdid);
        other_params.add(deviceAppkey);
        other_params.add(expireTime);
        other_params.add(JsonTool.toJson(weekList));
        other_params.add(String.valueOf(ringAudioId));
        other_params.add(String.valueOf(repeatTimes));
        other_params.add(label);
        other_params.add(String.valueOf(isOpen));
        // The TCL object is built after other_params is filled, so it reflects every field of this
        // request.
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        request.put("tcl", tcl);
        request.put("data", data);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(request));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/add", requestStrs);
            Log.d(TAG, "addAlarm : " + result);
            KarResponseInfo karResponseInfo = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {
            }.getType());
            // The server's error code is returned unchanged; a null parsed reply makes this line
            // throw, and the catch then leaves -1 in place.
            responseCode = karResponseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseCode;
    }

    @Override
    public int deleteAlarmById(int alarmID) {
        // Wraps one id in a one-element list, so deleting id 7 sends alarmClockIds [7] through the
        // list overload and the same endpoint.
        List<Integer> alarmIDList = new ArrayList<>();
        alarmIDList.add(alarmID);
        return deleteAlarmById(alarmIDList);
    }

    @Override
    public int deleteAlarmById(List<Integer> alarmIDList) {
        int responseCode = -1;
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("deviceId", deviceUdid);
        data.put("dAppkey", deviceAppkey);
        data.put("alarmClockIds", alarmIDList);

        ArrayMap<String, Object> reportJsonStr = new ArrayMap<>();
        List<String> other_params = new ArrayList<>();
        other_params.add(deviceUdid);
        other_params.add(deviceAppkey);
        // The id list goes into other_params as JSON text, e.g. [7, 9] becomes "[7,9]", while data
        // keeps the list itself for serialization.
        other_params.add(JsonTool.toJson(alarmIDList));
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        reportJsonStr.put("tcl", tcl);
        reportJsonStr.put("data", data);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(reportJsonStr));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/delete", requestStrs);
            Log.d(TAG, "deleteAlarmById : " + result);
            KarResponseInfo karResponseInfo = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {
            }.getType());
            responseCode = karResponseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseCode;
    }

    @Override
    public int updateAlarm(Alarm alarm) {
        ObjectUtils.checkNull(alarm, "alarm can't be null !");
        int responseCode = -1;
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        // An update sends the same fields as an add plus the alarm's id. The id goes under the key
        // "id" in data and third in other_params, right after the device id and app key.
        int alarmClockId = alarm.getAlarmClockId();
        String expireTime = alarm.getExpireTime();
        List<Integer> weekList = alarm.getWeekList();
        int ringAudioId = alarm.getRingAudioId();
        int repeatTimes = alarm.getRepeatTimes();
        String label = alarm.getLabel();
        int isOpen = alarm.getIsOpen();
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("deviceId", deviceUdid);
        data.put("dAppkey", deviceAppkey);
        data.put("id", alarmClockId);
        data.put("expireTime", expireTime);
        data.put("weekList", weekList);
        data.put("ringAudioId", ringAudioId);
        data.put("repeatTimes", repeatTimes);
        data.put("label", label);
        data.put("isOpen", isOpen);

        ArrayMap<String, Object> request = new ArrayMap<>();
        List<String> other_params = new ArrayList<>();
        other_params.add(deviceUdid);
        other_params.add(deviceAppkey);
        other_params.add(String.valueOf(alarmClockId));
        other_params.add(expireTime);
        other_params.add(JsonTool.toJson(weekList));
        other_params.add(String.valueOf(ringAudioId));
        other_params.add(String.valueOf(repeatTimes));
        other_params.add(label);
        other_params.add(String.valueOf(isOpen));
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        request.put("tcl", tcl);
        request.put("data", data);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(request));
        try {
            // Posts to the edit endpoint; the reply is handled exactly as in addAlarm, returning
            // the server error code or -1.
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/edit", requestStrs);
            Log.d(TAG, "updateAlarm : " + result);
            KarResponseInfo karResponseInfo = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {
            }.getType());
            responseCode = karResponseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseCode;
    }

    @Override
    public List<Alarm> queryAllAlarm() {
        // Stays null when the request fails, so callers must tell null, meaning failure, apart
        // from an empty list.
        List<Alarm> alarmClockList = null;
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("deviceId", deviceUdid);
        data.put("dAppkey", deviceAppkey);

        ArrayMap<String, Object> reportJsonStr = new ArrayMap<>();
        List<String> other_params = new ArrayList<>();
        other_params.add(deviceUdid);
        other_params.add(deviceAppkey);
        // Only the device id and app key identify the query, so other_params holds just those two
        // strings.
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        reportJsonStr.put("tcl", tcl);
        reportJsonStr.put("data", data);

        // Same single-key form as the other methods; only the variable name differs.
        ArrayMap<String, String> reuqestStrs = new ArrayMap<>();
        reuqestStrs.put("reportJsonStr", JsonParseUtil.object2Json(reportJsonStr));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/alarmClock/query", reuqestStrs);
            Log.d(TAG, "queryAllAlarm : " + result);
            KarResponseInfo<AlarmListInfo> karResponseInfo = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<AlarmListInfo>>() {
            }.getType());
            // If the reply or its result is null, this chained call throws, the catch absorbs it,
            // and the method returns null.
            alarmClockList = karResponseInfo.getResult().getAlarmClockList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alarmClockList;
    }
}
