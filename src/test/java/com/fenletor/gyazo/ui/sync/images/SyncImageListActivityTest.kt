/*
 * Follows a folder from the list screen into its image screen and back. Both tiles first show the
 * same badges. The image screen loads both Camera images with its switch off. Turning the switch
 * on must schedule periodic sync work, change the Camera tile's badges and persist for a new
 * screen built from the same intent. The list activity stays alive throughout, so its tiles are
 * re-read after the switch.
 */
package com.fenletor.gyazo.ui.sync.images

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.work.WorkManager
import app.databinding.AvatarBinding
import app.databinding.RecyclerSwitchBinding
import app.databinding.SettingsBinding
import app.gallery.media.FakeMediaStore
import app.permissions.ImagePermission
import com.fenletor.gyazo.ui.component.worker.PeriodicScheduleWorker
import com.fenletor.gyazo.ui.sync.contentBinding
import com.fenletor.gyazo.ui.sync.descendants
import com.fenletor.gyazo.ui.sync.dirs.SyncDirectoryListActivity
import com.fenletor.gyazo.ui.sync.recordingWorkManager
import com.fenletor.gyazo.ui.sync.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncImageListActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The folder tile named [name], and the visibility of its sync badges. */
    private fun tile(list: View, name: String) = list.descendants(TextView::class.java).single { it.text == name }.let { text ->
        generateSequence(text as View) { it.parent as? View }.first { DataBindingUtil.getBinding<AvatarBinding>(it) != null }
    }

    /**
     * Visibility of every ImageView in the tile's frame except the main avatar image. Two tiles
     * compare equal when their badges show the same way.
     */
    private fun badges(tile: View) = DataBindingUtil.getBinding<AvatarBinding>(tile)!!.let { b ->
        b.frameLayout.descendants(ImageView::class.java).filter { it !== b.imageView }.map { it.visibility }
    }

    @Test fun folderOpensItsImagesAndSwitchStoresSyncFlag() {
        recordingWorkManager()
        shadowOf(app).grantPermissions(*ImagePermission.permissions())
        // Sync is switched on before launch; commit writes synchronously, so the activity reads
        // the flag on start.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("isSyncEnabled", true).commit()
        val store = FakeMediaStore.install()
        store.add(1, 7, "Camera", 100)
        store.add(2, 7, "Camera", 300)
        store.add(3, 8, "Screenshots", 200)
        val folders = Robolectric.buildActivity(SyncDirectoryListActivity::class.java).setup().get()
        val list = contentBinding<SettingsBinding>(folders).list
        settle { list.descendants(TextView::class.java).size == 2 }
        // No folder is synced yet, so both tiles show the same badges.
        assertEquals(badges(tile(list, "Camera")), badges(tile(list, "Screenshots")))

        tile(list, "Camera").performClick()
        // The tile click starts the image screen through the list activity; that intent is reused
        // to build the screen directly.
        val intent = shadowOf(folders).nextStartedActivity
        val images = Robolectric.buildActivity(SyncImageListActivity::class.java, intent).setup().get()
        val binding = contentBinding<RecyclerSwitchBinding>(images)
        // Waits until the binding enables the controls and both Camera images are loaded; the
        // Screenshots image must not be counted.
        settle { binding.enabled && binding.recyclerView.adapter!!.itemCount == 2 }
        assertFalse(binding.switchView.isChecked)

        binding.switchView.performClick()
        // Turning a folder on must enqueue the unique periodic sync work, which the recording
        // WorkManager keeps without running.
        settle { WorkManager.getInstance(app).getWorkInfosForUniqueWork(PeriodicScheduleWorker.UNIQUE_ID).get().isNotEmpty() }
        // The list's Camera tile must now differ from Screenshots without the list being
        // relaunched.
        settle { badges(tile(list, "Camera")) != badges(tile(list, "Screenshots")) }
        // A fresh screen from the same intent must read the stored flag and show its switch on.
        val again = contentBinding<RecyclerSwitchBinding>(Robolectric.buildActivity(SyncImageListActivity::class.java, intent).setup().get())
        settle { again.enabled && again.switchView.isChecked }
    }
}
