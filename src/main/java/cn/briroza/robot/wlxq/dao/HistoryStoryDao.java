/*
 * Maps HistoryStory objects to and from rows of the HistoryStory table for the greenDAO base
 * class. Properties gives each field a 0-based index that serves as the cursor column offset.
 * bindValues writes the same fields to statement parameters numbered from 1, so field k goes to
 * parameter k+1. createTable and dropTable manage the table itself. The read methods turn cursor
 * columns back into objects, the key methods expose fid as the Long key, and NULL columns become
 * null fields in both directions.
 */
package cn.briroza.robot.wlxq.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class HistoryStoryDao extends AbstractDao<HistoryStory, Long> {

    public static final String TABLENAME = "HistoryStory";

    /**
     * The first Property argument is the column index, and the boolean after the field name marks
     * the primary key. Only Fid sets it.
     */
    public static class Properties {
        public final static Property Fid = new Property(0, long.class, "fid", true, "FID");
        public final static Property Artist = new Property(1, String.class, "artist", false, "ARTIST");
        public final static Property Spell = new Property(2, String.class, "spell", false, "SPELL");
        public final static Property Ds = new Property(3, Integer.class, "ds", false, "DS");
        public final static Property N = new Property(4, String.class, "n", false, "N");
        public final static Property Letter = new Property(5, String.class, "letter", false, "LETTER");
        public final static Property Album = new Property(6, String.class, "album", false, "ALBUM");
        public final static Property Subfolder = new Property(7, String.class, "subfolder", false, "SUBFOLDER");
        public final static Property IsCollection = new Property(8, Boolean.class, "isCollection", false, "IS_COLLECTION");
        public final static Property ModifyTime = new Property(9, Long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property User = new Property(10, String.class, "user", false, "USER");
    }


    public HistoryStoryDao(DaoConfig config) {
        super(config);
    }

    public HistoryStoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'HistoryStory' (" + //
                "'FID' INTEGER PRIMARY KEY NOT NULL ," + // 0: fid
                "'ARTIST' TEXT," + // 1: artist
                "'SPELL' TEXT," + // 2: spell
                "'DS' INTEGER," + // 3: ds
                "'N' TEXT," + // 4: n
                "'LETTER' TEXT," + // 5: letter
                "'ALBUM' TEXT," + // 6: album
                "'SUBFOLDER' TEXT," + // 7: subfolder
                "'IS_COLLECTION' INTEGER," + // 8: isCollection
                "'MODIFY_TIME' INTEGER," + // 9: modifyTime
                "'USER' TEXT);"); // 10: user
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HistoryStory'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryStory entity) {
        // Bindings persist on a reused statement, so they are cleared first. Otherwise a field
        // that is null now would keep the previous entity's value instead of being written as
        // NULL.
        stmt.clearBindings();
        // fid is a primitive, so it is always bound, including the default 0 when it was never
        // set.
        stmt.bindLong(1, entity.getFid());

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(2, artist);
        }

        String spell = entity.getSpell();
        if (spell != null) {
            stmt.bindString(3, spell);
        }

        Integer ds = entity.getDs();
        if (ds != null) {
            stmt.bindLong(4, ds);
        }

        String n = entity.getN();
        if (n != null) {
            stmt.bindString(5, n);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(6, letter);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(7, album);
        }

        String subfolder = entity.getSubfolder();
        if (subfolder != null) {
            stmt.bindString(8, subfolder);
        }

        Boolean isCollection = entity.getIsCollection();
        if (isCollection != null) {
            // SQLite has no boolean column, so true is stored as 1 and false as 0. Null binds
            // nothing and is stored as NULL.
            stmt.bindLong(9, isCollection ? 1L : 0L);
        }

        Long modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindLong(10, modifyTime);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(11, user);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column at the given offset. Offset lets an entity's
        // columns start partway through a wider row.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public HistoryStory readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before it is read. Without that, getInt or
        // getLong on a NULL column would give 0 rather than null. isCollection turns any nonzero
        // stored number into true, so 1 gives true and 0 gives false.
        HistoryStory entity = new HistoryStory( //
                cursor.getLong(offset + 0), // fid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // artist
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // spell
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ds
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // n
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // letter
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // album
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // subfolder
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isCollection
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // modifyTime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // user
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, HistoryStory entity, int offset) {
        entity.setFid(cursor.getLong(offset + 0));
        entity.setArtist(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpell(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDs(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setN(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLetter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlbum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubfolder(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Reads the column as a short and tests it against zero, matching the 1 or 0 written in
        // bindValues.
        entity.setIsCollection(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setModifyTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUser(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(HistoryStory entity, long rowId) {
        // FID is declared INTEGER PRIMARY KEY, which SQLite uses as the rowid. The row id returned
        // by the insert is therefore the stored key, and it is copied back into the entity.
        entity.setFid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(HistoryStory entity) {
        // Only a null entity yields a null key. Otherwise the primitive fid is boxed, giving 0 for
        // an entity whose key was never set.
        if (entity != null) {
            return entity.getFid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update calls on these entities instead of
        // refusing them.
        return true;
    }
}
