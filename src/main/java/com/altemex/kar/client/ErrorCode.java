/*
 * Holds the numeric error codes described as the story-machine service's, grouped by thousands, a
 * Chinese display message for each handled code, and helpers that pull an error code or message
 * out of a JSON response string. The string parsers return "" for empty input or when parsing
 * throws. getErrorCode returns null instead, and yields an Integer or a String depending on which
 * key it finds. No method keeps state, so they can be called in any order.
 */
package com.altemex.kar.client;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 得到故事机服务的对外错误码
 */


public class ErrorCode {
    /**
     * Has no case in errorMsg, so it is shown with the default text "其他错误".
     */
    public static final int INNER_UNKOWN_ERROR = 9999; // 内部错误码

    /**
     * 1001–1006 cover parameters, verification codes, the database and registration; 2xxx cover
     * login and info lookups; 3xxx cover binding and authorization; 4xxx cover device state and
     * request validation.
     */
    public static final int NO_VALUE_FOR_REQUIRED_PARA = 1001; // 必填参数无值
    public static final int INVALID_VALUE = 1002; // 参数无效
    public static final int SEND_VERI_CODE_FAILED = 1003; // 发送验证码失败
    public static final int NOT_CORRENT_VERI_CODE = 1004; // 错误的验证码
    public static final int DB_ERROR = 1005; // 数据库错误
    public static final int REG_FAILED = 1006; // 注册失败

    public static final int LOGIN_FAILED = 2001; // 登录失败
    public static final int GET_USER_INFO_FAILED = 2002; // 获取用户信息失败
    public static final int UPDATE_USER_INFO_FAILED = 2003; // 更新用户信息失败
    public static final int UPDATE_AVATOR_FAILED = 2004; // 更新头像失败
    public static final int NOT_LOGIN = 2005; // 没有登录
    public static final int GET_PASSPORT_FAILED = 2006; // 获取通行证失败
    public static final int UPDATE_DEVICE_INFO_FAILED = 2007; // 更新设备信息失败
    public static final int GET_DEVICE_INFO_FAILED = 2008; // 获取设备信息失败
    /** 根据ID获取播放地址异常 */
    public static final int GET_DC_PLAY_URL_EXCEPTION = 2009;
    /** 访问数据服务返回异常 */
    public static final int DATA_SERVICE_ACCESS_FAILD_CODE = 2010;

    public static final int RESET_PW_FAILED = 3001;// 重置密码失败
    public static final int HAS_BEEN_BOUND = 3002;//设备已经被绑定
    public static final int BOUND_FAILED = 3003;//绑定失败
    public static final int INVALID_REQUEST_PARA = 3004;//无效的请求参数
    public static final int NO_USER_INFO_TO_UPDATE = 3005;//没有用户信息需要更新
    public static final int NO_BIND_INFO_TO_UPDATE = 3006;//没有需要更新绑定信息
    public static final int UNBOUND_FAILED = 3007;//解绑失败
    /** 设备没有被绑定 */
    public static final int HAS_NOT_BEEN_BOUND = 3008;
    /** 没有设备信息可以更新       */
    public static final int NO_DEVICE_INFO_TO_UPDATE = 3009;
    /** 设备授权用户个数已满       */
    public static final int AUTHORIZED_ACCOUNT_IS_MAX = 3010;
    /** 授权失败                 */
    public static final int AUTHORIZATION_FAILED = 3011;
    /** 当前用户为授权用户         */
    public static final int AUTHORIZATION_USER = 3012;

