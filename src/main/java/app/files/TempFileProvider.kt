/*
 * Makes temporary files under cacheDir/temp and hands them out as file Uris; each access to dir
 * recreates the folder if it is missing.
 */
package app.files

import android.content.Context
import android.net.Uri
import java.io.File

class TempFileProvider(private val context: Context) {

    private val dir: File get() = File(context.cacheDir, "temp").apply { mkdirs() }

    fun createTempFile(suffix: String): Uri = Uri.fromFile(File.createTempFile("img", suffix, dir))

    fun clearTempFiles() {
        // Deletes only the folder's direct entries, and a missing folder gives null, so nothing
        // happens.
        dir.listFiles()?.forEach { it.delete() }
    }
}
