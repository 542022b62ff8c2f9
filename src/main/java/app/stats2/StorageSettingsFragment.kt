/*
 * Shows storage settings: a toolbar, a switch for downloading only over Wi‑Fi, buttons that reset
 * session state or clear downloads, image caches and search history, and a graph that splits the
 * volume's used space into segments. onAttach fills the injected fields from the application
 * component before onViewCreated reads them. onViewCreated then starts coroutines that refresh
 * storage info, load settings, update button state and watch the download-directory preference.
 * onClick picks an action by view id, and several actions are refused with a toast while the
 * download manager is running. File walking, cache clearing and StatFs calls run on
 * Dispatchers.IO.
 */
package app.stats2

import android.os.Bundle
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.AndroidEntryPoint
import app.auth2.AppPreferences
import app.download.DownloadManager
import app.download.adapter.InsetsListener
import app.download.sync.DownloadSyncerProvider
import app.download.sync.MediaRepositoryProvider
import app.files.StorageDirs
import app.main.events.SessionViewModel
import app.menus.ClickHandler
import app.ui.util.showToast
import app.work.data.getThemeColor as getThemedColor
import app.stats2.SegmentData as StorageSegment
import app.profile.StorageFragment
import app.review.ui.CheckedChangeListener
import app.ui.binding.FragmentStorageBinding
import ui.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import javax.inject.Inject
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.LibApp
import app.di.AppComponent
import android.content.Context
import ru.zenvavo.client.model.Toast

/**
 * The fragment is the click listener for every button it wires. The toolbar navigation and
 * switchRow get their own ClickHandler instances instead.
 */
