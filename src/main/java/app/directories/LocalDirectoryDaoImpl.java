/*
 * Maps LocalDirectory objects to and from rows of the local_directories table through Room. Each
 * Instant becomes a nullable long through the shared InstantConverter, and each ImageReference
 * becomes a pair of id and timestamp columns. Writes use statement objects built once in the
 * constructor: an insertion adapter, an update adapter keyed on id, and shared delete statements.
 * The update, insert and delete-by-id calls each run inside a database transaction. Reads acquire
 * a RoomSQLiteQuery, run it through DBUtil.query and rebuild every row with the same null checks,
 * either once through a Continuation or repeatedly as a Flow that Room re-runs when the table
 * changes.
 */
package app.directories;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.directory.InstantConverter;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import app.transaction.TransactionDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.entity.ImageReference;
import app.entity.LocalDirectory;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import org.threeten.bp.Instant;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

/**
 * Implements LocalDirectoryDao. The statement objects held in the fields below are created once
 * per instance and reused by every call, so the instance should live as long as the database it
 * was built with.
 */
public final class LocalDirectoryDaoImpl implements LocalDirectoryDao {
   /**
    * Database that the adapters are bound to. It is also used to open the transaction around each
    * write and to run the read cursors.
    */
   private final TransactionDatabase database;

   /**
    * Insert statement for whole LocalDirectory rows, used by insertAndReturnIds.
    */
   private final EntityInsertionAdapter insertAdapter;

   /**
    * Update statement that rewrites every column of the row whose id matches the entity, used by
    * update.
    */
   private final EntityDeletionOrUpdateAdapter updateAdapter;

   /**
    * Turns Instant values into the nullable long stored in the timestamp columns and back again.
    * This single instance serves both binders and all three read paths.
    */
   private final InstantConverter converters = new InstantConverter();

   /**
    * Reusable single-row delete by id, used by deleteById.
    */
   private final SharedSQLiteStatement deleteAdapter;

   /**
    * Statement that empties the whole table, with nothing to bind.
    */
   private final SharedSQLiteStatement deleteAllAdapter;

   /**
    * The anonymous subclasses below only supply SQL text and binding logic; Room's base classes
    * prepare the statements and reuse them across calls.
    */
   public LocalDirectoryDaoImpl(TransactionDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // The eleven placeholders follow the column list in order, and bindDirectory fills
            // them as positions 1 to 11. nullif(?, 0) turns a bound id of 0 into NULL, so an
            // entity with id 0 is inserted with a NULL id while any other id is inserted as given.
            // INSERT OR ABORT makes a constraint clash, such as a repeated id, fail the statement.
            return "INSERT OR ABORT INTO `local_directories` (`id`,`bucket_id`,`name`,`last_updated_at`,`last_updated_image_id`,`sync_enabled_time`,`is_uploading_existing_image_enabled`,`last_uploaded_new_image_id`,`last_uploaded_new_image_updated_at`,`last_uploaded_existing_image_id`,`last_uploaded_existing_image_updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Object value) {
            // Room hands each entity over as Object; the cast assumes every value passed to this
            // adapter is a LocalDirectory.
            bindDirectory(stmt, (LocalDirectory) value);
         }

