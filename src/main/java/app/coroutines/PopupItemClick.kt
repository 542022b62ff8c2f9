/*
 * Handles a tap at index intValue in one of the popups that MenuClickListener opens, with command
 * telling which popup it was. Commands 0 and 1 write the chosen AuthorGroup or SortOrder into the
 * fragment's view model, but only if canAccessBinding passes, and they always dismiss parent. Any
 * other command treats the index as a row of the three-item menu: row 0 opens notification
 * settings, and rows 1 and 2 call d_2.p0 with text built from the current tab and a RefreshAction
 * carrying 0 or 1.
 */
package app.coroutines

import android.widget.PopupWindow
import app.extensions.router
import app.navigation.ScreenEntry
import app.notice.SortOrder
import app.notifications.SettingsFragment as NotificationSettingsFragment
import java.util.Locale

class PopupItemClick(
    private val context: NotificationsFragment,
    private val parent: PopupWindow,
    private val command: Int,
) : (Int) -> Unit {
    override fun invoke(intValue: Int) {
        val fragment = context
        val expanded = parent
        when (command) {
            0 -> {
                // When the binding can't be reached, the popup is only closed, and neither the
                // button nor the view model is touched.
                if (!fragment.canAccessBinding()) {
                    expanded.dismiss()
                } else {
                    // getOrNull leaves the filter unchanged for an out-of-range index, though the
                    // popup still closes.
                    val filter = AuthorGroup.entries.getOrNull(intValue)
                    if (filter != null) {
                        fragment.binding.filterButton.text = fragment.getString(filter.flag)
                        fragment.viewModel.readFilter.value = filter
                    }
                    expanded.dismiss()
                }
            }

            1 -> {
                if (!fragment.canAccessBinding()) {
                    expanded.dismiss()
                } else {
                    // The index matches the order of the labels that MenuClickListener built from
                    // SortOrder.entries.
                    val order = SortOrder.entries[intValue]
                    fragment.viewModel.sortOrder.value = order
                    expanded.dismiss()
                }
            }

            else -> {
                // These cases follow the three menu rows. Any other index just falls through to
                // the dismiss call.
                when (intValue) {
                    0 -> {
                        fragment.router.navigateTo(
                            ScreenEntry("notification_settings", { NotificationSettingsFragment() }, false)
                        )
                    }

                    1 -> {
                        com.bumptech.glide.d_2.p0(
                            fragment.requireAppCompatActivity(),
                            if (fragment.binding.viewPager.currentItem > 0) {
                                val variable = fragment.tabTitle(
                                    fragment.binding.viewPager.currentItem
                                )
                                fragment.getString(2131952167, variable)
                            } else {
                                fragment.getString(2131952165)
                            },
                            0,
                            2132017913,
                            null,
                            RefreshAction(fragment, 0),
                            22,
                        )
                    }

                    2 -> {
                        com.bumptech.glide.d_2.p0(
                            fragment.requireAppCompatActivity(),
                            if (fragment.binding.viewPager.currentItem > 0) {
                                // The filter label is lowercased with Locale.ROOT so the result
                                // doesn't depend on the device locale. After tab 0 it is combined
                                // with the tab title.
                                val variable: String =
                                    fragment.getString(fragment.viewModel.readFilter.value?.flag!!)
                                        .lowercase(Locale.ROOT)
                                val string: String = fragment.tabTitle(
                                    fragment.binding.viewPager.currentItem
                                )
                                fragment.getString(2131951910, variable, string)
                            } else {
                                val variable: String =
                                    fragment.getString(fragment.viewModel.readFilter.value?.flag!!)
                                        .lowercase(Locale.ROOT)
                                fragment.getString(2131951909, variable)
                            },
                            2131951895,
                            0,
                            null,
                            RefreshAction(fragment, 1),
                            28,
                        )
                    }
                }
                // Reached for every index in the menu branch, so the popup closes even when no
                // action matched.
                expanded.dismiss()
            }
        }
    }
}
