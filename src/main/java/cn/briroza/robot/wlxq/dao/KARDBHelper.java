/*
 * Gives the rest of the app one shared access point to the KAR_DB database. The first call to
 * newInstance opens the database through the generated helper, creates a session and keeps both
 * DAOs in static fields, which every later call reuses. The query and write methods catch every
 * exception. A failed query returns null, and a failed write has no visible effect on the caller.
 */
package cn.briroza.robot.wlxq.dao;

import android.content.Context;

import java.util.List;

public class KARDBHelper {

    private static final String DB_NAME = "KAR_DB";

    private static HistoryStoryDao historyStoryDao;
    private static TagContentDBDao tagContentDBDao;

    private static DaoSession daoSession;
    private static DaoMaster daoMaster;

    private static KARDBHelper instance;

    /**
     * Opening a writable database here means the first newInstance call does that work on the
     * calling thread.
     */
    private KARDBHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        historyStoryDao = daoSession.getHistoryStoryDao();
        tagContentDBDao = daoSession.getTagContentDBDao();
    }


    /**
     * Only the first Context passed in is used. Later calls return the same instance and ignore
     * their argument. The null check and assignment are not synchronized.
     */
    public static KARDBHelper newInstance(Context context) {
        if (instance == null) {
            instance = new KARDBHelper(context);
        }
        return instance;
    }



    /**
     * Returns null, not an empty list, when uuid_id is null or empty or when the query throws.
     * Callers must check for null before iterating.
     */
    public List<HistoryStory> queryAllHistoryStory(String uuid_id) {
        List<HistoryStory> list = null;
        try {
            if (uuid_id != null && !uuid_id.equals("")) {
                // Matches rows whose N is not the empty string and whose USER equals uuid_id. In
                // SQL, a NULL N also fails the not-equal test. Results are sorted newest
                // modifyTime first and capped at 20. For example, with 25 matching rows the 20
                // most recent are returned.
                list = historyStoryDao.queryBuilder()
                        .where(HistoryStoryDao.Properties.N.notEq(""), HistoryStoryDao.Properties.User.eq(uuid_id))
                        .orderDesc(HistoryStoryDao.Properties.ModifyTime)
                        .limit(20)
                        .list();
            }
        } catch (Exception ignored) {
        }
        return list;

    }

    /**
     * 单条插入
     *
     * @param story
     */
    public void insertHistoryStory(HistoryStory story) {
        try {
            // insertOrReplace overwrites any row with the same fid, so writing a story again
            // refreshes it instead of adding a duplicate.
            historyStoryDao.insertOrReplace(story);
        } catch (Exception e) {
        }
    }

    /**
     * 单条插入
     *
     * @param tagContentDB
     */
    public void insertTagContent(TagContentDB tagContentDB) {
        try {
            tagContentDBDao.insertOrReplace(tagContentDB);
        } catch (Exception e) {
        }
    }

    public void deleteTagContentByType(String type){
        try{
            // Loads the matching rows first, then deletes them in a single transaction. If the
            // query yields no rows, nothing is deleted.
            List<TagContentDB> list = tagContentDBDao.queryBuilder().where(TagContentDBDao.Properties.Type.eq(type)).list();
            if(list != null){
                tagContentDBDao.deleteInTx(list);
            }
        }catch (Exception e){

        }

    }

    public void insertTagContentList(List<TagContentDB> tagContentList) {
        try {
            // The whole list is written in one transaction, and entries with an existing name
            // replace that row.
            tagContentDBDao.insertOrReplaceInTx(tagContentList);
        } catch (Exception e) {
        }
    }



    public List<TagContentDB> queryTagContentByType(String type) {
        List<TagContentDB> list = null;
        try {
            // An empty list means no row has this type. Null means the query threw.
            list = tagContentDBDao.queryBuilder().where(TagContentDBDao.Properties.Type.eq(type)).list();
        } catch (Exception e) {
        }
        return list;
    }

    public List<TagContentDB> queryTagContentByCondition(String type, String parentName) {
        List<TagContentDB> list = null;
        try {
            list = tagContentDBDao.queryBuilder()
                    .where(TagContentDBDao.Properties.Type.eq(type), TagContentDBDao.Properties.ParentName.eq(parentName))
                    .list();
        } catch (Exception e) {
        }
        return list;
    }

}
