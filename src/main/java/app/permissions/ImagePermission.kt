/*
 * Chooses which image permissions to request and reports how much access is granted, by API level.
 * From 33 on the read permission is READ_MEDIA_IMAGES, and before that READ_EXTERNAL_STORAGE. The
 * later methods and the property are aliases of permission, permissions and state.
 */
package app.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object ImagePermission {

    enum class Access { FULL_ACCESS, PARTIAL, DENIED }

    fun permission(): String =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    // ACCESS_MEDIA_LOCATION is asked with it, since the sync worker needs it from Q on.
    fun permissions(): Array<String> = when {
        Build.VERSION.SDK_INT >= 34 -> arrayOf(
            permission(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.ACCESS_MEDIA_LOCATION
        )
        // From 29 to 33 the list has two entries, and below 29 only the read permission.
        Build.VERSION.SDK_INT >= 29 -> arrayOf(permission(), Manifest.permission.ACCESS_MEDIA_LOCATION)
        else -> arrayOf(permission())
    }

    fun state(context: Context): Access = when {
        // A full grant is checked first. On 34 and up, a grant of only
        // READ_MEDIA_VISUAL_USER_SELECTED gives PARTIAL, while on 33 and below the same case is
        // DENIED.
        granted(context, permission()) -> Access.FULL_ACCESS
        Build.VERSION.SDK_INT >= 34 &&
            granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> Access.PARTIAL
        else -> Access.DENIED
    }

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun getAccess(context: Context): Access = state(context)

    fun accessOf(context: Context): Access = state(context)

    fun getStatus(context: Context): Access = state(context)

    fun getPermission(): String = permission()

    val permissionsToRequest: Array<String> get() = permissions()
}