         // Binds one entity by position. Every nullable field is checked first, so that a Java
         // null is written as SQL NULL instead of being passed to bindString or bindLong.
         public void bindDirectory(SupportSQLiteStatement stmt, LocalDirectory value) {
            // The id is bound as is; the nullif in the SQL is what treats 0 specially.
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getBucketId());
            if (value.getName() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getName());
            }
            // Timestamps go through the converter, and a null result from it is stored as NULL.
            Long _tmp = converters.toTimestamp(value.getLastUpdatedAt());
            if (_tmp == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, _tmp);
            }
            // last_updated_image_id is a primitive long, so it is always bound as a number and
            // never as NULL.
            stmt.bindLong(5, value.getLastUpdatedImageId());
            Long _tmp_1 = converters.toTimestamp(value.getSyncEnabledTime());
            if (_tmp_1 == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindLong(6, _tmp_1);
            }
            // The boolean flag is stored as 1 or 0. The read paths treat any non-zero value as
            // true.
            stmt.bindLong(7, value.isUploadingExistingImageEnabled() ? 1L : 0L);
            // An ImageReference is flattened into two columns: its id at position 8 and its
            // converted updatedAt at position 9. A null reference writes NULL to both, which is
            // the one state the read paths turn back into a null reference.
            final ImageReference _tmpRef = value.getLastUploadedNewImage();
            if (_tmpRef != null) {
               stmt.bindLong(8, _tmpRef.getId());
               Long _tmp_2 = converters.toTimestamp(_tmpRef.getUpdatedAt());
               if (_tmp_2 == null) {
                  stmt.bindNull(9);
               } else {
                  stmt.bindLong(9, _tmp_2);
               }
            } else {
               stmt.bindNull(8);
               stmt.bindNull(9);
            }
            // Same flattening for the last uploaded existing image, into positions 10 and 11.
            final ImageReference _tmpRef_1 = value.getLastUploadedExistingImage();
            if (_tmpRef_1 != null) {
               stmt.bindLong(10, _tmpRef_1.getId());
               Long _tmp_3 = converters.toTimestamp(_tmpRef_1.getUpdatedAt());
               if (_tmp_3 == null) {
                  stmt.bindNull(11);
               } else {
                  stmt.bindLong(11, _tmp_3);
               }
            } else {
               stmt.bindNull(10);
               stmt.bindNull(11);
            }
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // Binds the same eleven values as the insert, plus a twelfth placeholder in the WHERE
            // clause. Because SET id and WHERE id both take the entity's own id, a row is only
            // rewritten in place, and an id that matches no row changes nothing.
            return "UPDATE OR ABORT `local_directories` SET `id` = ?,`bucket_id` = ?,`name` = ?,`last_updated_at` = ?,`last_updated_image_id` = ?,`sync_enabled_time` = ?,`is_uploading_existing_image_enabled` = ?,`last_uploaded_new_image_id` = ?,`last_uploaded_new_image_updated_at` = ?,`last_uploaded_existing_image_id` = ?,`last_uploaded_existing_image_updated_at` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Object value) {
            // Same cast as the insert adapter; every value handed to update must be a
            // LocalDirectory.
            bindDirectory(stmt, (LocalDirectory) value);
         }

         // Positions 1 to 11 mirror the insert binder exactly, so a column change has to be made
         // in both binders. Position 12 fills the WHERE key.
         public void bindDirectory(SupportSQLiteStatement stmt, LocalDirectory value) {
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getBucketId());
            if (value.getName() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getName());
            }
            Long _tmp = converters.toTimestamp(value.getLastUpdatedAt());
            if (_tmp == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, _tmp);
            }
            stmt.bindLong(5, value.getLastUpdatedImageId());
            Long _tmp_1 = converters.toTimestamp(value.getSyncEnabledTime());
            if (_tmp_1 == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindLong(6, _tmp_1);
            }
            // Written as 1 or 0, the same encoding the insert uses.
            stmt.bindLong(7, value.isUploadingExistingImageEnabled() ? 1L : 0L);
            final ImageReference _tmpRef = value.getLastUploadedNewImage();
            if (_tmpRef != null) {
               stmt.bindLong(8, _tmpRef.getId());
               Long _tmp_2 = converters.toTimestamp(_tmpRef.getUpdatedAt());
               if (_tmp_2 == null) {
                  stmt.bindNull(9);
               } else {
                  stmt.bindLong(9, _tmp_2);
               }
            } else {
               stmt.bindNull(8);
               stmt.bindNull(9);
            }
            final ImageReference _tmpRef_1 = value.getLastUploadedExistingImage();
            if (_tmpRef_1 != null) {
               stmt.bindLong(10, _tmpRef_1.getId());
               Long _tmp_3 = converters.toTimestamp(_tmpRef_1.getUpdatedAt());
               if (_tmp_3 == null) {
                  stmt.bindNull(11);
               } else {
                  stmt.bindLong(11, _tmp_3);
               }
            } else {
               stmt.bindNull(10);
               stmt.bindNull(11);
            }
            // The WHERE key comes from the same getId as position 1, so the id column keeps its
            // value and only the other columns change.
            stmt.bindLong(12, value.getId());
         }
      };
      this.deleteAdapter = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Only the id is bound per call. deleteById acquires, binds and releases this
            // statement each time.
            final String _query = "DELETE FROM local_directories WHERE id = ?";
            return _query;
         }
      };
      this.deleteAllAdapter = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // There are no placeholders, so nothing needs to be bound before it runs.
            final String _query = "DELETE FROM local_directories";
            return _query;
         }
      };
   }

   /**
    * No type converters are listed as required; the InstantConverter is created directly as a
    * field instead.
    */
   public static List getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public Flow observeAllByUpdatedDesc() {
      // The four image-reference columns come first in the select list, so they sit at cursor
      // indexes 0 to 3 and the entity's own columns sit at 4 to 10. The fixed indexes below depend
      // on this exact order. In SQLite, rows with a NULL last_updated_at sort last under DESC; for
      // example, timestamps 100, NULL and 300 come out as 300, 100, NULL.
      final String _sql = "SELECT `last_uploaded_new_image_id`, `last_uploaded_new_image_updated_at`, `last_uploaded_existing_image_id`, `last_uploaded_existing_image_updated_at`, `local_directories`.`id` AS `id`, `local_directories`.`bucket_id` AS `bucket_id`, `local_directories`.`name` AS `name`, `local_directories`.`last_updated_at` AS `last_updated_at`, `local_directories`.`last_updated_image_id` AS `last_updated_image_id`, `local_directories`.`sync_enabled_time` AS `sync_enabled_time`, `local_directories`.`is_uploading_existing_image_enabled` AS `is_uploading_existing_image_enabled` FROM local_directories ORDER BY last_updated_at DESC";
      // No bind arguments, so the same query object can be run again on every emission without
      // rebinding.
      final RoomSQLiteQuery _rawQuery = RoomSQLiteQuery.acquire(_sql, 0);
      // Room re-runs the callable and emits a new list whenever the local_directories table is
      // reported as changed. false means each run is not wrapped in a transaction.
      return CoroutinesRoom.createFlow(database, false, new String[]{"local_directories"}, new Callable<List<LocalDirectory>>() {
         @Override
         public List<LocalDirectory> call() {
            // A fresh cursor is opened for each emission and closed in the finally block, whether
            // the mapping succeeds or throws.
            final Cursor _cursor = DBUtil.query(database, _rawQuery, false, null);
            try {
               // These positions are hard-coded to match the select list above. Reordering the
               // SELECT without updating them would read the wrong columns.
               final int _cursorIndexOfLastUploadedNewImageId = 0;
               final int _cursorIndexOfLastUploadedNewImageUpdatedAt = 1;
               final int _cursorIndexOfLastUploadedExistingImageId = 2;
               final int _cursorIndexOfLastUploadedExistingImageUpdatedAt = 3;
               final int _cursorIndexOfId = 4;
               final int _cursorIndexOfBucketId = 5;
               final int _cursorIndexOfName = 6;
               final int _cursorIndexOfLastUpdatedAt = 7;
               final int _cursorIndexOfLastUpdatedImageId = 8;
               final int _cursorIndexOfSyncEnabledTime = 9;
               final int _cursorIndexOfIsUploadingExistingImageEnabled = 10;
               // getCount presizes the list. An empty table yields an empty list, not null.
               final List<LocalDirectory> _result = new ArrayList<LocalDirectory>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  final LocalDirectory _item;
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final long _tmpBucketId;
                  _tmpBucketId = _cursor.getLong(_cursorIndexOfBucketId);
                  final String _tmpName;
                  // Nullable text is checked with isNull before it is read.
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }
                  final Instant _tmpLastUpdatedAt;
                  final Long _tmp;
                  // The raw timestamp is boxed into a Long, which is null when the column is NULL.
                  // The converter then decides which Instant, if any, that becomes.
                  if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getLong(_cursorIndexOfLastUpdatedAt);
                  }
                  _tmpLastUpdatedAt = converters.fromTimestamp(_tmp);
                  final long _tmpLastUpdatedImageId;
                  // Read as a primitive long with no null check, matching how the binders always
                  // write a number here.
                  _tmpLastUpdatedImageId = _cursor.getLong(_cursorIndexOfLastUpdatedImageId);
                  final Instant _tmpSyncEnabledTime;
                  final Long _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfSyncEnabledTime)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = _cursor.getLong(_cursorIndexOfSyncEnabledTime);
                  }
                  _tmpSyncEnabledTime = converters.fromTimestamp(_tmp_1);
                  final boolean _tmpIsUploadingExistingImageEnabled;
                  final int _tmp_2;
                  // Any non-zero integer counts as true, which matches the 1/0 written by the
                  // binders.
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsUploadingExistingImageEnabled);
                  _tmpIsUploadingExistingImageEnabled = _tmp_2 != 0;
                  final ImageReference _tmpLastUploadedNewImage;
                  // A reference is rebuilt unless both of its columns are NULL, so a row with only
                  // one of them set still produces an ImageReference. For example, id 7 with a
                  // NULL timestamp gives an ImageReference with id 7 and whatever the converter
                  // returns for null.
                  if (_cursor.isNull(_cursorIndexOfLastUploadedNewImageId) && _cursor.isNull(_cursorIndexOfLastUploadedNewImageUpdatedAt)) {
                     _tmpLastUploadedNewImage = null;
                  } else {
                     final long _tmpId_1;
                     _tmpId_1 = _cursor.getLong(_cursorIndexOfLastUploadedNewImageId);
                     final Instant _tmpUpdatedAt;
                     final Long _tmp_3;
                     if (_cursor.isNull(_cursorIndexOfLastUploadedNewImageUpdatedAt)) {
                        _tmp_3 = null;
                     } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfLastUploadedNewImageUpdatedAt);
                     }
                     _tmpUpdatedAt = converters.fromTimestamp(_tmp_3);
                     _tmpLastUploadedNewImage = new ImageReference(_tmpId_1, _tmpUpdatedAt);
                  }
                  final ImageReference _tmpLastUploadedExistingImage;
                  // Same rule for the existing-image reference at cursor indexes 2 and 3.
                  if (_cursor.isNull(_cursorIndexOfLastUploadedExistingImageId) && _cursor.isNull(_cursorIndexOfLastUploadedExistingImageUpdatedAt)) {
                     _tmpLastUploadedExistingImage = null;
                  } else {
                     final long _tmpId_2;
                     _tmpId_2 = _cursor.getLong(_cursorIndexOfLastUploadedExistingImageId);
                     final Instant _tmpUpdatedAt_1;
                     final Long _tmp_4;
                     if (_cursor.isNull(_cursorIndexOfLastUploadedExistingImageUpdatedAt)) {
                        _tmp_4 = null;
                     } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfLastUploadedExistingImageUpdatedAt);
                     }
                     _tmpUpdatedAt_1 = converters.fromTimestamp(_tmp_4);
                     _tmpLastUploadedExistingImage = new ImageReference(_tmpId_2, _tmpUpdatedAt_1);
                  }
                  // The arguments follow the LocalDirectory constructor's parameter order, not the
                  // cursor's column order.
                  _item = new LocalDirectory(_tmpId, _tmpBucketId, _tmpName, _tmpLastUpdatedAt, _tmpLastUpdatedImageId, _tmpSyncEnabledTime, _tmpIsUploadingExistingImageEnabled, _tmpLastUploadedNewImage, _tmpLastUploadedExistingImage);
                  _result.add(_item);
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }

         // The query is reused for every emission, so it is only released once the callable is collected.
         @Override
         protected void finalize() {
            _rawQuery.release();
         }
      });
   }

   @Override
   public Object getById(long id, Continuation continuation) {
      // SELECT * returns the columns in table order, and this method does not rely on that order
      // because it looks the indexes up by name below.
      final String _sql = "SELECT * FROM local_directories WHERE id = ?";
      // One placeholder, filled with the requested id before the query runs.
      final RoomSQLiteQuery _rawQuery = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _rawQuery.bindLong(_argIndex, id);
      // The signal lets Room abort the running query if the calling coroutine is cancelled.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // false: a single read that is not wrapped in a transaction. The mapped entity, or null, is
      // delivered through the continuation.
      return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LocalDirectory>() {
         @Override
         public LocalDirectory call() {
            final Cursor _cursor = DBUtil.query(database, _rawQuery, false, null);
            try {
               // Because indexes are resolved by column name, this mapping keeps working if the
               // table's column order changes, unlike the fixed indexes used by the list queries.
               final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
               final int _cursorIndexOfBucketId = CursorUtil.getColumnIndex(_cursor, "bucket_id");
               final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
               final int _cursorIndexOfLastUpdatedAt = CursorUtil.getColumnIndex(_cursor, "last_updated_at");
               final int _cursorIndexOfLastUpdatedImageId = CursorUtil.getColumnIndex(_cursor, "last_updated_image_id");
               final int _cursorIndexOfSyncEnabledTime = CursorUtil.getColumnIndex(_cursor, "sync_enabled_time");
               final int _cursorIndexOfIsUploadingExistingImageEnabled = CursorUtil.getColumnIndex(_cursor, "is_uploading_existing_image_enabled");
               final int _cursorIndexOfLastUploadedNewImageId = CursorUtil.getColumnIndex(_cursor, "last_uploaded_new_image_id");
               final int _cursorIndexOfLastUploadedNewImageUpdatedAt = CursorUtil.getColumnIndex(_cursor, "last_uploaded_new_image_updated_at");
               final int _cursorIndexOfLastUploadedExistingImageId = CursorUtil.getColumnIndex(_cursor, "last_uploaded_existing_image_id");
               final int _cursorIndexOfLastUploadedExistingImageUpdatedAt = CursorUtil.getColumnIndex(_cursor, "last_uploaded_existing_image_updated_at");
               final LocalDirectory _result;
               // Only the first row is mapped. An id with no matching row leaves the cursor empty
               // and the method returns null.
               if (_cursor.moveToFirst()) {
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final long _tmpBucketId;
                  _tmpBucketId = _cursor.getLong(_cursorIndexOfBucketId);
                  final String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }
                  final Instant _tmpLastUpdatedAt;
                  final Long _tmp;
                  if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getLong(_cursorIndexOfLastUpdatedAt);
                  }
                  _tmpLastUpdatedAt = converters.fromTimestamp(_tmp);
                  final long _tmpLastUpdatedImageId;
                  _tmpLastUpdatedImageId = _cursor.getLong(_cursorIndexOfLastUpdatedImageId);
                  final Instant _tmpSyncEnabledTime;
                  final Long _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfSyncEnabledTime)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = _cursor.getLong(_cursorIndexOfSyncEnabledTime);
                  }
                  _tmpSyncEnabledTime = converters.fromTimestamp(_tmp_1);
                  final boolean _tmpIsUploadingExistingImageEnabled;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsUploadingExistingImageEnabled);
                  _tmpIsUploadingExistingImageEnabled = _tmp_2 != 0;
                  final ImageReference _tmpLastUploadedNewImage;
                  // Same rule as the list queries: a reference is null only when both of its
                  // columns are NULL.
                  if (_cursor.isNull(_cursorIndexOfLastUploadedNewImageId) && _cursor.isNull(_cursorIndexOfLastUploadedNewImageUpdatedAt)) {
                     _tmpLastUploadedNewImage = null;
                  } else {
                     final long _tmpId_1;
                     _tmpId_1 = _cursor.getLong(_cursorIndexOfLastUploadedNewImageId);
                     final Instant _tmpUpdatedAt;
                     final Long _tmp_3;
                     if (_cursor.isNull(_cursorIndexOfLastUploadedNewImageUpdatedAt)) {
                        _tmp_3 = null;
                     } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfLastUploadedNewImageUpdatedAt);
                     }
                     _tmpUpdatedAt = converters.fromTimestamp(_tmp_3);
                     _tmpLastUploadedNewImage = new ImageReference(_tmpId_1, _tmpUpdatedAt);
                  }
                  final ImageReference _tmpLastUploadedExistingImage;
                  if (_cursor.isNull(_cursorIndexOfLastUploadedExistingImageId) && _cursor.isNull(_cursorIndexOfLastUploadedExistingImageUpdatedAt)) {
                     _tmpLastUploadedExistingImage = null;
                  } else {
                     final long _tmpId_2;
                     _tmpId_2 = _cursor.getLong(_cursorIndexOfLastUploadedExistingImageId);
                     final Instant _tmpUpdatedAt_1;
                     final Long _tmp_4;
                     if (_cursor.isNull(_cursorIndexOfLastUploadedExistingImageUpdatedAt)) {
                        _tmp_4 = null;
                     } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfLastUploadedExistingImageUpdatedAt);
                     }
                     _tmpUpdatedAt_1 = converters.fromTimestamp(_tmp_4);
                     _tmpLastUploadedExistingImage = new ImageReference(_tmpId_2, _tmpUpdatedAt_1);
                  }
                  _result = new LocalDirectory(_tmpId, _tmpBucketId, _tmpName, _tmpLastUpdatedAt, _tmpLastUpdatedImageId, _tmpSyncEnabledTime, _tmpIsUploadingExistingImageEnabled, _tmpLastUploadedNewImage, _tmpLastUploadedExistingImage);
               } else {
                  _result = null;
               }
               return _result;
            } finally {
               // Both the cursor and the query are released here because this query runs only
               // once.
               _cursor.close();
               _rawQuery.release();
            }
         }
      }, continuation);
   }

   @Override
   public Object getAllByUpdatedDesc(Continuation continuation) {
      // Same select list, ordering and fixed indexes as observeAllByUpdatedDesc, but it runs once
      // and returns through the continuation instead of as a Flow.
      final String _sql = "SELECT `last_uploaded_new_image_id`, `last_uploaded_new_image_updated_at`, `last_uploaded_existing_image_id`, `last_uploaded_existing_image_updated_at`, `local_directories`.`id` AS `id`, `local_directories`.`bucket_id` AS `bucket_id`, `local_directories`.`name` AS `name`, `local_directories`.`last_updated_at` AS `last_updated_at`, `local_directories`.`last_updated_image_id` AS `last_updated_image_id`, `local_directories`.`sync_enabled_time` AS `sync_enabled_time`, `local_directories`.`is_uploading_existing_image_enabled` AS `is_uploading_existing_image_enabled` FROM local_directories ORDER BY last_updated_at DESC";
      final RoomSQLiteQuery _rawQuery = RoomSQLiteQuery.acquire(_sql, 0);
      // The signal lets Room stop the query if the caller is cancelled while it runs.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<LocalDirectory>>() {
         @Override
         public List<LocalDirectory> call() {
            final Cursor _cursor = DBUtil.query(database, _rawQuery, false, null);
            try {
               final int _cursorIndexOfLastUploadedNewImageId = 0;
               final int _cursorIndexOfLastUploadedNewImageUpdatedAt = 1;
               final int _cursorIndexOfLastUploadedExistingImageId = 2;
               final int _cursorIndexOfLastUploadedExistingImageUpdatedAt = 3;
               final int _cursorIndexOfId = 4;
               final int _cursorIndexOfBucketId = 5;
               final int _cursorIndexOfName = 6;
               final int _cursorIndexOfLastUpdatedAt = 7;
               final int _cursorIndexOfLastUpdatedImageId = 8;
               final int _cursorIndexOfSyncEnabledTime = 9;
               final int _cursorIndexOfIsUploadingExistingImageEnabled = 10;
               // Presized from the cursor; an empty table gives an empty list.
               final List<LocalDirectory> _result = new ArrayList<LocalDirectory>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  final LocalDirectory _item;
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final long _tmpBucketId;
                  _tmpBucketId = _cursor.getLong(_cursorIndexOfBucketId);
                  final String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }
                  final Instant _tmpLastUpdatedAt;
                  final Long _tmp;
                  if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getLong(_cursorIndexOfLastUpdatedAt);
                  }
                  _tmpLastUpdatedAt = converters.fromTimestamp(_tmp);
                  final long _tmpLastUpdatedImageId;
                  _tmpLastUpdatedImageId = _cursor.getLong(_cursorIndexOfLastUpdatedImageId);
                  final Instant _tmpSyncEnabledTime;
                  final Long _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfSyncEnabledTime)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = _cursor.getLong(_cursorIndexOfSyncEnabledTime);
                  }
                  _tmpSyncEnabledTime = converters.fromTimestamp(_tmp_1);
                  final boolean _tmpIsUploadingExistingImageEnabled;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsUploadingExistingImageEnabled);
                  _tmpIsUploadingExistingImageEnabled = _tmp_2 != 0;
                  final ImageReference _tmpLastUploadedNewImage;
                  // A reference is null only when both of its columns are NULL, as in the other
                  // read paths.
                  if (_cursor.isNull(_cursorIndexOfLastUploadedNewImageId) && _cursor.isNull(_cursorIndexOfLastUploadedNewImageUpdatedAt)) {
                     _tmpLastUploadedNewImage = null;
                  } else {
                     final long _tmpId_1;
                     _tmpId_1 = _cursor.getLong(_cursorIndexOfLastUploadedNewImageId);
                     final Instant _tmpUpdatedAt;
                     final Long _tmp_3;
                     if (_cursor.isNull(_cursorIndexOfLastUploadedNewImageUpdatedAt)) {
                        _tmp_3 = null;
                     } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfLastUploadedNewImageUpdatedAt);
                     }
                     _tmpUpdatedAt = converters.fromTimestamp(_tmp_3);
                     _tmpLastUploadedNewImage = new ImageReference(_tmpId_1, _tmpUpdatedAt);
                  }
                  final ImageReference _tmpLastUploadedExistingImage;
                  if (_cursor.isNull(_cursorIndexOfLastUploadedExistingImageId) && _cursor.isNull(_cursorIndexOfLastUploadedExistingImageUpdatedAt)) {
                     _tmpLastUploadedExistingImage = null;
                  } else {
                     final long _tmpId_2;
                     _tmpId_2 = _cursor.getLong(_cursorIndexOfLastUploadedExistingImageId);
                     final Instant _tmpUpdatedAt_1;
                     final Long _tmp_4;
                     if (_cursor.isNull(_cursorIndexOfLastUploadedExistingImageUpdatedAt)) {
                        _tmp_4 = null;
                     } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfLastUploadedExistingImageUpdatedAt);
                     }
                     _tmpUpdatedAt_1 = converters.fromTimestamp(_tmp_4);
                     _tmpLastUploadedExistingImage = new ImageReference(_tmpId_2, _tmpUpdatedAt_1);
                  }
                  _item = new LocalDirectory(_tmpId, _tmpBucketId, _tmpName, _tmpLastUpdatedAt, _tmpLastUpdatedImageId, _tmpSyncEnabledTime, _tmpIsUploadingExistingImageEnabled, _tmpLastUploadedNewImage, _tmpLastUploadedExistingImage);
                  _result.add(_item);
               }
               return _result;
            } finally {
               _cursor.close();
               // Unlike the Flow version, the query is released straight after its single run.
               _rawQuery.release();
            }
         }
      }, continuation);
   }

   @Override
   public Object getAllByUpdatedAsc(Continuation continuation) {
      // Identical to getAllByUpdatedDesc except for ASC ordering: oldest first, and in SQLite rows
      // with a NULL last_updated_at come before all others. For example, timestamps 300, NULL and
      // 100 come out as NULL, 100, 300.
      final String _sql = "SELECT `last_uploaded_new_image_id`, `last_uploaded_new_image_updated_at`, `last_uploaded_existing_image_id`, `last_uploaded_existing_image_updated_at`, `local_directories`.`id` AS `id`, `local_directories`.`bucket_id` AS `bucket_id`, `local_directories`.`name` AS `name`, `local_directories`.`last_updated_at` AS `last_updated_at`, `local_directories`.`last_updated_image_id` AS `last_updated_image_id`, `local_directories`.`sync_enabled_time` AS `sync_enabled_time`, `local_directories`.`is_uploading_existing_image_enabled` AS `is_uploading_existing_image_enabled` FROM local_directories ORDER BY last_updated_at ASC";
      final RoomSQLiteQuery _rawQuery = RoomSQLiteQuery.acquire(_sql, 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<LocalDirectory>>() {
         @Override
         public List<LocalDirectory> call() {
            final Cursor _cursor = DBUtil.query(database, _rawQuery, false, null);
            try {
               // Fixed positions again, tied to the select list order above.
               final int _cursorIndexOfLastUploadedNewImageId = 0;
               final int _cursorIndexOfLastUploadedNewImageUpdatedAt = 1;
               final int _cursorIndexOfLastUploadedExistingImageId = 2;
               final int _cursorIndexOfLastUploadedExistingImageUpdatedAt = 3;
               final int _cursorIndexOfId = 4;
               final int _cursorIndexOfBucketId = 5;
               final int _cursorIndexOfName = 6;
               final int _cursorIndexOfLastUpdatedAt = 7;
               final int _cursorIndexOfLastUpdatedImageId = 8;
               final int _cursorIndexOfSyncEnabledTime = 9;
               final int _cursorIndexOfIsUploadingExistingImageEnabled = 10;
               final List<LocalDirectory> _result = new ArrayList<LocalDirectory>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  final LocalDirectory _item;
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final long _tmpBucketId;
                  _tmpBucketId = _cursor.getLong(_cursorIndexOfBucketId);
                  final String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }
                  final Instant _tmpLastUpdatedAt;
                  final Long _tmp;
                  if (_cursor.isNull(_cursorIndexOfLastUpdatedAt)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getLong(_cursorIndexOfLastUpdatedAt);
                  }
                  _tmpLastUpdatedAt = converters.fromTimestamp(_tmp);
                  final long _tmpLastUpdatedImageId;
                  _tmpLastUpdatedImageId = _cursor.getLong(_cursorIndexOfLastUpdatedImageId);
                  final Instant _tmpSyncEnabledTime;
                  final Long _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfSyncEnabledTime)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = _cursor.getLong(_cursorIndexOfSyncEnabledTime);
                  }
                  _tmpSyncEnabledTime = converters.fromTimestamp(_tmp_1);
                  final boolean _tmpIsUploadingExistingImageEnabled;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsUploadingExistingImageEnabled);
                  _tmpIsUploadingExistingImageEnabled = _tmp_2 != 0;
                  final ImageReference _tmpLastUploadedNewImage;
                  // Same both-NULL rule decides whether a reference is rebuilt.
                  if (_cursor.isNull(_cursorIndexOfLastUploadedNewImageId) && _cursor.isNull(_cursorIndexOfLastUploadedNewImageUpdatedAt)) {
                     _tmpLastUploadedNewImage = null;
                  } else {
                     final long _tmpId_1;
                     _tmpId_1 = _cursor.getLong(_cursorIndexOfLastUploadedNewImageId);
                     final Instant _tmpUpdatedAt;
                     final Long _tmp_3;
                     if (_cursor.isNull(_cursorIndexOfLastUploadedNewImageUpdatedAt)) {
                        _tmp_3 = null;
                     } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfLastUploadedNewImageUpdatedAt);
                     }
                     _tmpUpdatedAt = converters.fromTimestamp(_tmp_3);
                     _tmpLastUploadedNewImage = new ImageReference(_tmpId_1, _tmpUpdatedAt);
                  }
                  final ImageReference _tmpLastUploadedExistingImage;
                  if (_cursor.isNull(_cursorIndexOfLastUploadedExistingImageId) && _cursor.isNull(_cursorIndexOfLastUploadedExistingImageUpdatedAt)) {
                     _tmpLastUploadedExistingImage = null;
                  } else {
                     final long _tmpId_2;
                     _tmpId_2 = _cursor.getLong(_cursorIndexOfLastUploadedExistingImageId);
                     final Instant _tmpUpdatedAt_1;
                     final Long _tmp_4;
                     if (_cursor.isNull(_cursorIndexOfLastUploadedExistingImageUpdatedAt)) {
                        _tmp_4 = null;
                     } else {
                        _tmp_4 = _cursor.getLong(_cursorIndexOfLastUploadedExistingImageUpdatedAt);
                     }
                     _tmpUpdatedAt_1 = converters.fromTimestamp(_tmp_4);
                     _tmpLastUploadedExistingImage = new ImageReference(_tmpId_2, _tmpUpdatedAt_1);
                  }
                  _item = new LocalDirectory(_tmpId, _tmpBucketId, _tmpName, _tmpLastUpdatedAt, _tmpLastUpdatedImageId, _tmpSyncEnabledTime, _tmpIsUploadingExistingImageEnabled, _tmpLastUploadedNewImage, _tmpLastUploadedExistingImage);
                  _result.add(_item);
               }
               return _result;
            } finally {
               _cursor.close();
               // The query is used only once, so it is released together with the cursor.
               _rawQuery.release();
            }
         }
      }, continuation);
   }

   @Override
   public Object update(LocalDirectory[] directories, Continuation continuation) {
      // true marks the callable as transactional, so Room runs it on its transaction dispatcher.
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // All entities in the array are updated inside one transaction. If any update throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every one of them back.
            database.beginTransaction();
            try {
               // handleMultiple runs the update statement once per entity, and its count of
               // changed rows is not passed back to the caller. An empty array updates nothing and
               // still commits.
               updateAdapter.handleMultiple(directories);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               // endTransaction in finally always closes the transaction, committing only if it
               // was marked successful.
               database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object insertAndReturnIds(LocalDirectory[] localDirectories,
       Continuation continuation) {
      // Runs on Room's transaction dispatcher, like update.
      return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
         @Override
         public List<Long> call() {
            // All entities are inserted in one transaction, so a failure on any of them, such as
            // an ABORT on a repeated id, rolls back the ones already inserted.
            database.beginTransaction();
            try {
               // Returns one row id per entity, in array order, as reported by each insert.
               final List<Long> _result = insertAdapter.insertAndReturnIdsList(localDirectories);
               database.setTransactionSuccessful();
               return _result;
            } finally {
               database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object deleteById(long id, Continuation continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The shared statement is acquired before the transaction starts and released in the
            // finally block, so the next caller can reuse it.
            final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
            int _argIndex = 1;
            // Binding happens before beginTransaction; only the execution runs inside the
            // transaction.
            _stmt.bindLong(_argIndex, id);
            database.beginTransaction();
            try {
               // Deletes only rows whose id matches. An unknown id deletes nothing, the
               // affected-row count is ignored, and the call still completes normally.
               _stmt.executeUpdateDelete();
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
               // The release comes after endTransaction, so it also runs when the delete throws.
               deleteAdapter.release(_stmt);
            }
         }
      }, continuation);
   }
}
