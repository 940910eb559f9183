/*
 * An in-memory SQLite table takes the media provider's place. Tests insert rows with add and read
 * them through a ContentResolver, because install registers the provider under the media
 * authority. Both query forms ignore the URI and read the single images table, and every write
 * through the provider does nothing.
 */
package app.gallery.media

import android.content.ContentProvider
import android.content.ContentResolver.QUERY_ARG_LIMIT
import android.content.ContentResolver.QUERY_ARG_SQL_SELECTION
import android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS
import android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import org.robolectric.Robolectric

/** Test stand-in for MediaStore's provider: one images table the test fills. */
class FakeMediaStore : ContentProvider() {
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path opens an in-memory database, which is gone once closed.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER)")
        return true
    }

    /**
     * Uses the given seconds for both date_added and date_modified, so an image's added and
     * modified times are always equal here.
     */
    fun add(id: Long, bucketId: Long, name: String, dateAddedSeconds: Long) = db.execSQL(
        "INSERT INTO images VALUES (?, ?, ?, ?, ?)", arrayOf(id, bucketId, name, dateAddedSeconds, dateAddedSeconds)
    )

    override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?): Cursor =
        db.query(
            "images", projection, args?.getString(QUERY_ARG_SQL_SELECTION), args?.getStringArray(QUERY_ARG_SQL_SELECTION_ARGS),
            null, null, args?.getString(QUERY_ARG_SQL_SORT_ORDER),
            args?.takeIf { it.containsKey(QUERY_ARG_LIMIT) }?.getInt(QUERY_ARG_LIMIT)?.toString()
        )

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        db.query("images", p, s, a, null, null, o)

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }
}
