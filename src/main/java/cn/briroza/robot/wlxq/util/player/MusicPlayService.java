/*
 * Plays a list of Audio entries through one MediaPlayer inside a bound Android service. It also
 * keeps an ongoing notification with pause, next and cancel buttons, and it pauses playback during
 * phone calls. Clients bind, reach the instance through MusicBinder, store the list with
 * setMusicPlayDatas, and start playback with playMusicUrl (the entry's own URL) or playMusicId
 * (the URL is looked up on a worker thread, then played on mHandler's thread). play_index, the
 * flags is_play, is_start and startFlag, and mNotification are shared by every path. Each callback
 * goes to the last listener the set's iterator returns.
 */
package cn.briroza.robot.wlxq.util.player;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import cn.briroza.robot.wlxq.R;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Description 音乐播放服务
 */
@SuppressLint("HandlerLeak")
public class MusicPlayService extends Service implements OnBufferingUpdateListener, OnCompletionListener, MediaPlayer.OnErrorListener, OnPreparedListener {

    /**
     * Used as the log tag in playMusicId's lookup error path.
     */
    private static final String TAG = MusicPlayService.class.getSimpleName();

    // 通知栏通知
    private NotificationManager mNotificationManager;
    // 通知id
    private static final int notifiId = 11;

    /**
     * These action strings serve as the broadcast actions of the notification buttons and also as
     * onClickReceiver's filter, so both sides must use the same values or clicks are lost.
     */
    private static final String PAUSE_CLICK_ACTION = "pause_click_action"; // 停止
    // 点击事件
    private static final String NEXT_CLICK_ACTION = "next_click_action"; // 下一曲
    // 点击事件
    private static final String CANCLE_CLICK_ACTION = "cancle_click_action"; // 取消
    // 点击事件
    private Notification mNotification;

    /**
     * Default value of the public class_flag field at the end of the class.
     */
    public static final int ALBUMCLASSFLAG = 1; // 专辑列表传值
    public static final int ALBUMDETAILCLASSFLAG = 2; // 专辑列表传值

