package com.altemex.kar.tts.manager;

import android.content.Context;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.bean.OralEvaluaterResponse;
import com.altemex.kar.tts.bean.PronunciationListInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.StringByteUtils;
import com.altemex.kar.util.TCLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Implements TtsManager by building one HTTP request per interface method; the methods do not call
 * each other, and the only shared helpers are the private parse methods at the end.
 */
public class KarTtsManager implements TtsManager {
    private static final String TAG = "KarTtsManager";

    /**
     * Request tags handed to OkHttpUtils.postAsyn as its third argument by the methods with
     * matching names; postAsynWithFile and postAsynWithPicAndHeader take no such tag.
     */
    private static final String TAG_GET_PRONUNCIATION_PERSON_LIST = "getPronunciationPersonList";
    private static final String TAG_UPDATE_PRONUNCIATION_PERSON = "updatePronunciationPerson";
    private static final String TAG_QUERY_CTTS_RESOURCE_STATUS = "queryCttsResourceStatus";
    private static final String TAG_CREATE_TTS_TASK = "createTtsTask";
    private static final String TAG_UPLOAD_AUDIO_RESOURCE = "uploadAudioResource";
    private static final String TAG_START_TTS_TASK = "startTtsTask";
    private static final String TAG_CANCEL_TTS_TASK = "cancelTtsTask";
    private static final String TAG_QUERY_TTS_TASK_STATUS = "queryTtsTaskStatus";
    private static final String TAG_QUERY_RESOURCE_TEXT = "queryResourceText";
    private static final String TAG_ORAL_EVALUATE = "oralEvaluate";
    private static final String TAG_GET_AUDITION_STREAM = "getAuditionStream";
    private static final String TAG_GET_AUDITION_INFO = "getAuditionInfo";
    private static final String TAG_USER_FEEDBACK = "userFeedback";
    private static final String TAG_DELETE_TTS_PLAYER = "delete_tts_player";

    /**
     * Used to read stored identifiers, build the TCL object, issue HTTP calls and read the phone
     * id, and kept for the whole lifetime of the manager.
     */
    private Context mContext;

    /**
     * Only stores the context; no request is sent and no stored value is read until a request
     * method is called.
     */
    public KarTtsManager(Context context) {
        this.mContext = context;
    }

