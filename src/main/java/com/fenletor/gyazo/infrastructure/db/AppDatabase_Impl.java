/*
 * Implements AppDatabase on Room with a single local_directories table. createOpenHelper installs
 * a RoomOpenHelper delegate that creates, drops and validates that table and forwards lifecycle
 * events to registered callbacks. The DAO is built lazily once and then shared. onOpen stores the
 * opened database and starts invalidation tracking before callbacks run. The schema version is 1
 * and no auto-migrations are declared.
 */
package com.fenletor.gyazo.infrastructure.db;

import app.directories.LocalDirectoryDao;
import app.directories.LocalDirectoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked read in localDirectoryDao sees a fully constructed DAO published by
     * another thread.
     */
    private volatile LocalDirectoryDao dao;

    @Override
    public LocalDirectoryDao localDirectoryDao() {
        // Fast path without locking once the DAO exists; the check is repeated under the lock
        // because two threads can both see null here, and only the first should construct it.
        if (dao != null) {
            return dao;
        }
        synchronized (this) {
            if (dao == null) {
                dao = new LocalDirectoryDaoImpl(this);
            }
            return dao;
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no shadow tables and no views, so only local_directories is watched
        // for changes.
        HashMap map = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, map, viewTables, "local_directories");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Version 1 goes to the delegate; the first hash after it is the same identity that
        // createAllTables writes into room_master_table, which Room compares on later opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `local_directories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bucket_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `last_updated_at` INTEGER NOT NULL, `last_updated_image_id` INTEGER NOT NULL, `sync_enabled_time` INTEGER, `is_uploading_existing_image_enabled` INTEGER NOT NULL, `last_uploaded_new_image_id` INTEGER, `last_uploaded_new_image_updated_at` INTEGER, `last_uploaded_existing_image_id` INTEGER, `last_uploaded_existing_image_updated_at` INTEGER)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_directories_last_updated_at` ON `local_directories` (`last_updated_at`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c6a1aeca70e736495694d8ceec8c0fd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Callbacks get onDestructiveMigration only after the table is gone, so they see
                // the emptied database.
                db.execSQL("DROP TABLE IF EXISTS `local_directories`");
                // This null guard, repeated in onCreate and onOpen, skips notification when there
                // is no callback list.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and invalidation tracking is initialised first, so
                // callbacks below already see a fully set-up database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {}

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops Room's FTS synchronisation triggers before any migration step runs.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives name, SQL type, whether NOT NULL, and primary-key position (1
                // for id, 0 for every other column), mirroring the CREATE TABLE statement.
                HashMap map = new HashMap<>(11);
                map.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                map.put("bucket_id", new androidx.room.util.TableInfo.Column("bucket_id", "INTEGER", true, 0, null, 1));
                map.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                map.put("last_updated_at", new androidx.room.util.TableInfo.Column("last_updated_at", "INTEGER", true, 0, null, 1));
                map.put("last_updated_image_id", new androidx.room.util.TableInfo.Column("last_updated_image_id", "INTEGER", true, 0, null, 1));
                map.put("sync_enabled_time", new androidx.room.util.TableInfo.Column("sync_enabled_time", "INTEGER", false, 0, null, 1));
                map.put("is_uploading_existing_image_enabled",
                        new androidx.room.util.TableInfo.Column("is_uploading_existing_image_enabled", "INTEGER", true, 0, null, 1));
                map.put("last_uploaded_new_image_id",
                        new androidx.room.util.TableInfo.Column("last_uploaded_new_image_id", "INTEGER", false, 0, null, 1));
                map.put("last_uploaded_new_image_updated_at",
                        new androidx.room.util.TableInfo.Column("last_uploaded_new_image_updated_at", "INTEGER", false, 0, null, 1));
                map.put("last_uploaded_existing_image_id",
                        new androidx.room.util.TableInfo.Column("last_uploaded_existing_image_id", "INTEGER", false, 0, null, 1));
                map.put("last_uploaded_existing_image_updated_at",
                        new androidx.room.util.TableInfo.Column("last_uploaded_existing_image_updated_at", "INTEGER", false, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet<>(1);
                // Non-unique index on last_updated_at ascending, matching the CREATE INDEX in
                // createAllTables.
                indices.add(new androidx.room.util.TableInfo.Index("index_local_directories_last_updated_at", false,
                        Arrays.asList(new String[]{"last_updated_at"}), Arrays.asList(new String[]{"ASC"})));
                androidx.room.util.TableInfo info = new androidx.room.util.TableInfo("local_directories", map, foreignKeys, indices);
                androidx.room.util.TableInfo existing = androidx.room.util.TableInfo.read(db, "local_directories");
                // Any difference in columns, nullability, keys or indices fails validation; the
                // message prints both descriptions so the mismatch can be spotted.
                if (!info.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "local_directories(com.fenletor.gyazo.infrastructure.db.dto.RoomLocalDirectory).\n Expected:\n"
                            + info + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8c6a1aeca70e736495694d8ceec8c0fd", "a15a8246de1d0801bbf0f75b72aee8c8");
        // The RoomOpenHelper is the SQLite callback, so create, upgrade and open events reach the
        // delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    public void clearAllTables() {
        // Deletes every row but keeps the table and its index.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `local_directories`");
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // Empty because no automatic migrations are declared; getRequiredAutoMigrationSpecs is
        // empty likewise.
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        HashMap map = new HashMap<>();
        // Maps the DAO class to the converter types its implementation reports, so Room can check
        // those converters were supplied.
        map.put(LocalDirectoryDao.class, LocalDirectoryDaoImpl.getRequiredConverters());
        return map;
    }
}
