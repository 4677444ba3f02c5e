/*
 * Holds one DAO for each of the two entity tables, all working on the database passed in. The
 * constructor takes each DAO's shared config from the map, copies it and gives the copy an
 * identity scope of the requested type, so entities cached by this session stay separate from
 * other sessions. The session then builds the DAOs on those copies and registers them by entity
 * class. clear empties both identity scopes, so later loads read fresh rows from the database.
 */
package cn.briroza.robot.wlxq.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyStoryDaoConfig;
    private final DaoConfig tagContentDBDaoConfig;

    private final HistoryStoryDao historyStoryDao;
    private final TagContentDBDao tagContentDBDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold entries for both HistoryStoryDao and TagContentDBDao, or get returns
        // null and the constructor fails. Copying the config keeps the shared map entry unchanged.
        historyStoryDaoConfig = daoConfigMap.get(HistoryStoryDao.class).clone();
        historyStoryDaoConfig.initIdentityScope(type);

        tagContentDBDaoConfig = daoConfigMap.get(TagContentDBDao.class).clone();
        tagContentDBDaoConfig.initIdentityScope(type);

        historyStoryDao = new HistoryStoryDao(historyStoryDaoConfig, this);
        tagContentDBDao = new TagContentDBDao(tagContentDBDaoConfig, this);

        // Registration links each entity class to its DAO, so the session's generic entity methods
        // can find the right one.
        registerDao(HistoryStory.class, historyStoryDao);
        registerDao(TagContentDB.class, tagContentDBDao);
    }

    /**
     * Only cached entity objects are dropped here; no rows are deleted.
     */
    public void clear() {
        historyStoryDaoConfig.getIdentityScope().clear();
        tagContentDBDaoConfig.getIdentityScope().clear();
    }

    public HistoryStoryDao getHistoryStoryDao() {
        return historyStoryDao;
    }

    public TagContentDBDao getTagContentDBDao() {
        return tagContentDBDao;
    }

}
