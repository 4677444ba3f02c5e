/*
 * Runs a floating playback bar as an overlay window above other apps while this app stays in the
 * foreground. A start command builds and adds the overlay only when none is showing. It then
 * starts a watcher thread that polls once a second and, once the app has left the foreground,
 * posts the window's removal to the main thread. The play and next buttons send numeric commands
 * through NettyManager and update the play icon and rotating album image. EventBus events push in
 * the elapsed time, song name, play state and album image, or take the overlay down. The view
 * field is the shared sign of whether an overlay is showing, and every add, removal and isPlaying
 * change happens on the main thread.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.AlbumBgEvent;
import cn.briroza.robot.app.czbb.logic.bean.PlayStatusEvent;
import cn.briroza.robot.app.czbb.logic.bean.PlayerQuietEvent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.common.utils.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sample.demo.ProtoDemoheader;

public class FloatingService extends Service {

    TextView mcurrentTime;
    Context context;
    TextView songname;
    RelativeLayout playRl;
    ImageView playIv;
    RelativeLayout nextRl;
    ImageView nextIV;
    ImageView albumbg;
    LinearLayout playlayout;

    /**
     * Image URL from the start intent's "bgvalue" extra. It is drawn as a circle into the album
     * image when the overlay is built.
     */
    String BGvalue;

    /**
     * Spins the album image a full turn about its own centre; it is configured in onCreate.
     */
    RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    LinearInterpolator lin = new LinearInterpolator();
    /**
     * Local record of whether playback is running. Both the buttons and PlayStatusEvent update it,
     * and the event handler only redraws when the reported state differs from it.
     */
    private boolean isPlaying;
    /**
     * The inflated overlay, or null whenever no overlay is attached; onStartCommand checks this
     * before building a new one.
     */
    View view;
    /**
     * Current foreground watcher thread. Removal tasks compare against it, so a watcher that was
     * stopped or replaced cannot remove a newer overlay.
     */
    private Thread backgroundWatcher;

    /**
     * Main-thread handler. The watcher thread posts window removal through it because the overlay
     * was added on the main thread.
     */
    Handler handler=new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // Not a bound service; it is driven only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        rotate.setInterpolator(lin);
        // 15000 ms per turn with the linear interpolator gives a steady speed. A repeat count of
        // -1 repeats without end, and fill-after holds the last frame when the animation stops.
        rotate.setDuration(15000);
        rotate.setRepeatCount(-1);
        rotate.setFillAfter(true);
        rotate.setStartOffset(1);
        // Registered for the whole life of the service and unregistered in onDestroy. The three
        // onMessageEvent handlers run on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands while the overlay is shown do nothing, so no second window is
        // added.
        if (view==null) {
            // A null intent is tolerated here; it leaves BGvalue null, and then no album image is
            // loaded.
            BGvalue = intent != null ? intent.getStringExtra("bgvalue") : null;
            showFloatingWindow(FloatingService.this);
            // Interrupts any earlier watcher before the new one replaces it in the field.
            stopBackgroundWatcher();
            // Removes the floating window once the app is no longer in the foreground
            backgroundWatcher = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Thread watcher = Thread.currentThread();
                    while(!watcher.isInterrupted()){

                        // SystemClock.sleep does not throw on interrupt but restores the interrupt
                        // flag afterwards. A stopped watcher therefore leaves the loop within
                        // about a second.
                        if(!isApplicationBroughtToBackground(context)){
                            SystemClock.sleep(1000);
                        }else{
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs later on the main thread, so it checks again that an
                                    // overlay exists and that this thread is still the current
                                    // watcher. stopBackgroundWatcher nulls the field, which voids
                                    // any removal already posted.
                                    if (view!=null && watcher == backgroundWatcher) {
                                        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                                        windowManager.removeViewImmediate(view);
                                        view = null;
                                    }

                                }
                            });

                            // The watcher ends after one removal; a later start command starts a
                            // new one.
                            break;
                        }
                    }
                }
            });
            backgroundWatcher.start();

        }
        // Returns the default start mode, under which the system may restart the service with a
        // null intent, as handled above.
        return super.onStartCommand(intent, flags, startId);

    }

    private void showFloatingWindow(Context context) {
        // From API 23 the overlay is built only if overlay permission is granted. Otherwise
        // nothing is added and view stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                view = LayoutInflater.from(this).inflate(R.layout.float_item, null);
                mcurrentTime = (TextView) view.findViewById(R.id.tv_currenttime);
                songname = (TextView) view.findViewById(R.id.song_name);
                playIv = (ImageView) view.findViewById(R.id.iv_play);
                nextIV = (ImageView) view.findViewById(R.id.iv_next);
                albumbg = (ImageView) view.findViewById(R.id.album_bg);
                // The image loads only when a URL came with the start command; AlbumBgEvent can
                // supply one later.
                if (BGvalue != null) {
                    LogUtil.debug("1BGvalue" + BGvalue);
                    GlideUtills.displayCircleImageView(albumbg, BGvalue, getResources().getDrawable(R.drawable.recommend_icon_songbg));
                }
                playRl = (RelativeLayout) view.findViewById(R.id.rl_play);
                playRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends command 130002 when playing and 130001 otherwise. It flips the
                        // icon and rotation at once instead of waiting for a status event.
                        if (isPlaying) {

                            NettyManager.getmInstance().demandCMD(130002);
                            playIv.setImageResource(R.drawable.recent_icon_play);
                            albumbg.clearAnimation();
                            isPlaying = false;

                        } else {
                            NettyManager.getmInstance().demandCMD(130001);
                            playIv.setImageResource(R.drawable.recent_icon_pause);
                            albumbg.startAnimation(rotate);

                            isPlaying = true;

                        }
                    }
                });
                nextRl = (RelativeLayout) view.findViewById(R.id.rl_next);
                nextRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends 130003 and marks playback as running without changing the icon or
                        // animation.
                        NettyManager.getmInstance().demandCMD(130003);


                        isPlaying = true;
                    }
                });
                playlayout = (LinearLayout) view.findViewById(R.id.toPlay);
                playlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting an activity from a service context needs the new-task flag;
                        // isfloat is passed as true.
                        Intent intent = new Intent(context, PlaypushActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isfloat", true);
                        context.startActivity(intent);
                    }
                });
                final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.long_ly);
                final LinearLayout bg = (LinearLayout) view.findViewById(R.id.float_bg);
                final ImageView floatswitch = (ImageView) view.findViewById(R.id.float_switch);
                RelativeLayout switch_layout = (RelativeLayout) view.findViewById(R.id.float_switch_ly);
                switch_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapses or expands the long_ly section and swaps the switch icon to
                        // match.
                        if (linearLayout.getVisibility() == View.VISIBLE) {
                            linearLayout.setVisibility(View.GONE);
                            floatswitch.setImageResource(R.drawable.recent_icon_hidden);
                            bg.setBackgroundResource(R.drawable.banyuan);
                        } else {
                            linearLayout.setVisibility(View.VISIBLE);
                            floatswitch.setImageResource(R.drawable.recent_icon_display);
                            bg.setBackgroundResource(R.drawable.banyuan);
                        }
                    }
                });
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // From API 26 apps must use the application overlay type for windows above other
                // apps; earlier versions use the phone type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                layoutParams.format = PixelFormat.RGBA_8888;
                // Not focusable, so key input stays with the window underneath.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // With top-start gravity, x and y are offsets from the screen's top-left corner.
                layoutParams.gravity = Gravity.START | Gravity.TOP;

                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                LogUtil.debug("screenHeight " + screenHeight);
                layoutParams.x = 0;
                // Puts the window's top edge 270 px above the bottom of the screen; on a 1920 px
                // high display, y is 1650.
                layoutParams.y = screenHeight - 270;

                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                windowManager.addView(view, layoutParams);
            }
        } else {
            // Below API 23 no runtime overlay check is made, and the same window is built as in
            // the branch above.
            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            view = LayoutInflater.from(this).inflate(R.layout.float_item, null);
            mcurrentTime = (TextView) view.findViewById(R.id.tv_currenttime);
            songname = (TextView) view.findViewById(R.id.song_name);
            playIv = (ImageView) view.findViewById(R.id.iv_play);
            nextIV = (ImageView) view.findViewById(R.id.iv_next);
            playRl = (RelativeLayout) view.findViewById(R.id.rl_play);
            playRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying) {

                        NettyManager.getmInstance().demandCMD(130002);
                        playIv.setImageResource(R.drawable.recent_icon_play);
                        albumbg.clearAnimation();
                        isPlaying = false;

                    } else {
                        NettyManager.getmInstance().demandCMD(130001);
                        playIv.setImageResource(R.drawable.recent_icon_pause);
                        albumbg.startAnimation(rotate);

                        isPlaying = true;

                    }
                }
            });
            // albumbg is assigned here, after the play listener that uses it; that listener only
            // reads it when clicked.
            albumbg = (ImageView) view.findViewById(R.id.album_bg);
            if (BGvalue != null) {
                GlideUtills.displayCircleImageView(albumbg, BGvalue, getResources().getDrawable(R.drawable.recommend_icon_songbg));
            }
            nextRl = (RelativeLayout) view.findViewById(R.id.rl_next);
            nextRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NettyManager.getmInstance().demandCMD(130003);


                    isPlaying = true;
                }
            });
            playlayout = (LinearLayout) view.findViewById(R.id.toPlay);
            playlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlaypushActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isfloat", true);
                    context.startActivity(intent);
                }
            });
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.long_ly);
            final LinearLayout bg = (LinearLayout) view.findViewById(R.id.float_bg);
            final ImageView floatswitch = (ImageView) view.findViewById(R.id.float_switch);
            RelativeLayout switch_layout = (RelativeLayout) view.findViewById(R.id.float_switch_ly);
            switch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        linearLayout.setVisibility(View.GONE);
                        floatswitch.setImageResource(R.drawable.recent_icon_hidden);
                        bg.setBackgroundResource(R.drawable.banyuan);
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        floatswitch.setImageResource(R.drawable.recent_icon_display);
                        bg.setBackgroundResource(R.drawable.banyuan);
                    }
                }
            });
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.START | Gravity.TOP;

            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            LogUtil.debug("screenHeight " + screenHeight);
            layoutParams.x = 0;
            // Same placement as above: 270 px above the bottom edge.
            layoutParams.y = screenHeight - 270;

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.addView(view, layoutParams);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayStatusEvent playStatusEvent) {
        float pro = (float) playStatusEvent.getPlaypos() / playStatusEvent.getDuration();
        // The null checks cover events that arrive before any overlay has been built, for instance
        // when overlay permission was refused.
        if (mcurrentTime != null) {
            mcurrentTime.setText(DateUtil.secToMMss(playStatusEvent.getPlaypos()));
        }
        if (playIv != null) {
            // Any value other than the playing value counts as not playing.
            if (playStatusEvent.getIsPlayingValue() == ProtoDemoheader.ePlayStatus.PLAY_PLAYING_VALUE) {

                // Redraws only on a change of state, so repeated status events do not restart the
                // rotation. albumbg is set in the same pass as playIv, so it is non-null here.
                if (!isPlaying) {
                    playIv.setImageResource(R.drawable.recent_icon_pause);
                    albumbg.setAnimation(rotate);
                    albumbg.startAnimation(rotate);
                    isPlaying = true;
                }
            } else {
                if (isPlaying) {
                    playIv.setImageResource(R.drawable.recent_icon_play);
                    isPlaying = false;
                    albumbg.setAnimation(null);
                    albumbg.clearAnimation();

                }
            }
        }
        if (songname != null) {
            songname.setText(playStatusEvent.getSongname());
        }
    }

    /**
     * From API 21 checks whether this process still has foreground importance; before that it
     * compares the package of the top activity with this app's package. An empty task list counts
     * as being in the foreground, so the polling goes on.
     */
    public boolean isApplicationBroughtToBackground(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task; this path runs only below API 21.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlbumBgEvent albumBgEvent) {
        LogUtil.debug("AlbumBgEvent " + albumBgEvent.getUrl());
        // A null URL leaves the current album image as it is.
        if (albumBgEvent.getUrl() != null) {
            GlideUtills.displayCircleImageView(albumbg, albumBgEvent.getUrl(), getResources().getDrawable(R.drawable.recommend_icon_songbg));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerQuietEvent playerQuietEvent) {
        LogUtil.TEST("PlayerQuietEvents");
        // Removes the overlay and stops the watcher but keeps the service running and registered,
        // so a later start command shows a fresh overlay.
        if (view!=null) {
            final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeViewImmediate(view);
            view = null;
        }
        stopBackgroundWatcher();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first so no event handler touches the views during teardown, then stops the
        // watcher and removes any overlay still attached.
        EventBus.getDefault().unregister(this);
        stopBackgroundWatcher();
        if (view != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeViewImmediate(view);
            view = null;
        }
    }

    /**
     * Interrupts the watcher and clears the field; clearing it makes any removal the old watcher
     * already posted do nothing. Does nothing when no watcher exists.
     */
    private void stopBackgroundWatcher() {
        if (backgroundWatcher != null) {
            backgroundWatcher.interrupt();
            backgroundWatcher = null;
        }
    }
}