    public static final int DEVICE_IS_OFFLINE = 4001; // 设备不在线
    public static final int VALID_SIGNATURE_FAILED = 4002; // 验证用户中心token,验证签名失败
    public static final int VALID_TOKEN_FAILED = 4003; // 验证用户中心token,验证token失败
    public static final int VALID_TIMESTAMP_FAILED = 4004; // 验证用户中心token,验证时间戳失败
    public static final int VALID_PARAM_LOST_FAILED = 4005; // 验证用户中心token,参数丢失失败
    public static final int FREQUENT_REQUEST = 4006; // 频繁请求
    public static final int USER_NO_UDID_PURVIEW = 4007; // 用户没有操作设备的权限
    public static final int USER_CENTER_OTHER_EXCEPTION = 4008; // 用户中心其它异常
    public static final int REQ_PARAM_PARSE_JSON_FAILED = 4009; // 请求参数不是有效JSON格式
    public static final int REQ_PARAM_FORMAT_EXCEPTION = 4010; // 请求参数格式化异常
    public static final int CMD_TRANS_EXCEED_LENGTH = 4011; // 中转指令下发超长



    public static final int SERVER_PROCESS_EXCEPTION = 5001; // 服务器内部异常
    /**
     * A String rather than an int, matching the String that parseUCErrorCode returns.
     */
    public static final String UC_CORREST = "uc_0000"; // 用户中心正确返回码

