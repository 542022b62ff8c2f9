/*
 * Shows the app-update screen: it renders a version's footer, release-track badge and changelog,
 * and offers buttons to install an APK that is already on disk or to download one. Download
 * progress reaches the screen through WorkManager's unique work "UpdateDownloadWorker" and through
 * view-model flows, all collected in lifecycleScope. In onCreate the activity adds itself to the
 * update manager's listeners, and onDestroy removes it again. The component wiring is done by
 * hand: component() builds an ActivityComponentManager lazily. setupDownloader runs first in
 * onCreate because it calls super.onCreate, and releaseDownloader runs last in onDestroy.
 */
package ru.zenvavo.ui.main.update

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import animation.addSquishable
import ui.base.ThemedActivity
import app.main.events.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.binding.ProgressScreenBinding
import util.thread.dpToPx
import app.download.adapter.InsetsListener
import com.google.android.material.animation.AnimationUtils
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.click.ClickDispatcher
import listeners.FormattingTask
import app.ui.click.LambdaDispatcher
import app.menus.CallbackWrapper
import app.ui3.StoragePermissionObserver
import ru.zenvavo.R
import app.files.StorageDirs
import app.ui.text.RichTextBuilder
import app.work.data.ThemeAttrs
import app.auth2.AppPreferences
import app.auth2.ReleaseTrack
import updates.UpdateListener
import app.auth2.VersionData
import app.update.launchCollectUpdateStateSuspend
import app.update.launchStorageSuspend
import app.update.renderStateSuspend
import app.update.UpdateViewModel
import app.update.UpdatingClickListener
import androidx.core.view.OneShotPreDrawListener

class UpdatingActivity : ThemedActivity(), UpdateListener, GeneratedComponentManager<Any> {
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * findDownloadedApk reads the APK directory from it.
     */
    @Inject
    lateinit var storageManager: StorageDirs

    /**
     * Read by isDarkOnly through blackTheme().value.
     */
    @Inject
    lateinit var flowPreferences: AppPreferences

    val viewModel: UpdateViewModel by viewModels()

    /**
     * Volatile, so the double-checked locking in component() sees the instance fully published by
     * whichever thread created it.
     */
    @Volatile
    var activityComponent: ActivityComponentManager? = null

    /**
     * Only guards the creation of activityComponent.
     */
    val lock = Any()
    var initialized = false
    lateinit var storagePermissionObserver: StoragePermissionObserver
    /**
     * Built in onCreate and set back to null in onDestroy.
     */
    var dialogConfig: RichTextBuilder? = null

    /**
     * Runs at construction, before onCreate, so the listener is in place before the context
     * becomes available.
     */
    init {
        addOnContextAvailableListener(ActivityInjector(this, 2))
    }

    override fun isDarkOnly(): Boolean = flowPreferences.blackTheme().value

