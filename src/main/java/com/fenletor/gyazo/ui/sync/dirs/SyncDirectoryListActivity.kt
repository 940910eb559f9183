/*
 * Shows the directories available for sync in a two-column grid and runs a media permission flow
 * whose outcome goes to SyncDirectoryListViewModel. onStart checks the current access level and
 * usually launches a multi-permission request. The result callback re-reads access and calls
 * requestPermission, clearSelection or selectAll on the view model. The view model's stateFlow is
 * collected while the activity is started, and updateUiState renders each SyncDirectoryListUiState
 * by setting binding flags, filling the adapter and showing or dismissing the sync settings sheet.
 * Buttons and the options menu only call view model methods or start other screens.
 */
package com.fenletor.gyazo.ui.sync.dirs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenletor.gyazo.ui.sync.images.SyncImageListActivity
import app.databinding.SettingsBinding
import kotlinx.coroutines.launch
import listadapter.SyncDirectoryListAdapter
import app.permissions.ImagePermission as MediaPermissions
import com.fenletor.gyazo.R
import app.sync.settings.SyncSettingsSheet
import app.syncdirs.DirectoryItem
import app.syncdirs.DirectoryListContentState
import app.syncdirs.SyncDirectoryListUiState
import app.logging.Logger

class SyncDirectoryListActivity : SyncDirectoryListBase() {

    companion object {
        /**
         * Builds the explicit intent other screens use to open this activity; no extras are
         * attached.
         */
        fun createIntent(context: Context) = Intent(context, SyncDirectoryListActivity::class.java)
    }

    private lateinit var binding: SettingsBinding
    private val viewModel: SyncDirectoryListViewModel by viewModels()
    private val adapter = SyncDirectoryListAdapter()
    /**
     * Assigned in setupView; updateUiState calls show or dismiss on it, so setupView must run
     * before the first state is rendered or the lateinit access throws.
     */
    private lateinit var syncSettingsDialog: BottomSheetDialog

    // 権限許可のリクエスト
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->

        when (val access = MediaPermissions.accessOf(this)) {
            // The request result itself is ignored; access is re-read through accessOf so the
            // branch reflects what is granted now, and only full access reaches requestPermission.
            MediaPermissions.Access.FULL_ACCESS -> {
                viewModel.requestPermission()
            }

            else -> {
                // Partial access shows a long toast first; any other access level below full shows
                // nothing here and goes straight to the rationale check below.
                when (access) {
                    MediaPermissions.Access.PARTIAL -> {
                        Toast.makeText(this, R.string.sync_permission_partially_granted, Toast.LENGTH_LONG).show()
                    }

                    else -> {
                    }
                }

                // 権限の説明を表示すべきかどうかで処理を分ける
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, MediaPermissions.permission()
                    )
                ) {
                    // If the system would show a rationale, the selection is cleared; otherwise
                    // selectAll is called.
                    viewModel.clearSelection()
                } else {
                    viewModel.selectAll()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sync_directory_list)

        // ビューの構築
        setupView()

        // ビューのステート更新
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on every
            // return to that state, so no UI updates are applied while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collect {
                    updateUiState(it)
                }
            }
        }
    }

    // ビューの構築
    private fun setupView() {

        // ヘッダー部分の設定
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // リサイクラービューの設定
        adapter.setOnItemClickListener { model, _ ->
            if (model is DirectoryItem) {
                // Only DirectoryItem entries open the image list, passing the directory id and
                // name; clicks on other item types do nothing.
                val intent = SyncImageListActivity.createIntent(this, model.dir.id, model.dir.name)
                startActivity(intent)
            }
        }
        binding.list.apply {
            // The grid has two columns. The adapter is qualified with the activity because inside
            // apply the bare name would mean the RecyclerView's own property.
            layoutManager = GridLayoutManager(this@SyncDirectoryListActivity, 2)
            adapter = this@SyncDirectoryListActivity.adapter
        }

        // ボタンの設定
        binding.thirdButton.setOnClickListener {
            // This button and the sync_settings menu item both call showProgress. The sheet is
            // shown only when a later state sets isSyncSettingBottomSheetVisible.
            viewModel.showProgress()
        }
        binding.secondButton.setOnClickListener {
            // 権限許可のリクエスト
            permissionLauncher.launch(MediaPermissions.permissions())
        }
        // アプリの設定画面を開く
        binding.firstButton.setOnClickListener {
            // Opens this app's system details screen, built from a package URI, so the user can
            // change permissions there.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
            )
            startActivity(intent)
        }

        // 同期設定のボトムシートの設定
        syncSettingsDialog = SyncSettingsSheet.createSyncSettingsSheet(this) {
            // The sheet runs this callback, which reports back to the view model through
            // hideProgress.
            viewModel.hideProgress()
        }
    }

    private fun updateUiState(uiState: SyncDirectoryListUiState) {

        Logger.log("uiState = $uiState")

        // ヘッダー部分のステート反映
        binding.isPanelVisible = uiState.isSyncDisabledHeaderVisible

        // ボトムシートの表示・非表示
        if (uiState.isSyncSettingBottomSheetVisible) {
            // show or dismiss is called on every emission, so the sheet follows the flag even when
            // a state repeats.
            syncSettingsDialog.show()
        } else {
            syncSettingsDialog.dismiss()
        }

        // ステートの反映
        binding.isActionEnabled = false
        binding.isFooterVisible = false
        binding.title = ""
        binding.isMainVisible = false
        binding.isButtonVisible = false

        // The flags above are cleared first, so each branch turns on only what its state needs.
        // For example, ErrorMessage sets the footer and title but leaves isMainVisible and
        // isButtonVisible false. Any unmatched state leaves everything hidden with an empty title.
        when (val state = uiState.contentState) {
            is DirectoryListContentState.Loaded -> {
                binding.isActionEnabled = true
                // The adapter receives the whole list on each Loaded state, with every directory
                // wrapped in a DirectoryItem.
                adapter.setItems(state.directories.map {
                    DirectoryItem(it)
                })
            }

            is DirectoryListContentState.ErrorMessage -> {
                binding.isFooterVisible = true
                binding.title = getString(state.messageResId)
            }

            is DirectoryListContentState.GrantPermissionButton -> {
                binding.isFooterVisible = true
                binding.title = getString(state.messageResId)
                binding.isMainVisible = true
            }

            is DirectoryListContentState.AppSettingButton -> {
                binding.isFooterVisible = true
                binding.title = getString(state.messageResId)
                binding.isButtonVisible = true
            }

            else -> {

            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like the back button and reports the event as handled.
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.sync_directory_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sync_settings -> {
                // Returns true only for sync_settings; other items fall through to the default
                // handling.
                viewModel.showProgress()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // 権限の状態を確認して権限リクエストを行う
        when (MediaPermissions.accessOf(this)) {
            // A request is launched on every start even with full access, so the result callback
            // runs and reaches requestPermission.
            MediaPermissions.Access.FULL_ACCESS -> {
                permissionLauncher.launch(MediaPermissions.permissions())
            }

            MediaPermissions.Access.PARTIAL -> {
                // 権限の説明を表示すべき場合は再度リクエストする
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, MediaPermissions.permission()
                    )
                ) {
                    // With partial access, a state that calls for a rationale triggers another
                    // request; otherwise selectAll is called without asking again.
                    permissionLauncher.launch(MediaPermissions.permissions())
                } else {
                    viewModel.selectAll()
                }
            }

            else -> {
                // 許可ダイアログを表示してユーザーの判断を仰ぐ
                permissionLauncher.launch(MediaPermissions.permissions())
            }
        }
    }
}
