/*
 * One object serves as a position listener, refresh listener, activity result callback, insets
 * listener and Action. The kind given at construction picks the branch in each method, and target
 * is cast to the type that branch expects, so a mismatched kind and target pair throws
 * ClassCastException only when the callback fires. onActivityResult acts only on kind 25, and run
 * handles kinds 2, 9, 16, 18 and 24 and sends every other kind to the messages refresh.
 * onPositionSelected and onApplyWindowInsets take the same path for every kind.
 */
package app.comments2

import actions.Action
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.collections2.CollectionsFragment
import filters.FilterListFragment
import filters.filterTag
import filters.genresIncluded
import filters.tagInclusion
import filters.tagsIncluded
import friends.FriendsFragment
import kotlinx.coroutines.Dispatchers
import messages.MessagesFragment
import app.ui3.StoragePermissionObserver as PermissionRequester
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import ru.zenvavo.ui.profile.BaseProfileFragment
import scope.launchOn
import search.SearchFragment
import app.search3.SearchListFragment
import settings.defaultPreferences
import search.SearchFragment as TeamsFragment
import app.ui.actions.SearchResultsFragment as UpdatesFragment
import updates.UpdatesReload
import app.pages.ui.OnPositionListener

/**
 * Shared implementation of several callback interfaces; [kind] selects the branch
 * and [target] holds the object the branch works on.
 */
class MultiCallback(
    val kind: Int,
    val target: Any?
) : OnPositionListener, OnRefreshListener, ActivityResultCallback<Any?>, OnApplyWindowInsetsListener, Action {

    /**
     * For kind 25 the result is a map from permission to granted flag; any other kind returns
     * without doing anything.
     */
    override fun onActivityResult(result: Any?) {
        when (this.kind) {
            25 -> {
                val target = this.target as PermissionRequester
                val value = result as MutableMap<String?, Boolean?>
                // An empty map skips the check, is treated as granted and runs onGranted.
                if (!value.isEmpty()) {
                    var allGranted = false
                    val iterator: MutableIterator<Boolean?> = value.values.iterator()
                    // allGranted becomes true only when the iterator runs out without a false.
                    // Example: with {A: true, B: false} the loop stops at B and allGranted stays
                    // false.
                    while (true) {
                        if (!iterator.hasNext()) {
                            allGranted = true
                            break
                        }
                        // A null grant value fails the non-null Boolean cast and throws.
                        if (!(iterator.next() as Boolean)) {
                            allGranted = false
                            break
                        }
                    }
                    // A denial is remembered under the request's preference key unless denials are ignored.
                    if (!allGranted && !target.ignoreDenial) {
                        val activity = target.activity
                        if (activity != null) {
                            val key = target.preferenceKey
                            if (key != null) {
                                defaultPreferences(activity).edit().putBoolean(key, true).apply()
                            }
                        }
                        // Both exits clear the pending request and the stored callback, so that
                        // callback does not run again for a later result.
                        target.pendingRequest = null
                        target.onGranted = null
                        return
                    }
                }
                val onGranted: Runnable? = target.onGranted
                if (onGranted != null) {
                    onGranted.run()
                }
                target.pendingRequest = null
                target.onGranted = null
            }
        }
    }

    override fun run() {
        when (this.kind) {
            2 -> {
                val viewModel = (target as UpdatesFragment).viewModel
                viewModel.launchOn(Dispatchers.Main, UpdatesReload(viewModel, null))
            }

            9 -> {
                val fragment = this.target as BaseProfileFragment
                // forceReload is already true when loadProfile runs.
                fragment.forceReload = true
                fragment.loadProfile()
            }

            16 -> {
                // Built only by SearchListFragment, as the observer of its tab's loading state
                // (retryTrigger, set while a page loads): the pull-to-refresh spinner follows it.
                // (Reloading here restarted the load on each change of that state, without end.)
                val target = this.target as SearchListFragment<*, *>
                // getOrNull gives null when tabId is out of range, and a missing retryTrigger or
                // value counts as not loading. Example: tabId 3 with two items hides the spinner.
                val loading = target.getViewModel().items.getOrNull(target.tabId)?.retryTrigger?.value == true
                // A null binding, such as when no view is present, leaves the spinner untouched.
                target.binding?.refreshLayout?.isRefreshing = loading
            }

            18 -> {
                val target = this.target as FriendsFragment
                target.viewModel.resetItem(target.tabId, false)
            }

            24 -> {
                val target = this.target as TeamsFragment
                val listener = target.paginationListener
                // The pagination listener is reset before refresh(false) is requested.
                if (listener != null) {
                    listener.reset()
                }
                target.viewModel.refresh(false)
            }

            else -> {
                // Every kind not matched above ends here, including 25 and any unknown value.
                val target = this.target as MessagesFragment
                val listener = target.paginationListener
                if (listener != null) {
                    listener.reset()
                }
                target.viewModel.refresh(false)
            }
        }
    }

    override fun onPositionSelected(position: Int) {
        when (this.kind) {
            else -> {
                val target = this.target as FilterListFragment
                val inclusion = target.tagInclusion
                if (inclusion != null) {
                    val tag = target.filterTag
                    // Position 0 means included and any other position means excluded. A tag other
                    // than "genres" or "tags" changes nothing, and a null inclusion skips the
                    // whole update.
                    val included = position == 0
                    if (tag == "genres") {
                        inclusion.genresIncluded = included
                    } else if (tag == "tags") {
                        inclusion.tagsIncluded = included
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // target must be a function of the view and its insets. It gets the insets for mask 7
        // whether or not they are visible.
        val callback = this.target as (View, Insets) -> Any?
        callback(view, windowInsets.getInsetsIgnoringVisibility(7))
        // The insets are returned unchanged, so they are not consumed here.
        return windowInsets
    }
}
