/*
 * Screen states: Loading with no data, Loaded with the sync flag and images, and Error with its
 * cause.
 */
package model

import app.gallery.media.MediaImage

sealed class SyncImageListState {
    object Loading : SyncImageListState()

    data class Loaded(val syncEnabled: Boolean, val images: List<MediaImage>) : SyncImageListState()

    data class Error(val error: Throwable) : SyncImageListState()
}