    /**
     * Created in onCreate. cancelManager releases it and sets it to null, and playMusicUrl and
     * playMusic then create and configure a new one on demand.
     */
    public MediaPlayer mediaPlayer;
    private final String GET_MEDIA_URL = "get_media_url";
    /**
     * Set true when a play or resume starts, and false on pause, stop, cancel or failure.
     */
    private boolean is_play;
    /**
     * Drives the pause or play icon in the notification and the toggle direction of the pause
     * button.
     */
    private boolean is_start;
    /**
     * Set true by cancelManager and false when the notification is built or the pause button is
     * clicked.
     */
    private boolean is_cancle;
    private PhoneReceiver receiveBroadCast;
    /**
     * Resolves an audio id to full details, including its URL, in playMusicId.
     */
    private KarAudioManager mKarAudioManager;
    private MusicBinder musicBinder = new MusicBinder();
    /**
     * A copy-on-write set drops duplicate listeners and lets a callback add or remove listeners
     * while another path iterates. onDestroy sets it to null, and the handler paths check for
     * that.
     */
    private Set<MusicPlayListener> onMusicPlayListenerList = new CopyOnWriteArraySet<>();
    /**
     * Held by reference from setMusicPlayDatas. play_index indexes it, and -1 means no entry has
     * been chosen yet.
     */
    private List<Audio> musicPlayDatas;
    public int play_index = -1;
    /**
     * Created once by startTime and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Gates the once-per-second progress ticks. It is true while a track is started and false
     * after pause, stop or failure.
     */
    private boolean startFlag = false;
    /**
     * When true, onCompletion does not advance to the next entry.
     */
    private boolean play_one_flag = false;
    /**
     * Built by the thread that constructs the service, so its messages and posted runnables run on
     * that thread's looper. Message 0 comes from the timer task.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The set is null after onDestroy, so a tick still queued at that point is
                    // dropped.
                    if (onMusicPlayListenerList == null) {
                        break;
                    }
                    // The loop keeps only the last element, so at most one listener receives the
                    // progress.
                    MusicPlayListener mPlayListener = null;
                    Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
                    while (iterator.hasNext()) {
                        mPlayListener = iterator.next();
                    }
                    if (mPlayListener != null && mediaPlayer != null) {
                        // Both values are in milliseconds, as MediaPlayer reports them.
                        mPlayListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Runs on the Timer's own thread. It sends only a message, so the onProgress callback runs on
     * mHandler's thread and not on the timer thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (startFlag) {
                if (mediaPlayer != null) {
                    boolean isPlay = false;
                    // isPlaying throws IllegalStateException on a player in a bad or released
                    // state. The empty catch treats that case as not playing, so no tick is sent.
                    try {
                        isPlay = mediaPlayer.isPlaying();
                    } catch (Exception e) {
                    }
                    if (mediaPlayer != null && isPlay) {
                        Message message = new Message();
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    };

    /**
     * Returns an empty string when the list is null or play_index is outside it, for example -1
     * before any play.
     */
    public String getTitle() {
        if (musicPlayDatas != null) {
            if (play_index >= 0 && play_index < musicPlayDatas.size()) {
                return musicPlayDatas.get(play_index).getTitle();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public String getArtist() {
        if (musicPlayDatas != null) {
            if (play_index >= 0 && play_index < musicPlayDatas.size()) {
                return musicPlayDatas.get(play_index).getArtist();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Uses 0 as the "no current entry" id, under the same bounds check as getTitle.
     */
    public long getId() {
        if (musicPlayDatas != null) {
            if (play_index >= 0 && play_index < musicPlayDatas.size()) {
                return musicPlayDatas.get(play_index).getAudioId();
            } else {
                return 0l;
            }
        } else {
            return 0l;
        }
    }

    /**
     * 描述：计时方法
     */
    private void startTime() {
        // A TimerTask can be scheduled only once, so the null check keeps a second call from
        // scheduling task again. The first tick is immediate (delay 0), and later ticks come every
        // 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
    }

    // 点击事件的广播监听者
    private BroadcastReceiver onClickReceiver = new BroadcastReceiver() {
        // Finds the last listener first, so that every action below reports to the same one.
        public void onReceive(Context context, Intent intent) {
            MusicPlayListener onMusicPlayListener = null;
            Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
            while (iterator.hasNext()) {
                onMusicPlayListener = iterator.next();
            }
            // Toggles on is_start. If playing, the icon changes to play, the listener gets false,
            // and pause() runs. Otherwise the reverse happens. pause() and play() also rewrite the
            // icon from the updated is_start through setUpNotification.
            if (intent.getAction().equals(PAUSE_CLICK_ACTION)) {
                if (is_start) {
                    if (mNotification != null && mNotification.contentView != null) {
                        mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
                    }
                    // 更新UI
                    if (onMusicPlayListener != null) {
                        onMusicPlayListener.onMusicAction(false);
                    }
                    pause();
                } else {
                    if (mNotification != null && mNotification.contentView != null) {
                        mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
                    }
                    /**
                     * 更新UI
                     */
                    if (onMusicPlayListener != null) {
                        onMusicPlayListener.onMusicAction(true);
                    }
                    play();
                }
                if (mNotification != null) {
                    // Changing contentView alone does not update what is shown. notify must be
                    // called again with the same id to replace it.
                    mNotificationManager.notify(notifiId, mNotification);
                }
                setIs_cancle(false);
            } else if (intent.getAction().equals(CANCLE_CLICK_ACTION)) {// 取消
                if (onMusicPlayListener != null) {
                    onMusicPlayListener.onMusicCancel();
                }
                // Releases the player and removes the notification. A later play creates a new
                // player.
                cancelManager();
            } else if (intent.getAction().equals(NEXT_CLICK_ACTION)) {// 下一首
                // Moves forward with wrap-around, the same as the next method called from code.
                playNext();
            }
        }
    };

    @Override
    public void onCreate() {
        // Any leftover registrations are removed first. unregisterReceiver throws for a receiver
        // that is not registered, and the empty catches ignore that.
        super.onCreate();
        try {
            unregisterReceiver(onClickReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(receiveBroadCast);
        } catch (Exception e) {
        }
        mKarAudioManager=new KarAudioManager(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        IntentFilter clickFilter = new IntentFilter();
        clickFilter.addAction(PAUSE_CLICK_ACTION);
        clickFilter.addAction(NEXT_CLICK_ACTION);
        clickFilter.addAction(CANCLE_CLICK_ACTION);
        // Both receivers are registered on the service context and stay registered until
        // onDestroy.
        registerReceiver(onClickReceiver, clickFilter);
        receiveBroadCast = new PhoneReceiver();
        IntentFilter filter = new IntentFilter();
        // PhoneReceiver does not act on the state itself. It only attaches the shared
        // PhoneStateListener when a phone state broadcast arrives.
        filter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(receiveBroadCast, filter);
        // The service itself is the buffering, prepared, completion and error listener. The play
        // paths repeat the same setup when they recreate the player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        is_play = false;
        startFlag = false;
        // The timer starts ticking now, but each tick does nothing until a play path sets
        // startFlag.
        startTime();
    }

    /**
     * 判断应用是否处于在后台
     *
     * @param context
     * @return
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        // getRunningTasks(1) returns at most the top task. The method returns true only when that
        // task's top activity belongs to another package, and false when the list is empty.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wall-clock time in milliseconds of the last playMusicUrl or playMusic call. onCompletion
     * compares against it.
     */
    public long previousTime = 0;

    /**
     * An index at or past the end wraps to 0. For example, with 5 entries, an index of 7 plays
     * entry 0 and an index of 3 plays entry 3. Nothing happens while the list is null.
     */
    public void playMusicUrl(int index, boolean is_need_over) {
        if (musicPlayDatas != null) {
            if (index >= musicPlayDatas.size()) {
                play_index = 0;
            } else {
                play_index = index;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
            }
            if (mediaPlayer != null) {
                try {
                    is_play = true;
                    previousTime = new Date().getTime();
                    try {
                        // stop throws in states such as a freshly created or reset player, and
                        // that is ignored. reset then returns the player to Idle, where
                        // setDataSource is allowed.
                        mediaPlayer.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(musicPlayDatas.get(play_index).getUrl());
                    // prepareAsync returns at once. Playback actually begins in onPrepared, so
                    // startFlag and is_start are set before any sound plays.
                    mediaPlayer.prepareAsync();
                    startFlag = true;
                    is_start = true;
                    // Builds the notification or updates it in place for the chosen entry, then
                    // shows it under notifiId.
                    setUpNotification(musicPlayDatas.get(play_index).getAudioId(), musicPlayDatas.get(play_index).getTitle(), musicPlayDatas.get(play_index).getArtist());
                    mNotificationManager.notify(notifiId, mNotification);
                    // When is_need_over is true, the last listener is told the new play_index.
                    if (is_need_over) {
                        MusicPlayListener onMusicPlayListener = null;
                        Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
                        while (iterator.hasNext()) {
                            onMusicPlayListener = iterator.next();
                        }
                        if (onMusicPlayListener != null) {
                            onMusicPlayListener.onMusicPlayPosition(play_index);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    notifyPlayFailed();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    notifyPlayFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyPlayFailed();
                }
            }
        }
    }

    /**
     * Clearing the flags stops the progress ticks and makes the next notification update show the
     * play icon.
     */
    private void notifyPlayFailed() {
        is_play = false;
        startFlag = false;
        is_start = false;
        MusicPlayListener onMusicPlayListener = null;
        Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
        while (iterator.hasNext()) {
            onMusicPlayListener = iterator.next();
        }
        if (onMusicPlayListener != null) {
            onMusicPlayListener.onError("播放器出现错误");
        }
    }

    /**
     * 获取音频播放的进度和总时间，int[length=2],0为当前播放时间，1为总时间
     *
     * @return
     */
    public int[] getMusicProcess() {
        // Returns null rather than an array whenever the player is missing or not playing, which
        // includes the paused state, so callers must check for null. Index 0 holds the position
        // and index 1 the duration, both in milliseconds.
        int[] retProcess = new int[2];
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            retProcess[0] = mediaPlayer.getCurrentPosition();
            retProcess[1] = mediaPlayer.getDuration();
        } else {
            retProcess = null;
        }
        return retProcess;
    }

    /**
     * 播放音频请求接口 步骤：根据音频id通过getAudioDetailInfo获取音频的详细信息，再根据返回的url播放流
     *
     * @param musicId 音频id
     */
    public void playMusicId(final long musicId, final int index) {
        // play_index is updated at once, and the listener is captured now, so the result goes to
        // whichever listener was last at call time. The lookup runs through ThreadUtils, and its
        // result is posted back to mHandler.
        play_index = index;
        MusicPlayListener onMusicPlayListener = null;
        Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
        while (iterator.hasNext()) {
            onMusicPlayListener = iterator.next();
        }
        final MusicPlayListener finalOnMusicPlayListener = onMusicPlayListener;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Audio detailInfo = mKarAudioManager.getAudioDetailInfo(musicId);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The service may be destroyed before the lookup returns. A null
                            // listener set is the sign of that.
                            if (onMusicPlayListenerList == null) {
                                return;
                            }
                            if (detailInfo != null) {
                                // 播放地址
                                String playUrl = detailInfo.getUrl();
                                // The notification is refreshed here as in playMusicUrl.
                                playMusic(playUrl);
                                // Runs after playMusic has set is_start to true, so the
                                // notification shows the pause icon.
                                setUpNotification(detailInfo.getAudioId(), detailInfo.getTitle(), detailInfo.getArtist());
                                mNotificationManager.notify(notifiId, mNotification);
                            } else if (finalOnMusicPlayListener != null) {
                                finalOnMusicPlayListener.onError("播放地址解析错误");
                            }
                        }
                    });
                }catch (Exception e) {
                    Log.e(TAG, "getAudioDetailInfo error, ", e);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalOnMusicPlayListener != null) {
                                finalOnMusicPlayListener.onError("播放地址解析错误");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据url播放音频流
     *
     * @param musicUrl 音频地址
     */
    public void playMusic(String musicUrl) {
        // Follows the same stop, reset, setDataSource and prepareAsync sequence as playMusicUrl.
        // It does not change play_index or the notification.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        if (mediaPlayer != null) {
            try {
                is_play = true;
                previousTime = new Date().getTime();
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException ignored) {
                }
                mediaPlayer.reset();
                mediaPlayer.setDataSource(musicUrl);
                mediaPlayer.prepareAsync();
                startFlag = true;
                is_start = true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                notifyPlayFailed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                notifyPlayFailed();
            } catch (IOException e) {
                e.printStackTrace();
                notifyPlayFailed();
            }
        }
    }

    /**
     * Resumes the current player and expects play_index to be inside the list, because the
     * notification update reads that entry.
     */
    public void play() {
        if (musicPlayDatas != null) {
            startFlag = true;
            if (mediaPlayer != null) {
                is_play = true;
                // Calling start after pause continues from the paused position.
                mediaPlayer.start();
            }
            is_start = true;
            setUpNotification(musicPlayDatas.get(play_index).getAudioId(), musicPlayDatas.get(play_index).getTitle(), musicPlayDatas.get(play_index).getArtist());
        }
    }

    /**
     * The reverse of play. It clears the flags, pauses the player and refreshes the notification
     * to the play icon.
     */
    public void pause() {
        if (musicPlayDatas != null) {
            startFlag = false;
            if (mediaPlayer != null) {
                is_play = false;
                mediaPlayer.pause();
            }
            is_start = false;
            setUpNotification(musicPlayDatas.get(play_index).getAudioId(), musicPlayDatas.get(play_index).getTitle(), musicPlayDatas.get(play_index).getArtist());
        }
    }

    /**
     * Pauses only when is_play is true. It leaves is_start and the notification unchanged.
     */
    public void stop(int index) {
        startFlag = false;
        if (mediaPlayer != null && is_play) {
            is_play = false;
            mediaPlayer.pause();
        }
    }

    /**
     * Decides from the player's own isPlaying rather than is_play, and treats an exception from
     * isPlaying as not playing.
     */
    public void stop() {
        if (mediaPlayer != null) {
            startFlag = false;
            boolean isPlay = false;
            try {
                isPlay = mediaPlayer.isPlaying();
            } catch (Exception e) {
            }
            if (mediaPlayer != null && isPlay) {
                is_play = false;
                mediaPlayer.pause();
            }
        }
    }

    /**
     * 初始化通知栏
     *
     * @param musicId
     */
    private void setUpNotification(long musicId, String songTitle, String songAuthor) {
        // The notification and its RemoteViews are built only once. Later calls only change the
        // pause icon and the texts on the same object. Nothing is shown until notify is called
        // with notifiId, which the click receiver and the play paths do.
        if (mNotification == null) {
            // 设置small icon
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(this.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true);
            // An explicit component is built from this app's package name and a fixed activity
            // class name. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
            // context.
            Intent launchIntent = new Intent();
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 当点击消息时就会向系统发送openintent意图
            launchIntent.setComponent(new ComponentName(this.getPackageName(), "com.altemex.karrobot.ui.MusicActivity"));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            // 创建一个启动其他程序的intent
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notifiId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // PendingIntent.FLAG_UPDATE_CURRENT with request code notifiId means a rebuilt intent
            // replaces the extras of an existing matching PendingIntent.
            mBuilder.setContentIntent(pendingIntent);
            // The built notification's contentView is then replaced by the custom layout below,
            // and contentIntent is set again on the object.
            mNotification = mBuilder.build();
            // 给此Notification设置contentview
            RemoteViews remoteView = new RemoteViews(this.getPackageName(), R.layout.notification_layout);
            // 根据播放状态选择图片
            if (is_start) {
                // The first build picks the icon from is_start, the same as the update branch.
                remoteView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
            } else {
                remoteView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
            }
            remoteView.setImageViewResource(R.id.iv_music_image, R.drawable.ic_launcher);
            remoteView.setTextViewText(R.id.tv_songName, songTitle);
            remoteView.setTextViewText(R.id.tv_author, songAuthor);
            // Each button sends a broadcast that onClickReceiver picks up.
            addPauseListener(remoteView);
            addNextListener(remoteView);
            addCancleListener(remoteView);
            mNotification.contentView = remoteView;
            mNotification.contentIntent = pendingIntent;
            // FLAG_NO_CLEAR, together with setOngoing(true), keeps a clear-all action from
            // removing the notification.
            mNotification.flags |= Notification.FLAG_NO_CLEAR;
            // Building the notification clears the cancel state.
            setIs_cancle(false);
        } else {
            // 根据播放状态选择图片
            if (is_start) {
                // Changes go onto the existing RemoteViews, so the notification keeps its button
                // intents from the first build.
                mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
            } else {
                mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
            }
            mNotification.contentView.setTextViewText(R.id.tv_songName, songTitle);
            mNotification.contentView.setTextViewText(R.id.tv_author, songAuthor);
            mNotification.flags |= Notification.FLAG_NO_CLEAR;
        }

    }

    /**
     * 设置暂停的监听事件
     *
     * @param remoteView
     */
    private void addPauseListener(RemoteViews remoteView) {
        // All three button PendingIntents use request code 0 and flags 0. They stay distinct
        // because their Intent actions differ.
        Intent pauseIntent = new Intent(PAUSE_CLICK_ACTION);
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.iv_muisc_pause, pausePendingIntent);
    }

    /**
     * 设置下一首的监听事件
     *
     * @param remoteView
     */
    private void addNextListener(RemoteViews remoteView) {
        Intent nextIntent = new Intent(NEXT_CLICK_ACTION);
        // Bound to the next button view in the same layout.
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.id_muisc_next, nextPendingIntent);
    }

    /**
     * 设置取消播放的监听事件
     *
     * @param remoteView
     */
    private void addCancleListener(RemoteViews remoteView) {
        Intent cancelIntent = new Intent(CANCLE_CLICK_ACTION);
        // Bound to the cancel button view.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 0, cancelIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.id_muisc_cancle, cancelPendingIntent);
    }

    /**
     * Moves forward with wrap-around. With 3 entries, index 2 or higher becomes 0, index -1
     * becomes 0, and index 1 becomes 2. The URL is fetched again through playMusicId, and the new
     * position is reported at once, before that lookup finishes.
     */
    public void playNext() {
        if (musicPlayDatas != null) {
            if (play_index >= musicPlayDatas.size() - 1) {
                play_index = 0;
            } else {
                play_index++;
            }
            playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);
            MusicPlayListener onMusicPlayListener = null;
            Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
            while (iterator.hasNext()) {
                onMusicPlayListener = iterator.next();
            }
            if (onMusicPlayListener != null) {
                onMusicPlayListener.onMusicPlayPosition(play_index);
            }
        }
    }

    /**
     * Moves backward with wrap-around. With 3 entries, index 0 becomes 2, and with an empty list
     * it stays at 0.
     */
    public void playPrevious() {
        if (musicPlayDatas != null) {
            if (play_index == 0) {
                play_index = musicPlayDatas.size() > 0 ? musicPlayDatas.size() - 1 : 0;
            } else {
                play_index--;
            }
            playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);
            MusicPlayListener onMusicPlayListener = null;
            Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
            while (iterator.hasNext()) {
                onMusicPlayListener = iterator.next();
            }
            if (onMusicPlayListener != null) {
                onMusicPlayListener.onMusicPlayPosition(play_index);
            }
        }
    }

    /**
     * 控制音频播放的进度
     */
    public int seekToProcess(int process) {
        // Seeks only while the player is actively playing. It returns the position read right
        // after seekTo, or 0 when no seek happened.
        int position = 0;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(process);
            is_play = true;
            position = mediaPlayer.getCurrentPosition();
        }
        return position;
    }

    /**
     * 取消播放
     */
    private void cancelManager() {
        // Does nothing when the player is already null. mNotification is kept, so the next
        // setUpNotification updates the same object and a later notify shows it again.
        if (mediaPlayer != null) {
            is_play = false;
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
            setIs_cancle(true);
            mNotificationManager.cancel(notifiId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder every time, and getService on it gives the caller this service
        // instance.
        return musicBinder;
    }

    /**
     * 设置回调接口
     *
     * @param onMusicPlayListener
     */
    public void addMusicPlayListener(MusicPlayListener onMusicPlayListener) {
        // Null is ignored, and the set drops a listener that is already present.
        if (onMusicPlayListener != null) {
            onMusicPlayListenerList.add(onMusicPlayListener);
        }
    }

    /**
     * 移除回调接口
     *
     * @param onMusicPlayListener
     */
    public void removeMusicPlayListener(MusicPlayListener onMusicPlayListener) {
        if (onMusicPlayListener != null) {
            // Null is ignored, and a listener that is not present is left alone.
            if (onMusicPlayListenerList.contains(onMusicPlayListener)) {
                onMusicPlayListenerList.remove(onMusicPlayListener);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback as soon as the asynchronous prepare finishes. The listener then gets the
        // starting position and duration plus a playing=true action.
        mp.start();
        MusicPlayListener onMusicPlayListener = null;
        Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
        while (iterator.hasNext()) {
            onMusicPlayListener = iterator.next();
        }
        Log.v("onprepared", "onPrepared");
        if (onMusicPlayListener != null) {
            onMusicPlayListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            onMusicPlayListener.onMusicAction(true);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Advances only when more than 1000 ms have passed since the last play started and
        // play_one_flag is false. For example, with previousTime at 10000, a completion at 10600
        // is ignored, while one at 185000 plays the next entry, wrapping to 0 after the last.
        if (musicPlayDatas != null) {
            Log.v("oncompletion", "onCompletion");
            int currentPosition = player.getCurrentPosition();
            Log.v("oncompletionSize", String.valueOf(currentPosition));
            Date newDate = new Date();
            if (newDate.getTime() - previousTime > 1000 && !play_one_flag) {
                if (musicPlayDatas != null && musicPlayDatas.size() > 0) {
                    if (play_index >= musicPlayDatas.size() - 1) {
                        play_index = 0;
                    } else {
                        play_index++;
                    }
                    playMusicId(musicPlayDatas.get(play_index).getAudioId(), play_index);
                    MusicPlayListener onMusicPlayListener = null;
                    Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
                    while (iterator.hasNext()) {
                        onMusicPlayListener = iterator.next();
                    }
                    if (onMusicPlayListener != null) {
                        onMusicPlayListener.onMusicPlayPosition(play_index);
                    }
                }
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MusicPlayListener onMusicPlayListener = null;
        Iterator<MusicPlayListener> iterator = onMusicPlayListenerList.iterator();
        while (iterator.hasNext()) {
            onMusicPlayListener = iterator.next();
        }
        if (onMusicPlayListener != null) {
            onMusicPlayListener.onError("播放器出现错误");
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onDestroy() {
        // The receivers are unregistered and the call-state listener detached before the player is
        // released. Nulling the listener set makes any runnable still queued on mHandler return
        // early.
        unregisterReceiver(onClickReceiver);
        unregisterReceiver(receiveBroadCast);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        onMusicPlayListenerList = null;
        musicPlayDatas = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mNotificationManager.cancel(notifiId);
        mNotification = null;
        mNotificationManager = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * True after cancelManager until the notification is rebuilt or the pause button is clicked.
     */
    public boolean isIs_cancle() {
        return is_cancle;
    }

    public void setIs_cancle(boolean is_cancle) {
        this.is_cancle = is_cancle;
    }

    /**
     * Bound clients call getService on this binder to get the service object and call its public
     * methods directly.
     */
    public class MusicBinder extends Binder {
        public MusicPlayService getService() {
            return MusicPlayService.this;
        }
    }

    /**
     * Each phone state broadcast attaches the shared listener with LISTEN_CALL_STATE. onDestroy
     * detaches it with LISTEN_NONE.
     */
    public class PhoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            // 注册一个监听电话状体的监听器
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        }

    }

    /**
     * This records whether a ringing or answered call paused the music. On CALL_STATE_IDLE,
     * playback resumes only when it is true.
     */
    boolean pausedByCall = false;

    /**
     * Works on mediaPlayer directly. It never changes is_play, is_start, startFlag or the
     * notification.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: // 挂断
                    System.out.println("挂断");
                    // Resumes only a track that a ringing or answered call paused, so music the
                    // user paused stays paused after the call.
                    if (mediaPlayer != null && pausedByCall) {
                        mediaPlayer.start();
                    }
                    pausedByCall = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 接听
                    System.out.println("接听");
                    // When ringing already paused the track, answering keeps pausedByCall true, so
                    // hanging up resumes it. An outgoing call arrives here without ringing and
                    // pauses here.
                    if (pausedByCall) {
                        break;
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        pausedByCall = true;
                    } else {
                        pausedByCall = false;
                    }
                    break;
                // An incoming call pauses a playing track and records that, so IDLE can resume it.
                case TelephonyManager.CALL_STATE_RINGING: // 响铃
                    System.out.println("响铃:来电号码" + incomingNumber);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        pausedByCall = true;
                    } else {
                        pausedByCall = false;
                    }
                    break;
            }
        }
    };

    /**
     * Reports the player's real state rather than the service flags, and returns false after
     * cancel or destroy.
     */
    public boolean isMusicPlay() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }


    public boolean isStartFlag() {
        return startFlag;
    }

    /**
     * Setting this to false stops the progress ticks without touching the player.
     */
    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    public boolean isPlay_one_flag() {
        return play_one_flag;
    }

    /**
     * Setting this to true stops onCompletion from advancing to the next entry.
     */
    public void setPlay_one_flag(boolean play_one_flag) {
        this.play_one_flag = play_one_flag;
    }

    public int getPlay_index() {
        return play_index;
    }

    public List<Audio> getMusicPlayDatas() {
        return musicPlayDatas;
    }

    /**
     * Stores the caller's list by reference and does not reset play_index, so a play call should
     * set the index afterwards.
     */
    public void setMusicPlayDatas(List<Audio> musicPlayDatas) {
        this.musicPlayDatas = musicPlayDatas;
    }

    /**
     * Starts as ALBUMCLASSFLAG and is public so that callers can set it.
     */
    public int class_flag = ALBUMCLASSFLAG;
}
