/*
 * Sends child-profile requests (add, delete, update, list, tag lookup, avatar upload) to the
 * server and reports the outcome. Each method reads the last saved account, and the device appkey
 * where needed, from SharedPreferencesHelper. It passes those values with its arguments, in a
 * fixed order, to TCLUtil.getTCLInstance, then posts them with the serialized TCL object through
 * OkHttpUtils and waits for the response string. Methods returning int give the response's
 * errorCode, or -1 on any exception; list queries give the parsed result, or null on any
 * exception. The only shared state is the Context given to the constructor.
 */
package com.altemex.kar.child.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 儿童信息管理实现类
 */
public class KarChildManager implements ChildManager {
    /**
     * Used for every preference read, TCL build and HTTP call; it is assigned only in the
     * constructor.
     */
    private Context mContext;

    public KarChildManager(Context context) {
        this.mContext = context;
    }


    @Override
    public int addChild(String childName, String gender, String birthday, String childTag) {
        // Stays -1 when the post, the JSON parse or the errorCode lookup throws, so -1 covers
        // every local failure and is kept apart from server codes only by its value.
        int resultCode = -1;
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        // The list order mirrors the request fields (ka, name, gender, birthday, tag, rp), and the
        // final empty string sits where "rp" does in the request map, so adding a field means
        // changing both places in step.
        List<String> other_params = new ArrayList<>();
        other_params.add(ka);
        other_params.add(childName);
        other_params.add(gender);
        other_params.add(birthday);
        other_params.add(childTag);
        other_params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("ka", ka);
        //childInfo json串
        requestStrs.put("name", childName);
        requestStrs.put("gender", gender);
        requestStrs.put("birthday", birthday);
        requestStrs.put("tag", childTag);
        requestStrs.put("rp", "");

        // Child fields travel as one JSON string under "childInfo", with the TCL JSON as a sibling
        // field rather than inside it; deleteChild and the queries instead put "tcl" in the same
        // flat map.
        ArrayMap<String, String> request = new ArrayMap<>();
        request.put("childInfo", JsonTool.toJson(requestStrs));
        request.put("tcl", JsonParseUtil.object2Json(tcl));
        try {
            String str = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/child/add", request);
            JSONObject jsonObject = new JSONObject(str);
            // getInt throws if the body lacks a top-level errorCode, which also leaves -1.
            resultCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
        }
        return resultCode;
    }

    @Override
    public int deleteChild(String childId) {
        int resultCode = -1;
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        // Same order as the request map: account, child id, then the empty value in the position
        // of "rp".
        List<String> other_params = new ArrayList<>();
        other_params.add(ka);
        other_params.add(childId);
        other_params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("ka", ka);
        requestStrs.put("childID", childId);
        requestStrs.put("rp", "");
        // Unlike addChild, the form is flat: the TCL JSON is one field beside ka, childID and rp.
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        try {
            String str = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/child/delete", requestStrs);
            JSONObject jsonObject = new JSONObject(str);
            resultCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
        }
        return resultCode;
    }

    @Override
    public int updateChildInfo(String childId, String childName, String gender, String birthday, String childTag) {
        int resultCode = -1;
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        // The child id comes right after the account in both this list and the request map, ahead
        // of the fields shared with addChild.
        List<String> other_params = new ArrayList<>();
        other_params.add(ka);
        other_params.add(childId);
        other_params.add(childName);
        other_params.add(gender);
        other_params.add(birthday);
        other_params.add(childTag);
        other_params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("ka", ka);
        //childInfo json串
        requestStrs.put("childID", childId);
        requestStrs.put("name", childName);
        requestStrs.put("gender", gender);
        requestStrs.put("birthday", birthday);
        requestStrs.put("tag", childTag);
        requestStrs.put("rp", "");

        ArrayMap<String, String> request = new ArrayMap<>();
        // Same nested layout as addChild, with childID carried inside the childInfo JSON.
        request.put("childInfo", JsonTool.toJson(requestStrs));
        request.put("tcl", JsonParseUtil.object2Json(tcl));
        try {
            String str = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/child/update", request);
            JSONObject jsonObject = new JSONObject(str);
            resultCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
        }
        return resultCode;
    }

    @Override
    public List<ChildInfo> queryChildInfo() {
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> other_params = new ArrayList<>();
        other_params.add(ka);
        other_params.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("ka", ka);
        requestStrs.put("rp", "");
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        // Stays null if posting or parsing throws, including when a null parsed response makes
        // getResult fail, so callers must check for null as well as for an empty list.
        List<ChildInfo> childList = null;
        try {
            String str = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/child/query", requestStrs);
            // The anonymous TypeToken subclass keeps the full generic type
            // KarResponseInfo<List<ChildInfo>> available at runtime for JsonTool.
            KarResponseInfo<List<ChildInfo>> karResponseInfo = JsonTool.fromJson(str, new TypeToken<KarResponseInfo<List<ChildInfo>>>() {
            }.getType());
            childList = karResponseInfo.getResult();
        } catch (Exception e) {
        }
        return childList;
    }

    @Override
    public List<String> queryChildTag(int pageSize, int pageIndex) {
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> other_params = new ArrayList<>();
        other_params.add(ka);
        other_params.add(dAppkey);
        // Paging values are sent as decimal strings; for example, pageSize 20 and pageIndex 1
        // become "20" and "1" in both the TCL list and the form.
        other_params.add(String.valueOf(pageSize));
        other_params.add(String.valueOf(pageIndex));
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        requestStrs.put("ka", ka);
        requestStrs.put("dAppkey", dAppkey);
        requestStrs.put("pageSize", String.valueOf(pageSize));
        requestStrs.put("pageIndex", String.valueOf(pageIndex));
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        // Null on any exception, the same as queryChildInfo.
        List<String> tagList = null;
        try {
            String str = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/child/tag/query", requestStrs);
            KarResponseInfo<List<String>> karResponseInfo = JsonTool.fromJson(str, new TypeToken<KarResponseInfo<List<String>>>() {
            }.getType());
            tagList = karResponseInfo.getResult();
        } catch (Exception e) {
        }
        return tagList;
    }

    @Override
    public int updateChildAvatar(String localPath, String childId) {
        int resultCode = -1;
        String dAppkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        // Unlike the other methods, the account is not read; the list starts with the type marker,
        // then an empty value, the child id and the device appkey.
        ArrayList<String> other_params = new ArrayList<>();
        other_params.add("3");//标识儿童
        other_params.add("");
        other_params.add(childId);
        other_params.add(dAppkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, other_params);

        ArrayMap<String, String> requestStrs = new ArrayMap<>();
        // Serialized with JsonTool here, whereas the other methods use JsonParseUtil.object2Json.
        requestStrs.put("tcl", JsonTool.toJson(tcl));
        requestStrs.put("id", childId);
        requestStrs.put("dAppkey", dAppkey);
        // The same value "3" as the first TCL parameter.
        requestStrs.put("type", String.valueOf(3));
        requestStrs.put("rp", "");
        // The local file path is passed in a second map under "file", separate from the text
        // fields.
        ArrayMap<String, String> request = new ArrayMap<>();
        request.put("file", localPath);
        try {
            String str = OkHttpUtils.getInstance().postSynWithPic(mContext, "", KarConstants.SERVER_DOMAIN + "/v1/user/login/avatar", requestStrs, request);
            JSONObject jsonObject = new JSONObject(str);
            resultCode = jsonObject.getInt("errorCode");
        } catch (Exception e) {
            // Only this method prints the stack trace; the result is still -1.
            e.printStackTrace();
        }
        return resultCode;
    }
}
