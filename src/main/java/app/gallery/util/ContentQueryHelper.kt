/*
 * Runs a ContentResolver query with an optional row limit and picks the form of the call by API
 * level.
 */
package app.gallery.util

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle

object ContentQueryHelper {
    // From O on, the limit goes in the query arguments (newer MediaStore refuses LIMIT in the sort order).
    fun query(
        contentResolver: ContentResolver,
        uri: Uri,
        projection: Array<String>,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: Int?,
    ): Cursor? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val args = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
                // A null limit leaves the argument out, so all matching rows come back.
                if (limit != null) putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
            }
            return contentResolver.query(uri, projection, args, null)
        }
        // Before O the limit is appended to the sort order: date_added DESC with limit 50 becomes
        // date_added DESC LIMIT 50, and a null sortOrder becomes _id LIMIT 50.
        val order = if (limit == null) sortOrder else "${sortOrder ?: "_id"} LIMIT $limit"
        return contentResolver.query(uri, projection, selection, selectionArgs, order)
    }
}
