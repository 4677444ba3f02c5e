/*
 * Stores group invite and application messages in one SQLite table per signed-in chat account.
 * Every public method is synchronized on the single instance and reaches the database through
 * db(), which opens a helper lazily and puts the chat client's current user in the file name.
 * closeDB drops the helper, so the next call opens the file of whichever account is current then.
 * InviteMessgeDao delegates to these methods.
 */
package cn.briroza.robot.wlxq.dao.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.chat.InviteMessage;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信群组邀请/申请消息的本地数据库. 每个环信账号一个库, 切换账号前调用 closeDB,
 * 下次使用时按当前账号重新打开.
 */
public class DemoDBManager {

    /**
     * Created eagerly, so every caller shares one helper and one lock.
     */
    private static final DemoDBManager INSTANCE = new DemoDBManager();

    private static final int DATABASE_VERSION = 1;
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_GROUP_ID = "groupid";
    static final String COLUMN_NAME_GROUP_NAME = "groupname";
    static final String COLUMN_NAME_TIME = "time";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_STATUS = "status";
    static final String COLUMN_NAME_GROUPINVITER = "groupinviter";
    static final String COLUMN_NAME_ISREAD = "isread";

    /**
     * Null until first use and again after closeDB; it is only touched in db() and in the
     * synchronized methods that call it.
     */
    private DbOpenHelper mDbHelper;

    private DemoDBManager() {
    }

    public static DemoDBManager getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase db() {
        if (mDbHelper == null) {
            String user = EMClient.getInstance().getCurrentUser();
            // For current user u1 the file is u1_demo.db; with no signed-in user it is demo.db.
            String name = (TextUtils.isEmpty(user) ? "" : user + "_") + "demo.db";
            mDbHelper = new DbOpenHelper(KarApplication.getInstance(), name);
        }
        // SQLiteOpenHelper keeps the opened database, so calling this for each operation does not
        // reopen the file; the first call on a new file runs onCreate.
        return mDbHelper.getWritableDatabase();
    }

    /**
     * 保存一条邀请/申请消息
     */
    public synchronized void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_FROM, message.getFrom());
        values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
        values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
        values.put(COLUMN_NAME_REASON, message.getReason());
        values.put(COLUMN_NAME_TIME, message.getTime());
        // The status enum is stored by ordinal, with -1 for no status, so reordering the enum
        // constants changes the meaning of rows already saved.
        values.put(COLUMN_NAME_STATUS, message.getStatus() == null ? -1 : message.getStatus().ordinal());
        values.put(COLUMN_NAME_GROUPINVITER, message.getGroupInviter());
        values.put(COLUMN_NAME_ISREAD, message.getIsRead());
        db().insert(TABLE_NAME, null, values);
    }

    /**
     * 删除同一群组、同一邀请人的旧消息
     */
    public synchronized void deleteMessage(String groupId, String groupInviter) {
        // In SQL a comparison with NULL never matches, so a null inviter needs the IS NULL form to
        // remove rows saved without an inviter.
        if (groupInviter == null) {
            db().delete(TABLE_NAME, COLUMN_NAME_GROUP_ID + " = ? AND " + COLUMN_NAME_GROUPINVITER + " IS NULL",
                    new String[]{String.valueOf(groupId)});
        } else {
            db().delete(TABLE_NAME, COLUMN_NAME_GROUP_ID + " = ? AND " + COLUMN_NAME_GROUPINVITER + " = ?",
                    new String[]{String.valueOf(groupId), groupInviter});
        }
    }

    /**
     * 全部消息, 新的在前
     */
    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> list = new ArrayList<>();
        InviteMessage.InviteMesageStatus[] statuses = InviteMessage.InviteMesageStatus.values();
        // Ordering by the autoincrement id descending puts the most recently inserted rows first.
        Cursor cursor = db().query(TABLE_NAME, null, null, null, null, null, COLUMN_NAME_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
                msg.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
                msg.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
                msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
                msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
                msg.setGroupInviter(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUPINVITER)));
                msg.setIsRead(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ISREAD)));
                int status = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS));
                // Values outside the current enum range, including the -1 written for a null
                // status, leave the message's status unset; with three statuses, for example, a
                // stored 3 is skipped.
                if (status >= 0 && status < statuses.length) {
                    msg.setStatus(statuses[status]);
                }
                list.add(msg);
            }
        } finally {
            // Closing in finally releases the cursor even if a column read throws.
            cursor.close();
        }
        return list;
    }

    /**
     * 未读消息数
     */
    public synchronized int getUnreadMessagesCount() {
        // Counts rows whose read flag is 0, the same rows that updateUnreadMessageCount sets to 1.
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + COLUMN_NAME_ISREAD + " = ?",
                new String[]{"0"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 把全部消息标为已读
     */
    public synchronized void updateUnreadMessageCount() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ISREAD, 1);
        db().update(TABLE_NAME, values, COLUMN_NAME_ISREAD + " = ?", new String[]{"0"});
    }

    /**
     * 关闭数据库, 下次使用时按当前账号重新打开
     */
    public synchronized void closeDB() {
        if (mDbHelper != null) {
            // Nulling the helper after close is what makes the next db() call pick up the account
            // that is current at that time.
            mDbHelper.close();
            mDbHelper = null;
        }
    }

    /**
     * Schema holder for version 1; the file name comes from db(), so each account gets its own
     * file.
     */
    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file is first created; status holds the enum ordinal and time
            // holds the message's long timestamp.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME_FROM + " TEXT, "
                    + COLUMN_NAME_GROUP_ID + " TEXT, "
                    + COLUMN_NAME_GROUP_NAME + " TEXT, "
                    + COLUMN_NAME_REASON + " TEXT, "
                    + COLUMN_NAME_STATUS + " INTEGER, "
                    + COLUMN_NAME_GROUPINVITER + " TEXT, "
                    + COLUMN_NAME_ISREAD + " INTEGER, "
                    + COLUMN_NAME_TIME + " INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
