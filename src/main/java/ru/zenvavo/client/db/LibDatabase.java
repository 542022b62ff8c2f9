/*
 * Room database definition. Room's generated subclass implements each abstract getter, and each
 * getter returns one DAO. Two named accessors simply forward to the third and ninth getters. Three
 * public DatabaseMigration constants describe the schema version steps.
 */
package ru.zenvavo.client.db;

import app.dao.ComponentContainer;

import migration.DatabaseMigration;

import app.bookmarks.model.ChannelRepository;

import app.cache.dao.SyncDao;
import app.cache.dao.FilterDao;

import app.db.Dao;
import app.db.ChapterDownloadDao;
import app.db.Dao2;

import app.dao.MangaHistoryDao;

import androidx.room.RoomDatabase;
public abstract class LibDatabase extends RoomDatabase {

    /**
     * The first two arguments give the start and end schema versions, so the three constants cover
     * 5 to 6, 6 to 7 and 7 to 8 with no gap.
     */
    public static final DatabaseMigration MIGRATION_6_7 = new DatabaseMigration(6, 7, 1);

    public static final DatabaseMigration MIGRATION_5_6 = new DatabaseMigration(5, 6, 0);

    public static final DatabaseMigration MIGRATION_7_8 = new DatabaseMigration(7, 8, 2);

    public abstract Dao getFirstDao();
    public abstract ComponentContainer getSecondDao();
    public abstract SyncDao getThirdDao();
    public abstract ChapterDownloadDao getFourthDao();
    public abstract app.cache.dao.Dao getFifthDao();
    public abstract ChannelRepository getSixthDao();
    public abstract Dao2 getSeventhDao();
    public abstract MangaHistoryDao getEighthDao();
    public abstract FilterDao getNinthDao();

    /** The user-content DAO (sync tables: filters, image servers, report types, user state). */
    public SyncDao userContentDao() {
        // Only forwards to getThirdDao and adds no logic of its own.
        return getThirdDao();
    }

    /** The user-state DAO (filter groups and their filters). */
    public FilterDao userStateDao() {
        // Only forwards to getNinthDao.
        return getNinthDao();
    }

}
