package ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.i_2
import androidx.fragment.app.N_2
import androidx.fragment.app.r_2
import androidx.viewbinding.ViewBinding
import api.SourceResolver
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.ui3.InsetsProvider
import app.util2.createWindowHelper
import app.util3.getAppPreferences
import app.util6.preservePadding
import app.window.setImmersiveMode
import I.c_2
import N0.u_2
import ru.zenvavo.client.source.SourceType
import widget.paging.BackHandler

abstract class ThemedActivity : i_2(), InsetsProvider {

    open val themeMode: Int
        get() = themeModeValue.toInt()

    /**
     * Read once per instance, so a stored mode changed later reaches this activity only after it
     * is recreated. The default is light when content status is CENSORED, otherwise
     * system-following.
     */
    private val themeModeValue: Int by lazy {
        getAppPreferences().getInt(
            themeKey,
            if (UpdateChecker.contentStatus == ContentStatus.CENSORED) 0 else 2
        )
    }
    open val themeKey = "theme"

    private var isDarkMode = false
    open fun isDarkOnly(): Boolean {
        return false
    }

    open val sourceType: SourceType
        get() = SourceResolver.defaultSource

    override var insets: c_2? = null

    fun applyInsets(view: View, onKeyboardStateChanged: ((View, c_2, Int) -> Unit)?) {
        preservePadding(this, view, onKeyboardStateChanged)
    }

    lateinit var binding: ViewBinding

    open fun isBackHandled() = false
    open fun shouldFinishOnBack() = false

    fun bindContentView(viewBinding: ViewBinding) {
        this.binding = viewBinding
        super.setContentView(viewBinding.root)
    }

    /**
     * setTheme must run before views are inflated; onCreate calls this through applyConfiguration
     * right after super.onCreate.
     */
    open fun applyTheme(night: Boolean) {
        if (night && isDarkOnly()) {
        }

        isDarkMode = night
        setTheme(
            when {
                night -> {
                    when {
                        isDarkOnly() -> sourceType.darkOnlyTheme
                        else -> sourceType.darkTheme
                    }
                }
                else -> sourceType.lightTheme
            }
        )
        createWindowHelper(this).run {
            B(!night)
        }
        createWindowHelper(this).run {
            A(!night)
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

        // Reads the preference afresh instead of the cached themeMode, so a mode changed since
        // creation is honoured. Only mode 2 reacts to uiMode changes here.
        val themeMode =
            getAppPreferences().getInt(
                themeKey,
                if (UpdateChecker.contentStatus == ContentStatus.CENSORED) 0 else 2
            )

        if (themeMode != 2) return

        // Theme is reapplied and the activity recreated only when the current window state differs
        // from the new night flag, so unrelated configuration changes cause no recreate.
        val isLightBars = !(createWindowHelper(this).c as u_2).T()
        val value =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isLightBars != value) {
            applyTheme(value)
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before subclasses call bindContentView after super.onCreate, so inflated views get
        // the chosen theme.
        applyConfiguration(resources.configuration)
        setImmersiveMode(window, false)
    }

    override fun onDestroy() {
        // Clears the shared reference only if it still points at this activity, so one resumed in
        // the meantime is kept.
        if (equals(UpdateChecker.activity)) {
            UpdateChecker.activity = null
        }
        super.onDestroy()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button follows the same path as a back press.
            android.R.id.home -> {
                handleBackPress()
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }
    }

    /**
     * Order matters: isBackHandled first, then the last matching fragment that is a BackHandler,
     * then shouldFinishOnBack, and finish only if none consumed it.
     */
    fun handleBackPress() {
        if (isBackHandled()) return

        val fragmentManager = t()
        val fragments = fragmentManager.c.m()
        val topFragment = fragments.lastOrNull {
            it.Z0() && it.b >= 7
        }

        if (topFragment != null && topFragment is BackHandler && topFragment.onBackPressed())
            return

        // When this returns true, the activity is not finished here.
        if (shouldFinishOnBack()) {
            return
        }

        finish()
    }

    override fun onPause() {
        t()
            .c
            .m()
            .takeIf {
                it.isNotEmpty()
            }
            ?.map {
                (it as? r_2)?.B1()
            }

        if (equals(UpdateChecker.activity)) {
            UpdateChecker.activity = null
        }
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        p().a(this, N_2(1, this))
    }

    public override fun onResume() {
        super.onResume()
        // Set on resume and cleared on pause or destroy, so it refers to this activity only while
        // it is resumed.
        UpdateChecker.activity = this
    }
}
