/*
 * Fetches audio content from the server: categories, albums of a category, keyword search results,
 * an album's audio list and hot words. Each request reads the account and app keys from
 * SharedPreferencesHelper, passes the request values to TCLUtil for a TCL object, and sends that
 * object as JSON together with the same values as form fields. Four methods call postSyn and parse
 * its returned string with JsonTool, so their result is ready when they return: a list, or null on
 * any failure. The album audio list instead goes out through getAsyn under the AUDIOLIST tag, its
 * reply goes to the caller's callback, and cancelCallback can abort it.
 */
package com.altemex.kar.audio.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.TCL;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.bean.XiMaLaYaHotWord;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 喜马拉雅相关操作类
 */

public class KarXiMaLaYaManager implements XiMaLaYaManager {

    private static final String TAG = "KarXiMaLaYaManager";

    /**
     * Paths appended to KarConstants.SERVER_DOMAIN; the album audio list path is not among them
     * and is built in getAudioList with a "/v2" prefix.
     */
    private static final String DOMAIN_GET_CATEGORYS = "/v1/content/xmly/categorys";
    private static final String DOMAIN_GET_ALBUMS = "/v1/content/xmly/albums";
    private static final String DOMAIN_SEARCH_CONTENT = "/v2/content/search";
    private static final String DOMAIN_GET_HOTWORD = "/v2/hotword/findTop";

    /**
     * Used for every preference read and handed to every OkHttpUtils call.
     */
    private Context mContext;

