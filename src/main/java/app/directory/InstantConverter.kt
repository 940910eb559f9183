/*
 * Converts an Instant to a Long and back, with null passing through both ways; sub-millisecond
 * precision is dropped, so 1.0009 s stores as 1000.
 */
package app.directory

import org.threeten.bp.Instant

// Times are stored as epoch milliseconds.
class InstantConverter {
    fun toTimestamp(instant: Instant?): Long? = instant?.toEpochMilli()

    fun fromTimestamp(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(it) }
}
