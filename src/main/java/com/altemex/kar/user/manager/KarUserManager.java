/*
 * Implements UserManager by sending one synchronous request per call to KarConstants.SERVER_DOMAIN
 * through the OkHttpUtils singleton. Before sending, methods read the current account, device
 * appkey, udid or access token from SharedPreferencesHelper. Most write calls build a TCL object
 * from an ordered list of parameters, pair it with a "data" map, and send the pair as JSON, either
 * in a "reportJsonStr" form field or as a raw JSON body. Responses are read with org.json or
 * JsonTool into KarResponseInfo. Every exception is caught inside the method, so callers receive
 * -1 or null instead.
 */
package com.altemex.kar.user.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.DeviceRoleBean;
import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口实现类
 */

public class KarUserManager implements UserManager{
    private static final String TAG = "KarUserManager";
    /**
     * Passed to every preference lookup, TCL build and HTTP call; it is the only state an instance
     * keeps.
     */
    private Context mContext;

    public KarUserManager(Context context) {
        this.mContext = context;
    }

    /**
     * Fetches profiles for several accounts at once and parses the "userInfoList" array through
     * parseUserInfos; returns null if the request or parsing throws.
     */
    @Override
    public  List<UserInfo> getUserInfo(List<String> accountList) {
        String accountInfo = "";
        for (String account :accountList){
            accountInfo += account +",";
        }
        // Cuts the trailing comma, so ["12","34"] becomes "12,34," and then "12,34"; an empty list
        // would give substring an end of -1 and throw here, outside any try, so callers must pass
        // at least one account.
        accountInfo = accountInfo.substring(0,accountInfo.length()-1);

        String getUserInfo = "";
        // UTF-8 is always supported by Java, so the catch below is not expected to run; if it did,
        // the path would stay "" and the request would go to the bare domain.
        try {
            getUserInfo = String.format("/user/login/getui?karAccount=%s&tk=%s", accountInfo,
                    URLEncoder.encode(SharedPreferencesHelper.getAccessToken(mContext), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List<UserInfo> list = null;
        try{
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + getUserInfo);
            list = parseUserInfos(result);

        }catch (Exception e){
            e.printStackTrace();
        }
        return list;

    }



    /**
     * Copies the profile fields into a flat map, serialises that map to JSON and sends it as the
     * single form field "userInfo".
     */
    @Override
    public int setUserInfo(UserInfo userInfo) {
        int resultCode = -1;

        ArrayMap<String, String> requestStrs = new ArrayMap<>();

        requestStrs.put("token", SharedPreferencesHelper.getAccessToken(mContext));
        requestStrs.put("udid", DeviceInfoUtil.getPhoneID(mContext));
        requestStrs.put("karAccount", userInfo.getKarAccount());
        requestStrs.put("nickName", userInfo.getNickName());
        requestStrs.put("birthday", userInfo.getBirthday());
        requestStrs.put("eduBackground", userInfo.getEduBackground());
        requestStrs.put("gender", userInfo.getGender());


        ArrayMap<String, String> request = new ArrayMap<>();
        request.put("userInfo", JsonTool.toJson(requestStrs));

        String result = null;
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/user/login/updateui", request);
            // This endpoint's code is read from "err", not the "errorCode" key the other methods
            // read; a null or non-JSON response throws and leaves -1.
            resultCode = new JSONObject(result).getInt("err");
        } catch (Exception e) {
            Log.e(TAG, "setUserInfo: " + e.getMessage());

        }

        return resultCode;

    }

    /**
     * Uploads the avatar file through postSynWithPic; the form fields and the file path travel in
     * two separate maps.
     */
    @Override
    public int updateUserAvatar(String avatarFilePath) {
        int resultCode = -1;
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        ArrayList<String> other_params = new ArrayList<>();
        // The TCL parameter order is type "1", an empty string, account, device appkey, and the
        // same values are repeated below as "type", "rp", "id" and "dAppkey".
        other_params.add(String.valueOf(1));
        other_params.add("");
        other_params.add(karAccount);
        other_params.add(deviceAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();

        requestStrs.put("tcl", JsonTool.toJson(tcl));
        requestStrs.put("id", karAccount);
        requestStrs.put("dAppkey", deviceAppkey);
        requestStrs.put("type", String.valueOf(1));
        requestStrs.put("rp", "");


        ArrayMap<String, String> request = new ArrayMap<>();
        request.put("file", avatarFilePath);

        try {
            String result = OkHttpUtils.getInstance().postSynWithPic(mContext, "",KarConstants.SERVER_DOMAIN + "/v1/user/login/avatar",
                    requestStrs, request);
            resultCode = new JSONObject(result).getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultCode;
    }

    /**
     * The phone number is URL-encoded before it goes into the query; the response has the same
     * "userInfoList" shape as getUserInfo, so it is parsed by the same helper and yields null on
     * failure or an empty list for an empty array.
     */
    @Override
    public List<UserInfo> searchUserInfoByPhoneNumber(String phoneNumber) {
        String searchUser = "";
        try {
            searchUser = String.format("/user/search?key=%s&udid=%s", URLEncoder.encode(phoneNumber, "UTF-8"),DeviceInfoUtil.getPhoneID(mContext));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        List<UserInfo> list = null;
        try{
            String result = OkHttpUtils.getInstance().getSyn(mContext, "", KarConstants.SERVER_DOMAIN + searchUser);
            list = parseUserInfos(result);

        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Binds the current account to a device: the TCL is built from account, udid and appkey in
     * that order, and {"tcl", "data"} is serialised into "reportJsonStr".
     */
    @Override
    public int bindDeviceByUniqueInfo(String udid, String deviceAppkey) {

        int resultCode = -1;

        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(karAccount);
        other_params.add(udid);
        other_params.add(deviceAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        // The stored account is sent as a number: "" becomes 0 and "1024" becomes 1024; any other
        // non-numeric text makes parseInt throw before the try block.
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("udid", udid);
        data.put("dAppkey", deviceAppkey);



        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(request));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",KarConstants.SERVER_DOMAIN + "/user/direct_bind",
                    requestStrs);
            resultCode = new JSONObject(result).getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultCode;

    }

    /**
     * Same request shape and TCL parameter order as bindDeviceByUniqueInfo; only the endpoint
     * differs.
     */
    @Override
    public int bindDeviceForGroup(String udid, String deviceAppkey) {
        int resultCode = -1;
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> other_params = new ArrayList<>();
        other_params.add(karAccount);
        other_params.add(udid);
        other_params.add(deviceAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("udid", udid);
        data.put("dAppkey",  deviceAppkey);


        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(request));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/user/bindByDeviceInfo", requestStrs);
            resultCode = new JSONObject(result).getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultCode;
    }

    /**
     * Mirror of bindDeviceByUniqueInfo posted to the unbind endpoint, with the same parameter
     * order and the same rule that the stored account is empty or numeric.
     */
    @Override
    public int unbindDeviceByUniqueInfo(String udid, String deviceAppkey) {
        int resultCode = -1;
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(karAccount);
        other_params.add(udid);
        other_params.add(deviceAppkey);

        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("udid", udid);
        data.put("dAppkey", deviceAppkey);


        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(request));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",
                    KarConstants.SERVER_DOMAIN + "/user/direct_unbind", requestStrs);
            resultCode = new JSONObject(result).getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Builds the TCL from an empty parameter list and sends {"tcl", "data"} as a raw JSON body
     * instead of a form field.
     */
    @Override
    public List<UserInfo> queryUserListByUniqueInfo(String udid, String deviceAppkey) {

        List<String> other_params = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("udid", udid);
        data.put("dAppkey", deviceAppkey);


        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);
        List<UserInfo> result = null;
        try {
            String response = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "",KarConstants.SERVER_DOMAIN + "/v1/deviceAuth/qbindList",
                    JsonParseUtil.object2Json(request));
            // The anonymous TypeToken passes the full generic type KarResponseInfo<List<UserInfo>>
            // to JsonTool; if parsing yields null, getResult throws and the catch returns null.
            KarResponseInfo<List<UserInfo>> karResponseInfo = JsonTool.fromJson(response, new TypeToken<KarResponseInfo<List<UserInfo>>>() {}.getType());
            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the whole account list under "karAccount", so it is serialised as a JSON array rather
     * than a single number. The raw KarResponseInfo class is enough here because only the error
     * code is read.
     */
    @Override
    public int adminUnbind(List<String> accountList, String udid, String deviceAppkey) {
        int resultCode = -1;

        List<String> other_params = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("karAccount", accountList);
        data.put("udid", udid);
        data.put("dAppkey", deviceAppkey);


        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);

        try {
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "",KarConstants.SERVER_DOMAIN + "/v1/deviceAuth/unbindDevice"
                    , JsonParseUtil.object2Json(request));
            KarResponseInfo karResponseInfo = JsonTool.fromJson(result, KarResponseInfo.class);
            resultCode = karResponseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  resultCode;

    }



    /**
     * The format arguments follow the URL's order, not the signature's, so pageIndex comes before
     * pageSize. The byte imageType is printed as a decimal number by %s, so 2 becomes "imgX=2".
     */
    @Override
    public List<UserFunctionInfo> queryFunctionList(byte imageType, int pageSize, int pageIndex) {
        String param = String.format("/v1/user/help/query/all?ka=%s&pageIndex=%s&pageSize=%s&appkey=%s&imgX=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),pageIndex,pageSize,
                SharedPreferencesHelper.getAppkey(mContext),imageType);
        List<UserFunctionInfo> list = null;
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext, "",KarConstants.SERVER_DOMAIN + param);
            KarResponseInfo<List<UserFunctionInfo>> karResponseInfo = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<UserFunctionInfo>>>() {}.getType());
            // Returns whatever list the server put in the result, or null when the request or
            // parsing throws.
            list = karResponseInfo.getResult();

        } catch (Exception e) {
            Log.e(TAG, "queryFunctionList: " + e.getMessage());
        }
        return list;
    }

