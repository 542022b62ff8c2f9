/*
 * Click handler for the notification settings screen, chosen by `kind`. Kind 0 reloads, kind 1
 * starts a fetch when a filter state exists, kind 2 opens the system notification settings for
 * this app, and any other kind opens a period-picker popup. The popup lists every `FilterState`
 * entry and preselects the one whose value equals `settings.period`. The popup is handed through a
 * shared `Ref` so that `SwitchingCallback` can reach the window once a choice is made.
 */
package app.notifications

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind
import app.ui.binding.NotificationsBinding
import app.ui.delegates2.SwitchingCallback
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.controls.MenuItem
import util.thread.DimensionUtils

internal class ClickActionListener(
    val fragment: SettingsFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.reload()

            1 -> {
                val viewModel = fragment.viewModel
                // When there is no filter state, the click does nothing.
                if (viewModel.filterState.value != null) {
                    viewModel.launchScoped(Fetcher(viewModel, null))
                }
            }

            2 -> {
                val intent = Intent()
                // On O and above, the system settings screen reads the package from the
                // `EXTRA_APP_PACKAGE` key. Older releases read `app_package` and `app_uid`, so
                // both extras are set on that path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                    intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.requireActivity().packageName)
                } else {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                    intent.putExtra("app_package", fragment.requireActivity().packageName)
                    intent.putExtra("app_uid", fragment.requireActivity().applicationInfo.uid)
                }
                fragment.requireContext().startActivity(intent)
            }

            else -> {
                // If settings have not loaded yet, no popup is shown, because the preselected row
                // and the callback both depend on them.
                val settings = fragment.viewModel.settings.value ?: return
                val model = fragment.context
                val layout = LinearLayout(model)
                layout.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
                layout.setBackgroundResource(R.drawable.bottom_sheet)

                val dp = DimensionUtils.dp(6)
                // Only the left and right padding are replaced. Top and bottom keep whatever
                // padding the background gave the layout.
                layout.setPadding(dp, layout.paddingTop, dp, layout.paddingBottom)
                layout.orientation = LinearLayout.VERTICAL
                layout.minimumWidth = DimensionUtils.dp(178)
                val matches = FilterState.entries
                val matchedList = ArrayList<MenuItem>(matches.size)

                // Menu items are added in `entries` order, so each row's index equals its
                // `FilterState` ordinal. That is why the ordinal is used as the current item
                // below.
                for (state in matches) {
                    val label = fragment.getString(state.labelRes)
                    val menuItem = MenuItem(label)
                    matchedList.add(menuItem)
                }

                val period = settings.period
                val entries = FilterState.entries

                // Finds the first entry whose value equals the period. Example: if the period
                // matches no entry, WEEK is highlighted.
                val matchingState = entries.firstNotNullOfOrNull {
                    if (period == it.value) it else null
                } ?: FilterState.WEEK

                val currentItem = matchingState.ordinal
                // Shared with the selection callback so it can dismiss the popup created below
                val popupWindow = Ref.ObjectRef<PopupWindow>()
                val context = fragment.requireActivity()
                val controlsSection2 = ControlsSection2(context)

                controlsSection2.setCurrentItem(currentItem)
                // The callback receives the `Ref` while it is still empty. The window is stored
                // into it before the popup is shown, so the callback sees the window by the time a
                // row can be tapped.
                controlsSection2.setSelectionListener(SwitchingCallback(settings, fragment, popupWindow, 4))
                controlsSection2.setItems(matchedList)
                controlsSection2.setHeaderEnabled(false)
                controlsSection2.setItemKind(ItemKind.ITEM)
                controlsSection2.setTextSize(14f)
                controlsSection2.setItemHeight(DimensionUtils.dp(36))
                // `buildItems` comes after all the setters, so the items, kind, text size and row
                // height are in place when the rows are built.
                controlsSection2.buildItems()

                layout.addView(controlsSection2)

                // The final `true` makes the popup focusable, so it takes input focus while shown.
                val window =
                    PopupWindow(
                        layout,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                popupWindow.element = window

                window.elevation = 26f
                popupWindow.element.animationStyle = R.style.popup_window_animation_phone
                val binding = fragment.binding as NotificationsBinding
                val dp2 = DimensionUtils.dp(8)
                // The popup opens under the period row, shifted down by 8dp.
                popupWindow.element.showAsDropDown(
                    binding.periodRow,
                    0,
                    dp2
                )
            }
        }
    }
}
