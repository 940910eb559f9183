/*
 * Scheduling contract with two operations, each taking one boolean flag.
 */
package work

interface AppWorkScheduler {
    fun schedule(keepPeriodicallyWorkTask: Boolean)

    fun setSyncing(reschedule: Boolean)
}
