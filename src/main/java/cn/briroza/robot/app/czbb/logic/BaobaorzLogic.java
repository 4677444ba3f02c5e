/*
 * Fills a recycler view with records fetched from the server. initAdapter must run first, because
 * it creates mDatas and mAdapter, and the response handlers of uploadDownloadinfo and listByChat
 * write into them. getBehavior and uploadDownloadinfo post the same form fields. getBehavior goes
 * through the framework request and execute. uploadDownloadinfo uses OkHttp with a token header
 * and parses each entry's appName into a row. listByChat pages through chat records and keeps the
 * last page in mPageBean to pick the next page number and to decide whether to clear the list or
 * append to it.
 */
package cn.briroza.robot.app.czbb.logic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.BaopageBean;
import cn.briroza.robot.app.czbb.logic.bean.BbRZBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.PageBean;
import cn.briroza.robot.app.czbb.logic.bean.VideoRecordListBean;
import cn.briroza.robot.app.czbb.logic.bean.baobaorzBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.databinding.FragmentBaobaoRzBinding;
import cn.briroza.xframework.base.adapter.databinding.recyclerview.BaseBindingAdapter;
import cn.briroza.xframework.core.android.log.Log;
import cn.briroza.xframework.core.common.http.EntityRequest;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.utils.DateUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaobaorzLogic extends BasicLogic<FragmentBaobaoRzBinding> implements OnRefreshListener, OnRefreshLoadmoreListener {


    /**
     * Backing list handed to the adapter in initAdapter. It is null until that call, and
     * uploadDownloadinfo appends to it on the main thread.
     */
    public List<BbRZBean> mDatas;
    private BaseBindingAdapter mAdapter;
    /**
     * Last page returned by listByChat. It is null before the first success, which makes the next
     * request ask for page 0.
     */
    private PageBean mPageBean;
    private int mType;
    Context mcontext;
    private baobaorzBean mDeviceBean;

    /**
     * Stores the context and device bean only; the recycler view is not set up until initAdapter
     * runs.
     */
    public BaobaorzLogic(Context context, FragmentBaobaoRzBinding dataBinding, baobaorzBean deviceBean) {
        super(dataBinding);
        this.mcontext = context;
        this.mDeviceBean = deviceBean;
        LogUtil.debug("find 宝宝心情 " + "ChatRecordLogic");
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }

    /**
     * Each call replaces both the list and the adapter, so rows loaded earlier are dropped; time
     * is only logged here.
     */
    public BaseBindingAdapter initAdapter(int time) {
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        mDatas = new ArrayList<>();
        mAdapter = new BaseBindingAdapter<BbRZBean>(mcontext, mDatas, R.layout.item_conversation_record);
        Log.d("baobao time ", time);


        mDataBinding.recyclerView.setAdapter(mAdapter);
        return mAdapter;

    }

    /**
     * Posts the fixed mid and channelId with the given time, formatted by DateUtil, and expects a
     * BaopageBean.Root body; the listener only logs, so nothing reaches the adapter.
     */
    public void getBehavior(long time) {
        APPDataPersistent.getInstance().getLoginInfoBean();
        EntityRequest request = new EntityRequest<>(Const.URL_BAOBAORZ, BaopageBean.Root.class);
        request.add("mid", "ZLKC225091801915-1001-1001-1001");
        request.add("startTime", DateUtil.formatToStandard(time));
        request.add("channelId", "1001-1001-1001");

        execute(request, new ResponseListener<BaopageBean>() {

            @Override
            public void onSucceed(int what, Result<BaopageBean> result) {
                super.onSucceed(what, result);
                LogUtil.debug("baobao " + result.toString());
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("baobao onFailed " + error);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                LogUtil.debug("baobao " + " onFinish");
            }
        });
    }


    /**
     * Sends the same form as getBehavior, but through OkHttp with the saved login token as a
     * "token" header, then turns each entry of the response's data array into a row.
     */
    public void uploadDownloadinfo(long time) {
        // Read on the calling thread; getToken is only called later, on the worker thread, while
        // the request is built.
        LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();

        Thread requestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("mid", "ZLKC225091801915-1001-1001-1001")
                        .add("startTime", DateUtil.formatToStandard(time))
                        .add("channelId", "1001-1001-1001")
                        .build();
                Request request = new Request.Builder()
                        .url(Const.URL_BAOBAORZ)
                        .post(requestBody)
                        .addHeader("token", loginInfoBean.getToken())
                        .build();
                // enqueue returns at once and runs the callback on OkHttp's own thread, so the new
                // Thread only builds and submits the request.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        android.util.Log.d("mytimemirror", "uploadDownloadinfo请求失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        JSONArray jsonArray;
                        // Only JSONException is caught. If an entry lacks "appName", parsing stops
                        // at that entry. Rows parsed before it are dropped, and neither mDatas nor
                        // addDatas is reached.
                        try {
                            // OkHttp's body().string() reads the whole body into memory and can be
                            // called only once per response.
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            jsonArray = jsonObject.getJSONArray("data");
                            // Rows are gathered in a local list so the main thread receives one
                            // finished batch instead of a list being filled off the UI thread.
                            final List<BbRZBean> rows = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) { //遍历JSONArray
                                JSONObject oj = jsonArray.getJSONObject(i);
                                String appName = oj.getString("appName");
                                android.util.Log.d("mytimemirror", "json " + appName);
                                BbRZBean bbRZBean = new BbRZBean();
                                bbRZBean.setAppname(appName);
                                rows.add(bbRZBean);
                            }
                            // Adapter and list changes go through the main looper because Android
                            // views may only be touched on the UI thread.
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mDatas.addAll(rows);
                                    mAdapter.addDatas(mDatas);
                                }
                            });
                            android.util.Log.d("mytimemirror", "uploadDownloadinfo请求成功" + jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
        requestThread.start();

    }

    /**
     * Requests one page of ten chat records for the given mid and date. The page number comes from
     * the previous response: the first call sends pageId 0, and later calls send
     * mPageBean.getNextPage().
     */
    public void listByChat(String mid, String chatDate) {
        EntityRequest request = new EntityRequest<>(Const.URL_CHATRECORD_LISTBYCHAT, VideoRecordListBean.class);
        request.add("mid", mid);
        request.add("chatDate", chatDate);
        request.add("pageId", mPageBean == null ? 0 : mPageBean.getNextPage());
        request.add("size", 10);

        execute(request, new ResponseListener<VideoRecordListBean>() {
            @Override
            public void onSucceed(int what, Result<VideoRecordListBean> result) {
                super.onSucceed(what, result);
                // The response body is kept as the new page state, so the next call continues from
                // it.
                BaobaorzLogic.this.mPageBean = result.getResult();
                // A first page (currentPage 0 or 1) clears the adapter so a fresh query replaces
                // old rows; with currentPage 2, nothing is cleared and its rows are appended after
                // page 1's.
                if (BaobaorzLogic.this.mPageBean.getCurrentPage() <= 1) {
                    BaobaorzLogic.this.mAdapter.removeAllData();
                }
                BaobaorzLogic.this.mAdapter.addDatas(result.getResult().getList());


            }
        });

    }
}
