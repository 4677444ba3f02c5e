/*
 * Drives playback on a remote device from the phone: it sends play, pause, skip, seek, volume,
 * mode and timer commands through the NettyManager singleton and draws the player screen from the
 * status events that come back. The song list, position, play mode, song URL and cover URL sit in
 * static fields, so a later instance opened with the isfloat extra can reuse the last list without
 * receiving it again. onCreate reads the intent, builds three popups and pushes the chosen song to
 * the device. A push record is posted to the server, and favourites are loaded over HTTP. Incoming
 * PlayStatusEvent, FloatPlayEvent and PlayerQuietEvent objects reach the EventBus handlers on the
 * main thread, where they update the seek bar, times, title, favourite icon and play button.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.AlbumBgEvent;
import cn.briroza.robot.app.czbb.logic.bean.FloatPlayEvent;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.PlayStatusEvent;
import cn.briroza.robot.app.czbb.logic.bean.PlayerQuietEvent;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.logic.bean.favouriteBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;
import cn.briroza.xframework.core.common.utils.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import sample.demo.ProtoDemoheader;

public class PlaypushActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    ImageView play, pre, circleImageView, next, songlist, stop, push; //circleImageView: 封面
    RelativeLayout volumeIv, icback, songlistRL, favouriteRl, timeclockRL, shufflebtRL;
    SeekBar seekBar;
    TextView currenttime, durationtime, title;
    ImageView shufflebt;
    ImageView timeclock, favouriteIV;
    /**
     * Local guess at whether the device is playing; it starts true, the play button and
     * floating-window events flip it, and each status event overwrites it with the device's real
     * state.
     */
    private boolean isPlaying = true;
    /**
     * The three mode values are compared against shuffmode; the mode button cycles them in the
     * order 1 to 2 to 3 and back to 1.
     */
    int MODE_LOOP = 1;
    int MODE_REPEAT = 2;
    int MODE_RANDOM = 3;
    private boolean isfirst = false;
    /**
     * Static, so the list outlives this Activity; a launch with the isfloat extra depends on a
     * list left here by an earlier direct launch.
     */
    private static List<Songlistbean> Songlistbean;
    /**
     * Set from the intent on a direct launch, then overwritten by every PlayStatusEvent; favourite
     * and push-record lookups index the list with it.
     */
    static int listPosition = 0;
    /**
     * Static and starting at 1 (MODE_LOOP), so the mode chosen in one instance carries into the
     * next; every demandPush call sends it.
     */
    private static int shuffmode = 1;
    private static String songUrl;
    private static String albumBG;
    volumedapter volumedapter;
    PlaylistAdapter playlistAdapter;
    clockTimeAdapter clockTimeAdapter;
    /**
     * Keys are the favourite's id turned into a String so they can match song ids; each value
     * keeps the collectionId that delFavourite needs.
     */
    HashMap<String, favouriteBean> mHashMap = new HashMap<>();
    /**
     * Takes one of two fixed strings, picked in onCreate from the first song's channel id only;
     * PushRecord sends it and reads it.
     */
    String channerlId;
    /**
     * Labels for the timer popup; the index of the tapped row, not its text, is sent to the
     * device.
     */
    private List<String> sublist = new ArrayList<>();
    /**
     * Not static, so each new instance starts again at 0, the first row.
     */
    private int clockTimepos = 0;

    /**
     * The volume popup calls this when the user lets go of its seek bar, so only the final value
     * is sent.
     */
    interface volumeseekbarlistener { //音量调节监听
        void onStopTrackingTouch(SeekBar seekBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("playpushactivity onCreate");
        // A reopen from the floating window carries isfloat and needs the static list; with no
        // list there is nothing to show, so the Activity closes before it registers with EventBus
        // or inflates views.
        if (getIntent().getBooleanExtra("isfloat", false) && Songlistbean == null) {
            finish();
            return;
        }
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        EventBus.getDefault().register(this);
        // The response callback uses favouriteIV and Songlistbean, which are assigned further
        // down, so it relies on the response arriving after onCreate has returned.
        getFavouriteSong();
        setContentView(R.layout.activity_playpush);

        // Only a direct launch replaces the static state; a floating-window reopen keeps the
        // values of the last session.
        if (!getIntent().getBooleanExtra("isfloat", false)) {
            Songlistbean = (List<Songlistbean>) getIntent().getSerializableExtra("songlist");
            songUrl = getIntent().getStringExtra("songurl");
            listPosition = getIntent().getIntExtra("position", 0);
            albumBG = getIntent().getStringExtra("albumgbg");
        }

        // Row order gives the timer index: 0 is off, 1 stops after the current episode, 2 to 5 are
        // the 10, 20, 30 and 40 minute options.
        sublist.add("不开启");
        sublist.add("播完本集后停止播放");
        sublist.add("10分钟后停止播放");
        sublist.add("20分钟后停止播放");
        sublist.add("30分钟后停止播放");
        sublist.add("40分钟后停止播放");
        circleImageView = (ImageView) findViewById(R.id.albumimage);
        LogUtil.debug("albumBG" + albumBG);
        // The cover extra may be absent, in which case the album image keeps its layout default.
        if (albumBG != null) {
            GlideUtills.loadImageView(this, albumBG, circleImageView);
        }


        play = (ImageView) findViewById(R.id.playing_icon_play);
        play.setOnClickListener(this);
        title = (TextView) findViewById(R.id.bbtv_title);
        next = (ImageView) findViewById(R.id.playing_icon_next);
        next.setOnClickListener(this);
        pre = (ImageView) findViewById(R.id.playing_icon_last);
        pre.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        currenttime = (TextView) findViewById(R.id.current_time);
        durationtime = (TextView) findViewById(R.id.totle_time);

        timeclockRL = (RelativeLayout) findViewById(R.id.image_timelayout);
        timeclockRL.setOnClickListener(this);

        songlistRL = (RelativeLayout) findViewById(R.id.image_listlayout);
        songlistRL.setOnClickListener(this);

        shufflebt = (ImageView) findViewById(R.id.image_shuffle);
        shufflebtRL = (RelativeLayout) findViewById(R.id.image_shufflelayout);
        shufflebtRL.setOnClickListener(this);

        volumeIv = (RelativeLayout) findViewById(R.id.bbrz_button);
        volumeIv.setOnClickListener(this);

        icback = (RelativeLayout) findViewById(R.id.iv_back);
        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // volumeSeekbar is a field initializer, so it already exists when this constructor runs.
        volumedapter = new volumedapter(this, volumeSeekbar);
        volumedapter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        clockTimeAdapter = new clockTimeAdapter(this, sublist, itemClickListener, clockTimepos);
        clockTimeAdapter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


        // The playlist popup gets the static list and the current index so it can show the whole
        // queue.
        playlistAdapter = new PlaylistAdapter(this, Songlistbean, listitemClickListener, listPosition);
        playlistAdapter.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        favouriteRl = (RelativeLayout) findViewById(R.id.image_favouritelayout);
        favouriteRl.setOnClickListener(this);
        favouriteIV = (ImageView) findViewById(R.id.image_favourite);

        // Only the first song's channel id decides, for example: "percentage-002" keeps that id
        // and hides the favourite button, while null or any other value gives "1001-1001-1001".
        if (Songlistbean.get(0).getChannelId() != null && !Songlistbean.get(0).getChannelId().equals("1001-1001-1001")) {
            if (Songlistbean.get(0).getChannelId().equals("percentage-002")) {
                channerlId = "percentage-002";
                favouriteRl.setVisibility(View.GONE);
            } else {
                channerlId = "1001-1001-1001";
            }
        } else {
            channerlId = "1001-1001-1001";
        }


        LogUtil.debug("url" + getIntent().getStringExtra("songurl"));
        // Checks the intent extra rather than the static songUrl, so a floating-window reopen
        // never pushes again, records again or restarts the service.
        if (getIntent().getStringExtra("songurl") != null) {
            // PushRecord runs before the device push and reads channerlId, which has just been set
            // above.
            PushRecord();
            startFloatingService();
            NettyManager.getmInstance().demandPush(songUrl, listPosition, albumBG, shuffmode);

        }

        // The icon follows the static mode, which may have been left by an earlier instance.
        showPlayMode();
        if (albumBG != null) {
            // Sends the cover to other subscribers and stores it under "floatalbumbg" so the
            // floating window can show it later.
            EventBus.getDefault().post(new AlbumBgEvent(albumBG));
            SharedPreferencesUtils.setParam(PlaypushActivity.this, "floatalbumbg", albumBG);
        }
        NettyManager.getmInstance().showFloat = true;
    }

    /**
     * Maps shuffmode onto the mode icon; a value other than 1, 2 or 3 leaves the icon as it is.
     */
    private void showPlayMode() {
        if (shuffmode == MODE_REPEAT) {
            shufflebt.setImageResource(R.drawable.playing_icon_singleplay);
        } else if (shuffmode == MODE_RANDOM) {
            shufflebt.setImageResource(R.drawable.playing_icon_random);
        } else if (shuffmode == MODE_LOOP) {
            shufflebt.setImageResource(R.drawable.playing_icon_order);
        }

    }

    //启动悬浮窗服务
    public void startFloatingService() {
        try {
            // 6.0动态获取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M onward, drawing over other apps needs a runtime grant: without it
                // the user is sent to the settings screen with request code 0, and the service
                // starts only in onActivityResult.
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "请开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                    startActivityForResult(
                            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName())),
                            0);
                } else {
                    Intent intent = new Intent(this, FloatingService.class);
                    // The service gets the cover URL through the bgvalue extra.
                    intent.putExtra("bgvalue", albumBG);
                    startService(intent);
                }
            } else { // 5.0及一下即之前版本，直接启动悬浮窗service服务
                Intent intent = new Intent(this, FloatingService.class);
                intent.putExtra("bgvalue", albumBG);
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked here because the overlay settings screen does not report the
        // grant; the permission is tested again directly.
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                    startService(new Intent(this, FloatingService.class));
                }
            }
        }
    }


    /**
     * Shows the pause drawable; it is called when playback becomes active, so the button offers
     * the opposite action.
     */
    private void setPauseUi() {
        play.setImageResource(R.drawable.pausebutton);

    }

    /**
     * Shows the play drawable and stops any animation on the cover when playback halts.
     */
    private void setPlayUi() {
        play.setImageResource(R.drawable.playbutton);
        circleImageView.setAnimation(null);
        circleImageView.clearAnimation();
    }

    /**
     * Timer row tapped: the index is stored so the popup can show it next time, and sent as text
     * with code 130010; for example, row 3 sends "3".
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clockTimeAdapter.dismiss();
            clockTimepos = position;
            NettyManager.getmInstance().demandCMD(130010, "" + clockTimepos);
        }
    };

    /**
     * Pushes the same songUrl again with the tapped index; listPosition is not changed here and
     * follows the next status event.
     */
    private AdapterView.OnItemClickListener listitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NettyManager.getmInstance().demandPush(songUrl, position, albumBG, shuffmode);
            playlistAdapter.dismiss();
        }
    };


    /**
     * Sends the volume seek bar's final progress as text with code 130011.
     */
    volumeseekbarlistener volumeSeekbar = new volumeseekbarlistener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            NettyManager.getmInstance().demandCMD(130011, "" + seekBar.getProgress());
        }
    };

    @Override
    public void onClick(View v) {
        // Fetched for every click, but only the three popup cases use it for the screen width.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        switch (v.getId()) {
            case R.id.playing_icon_play:

                // Acts on the local flag: when it is true, 130002 is sent and the play icon is
                // shown; when it is false, 130001 is sent and the pause icon is shown.
                if (isPlaying) {
                    NettyManager.getmInstance().demandCMD(130002);
                    setPlayUi();
                    isPlaying = false;
                } else {
                    NettyManager.getmInstance().demandCMD(130001);
                    isPlaying = true;
                    setPauseUi();
                }
                break;

            case R.id.bt_push:
                String urlList[] = {
                        "http://media.example/mp3/c2715343-ebe5-4b56-a9c9-99678083ecdb.mp3",
                        "http://media.example/mp3/b5e6736d-1646-4a52-a425-959dcea4d21b.mp3"
                };

                break;

            // Sets the flag only; the icon is left to status events, which redraw it only when the
            // device state differs from the flag.
            case R.id.playing_icon_next:  //下一首

                NettyManager.getmInstance().demandCMD(130003);
                isPlaying = true;
                break;

            case R.id.playing_icon_last:
                NettyManager.getmInstance().demandCMD(130004);
                isPlaying = true;
                break;

            case R.id.bt_stop:

                NettyManager.getmInstance().demandCMD(130002);
                break;

            // The playlist popup is a square as wide as the screen, shown at the bottom; the
            // window is dimmed to 0.5 until its dismiss listener restores 1.
            case R.id.image_listlayout: //播放列表
                backgroundAlpha(0.5f);
                int width = wm.getDefaultDisplay().getWidth();
                playlistAdapter.setWidth(width);
                playlistAdapter.setHeight(width);
                playlistAdapter.setshuffle(shuffmode);
                playlistAdapter.showAtLocation(shufflebt,
                        Gravity.BOTTOM, 0, 0);
                break;

            case R.id.image_timelayout: //定时器
                // The stored index is handed back before the popup shows, so it matches the last
                // row picked in this instance.
                clockTimeAdapter.setpos(clockTimepos);
                backgroundAlpha(0.5f);
                // width was declared in the playlist case; Java switch scope lets later cases
                // assign it, but each case must set it itself before use.
                width = wm.getDefaultDisplay().getWidth();
                clockTimeAdapter.setWidth(width);
                clockTimeAdapter.setHeight(width);
                clockTimeAdapter.showAtLocation(shufflebt,
                        Gravity.BOTTOM, 0, 0);
                break;

            case R.id.image_shufflelayout: //播放模式
                // Each tap moves one step along the cycle and sends that step's command: 1 sends
                // 130006 and becomes 2, 2 sends 130007 and becomes 3, 3 sends 130005 and becomes
                // 1.
                if (shuffmode == MODE_LOOP) {
                    NettyManager.getmInstance().demandCMD(130006);
                    shufflebt.setImageResource(R.drawable.playing_icon_singleplay);
                    shuffmode = MODE_REPEAT;
                } else if (shuffmode == MODE_REPEAT) {
                    NettyManager.getmInstance().demandCMD(130007);
                    shufflebt.setImageResource(R.drawable.playing_icon_random);
                    shuffmode = MODE_RANDOM;
                } else if (shuffmode == MODE_RANDOM) {  //列表循环
                    NettyManager.getmInstance().demandCMD(130005);
                    shufflebt.setImageResource(R.drawable.playing_icon_order);
                    shuffmode = MODE_LOOP;
                }
                break;

            case R.id.bbrz_button: //声音设置
                backgroundAlpha(0.5f);
                width = wm.getDefaultDisplay().getWidth();
                volumedapter.setWidth(width);
                // The volume popup is a quarter as tall as it is wide, for example 270 pixels on a
                // screen 1080 pixels wide.
                volumedapter.setHeight(width / 4);
                volumedapter.showAtLocation(shufflebt,
                        Gravity.BOTTOM, 0, 0);
                break;

            case R.id.image_favouritelayout:


                // Toggles the song at listPosition: a known favourite is deleted through its
                // collectionId and dropped from the map at once, otherwise an add is sent and the
                // filled icon is shown before the server answers.
                if (mHashMap.containsKey(Songlistbean.get(listPosition).getId())) {
                    LogUtil.debug("del id" + mHashMap.get(Songlistbean.get(listPosition).getId()).getId());
                    delFavourite(mHashMap.get(Songlistbean.get(listPosition).getId()).getCollectionId());
                    mHashMap.remove(Songlistbean.get(listPosition).getId());
                    favouriteIV.setImageResource(R.drawable.playing_icon_like01);
                } else {
                    setFavouriteSong();
                    favouriteIV.setImageResource(R.drawable.playing_icon_like02);
                }
                break;
        }
    }

    /**
     * Posts the collectionId with type 2 and the login token in the header; the reply is only
     * logged, since the caller has already updated the map and the icon.
     */
    private void delFavourite(String id) {

        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();

        StringReqeust request = new StringReqeust(Const.DEL_FAVOURITE_SONG);
        request.add("collectionId", id);
        request.add("type", 2);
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
     * Reports the song now being played to the server: album fields come from the first song and
     * content fields from listPosition, with type 1, price 0 and the current channel.
     */
    private void PushRecord() {

        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();
        String contentid;
        // The song's own id is used unless it is null or the channel is "percentage-002", in which
        // case the third-party program id is sent instead.
        if (Songlistbean.get(listPosition).getId() != null && !channerlId.equals("percentage-002")) {
            contentid = Songlistbean.get(listPosition).getId();
        } else {
            contentid = Songlistbean.get(listPosition).getThridProgramId();
        }
        // Sent as a decimal string of epoch milliseconds, so an instant of 1,700,000,000,000 ms
        // goes out as "1700000000000".
        long timestamp = System.currentTimeMillis();
        LogUtil.debug("推送 mid " + bean.getDevice().getMid() + " albumId " + Songlistbean.get(0).getAlbumId()
                + " albumName " + Songlistbean.get(0).getAlbumName() + " contentName " + Songlistbean.get(listPosition).getProgramName()
                + " contentId " + contentid + " contentTime " + Songlistbean.get(listPosition).getDuration() + " contentType 1"
                + " contentPrice 0" + " channelId " + channerlId + " recordTime " + timestamp);
        StringReqeust request = new StringReqeust(Const.USER_PUSH_RECORD);
        request.add("mid", bean.getDevice().getMid());
        request.add("albumId", Songlistbean.get(0).getAlbumId());

        request.add("albumName", Songlistbean.get(0).getAlbumName());
        request.add("contentName", Songlistbean.get(listPosition).getProgramName());
        request.add("contentId", contentid);

        request.add("contentTime", Songlistbean.get(listPosition).getDuration());
        request.add("contentType", 1);
        request.add("contentPrice", 0);
        request.add("channelId", channerlId);
        request.add("recordTime", "" + timestamp);
        request.addHeader("token", token);
        execute(request, new ResponseListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                LogUtil.debug("推送验证 推送 onsucceed" + result.getResult().toString());
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 推送 onFailed" + what + error);
            }
        });

    }

    /**
     * Loads the user's favourites, parses the JSON array into favouriteBean objects and adds them
     * to mHashMap; entries are added or replaced and never cleared, so anything deleted elsewhere
     * stays until delFavourite removes it locally.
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
                LogUtil.debug("推送验证 收藏 onsucceed" + result.getResult().toString());
                List<favouriteBean> favourlist = JSON.parseArray(result.getResult().toString(), favouriteBean.class);
                for (favouriteBean bean : favourlist) {
                    mHashMap.put("" + bean.getId(), bean);
                }
                // The size check guards the lookup, but listPosition must still be a valid index
                // into the list.
                if (Songlistbean.size() > 0) {
                    if (mHashMap.containsKey(Songlistbean.get(listPosition).getId())) {
                        favouriteIV.setImageResource(R.drawable.playing_icon_like02);
                    } else {
                        favouriteIV.setImageResource(R.drawable.playing_icon_like01);
                    }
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
     * Adds the current song for the logged-in user; on success the whole list is fetched again,
     * because the new collectionId needed for a later delete exists only on the server.
     */
    private void setFavouriteSong() {

        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        String token = bean.getToken();

        StringReqeust request = new StringReqeust(Const.PUSH_FAVOURITE_SONG);
        LogUtil.debug("收藏 " + bean.getUid() + " " + Songlistbean.get(listPosition).getId());

        request.add("userId", "" + bean.getUid());
        request.add("programId", "" + Songlistbean.get(listPosition).getId());
        request.addHeader("token", token);
        execute(request, new ResponseListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                LogUtil.debug("推送验证 收藏 onsucceed" + result.getResult().toString());
                getFavouriteSong();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 收藏 onFailed" + what + error);
                // Failure puts the empty heart back, undoing the optimistic icon set by onClick.
                favouriteIV.setImageResource(R.drawable.playing_icon_like01);
            }
        });

    }

    private static JSONArray createJSONObject() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();

            jsonObject.put("picData", "kefkbvbsrkbuenakcsk");
            jsonObject.put("index", "0");

            JSONArray jsonArray = new JSONArray();
            try {
                jsonArray.put(0, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("jsonArray", jsonArray.toString());
            return jsonArray;
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * With the default maximum of 100, a release at 100 is sent as 99 and any other value is sent
     * as it is, for example "42".
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.debug("seek progress " + seekBar.getProgress());
        int progress = seekBar.getProgress();
        if (progress == 100) {
            progress = 99;
        }
        NettyManager.getmInstance().demandCMD(130009, "" + progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayStatusEvent event) {
        LogUtil.debug("seek onMessage " + event.getPlaypos() + " " + event.getDuration() + event.getIsPlayingValue() + "getListpos " + event.getListpos());
        // The position is scaled to the 0 to 100 bar, for example 45 of 180 seconds gives 0.25 and
        // then 25; if the duration is 0, the float division gives NaN or Infinity, which the cast
        // turns into 0 or Integer.MAX_VALUE.
        float time = event.getPlaypos() / (float) event.getDuration();
        seekBar.setProgress((int) (time * 100));
        durationtime.setText(DateUtil.secToMMss(event.getDuration()));
        currenttime.setText(DateUtil.secToMMss(event.getPlaypos()));

        // After the first status event isfirst becomes true and stays true.
        if (!isfirst) {
            isfirst = true;
        }

        // The icon and flag change only when the device state differs from the flag, which avoids
        // redrawing the button on every status tick.
        if (event.getIsPlayingValue() == ProtoDemoheader.ePlayStatus.PLAY_PLAYING_VALUE) {

            if (!isPlaying) {
                setPauseUi();
                isPlaying = true;
            }

        } else {
            if (isPlaying) {
                setPlayUi();
                isPlaying = false;
            }
        }


        // The favourite icon is refreshed only when the device reports a new index; that index is
        // used directly on the static list.
        if (listPosition != event.getListpos()) { //列表位置改变 重置
            if (mHashMap.containsKey(Songlistbean.get(event.getListpos()).getId())) {
                favouriteIV.setImageResource(R.drawable.playing_icon_like02);
            } else {
                favouriteIV.setImageResource(R.drawable.playing_icon_like01);
            }
        }
        listPosition = event.getListpos();

        title.setText(event.getSongname());
        //更新音量进度
        volumedapter.setprogress(event.getVolume());
    }

    /**
     * The floating window sends what 1 for the same toggle as the play button and what 2 for next;
     * any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FloatPlayEvent event) {
        if (event.getWhat() == 1) {
            if (isPlaying) {  //正在播放
                NettyManager.getmInstance().demandCMD(130002);
                setPlayUi();
                isPlaying = false;
            } else {
                NettyManager.getmInstance().demandCMD(130001);

                isPlaying = true;
                setPauseUi();
            }
        } else if (event.getWhat() == 2) {  //下一首

            NettyManager.getmInstance().demandCMD(130003);
            isPlaying = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerQuietEvent event) {
        quitPlayer(event.getMsg());
    }

    /**
     * Shows the message from the event, then closes the Activity; playback on the device has
     * already ended.
     */
    public void quitPlayer(String msg) {
        Toast.makeText(this, msg + " 设备播放已结束", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Changes the alpha of this whole window; popups set it to 0.5 when shown, and their dismiss
     * listeners set it back to 1.
     */
    public void backgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // The three popups are created together in onCreate, so checking one of them covers all
        // three; all are null when onCreate returned early for a floating-window reopen.
        if (playlistAdapter != null) {
            playlistAdapter.dismiss();
            clockTimeAdapter.dismiss();
            volumedapter.dismiss();
        }
        super.onDestroy();
        LogUtil.debug("playpushactivity onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every request goes onto NoHttp's shared queue with what = 0, and the listener is wrapped in
     * DefaultResponseListener, which passes results to the onSucceed and onFailed overrides above.
     */
    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> listener) {
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<>(request, listener));
    }
}