    /**
     * 获取发音人列表,包括系统发音人和自定义发音人
     *
     * @param callback
     */
    @Override
    public void getPronunciationPersonList(final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        // The stored values are read fresh on every call, so a different account saved in
        // SharedPreferencesHelper affects the very next request.
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        // TCL list order here is udid, dAppkey, karAccount; the data map holds the same three
        // values by name, so the list and the map must be edited together when a field is added or
        // removed.
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        // 创建并封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);

        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The envelope keeps the TCL object and the data map side by side, and the whole envelope
        // is serialized once, so the server receives one JSON string in a single form field rather
        // than separate fields.
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        // Unlike the other calls, this one uses TAGEnum.TTS_GETTTSPLAYERLIST and a v2 path.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_GETTTSPLAYERLIST, TAG_GET_PRONUNCIATION_PERSON_LIST, KarConstants.SERVER_DOMAIN + "/v2/pronounce/getPronPersonList", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                // Only the message text of KarError reaches the caller; any other detail carried
                // by the error object is dropped here.
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The reply is unwrapped down to the pronunciation list itself, not the whole
                // response object.
                parseResponseList(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 更新发音人参数
     *
     * @param callback
     */
    @Override
    public void updatePronunciationPerson(PronunciationPersonInfo pronunciationPersonInfo, final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // The five settings are taken as strings from PronunciationPersonInfo and sent unchanged,
        // with no range or null checks in this method.
        String modeCode = pronunciationPersonInfo.getModeCode();
        String name = pronunciationPersonInfo.getName();
        String pitch = pronunciationPersonInfo.getPitch();
        String speed = pronunciationPersonInfo.getSpeed();
        String volume = pronunciationPersonInfo.getVolume();
        // The type field is always the text true here, while getAuditionStream sends the text
        // false under the same key.
        String type = "true";
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        // This TCL list order is karAccount, name, modeCode, pitch, speed, volume, type, dAppkey,
        // udid, which differs both from the data map order below and from the udid-first order
        // used by the other methods.
        other_params.add(karAccount);
        other_params.add(name);
        other_params.add(modeCode);
        other_params.add(pitch);
        other_params.add(speed);
        other_params.add(volume);
        other_params.add(type);
        other_params.add(dAppkey);
        other_params.add(udid);

        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);

        // 创建封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", karAccount);
        data.put("name", name);
        data.put("modeCode", modeCode);
        data.put("pitch", pitch);
        data.put("speed", speed);
        data.put("volume", volume);
        data.put("type", type);
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);

        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        // Parsed with parseCommonResponse, so the caller receives the server message as the
        // payload rather than any result object.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_UPDATE_PRONUNCIATION_PERSON, KarConstants.SERVER_DOMAIN + "/v1/pronounce/updatePronPerson", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(callback, result.getOrigResult());
            }
        });

    }

    /**
     * 查询用户训练发音人资源状态
     *
     * @param callback
     */
    @Override
    public void queryCttsResourceStatus(final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        // 创建封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        // Here the data map is filled before the TCL list is built; both hold the same three
        // values, so the order of these two steps makes no difference to the request.
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);

        // 生成tcl
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);

        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);

        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        // Uses TAGEnum.TTS_CTTSSTATUS, and its reply is decoded into a CttsStatusBean by
        // parseCttsStatus.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_CTTSSTATUS, TAG_QUERY_CTTS_RESOURCE_STATUS, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryResourceStatus", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCttsStatus(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 创建tts任务
     *
     * @param callback
     */
    @Override
    public void createTtsTask(final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);

        // 创建封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);

        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));

        // Logs the full serialized envelope, including the TCL object and the stored identifiers,
        // at debug level.
        Log.d(TAG, "createTtsTask:" + JsonParseUtil.object2Json(params));

        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_CREATE_TTS_TASK, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/addTask", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The caller receives the decoded CttsTaskInfo as the payload.
                parseCreateTaskResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 上传音频语料
     *
     * @param callback
     */
    @Override
    public void uploadAudioResource(String modeCode, String audiopath, String num, final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        // modeCode and num follow the three common values, in the same relative order in the TCL
        // list as in the data map.
        other_params.add(modeCode);
        other_params.add(num);
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);
        // 创建封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);
        data.put("modeCode", modeCode);
        data.put("num", num);
        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));

        // The file part is sent under the form field name file; the File object is built from the
        // path as given, and no existence check is made in this method.
        ArrayMap<String, File> fileArrayMap = new ArrayMap<>();
        File file = new File(audiopath);
        fileArrayMap.put("file", file);
        Log.d(TAG, "uploadAudioResource:" + JsonParseUtil.object2Json(paramsStr));

        // postAsynWithFile takes no per-request tag, so TAG_UPLOAD_AUDIO_RESOURCE is not passed on
        // this call.
        OkHttpUtils.getInstance().postAsynWithFile(mContext, TAGEnum.TTS_FC, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/uploadTTSResuorce", paramsStr, fileArrayMap, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 开始合成模型
     *
     * @param callback
     */
    @Override
    public void startTtsTask(String modeCode, boolean retry, final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        other_params.add(modeCode);
        // The boolean travels as the text true or false, identical in the TCL list and in the data
        // map, so retry set to true yields the string true in both places.
        other_params.add(String.valueOf(retry));
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);
        // 创建并封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);
        data.put("modeCode", modeCode);
        data.put("retry", String.valueOf(retry));

        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_START_TTS_TASK, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/startTask", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 取消合成模型
     *
     * @param callback
     */
    @Override
    public void cancelTtsTask(String modeCode, final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        other_params.add(modeCode);
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);
        // 创建并封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);
        data.put("modeCode", modeCode);
        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        // Debug log of the full envelope before the request is sent.
        Log.d(TAG, "cancelTtsTask:" + JsonParseUtil.object2Json(params));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_CANCEL_TTS_TASK, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/cancelTask", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 查询合成模型状态
     *
     * @param callback
     */
    @Override
    public void queryTtsTaskStatus(String modelCode, final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        // The parameter is named modelCode but goes into the data map under the key modeCode, the
        // same key the other task methods use.
        other_params.add(modelCode);
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);
        // 创建并封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);
        data.put("modeCode", modelCode);
        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        Log.d(TAG, "queryTtsTaskStatus: " + JsonParseUtil.object2Json(params));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_QUERY_TTS_TASK_STATUS, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryTaskStatus", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The caller receives the decoded TtsTaskStatus as the payload.
                parseTaskStatusResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 查询录制语料内容
     *
     * @param callback
     */
    @Override
    public void queryResourceText(final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);
        // 创建并封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);
        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_QUERY_RESOURCE_TEXT, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/queryResourceText", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The result is decoded as a map from string to string and passed to the caller as
                // that map.
                parseResourceTextResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 口语评测接口
     *
     * @param text        评测文本内容
     * @param audiopath   本地音频文件
     * @param connTimeout 请求超时时间（毫秒为单位）
     * @param url         请求IP地址url
     * @param callback
     */
    @Override
    public void oralEvaluate(String text, String audiopath, long connTimeout, String url, final HttpCallback callback) {
        // Unlike every other request method, this one reads no stored identifiers, builds no TCL
        // object and sends plain form fields instead of a reportJsonStr envelope.
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        // The mode field is fixed to B for every call; the text field carries the caller's text
        // unchanged.
        paramsStr.put("mode", "B");
        paramsStr.put("text", text);
        // 文件上传的文件名
        ArrayMap<String, String> files = new ArrayMap<>();
        // The map holds the file path string, not a File object, keyed by the form field name
        // voice; uploadAudioResource instead passes a File under the key file.
        files.put("voice", audiopath);

        final ArrayMap<String, String> headers = new ArrayMap<>();
        // A fresh random UUID is made on each call, so no two evaluations share a session-id
        // header.
        headers.put("session-id", UUID.randomUUID().toString());
        // SDK 分配的 AppKey
        headers.put("appkey", "YOUR_APPKEY");
        // The score coefficient header is fixed at 1.0 and is not exposed as a parameter.
        headers.put("score-coefficient", "1.0");
        headers.put("device-id", DeviceInfoUtil.getPhoneID(mContext));
        // String.valueOf(true) produces the header value true.
        headers.put("Wrap-Create-Time", String.valueOf(true));
        headers.put("X-EngineType", "oral.zh_CH");

        // A new client is built on every call with only the connect timeout set, in milliseconds:
        // connTimeout 5000 gives a 5 second limit, and read and write timeouts stay at OkHttp
        // defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(connTimeout, TimeUnit.MILLISECONDS).build();

        // The client built above is passed to this getInstance overload, and the caller's url is
        // used in place of SERVER_DOMAIN.
        OkHttpUtils.getInstance(okHttpClient).postAsynWithPicAndHeader(mContext, TAGEnum.TAG_ORAL_EVALUATE,
                url, paramsStr, files, headers, new UniKarInnerCallback() {
                    @Override
                    public void onError(KarError err) {
                        callback.onError(err.getErrorMsg());
                    }

                    @Override
                    public void onResult(KarResult result) {
                        // Replies go through parseOralEvaluateResponse, which reports a fixed code
                        // of 0 rather than a server error code.
                        parseOralEvaluateResponse(callback, result.getOrigResult());
                    }
                });
    }

    /**
     * 获取试听参数
     *
     * @param callback
     */
    @Override
    public void getAuditionInfo(String modeCode, final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        // modeCode is appended last in the TCL list and stored under the same key in the data map.
        other_params.add(modeCode);
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);

        // 创建封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);
        data.put("modeCode", modeCode);

        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        // Replies are decoded into AuditionInfo and delivered as the payload.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_GET_AUDITION_INFO, KarConstants.SERVER_DOMAIN + "/v1/pronounce/queryComposeAudioParam", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseAuditionInfoResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 获取试听音频
     * 返回的十六进制音频数据解码后写入本地mp3文件，回调返回该文件路径
     *
     * @param callback
     */
    @Override
    public void getAuditionStream(String modeCode, int speed, int pitch, int volume, final HttpCallback callback) {
        // 取本地存储的udid，dAppkey
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        // 把需要拼接的请求参数按顺序放在list中，用于生成tcl
        List<String> other_params = new ArrayList<>();
        // TCL list order is udid, dAppkey, karAccount, modeCode, speed, pitch, volume, then the
        // text false, matching the type field in the data map.
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        other_params.add(modeCode);
        // The integers go in as decimal text, so speed 50, pitch 0 and volume 100 become 50, 0 and
        // 100 in both the list and the map.
        other_params.add(String.valueOf(speed));
        other_params.add(String.valueOf(pitch));
        other_params.add(String.valueOf(volume));
        other_params.add(String.valueOf(false));
        // 生成tcl
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);
        // 创建封装data
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);
        data.put("modeCode", modeCode);
        data.put("speed", String.valueOf(speed));
        data.put("pitch", String.valueOf(pitch));
        data.put("volume", String.valueOf(volume));
        data.put("type", String.valueOf(false));
        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        Log.d(TAG, "getAuditionStream: " + JsonParseUtil.object2Json(params));
        // The reply is not passed on directly: parseAuditionStreamResponse writes the audio to a
        // file and hands the caller its path.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_GET_AUDITION_STREAM, KarConstants.SERVER_DOMAIN + "/v1/pronounce/queryTrainingTextUrl", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseAuditionStreamResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * 用户反馈
     *
     * @param advice     反馈建议
     * @param starNumber 反馈星级
     * @param callback
     */
    @Override
    public void userFeedback(String advice, int starNumber, final HttpCallback callback) {
        // Only the account is read from storage here; udid and dAppkey are not part of this
        // request.
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(karAccount);
        other_params.add(advice);
        other_params.add(String.valueOf(starNumber));
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);

        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", karAccount);
        // The advice text goes under the key advise, and the star rating becomes decimal text
        // under starNum, so starNumber 4 is sent as 4 in string form.
        data.put("advise", advice);
        data.put("starNum", String.valueOf(starNumber));
        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        Log.d(TAG, "userFeedback: " + JsonParseUtil.object2Json(params));
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_USER_FEEDBACK, KarConstants.SERVER_DOMAIN + "/v1/user/feedback", paramsStr, new UniKarInnerCallback() {

            @Override
            public void onError(KarError err) {
                callback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(callback, result.getOrigResult());
            }
        });
    }

    /**
     * Deletes by the given id, which goes into the TCL list after the three common values and into
     * the data map under the key modeCode.
     */
    @Override
    public void deleteTTSPlayer(String ttsPlayerId, final HttpCallback httpCallback) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(karAccount);
        other_params.add(ttsPlayerId);
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);

        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", dAppkey);
        data.put("karAccount", karAccount);
        data.put("modeCode", ttsPlayerId);

        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);


        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));

        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, TAG_DELETE_TTS_PLAYER, KarConstants.SERVER_DOMAIN + "/v1/ttsRealTimeCustom/delTrainingModelCode", paramsStr, new UniKarInnerCallback() {

            @Override
            public void onError(KarError err) {
                httpCallback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                // The caller receives the server message as the payload, as with the other
                // parseCommonResponse calls.
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * The TCL list here is udid, dAppkey and the id as decimal text, with no karAccount, so id 7
     * contributes the string 7.
     */
    @Override
    public void updateTTSPlayer(int ttsPlayerId, HttpCallback httpCallback) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(udid);
        other_params.add(dAppkey);
        other_params.add(String.valueOf(ttsPlayerId));
        TCL tcl = TCLUtil.getTCLInstance(mContext,other_params);

        ArrayMap<String, Object> data = new ArrayMap<>();
        // The udid travels under the key deviceId here, and the id is stored as an Integer in the
        // data map while the TCL list holds its decimal text.
        data.put("deviceId", udid);
        data.put("dAppkey", dAppkey);
        data.put("pronPersonId", ttsPlayerId);
        // 封装请求所有参数
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tcl", tcl);
        params.put("data", data);
        ArrayMap<String, String> paramsStr = new ArrayMap<>();
        paramsStr.put("reportJsonStr", JsonParseUtil.object2Json(params));
        // Posts to the setPronPerson path and reports the server message as the payload.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.TTS_FC, "", KarConstants.SERVER_DOMAIN + "/v1/pronounce/setPronPerson", paramsStr, new UniKarInnerCallback() {
            @Override
            public void onError(KarError err) {
                httpCallback.onError(err.getErrorMsg());
            }

            @Override
            public void onResult(KarResult result) {
                parseCommonResponse(httpCallback, result.getOrigResult());
            }
        });
    }

    /**
     * 解析发音人返回结果
     *
     * @param callback
     * @param result
     */
    private void parseResponseList(HttpCallback callback, Object result) {
        // Any exception from decoding or unwrapping, including a missing result object, is caught
        // below and turned into onError with the exception message.
        try {
            KarResponseInfo<PronunciationListInfo> responseInfo = JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<PronunciationListInfo>>() {
            }.getType());
            // Goes two levels down, from the response to its result to the pronunciation list, so
            // a reply without a result throws and ends in onError instead of onResponse.
            callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getResult().getPronList());
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * 通用解析
     *
     * @param callback
     * @param result
     */
    private void parseCommonResponse(HttpCallback callback, Object result) {
        try {
            // Decoded as the raw KarResponseInfo class, so no result body is read; the message is
            // passed both as the message and as the payload.
            KarResponseInfo responseInfo = JsonTool.fromJson(result.toString(), KarResponseInfo.class);
            callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getMessage());
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * 解析创建TTS任务的响应结果
     *
     * @param callback
     * @param result
     */
    private void parseCreateTaskResponse(HttpCallback callback, Object result) {
        try {
            // The generic TypeToken keeps the CttsTaskInfo type so the result is decoded into that
            // bean rather than a generic map.
            KarResponseInfo<CttsTaskInfo> responseInfo = JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<CttsTaskInfo>>() {
            }.getType());
            callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getResult());
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * 解析查询tts任务状态结果
     *
     * @param callback
     * @param result
     */
    private void parseTaskStatusResponse(HttpCallback callback, Object result) {
        try {
            // Same pattern as the other typed helpers: the result is decoded into TtsTaskStatus
            // and passed on unchanged, including when it is null.
            KarResponseInfo<TtsTaskStatus> responseInfo = JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<TtsTaskStatus>>() {
            }.getType());
            callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getResult());
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * 解析查询语料内容结果
     *
     * @param callback
     * @param result
     */
    private void parseResourceTextResponse(HttpCallback callback, Object result) {
        try {
            // The result is typed as a string-to-string map, so a reply whose result holds nested
            // objects fails to decode and reaches onError.
            KarResponseInfo<Map<String, String>> responseInfo = JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<Map<String, String>>>() {
            }.getType());
            callback.onResponse(responseInfo.getErrorCode(), responseInfo.getMessage(), responseInfo.getResult());
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * 解析口语评测返回结果
     *
     * @param callback
     * @param result
     */
    private void parseOralEvaluateResponse(HttpCallback callback, Object result) {
        try {
            // Decoded as OralEvaluaterResponse, not KarResponseInfo, because this reply comes from
            // the caller-given URL rather than the SERVER_DOMAIN paths.
            OralEvaluaterResponse response = JsonTool.fromJson(result.toString(), OralEvaluaterResponse.class);
            // Always reports code 0 with a null message; the payload is the lines of the engine
            // result, and a reply without an engine result throws and goes to onError.
            callback.onResponse(0, null, response.getEngineResult().getLines());
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * 解析获取试听参数结果
     *
     * @param callback
     * @param result
     */
    private void parseAuditionInfoResponse(HttpCallback callback, Object result) {
        try {
            // The result is decoded into AuditionInfo and passed on as is, even when the server
            // sent no result.
            KarResponseInfo<AuditionInfo> response = JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<AuditionInfo>>() {
            }.getType());
            callback.onResponse(response.getErrorCode(), response.getMessage(), response.getResult());
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * Joined to the external storage root to form the one file every audition reply is written to.
     */
    private static final String relativePath = "/temp.mp3";

    /**
     * 解析试听音频流并写入本地文件
     *
     * @param callback
     * @param result
     */
    private void parseAuditionStreamResponse(HttpCallback callback, Object result) {
        // The same absolute path is used on every call, so each new audition overwrites the
        // previous one.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath;
        FileOutputStream fos = null;
        try {
            KarResponseInfo<String> response = JsonTool.fromJson(result.toString(), new TypeToken<KarResponseInfo<String>>() {
            }.getType());
            String byteString = response.getResult();
            // With no result string, the callback gets the code and message with a null path, and
            // no file is opened or written.
            if (byteString == null) {
                callback.onResponse(response.getErrorCode(), response.getMessage(), null);
                return;
            }
            // The result is a text encoding of the audio bytes, converted by StringByteUtils
            // before anything is written.
            byte[] audioByte = StringByteUtils.hexStringToBytes(byteString);
            // Opening the stream truncates any existing file at that path before the new bytes are
            // written.
            fos = new FileOutputStream(new File(absolutePath));
            fos.write(audioByte);
            // The path is reported only after the write call returns, so the caller can open the
            // file as soon as this callback fires.
            callback.onResponse(response.getErrorCode(), response.getMessage(), absolutePath);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        } finally {
            // The stream is closed on both the success and the failure path; an error from close
            // is only printed and never reaches the callback.
            if (fos != null)
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 解析查询用户资源 结果
     *
     * @param httpCallback
     * @param result
     */
    private void parseCttsStatus(HttpCallback httpCallback, String result) {
        try {
            // Takes the reply as a String and passes it to JsonTool directly, where the other
            // helpers call toString on an Object.
            KarResponseInfo<CttsStatusBean> karResponseInfo = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<CttsStatusBean>>() {
            }.getType());
            // The decoded response is delivered only when a callback was supplied.
            if (httpCallback != null) {
                httpCallback.onResponse(karResponseInfo.getErrorCode(), karResponseInfo.getMessage(), karResponseInfo.getResult());
            }
        } catch (Exception e) {
            httpCallback.onError(e.getMessage());
        }

    }
}
