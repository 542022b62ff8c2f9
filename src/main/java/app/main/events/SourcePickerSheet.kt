/*
 * Shows a sheet listing the sources the user has not hidden, as menu items in a ControlsSection2
 * whose current item is the default source. Selecting a row calls a SwitchingCallback built from
 * the same entries and source list. The drag handle and the button get SourceClickListener with
 * def 0 and 1. In CENSORED mode a blur view is set up over the root and only UpdateChecker.source
 * stays enabled; otherwise the blur view is gone.
 */
package app.main.events

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import api.SourceResolver
import app.auth2.AppPreferences
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.ui.delegates2.SwitchingCallback
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.ui.binding.SourcePickerBinding
import app.work.data.themeColor
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.color.alpha
import util.thread.dpToPx

class SourcePickerSheet : BaseInjectedFragment<SourcePickerBinding>() {

    /**
     * Must be assigned before onViewCreated, which reads it to filter sources; an unset lateinit
     * throws there.
     */
    lateinit var flowPreferences: AppPreferences

    override fun getTheme(): Int = R.style.Theme_Libapp_Sheet

    override val isFullscreen: Boolean = true

    override val collapsedState: Int = 3

    override val isDraggable: Boolean = true

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SourcePickerBinding {
        return SourcePickerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Sources hidden by preference are dropped entirely, while sources with isHidden stay
        // listed with a coming-soon badge and highlight text color.
        val configuredSources = SourceType.values().filter {
            !flowPreferences.isSourceHidden(it.siteId)
        }

        val entries = configuredSources.map {
            MenuItem(
                title = it.title,
                badge = if (it.isHidden) getString(R.string.coming_soon) else null,
                icon = it.getIconRes(requireActivity()),
                textColor = if (it.isHidden) requireContext().themeColor(R.attr.colorControlHighlight) else null,
                // In CENSORED mode only UpdateChecker.source is enabled. Otherwise every source
                // that is not disabled is enabled.
                enabled = if (UpdateChecker.completeStatus == ContentStatus.CENSORED) {
                    UpdateChecker.source == it
                } else {
                    !it.isHidden
                },
            )
        }

        // indexOf gives -1 when the default source was filtered out by preferences, and that -1 is
        // what setCurrentItem receives.
        val selection = configuredSources.indexOf(SourceResolver.defaultSource)
        binding!!.run {
            dragHandle.setOnClickListener(SourceClickListener(this@SourcePickerSheet, 0))
            button.setOnClickListener(SourceClickListener(this@SourcePickerSheet, 1))

            container.updatePadding(
                bottom = dpToPx(5),
            )

            container.addView(
                ControlsSection2(requireContext()).apply {
                    setCurrentItem(selection)
                    // Built from entries and configuredSources in one order, so a selected
                    // position indexes the same source in both lists.
                    val switching = SwitchingCallback(entries, this@SourcePickerSheet, configuredSources, 3)
                    selectionListener = { position -> switching(position) }
                    setItems(entries)
                    setHeaderEnabled(false)
                    kind = ItemKind.ITEM
                    itemHeight = dpToPx(44)
                    textSize = 14f
                    iconSize = dpToPx(28)
                    iconTintEnabled = false
                    // buildItems() comes last, after every property above is set.
                    buildItems()
                },
            )

            if (UpdateChecker.completeStatus == ContentStatus.CENSORED) {
                val context = requireContext()
                // RenderEffect blur needs API 31 (S). Older versions use RenderScriptBlur.
                val algorithm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    RenderEffectBlur()
                } else {
                    RenderScriptBlur(context)
                }

                // The overlay is the theme's surface color at alpha 225, over a blur radius of 2.
                blurView.setupWith(root, algorithm)
                    .setOverlayColor(requireContext().themeColor(R.attr.colorSurface).alpha(225))
                    .setBlurRadius(2f)
            } else {
                blurView.visibility = View.GONE
            }
        }
    }
}
