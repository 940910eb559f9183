/*
 * Copies links to the clipboard as one plain-text clip, with each element's toString on its own
 * line, replacing the current clip.
 */
package app.repo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import services.ClipboardService

class SyncStateRepository(private val context: Context) : ClipboardService {
    override fun copyToClipboard(links: List<*>) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("links", links.joinToString("\n")))
    }
}
