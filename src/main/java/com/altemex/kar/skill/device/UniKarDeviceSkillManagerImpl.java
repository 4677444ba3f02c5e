/*
 * Reads and changes settings on the server for the device whose account, udid and appkey are
 * stored in SharedPreferences. Most settings use one numbered-feature scheme. The private
 * updateFeature posts a feature id and a one-entry parameter map to /v1/device/update, and
 * queryFeature posts the id to /v1/device/query and returns the result map, which the getters
 * unwrap into ints. These requests are string-to-string maps in which the TCL and the parameter
 * map are serialised to JSON text. The TCL is built from the account, udid, appkey and feature id,
 * plus the new value for updates. Sleep time goes to its own endpoint with a wrapped JSON body,
 * and recommended search words repeat the query request but parse the result as a list of strings.
 */
package com.altemex.kar.skill.device;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.skill.device.bean.SleepData;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UniKarDeviceSkillManagerImpl implements UniKarDeviceSkillManager {

    /**
     * Feature ids sent as "featureID"; each setter and getter for a setting share one id. Ids 5, 6
     * and 7 are used only for queries.
     */
    private static final int ID_DEVICE_SHUT_DOWN_TIME = 1;
    private static final int ID_DEVICE_LOCK_STATUS = 2;
    private static final int ID_DEVICE_VOLUME = 3;
    private static final int ID_DEVICE_PLAY_MODE = 4;
    private static final int ID_DEVICE_ALARM_CAPABILITY = 5;
    private static final int ID_DEVICE_CAPABILITY = 6;
    private static final int ID_RECOMMEND_SEARCH = 7;
    /**
     * Context used for SharedPreferences reads, TCL creation and HTTP calls.
     */
    private Context mContext;

    public UniKarDeviceSkillManagerImpl(Context context) {
        mContext = context;
    }

    /**
     * 更新设备属性信息
     *
     * @param featureID   featureId
     * @param featurePara 属性值
     * @return result
     */
    private int updateFeature(int featureID, Map<String, Object> featurePara) {
        // Returns the reply's errorCode, or -1 when the post, the JSON parsing or the errorCode
        // lookup throws.
        int resultCode = -1;
        // Account, appkey and udid are read again on every call, so a device change stored in
        // preferences takes effect on the next request without rebuilding this object.
        String account = SharedPreferencesHelper.getLastKarAccount(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> other_params = new ArrayList<String>();
        other_params.add(account);
        other_params.add(deviceUdid);
        other_params.add(deviceAppkey);
        other_params.add(String.valueOf(featureID));
        // Precondition: featurePara must be an ArrayMap, because any other Map type throws
        // ClassCastException here, outside the try. Its value at index 0 becomes the last TCL
        // parameter, and every setter passes a one-entry map, so this is the new setting; for
        // example, volume 8 becomes "8".
        other_params.add(String.valueOf(((ArrayMap<String, Object>) featurePara).valueAt(0)));
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
        // The TCL and featurePara are sent as JSON text inside string fields, not as nested
        // objects.
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("ka", account);
        requestStrs.put("udid", deviceUdid);
        requestStrs.put("dAppkey", deviceAppkey);
        requestStrs.put("featureID", String.valueOf(featureID));
        requestStrs.put("featurePara", JsonParseUtil.object2Json(featurePara));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.DEVICE_UPDATE, KarConstants.SERVER_DOMAIN + "/v1/device/update", requestStrs);
            // Only errorCode is read. JSONObject.getInt throws if the key is missing or not
            // numeric, and the catch turns that into -1.
            JSONObject object = new JSONObject(result);
            resultCode = object.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * 查询设备属性
     *
     * @param featureID 设备属性id
     */
    private Map<String, Object> queryFeature(int featureID) {
        // Builds the same request as updateFeature without featurePara, so the TCL list has four
        // entries instead of five. Returns the reply's result map, or null on any exception.
        String account = SharedPreferencesHelper.getLastKarAccount(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> other_params = new ArrayList<String>();
        other_params.add(account);
        other_params.add(deviceUdid);
        other_params.add(deviceAppkey);
        other_params.add(String.valueOf(featureID));
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("ka", account);
        requestStrs.put("udid", deviceUdid);
        requestStrs.put("dAppkey", deviceAppkey);
        requestStrs.put("featureID", String.valueOf(featureID));
        Map<String, Object> result = null;
        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.DEVICE_UPDATE, KarConstants.SERVER_DOMAIN + "/v1/device/query", requestStrs);
            // Parsed with the raw KarResponseInfo class, so no type token fixes the shape of the
            // result. The getters below expect each numeric value in it to be a Double.
            KarResponseInfo<Map<String, Object>> karResponseInfo = JsonParseUtil.json2Object(response, KarResponseInfo.class);
            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int setDeviceShutDownTime(int timeToLive) {
        ArrayMap<String, Object> content = new ArrayMap<>();
        content.put("timeToLive", timeToLive);
        return updateFeature(ID_DEVICE_SHUT_DOWN_TIME, content);
    }

    @Override
    public int setDeviceLockStatus(int status) {
        ArrayMap<String, Object> content = new ArrayMap<>();
        content.put("status", status);
        return updateFeature(ID_DEVICE_LOCK_STATUS, content);
    }

    @Override
    public int setDeviceVolume(int volume) {
        ArrayMap<String, Object> content = new ArrayMap<>();
        content.put("volume", volume);
        return updateFeature(ID_DEVICE_VOLUME, content);
    }

    @Override
    public int setDevicePlayMode(int playMode) {
        ArrayMap<String, Object> content = new ArrayMap<>();
        // playMode is narrowed to a byte before sending, so only values from -128 to 127 arrive
        // unchanged; for example, 300 becomes 44.
        content.put("playMode", (byte) playMode);
        return updateFeature(ID_DEVICE_PLAY_MODE, content);
    }

    @Override
    public int setDeviceSleepTime(int sleepIdleTime) {
        // Uses a different envelope: tcl and a SleepData are put in one map, which is serialised
        // whole into the single "reportJsonStr" field, and the TCL list leaves out the account.
        // Returns errorCode, or -1 on any exception.
        int resultCode = -1;
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(deviceUdid);
        other_params.add(deviceAppkey);
        other_params.add(String.valueOf(sleepIdleTime));
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> content = new ArrayMap<>();
        content.put("tcl", tcl);
        content.put("data", new SleepData(deviceUdid, deviceAppkey, sleepIdleTime));
        ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(content));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.DEVICE_UPDATE, KarConstants.SERVER_DOMAIN + "/v1/deviceMgr/setSleepIdleTime", requestStrs);
            JSONObject object = new JSONObject(result);
            resultCode = object.getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Returns -1 when the query threw or gave a null result. Otherwise the value is cast to Double
     * and truncated, so 30.0 gives 30 and 30.9 also gives 30. A missing key gives null, and
     * unboxing it throws outside any try.
     */
    @Override
    public int getDeviceShutDownTime() {
        int value = -1;
        Map<String, Object> content = queryFeature(ID_DEVICE_SHUT_DOWN_TIME);

        if (content != null) {
            double timeToLive = (Double) content.get("timeToLive");
            value = (int) timeToLive;
        }
        return value;
    }

    @Override
    public int getDeviceLockStatus() {
        int value = -1;
        Map<String, Object> content = queryFeature(ID_DEVICE_LOCK_STATUS);

        if (content != null) {
            // Uses the same unwrapping as getDeviceShutDownTime, with the "status" key under
            // feature id 2.
            double status = (Double) content.get("status");
            value = (int) status;
        }
        return value;
    }

    @Override
    public int getDeviceVolume() {
        int value = -1;
        Map<String, Object> content = queryFeature(ID_DEVICE_VOLUME);
        if (content != null) {
            double volume = (Double) content.get("volume");
            value = (int) volume;
        }
        return value;
    }

    @Override
    public int getDevicePlayMode() {
        int value = -1;
        Map<String, Object> content = queryFeature(ID_DEVICE_PLAY_MODE);
        if (content != null) {
            // The play mode comes back as a Double; it is not narrowed to a byte the way the
            // setter narrows it.
            double playMode = (Double) content.get("playMode");
            value = (int) playMode;
        }
        return value;
    }

    /**
     * Converts the result map to JSON text and back to retype it as a list of strings per key. A
     * parse failure is caught without printing anything and leaves null.
     */
    @Override
    public Map<String, List<String>> queryDeviceCapability() {
        Map<String, Object> content = queryFeature(ID_DEVICE_CAPABILITY);
        String result = JsonTool.toJson(content);
        Map<String, List<String>> map = null;
        try {
            map = (Map<String, List<String>>) JsonTool.fromJson(result, new TypeToken<Map<String, List<String>>>() {
            }.getType());
        } catch (Exception e) {

        }
        return map;
    }

    /**
     * Reads the "status" key, the same key the lock status uses, but under feature id 5.
     */
    @Override
    public int queryDeviceAlarmCapability() {
        int value = -1;
        Map<String, Object> content = queryFeature(ID_DEVICE_ALARM_CAPABILITY);
        if (content != null) {
            double status = (Double) content.get("status");
            value = (int) status;
        }
        return value;
    }

    /**
     * Sends the same request as queryFeature with ID_RECOMMEND_SEARCH, but parses it with a
     * TypeToken so the result is a List<String> instead of a map. Returns null on any exception.
     */
    @Override
    public List<String> querRecommendSearchWords() {
        String account = SharedPreferencesHelper.getLastKarAccount(mContext);
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String deviceUdid = SharedPreferencesHelper.getDeviceUdid(mContext);
        List<String> other_params = new ArrayList<String>();
        other_params.add(account);
        other_params.add(deviceUdid);
        other_params.add(deviceAppkey);
        other_params.add(String.valueOf(ID_RECOMMEND_SEARCH));
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("ka", account);
        requestStrs.put("udid", deviceUdid);
        requestStrs.put("dAppkey", deviceAppkey);
        requestStrs.put("featureID", String.valueOf(ID_RECOMMEND_SEARCH));
        List<String> result = null;
        try {
            String response = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.DEVICE_UPDATE, KarConstants.SERVER_DOMAIN + "/v1/device/query", requestStrs);
            KarResponseInfo<List<String>> karResponseInfo = (KarResponseInfo<List<String>>) JsonTool.fromJson(response, new TypeToken<KarResponseInfo<List<String>>>() {
            }.getType());
            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
