/*
 * Looks up strings by resource id; the vararg form fills format arguments into the string.
 */
package resources

import androidx.annotation.StringRes

interface ResourceResolver {
    fun getString(@StringRes resId: Int): String

    fun getString(@StringRes resId: Int, vararg args: Any): String
}
