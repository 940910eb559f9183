/*
 * Shows the images of one local directory in a three-column grid, with a switch that turns syncing
 * on or off for that directory. onCreate binds the layout, wires up the grid and the switch, then
 * collects the view model's state while the activity is at least STARTED and renders each
 * emission. Each switch change is passed to the view model. createIntent supplies the directory id
 * and name extras that the screen reads.
 */
package com.fenletor.gyazo.ui.sync.images

import adapter.SyncImageAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.RecyclerSwitchBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import model.ImageItem
import model.SyncImageListState

class SyncImageListActivity : SyncImageListBase() {
    private val viewModel: SyncImageListViewModel by viewModels()

    private lateinit var binding: RecyclerSwitchBinding
    private val adapter = SyncImageAdapter()

    /**
     * Loading and Error both disable and uncheck the switch, so it cannot be toggled before the
     * directory is known. Only Loaded enables it and shows the stored flag.
     */
    private fun renderState(state: SyncImageListState) {
        when (state) {
            SyncImageListState.Loading -> {
                binding.enabled = false
                binding.checked = false
            }

            is SyncImageListState.Loaded -> {
                binding.enabled = true
                binding.checked = state.syncEnabled
                // Each image is wrapped in an ImageItem, and the new list replaces the adapter's
                // current one.
                adapter.submitList(state.images.map { ImageItem(it) })
            }

            is SyncImageListState.Error -> {
                binding.enabled = false
                binding.checked = false
            }
        }
    }

    private fun setupView() {
        // The !! throws if the theme gives this activity no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        title = intent.getStringExtra("directory_name")

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@SyncImageListActivity, 3)
            adapter = this@SyncImageListActivity.adapter
        }
        // The view model ignores a value that matches the stored flag, so a repeated event writes
        // nothing.
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setSyncEnabled(isChecked)
        }
    }

    /**
     * The up arrow acts the same as back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned here before setupView or renderState touch
        // it.
        binding = DataBindingUtil.setContentView(this, com.fenletor.gyazo.R.layout.activity_sync_image_list)

        setupView()

        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, and the StateFlow replays its
            // latest state so the view is redrawn.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    renderState(state)
                }
            }
        }
    }

    companion object {
        /**
         * These extra keys must match the ones read by this screen and by the view model.
         */
        fun createIntent(context: Context, dirId: Long, dirName: String): Intent {
            return Intent(context, SyncImageListActivity::class.java).apply {
                putExtra("directory_id", dirId)
                putExtra("directory_name", dirName)
            }
        }
    }
}
