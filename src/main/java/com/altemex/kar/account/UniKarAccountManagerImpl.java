/*
 * Sends signed account requests (register, existence check, verification code, login, password
 * reset, logout, access-token refresh) to the account server. It turns the asynchronous replies
 * into results, errors and events for the client callback. Each public method fills a
 * SignatureBean, has SignatureUtil sign it, copies the signed fields into a form map and posts it
 * through OkHttpUtils with a TAGEnum tag and the inner UniKarAccountcallback. That inner callback
 * checks the reply's error code and then acts by tag. Login runs as a chain of three requests
 * (LOGIN, ACCESSTK, LOGIN_KAR) that share mobileNum and the two valid-time fields, and only its
 * last step reports a result. setKarCallback must be called first for any result, error or event
 * to reach the client.
 */
package com.altemex.kar.account;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.SignatureBean;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK内部实现,业务逻辑处理层 , 帐号管理
 *
 */
public class UniKarAccountManagerImpl implements UniKarAccountManager, UniKarCallback {
    /**
     * Valid-time text from the ACCESSTK reply; the LOGIN_KAR step parses it again for the final
     * login result, so it is only meaningful inside a login chain that has passed that step.
     */
    String accessTKValidTime;
    /**
     * Valid-time text from the LOGIN reply, kept so the later LOGIN_KAR step can put it into the
     * final login result.
     */
    String flushTKValidTime;
    String mClientId = "";
    /**
     * Phone number saved by login; the ACCESSTK step reads it to build the getka query, so it must
     * be set before that reply arrives.
     */
    String mobileNum = "";
    /**
     * Context used for the device id, shared preferences, signing and HTTP calls.
     */
    private Context mContext = null;
    /**
     * Client-facing callback; stays null until setKarCallback, and while null, results, errors and
     * events are dropped.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;
    /**
     * Single inner handler passed to every request; it receives all replies and all begin and end
     * events before anything is forwarded to mCallback.
     */
    private UniKarAccountcallback innerCallback = new UniKarAccountcallback();

    public UniKarAccountManagerImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void registerAccount(String username, String password, String veriCode) {
        // Empty area code and template id -1 make the full overload leave both optional fields out
        // of the request.
        this.registerAccount(username, password, veriCode, "", -1);
    }

    @Override
    public void registerAccount(String username, String password, String veriCode, String mobileAreaCode, int smsTemplateId) {
        // Fires the begin event first; onEvent maps REGIST with type 1 to 1004.
        returnBeginEvent(TAGEnum.REGIST);
        SignatureBean sb = new SignatureBean();
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        // Timestamp is in seconds, corrected by the stored time difference; for example 1000
        // seconds on the device clock with a stored difference of 30 gives "970".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));
        String mobileNum = username;
        // The password is hashed with string2md5 before signing, and only this hash is signed and
        // sent.
        String passwordMd5 = CommonUtils.string2md5(password);
        String areaCode = mobileAreaCode;

        sb.setSubsystemId(subsystemId);
        sb.setClientId(clientId);
        sb.setTimestamp(timestamp);
        sb.setMobileNum(mobileNum);
        sb.setVeriCode(veriCode);
        sb.setPassword(passwordMd5);
        // sb is replaced by the signed bean, so every map value below comes from what
        // SignatureUtil returns.
        sb = SignatureUtil.getSignature(mContext, "case_regeist_account", sb);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("subsystemId", sb.getSubsystemId());
        requestStrs.put("clientId", sb.getClientId());
        requestStrs.put("timestamp", sb.getTimestamp());
        requestStrs.put("signature", sb.getSignature());
        requestStrs.put("userCell", sb.getMobileNum());
        requestStrs.put("phoneCode", sb.getVeriCode());
        requestStrs.put("password", sb.getPassword());
        // The -1 passed by the short overload keeps the template id out of the request.
        if (smsTemplateId >= 0) { //默认不传短信模板ID
            requestStrs.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        if (!TextUtils.isEmpty(areaCode)) { //默认不传手机号码区域码
            requestStrs.put("phoneAreaCode", areaCode);
        }

        // The reply reaches innerCallback.onResult tagged REGIST, where userName and passportId
        // are read from its "result" object.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.REGIST, "",
                        KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/phone/register_user",
                        requestStrs,
                        innerCallback);
    }


