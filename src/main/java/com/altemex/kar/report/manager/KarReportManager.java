/*
 * Reads notification data for a device, marks notifications as read or unread, and fetches an
 * interaction-statistics report. Each public method builds the same envelope: a TCL object from
 * TCLUtil with an empty extra-parameter list, plus a "data" map holding the device udid, the
 * appKey and the fields for that call. The envelope is serialised with JsonParseUtil and posted
 * through OkHttpUtils.postJsonBodySyn to a path under KarConstants.SERVER_DOMAIN. Replies are
 * parsed into KarResponseInfo, and its result or error code is returned. Any exception is printed
 * and turned into a fallback of null or -1, and the only shared state is the Context given to the
 * constructor.
 */
package com.altemex.kar.report.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报数据管理器
 */
public class KarReportManager implements ReportManager {

    /**
     * Context passed to TCLUtil and OkHttpUtils on every request; it is set once, by the
     * constructor.
     */
    private Context mContext;

    public KarReportManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the "result" part of the unread-count reply, or null when the post, the parsing or
     * the unwrapping throws. The TCL gets no extra parameters here, unlike the device-skill
     * requests, which pass the account, udid, appkey and feature id.
     */
    @Override
    public MessageCountInfo queryUnreadMessageCount(String deviceUdid, String deviceAppkey) {
        MessageCountInfo result = null;
        List<String> other_params = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", deviceUdid);
        data.put("appKey", deviceAppkey);
        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);
        try {
            String response = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/notifications/unread/count", JsonParseUtil.object2Json(request));
            // The anonymous TypeToken subclass carries the full generic
            // KarResponseInfo<MessageCountInfo> type to the parser, which a plain class literal
            // cannot do because of erasure; the unchecked cast matches that token.
            KarResponseInfo<MessageCountInfo> karResponseInfo = (KarResponseInfo<MessageCountInfo>) JsonTool.fromJson(response, new TypeToken<KarResponseInfo<MessageCountInfo>>() {
            }.getType());
            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the same envelope as the unread count, with pageSize and currentPage added as integers.
     * There is no range check here, so zero or negative values reach the server unchanged.
     */
    @Override
    public MessagePageInfo queryMessagePage(String deviceUdid, String deviceAppkey, int pageSize, int currentPage) {
        MessagePageInfo result = null;
        List<String> other_params = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", deviceUdid);
        data.put("appKey", deviceAppkey);
        data.put("pageSize", pageSize);
        data.put("currentPage", currentPage);
        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);
        try {
            String response = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/notifications/pages/get", JsonParseUtil.object2Json(request));
            KarResponseInfo<MessagePageInfo> karResponseInfo = (KarResponseInfo<MessagePageInfo>) JsonTool.fromJson(response, new TypeToken<KarResponseInfo<MessagePageInfo>>() {
            }.getType());
            result = karResponseInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Wraps the single id in a one-element list and delegates, so both overloads use the same
     * endpoint and return the same code.
     */
    @Override
    public int setMessageStatus(String deviceUdid, String deviceAppkey, String id, boolean isRead) {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        return setMessageStatus(deviceUdid, deviceAppkey, idList, isRead);
    }

    /**
     * Returns the reply's errorCode, or -1 if the post, the parsing or the field read throws. An
     * empty idList is still sent.
     */
    @Override
    public int setMessageStatus(String deviceUdid, String deviceAppkey, List<String> idList, boolean isRead) {
        int resultCode = -1;
        List<String> other_params = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", deviceUdid);
        data.put("appKey", deviceAppkey);
        data.put("read", isRead);
        data.put("ids", idList);
        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);
        try {
            String result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/notifications/read/set", JsonParseUtil.object2Json(request));

            // Parsed with the raw class because only errorCode is read; the result payload is not
            // used.
            KarResponseInfo karResponseInfo = JsonTool.fromJson(result, KarResponseInfo.class);
            resultCode = karResponseInfo.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Unlike the other queries, this returns the raw response body without parsing it.
     * indicatorDate is passed through as the caller formatted it, and null means the request
     * threw.
     */
    @Override
    public String getInteractReport(String deviceUdid, String deviceAppkey, String indicatorDate) {
        List<String> other_params = new ArrayList<>();
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);
        ArrayMap<String, Object> data = new ArrayMap<>();
        data.put("udid", deviceUdid);
        data.put("appKey", deviceAppkey);
        data.put("indicatorDate", indicatorDate);
        ArrayMap<String, Object> request = new ArrayMap<>();
        request.put("tcl", tcl);
        request.put("data", data);
        String result = null;
        try {
            result = OkHttpUtils.getInstance().postJsonBodySyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/stats/interactions/report", JsonParseUtil.object2Json(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
