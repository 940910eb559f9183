/*
 * Upload states: Progress holds a count out of a total, and Completed and Failure hold one count
 * each.
 */
package app.sync

sealed class UploadState {
    object Idle : UploadState()

    object Stopped : UploadState()

    data class Progress(val count: Int, val total: Int) : UploadState()

    data class Completed(val count: Int) : UploadState()

    data class Failure(val count: Int) : UploadState()
}
