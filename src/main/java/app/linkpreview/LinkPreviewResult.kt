/*
 * Outcomes of fetching a link preview: a Preview on success, an HTTP status code, no result, or an
 * I/O or other exception.
 */
package app.linkpreview

import java.io.IOException

sealed class LinkPreviewResult {
    data class Success(val preview: Preview) : LinkPreviewResult()
    data class HttpError(val code: Int) : LinkPreviewResult()
    object Empty : LinkPreviewResult()
    data class IoError(val error: IOException) : LinkPreviewResult()
    data class Failure(val error: Exception) : LinkPreviewResult()
}
