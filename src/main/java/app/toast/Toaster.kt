package app.toast

import androidx.annotation.StringRes

interface Toaster {
    fun show(@StringRes resId: Int)

    fun showLong(@StringRes resId: Int)
}