    /**
     * Looks up one feature by id for the current account; returns null on any exception.
     */
    @Override
    public UserFunctionDetail queryFunctionDetail(int featureID) {
        String param = String.format("/v1/user/help/query/specific?ka=%s&featureID=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),featureID);

        UserFunctionDetail detail = null;
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext, "",KarConstants.SERVER_DOMAIN + param);
            KarResponseInfo<UserFunctionDetail> karResponseInfo = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<UserFunctionDetail>>() {}.getType());
            detail = karResponseInfo.getResult();

        } catch (Exception e) {
            Log.e(TAG, "queryFunctionDetail: " + e.getMessage());
        }
        return detail;
    }

    /**
     * TCL parameters are account, advice text and the star count as a string. In "data" the count
     * stays a number, and the advice goes under the key "advise".
     */
    @Override
    public int userFeedback(String advice, int starNum) {
        int resultCode = -1;

        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> other_params = new ArrayList<>();
        other_params.add(karAccount);
        other_params.add(advice);
        other_params.add(String.valueOf(starNum));
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        // The same numeric-account rule as the bind methods applies: "" is sent as 0, and
        // non-numeric text throws outside the try.
        data.put("karAccount", karAccount.equals("") ? 0 : Integer.parseInt(karAccount));
        data.put("advise", advice);
        data.put("starNum",  starNum);


        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("reportJsonStr", JsonParseUtil.object2Json(request));
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",KarConstants.SERVER_DOMAIN + "/v1/user/feedback",
                    requestStrs);
            resultCode = new JSONObject(result).getInt("errorCode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultCode;

    }

    /**
     * Expects a top-level "userInfoList" array; a missing key throws JSONException to the caller.
     * Each element is turned back into a string and converted separately, so an empty array gives
     * an empty list, not null.
     */
    private List<UserInfo> parseUserInfos(String result) throws JSONException{

        JSONArray array = (new JSONObject(result)).getJSONArray("userInfoList");
        int size = array.length();

        List<UserInfo> userInfoList = new ArrayList<>();
        for(int  i=0;i<size;i++){
            String jsons = array.getJSONObject(i).toString();
            UserInfo userInfo = JsonParseUtil.json2Object(jsons,UserInfo.class);
            userInfoList.add(userInfo);
        }

        return userInfoList;
    }

    /**
     * Verifies a check code for the current account and device. Unlike the other methods, it
     * returns the whole KarResponseInfo so the caller can read both the code and the result.
     * Returns null if the request or parsing throws.
     */
    @Override
    public KarResponseInfo toBeManager(String checkCode) {
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String account = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String token = SharedPreferencesHelper.getAccessToken(mContext);
        // Combines the check code, account and token into one query-style string. That string is
        // the fourth TCL parameter and is also the value sent as "checkCode".
        String params = "checkCode=" + checkCode + "&karAccount=" + account + "&token=" + token;

        List<String> other_params = new ArrayList<>();
        other_params.add(deviceAppkey);
        other_params.add(udid);
        other_params.add(account);
        other_params.add(params);
        other_params.add(token);

        // TCL parameter order is device appkey, udid, account, the combined string, then the
        // token.
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("dAppKey", deviceAppkey);
        requestStrs.put("karAccount", account);
        requestStrs.put("udid", udid);
        requestStrs.put("checkCode", params);
        requestStrs.put("token", token);
        KarResponseInfo info = null;
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",KarConstants.SERVER_DOMAIN + "/csc/deviceRole/verifyCheckCode",
                    requestStrs);
            info = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<UserInfo>>() {}.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Asks the server for the current account's role on the stored device. It uses the same
     * appkey, udid and account TCL order as toBeManager but sends no token or check code.
     */
    @Override
    public DeviceRoleBean isDeviceManager() {
        String deviceAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String account = SharedPreferencesHelper.getLastKarAccount(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> other_params = new ArrayList<>();
        other_params.add(deviceAppkey);
        other_params.add(udid);
        other_params.add(account);

        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("dAppKey", deviceAppkey);
        requestStrs.put("karAccount", account);
        requestStrs.put("udid", udid);

        DeviceRoleBean role = null;
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "",KarConstants.SERVER_DOMAIN + "/csc/deviceRole/getRole",
                    requestStrs);

            KarResponseInfo<DeviceRoleBean> karResponseInfo = JsonTool.fromJson(result, new TypeToken<KarResponseInfo<DeviceRoleBean>>() {}.getType());
            // Only the result part is returned, so a null response, a parse failure or a missing
            // result all reach the caller as null.
            role = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

}
