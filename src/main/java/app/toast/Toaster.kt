/*
 * Shows string resources as messages; toast is another name for show.
 */
package app.toast

import androidx.annotation.StringRes

interface Toaster {
    fun show(@StringRes resId: Int)

    fun showLong(@StringRes resId: Int)

    fun toast(@StringRes resId: Int) = show(resId)
}
