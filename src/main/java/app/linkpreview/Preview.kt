package app.linkpreview

import android.net.Uri

/** A fetched page: its [url], its title and the downloaded og:image file ([uri]), if any. */
data class Preview(val url: Uri, val title: String?, val uri: Uri?)
