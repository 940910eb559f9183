/*
 * Lets the sync screen tests drive activities step by step under Robolectric. A test sets up
 * WorkManager, launches an activity and injects permission results the way the framework delivers
 * them. It then pumps the main looper with settle until the views show the change. Views are
 * reached through the data binding on the content root, or by walking the tree by class.
 */
package com.fenletor.gyazo.ui.sync

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.permissions.ImagePermission
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/** WorkManager that only records work (its default factory cannot build the app's workers). */
fun recordingWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(
    RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor(SynchronousExecutor()).build()
)

/** Runs the main looper (with the clock, for view frames) until the condition holds. */
fun settle(condition: () -> Boolean) {
    // 400 rounds of 20 ms looper time plus 10 ms real sleep give each condition 8 s of simulated
    // clock and at least 4 s of wall time. The sleep gives background threads time to post their
    // results.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in time")
}

/** The user answers the activity's last permission dialog (delivered the way the system does); `rationale` is what the system says afterwards. */
fun answerPermissions(activity: Activity, granted: Boolean, rationale: Boolean = false) {
    val app = RuntimeEnvironment.getApplication()
    // The rationale flag is set before dispatch, so the activity reads the post-answer value while
    // it handles the result.
    shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ImagePermission.permission(), rationale)
    if (granted) shadowOf(app).grantPermissions(*ImagePermission.permissions())
    val request = shadowOf(activity).lastRequestedPermission
    val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    // Uses the framework's result extra keys: every requested name, plus one result per name, all
    // with the same value.
    val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
    // The activity's own dispatch method is called by reflection, so the result travels the
    // system's delivery path. It is keyed by the request code Robolectric recorded.
    ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchRequestPermissionsResult",
        ClassParameter.from(Int::class.java, request.requestCode), ClassParameter.from(Intent::class.java, data))
}

/**
 * Throws if the content root's first child has no binding, so it works only for screens whose
 * layout was inflated through data binding.
 */
fun <T : ViewDataBinding> contentBinding(activity: Activity): T =
    DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

/**
 * Depth-first, parent before children, and the view itself counts when it matches; an empty list
 * means no view of that type in the subtree.
 */
fun <T : View> View.descendants(type: Class<T>): List<T> {
    val found = if (type.isInstance(this)) mutableListOf(type.cast(this)!!) else mutableListOf()
    if (this is ViewGroup) for (i in 0 until childCount) found += getChildAt(i).descendants(type)
    return found
}
