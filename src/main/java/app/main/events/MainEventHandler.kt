/*
 * Turns values from the activity's collected flows into UI and navigation changes, choosing the
 * branch by the mode fixed at construction. The collect helpers in this package each build a
 * handler with one fixed mode, and each branch casts its value to the type it expects, so a
 * mismatched value throws.
 */
package app.main.events

import android.content.Intent
import api.SourceResolver
import app.pages.ui.MenuEntry
import app.ui.binding.DrawerHomeBinding
import com.bumptech.glide.d_2
import events.ListEvent
import app.filters.ContentFilter
import app.filters.ContentFilter as Filter
import app.filters.FilterGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.LibUserExtended
import ru.zenvavo.ui.auth.AuthManageActivity
import ru.zenvavo.ui.main.MainActivity
import util.thread.DimensionUtils

// Mode 0: one-off events, 1: user updates, 2: catalogue type filters, else: label visibility of the bottom bar.
class MainEventHandler(
    scope: CoroutineScope,
    private val activity: MainActivity,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any mode other than 0, 1 or 2 takes the last branch, whose cast to non-null Boolean
        // throws on null.
        when (mode) {
            0 -> {
                // A null event, or a type that none of the branches names, is ignored.
                when (val event = value as ListEvent?) {
                    is AuthHelpEvent -> d_2.n0(activity)
                    is OpenAuthPageEvent -> {
                        activity.authLauncher.launch(Intent(activity, AuthManageActivity::class.java).apply {
                            putExtra("url", event.url)
                        })
                    }
                    is Toast -> activity.showToast(event)

                    is AuthorState -> {
                        // The folders state and both cached sources are cleared before the
                        // restart, so the recreated activity starts with empty caches.
                        activity.viewModel.ownFoldersRepository.foldersState.value = null
                        activity.viewModel.dataCache.apply {
                            primarySource.clear()
                            secondarySource.clear()
                        }
                        activity.finish()
                        activity.startActivity(activity.intent)
                    }
                }
            }

            1 -> (value as LibUserExtended?)?.let(activity::bindUser)
            // Only the first group keyed "types" is used; a null list or a missing group leaves
            // the menu unchanged.
            2 -> (value as List<*>?)
                ?.firstOrNull {
                    (it as FilterGroup).key == "types"
                }
                ?.let { filtergroup ->
                (filtergroup as FilterGroup).items
                    ?.filter {
                        // A filter is kept when it names no sites or includes the default source's
                        // id; for example, siteIds [1, 3] with source id 3 is kept, while [1] is
                        // dropped.
                        val siteIds = (it as ContentFilter).siteIds
                        siteIds.isNullOrEmpty() ||
                                siteIds.contains(
                                    SourceResolver.defaultSource.id
                                        .toInt()
                                )
                    }
                    ?.map {
                        // Kept filters become label and slug menu entries, in their original
                        // order.
                        MenuEntry((it as Filter).label(), it.slug())
                    }
                    ?.let {
                        (activity.binding as DrawerHomeBinding).includedBar
                            .mainSection
                            .secondMenus = it
                    }
            }

            else ->
                (value as Boolean)
                .also {
                    (activity.binding as DrawerHomeBinding).bottomNav
                        .labelVisibilityMode = if (it) 2 else 1
                    // True gives visibility mode 2 and the base size plus 2 dp; false gives mode 1
                    // and the base size.
                    val i = activity.resources
                        .getDimension(2131165268)
                        .toInt()
                    // Hidden labels get slightly larger icons.
                    (activity.binding as DrawerHomeBinding).bottomNav
                        .itemIconSize = if (it) i + DimensionUtils.dpToPx(2) else i
                }
        }
    }
}
