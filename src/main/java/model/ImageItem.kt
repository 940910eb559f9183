/*
 * Wraps a MediaImage; uri reads the image's uri on each access.
 */
package model

import android.net.Uri
import app.gallery.media.MediaImage

data class ImageItem(val image: MediaImage) {
    val uri: Uri
        get() = image.uri
}
