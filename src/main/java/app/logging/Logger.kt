/*
 * Static logging calls over Timber. All of them go through Timber.Forest, which forwards to
 * whatever trees were planted, so nothing is output before plant. Several names share one level:
 * log and debug, info and logI, error and logE.
 */
package app.logging

import timber.log.Timber

/** Log facade over Timber. */
object Logger {
    @JvmStatic fun getLogger(): Timber.Tree = Timber.Forest
    @JvmStatic fun plant(tree: Timber.Tree) = Timber.plant(tree)
    @JvmStatic fun log(message: String) = Timber.d(message)
    @JvmStatic fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun error(t: Throwable, message: String) = Timber.e(t, message)
    @JvmStatic fun logI(message: String) = Timber.i(message)
    @JvmStatic fun logW(t: Throwable, message: String) = Timber.w(t, message)
    @JvmStatic fun logE(t: Throwable, message: String) = Timber.e(t, message)
}
