/*
 * Shows the logged-in user's favourites in one RecyclerView that switches between an album tab and
 * a song tab. Each tab click restyles the two tab labels and records the active tab in
 * songTabSelected. It then requests the matching list from the server, sending the stored login
 * token as a "token" header. The JSON reply is parsed with fastjson, and a fresh adapter for that
 * kind of item replaces the current one on the same RecyclerView. On creation an empty song
 * adapter is installed first and the album list is requested, so the album tab is the starting
 * view.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.AlbumBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.logic.bean.favouriteBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

public class FavouriteListActivity extends Activity {

    RelativeLayout icback;
    TextView title;

    List<favouriteBean> favourlist=new ArrayList<>();
    FavoriteRvAdapter rvAdapter;
    RecyclerView recyclerView;
    RelativeLayout getalbum;

    RelativeLayout getsong;

    TextView zhuanji;

    TextView danqu;

    /**
     * Song rows shown by FavoriteRvAdapter. Each song response replaces this with a newly parsed
     * list rather than filling it in place.
     */
    List<Songlistbean> listbean = new ArrayList<>();
    /**
     * Raw JSON body of the latest response, whether album or song. The song callback hands it to
     * the song adapter.
     */
    private String songurl;
    /**
     * True after the song tab is clicked and false after the album tab. Album responses that
     * arrive while it is true are discarded.
     */
    private boolean songTabSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the framework only accepts window features
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status and navigation flags exist only from API 19, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_recent_list);
        icback=(RelativeLayout)findViewById(R.id.iv_back);
        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title=(TextView)findViewById(R.id.bbtv_title);
        recyclerView=(RecyclerView)findViewById(R.id.recentrv);
        zhuanji=(TextView)findViewById(R.id.zhuanji);
        danqu=(TextView)findViewById(R.id.danqu);
        getalbum=(RelativeLayout)findViewById(R.id.collectionAbnum);
        getalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resource id of 0 removes the song label's background, leaving only the album
                // label highlighted.
                danqu.setBackgroundResource(0);
                zhuanji.setTextColor(Color.WHITE);
                danqu.setTextColor(Color.BLACK);
                zhuanji.setBackgroundResource(R.drawable.redbutton);
                songTabSelected = false;
                getFavouriteAlbum();
            }
        });
        getsong=(RelativeLayout)findViewById(R.id.collectionSong);
        getsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                danqu.setBackgroundResource(R.drawable.redbutton);
                zhuanji.setBackgroundResource(0);
                zhuanji.setTextColor(Color.BLACK);
                danqu.setTextColor(Color.WHITE);
                songTabSelected = true;
                getFavouriteSong();
            }
        });
        // An empty song adapter is attached before any data arrives, so the list has an adapter
        // from the start. The album request that follows replaces it when it succeeds.
        initRv();
        getFavouriteAlbum();
    }


    private void initRv() {
        rvAdapter=new FavoriteRvAdapter(this,listbean);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(rvAdapter);
    }

    private void initALBUMRv(List<AlbumBean> listbean) {
        FavouritealbumRvAdapter rvAdapter=new FavouritealbumRvAdapter(this,listbean);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(rvAdapter);
    }

    /**
     * Expects persisted login info, because its token is read directly and sent as the request
     * header.
     */
    private void getFavouriteSong() {
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(Const.GET_FAVOURITE_SONG);
        request.addHeader("token", token);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                songurl = result.getResult().toString();
                LogUtil.debug("推送验证 getAlbumData" + songurl);
                // The song reply is applied whatever tab is selected. The parsed list replaces the
                // field, and initRv builds a new adapter over it, which drops the album adapter if
                // one was shown.
                listbean = JSON.parseArray(songurl, Songlistbean.class);
                initRv();
                rvAdapter.setSongurl(songurl);
                rvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 收藏 onFailed" + what+error);
            }
        });
    }

    private void getFavouriteAlbum() {
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(Const.GET_FAVOURITE_ALBUM);
        request.addHeader("token", token);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                // Drops an album reply that lands after the user switched to songs, so it cannot
                // overwrite the song list.
                if (songTabSelected) {
                    return;
                }
                songurl = result.getResult().toString();
                LogUtil.debug("推送验证 getAlbumData" + songurl);
                // This local list hides the song field, and only the new album adapter keeps a
                // reference to it.
                List<AlbumBean> listbean = JSON.parseArray(songurl, AlbumBean.class);
                initALBUMRv(listbean);
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 收藏 onFailed" + what+error);
            }
        });
    }
    /**
     * Queues the request on NoHttp's shared queue with what set to 0 for every call. Callbacks are
     * therefore told apart by their own listener objects, each wrapped in a
     * DefaultResponseListener together with its request.
     */
    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> responseListener) {
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<T>(request, responseListener));
    }
}
