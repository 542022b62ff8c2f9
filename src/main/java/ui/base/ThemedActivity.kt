/*
 * Base activity that picks its theme from a stored mode and the source type, draws edge to edge,
 * and routes back presses to the top fragment. onCreate applies the theme for the current
 * configuration. In follow-system mode, onConfigurationChanged reapplies the theme and recreates
 * the activity when the system night mode changes. While resumed, the activity is recorded in
 * UpdateChecker.activity, and onPause or onDestroy clears that record only if it still points
 * here.
 */
package ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import api.SourceResolver
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.ui3.InsetsProvider
import app.util3.DivHelpers.Companion.getAppPreferences
import app.util6.CommonUtils.Companion.preservePadding
import ru.zenvavo.client.source.SourceType
import widget.paging.BackHandler

abstract class ThemedActivity : AppCompatActivity(), InsetsProvider {

    open val themeMode: Int
        get() = themeModeValue.toInt()

    /**
     * Read once per instance, so a changed preference only takes effect in a new activity. The
     * default is 0 when content status is CENSORED and 2 otherwise.
     */
    private val themeModeValue: Int by lazy {
        getAppPreferences(this).getInt(
            themeKey,
            if (UpdateChecker.contentStatus == ContentStatus.CENSORED) 0 else 2
        )
    }
    open val themeKey = "theme"

    var isDarkMode = false
    open fun isDarkOnly(): Boolean {
        return false
    }

    open val sourceType: SourceType
        get() = SourceResolver.defaultSource

    override var insets: Insets? = null

    fun applyInsets(view: View, onKeyboardStateChanged: ((View, Insets, Int) -> Unit)?) {
        preservePadding(this, view, onKeyboardStateChanged)
    }

    lateinit var binding: ViewBinding

    open fun isBackHandled() = false
    open fun shouldFinishOnBack() = false

    /**
     * Must run before binding is read, since the lateinit property throws until it is assigned.
     */
    fun bindContentView(viewBinding: ViewBinding) {
        this.binding = viewBinding
        super.setContentView(viewBinding.root)
    }

    open fun applyTheme(night: Boolean) {
        if (night && isDarkOnly()) {
        }

        isDarkMode = night
        setTheme(
            when {
                night -> {
                    when {
                        // Dark-only screens get sourceType.darkOnlyTheme at night; in the light
                        // branch they still get lightTheme.
                        isDarkOnly() -> sourceType.darkOnlyTheme
                        else -> sourceType.darkTheme
                    }
                }
                else -> sourceType.lightTheme
            }
        )
        WindowCompat.getInsetsController(window, window.decorView).run {
            // The light bar appearance is on by day and off at night; onConfigurationChanged reads
            // this flag back to learn which mode was last applied.
            isAppearanceLightStatusBars = !night
        }
        WindowCompat.getInsetsController(window, window.decorView).run {
            isAppearanceLightNavigationBars = !night
        }
    }

    // Theme modes: 0 is light, 1 is dark, anything else follows the system
    open fun applyConfiguration(configuration: Configuration) {
        when (themeMode) {
            1 -> {
                applyTheme(true)
            }
            0 -> {
                applyTheme(false)
            }
            else -> {
                val isNightMode =
                    (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                applyTheme(isNightMode)
            }
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Read fresh rather than from themeModeValue, so a mode saved after onCreate is seen here.
        val themeMode =
            getAppPreferences(this).getInt(
                themeKey,
                if (UpdateChecker.contentStatus == ContentStatus.CENSORED) 0 else 2
            )

        if (themeMode != 2) return

        // After applyTheme(night) the flag equals !night, so this is the night value last applied.
        // For example, a light theme followed by a switch to system night compares false against
        // true, so the theme is reapplied and the activity recreated.
        val isLightBars = !WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars
        val value =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isLightBars != value) {
            applyTheme(value)
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyConfiguration(resources.configuration)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onDestroy() {
        if (equals(UpdateChecker.activity)) {
            UpdateChecker.activity = null
        }
        super.onDestroy()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackPress()
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }
    }

    fun handleBackPress() {
        if (isBackHandled()) return

        val fragmentManager = supportFragmentManager
        val fragments = fragmentManager.fragments
        // Only a visible, resumed fragment counts, and the last such entry in the manager's list
        // is the one asked.
        val topFragment = fragments.lastOrNull {
            it.isVisible && it.isResumed
        }

        // If the fragment handles the press, nothing more happens. Otherwise finish is skipped
        // when shouldFinishOnBack returns true.
        if (topFragment != null && topFragment is BackHandler && topFragment.onBackPressed())
            return

        if (shouldFinishOnBack()) {
            return
        }

        finish()
    }

    override fun onPause() {
        supportFragmentManager
            .fragments
            .takeIf {
                it.isNotEmpty()
            }
            ?.map {
                (it as? DialogFragment)?.dismiss()
            }

        if (equals(UpdateChecker.activity)) {
            UpdateChecker.activity = null
        }
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Registered here so every system back press and the toolbar home item share
        // handleBackPress.
        onBackPressedDispatcher.addCallback(this) { handleBackPress() }
    }

    public override fun onResume() {
        super.onResume()
        UpdateChecker.activity = this
    }
}
