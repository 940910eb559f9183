/*
 * Identifies one image by its id together with the time it was last updated.
 */
package app.entity

import org.threeten.bp.Instant

data class ImageReference(
    val id: Long,
    val updatedAt: Instant,
)
