/*
 * Toaster that shows a string resource as a short or a long Android toast.
 */
package app.repo

import android.content.Context
import android.widget.Toast
import app.toast.Toaster

class UserRepository(private val context: Context) : Toaster {
    override fun show(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showLong(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }
}
