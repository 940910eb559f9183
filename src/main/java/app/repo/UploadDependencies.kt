/*
 * ResourceResolver backed by a Context: it looks up strings and formats them when arguments are
 * given.
 */
package app.repo

import android.content.Context
import resources.ResourceResolver

class UploadDependencies(private val context: Context) : ResourceResolver {
    override fun getString(resId: Int): String = context.getString(resId)

    override fun getString(resId: Int, vararg args: Any): String = context.getString(resId, *args)
}
