/*
 * Shows one album's track list, lets the user push the whole album to the player screen, and
 * toggles the album as a favourite. onCreate first builds the RecyclerView with an empty list and
 * starts a request for the user's favourite albums. It then reads the album id, cover and text
 * from the launching extras and requests the tracks. Track responses replace listbean and songurl
 * and refill the adapter; the favourites response fills mHashMap keyed by album id and picks the
 * heart icon. The play button and the favourite toggle both depend on listbean being loaded, and
 * each request adds the login token as a header and goes through execute onto NoHttp's queue.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.AlbumBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumActivity extends AppCompatActivity implements View.OnClickListener, RvAdapter.OnItemClickListener {
    TextView listnum;
    RecyclerView albumrv;
    LinearLayout play_layout;
    RelativeLayout icback;
    AlbumRvAdapter rvAdapter;
    /**
     * Empty list handed to the adapter in initRv, so the list can be drawn before any track data
     * arrives.
     */
    List<Songlistbean> songlistbean=new ArrayList<Songlistbean>();
    /**
     * Null until a track response is parsed; the click handlers check it to know whether the album
     * has loaded.
     */
    List<Songlistbean> listbean;
    /**
     * Holds the raw JSON text of the last track response, which is also passed to the adapter and
     * to the player screen.
     */
    String songurl;
    TextView bbtv_title,info;
    View view;
    String albumid;

    String bigconurl ;
    /**
     * Favourite albums from the server, keyed by the album id converted to a string, so they can
     * be matched against albumid read from the extras.
     */
    HashMap<String,AlbumBean> mHashMap=new HashMap<String, AlbumBean>();
    ImageView album_bg,image_favourite,normal_layout_bg;

    RelativeLayout image_favourite_ly;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上自定义标题栏背景
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
        albumrv=(RecyclerView)findViewById(R.id.albumrv);
        bbtv_title=(TextView)findViewById(R.id.bbtv_title);
        listnum=(TextView)findViewById(R.id.listnum);
        play_layout=(LinearLayout) findViewById(R.id.play_layout);
        info=(TextView)findViewById(R.id.info);
        album_bg=(ImageView)findViewById(R.id.album_bg);
        image_favourite=(ImageView)findViewById(R.id.image_favourite);
        normal_layout_bg=(ImageView)findViewById(R.id.normal_layout_bg);
        image_favourite_ly=(RelativeLayout)findViewById(R.id.image_favourite_ly);

        view=findViewById(R.id.albumrv_item_top);
        // The adapter must exist before any request is sent, because the track callbacks and the
        // bigIcon setup below call into rvAdapter.
        initRv(songlistbean);

        //底部PlayLayout 显示收藏状态
        getFavouriteAlbum();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {//专辑标题、描述等
            bigconurl = bundle.getString("bigIcon");
            albumid = bundle.getString("albumid");
            // Albums opened with a publisher id are fetched with publisher and grade filters, and
            // the favourite toggle is hidden for them; otherwise only the album id is sent.
            if (bundle.getString("publisherId") != null) {
                getAlbumData(bundle.getString("albumid"), bundle.getString("publisherId"), bundle.getString("gradeId"));
                image_favourite_ly.setVisibility(View.INVISIBLE);
            } else {
                getAlbumData(bundle.getString("albumid"));
            }
            bbtv_title.setText(bundle.getString("pagetitle"));
            if (bundle.getString("info") != null) {
                info.setText(bundle.getString("info") + "");
            }
            LogUtil.debug("albumBG1  "+bundle.getString("bigIcon"));
            // Without a cover url, both image views keep what the layout gives them and the
            // adapter gets no cover.
            if (bigconurl != null) {
                GlideUtills.loadImageView(this, bigconurl, album_bg, getResources().getDrawable(R.drawable.recommend_icon_songbg), getResources().getDrawable(R.drawable.recommend_icon_songbg));
                GlideUtills.loadImageView(this, bigconurl, normal_layout_bg, getResources().getDrawable(R.drawable.normalbg), getResources().getDrawable(R.drawable.normalbg));
                rvAdapter.setbigIcon(bigconurl);
            }
        }
        icback = (RelativeLayout) findViewById(R.id.iv_back);
        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        play_layout.setOnClickListener(this);
        image_favourite_ly.setOnClickListener(this);

    }

    /**
     * Fetches every favourite album of the logged-in user and adds each one to mHashMap. The
     * lookup by albumid runs when the response arrives, by which time onCreate has assigned
     * albumid from the extras. The heart shows like02 when this album is among the favourites and
     * like01 otherwise.
     */
    private void getFavouriteAlbum() {

        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(Const.GET_FAVOURITE_ALBUM);
        request.addHeader("token", token);

        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                String albums = result.getResult().toString();
                LogUtil.debug("推送验证 getFavouriteAlbum" + albums);

                List<AlbumBean> listbean = JSON.parseArray(albums, AlbumBean.class);
                for (AlbumBean bean : listbean
                        ) {
                    // Entries are added without clearing the map first; an album leaves the map
                    // only through the remove call in onClick.
                    mHashMap.put("" + bean.getAlbumId(), bean);
                }

                if (mHashMap.containsKey(albumid)) {
                    image_favourite.setImageResource(R.drawable.playing_icon_like02);

                } else {
                    image_favourite.setImageResource(R.drawable.playing_icon_like01);
                }
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 收藏 onFailed" + what + error);
            }
        });
    }

    /**
     * Requests the album's tracks by album id. On success the response text is parsed into
     * Songlistbean items and their count goes to the count label. Both the list and the raw text
     * go to the adapter before notifyDataSetChanged redraws it; an empty JSON array shows 0.
     * Failures are only logged, so the empty list stays in place.
     */
    public void getAlbumData(String albumid) {

        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(Const.GET_ALBUM_COLLECTION);
        request.add("albumId", albumid);
        request.addHeader("token", token);

        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                songurl = result.getResult().toString();
                LogUtil.debug("推送验证 getAlbumData" + songurl);

                listbean = JSON.parseArray(songurl, Songlistbean.class);
                listnum.setText(listbean.size() + "");
                rvAdapter.setlist(listbean);
                rvAdapter.setSongurl(songurl);
                rvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 getAlbumData" + what + error);
            }
        });
    }

    /**
     * Same flow as the one-argument version, with publisherId and gradeId added as request
     * parameters.
     */
    public void getAlbumData(String albumid, String pubid, String gradeid) {

        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(Const.GET_ALBUM_COLLECTION);
        request.add("albumId", albumid);

        request.add("publisherId", pubid);

        request.add("gradeId", gradeid);


        request.addHeader("token", token);

        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                songurl = result.getResult().toString();
                LogUtil.debug("推送验证 getAlbumData" + songurl);

                listbean = JSON.parseArray(songurl, Songlistbean.class);
                listnum.setText(listbean.size() + "");


                rvAdapter.setlist(listbean);
                rvAdapter.setSongurl(songurl);
               rvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 getAlbumData" + what + error);
            }
        });
    }

    /**
     * Uses a vertical LinearLayoutManager; the parameter is the initially empty songlistbean,
     * which is later replaced through setlist.
     */
    private void initRv(List<Songlistbean> listbean) {
        rvAdapter = new AlbumRvAdapter(this, listbean);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        albumrv.setLayoutManager(gridLayoutManager);
        albumrv.setAdapter(rvAdapter);
    }

    /**
     * Required by RvAdapter.OnItemClickListener; both item callbacks do nothing.
     */
    @Override
    public void onItemClick(View view, int postion) {

    }

    @Override
    public void onItemLongClick(View view, int postion) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Nothing happens until the track list has loaded.
        if (viewId == R.id.play_layout) {
                if (listbean != null) {
                    Intent intent = new Intent(this, PlaypushActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The parsed list is passed as a Serializable extra, along with start index 0,
                    // the cover url and the raw response text.
                    intent.putExtra("songlist", (Serializable) listbean);
                    intent.putExtra("position", 0);//播放歌曲时在专辑里_第一首歌 替换专辑里的所有歌  设置ID
                    intent.putExtra("albumgbg", bigconurl);
                    intent.putExtra("songurl", songurl);

                    // The stored IsOnline value defaults to OLE_OFFLINE, which does not contain
                    // ON, so the player opens only when a stored value containing ON is present.
                    // Otherwise a long toast with offonline_not_push is shown.
                    if (((String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE")).contains("ON")) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, R.string.offonline_not_push, Toast.LENGTH_LONG).show();
                    }
                }
        } else if (viewId == R.id.image_favourite_ly) {
                // the album list may not be loaded yet
                if (listbean == null || listbean.isEmpty()) {
                    return;
                }
                // The toggle looks up the first track's album id in mHashMap. On removal, the
                // entry and the icon change at once, before the delete request answers. On adding,
                // only the filled icon is set, and setfavoourite's refresh is what puts the album
                // into mHashMap.
                if (mHashMap.containsKey(listbean.get(0).getAlbumId())) {
                    delFavourite(mHashMap.get(listbean.get(0).getAlbumId()).getId());//del
                    mHashMap.remove(listbean.get(0).getAlbumId());
                    image_favourite.setImageResource(R.drawable.playing_icon_like01);
                } else {
                    setfavoourite();
                    image_favourite.setImageResource(R.drawable.playing_icon_like02);
                }
        }
    }

    /**
     * The argument is the favourite record's own id (AlbumBean.getId), sent as collectionId rather
     * than the album id; the results are only logged.
     */
    private void delFavourite(String albumid) {

        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();

        StringReqeust request = new StringReqeust(Const.DEL_FAVOURITE_SONG);

        request.add("collectionId", albumid);
        request.add("type", 1);//1:专辑，2：歌曲
        request.addHeader("token", token);

        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                LogUtil.debug("推送验证 del收藏 onsucceed" + result.getResult().toString());

            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 del收藏 onFailed" + what + error);
            }
        });
    }

    /**
     * Marks albumid as a favourite for the current user. On success it calls getFavouriteAlbum
     * again, which adds the new entry to mHashMap so that a later tap can remove it.
     */
    private void setfavoourite() {

        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();

        StringReqeust request = new StringReqeust(Const.PUSH_FAVOURITE_ALBUM);
        request.add("userId", "" + bean.getUid());//user Id

        request.add("albumId", "" + albumid);//album Id

        request.addHeader("token", token);

        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                LogUtil.debug("推送验证 收藏 onsucceed" + result.getResult().toString());
                getFavouriteAlbum();

            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 收藏 onFailed" + what + error);
            }
        });
    }

    /**
     * Queues the request with what value 0 on NoHttp's shared queue, wrapping the listener in a
     * DefaultResponseListener together with the request.
     */
    protected <T> void execute(AbstractRequest<T> request,
                               ResponseListener<T> listener) {
        NoHttp.getRequestQueueInstance().add(0, request,
                new DefaultResponseListener<T>(request, listener));

    }


}
