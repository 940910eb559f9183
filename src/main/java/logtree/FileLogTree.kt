/*
 * Gets the Application through reflection, so the tree needs no Context when it is planted; the
 * file is resolved on the first log call.
 */
package logtree

import android.content.Context
import timber.log.Timber
import java.io.File

/** Timber tree that appends each log line to app.log in the app's files dir. */
class FileLogTree : Timber.Tree() {
    private val file: File by lazy {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        File(app.filesDir, "app.log")
    }

    @Synchronized
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Each line holds the millis, the numeric priority, the tag or "-", then the message, e.g.
        // "123 4 -: hi".
        file.appendText("${System.currentTimeMillis()} $priority ${tag ?: "-"}: $message\n")
    }
}
