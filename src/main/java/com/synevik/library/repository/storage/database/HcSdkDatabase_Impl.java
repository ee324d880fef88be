/*
 * Opens the SDK's SQLite database at schema version 8 through a RoomOpenHelper whose delegate
 * creates the five tables for a new database, drops them on a destructive migration and, after
 * creating or migrating, checks that the stored tables have the expected columns. Opening hands
 * the connection to the invalidation tracker, which watches the same five tables so DAO queries
 * learn of writes. clearAllTables empties every table in one transaction and then compacts the
 * file. The DAO getters share one instance of each DAO across threads.
 */
package com.synevik.library.repository.storage.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.synevik.library.repository.storage.database.dao.AgentsDao;
import com.synevik.library.repository.storage.database.dao.AgentsDao_Impl;
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao;
import com.synevik.library.repository.storage.database.dao.DraftMessagesDao_Impl;
import com.synevik.library.repository.storage.database.dao.FilesDao;
import com.synevik.library.repository.storage.database.dao.FilesDao_Impl;
import com.synevik.library.repository.storage.database.dao.KbDao;
import com.synevik.library.repository.storage.database.dao.KbDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the SDK: agents, draft messages, files of outgoing messages and knowledge base
 * rating and viewing history. Each DAO is created once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HcSdkDatabase_Impl extends HcSdkDatabase {
    // volatile so a DAO built under the lock is seen complete by threads reading without it; the
    // same holds for the three fields below.
    private volatile AgentsDao _agentsDao;

    private volatile KbDao _kbDao;

    private volatile DraftMessagesDao _draftMessagesDao;

    private volatile FilesDao _filesDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // 8 is the schema version; databaseMigration1 and databaseMigration2 carry versions 6 and
        // 7 up to it.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs for a new database and after dropAllTables; upgrades instead go through the
                // migrations.
                db.execSQL("CREATE TABLE IF NOT EXISTS `agents` (`id` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `DRatingHistory` (`id` INTEGER NOT NULL, `article` INTEGER NOT NULL, `type` INTEGER NOT NULL, `customer` INTEGER NOT NULL, `locale` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `DViewingHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `article` INTEGER NOT NULL, `customer` INTEGER NOT NULL, `locale` TEXT NOT NULL)");
                // These two statements match the migrations' SQL exactly, so new and upgraded
                // databases end with the same tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `draft_messages` (`conversationId` INTEGER NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`conversationId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `DFile` (`uri` TEXT NOT NULL, `name` TEXT NOT NULL, `cdnName` TEXT NOT NULL, `size` INTEGER NOT NULL, `url` TEXT NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`uri`))");
                // Room keeps its identity hash in room_master_table; the value written here is the
                // one passed to RoomOpenHelper below, which compares them on each open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d1f5c0e2a9b4f3c8e7d1a2b3c4d5e6f')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Followed by createAllTables; the tables' data is lost, and registered callbacks
                // are told after the drops.
                db.execSQL("DROP TABLE IF EXISTS `agents`");
                db.execSQL("DROP TABLE IF EXISTS `DRatingHistory`");
                db.execSQL("DROP TABLE IF EXISTS `DViewingHistory`");
                db.execSQL("DROP TABLE IF EXISTS `draft_messages`");
                db.execSQL("DROP TABLE IF EXISTS `DFile`");
                // The list is read into a local once, so the null check and the loop see the same
                // list.
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The connection is stored and the tracker set up before callbacks run, so a
                // callback may already query and observe.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Runs before Room applies migrations.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Each row is a table name followed by triples of column name, type affinity and
                // not-null flag ("1" or "0"); agents' row has 10 entries, so its columns start at
                // 1, 4 and 7.
                final String[][] tables = {
                        {"agents", "id", "INTEGER", "1", "name", "TEXT", "0", "avatar", "TEXT", "0"},
                        {"DRatingHistory", "id", "INTEGER", "1", "article", "INTEGER", "1", "type", "INTEGER", "1", "customer", "INTEGER", "1", "locale", "TEXT", "1"},
                        {"DViewingHistory", "id", "INTEGER", "1", "article", "INTEGER", "1", "customer", "INTEGER", "1", "locale", "TEXT", "1"},
                        {"draft_messages", "conversationId", "INTEGER", "1", "message", "TEXT", "1"},
                        {"DFile", "uri", "TEXT", "1", "name", "TEXT", "1", "cdnName", "TEXT", "1", "size", "INTEGER", "1", "url", "TEXT", "1", "type", "TEXT", "1", "status", "TEXT", "1"},
                };
                for (String[] table : tables) {
                    final HashMap<String, TableInfo.Column> _columns = new HashMap<>();
                    // For DFile's 22 entries i runs 1, 4, ..., 19, giving seven columns.
                    for (int i = 1; i < table.length; i += 3) {
                        // The first column of every table is its primary key.
                        _columns.put(table[i], new TableInfo.Column(table[i], table[i + 1], "1".equals(table[i + 2]),
                                i == 1 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
                    }
                    // The expected table has no foreign keys and no indices.
                    final TableInfo _info = new TableInfo(table[0], _columns, new HashSet<TableInfo.ForeignKey>(0),
                            new HashSet<TableInfo.Index>(0));
                    // Reads the columns, keys and indices the table actually has in the database.
                    final TableInfo _existing = TableInfo.read(db, table[0]);
                    if (!_info.equals(_existing)) {
                        // The first mismatching table fails validation, and the message shows
                        // expected and found schemas; later tables are not checked.
                        return new RoomOpenHelper.ValidationResult(false, table[0]
                                + "(" + table[0] + ").\n Expected:\n" + _info + "\n Found:\n" + _existing);
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6d1f5c0e2a9b4f3c8e7d1a2b3c4d5e6f", "0f9e8d7c6b5a4f3e2d1c0b9a8f7e6d5c");
        // The helper opens the file named in config and runs the callback above on create, upgrade
        // and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so the tracker watches only the five listed tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "agents", "DRatingHistory",
                "DViewingHistory", "draft_messages", "DFile");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database allows main thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes commit together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `agents`");
            _db.execSQL("DELETE FROM `DRatingHistory`");
            _db.execSQL("DELETE FROM `DViewingHistory`");
            _db.execSQL("DELETE FROM `draft_messages`");
            _db.execSQL("DELETE FROM `DFile`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction even when a delete throws; without setTransactionSuccessful the
            // deletes are rolled back.
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the type converters it needs so Room can check they were supplied when
        // the database was built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AgentsDao.class, AgentsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(KbDao.class, KbDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DraftMessagesDao.class, DraftMessagesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FilesDao.class, FilesDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The database declares no auto-migrations, so these return empty collections.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public AgentsDao agentsDao() {
        // Fast path without the lock once the DAO exists.
        if (_agentsDao != null) {
            return _agentsDao;
        } else {
            synchronized (this) {
                // Checked again under the lock so two threads racing past the first check still
                // create only one instance.
                if (_agentsDao == null) {
                    _agentsDao = new AgentsDao_Impl(this);
                }
                return _agentsDao;
            }
        }
    }

    @Override
    public KbDao kbDao() {
        // Same double-checked creation as agentsDao, here and in the two getters below.
        if (_kbDao != null) {
            return _kbDao;
        } else {
            synchronized (this) {
                if (_kbDao == null) {
                    _kbDao = new KbDao_Impl(this);
                }
                return _kbDao;
            }
        }
    }

    @Override
    public DraftMessagesDao draftMessagesDao() {
        if (_draftMessagesDao != null) {
            return _draftMessagesDao;
        } else {
            synchronized (this) {
                if (_draftMessagesDao == null) {
                    _draftMessagesDao = new DraftMessagesDao_Impl(this);
                }
                return _draftMessagesDao;
            }
        }
    }

    @Override
    public FilesDao filesDao() {
        if (_filesDao != null) {
            return _filesDao;
        } else {
            synchronized (this) {
                if (_filesDao == null) {
                    _filesDao = new FilesDao_Impl(this);
                }
                return _filesDao;
            }
        }
    }
}
