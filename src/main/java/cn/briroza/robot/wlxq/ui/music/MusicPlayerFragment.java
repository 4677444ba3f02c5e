/*
 * Drives a music player screen that either remote-controls a separate playback device through the
 * presenter or plays on the phone through a bound MusicPlayService, chosen by the "playOnMobile"
 * argument. In device mode, MQTT messages go to the presenter, which calls back the view methods
 * here with play mode, volume, favourite status, lock and timer values and pages of the current
 * playlist; the fragment turns those answers into button states and settings popups. In phone
 * mode, the service reports progress and play state through mPlayListener. A handler-driven
 * runnable counts local progress steps while a device is playing. Most buttons only ask the
 * presenter for a value, and the matching popup opens when the answer arrives.
 */
package cn.briroza.robot.wlxq.ui.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.interfaces.PopRefreshListener;
import cn.briroza.robot.wlxq.model.DeviceInfo;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.mqtt.PlayerItem;
import cn.briroza.robot.wlxq.presenter.NetDataCallback;
import cn.briroza.robot.wlxq.presenter.device.DeviceInfoPresenter;
import cn.briroza.robot.wlxq.presenter.music.MusicPlayerContract;
import cn.briroza.robot.wlxq.presenter.music.MusicPlayerPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;
import cn.briroza.robot.wlxq.util.player.MusicPlayListener;
import cn.briroza.robot.wlxq.util.player.MusicPlayService;
import cn.briroza.robot.wlxq.view.loadview.AVLoadingIndicatorView;
import cn.briroza.robot.wlxq.view.music.OnBtnClickListener;
import cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceKidLock;
import cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceShutdownTiming;
import cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceSleepTime;
import cn.briroza.robot.wlxq.view.music.setting.VolumeControllerPopupWindow;
import cn.briroza.robot.wlxq.view.popup.PopupWindowSelecteDevice;
import cn.briroza.robot.wlxq.view.popup.PopupWindowSetSelectMusic;
import cn.briroza.robot.wlxq.view.waveview.AudioPlayProgressView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerFragment extends AppBaseFragment<MusicPlayerContract.MusicPlayerView, MusicPlayerContract.IMusicPlayerPresenter> implements View.OnClickListener,
        PopupWindowSetSelectMusic.PopupItemClickListener, MusicPlayerContract.MusicPlayerView, NetDataCallback<DeviceAllInfo>,
        PopupWindowSelecteDevice.OnDeviceSelectedListener, PopRefreshListener {


    /**
     * Created in initData with this fragment as its callback, so the device list it fetches
     * arrives in onCallBack.
     */
    private DeviceInfoPresenter deviceInfoPresenter;
    /**
     * -1 means no list type came in the arguments, and setPlayType then stores nothing.
     */
    private int playListType = -1;
    /**
     * source and index come from the arguments and are passed unchanged to playAudioOnDevice.
     */
    private int source = 0;
    private int index = 0;
    /**
     * Incremented on each mode click and dispatched through setMusicMode; random mode resets it to
     * 0, so the next click starts the cycle again at 1.
     */
    private int musicMode = Constant.MUSIC_MODE_LOOP;
    private Audio currentAudio;
    /**
     * Replaced wholesale by showCurrentPlayAudioList in device mode; in phone mode playAudio adds
     * only the passed audio to it.
     */
    private List<Audio> mAudioList = new ArrayList<>();
    /**
     * pageNo moves forward on each load-more, and lastPageNo moves backward on each refresh;
     * lastPageNo -1 means no earlier page remains.
     */
    private int pageNo = 0;
    private int lastPageNo = -1;
    private PopupWindowSetSelectMusic popupWindowSetSelectMusic;
    private PopupWindowSelecteDevice mPopupWindowSelecteDevice;
    private PopupWindowSetDeviceShutdownTiming popupWindowSetDeviceShutdownTime;
    /**
     * Set from the presenter's page result; it decides whether the list popup gets a load-more
     * listener or has refresh disabled.
     */
    private boolean mIsStopLoadMore = false;
    /**
     * Read from the "playOnMobile" argument; nearly every playback action branches on it between
     * the phone service and the presenter.
     */
    private boolean mPlayOnMobile;
    /**
     * Null until serviceConn connects; the phone-mode actions that call it check for null first.
     */
    private MusicPlayService mMusicPlayService;
    private boolean isSupport = false;
    private AudioPlayProgressView mAudioPlayProgressView;
    /**
     * Delay in milliseconds between two runs of mProgressRunnable.
     */
    private int mProgressDelayedTime = 1500;
    private static final int PROGRESS = 123;
    /**
     * Grows by 1000 on each tick, is overwritten by showCurrentTime, and is reset to 0 by
     * initTimeProgress or to 1 by resetValues.
     */
    private int mFlyTime = 1;
    /**
     * Last known child-lock status; onChildLockStatusSucceed picks the unlock toast when it is 1
     * and the lock toast otherwise.
     */
    private int mLockType = 1;
    /**
     * Position of the playing track in mAudioList, taken from PlayerItem.getIndex(); the favourite
     * lookups and playMusic read it.
     */
    private int mCurrrentAudioIndex = 0;
    private String mAlbumImageUrl;
    private PopupWindowSetDeviceSleepTime popupWindowSetDeviceSleepTime;
    VolumeControllerPopupWindow volumeControllerPopupWindow;
    /**
     * Posted 2000 ms after each volume step through sendRunnable, so the volume popup closes two
     * seconds after the last tap; the popup's dismiss listener removes it.
     */
    final Runnable cancelPop = new Runnable() {
        public void run() {
            if (volumeControllerPopupWindow != null && volumeControllerPopupWindow.isShowing()) {
                volumeControllerPopupWindow.dismiss();
            }
        }
    };

    @BindView(R.id.iv_music_cover)
    public ImageView mIvMusicCover;
    @BindView(R.id.iv_music_cover_in)
    public ImageView mIvMusicCoverIn;
    @BindView(R.id.iv_music_cover_center)
    public ImageView mIvMusicCoverCenter;
    @BindView(R.id.tv_music_title)
    TextView mTvMusicTitle;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.tv_surplus_time)
    TextView mTvSurplusTime;
    @BindView(R.id.tv_all_time)
    TextView mTvAllTime;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_music_player_sleeping)
    TextView mTvMusicPlayerSleeping;
    @BindView(R.id.tv_music_player_timing)
    TextView mTvMusicPlayerTiming;
    @BindView(R.id.tv_music_player_lock)
    TextView mTvMusicPlayerLock;
    @BindView(R.id.tv_music_player_collection)
    TextView mTvMusicPlayerCollection;
    @BindView(R.id.tv_music_player_uncollect)
    TextView mTvMusicPlayerUncollect;
    @BindView(R.id.tv_music_player_volume)
    TextView mTvMusicPlayerVolume;
    @BindView(R.id.iv_list)
    ImageView iv_list;
    @BindView(R.id.alv_wave)
    AVLoadingIndicatorView mAlvWave;
    @BindView(R.id.rl_music_progress)
    RelativeLayout mRlMusicProgress;
    @BindView(R.id.rl_select_device)
    RelativeLayout mRlSelectDevice;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. The
     * PROGRESS case only breaks, so these messages change no view; the handler's main use is to
     * schedule mProgressRunnable.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS:
                    break;
            }
        }
    };
    /**
     * -1 before the first tick. The runnable's first run makes it 0, and ticking stops when it
     * reaches 52.
     */
    private int mCurrentProgress = -1;

    /**
     * Once bound, it registers mPlayListener, calls setPlay_one_flag(false) and starts playback
     * through playMusic. onServiceDisconnected does nothing, so mMusicPlayService keeps its old
     * reference.
     */
    public ServiceConnection serviceConn = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mMusicPlayService = ((MusicPlayService.MusicBinder) service).getService();
            if (mMusicPlayService != null) {
                mMusicPlayService.addMusicPlayListener(mPlayListener);
                mMusicPlayService.setPlay_one_flag(false);
                playMusic();
            }
        }
    };

    /**
     * Stops phone playback and unbinds. The catch hides the failure unbindService raises when the
     * service was never bound, as happens in device mode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mMusicPlayService != null)
                mMusicPlayService.stop();
            getActivity().unbindService(serviceConn);
        } catch (Exception e) {

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_music1;
    }

    @Override
    public MusicPlayerContract.IMusicPlayerPresenter initPresenter() {
        // The presenter gets the base class's main-thread handler, which it can use to call back
        // this view.
        return new MusicPlayerPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getMusicMode();
        mPresenter.queryDeviceFeature();
        deviceInfoPresenter = new DeviceInfoPresenter(this);
        getBundleData();
        setPlayType();
        Logger.d("mPlayOnMobile:" + mPlayOnMobile);
        playAudio();
    }

    /**
     * Used only in phone mode: the service calls it for progress, errors, track changes and
     * play/pause changes, and onDestroyView removes it.
     */
    private MusicPlayListener mPlayListener = new MusicPlayListener() {

        @Override
        public void onProgress(int progress, int size) {
            // progress and size are in milliseconds and are divided to whole seconds before
            // formatting; 65000 becomes 65 seconds.
            String currentTime = UnikarTimeUtils.stringForTime(progress / 1000);
            mTvSurplusTime.setText(currentTime);
            String totalTime = UnikarTimeUtils.stringForTime(size / 1000);
            mTvAllTime.setText(totalTime);

            // The fraction is scaled to the same 52 steps the device ticker uses, and the result
            // only goes to the log. For example, 30000 of 120000 gives 0.25 × 52 = 13; a size of 0
            // gives a non-finite float that also only reaches the log.
            float completedProgress = progress / 1000.0f / (size / 1000.0f);
            int currentProgress = (int) (completedProgress * 52);
            Logger.d("onProgress:" + currentProgress);
        }

        @Override
        public void onError(String errorMsg) {
            Toaster.showShortToast(getContext(), errorMsg);
        }

        @Override
        public void onMusicPlayPosition(int curPosition) {
            // Shows the current audio's title in the base toolbar title, marks the title view
            // selected and refreshes the favourite icon for the track at mCurrrentAudioIndex.
            if (mAudioList != null) {
                mTvTitle.setText(currentAudio.getTitle());
                mTvMusicTitle.setSelected(true);
                getAudioFavStatus();
            }
        }

        @Override
        public void onMusicAction(boolean isPlay) {
            // Only swaps the visible play and pause buttons.
            if (isPlay) {
                playAudioView();
            } else {
                pauseAudioView();
            }
        }

        @Override
        public void onMusicCancel() {
        }
    };

    /**
     * Each run advances one progress step and adds a second to mFlyTime, then reschedules itself
     * every mProgressDelayedTime ms. Starting from -1, it takes 53 runs, about 78 seconds after
     * the first run, to reach 52.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mCurrentProgress++;
            mFlyTime = mFlyTime + 1 * 1000;
            Logger.d("mProgressRunnable:" + mCurrentProgress);
            Logger.d("mFlyTime:" + mFlyTime);
            if (mCurrentProgress == 52) {
                mHandler.sendEmptyMessage(PROGRESS);
                // Clears any other pending copy so nothing runs after the last step.
                mHandler.removeCallbacks(mProgressRunnable);
            } else {
                mHandler.sendEmptyMessage(PROGRESS);
                mHandler.postDelayed(mProgressRunnable, mProgressDelayedTime);
            }
        }
    };


    /**
     * In device mode, a passed audio is sent to the device together with source, list type and
     * index; with no audio, only MQTT code 1 is sent. The phone branch dereferences currentAudio,
     * so it needs an audio in the arguments.
     */
    private void playAudio() {
        if (!mPlayOnMobile) {
            if (currentAudio != null) {
                mAlbumImageUrl = currentAudio.getImgUrl();
                mPresenter.playAudioOnDevice(currentAudio, source, playListType, true, index);
            } else {
                mPresenter.sendMqttMessage(1);
            }
        } else {
            mAlbumImageUrl = currentAudio.getImgUrl();
            mAudioList.add(currentAudio);
            playOnPhone();
        }
    }

    /**
     * Stores the list type as a string in the presenter's map, keyed by the controlled device's
     * udid.
     */
    private void setPlayType() {
        if (playListType != -1) {
            mPresenter.getPlayType().put(SharedPreferencesHelper.getDeviceUdid(getActivity()), String.valueOf(playListType));
        }
    }

    /**
     * getArguments() must be non-null; each missing key falls back to the default shown, and
     * "audio" to null.
     */
    private void getBundleData() {
        Bundle extra = getArguments();
        playListType = extra.getInt("type_list", -1);
        source = extra.getInt("source", 0);
        index = extra.getInt("audio_index", 0);
        currentAudio = (Audio) extra.getSerializable("audio");
        mPlayOnMobile = extra.getBoolean("playOnMobile", false);
    }

    /**
     * The answer comes back through showLoopMode, showSingleMode or showRandomMode.
     */
    private void getMusicMode() {
        mPresenter.getDevicePlayMode();
    }

    public MusicPlayerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Hides the toolbar, makes the status bar translucent and, if an audio was passed, loads its
     * cover into the three cover views and shows its title.
     */
    @Override
    protected void initView(Bundle savedInstanceState, final View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBarContainer().setVisibility(View.GONE);
        initStatusBar();
        if (currentAudio != null) {
            setAlbumImage(mIvMusicCover);
            setAlbumImage(mIvMusicCoverCenter);
            setAlbumImage(mIvMusicCoverIn);
            mTvMusicTitle.setText(currentAudio.getTitle());
        }
    }

    private void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older releases skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Puts an AudioPlayProgressView indicator into the wave view and draws it in white.
     */
    private void initProgress() {
        mAudioPlayProgressView = new AudioPlayProgressView();
        mAlvWave.setIndicator(mAudioPlayProgressView);
        mAlvWave.setIndicatorColor(getResources().getColor(R.color.color_white));
    }


    /**
     * Reads currentAudio's image URL, so currentAudio must be non-null. Glide is started with the
     * application's context, so the request follows the application's lifecycle rather than this
     * fragment's.
     */
    private void setAlbumImage(ImageView albumImage) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .skipMemoryCache(false) //设置是否跳过内存缓存
                .placeholder(R.drawable.icon_test) //显示占位图
                .error(R.drawable.icon_test); //显示加载错误图

        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(currentAudio.getImgUrl())
                .apply(requestOptions)
                .into(albumImage);
    }

    @OnClick({R.id.ll_music_back, R.id.tv_music_player_collection, R.id.tv_music_player_sleeping,
            R.id.tv_music_player_lock, R.id.tv_music_player_timing, R.id.tv_music_player_volume, R.id.iv_next,
            R.id.iv_pause, R.id.tv_music_player_uncollect, R.id.iv_mode, R.id.iv_pre,
            R.id.iv_play, R.id.iv_list, R.id.rl_select_device})
    @Override
    public void onClick(View v) {
        // The settings buttons only query the presenter; their popups open from the matching show*
        // callback once the value arrives.
        switch (v.getId()) {
            case R.id.ll_music_back:
                getActivity().finish();
                break;
            case R.id.rl_select_device:
                deviceInfoPresenter.getDeviceInfo();
                break;
            case R.id.tv_music_player_volume:
                mPresenter.getDeviceVolume();
                break;
            case R.id.tv_music_player_timing:
                mPresenter.getShutDownTime();
                break;
            case R.id.tv_music_player_sleeping:
                mPresenter.getSleepTime();
                break;
            case R.id.tv_music_player_lock:
                mPresenter.getChildLockStatus();
                break;
            // The "collection" view is the one shown while the track is a favourite, so tapping it
            // removes the favourite, and the "uncollect" view adds it.
            case R.id.tv_music_player_collection:
                cancelFavorite();
                break;
            case R.id.tv_music_player_uncollect:
                setFavorite();
                break;
            case R.id.iv_mode:
                // The incremented value picks the next mode; a value matching no mode constant
                // does nothing in setMusicMode.
                musicMode++;
                setMusicMode(musicMode);
                break;
            case R.id.iv_pre:
                musicPre();
                break;
            case R.id.iv_play:
                resumeAudio();
                break;
            case R.id.iv_pause:
                pauseAudio();
                break;
            case R.id.iv_next:
                musicNext();
                break;
            case R.id.iv_list:
                // Disabled until the list popup is dismissed, so repeated taps cannot stack
                // popups.
                iv_list.setEnabled(false);
                showMusicPop();
                break;
            default:
                break;
        }
    }

    private void cancelFavorite() {
        // Only the upper bound is checked; the presenter's reply arrives in showSetFavoriteResult.
        if (mCurrrentAudioIndex < mAudioList.size()) {
            currentAudio = mAudioList.get(mCurrrentAudioIndex);
            if (currentAudio != null) {
                mPresenter.setFavorite(currentAudio, false);
            }
        }
    }

    private void setFavorite() {
        Logger.d("tv_music_player_collection");
        if (mCurrrentAudioIndex < mAudioList.size()) {
            currentAudio = mAudioList.get(mCurrrentAudioIndex);
            if (currentAudio != null) {
                mPresenter.setFavorite(currentAudio, true);
            }
        }
    }

    private void showFavoriteStatus() {
        // Exactly one of the two favourite views is visible: collection when favourited, uncollect
        // otherwise.
        mTvMusicPlayerCollection.setVisibility(View.VISIBLE);
        mTvMusicPlayerUncollect.setVisibility(View.GONE);
    }

    @Override
    public void onCallBack(DeviceAllInfo data) {
        showDevicePop(data);
    }

    @Override
    public void onSelected(DeviceUniqueInfo deviceUniqueInfo, DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo) {
        // The choice is saved first. In device mode, list, paging and progress state is then
        // cleared, and the current state and features are requested again for the new device;
        // phone playback is left running.
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, deviceBaseInfo, deviceDetailInfo);
        if (!mPlayOnMobile) {
            resetValues();
            mPresenter.sendMqttMessage(1);
            mPresenter.queryDeviceFeature();
        }
    }

    /**
     * Puts paging, lock and progress fields back to their field-initialiser values.
     */
    private void resetValues() {
        mAudioList.clear();
        pageNo = 0;
        lastPageNo = -1;
        mIsStopLoadMore = false;
        mFlyTime = 1;
        mLockType = 1;
        mCurrrentAudioIndex = 0;
        mCurrentProgress = -1;
    }

    @Override
    public void onItemClick(int position) {
        if (mAudioList != null) {
            if (mPlayOnMobile) {
                mMusicPlayService.playMusicId(mAudioList.get(position).getAudioId(), position);
            } else {
                mPresenter.jumpToPlay(position);
                mTvMusicTitle.setText(mAudioList.get(position).getTitle());
                SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                iv_play.setImageResource(R.drawable.icon_music_stop);
            }
        }
    }

    @Override
    protected void onMqttMessgeCallBack(String message) {
        super.onMqttMessgeCallBack(message);
        if (!mPlayOnMobile) {
            Log.d(TAG, "music message :" + message);
            mPresenter.handleMqttMessage(message);
        }
    }

    /**
     * 查询当前歌曲的收藏状态
     */
    private void getAudioFavStatus() {
        // Also moves currentAudio to the list entry at the current index before asking whether it
        // is a favourite.
        if (mCurrrentAudioIndex < mAudioList.size()) {
            currentAudio = mAudioList.get(mCurrrentAudioIndex);
            mPresenter.isFavorite(currentAudio);
        }
    }

    private void playAudioView() {
        mIvPause.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.GONE);
    }

    private void pauseAudioView() {
        mIvPause.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
    }

    /**
     * With no audio, an offline toast is shown. In device mode the ticker is removed before
     * posting so only one chain runs. The pause button appears right away in both modes without
     * waiting for a reply.
     */
    private void resumeAudio() {
        if (currentAudio == null) {
            Toaster.showLongToast(getActivity(), getString(R.string.device_offline));
        } else {
            if (mPlayOnMobile) {
                playOnPhone();
            } else {
                Logger.d("resumeAudio:removeCallbacks");
                mHandler.removeCallbacks(mProgressRunnable);
                mHandler.post(mProgressRunnable);
                resumeOnDevice();
            }
            playAudioView();
        }
    }

    private void resumeOnDevice() {
        mPresenter.resume();
    }

    /**
     * The first call starts and binds the service, and playback begins later in onServiceConnected
     * through playMusic. Starting it as well as binding keeps it running beyond the binding; later
     * calls just resume.
     */
    private void playOnPhone() {
        if (mMusicPlayService == null) {
            Intent bindIntent = new Intent(getContext(), MusicPlayService.class);
            FragmentActivity activity = getActivity();
            activity.startService(bindIntent);
            activity.bindService(bindIntent, serviceConn, FragmentActivity.BIND_AUTO_CREATE);
        } else {
            mMusicPlayService.play();
        }
    }

    /**
     * In device mode, ticking stops before the pause command is sent; the view switches to paused
     * without waiting for a reply.
     */
    private void pauseAudio() {
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.pause();
            }
        } else {
            Logger.d("pauseAudio:removeCallbacks");
            mHandler.removeCallbacks(mProgressRunnable);
            mPresenter.pause();
        }
        pauseAudioView();
    }

    /**
     * 设置播放模式 1:列表循环 2:单曲循环 3:随机
     */

    private void setMusicMode(int musicMode) {
        // For example, after random mode musicMode is 0, and the next click makes it 1.
        switch (musicMode) {
            case Constant.MUSIC_MODE_LOOP:
                setLoopMode();
                break;
            case Constant.MUSIC_MODE_SINGLE:
                setSingleMode();
                break;
            case Constant.MUSIC_MODE_RANDOM:
                setRandomMode();
                break;
            default:
                break;
        }
    }

    private void setLoopMode() {
        // The icon is set without waiting for a result, because onSetPlayModeSucceed and
        // onSetPlayModeFailed do nothing.
        mPresenter.setPlayMode(musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_loop);
    }

    private void setSingleMode() {
        mPresenter.setPlayMode(musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_single);

    }

    private void setRandomMode() {
        mPresenter.setPlayMode(musicMode);
        mIvMode.setImageResource(R.drawable.icon_music_mode_random);
        // Resets the counter so the next click's increment gives 1.
        musicMode = 0;
    }

    private void setMusicFavStatus(boolean isFav) {
        if (isFav) {
            showFavoriteStatus();
        } else {
            mTvMusicPlayerCollection.setVisibility(View.GONE);
            mTvMusicPlayerUncollect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In phone mode, next and previous are ignored until the service is bound.
     */
    private void musicNext() {
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.playNext();
            }
        } else {
            mPresenter.nextAudio();
        }
    }

    private void musicPre() {
        if (mPlayOnMobile) {
            if (mMusicPlayService != null) {
                mMusicPlayService.playPrevious();
            }
        } else {
            mPresenter.lastAudio();
        }
    }

    /**
     * A new popup is built for every request. The plus and minus steps send the new value and
     * restart the two-second auto-close; a direct change sets the absolute volume without the
     * timer.
     */
    private void showVolumePop(int volumeResult) {
        volumeControllerPopupWindow = new VolumeControllerPopupWindow(mAppContext, volumeResult, isSupport,
                new VolumeControllerPopupWindow.OnVolumeChangedListener() {
                    @Override
                    public void onVolumeDecrease(int currentVolume) {
                        mPresenter.volumeDown(currentVolume);
                        sendRunnable(cancelPop, 2000);
                    }

                    @Override
                    public void onVolumeIncrease(int currentVolume) {
                        mPresenter.volumeUp(currentVolume);
                        sendRunnable(cancelPop, 2000);
                    }

                    @Override
                    public void onVolumeChange(int currentVolume) {
                        mPresenter.setDeviceVolume(currentVolume);
                    }
                });
        volumeControllerPopupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        volumeControllerPopupWindow.showAtLocation(mTvMusicPlayerVolume, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        volumeControllerPopupWindow.update();
        volumeControllerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // cancelPop was posted on the same main handler, so this removes any pending
                // close.
                getMainHandler().removeCallbacks(cancelPop);
            }
        });
    }

    /**
     * type is the current sleep setting from the presenter; confirming sends the chosen value.
     */
    private void showSetDeviceSleepTimePop(int type) {
        popupWindowSetDeviceSleepTime = new PopupWindowSetDeviceSleepTime(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(Integer data) {
                mPresenter.setSleepTime(data);
            }
        }, type);
        popupWindowSetDeviceSleepTime.setFocusable(true);
        popupWindowSetDeviceSleepTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceSleepTime.showAtLocation(mTvMusicPlayerSleeping, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceSleepTime.update();
    }

    /**
     * currentShutdown pre-selects the device's current value, and the popup is anchored on the
     * volume view.
     */
    private void showDeviceShutDownPop(int currentShutdown) {
        popupWindowSetDeviceShutdownTime = new PopupWindowSetDeviceShutdownTiming(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(Integer data) {
                mPresenter.setShutDownTime(data);
            }
        }, currentShutdown);
        popupWindowSetDeviceShutdownTime.setFocusable(true);
        popupWindowSetDeviceShutdownTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceShutdownTime.showAtLocation(mTvMusicPlayerVolume, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceShutdownTime.update();
    }

    /**
     * Built non-focusable, unlike the other settings popups.
     */
    private void showDevicePop(DeviceAllInfo deviceAllInfo) {
        mPopupWindowSelecteDevice = new PopupWindowSelecteDevice(mAppContext, deviceAllInfo, this);
        mPopupWindowSelecteDevice.setFocusable(false);
        mPopupWindowSelecteDevice.setAnimationStyle(R.style.Animations_GrowFromBottom);
        mPopupWindowSelecteDevice.showAtLocation(mRlSelectDevice, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindowSelecteDevice.update();
    }

    /**
     * Device mode with pages left gets the refresh and load-more listener. Otherwise, when the
     * last page is known or playback is on the phone, setRefreshEnable is called instead.
     */
    private void showMusicPop() {
        popupWindowSetSelectMusic = new PopupWindowSetSelectMusic(mAppContext, mAlbumImageUrl, mAudioList);
        if (!mPlayOnMobile && !mIsStopLoadMore) {
            popupWindowSetSelectMusic.setRefreshListener();
        } else {
            if (mIsStopLoadMore || mPlayOnMobile) {
                popupWindowSetSelectMusic.setRefreshEnable();
            }
        }
        popupWindowSetSelectMusic.setPopRefreshListener(this);
        popupWindowSetSelectMusic.setOnItemClickListener(this);
        popupWindowSetSelectMusic.setFocusable(true);
        popupWindowSetSelectMusic.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetSelectMusic.showAtLocation(iv_list, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetSelectMusic.update();
        popupWindowSetSelectMusic.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_list.setEnabled(true);
            }
        });
    }

    private void showChildLockPop(int lockResult) {
        // The chosen value is stored before it is sent, so the success toast matches what was
        // requested.
        PopupWindowSetDeviceKidLock popupWindowSetDeviceKidLock = new PopupWindowSetDeviceKidLock(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(Integer data) {
                Logger.d("childLock:" + data);
                mLockType = data;
                mPresenter.setChildLockStatus(data);
            }
        }, lockResult);
        popupWindowSetDeviceKidLock.setFocusable(true);
        popupWindowSetDeviceKidLock.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceKidLock.showAtLocation(mTvMusicPlayerLock, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindowSetDeviceKidLock.update();
    }

    /**
     * Hands the whole list to the service and starts the current audio at mCurrrentAudioIndex. In
     * phone mode the list holds the single audio added by playAudio.
     */
    private void playMusic() {
        if (mMusicPlayService != null) {
            mTvTitle.setText(currentAudio.getTitle());
            mTvMusicTitle.setSelected(true);
            mMusicPlayService.setMusicPlayDatas(mAudioList);
            mMusicPlayService.playMusicId(currentAudio.getAudioId(), mCurrrentAudioIndex);
        }
    }

    /**
     * MQTT code 2 is sent before teardown. Removing the listener and the ticker stops callbacks
     * into views that are about to be destroyed.
     */
    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView()");
        mPresenter.sendMqttMessage(2);
        if (mMusicPlayService != null) {
            mMusicPlayService.removeMusicPlayListener(mPlayListener);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mProgressRunnable);
        }
        super.onDestroyView();
    }


    @Override
    public void showShutDownFeature() {
        mTvMusicPlayerTiming.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressFeature() {
        mRlMusicProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChildLockFeature() {
        mTvMusicPlayerLock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSetFavoriteResult(int status, boolean isFavorite) {
        afterGetSetfavoriteResult(status, isFavorite);
    }

    /**
     * Status 0 is success. When adding, 6001 and any other non-zero status show different toasts
     * and leave the track shown as not favourited. When removing, a failure keeps it shown as
     * favourited; for example, removing with status 3 still shows the collection view.
     */
    private void afterGetSetfavoriteResult(int status, boolean isFavorite) {
        if (isFavorite) {
            if (status == 0) {
                setMusicFavStatus(true);
            } else if (status == 6001) {
                Toaster.showShortToast(getActivity(), getString(R.string.cannot_collect));
                setMusicFavStatus(false);
            } else {
                Toaster.showShortToast(getActivity(), getString(R.string.collect_failed));
                setMusicFavStatus(false);
            }
        } else {
            if (status == 0) {
                setMusicFavStatus(false);
            } else {
                setMusicFavStatus(true);
            }
        }
    }

    @Override
    public void showNoneDeviceView() {
    }

    @Override
    public void showChildLockStatus(int status) {
        // Stored so onChildLockStatusSucceed can choose its toast.
        mLockType = status;
        showChildLockPop(status);
    }

    @Override
    public void onChildLockStatusSucceed() {
        // mLockType 1 shows the unlock message; any other value shows the lock message.
        Toaster.showShortToast(getActivity(), mLockType != 1 ? R.string.device_lock : R.string.device_unlock);
    }

    @Override
    public void onChildLockStatusFailed() {

    }

    @Override
    public void showSleepTimeView(int psts) {
        showSetDeviceSleepTimePop(psts);
    }

    @Override
    public void onSetSleepTimeSucceed(int data) {
        Logger.d("onSetSleepTimeSucceed");
        Toaster.showShortToast(getActivity(), R.string.device_sleep_set);
        DeviceInfo controlledDevice = KarApplication.getInstance().getControlledDevice();
        controlledDevice.setSleepIdleTime(data);
        KarApplication.getInstance().setControlledDevice(controlledDevice);
    }

    @Override
    public void onSetSleepTimeFailed() {
        Logger.d("onSetSleepTimeFailed");
    }

    @Override
    public void showShutdownTime(int status) {
        showDeviceShutDownPop(status);
    }

    @Override
    public void showShutdownRemainTime(long remainTime) {

    }

    @Override
    public void showDeviceVolume(int volumeValue) {
        showVolumePop(volumeValue);
    }

    @Override
    public void onSetShutDownTimeSucceed() {
        Toaster.showShortToast(getActivity(), R.string.device_shutdown);
    }

    @Override
    public void onSetShutDownTimeFailed() {

    }

    @Override
    public void onSetVolumeucceed() {
    }

    @Override
    public void onSetVolumeFailed() {
    }

    @Override
    public void showSingleMode() {
        musicMode = Constant.MUSIC_MODE_SINGLE;
        mIvMode.setImageResource(R.drawable.icon_music_mode_single);
    }

    @Override
    public void showRandomMode() {
        // 0, like setRandomMode, so the next click gives 1.
        musicMode = 0;
        mIvMode.setImageResource(R.drawable.icon_music_mode_random);
    }

    @Override
    public void showLoopMode() {
        musicMode = Constant.MUSIC_MODE_LOOP;
        mIvMode.setImageResource(R.drawable.icon_music_mode_loop);
    }

    @Override
    public void onSetPlayModeSucceed() {
    }

    @Override
    public void onSetPlayModeFailed() {
    }

    @Override
    public void onPlayAudioSucceed(boolean isJump) {
        if (isJump) {
            Logger.d("onPlayAudioSucceed:sendMqttMessage");
            mPresenter.sendMqttMessage(1);
        }
    }

    @Override
    public void showMqttAudioInfo(PlayerItem playerItem) {
        mCurrrentAudioIndex = playerItem.getIndex();
        setMusicFavStatus(playerItem.isFa());
        setAudioInfoToView(playerItem);
        initTimeProgress(playerItem);
        Logger.d("showMqttAudioInfo");
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.postDelayed(mProgressRunnable, 100);
    }

    private void setAudioInfoToView(PlayerItem playerItem) {
        mTvMusicTitle.setText(playerItem.getName());
        String totalTime = UnikarTimeUtils.stringForTime(playerItem.getTotalTime() / 1000);
        mTvAllTime.setText(totalTime);
    }

    /**
     * mFlyTime restarts at 0 here, not at the 1 used by resetValues.
     */
    private void initTimeProgress(PlayerItem playerItem) {
        mCurrentProgress = -1;
        mFlyTime = 0;
    }

    /**
     * Removing first leaves one pending copy, so the delay counts from the latest call.
     */
    private void sendRunnable(Runnable runnable, int time) {
        getMainHandler().removeCallbacks(runnable);
        getMainHandler().postDelayed(runnable, time);
    }

    /**
     * ACTION_TYPE_LOAD_MORE answers onPopLoadMore and ACTION_TYPE_REFRESH answers onPopRefresh;
     * other values come from the initial load and leave the spinners alone. The whole list is
     * replaced, and once the server reports no more pages, pull-to-load is turned off.
     */
    @Override
    public void showCurrentPlayAudioList(List<Audio> audioList, int actionType, boolean isStopLoadMore) {
        mAudioList = audioList;
        // Uses the new list with the existing mCurrrentAudioIndex, which may now point to a
        // different track.
        getAudioFavStatus();
        mIsStopLoadMore = isStopLoadMore;
        // If the list popup is closed, only the fields change, and the next showMusicPop uses
        // them.
        if (popupWindowSetSelectMusic != null && popupWindowSetSelectMusic.isShowing()) {
            if (actionType == Constant.ACTION_TYPE_LOAD_MORE) {
                popupWindowSetSelectMusic.getCustomView().stopLoadMore();
            } else if (actionType == Constant.ACTION_TYPE_REFRESH) {
                popupWindowSetSelectMusic.getCustomView().stopRefresh();
            }
            popupWindowSetSelectMusic.setAudioList(mAudioList);
            if (isStopLoadMore) {
                popupWindowSetSelectMusic.getCustomView().setPullLoadEnable(false);
            }
        }
    }


    /**
     * The presenter reports the page that holds the current audio, and that page (PAGE_SIZE items) is
     * loaded now. Earlier pages are fetched by pull-to-refresh counting down from pageNo - 1. For
     * example, pageNo 3 gives refreshes of pages 2, 1, 0, then none.
     */
    @Override
    public void showPageNoAndPlayType(int pageNo) {
        this.pageNo = pageNo;
        lastPageNo = pageNo - 1;
        mPresenter.getCurrentPlayAudioList(pageNo, Constant.PAGE_SIZE, Constant.ACTION_TYPE_NONE);
    }

    @Override
    public void showFavoriteStatus(boolean isFav) {
        setMusicFavStatus(isFav);
    }

    @Override
    public void showCurrentTime(String currentTime, int flyTime) {
        mFlyTime = flyTime;
        mTvSurplusTime.setText(currentTime);
    }

    @Override
    public void showCurrentProgress(int progress) {
        Logger.i("showCurrentProgress:" + progress);
        mCurrentProgress = progress;
        mHandler.sendEmptyMessage(PROGRESS);
    }

    @Override
    public void showAudioPlayStatus() {
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.postDelayed(mProgressRunnable, mProgressDelayedTime);
        playAudioView();
    }

    @Override
    public void showAudioPauseStatus() {
        Logger.d("showAudioPauseStatus:removeCallbacks");
        // Paused state stops the ticker without resetting the counters.
        mHandler.removeCallbacks(mProgressRunnable);
        pauseAudioView();
    }

    @Override
    public void showVolumFeature(boolean isSupportVoice) {
        isSupport = isSupportVoice;
    }

    @Override
    public void onPopRefresh() {
        if (lastPageNo > -1) {
            mPresenter.getCurrentPlayAudioList(lastPageNo, Constant.PAGE_SIZE, Constant.ACTION_TYPE_REFRESH);
            lastPageNo--;
        } else {
            popupWindowSetSelectMusic.getCustomView().stopRefresh();
        }
    }

    @Override
    public void onPopLoadMore() {
        // pageNo is advanced before the request; for example, 3 requests page 4.
        pageNo++;
        mPresenter.getCurrentPlayAudioList(pageNo, Constant.PAGE_SIZE, Constant.ACTION_TYPE_LOAD_MORE);
    }
}
