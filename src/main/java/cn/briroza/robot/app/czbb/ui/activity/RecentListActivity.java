/*
 * Shows the device's recent play records in a paged list with pull to refresh and load more.
 * onCreate binds the views and the RecyclerView adapter, then requests page 0. Each request
 * carries the stored token and device id, and its JSON response replaces the adapter's list. Both
 * gestures share one page counter: load more raises it, and refresh lowers it but not below zero.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.logic.bean.recentBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

public class RecentListActivity extends Activity implements OnRefreshListener, OnRefreshLoadmoreListener {


    TextView bbtv_title;
    RelativeLayout icback;
    LinearLayout albumlayout;
    RecyclerView recyclerView;
    RecentRvAdapter rvAdapter;

    List<recentBean> recentbean = new ArrayList<>();
    /**
     * Starts empty so the adapter can report zero rows before the first response arrives; each
     * successful response reassigns it.
     */
    List<Songlistbean> listbean = new ArrayList<>();
    private RefreshLayout mRefreshLayout;

    private String songurl;

    /**
     * Page index sent as the start parameter; shared by refresh and load more, and never left
     * below 0 after a refresh.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status and navigation flags exist only from API 19, so older devices
        // skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_recent_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        albumlayout = findViewById(R.id.collectionlayout);
        albumlayout.setVisibility(View.GONE);
        bbtv_title = findViewById(R.id.bbtv_title);
        bbtv_title.setText("最近播放");
        icback = findViewById(R.id.iv_back);
        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecentListActivity.this.finish();
            }
        });
        recyclerView = findViewById(R.id.recentrv);
        // The adapter is attached before the first request so that the response has an adapter to
        // update.
        initRv();
        getFavouriteSong(page);
    }

    private void initRv() {
        rvAdapter = new RecentRvAdapter(RecentListActivity.this, listbean);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(RecentListActivity.this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(rvAdapter);
    }

    /**
     * Requests one page of device play records and replaces the adapter's list with that page;
     * rows from different pages are not merged. A persisted login with a device must exist, since
     * both are dereferenced without checks.
     */
    private void getFavouriteSong(int page) {
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        final String str = bean.getToken();
        StringReqeust request = new StringReqeust(Const.GET_DEVICE_RECORD);
        request.add("mid", bean.getDevice().getMid());
        // start carries the page index, and size fixes eight records per request.
        request.add("start", page);
        request.add("size", 8);
        // The token travels as a header, while the device mid is a request parameter.
        request.addHeader("token", str);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                songurl = result.getResult().toString();
                LogUtil.debug("推送验证 getAlbumData" + songurl);
                // The whole response body must be a JSON array of Songlistbean objects.
                listbean = JSON.parseArray(songurl, Songlistbean.class);
                // The parsed list and the raw JSON are both handed over before
                // notifyDataSetChanged, so the redraw sees the new rows.
                rvAdapter.setList(listbean);
                rvAdapter.setSongurl(songurl);
                rvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 收藏 onFailed" + what + error);
            }
        });
    }

    /**
     * Adds the request to NoHttp's shared queue with what set to 0, wrapping the callback in
     * DefaultResponseListener.
     */
    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> callback) {
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<T>(request, callback));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: from page 0, load more requests page 1. The indicator closes after 500 ms
        // whether or not the response has arrived.
        page++;
        getFavouriteSong(page);
        mRefreshLayout.finishLoadmore(500);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh steps back one page; the clamp stops it at zero, e.g. 0 becomes -1 and then 0,
        // so refreshing on the first page reloads it.
        page--;
        if (page <= 0)
            page = 0;
        getFavouriteSong(page);
        mRefreshLayout.finishRefresh(500);
    }
}