    public KarXiMaLaYaManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取喜马拉雅音频分类
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public List<XiMaLaYaCategoryInfo.ResultBean.ListBean> getCategorysList() {
        String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        // Holds the account and device app key, the same values sent as form fields below, so a
        // change to one field's value has to be made in both places.
        List<String> otherParams = new ArrayList<>();
        otherParams.add(karAccount);
        otherParams.add(dappkey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, otherParams);
        ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
        requestStrs.put("karAccount", karAccount);
        requestStrs.put("dAppkey", dappkey);
        // The TCL object built from otherParams goes out as a single JSON string field.
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        // Placed in the same map as the form fields; every request in this class does the same.
        requestStrs.put("Content-Type", "form-data");

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + DOMAIN_GET_CATEGORYS, requestStrs);
            Log.d("kar_debug", "result = " + result);
            XiMaLaYaCategoryInfo categoryInfo = JsonTool.fromJson(result, XiMaLaYaCategoryInfo.class);
            if (categoryInfo != null) {
                // getResult() is used without a null check; a reply with no result object throws
                // NullPointerException, which the catch below turns into a null return.
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> listBeans = categoryInfo.getResult().getList();
                // An empty list is treated like a failure and yields null, so callers cannot tell
                // "no categories" from an error.
                if (listBeans != null && listBeans.size() > 0) {
                    return listBeans;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过分类获取多个专辑
     *
     * @param contentType 内容类型
     * @param categoryId  分类Id，
     * @param pageSize    每页数量
     * @param pageIndex   当前页码
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> queryAlbumsListByCategorys(int contentType, String categoryId, int pageSize, int pageIndex) {
        String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);

        // Order here is account, key, category, type, page index, page size; it matches the order
        // of the form fields added below.
        List<String> otherParams = new ArrayList<>();
        otherParams.add(karAccount);
        otherParams.add(dappkey);
        otherParams.add(categoryId);
        otherParams.add(String.valueOf(contentType));
        otherParams.add(String.valueOf(pageIndex));
        otherParams.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, otherParams);
        ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
        requestStrs.put("karAccount", karAccount);
        requestStrs.put("dAppkey", dappkey);
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("categoryId", categoryId);
        // contentType and the page numbers are sent as decimal strings, e.g. pageIndex 2 becomes
        // "2".
        requestStrs.put("type", String.valueOf(contentType));
        requestStrs.put("pageIndex", String.valueOf(pageIndex));
        requestStrs.put("pageSize", String.valueOf(pageSize));
        requestStrs.put("Content-Type", "form-data");

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + DOMAIN_GET_ALBUMS, requestStrs);
            Log.d("kar_debug", "result = " + result);
            XiMaLaYaAlbumsInfo albumsInfo = JsonTool.fromJson(result, XiMaLaYaAlbumsInfo.class);
            if (albumsInfo != null) {
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> listBeans = albumsInfo.getResult().getList();
                if (listBeans != null && listBeans.size() > 0) {
                    return listBeans;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过关键词返回相关音频信息
     *
     * @param keyword    关键词
     * @param pageSize   每页数量
     * @param pageIndexcode 当前页码
     */
    @Override
    public List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> queryAudioListByKeyword(String keyword, int pageSize, int pageIndexcode) {
        String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String appkey = SharedPreferencesHelper.getAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> otherParams = new ArrayList<>();
        otherParams.add(karAccount);
        // When no device app key is stored, the general app key is used instead; the same choice
        // is repeated for the dAppKey field so both lists carry the same value.
        otherParams.add(TextUtils.isEmpty(dappkey) ? appkey : dappkey);
        otherParams.add(keyword);
        otherParams.add(String.valueOf(pageIndexcode));
        otherParams.add(String.valueOf(pageSize));
        // Type "audio" and source 1 are fixed for this search, in both otherParams and the form
        // fields.
        otherParams.add("audio");
        otherParams.add(String.valueOf(1));
        TCL tcl = TCLUtil.getTCLInstance(mContext, otherParams);
        ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
        // This endpoint uses the field names "ka" and "dAppKey" rather than the "karAccount" and
        // "dAppkey" used elsewhere in this class.
        requestStrs.put("ka", karAccount);
        requestStrs.put("dAppKey", TextUtils.isEmpty(dappkey) ? appkey : dappkey);
        requestStrs.put("keyword", keyword);
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("pageIndex", String.valueOf(pageIndexcode));
        requestStrs.put("pageSize", String.valueOf(pageSize));
        requestStrs.put("type", "audio");
        requestStrs.put("source", String.valueOf(1));
        requestStrs.put("Content-Type", "form-data");
        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + DOMAIN_SEARCH_CONTENT, requestStrs);
            Log.d("kar_debug", "result = " + result);
            XiMaLaYaAlbumAudioInfo albumsInfo = JsonTool.fromJson(result, XiMaLaYaAlbumAudioInfo.class);
            // Three outcomes: a non-empty list is returned as is; an empty or missing list with
            // errorCode 0 gives an empty ArrayList; anything else, such as a non-zero errorCode, a
            // parse failure or an exception, gives null. Unlike the other methods, an empty result
            // is therefore distinguishable from an error.
            if (albumsInfo != null) {
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> listBeans = albumsInfo.getResult().getResult();
                if (listBeans != null && listBeans.size() > 0) {
                    return listBeans;
                }else if(albumsInfo.getErrorCode() == 0){
                    // 请求成功但没有结果
                    return new ArrayList<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据专辑Id获取音频列表
     *
     * @param albumId    专辑Id
     * @param pageSize   每页的数量
     * @param pageIndexcode 页码
     * @param source     来源
     * @param callback   结果回调
     */
    @Override
    public void queryAudioListByAlbumId(String albumId, int pageSize, int pageIndexcode, int source, UniKarInnerCallback callback) {
        String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String appkey = SharedPreferencesHelper.getAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        String karToken = SharedPreferencesHelper.getAccessToken(mContext);
        // Converts the numbers to strings, applies the same empty-device-key fallback as the
        // search, and hands the caller's callback straight to getAudioList.
        getAudioList(karToken, String.valueOf(albumId), karAccount, String.valueOf(pageIndexcode),
                String.valueOf(pageSize), TextUtils.isEmpty(dappkey) ? appkey : dappkey, String.valueOf(source), callback);
    }

    /**
     * Only the token t is URL-encoded; the other values are placed into the query string as given,
     * so they must not contain characters such as & or = that would split or change the
     * parameters.
     */
    public void getAudioList(String t, String albumId, String ka, String pageIndexcode, String pageSize, String dAppkey, String source, UniKarInnerCallback callback) {
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run; if it did, the raw token would be used.
            t = URLEncoder.encode(t, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // E.g. token "a+b", album "12", page 1, size 20 gives
        // "/content/queryAlbumContent?t=a%2Bb&albumId=12&ka=...&pageIndex=1&pageSize=20&...",
        // which is then prefixed with SERVER_DOMAIN and "/v2".
        String param = String.format("/content/queryAlbumContent?t=%s&albumId=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s&source=%s",
                t, albumId, ka, pageIndexcode, pageSize, dAppkey, source);
        // Returns at once; the reply is delivered through callback, and the AUDIOLIST tag is what
        // cancelCallback uses to cancel it.
        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.AUDIOLIST, "", KarConstants.SERVER_DOMAIN + "/v2" + param, callback);
    }


    /**
     * Cancels the requests registered under the AUDIOLIST tag with the OkHttpUtils instance, which
     * covers the calls made by getAudioList.
     */
    public void cancelCallback() {
        OkHttpUtils.getInstance().cancelTag(TAGEnum.AUDIOLIST);
    }

    /**
     * 获取热词
     */
    @Override
    public List<String> getHotWordList() {
        String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String appkey = SharedPreferencesHelper.getAppkey(mContext);
        String karAccount = SharedPreferencesHelper.getLastKarAccount(mContext);
        List<String> otherParams = new ArrayList<>();
        otherParams.add(karAccount);
        otherParams.add(TextUtils.isEmpty(dappkey) ? appkey : dappkey);
        // Hot words use fixed values: type "child", source 1 and count 20, repeated identically in
        // the form fields below.
        otherParams.add("child");
        otherParams.add(String.valueOf(1));
        otherParams.add(String.valueOf(20));
        TCL tcl = TCLUtil.getTCLInstance(mContext, otherParams);
        ArrayMap<String, String> requestStrs = new ArrayMap<String, String>();
        requestStrs.put("karAccount", karAccount);
        requestStrs.put("dAppkey", TextUtils.isEmpty(dappkey) ? appkey : dappkey);
        requestStrs.put("type", "child");
        requestStrs.put("tcl", JsonParseUtil.object2Json(tcl));
        requestStrs.put("source", String.valueOf(1));
        requestStrs.put("count", String.valueOf(20));
        requestStrs.put("Content-Type", "form-data");

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + DOMAIN_GET_HOTWORD, requestStrs);
            Log.d("kar_debug", "result = " + result);
            XiMaLaYaHotWord hotWordsInfo = JsonTool.fromJson(result, XiMaLaYaHotWord.class);
            if (hotWordsInfo != null) {
                // The reply carries plain strings, so the list is returned without further
                // mapping; empty or missing gives null like the other synchronous queries.
                List<String> listBeans = hotWordsInfo.getResult().getData();
                if (listBeans != null && listBeans.size() > 0) {
                    return listBeans;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
