/*
 * Decides where the user goes after app start, while showing either a one-time intro video or an
 * advert image. The first launch plays a bundled video on the SurfaceView; later launches hide the
 * surface and request an advert instead. In parallel it checks the stored refresh-token expiry,
 * either clearing the token or refreshing the access token, and asks the server for its timestamp
 * to record a clock offset. Video completion, video error and a delayed runnable all race to
 * navigate; the first of them to run sets isSkip, and the rest then do nothing. Navigation opens
 * StartActivity when login is needed, otherwise it loads bound device info and opens a screen
 * chosen by the saved mode.
 */
package cn.briroza.robot.wlxq.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.gangxiang.bean.Adver;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.util.GsonUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;
import cn.briroza.robot.wlxq.interfaces.IntentCallback;
import cn.briroza.robot.wlxq.interfaces.impl.IntentImpl;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.ui.change.SelectActivity;
import cn.briroza.robot.wlxq.ui.common.StartActivity;
import cn.briroza.robot.wlxq.ui.home.MainActivity;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.util.UniKarUtilsManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;

public class SplashActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Key of the first-launch flag in the "karrobot_shared" preferences; a missing key reads as
     * true, so a fresh install counts as a first launch.
     */
    public static final String SHARED_IS_FIRST_COME_IN = "SHARED_IS_FIRST_COME_IN";

    private SharedPreferences preferences;

    /**
     * Delay in milliseconds before pageJump's fallback navigation runs, so navigation happens
     * after 6 seconds even if the video never finishes or no video is played.
     */
    private static int DELAYTIME = 6000;

    private SurfaceHolder surfaceHolder;

    private StringCallback mStringCallback;

    private boolean isLoggedIn; //是否登录过，用来判断是否进入登录页面
    private String mKarAccount; // 最近一次登录的Kar账号

    private UniKarUtilsManager manager;

    MediaPlayer player;
    /**
     * Shared guard for the three navigation paths; whichever path runs first sets it to true,
     * which stops the others from starting a second activity.
     */
    private boolean isSkip = false;

    private IntentImpl intentImpl = new IntentImpl();

    /**
     * Receives results routed through intentImpl; only a non-null SERVER_TIMESTAMP result is acted
     * on, and errors and events are ignored.
     */
    IntentCallback callback = new IntentCallback() {

        @Override
        public void onResult(KarResult result) {
            if (result.getTag().equals(TAGEnum.SERVER_TIMESTAMP) &&
                    result.getOrigResult() != null) {
                // Offset is local seconds minus server seconds, so local 1000100 s and a server
                // string of "1000040" store 60.
                manager.setTimeDifference((int) (System.currentTimeMillis() / 1000 - Long.parseLong(result.getOrigResult().toString().trim())));
            }
        }

        @Override
        public void onError(KarError error) {

        }

        @Override
        public void onEvent(KarEvent event) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view and callback must be attached before refreshAccessToken and getServerTimestamp
        // hand intentImpl.uniKarCallback to a manager, or their results would not reach callback.
        intentImpl.attachView(this);
        intentImpl.setIntentCallback(callback);
        setContentView(R.layout.activity_splash);
        // Both init calls must come first, because pageJump reads isLoggedIn and mKarAccount, and
        // getSysAdvert needs mStringCallback to be set.
        initLoginValue();
        initStringCallBack();
        // The field manager must exist before getServerTimestamp runs and before callback can call
        // setTimeDifference on it.
        manager = new UniKarUtilsManager(this);
        preferences = getSharedPreferences("karrobot_shared", MODE_PRIVATE);
        boolean isFirstComeIn = preferences.getBoolean(SHARED_IS_FIRST_COME_IN, true);
        if (isFirstComeIn){
            // The flag is written with commit, which writes synchronously, so only this first
            // launch plays the video.
            preferences.edit().putBoolean(SHARED_IS_FIRST_COME_IN, false).commit();
            playSplashVideo();
        } else {
            findViewById(R.id.surface).setVisibility(View.GONE);
            // Later launches hide the video and fetch an advert image instead. The request id id_getADVER
            // must match the case in initStringCallBack.
            ApiService.getSysAdvert(74, mStringCallback, RequestIds.id_getADVER);
        }
        // Runs on both branches, so the delayed fallback navigation is always scheduled.
        pageJump();
        getServerTimestamp();
    }


    /**
     * Starts optimistic with isLoggedIn true; pageJump and the player listeners set it to false
     * once the refresh token is found expired.
     */
    private void initLoginValue() {
        isLoggedIn = true;
        isSkip = false;
        mKarAccount = SharedPreferencesHelper.getLastKarAccount(SplashActivity.this);
    }

    /**
     * 根据刷新令牌去刷新token
     */
    private void refreshAccessToken() {
        // This local manager is separate from the field of the same name, which handles the
        // timestamp request.
        UniKarAccountManager manager = new UniKarAccountManager(this);
        manager.setKarCallback(intentImpl.uniKarCallback);
        manager.refreshAccessToken();
    }

    /**
     * 获取服器的时间戳
     */
    private void getServerTimestamp() {
        manager.setKarCallback(intentImpl.uniKarCallback);
        manager.getServerTimestamp();
    }

    /**
     * Only prepares the surface and registers this activity as its callback; the player itself is
     * built later in surfaceChanged.
     */
    private void playSplashVideo(){
        SurfaceView surface = (SurfaceView) findViewById(R.id.surface);
        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
        //设置分辨率
        surfaceHolder.setFixedSize(320, 220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //把视频输出到SurfaceView上
        player.setDisplay(surfaceHolder);

        player.setLooping(false);
        try {
            // The video is read from the APK assets, so the data source needs the descriptor's
            // start offset and length, not just the descriptor.
            AssetFileDescriptor fileDescriptor =
                    getAssets().openFd("qdysp.mp4");
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
            player.prepare();

        } catch (Exception e) {
            e.printStackTrace();
        }
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Expiry is checked again because time has passed while the video played.
                long flushTokenTime = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
                // 刷新令牌已过期则清除
                if (System.currentTimeMillis() > flushTokenTime) {
                    SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
                    SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0);
                    isLoggedIn = false;
                }
                if (!isSkip) {
                    isSkip = true;
                    if (isGoLogin()) {
                        //跳转到引导页
                        Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    } else {
                        getDeviceInfo();
                    }
                }
            }
        });
        // Same logic as the completion listener; returning false means Android then also calls
        // OnCompletionListener, and isSkip keeps that second call from navigating again.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int arg1, int arg2) {
                long flushTokenTime = SharedPreferencesUtils.getflushTokenTime(SplashActivity.this);
                // 刷新令牌已过期则清除
                if (System.currentTimeMillis() > flushTokenTime) {
                    SharedPreferencesUtils.setflushToken(SplashActivity.this, "");
                    SharedPreferencesUtils.setflushTokenTime(SplashActivity.this, 0);
                    isLoggedIn = false;
                }
                if (!isSkip) {
                    isSkip = true;
                    if (isGoLogin()) {
                        //跳转到引导页
                        Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    } else {
                        getDeviceInfo();
                    }
                }
                return false;
            }
        });

    }

    /**
     * True when the refresh token was found expired or no last account is stored; for example, a
     * valid token with an empty mKarAccount still goes to login.
     */
    private boolean isGoLogin() {
        if (!isLoggedIn || TextUtils.isEmpty(mKarAccount)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Detaches intentImpl and releases the player; any exception here, such as stop failing in an
     * unexpected player state, is swallowed so teardown continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            intentImpl.detachView();
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }catch (Exception e){

        }
    }



    private void pageJump(){

        // The expiry is compared with currentTimeMillis, so it is an epoch time in milliseconds;
        // after clearing it is 0, which reads as expired on every later check.
        long flushTokenTime = SharedPreferencesUtils.getflushTokenTime(this);
            // 刷新令牌已过期则清除，否则刷新token
        if (System.currentTimeMillis() > flushTokenTime) {
            SharedPreferencesUtils.setflushToken(this, "");
            SharedPreferencesUtils.setflushTokenTime(this, 0);
            isLoggedIn = false;
        } else {
            refreshAccessToken();
        }

            // Fires DELAYTIME ms after onCreate even while the video is still playing, and
            // whichever path reaches isSkip first performs the navigation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isSkip) {
                        isSkip = true;
                        if (isGoLogin()) {
                            //跳转到引导页
                            Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                            startActivity(intent);
                            SplashActivity.this.finish();
                        } else {
                            getDeviceInfo();
                        }
                    }
                }
            }, DELAYTIME);
    }

    /**
     * 获取设备的信息
     */
    private void getDeviceInfo() {
        // Built from the application's base context instead of this activity.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication
                .getInstance().getBaseContext());
        // Builds a DeviceAllInfo from the bound unique list; base and detail lists are filled only
        // when the base list is non-null, and an object is emitted in every case, even when all
        // lists are empty.
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager
                        .getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfoList);
                List<DeviceBaseInfo> baseInfoList = null;
                if (uniqueInfoList != null) {
                    baseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                }
                if (baseInfoList != null) {
                    List<DeviceDetailInfo> detailInfoList = mUniKarDeviceManager
                            .getDeviceDetailInfoList(uniqueInfoList);
                    deviceAllInfo.setBaseInfos(baseInfoList);
                    deviceAllInfo.setDetailInfos(detailInfoList);
                }
                subscriber.onNext(deviceAllInfo);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {
            @Override
            public void onRxNext(DeviceAllInfo deviceAllInfo) {
                Logger.d("splash:"+ JsonParseUtil.object2Json(deviceAllInfo));
                SharedPreferences sp = getSharedPreferences("mode_select", MODE_PRIVATE);
                // A missing mode reads as the string "null", which matches neither "x7" nor
                // "x7max", so the user is sent to SelectActivity.
                String mode = sp.getString("mode","null");
                if (Utils.isNetworkAvailable(SplashActivity.this)) {
                    // Both branches route only by mode, so with a network available the device
                    // list does not change the destination.
                    if (deviceAllInfo != null && deviceAllInfo.getUniqueInfoList() != null &&
                            deviceAllInfo.getUniqueInfoList().size() > 0) {
                        if (mode.equals("x7")){
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else if (mode.equals("x7max")){
                            Intent intent = new Intent(SplashActivity.this, cn.briroza.robot.app.czbb.ui.MainActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SplashActivity.this, SelectActivity.class);
                            startActivity(intent);
                        }
                        SplashActivity.this.finish();
                    } else {
                        if (mode.equals("x7")){
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else if (mode.equals("x7max")){
                            Intent intent = new Intent(SplashActivity.this, cn.briroza.robot.app.czbb.ui.MainActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SplashActivity.this, SelectActivity.class);
                            startActivity(intent);
                        }
                        SplashActivity.this.finish();
                    }
                } else {
                    // Without a network only a toast is shown; isSkip is already true, so no other
                    // path navigates and the splash stays open.
                    Toaster.showShortToast(SplashActivity.this, R.string.network_unable);
                }
            }

            // Errors are ignored, which also leaves the splash open.
            @Override
            public void onRxError(String msg) {

            }
        });
    }

    private void initStringCallBack() {
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The id is the request id passed to ApiService, so only the advert request is
                // handled.
                switch (id) {
                    case RequestIds.id_getADVER:
                        Adver adver = GsonUtils.fromJson(response, Adver.class);
                        if (adver != null && adver.getData() != null &&
                                adver.getData().size() > 0) {
                            // Only the first advert is shown; its image URL is the Configs.IMG
                            // prefix joined to the advert's image path, loaded into iv_tx at 800
                            // by 800.
                            Adver.DataBean bean = adver.getData().get(0);
                            SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) findViewById
                                    (R.id.iv_tx), Configs.IMG + bean.getImgUrl(), 800, 800);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