    @Override
    public void checkAccountExist(String mobileNum) {
        // No begin event is fired here. The reply takes the default branch of onResult, so on
        // success the client only gets the raw reply and the tag.
        SignatureBean sb = new SignatureBean();
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));

        sb.setSubsystemId(subsystemId);
        sb.setClientId(clientId);
        sb.setTimestamp(timestamp);
        sb.setMobileNum(mobileNum);
        SignatureBean signature = SignatureUtil.getSignature(mContext, "check_account_exist", sb);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("subsystemId", signature.getSubsystemId());
        requestStrs.put("clientId", signature.getClientId());
        requestStrs.put("timestamp", signature.getTimestamp());
        requestStrs.put("signature", signature.getSignature());
        // The phone number is sent under the key "account" for this call.
        requestStrs.put("account", signature.getMobileNum());

        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.CHECK_ACCOUNT_EXIST, "",
                KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/is_user_exist",
                requestStrs,
                innerCallback);
    }

    @Override
    public void getVeriCode(String mobileNum) {
        // Same defaults as the short registerAccount: no area code and no template id.
        this.getVeriCode(mobileNum, "", -1);
    }

    @Override
    public void getVeriCode(String mobileNum, String mobileAreaCode, int smsTemplateId) {
        // Begin event for VERICODE, mapped to 1002 in onEvent.
        returnBeginEvent(TAGEnum.VERICODE);
        SignatureBean sb = new SignatureBean();
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));

        sb.setSubsystemId(subsystemId);
        sb.setClientId(clientId);
        sb.setTimestamp(timestamp);
        sb.setMobileNum(mobileNum);
        SignatureBean signature = SignatureUtil.getSignature(mContext, "case_get_vericode", sb);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("subsystemId", signature.getSubsystemId());
        requestStrs.put("clientId", signature.getClientId());
        requestStrs.put("timestamp", signature.getTimestamp());
        requestStrs.put("signature", signature.getSignature());
        requestStrs.put("userCell", signature.getMobileNum());
        if (smsTemplateId >= 0) { //默认不传短信模板ID
            requestStrs.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        if (!TextUtils.isEmpty(mobileAreaCode)) { //默认不传手机号码区域码
            requestStrs.put("phoneAreaCode", mobileAreaCode);
        }

        // On success the reply falls into the default branch, so the client gets only the raw
        // text, and an end event mapped to 1003.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.VERICODE, "",
                KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/phone/send_phone_code",
                requestStrs,
                innerCallback);
    }

    @Override
    public void login(String mobileNum, String password) {
        // The begin event uses LOGIN_KAR (mapped to 1000), although the request below is tagged
        // LOGIN. The matching end event (1001) fires only when the final LOGIN_KAR step finishes,
        // so begin and end span the whole three-step chain.
        returnBeginEvent(TAGEnum.LOGIN_KAR);
        SignatureBean sb = new SignatureBean();
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));
        // Saved in the field for the third login step, which puts it into the getka URL.
        this.mobileNum = mobileNum;
        String passwordMd5 = CommonUtils.string2md5(password);

        sb.setSubsystemId(subsystemId);
        sb.setClientId(clientId);
        sb.setTimestamp(timestamp);
        // Login signs the number as the account field rather than mobileNum, and it is sent as
        // "account".
        sb.setAccount(mobileNum);
        sb.setPassword(passwordMd5);
        SignatureBean signature = SignatureUtil.getSignature(mContext, "case_login", sb);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("subsystemId", signature.getSubsystemId());
        requestStrs.put("clientId", signature.getClientId());
        requestStrs.put("timestamp", signature.getTimestamp());
        requestStrs.put("signature", signature.getSignature());

        requestStrs.put("account", signature.getAccount());
        requestStrs.put("password", signature.getPassword());

        Log.d("TEMPLOG", "lonin task 1 ...");
        // First step of the login chain; its reply, tagged LOGIN, yields the flush token and
        // triggers getAccessToken.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.LOGIN, "",
                KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/login",
                requestStrs,
                innerCallback);
    }

    @Override
    public void resetPassword(String username, String newPassword, String vericode) {
        // Same defaults as the other short overloads.
        this.resetPassword(username, newPassword, vericode, "", -1);
    }

    @Override
    public void resetPassword(String username, String newPassword, String vericode, String mobileAreaCode, int smsTemplateId) {
        // Begin event for RESET_PASS, mapped to 1006.
        returnBeginEvent(TAGEnum.RESET_PASS);
        String passwordMd5 = CommonUtils.string2md5(newPassword);

        SignatureBean sb = new SignatureBean();
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(mContext));

        sb.setSubsystemId(subsystemId);
        sb.setClientId(clientId);
        sb.setTimestamp(timestamp);
        sb.setVeriCode(vericode);
        sb.setPassword(passwordMd5);
        sb.setMobileNum(username);
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "case_reset_passwd", sb);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("subsystemId", signatureBean.getSubsystemId());
        requestStrs.put("clientId", signatureBean.getClientId());
        requestStrs.put("timestamp", signatureBean.getTimestamp());
        requestStrs.put("signature", signatureBean.getSignature());
        requestStrs.put("userCell", signatureBean.getMobileNum());
        requestStrs.put("phoneCode", signatureBean.getVeriCode());
        requestStrs.put("password", signatureBean.getPassword());
        if (smsTemplateId >= 0) { //默认不传短信模板ID
            requestStrs.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        if (!TextUtils.isEmpty(mobileAreaCode)) { //默认不传手机号码区域码
            requestStrs.put("phoneAreaCode", mobileAreaCode);
        }

        // Password reset posts to a /rest/v1 path, while the other account calls here use
        // /rest/v2.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.RESET_PASS, "",
                KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v1/phone/reset_pwd",
                requestStrs,
                innerCallback);
    }

    @Override
    public void exitLogin() {
        // Logout fires no begin event and signs with the access token saved by earlier login or
        // refresh replies; it does not change the stored tokens.
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000 - SharedPreferencesHelper
                .getTimeDifference(mContext));
        String accesstoken = SharedPreferencesHelper.getAccessToken(mContext);

        SignatureBean sb = new SignatureBean();
        sb.setSubsystemId(subsystemId);
        sb.setClientId(clientId);
        sb.setTimestamp(timestamp);
        sb.setAccessToken(accesstoken);
        SignatureBean signatureBean=SignatureUtil.getSignature(mContext,"case_loginout",sb);

        ArrayMap<String,String> requestStrs=new ArrayMap<>();
        requestStrs.put("subsystemId",signatureBean.getSubsystemId());
        requestStrs.put("clientId",signatureBean.getClientId());
        requestStrs.put("timestamp",signatureBean.getTimestamp());
        requestStrs.put("signature",signatureBean.getSignature());
        // The access token is taken from the local variable rather than the signed bean.
        requestStrs.put("accessToken",accesstoken);

        Log.d("TEMPLOG", "lonin task 1 ...");
       // The reply, tagged LOGOUT, takes the default branch of onResult; LOGOUT has no mapping in
       // onEvent, so its end event keeps type 2.
       OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.LOGOUT, "",
                KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/logout",
                requestStrs,
                innerCallback);
    }

    @Override
    public void refreshAccessToken() {
        // Begin event for REFRESH_ACCESS, mapped to 1008.
        returnBeginEvent(TAGEnum.REFRESH_ACCESS);
        SignatureBean sb = new SignatureBean();
        String flushToken = SharedPreferencesHelper.getFlushToken(mContext);
        String accessTK = SharedPreferencesHelper.getAccessToken(mContext);
        sb.setFlushToken(flushToken);
        sb.setAccessToken(accessTK);

        // Only the two tokens are set here. subsystemId, clientId and timestamp are read back from
        // the bean SignatureUtil returns.
        SignatureBean signatureBean = SignatureUtil.getSignature(mContext, "case_check_accesstoken", sb);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("subsystemId", signatureBean.getSubsystemId());
        requestStrs.put("clientId", signatureBean.getClientId());
        requestStrs.put("timestamp", signatureBean.getTimestamp());
        requestStrs.put("signature", signatureBean.getSignature());
        requestStrs.put("accessToken", signatureBean.getAccessToken());

        // On success the REFRESH_ACCESS branch of onResult saves the new access token to shared
        // preferences.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.REFRESH_ACCESS, "",
                KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/token/refresh_access_token",
                requestStrs,
                innerCallback);
    }

    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback karCallback) {
        // Must be set before requests are made, because every path to the client checks this field
        // for null.
        this.mCallback = karCallback;
    }

    /**
     * Second login step: exchanges the flush token for an access token. The LOGIN branch calls it
     * with tag ACCESSTK, so the reply continues the chain in onResult.
     */
    private void getAccessToken(String flushToken, Context context, TAGEnum tag, UniKarInnerCallback callback) {
        SignatureBean sb = new SignatureBean();
        sb.setFlushToken(flushToken);
        SignatureBean signatureBean = SignatureUtil.getSignature(context, "case_get_accesstoken", sb);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("subsystemId", signatureBean.getSubsystemId());
        requestStrs.put("clientId", signatureBean.getClientId());
        requestStrs.put("timestamp", signatureBean.getTimestamp());
        requestStrs.put("signature", signatureBean.getSignature());
        requestStrs.put("flushToken", signatureBean.getFlushToken());

        OkHttpUtils.getInstance().postAsyn(context, tag, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/token/get_access_token",
                requestStrs, callback);
    }

    /**
     * Reads result.<key> as a string from a reply shaped like {"result":{...}}. Returns "" when
     * the text is not JSON or the key is missing, and logs only the key name.
     */
    private String getToken(String result, String key) {
        String res = "";
        try {
            JSONObject json = new JSONObject(result);
            JSONObject resultObj = json.getJSONObject("result");
            res = resultObj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getToken tag =  " + key);
        return res;
    }

    /**
     * Reads result.validTime. It returns "" on any JSON problem, and callers then pass that to
     * Long.parseLong, which throws NumberFormatException on "".
     */
    private String getTokenValidTime(String result) {
        String res = "";
        try {
            JSONObject json = new JSONObject(result);
            JSONObject resultObj = json.getJSONObject("result");
            res = resultObj.getString("validTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getTokenValidTime result = " + res);
        return res;
    }

    /**
     * Unlike the other readers, this reads "account" from the top level of the reply rather than
     * from "result"; it returns 0 if the value is missing or not an int.
     */
    private int getKarAccount(String result) {
        int account = 0;
        try {
            JSONObject json = new JSONObject(result);
            account = json.getInt("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getKarAccount = " + account);

        return account;
    }

    /**
     * Reads result.userName from a REGIST reply; returns "" on failure.
     */
    private String getUCAccountUserName(String result) {
        String userName = "";
        try {
            JSONObject json = new JSONObject(result);
            JSONObject resultObj = json.getJSONObject("result");
            userName = resultObj.getString("userName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getUCAccountUserName result = " + userName);

        return userName;
    }

    /**
     * Reads result.passportId from a REGIST reply; returns "" on failure.
     */
    private String getUCAccountPassportId(String result) {
        String passportId = "";
        try {
            JSONObject json = new JSONObject(result);
            JSONObject resultObj = json.getJSONObject("result");
            passportId = resultObj.getString("passportId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getUCAccountPassportId result = " + passportId);

        return passportId;
    }

    /**
     * Builds a type 1 event and routes it through innerCallback.onEvent, which turns it into the
     * account-specific code before passing it on.
     */
    private void returnBeginEvent(TAGEnum tag) {
        final KarEvent karEvent = new KarEvent();
        karEvent.setTag(tag);
        karEvent.setEventType(1);
        if (innerCallback != null) {
            innerCallback.onEvent(karEvent);
        }
    }

    /**
     * Type 2 event, sent only when a client callback is set; it also goes through
     * innerCallback.onEvent for mapping.
     */
    private void returnEndEvent(TAGEnum tag) {
        if (mCallback != null) {
            final KarEvent karEvent = new KarEvent();
            karEvent.setTag(tag);
            karEvent.setEventType(2);
            innerCallback.onEvent(karEvent);
        }
    }


    /**
     * Receives every reply and event for this manager, maps them, drives the login chain and
     * forwards to mCallback.
     */
    private class UniKarAccountcallback implements UniKarInnerCallback {

        /**
         * Changes the event's type in place and then passes the same object on.
         */
        @Override
        public void onEvent(KarEvent karEvent) {
            // map generic begin (1) / end (2) events to account-specific event types
            switch (karEvent.getEventType()) {
                // For example, REGIST with type 1 becomes 1004. Tags not listed here, such as
                // LOGIN or LOGOUT, keep type 1.
                case 1:
                    switch (karEvent.getTag()) {
                        case LOGIN_KAR:
                            karEvent.setEventType(1000);
                            break;
                        case REGIST:
                            karEvent.setEventType(1004);
                            break;
                        case VERICODE:
                            karEvent.setEventType(1002);
                            break;
                        case RESET_PASS:
                            karEvent.setEventType(1006);
                            break;
                        case REFRESH_ACCESS:
                            karEvent.setEventType(1008);
                            break;
                    }
                    break;
                // End codes are the begin code plus one, for example RESET_PASS 2 becomes 1007.
                case 2:
                    switch (karEvent.getTag()) {
                        case LOGIN_KAR:
                            karEvent.setEventType(1001);
                            break;
                        case REGIST:
                            karEvent.setEventType(1005);
                            break;
                        case VERICODE:
                            karEvent.setEventType(1003);
                            break;
                        case RESET_PASS:
                            karEvent.setEventType(1007);
                            break;
                        case REFRESH_ACCESS:
                            karEvent.setEventType(1009);
                            break;
                    }
                    break;
            }
            // Without a client callback the mapped event is dropped.
            if (UniKarAccountManagerImpl.this.mCallback != null) {
                UniKarAccountManagerImpl.this.mCallback.onEvent(karEvent);
            }
        }

        /**
         * Decides success from the reply's error code, then handles the reply by tag. Some tags
         * only store data, some launch the next login request, and some build an AccountResult for
         * the client.
         */
        @Override
        public void onResult(KarResult karResult) {
            final TAGEnum tag = karResult.getTag();
            final String result = karResult.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK innerCallback tag = " + tag);
            boolean errorOccur = false;
            // The code can come back as an Integer, where 0 means success, or as a String, where
            // "uc_0000" means success. Any other type counts as no error.
            Object errorObj = ErrorCode.getErrorCode(result);
            final KarError error = new KarError();
            if (errorObj instanceof Integer) {
                int errorCode = (int) errorObj;
                if (errorCode != 0) {
                    errorOccur = true;
                    error.setErrorCode(errorCode);
                    error.setErrorMsg(ErrorCode.errorMsg(errorCode));
                }
            } else if (errorObj instanceof String) {
                String errorCode = (String) errorObj;
                if (!errorCode.equals("uc_0000")) {
                    errorOccur = true;
                    error.setUcerrorCode(errorCode);
                    // For string codes, the message is parsed from the full reply text rather than
                    // looked up by the code.
                    error.setErrorMsg(ErrorCode.parseUCErrorMsg(result));
                }
            }

            // An error stops here: it goes to the client's onError and then the end event fires.
            // During login, no later step is requested.
            if (errorOccur) {
                UniKarAccountManagerImpl.this.innerCallback.onError(error);
                UniKarAccountManagerImpl.this.returnEndEvent(tag);
            } else {
                // Set to false for the intermediate login steps so that only the final LOGIN_KAR
                // step reports a result to the client.
                boolean getResultFlag = true;
                AccountResult accountResult = new AccountResult();
                accountResult.setOrigResult(result);
                accountResult.setTag(tag);
                switch (tag) {
                    case REGIST:
                        String ucAccountName = UniKarAccountManagerImpl.this.getUCAccountUserName(result);
                        String ucAccountPassportId = UniKarAccountManagerImpl.this.getUCAccountPassportId(result);
                        accountResult.setUserName(ucAccountName);
                        accountResult.setPassportId(ucAccountPassportId);
                        break;
                    case REFRESH_ACCESS:
                        final String freshAccessToken = UniKarAccountManagerImpl.this.getToken(result, "accessToken");
                        final String freshAccessTKValidTime = UniKarAccountManagerImpl.this.getTokenValidTime(result);
                        accountResult.setAccessToken(freshAccessToken);
                        // parseLong needs numeric text; if validTime was missing,
                        // getTokenValidTime returned "" and this throws NumberFormatException.
                        accountResult.setAccessTKValidTime(Long.parseLong(freshAccessTKValidTime));

                        // Saved so that later calls such as exitLogin and refreshAccessToken sign
                        // with the newest access token.
                        SharedPreferencesHelper.setAccessToken(UniKarAccountManagerImpl.this.mContext, freshAccessToken);
                        break;
                    // First reply of the login chain: it stores the flush token and its valid
                    // time, then requests the access token.
                    case LOGIN: //ucserver login
                        getResultFlag = false;
                        String flushToken = UniKarAccountManagerImpl.this.getToken(result, "flushToken");
                        flushTKValidTime = UniKarAccountManagerImpl.this.getTokenValidTime(result);
                        accountResult.setFlushToken(flushToken);
                        accountResult.setFlushTKValidTime(Long.parseLong(flushTKValidTime));
                        // Saved to preferences because the LOGIN_KAR step reads the flush token
                        // back from there, not from this result object.
                        SharedPreferencesHelper.setFlushToken(UniKarAccountManagerImpl.this.mContext, flushToken);
                        // Second request of the chain; its reply comes back here tagged ACCESSTK.
                        UniKarAccountManagerImpl.this.getAccessToken(flushToken, UniKarAccountManagerImpl.this.mContext, TAGEnum.ACCESSTK, innerCallback);
                        break;
                    // Second reply of the chain: stores the access token and its valid time, then
                    // requests the account number.
                    case ACCESSTK:
                        getResultFlag = false;
                        final String accessToken = UniKarAccountManagerImpl.this.getToken(result, "accessToken");
                        accessTKValidTime = UniKarAccountManagerImpl.this.getTokenValidTime(result);
                        accountResult.setAccessToken(accessToken);
                        accountResult.setAccessTKValidTime(Long.parseLong(accessTKValidTime));

                        SharedPreferencesHelper.setAccessToken(UniKarAccountManagerImpl.this.mContext, accessToken);

                        String getKar = "";
                        final String clientId = DeviceInfoUtil.getPhoneID(UniKarAccountManagerImpl.this.mContext);
                        try {
                            // The token and phone number are URL-encoded (a token "a+b" becomes
                            // "a%2Bb"); the device id is inserted as it is.
                            getKar = String.format("/user/login/getka?accessTk=%s&udid=%s&mobile=%s",
                                    URLEncoder.encode(accessToken, "UTF-8"), clientId, URLEncoder.encode(UniKarAccountManagerImpl.this.mobileNum, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            errorOccur = true;
                            error.setErrorCode(9999);
                            e.printStackTrace();
                        }
                        // The third step is a GET to SERVER_DOMAIN rather than the account server,
                        // tagged LOGIN_KAR so its reply closes the chain.
                        OkHttpUtils.getInstance().getAsyn(UniKarAccountManagerImpl.this.mContext, TAGEnum.LOGIN_KAR, "",
                                KarConstants.SERVER_DOMAIN + getKar,
                                UniKarAccountManagerImpl.this.innerCallback);
                        break;
                    // Final login reply: builds the full result from the account number here, plus
                    // the tokens and valid times stored by the two earlier steps.
                    case LOGIN_KAR:
                        final int karAccount=UniKarAccountManagerImpl.this.getKarAccount(karResult.getOrigResult());
                        // Stored as text, so a failed read saves "0".
                        SharedPreferencesHelper.setLastKarAccount(UniKarAccountManagerImpl.this.mContext, String.valueOf(karAccount));
                        accountResult.setKarAccount(karAccount);
                        accountResult.setFlushToken(SharedPreferencesHelper.getFlushToken(UniKarAccountManagerImpl.this.mContext));
                        // Both valid-time fields must have been set earlier in this same chain, or
                        // parseLong fails.
                        accountResult.setFlushTKValidTime(Long.parseLong(flushTKValidTime));
                        accountResult.setAccessToken(SharedPreferencesHelper.getAccessToken(UniKarAccountManagerImpl.this.mContext));
                        accountResult.setAccessTKValidTime(Long.parseLong(accessTKValidTime));
                        // After a successful login, getMyBindDevice is called on a new
                        // UniKarDeviceManager built on the same context.
                        UniKarDeviceManager temp = new UniKarDeviceManager(UniKarAccountManagerImpl.this.mContext);
                        temp.getMyBindDevice();
                        break;
                    default:
                        break;
                }
                // Second error check for the case where the ACCESSTK branch set errorOccur while
                // building the URL.
                if (errorOccur) {
                    UniKarAccountManagerImpl.this.innerCallback.onError(error);
                    UniKarAccountManagerImpl.this.returnEndEvent(tag);
                } else {
                    // The result and end event go out only when the step is final and a client
                    // callback exists. For the LOGIN and ACCESSTK steps nothing is sent yet.
                    if (getResultFlag && UniKarAccountManagerImpl.this.mCallback != null) {
                        UniKarAccountManagerImpl.this.mCallback.onResult(accountResult);
                        UniKarAccountManagerImpl.this.returnEndEvent(tag);
                    }
                }
            }
        }

        /**
         * Forwards errors from onResult and from OkHttpUtils to the client callback, if one is
         * set.
         */
        @Override
        public void onError(KarError karError) {
            if (UniKarAccountManagerImpl.this.mCallback != null) {
                UniKarAccountManagerImpl.this.mCallback.onError(karError);
            }
        }
    }
}