    /**
     * Wraps the default factory, so the viewModels() delegate obtains UpdateViewModel through this
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    fun setupDownloader(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (application is GeneratedComponentManager<*>) {
            // Holders that are still valid keep their extras; only invalid ones get this
            // activity's creation extras.
            component().initSavedStateHandleHolders()
        }
    }

    fun releaseDownloader() {
        // Calls super.onDestroy, so it has to stay last in onDestroy; the holders are cleared
        // after that.
        super.onDestroy()
        component().clearSavedStateHandleHolders()
    }

    /**
     * The changelog is formatted only when the view is about to draw, and infoRow is shown or
     * hidden with a 280 ms fade; null or "" both count as collapsed.
     */
    fun updateChangelog(
        changelogText: String?,
        attachments: List<*>?,
    ) {
        val binding = binding as ProgressScreenBinding
        if (changelogText != null) {
            runCatching {
                val changelogView = binding.changelogView
                // Formats the changelog once the view is about to be drawn.
                OneShotPreDrawListener.add(
                    changelogView,
                    FormattingTask(changelogView, this, changelogText, attachments, binding),
                )
            }.onFailure { it.printStackTrace() }
        }
        val container = binding.infoRow
        val collapse = changelogText.isNullOrEmpty()
        container.isVisible = !collapse
        // A detached view cannot animate, so alpha jumps straight to its final value and the first
        // frame already shows the end state.
        if (!container.isAttachedToWindow) {
            container.alpha = if (collapse) 0f else 1f
        } else if (!collapse) {
            // Resets a fully opaque row to 0 so the fade-in is visible; if the row is mid-fade, it
            // continues from its current alpha.
            if (container.alpha == 1f) {
                container.alpha = 0f
            }
            container.animate()
                .alpha(1f)
                .setDuration(280L)
                .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR).start()
        } else {
            container.animate()
                .alpha(0f)
                .setDuration(280L)
                .setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR).start()
        }
    }

    /**
     * Builds the name from the version codes: versionCode 120 with betaVersionCode 3 gives
     * "120-3.apk", and beta 0 gives "120.apk". Returns null if the directory or the file is
     * missing, or if any step throws.
     */
    fun findDownloadedApk(metadata: VersionData): File? {
        if (storageManager.getApkDir(true).exists()) {
            runCatching {
                val filename = buildString {
                    append(metadata.versionCode.toString())
                    if (metadata.betaVersionCode > 0) {
                        append("-${metadata.betaVersionCode}")
                    }
                    append(".apk")
                }

                File(storageManager.getApkDir(true), filename)
                    .takeIf { it.exists() }
            }.fold(
                onSuccess = { return it },
                onFailure = { it.printStackTrace() },
            )
        }

        return null
    }

    override fun generatedComponent(): Any {
        return component().generatedComponent()
    }

    /**
     * The unsynchronized first check skips the lock once the manager exists; the second check,
     * inside the lock, stops two threads from both creating one.
     */
    fun component(): ActivityComponentManager {
        if (activityComponent == null) {
            synchronized(lock) {
                if (activityComponent == null) {
                    activityComponent = ActivityComponentManager(this)
                }
            }
        }
        return activityComponent!!
    }

    companion object {
        const val DEFAULT_VALUE = 0
        // The same constant under the name NavigationClickListener reads.
        const val REQUEST_CODE = DEFAULT_VALUE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupDownloader(savedInstanceState)
        val binding = ProgressScreenBinding.inflate(layoutInflater)
        bindContentView(binding)

        // Register this screen with the update manager once.
        val listeners = viewModel.appManager.listeners
        // Prevents a duplicate entry for this instance; onDestroy removes it.
        if (!listeners.contains(this)) {
            listeners.add(this)
        }

        10.dpToPx()
        dialogConfig = RichTextBuilder(this).apply {
            useFormatMap = false
            collapseWhitespace = false
            isLeading = true
            isTrailing = true
        }

        applyInsets(binding.root, InsetsListener(23, this))

        storagePermissionObserver = StoragePermissionObserver(activityResultRegistry, this, 8)
        lifecycle.addObserver(storagePermissionObserver)

        // Each emission of work infos for this unique work name re-renders progress; launchIn ties
        // the collection to lifecycleScope, so it stops when the activity is destroyed.
        WorkManager.getInstance(this)
            .getWorkInfosForUniqueWorkFlow("UpdateDownloadWorker")
            .onEach { renderStateSuspend(it, this) }
            .launchIn(lifecycleScope)

        binding.firstButton.setOnClickListener(UpdatingClickListener(this, 0))
        binding.progressPanel.setOnClickListener(UpdatingClickListener(this, 1))

        // With no version metadata the activity finishes and returns here, so the buttons and
        // observers below are never set up. The listener registration and the WorkManager
        // collection above stay active until onDestroy.
        val versionMetadata = viewModel.appManager.versionState.value ?: run {
            finish()
            return
        }

        binding.firstButton.addSquishable(
            halfOffsetScale = 0.95f,
        )
        binding.secondButton.addSquishable(
            halfOffsetScale = 0.97f,
            halfAlpha = 0.78f,
        )
        binding.thirdButton.addSquishable(
            halfOffsetScale = 0.97f,
            halfAlpha = 0.78f,
        )

        binding.footerText.text = getString(
            R.string.update_footer_template,
            versionMetadata.versionName,
        )

        updateChangelog(versionMetadata.changelog, versionMetadata.attachments)

        binding.messageText.apply {
            // The badge is hidden for RELEASE. Other tracks show it, tinted from the track's
            // colorAttr and labelled with its label.
            val release = versionMetadata.versionType == ReleaseTrack.RELEASE

            isVisible = !release

            backgroundTintList = ColorStateList.valueOf(
                ThemeAttrs.resolveColor(this@UpdatingActivity, versionMetadata.versionType.colorAttr),
            )
            text = versionMetadata.versionType.label
        }

        binding.linearProgress.setIndicatorColor(ThemeAttrs.resolveColor(this, R.attr.colorPrimary))

        // The second button is visible only when findDownloadedApk finds the file, and the next
        // two steps depend on that. With an APK present, the third button gets a 6 dp start margin
        // and the redownload text; otherwise it gets no margin and the download text.
        binding.secondButton.isVisible = findDownloadedApk(versionMetadata) != null

        binding.thirdButton.layoutParams = (binding.thirdButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = if (binding.secondButton.isVisible) 6.dpToPx() else 0
        }

        binding.thirdButton.text = getString(
            if (binding.secondButton.isVisible) {
                R.string.update_redownload_apk
            } else {
                R.string.update_download_apk
            },
        )

        binding.secondButton.setOnClickListener(
            ClickDispatcher(this, 15, versionMetadata),
        )
        binding.thirdButton.setOnClickListener(UpdatingClickListener(this, 2))

        // Observed with this activity as the lifecycle owner, so delivery stops once the activity
        // is destroyed.
        viewModel.liveData.observe(
            this,
            CallbackWrapper(15, LambdaDispatcher(20, this)),
        )
        lifecycleScope.launch { launchCollectUpdateStateSuspend(this@UpdatingActivity, viewModel.stateFlow(), this@UpdatingActivity) }
        lifecycleScope.launch { launchStorageSuspend(this@UpdatingActivity, viewModel.state, this@UpdatingActivity) }
    }

    override fun onDestroy() {
        // Removes the listener first; releaseDownloader calls super.onDestroy and so stays last.
        viewModel.appManager.listeners.remove(this)
        dialogConfig = null

        releaseDownloader()
    }

}
