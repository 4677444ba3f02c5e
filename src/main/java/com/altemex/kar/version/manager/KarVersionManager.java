/*
 * Fetches app version data from the server for the last stored account. Each query builds a GET
 * path, sends it through OkHttpUtils, parses the JSON into a KarResponseInfo wrapper using Gson
 * type tokens, and returns that wrapper's result field. Both methods return null instead of
 * throwing when the request or the parse fails.
 */
package com.altemex.kar.version.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.version.bean.VersionInfo;

import java.util.List;

public class KarVersionManager implements VersionManager {

    /**
     * Used only to read shared preferences and to hand to the HTTP helper.
     */
    private Context mContext;

    public KarVersionManager(Context context){
        mContext=context;
    }
    @Override
    public List<VersionInfo> queryVersionList() {
        List<VersionInfo> result = null;
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String appkey= SharedPreferencesHelper.getAppkey(mContext);
        // The type value is fixed at 2, so the path ends in &type=2 and is later appended to
        // KarConstants.SERVER_DOMAIN.
        String param = String.format("/v1/app/version/query/all?appkey=%s&ka=%s&type=%s",appkey, ka,2);
        try {
            String json = OkHttpUtils.getInstance().getSyn(mContext,"",KarConstants.SERVER_DOMAIN + param);
            // The anonymous TypeToken subclass keeps the generic List<VersionInfo> type at
            // runtime, so Gson can build the list elements as VersionInfo.
            KarResponseInfo<List<VersionInfo>> response = JsonTool.fromJson(json, new TypeToken<KarResponseInfo<List<VersionInfo>>>() {}.getType());
            result = response.getResult();
        } catch (Exception e) {
            // Any failure, including a null parse result that makes getResult throw, is printed
            // here and leaves result as null.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String queryVersionUpdate(int versionID) {
        String result = null;
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        // Unlike the list query, this one sends only ka and versionID.
        String param = String.format("/v1/app/version/query/specific?ka=%s&versionID=%s",  ka,versionID);
        try {
            String json = OkHttpUtils.getInstance().getSyn(mContext,"", KarConstants.SERVER_DOMAIN + param);
            KarResponseInfo<String> response = JsonTool.fromJson(json, new TypeToken<KarResponseInfo<String>>() {}.getType());
            result = response.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