    /**
     * 解析故事机返回结果中的错误码
     */
    public static String parseKarErrorCode(String jsonResult) {
        // Stays "" when the JSON cannot be parsed or the chosen key is missing, since both throw
        // JSONException.
        String err= "";
        if (TextUtils.isEmpty(jsonResult)) {
            return "";
        }
        try {
            JSONObject result = new JSONObject(jsonResult);
            // The test is a substring search on the raw text, not a key lookup, so "errorCode"
            // appearing anywhere selects this branch; if it is not a top-level key, getString
            // throws and "" is returned. Otherwise the "err" key is read.
            if (jsonResult.contains("errorCode")) {
                // getString turns a number into text, so {"errorCode":1004} yields "1004".
                err = result.getString("errorCode");
            } else {
                err = result.getString("err");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return err;
    }

    /**
     *  用于显示的错误信息
     */
    public static String errorMsg(int errorCode) {
        // Codes with no case, such as 9999, 5002 or the -1 returned by KarChildManager, fall to
        // the default branch.
        String result = "";
        switch (errorCode) {
            case SEND_VERI_CODE_FAILED :
                result = "发送验证码失败";
                break;
            case NO_VALUE_FOR_REQUIRED_PARA :
                result = "必填参数无值";
                break;
            case INVALID_VALUE :
                result = "参数无效";
                break;
            case NOT_CORRENT_VERI_CODE :
                result = "错误的验证码";
                break;
            case DB_ERROR :
                result = "数据库错误";
                break;
            case LOGIN_FAILED :
                result = "登录失败";
                break;
            case NOT_LOGIN :
                result = "没有在登录状态";
                break;
            case GET_PASSPORT_FAILED :
                result = "获取通行证失败";
                break;
            case RESET_PW_FAILED :
                result = "重置密码失败";
                break;
            case REG_FAILED :
                result = "注册失败";
                break;
            case BOUND_FAILED :
                result = "绑定失败";
                break;
            case UPDATE_USER_INFO_FAILED :
                result = "更新用户信息失败";
                break;
            case UPDATE_AVATOR_FAILED :
                result = "更新头像失败";
                break;
            case UPDATE_DEVICE_INFO_FAILED :
                result = "更新设备信息失败";
                break;
            case GET_USER_INFO_FAILED :
                result = "获取用户信息失败";
                break;
            case GET_DEVICE_INFO_FAILED :
                result = "获取设备信息失败";
                break;
            case GET_DC_PLAY_URL_EXCEPTION :
                result = "调用数据服务根据id获取播放地址异常";
                break;
            case DATA_SERVICE_ACCESS_FAILD_CODE:
                result = "访问数据服务返回异常";
                break;

            case HAS_BEEN_BOUND :
                result = "设备已经被绑定";
                break;
            case INVALID_REQUEST_PARA :
                result = "无效的请求参数";
                break;
            case NO_USER_INFO_TO_UPDATE :
                result = "没有用户信息需要更新";
                break;
            case NO_BIND_INFO_TO_UPDATE :
                result = "没有绑定信息需要更新";
                break;
            case UNBOUND_FAILED :
                result = "解绑失败";
                break;
            // Example: errorMsg(3008) matches this case and returns "设备没有被绑定".
            case HAS_NOT_BEEN_BOUND:
                result = "设备没有被绑定";
                break;
            case NO_DEVICE_INFO_TO_UPDATE:
                result = "没有设备信息可以更新";
                break;
            case AUTHORIZED_ACCOUNT_IS_MAX:
                result = "设备账号已达到最大值";
                break;
            case AUTHORIZATION_FAILED:
                result = "授权失败";
                break;
            case AUTHORIZATION_USER:
                result = "当前账号为授权账号";
                break;
            case DEVICE_IS_OFFLINE :
                result = "当前设备不在线";
                break;
            case VALID_SIGNATURE_FAILED:
                result = "签名验证失败";
                break;
            case VALID_TOKEN_FAILED:
                result = "验证用户中心token异常";
                break;
            case VALID_TIMESTAMP_FAILED:
                result = "请求时间戳超出了请求有效期";
                break;
            case VALID_PARAM_LOST_FAILED:
                result = "请求参数缺失";
                break;
            case FREQUENT_REQUEST:
                result = "请求过于频繁";
                break;
            case USER_NO_UDID_PURVIEW:
                result = "该登陆用户没有操作设备权限";
                break;
            case USER_CENTER_OTHER_EXCEPTION:
                result = "用户中心其它异常";
                break;
            case REQ_PARAM_PARSE_JSON_FAILED:
                result = "请求参数不是有效JSON格式";
                break;
            case REQ_PARAM_FORMAT_EXCEPTION:
                result = "请求参数格式化异常";
                break;
            case CMD_TRANS_EXCEED_LENGTH:
                result = "中转指令下发超长";
                break;
            case SERVER_PROCESS_EXCEPTION:
                result = "服务端处理异常";
                break;
            default :
                result = "其他错误";
                break;
        }
        return result;
    }

    /**
     * Reads the top-level "returnCode" as text and returns "" for empty input, unparsable JSON, or
     * text with no "returnCode" substring.
     */
    public static String parseUCErrorCode(String jsonResult) {
        String errCode = "";
        if (TextUtils.isEmpty(jsonResult)) {
            return "";
        }
        try {
            JSONObject result = new JSONObject(jsonResult);
            if (jsonResult.contains("returnCode")) {
                errCode = result.getString("returnCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }

    /**
     * Follows the same pattern as parseUCErrorCode for the "message" field, returning the message
     * text rather than a code.
     */
    public static String parseUCErrorMsg(String jsonResult) {
        String errCode = "";
        if (TextUtils.isEmpty(jsonResult)) {
            return "";
        }
        try {
            JSONObject result = new JSONObject(jsonResult);
            if (jsonResult.contains("message")) {
                errCode = result.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }
    /**
     * 解析错误码成业务代码错误码
     */
    public static Object getErrorCode(String jsonResult) {
        // The result type depends on the branch: Integer for "errorCode" or "err", String for
        // "returnCode", and null when none matches or parsing throws, so callers must check its
        // type before comparing.
        Object errCode = null;
        // There is no empty-input check here, unlike the other parsers; an empty string makes the
        // JSONObject constructor throw JSONException, and the method returns null.
        try {
            JSONObject result = new JSONObject(jsonResult);
            // Checked first, so a response holding both errorCode and returnCode yields the
            // integer errorCode; this is a substring test, as in parseKarErrorCode.
            if (jsonResult.contains("errorCode")) {//故事机
                errCode = result.getInt("errorCode");
            }
            else if (result.has("err")) {
                // getInt throws for a value that is not a number, such as {"err":"x"}, leaving
                // null.
                errCode = result.getInt("err");
            }
            else if (jsonResult.contains("returnCode")) {
                errCode = result.getString("returnCode");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return errCode;
    }
}
