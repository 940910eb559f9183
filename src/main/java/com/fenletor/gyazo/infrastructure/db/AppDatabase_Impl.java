package com.fenletor.gyazo.infrastructure.db;

import app.directories.LocalDirectoryDao;
import directories.LocalDirectoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.transaction.q_2;
import app.transaction.w_2;
import app.transaction.z_2;

import v0.g_2;
import v0.h_2;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked read in localDirectoryDao sees a fully built instance.
     */
    private volatile LocalDirectoryDao dao;

    @Override
    public LocalDirectoryDao localDirectoryDao() {
        // Fast path with no lock once the DAO exists.
        if (dao != null) {
            return dao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads racing past the first check still create
            // only one instance.
            if (dao == null) {
                dao = new LocalDirectoryDao_Impl(this);
            }
            return dao;
        }
    }

    @Override
    protected q_2 g() {
        HashMap map = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        return new q_2(this, map, viewTables, "local_directories");
    }

    @Override
    protected h_2 h(r0.h_2 config) {
        z_2 openHelper = new z_2(config, new z_2.b_2(1) {
            @Override
            public void a(g_2 db) {
                // Any column change here must also be made in the expected-column map in g, or the
                // schema check there fails.
                db.r("CREATE TABLE IF NOT EXISTS `local_directories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bucket_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `last_updated_at` INTEGER NOT NULL, `last_updated_image_id` INTEGER NOT NULL, `sync_enabled_time` INTEGER, `is_uploading_existing_image_enabled` INTEGER NOT NULL, `last_uploaded_new_image_id` INTEGER, `last_uploaded_new_image_updated_at` INTEGER, `last_uploaded_existing_image_id` INTEGER, `last_uploaded_existing_image_updated_at` INTEGER)");
                db.r("CREATE INDEX IF NOT EXISTS `index_local_directories_last_updated_at` ON `local_directories` (`last_updated_at`)");
                db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must stay identical to the first hash string passed to z_2 below.
                db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c6a1aeca70e736495694d8ceec8c0fd')");
            }

            @Override
            public void b(g_2 db) {
                // The table is dropped before the registered callbacks run. The list h may be
                // null, so each loop is guarded.
                db.r("DROP TABLE IF EXISTS `local_directories`");
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((w_2.b_2) AppDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            public void c(g_2 db) {
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((w_2.b_2) AppDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(g_2 db) {
                // The handle is stored before x and the callbacks run, so they run with the field
                // already set.
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.x(db);
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((w_2.b_2) AppDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(g_2 db) {}

            @Override
            public void f(g_2 db) {
                t0.b_2.b(db);
            }

            @Override
            public z_2.c_2 g(g_2 db) {
                // Capacity 11 matches the 11 columns in the CREATE TABLE statement. Names, types,
                // nullability and primary-key position must agree with it exactly.
                HashMap map = new HashMap<>(11);
                map.put("id", new t0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                map.put("bucket_id", new t0.e_2.a_2("bucket_id", "INTEGER", true, 0, null, 1));
                map.put("name", new t0.e_2.a_2("name", "TEXT", true, 0, null, 1));
                map.put("last_updated_at", new t0.e_2.a_2("last_updated_at", "INTEGER", true, 0, null, 1));
                map.put("last_updated_image_id", new t0.e_2.a_2("last_updated_image_id", "INTEGER", true, 0, null, 1));
                map.put("sync_enabled_time", new t0.e_2.a_2("sync_enabled_time", "INTEGER", false, 0, null, 1));
                map.put("is_uploading_existing_image_enabled",
                        new t0.e_2.a_2("is_uploading_existing_image_enabled", "INTEGER", true, 0, null, 1));
                map.put("last_uploaded_new_image_id",
                        new t0.e_2.a_2("last_uploaded_new_image_id", "INTEGER", false, 0, null, 1));
                map.put("last_uploaded_new_image_updated_at",
                        new t0.e_2.a_2("last_uploaded_new_image_updated_at", "INTEGER", false, 0, null, 1));
                map.put("last_uploaded_existing_image_id",
                        new t0.e_2.a_2("last_uploaded_existing_image_id", "INTEGER", false, 0, null, 1));
                map.put("last_uploaded_existing_image_updated_at",
                        new t0.e_2.a_2("last_uploaded_existing_image_updated_at", "INTEGER", false, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet<>(1);
                // Must mirror the CREATE INDEX statement: same name, non-unique, one ascending
                // column.
                indices.add(new t0.e_2.e_3("index_local_directories_last_updated_at", false,
                        Arrays.asList(new String[]{"last_updated_at"}), Arrays.asList(new String[]{"ASC"})));
                t0.e_2 info = new t0.e_2("local_directories", map, foreignKeys, indices);
                t0.e_2 existing = t0.e_2.a(db, "local_directories");
                // On mismatch, returns false with both the expected and found table descriptions
                // so the difference can be read from the message.
                if (!info.equals(existing)) {
                    return new z_2.c_2(false,
                            "local_directories(com.fenletor.gyazo.infrastructure.db.dto.RoomLocalDirectory).\n Expected:\n"
                            + info + "\n Found:\n" + existing);
                }
                return new z_2.c_2(true, null);
            }
        }, "8c6a1aeca70e736495694d8ceec8c0fd", "a15a8246de1d0801bbf0f75b72aee8c8");
        h_2.b_2 helperConfig = h_2.b_2.a(config.a).c(config.b).b(openHelper).a();
        return config.c.a(helperConfig);
    }

    @Override
    public List j(Map autoMigrationSpecs) {
        return Arrays.asList(new s0.a_2[0]);
    }

    @Override
    public Set p() {
        return new HashSet<>();
    }

    @Override
    protected Map q() {
        HashMap map = new HashMap<>();
        // Keyed by the DAO class. The value is whatever converters that DAO reports it needs.
        map.put(LocalDirectoryDao.class, LocalDirectoryDao_Impl.getRequiredConverters());
        return map;
    }
}
