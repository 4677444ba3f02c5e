/*
 * Posts one notification that carries an unread count, and mirrors that count onto the launcher
 * icon through ShortcutBadger. onHandleIntent runs on the IntentService worker thread. It reads
 * the extras, makes sure the channel exists, builds the notification, then passes it first to
 * ShortcutBadger and then to NotificationManager.
 */
package cn.briroza.robot.app.czbb.playActivity;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.ui.activity.mychatActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面角标: 发一条通知并把未读数挂在上面 (小米等只认通知上的角标).
 * 参数: "badgeCount" 未读数; "callName" 有值时是该用户的来电提醒, 否则是新消息提醒 (点开进入 mychatActivity).
 */
public class BadgeIntentService extends IntentService {

    /**
     * Channel used on Android 8.0 and later, where a notification without a registered channel is
     * not shown.
     */
    private static final String CHANNEL_ID = "czbb_badge";
    /**
     * Fixed id, so each new badge or call reminder replaces the previous notification instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 1001;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives 0, which shows as "您有0条新消息".
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        String callName = intent.getStringExtra("callName");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs for every intent; creating a channel that already exists with the same id and
            // values does nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = callName != null ? callName + " 给您打过电话" : "您有" + badgeCount + "条新消息";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        // A call reminder gets no content intent, so tapping it only dismisses it through
        // setAutoCancel.
        if (callName == null) {
            // 点开新消息提醒进入聊天页 (它打开时清掉通知和角标)
            builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, mychatActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        Notification notification = builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setNumber(badgeCount)
                .setAutoCancel(true)
                .build();
        // Called before notify, so the count is set on the same notification object that gets
        // posted.
        ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
        manager.notify(NOTIFICATION_ID, notification);
    }
}