@AndroidEntryPoint
class StorageSettingsFragment : BaseFragment<FragmentStorageBinding>(),
    View.OnClickListener {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentStorageBinding {
        // Passing false leaves it to the fragment framework to attach the view to the container.
        return FragmentStorageBinding.inflate(inflater, container, false)
    }

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var cacheRepository: MediaRepositoryProvider

    @Inject
    lateinit var fileRepository: DownloadSyncerProvider

    @Inject
    lateinit var database: LibDatabase

    @Inject
    lateinit var storageManager: StorageDirs

    @Inject
    lateinit var downloadManager: DownloadManager

    /**
     * The view model is scoped to the host activity, so refresh state and session data are shared
     * with other fragments in that activity.
     */
    private val viewModel: SessionViewModel by activityViewModels()

    /** The @Inject fields come from the application component (no generated Hilt base sets them). */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast assumes the application is LibApp and its component is AppComponent. Any other
        // type throws ClassCastException during attach.
        val component = (context.applicationContext as LibApp).generatedComponent() as AppComponent
        // The fields are assigned right after super.onAttach, so they are set before onViewCreated
        // reads prefs and before onClick reads downloadManager.
        prefs = component.preferencesProvider.get()
        cacheRepository = component.mediaRepositoryProviderProvider.get()
        fileRepository = component.downloadSyncerProvider.get()
        database = component.databaseProvider.get()
        storageManager = component.storageDirsProvider.get()
        downloadManager = component.downloadManagerProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyInsets(view, InsetsListener(16, this))
        // This local copy is the binding instance that the coroutines launched below capture.
        val binding = binding
        binding.toolbar.apply {
            setNavigationIcon(2131231116)
            setNavigationIconTint(requireContext().getThemedColor(2130969983))
            setNavigationOnClickListener(ClickHandler(15, this@StorageSettingsFragment))
        }
        // The job runs on Main.immediate, so the refresh starts at once on the main thread and
        // runs until its first suspension.
        launchStorageRefresh()
        lifecycleScope.launch(Dispatchers.IO) {
            loadStorageSettings(this@StorageSettingsFragment, binding)
        }
        with(binding) {
            resetButton.bindLoadingForAuth(viewModel.isRefreshing, viewLifecycleOwner, 0.7f)
            lifecycleScope.launch { updateStorageState(this@StorageSettingsFragment, binding) }
            // The saved value is applied before the change listener is attached, so this
            // setChecked does not fire that listener.
            val downloadsMobileOff =
                prefs.store.getBoolean("download_only_via_wifi", false).get()
            wifiOnlySwitch.setChecked(downloadsMobileOff)
            resetButton.setOnClickListener(this@StorageSettingsFragment)
            clearDownloadsButton.setOnClickListener(this@StorageSettingsFragment)
            clearImageCacheButton.setOnClickListener(this@StorageSettingsFragment)
            button.setOnClickListener(this@StorageSettingsFragment)
            clearSearchHistoryButton.setOnClickListener(this@StorageSettingsFragment)
            deleteButton.setOnClickListener(this@StorageSettingsFragment)
            localPathLayout.setOnClickListener(this@StorageSettingsFragment)
            switchRow.setOnClickListener(ClickHandler(16, binding))

            wifiOnlySwitch.setOnCheckedChangeListener(CheckedChangeListener(4, this@StorageSettingsFragment))

            // The flow is collected in the view lifecycle's scope, so collection stops when the
            // view is destroyed. The other coroutines here use the fragment's lifecycleScope.
            val holder = prefs.downloadDir().asFlow()
            val lifecycleOwner = viewLifecycleOwner
            lifecycleOwner.lifecycleScope.launch {
                observeDownloadDir(lifecycleOwner, holder, this@StorageSettingsFragment)
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view, or an id matching no binding view, falls through with no action.
        when (v?.id) {
            binding.resetButton.id -> {
                // A reset is refused only when a download run is active and authManager is
                // non-empty.
                if (downloadManager.running.get() && viewModel.authManager.isNotEmpty()) {
                    requireActivity().showToast(Toast.fromText(getString(2131951796)))
                    return
                }
                viewModel.loadSessionInfo()
                // This deletes the stored "hidden_post_slug" entry and then resets Firebase Remote
                // Config. Its completion listener does nothing.
                prefs.store.getString("hidden_post_slug").delete()
                FirebaseRemoteConfig.getInstance().reset().addOnCompleteListener { }
            }

            binding.clearSearchHistoryButton.id -> {
                confirmDialog(
                    requireActivity(),
                    "\u0412\u044b \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e \u0445\u043e\u0442\u0438\u0442\u0435 \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0438\u0441\u0442\u043e\u0440\u0438\u044e \u043f\u043e\u0438\u0441\u043a\u0430?",
                    positiveAction = ConfirmAction(this, 1),
                )
            }

            binding.clearDownloadsButton.id -> {
                // Clearing is refused only when the manager is running and the queue holds at
                // least one item. For example, running with an empty queue still clears.
                if (downloadManager.running.get() && downloadManager.downloadQueue.items.size.run {
                        this > 0
                    }) {
                    requireActivity().showToast(Toast.fromText(getString(2131951796)))
                    return
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    clearDownloads(this@StorageSettingsFragment)
                }
            }

            binding.deleteButton.id -> {
                // This branch refuses whenever the manager is running, whatever the queue size.
                if (downloadManager.running.get()) {
                    requireActivity().showToast(Toast.fromText(getString(2131951796)))
                    return
                }
                confirmDialog(
                    requireActivity(),
                    getString(2131951793),
                    positiveButtonTextId = 2131951790,
                    themeResId = 2132017912,
                    positiveAction = ConfirmAction(this, 0),
                )
            }

            binding.clearImageCacheButton.id -> {
                // Glide requires clearMemory on the main thread. The disk work is then moved to
                // IO.
                Glide.get(requireContext()).clearMemory()
                lifecycleScope.launch(Dispatchers.IO) {
                    clearCaches(this@StorageSettingsFragment)
                }
            }

            binding.button.id -> {
                // The images cache: Glide's disk cache and the pages cache go together.
                lifecycleScope.launch(Dispatchers.IO) {
                    InitImageDiskCache(this@StorageSettingsFragment).run()
                }
            }

            binding.localPathLayout.id -> {
                // The sheet is shown in the parent fragment manager under the tag
                // "LocalPathSheet".
                StorageFragment().show(parentFragmentManager, "LocalPathSheet")
            }
        }
    }

    /**
     * The Job is returned so a caller can cancel or join the refresh.
     */
    fun launchStorageRefresh(): Job =
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            refreshStorageInfo(this@StorageSettingsFragment)
        }

    // Splits the used space of the volume into other data, downloads and cache for the storage graph.
    suspend fun calculateStorageSegments(dir: File, totalBytes: Long): List<StorageSegment> {
        val cacheDir = requireContext().cacheDir
        // Regular files under dir are summed recursively, and directories add nothing. An empty or
        // missing directory gives 0.
        val downloadsSize = withContext(Dispatchers.IO) {
            dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }
        val cacheSize = withContext(Dispatchers.IO) {
            cacheDir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }
        val statFs = withContext(Dispatchers.IO) { StatFs(dir.path) }
        // For example, a 64 GB total with 20 GB available gives 44 GB used.
        val usedBytes = totalBytes - statFs.blockSizeLong * statFs.availableBlocksLong
        // The first segment is the remainder, so with 10 GB of downloads and 2 GB of cache it
        // holds 32 GB. The cache segment's color has alpha 130 out of 255, about half opacity.
        return listOf(
            StorageSegment(-8934930, usedBytes - (downloadsSize + cacheSize), false),
            StorageSegment(requireContext().getThemedColor(2130969233), downloadsSize, true),
            StorageSegment(
                ColorUtils.setAlphaComponent(requireContext().getThemedColor(2130969983), 130),
                cacheSize,
                true,
            ),
        )
    }
}
