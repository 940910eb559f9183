/*
 * Walks the permission screen through its states. No buttons show before any permission result
 * arrives. A denial with rationale shows the first two buttons, and a second denial without
 * rationale shows the settings button. A grant noticed on the way back to the foreground then
 * closes the screen. Helpers from SyncTestSupport deliver the results and run the looper between
 * steps.
 */
package com.fenletor.gyazo.ui.sync

import android.provider.Settings
import androidx.core.view.isVisible
import app.databinding.ButtonBarBinding
import app.permissions.ImagePermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncRequiredPermissionMissingActivityTest {
    @Test fun showsTheButtonsItsStatusAsksForAndFinishesOnFullAccess() {
        val controller = Robolectric.buildActivity(SyncRequiredPermissionMissingActivity::class.java).setup()
        val activity = controller.get()
        val binding = contentBinding<ButtonBarBinding>(activity)
        assertFalse(binding.firstButton.isVisible || binding.secondButton.isVisible || binding.thirdButton.isVisible)

        // Denied with rationale: the first and second buttons show, and the third stays hidden.
        answerPermissions(activity, granted = false, rationale = true)
        settle { binding.secondButton.isVisible }
        assertTrue(binding.firstButton.isVisible)
        assertFalse(binding.thirdButton.isVisible)

        binding.secondButton.performClick()
        // Denied again without rationale, the second button must hide and the third, which opens
        // the app's details settings, must show.
        answerPermissions(activity, granted = false)
        settle { binding.thirdButton.isVisible && !binding.secondButton.isVisible }
        binding.thirdButton.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ImagePermission.permissions())
        // The grant is made behind the activity's back, so it is cycled through pause, stop,
        // restart and resume to re-check and finish.
        controller.pause().stop().restart().resume()
        settle { activity.isFinishing }
    }
}
