/*
 * Drives a sheet for choosing where downloads are stored. Every pass of onBindView rereads the
 * saved folder, clears it if it is no longer a writable directory, and highlights one of two rows
 * depending on whether a folder is saved. It also fills in the used, free and total sizes for
 * primary storage and, when present, for removable storage. The removable row and its divider are
 * shown only when removable storage exists. applySettings runs the same pass again, so the rows
 * and sizes are rebuilt from scratch after a change.
 */
package app.profile

import android.os.Bundle
import android.os.StatFs
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.auth2.AppPreferences
import app.files.StorageDirs
import app.menus.ClickHandler
import app.ui.binding.StorageLocationsBinding as StorageBinding
import app.ui.click.ClickListenerImpl
import app.ui.click.DelegateClickListener
import app.ui3.StoragePermissionObserver
import app.util2.AppUtils
import app.work.data.ThemeAttrs
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StorageFragment : HiltSettingsFragment<StorageBinding>() {

    init {
        setThemeRes(2132017906)
    }

    @Inject
    lateinit var flowPreferences: AppPreferences
    @Inject
    lateinit var storageManager: StorageDirs
    /**
     * Set only in onCreate, so reading it earlier throws.
     */
    lateinit var lifecycleObserver: StoragePermissionObserver
    override val isFullscreen: Boolean
        get() {
            return true
        }
    override val isDraggable: Boolean
        get() {
            return true
        }
    override val collapsedState: Int
        get() {
        return 3
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StorageBinding {
        return StorageBinding.bind(inflater.inflate(2131558762, container, false))
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, view: Bundle?) {
        val v = binding
        v.settingsLayout1.setOnClickListener(ClickHandler(11, this))
        // A mutable holder that both row listeners share, so they see the path as it was after the
        // validity check below.
        val pathToShow = Ref.ObjectRef<String?>()
        val storedPath = flowPreferences.storagePath.get()
        pathToShow.element = storedPath
        // A saved folder that no longer exists is cleared.
        if (storedPath != null && File(storedPath).takeIf { it.isDirectory && it.canWrite() } == null) {
            // The saved value is cleared in the background, while the local path is set to null at
            // once so this pass already treats it as unset.
            lifecycleScope.launch { flowPreferences.storagePath.clear() }
            pathToShow.element = null
        }
        val primaryDir = storageManager.getPrimaryStorage()
        val dR = storageManager.getRemovableStorage()
        // Null and "" both count as no saved folder; in that case settingsLayout2 is highlighted,
        // otherwise settingsLayout is.
        val useTertiaryActive = pathToShow.element.isNullOrEmpty()
        val useTertiaryInactive = v.settingsLayout2
        val useTertiaryActive2 = v.settingsLayout
        if (!useTertiaryActive) {
            useTertiaryActive2.setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130968863))
            useTertiaryInactive.setBackground(null)
        } else {
            useTertiaryInactive.setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), 2130968863))
            useTertiaryActive2.setBackground(null)
        }
        // A StatFs failure on the primary path is not caught here, unlike the removable one below.
        val stats = StatFs(primaryDir.getPath())
        // The "avail" figure is the total size of every file under the directory, found by a full
        // recursive walk, not a free-space figure.
        val formattedAvail = AppUtils.formatBytes(primaryDir.walkTopDown().filter { it.isFile }.sumOf { it.length() })
        val label_avail = getString(2131952647, formattedAvail)
        v.textView11.setText(label_avail)
        // Free is available blocks times block size, and total is all blocks times block size:
        // 1,000 blocks of 4,096 bytes gives 4,096,000 bytes.
        val formattedFree = AppUtils.formatBytes(stats.getAvailableBlocksLong() * stats.getBlockSizeLong())
        val formattedTotal = AppUtils.formatBytes(stats.getBlockCountLong() * stats.getBlockSizeLong())
        val label_free = getString(2131951720, formattedFree, formattedTotal)
        v.textView5.setText(label_free)
        if (dR != null) {
            // If StatFs fails on the removable path, the free and total figures below both show 0
            // instead of failing the whole pass.
            val statsRemovable = runCatching { StatFs(dR.getPath()) }.getOrNull()
            val sdCardName = getString(2131952485)
            // Only the last path segment is shown after the name: "/mnt/media/sd1" gives "sd1".
            val removableSuffix = dR.getPath().substringAfterLast('/')
            val sdCardNameWithSuffix = sdCardName + " - " + removableSuffix
            v.textView9.setText(sdCardNameWithSuffix)
            val formattedRemovableAvail = AppUtils.formatBytes(dR.walkTopDown().filter { it.isFile }.sumOf { it.length() })
            val label_avail2 = getString(2131952647, formattedRemovableAvail)
            v.textView10.setText(label_avail2)
            val formattedRemovableFree: String
            val formattedRemovableTotal: String
            var availBytes: Long
            if (statsRemovable != null) {
                availBytes = statsRemovable.getAvailableBlocksLong() * statsRemovable.getBlockSizeLong()
            } else {
                availBytes = 0L
            }
            formattedRemovableFree = AppUtils.formatBytes(availBytes)
            var totalBytes: Long
            if (statsRemovable != null) {
                totalBytes = statsRemovable.getBlockCountLong() * statsRemovable.getBlockSizeLong()
            } else {
                totalBytes = 0L
            }
            formattedRemovableTotal = AppUtils.formatBytes(totalBytes)
            val label_free2 = getString(2131951720, formattedRemovableFree, formattedRemovableTotal)
            v.textView4.setText(label_free2)
        }
        // Each pass attaches new listeners holding this pass's pathToShow and dR, so they replace
        // those from any earlier pass.
        useTertiaryInactive.setOnClickListener(ClickListenerImpl(pathToShow, 7, this))
        useTertiaryActive2.setOnClickListener(
            DelegateClickListener(pathToShow, dR, this, 2)
        )
        v.divider2.setVisibility(
            if (dR != null) View.VISIBLE else View.GONE
        )
        // The removable row is hidden when there is no removable storage, even if it is the
        // highlighted one.
        useTertiaryActive2.setVisibility(
            if (dR != null) View.VISIBLE else View.GONE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the profile screen's observer, this one is given the host activity and mode 8.
        val handler = StoragePermissionObserver(
            requireActivity().activityResultRegistry,
            requireActivity() as androidx.appcompat.app.AppCompatActivity,
            8,
        )
        lifecycleObserver = handler
        lifecycle.addObserver(handler)
    }

    /** Shows the storage rows again after the download folder changed. */
    fun applySettings() {
        // Passes null for the container and the saved state; the pass above reads neither of them.
        onBindView(layoutInflater, null, null)
    }
}
