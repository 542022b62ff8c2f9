/*
 * Extension functions on LambdaDispatcher that each compare kind with one value. On a match, a
 * function casts target to the type that kind expects and builds or runs something from it: list
 * adapters, weak view references, state flows seeded from settings, a screen, an animator, and
 * WorkManager enqueue and reschedule steps. A kind other than the function's own yields null,
 * except in lambdaDispatcherKindElse, which runs its bookmarks branch for every kind. A target of
 * the wrong type fails with ClassCastException at the cast.
 */
package app.dispatch

import app.bookmarks.model.BookmarksData
import app.result.ResultState
import app.ui3.BookmarkLoader
import app.ui3.BookmarksState
import X6.P_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.plus
import kotlinx.coroutines.Dispatchers

import android.animation.ValueAnimator
import android.os.Build
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.os.BundleCompat
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.checkContentUriTriggerWorkerLimits
import app.adapter2.ViewHolderDelegate
import app.adapters.SectionAdapter
import app.adapters.TypeMatcher
import app.adapters.ViewGroupBinder
import app.binders.ActivityItemBinder
import app.binding2.BindingFactory
import app.ui3.BookmarkScreen
import app.bookmarks.model.BookmarksData
import app.comments2.CatalogFiltersFactory
import app.comments2.ContentViewModel as ChaptersViewModel
import app.auth2.ContentStatus as ContentMode
import app.auth2.UpdateChecker
import app.controls2.BaseListFragment
import app.controls2.ControlsFragment
import app.controls2.GridListFragment
import app.controls2.ViewHolderFactoryAdapter
import app.ui.binding.ToolbarListWithButtonsBinding as FragmentListBinding
import app.delegates.DownloadItemDelegate
import app.download.adapter.ItemDiffCallback
import app.delegates.ViewBindingFactory
import app.bookmarks.adapter.ViewHolderFactory
import app.download.DownloadLauncher
import app.download.DownloadManager
import app.friends.FriendsSection
import app.friends.TabsPresenter
import app.grid.BindingInflater
import app.grid.GridBindingFactory
import app.grid.GridLayoutInflater
import app.grid.GridTypeMatcher
import app.main.coroutines.ContentFilterFragment
import app.menus.DownloadsFragment
import app.menus.RefreshAction
import androidx.lifecycle.MutableLiveData as SectionState
import app.pages.ui.ReadMoreTextWatcher
import app.persons.PersonFragment
import app.profile.ProfileFragment
import app.result.ResultState
import app.search.SearchFragment
import app.context.ContextHolder
import app.settings.FloatSetting
import app.settings.IntSetting
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.tabs.ItemBindingFactory
import scroll.ScrollHelper
import widget.paging.ItemListener
import app.download.adapter.DelegateBindingAction
import app.ui.delegates.DelegateBindingInitializer
import app.ui.delegates.ItemTypeMatcher
import app.ui.delegates.ItemViewInflater
import app.ui.animation.ViewAnimations
import app.ui.folders.ChoiceFragment
import com.google.android.material.animation.AnimationUtils
import app.ui.media.ReaderAnimationUpdateListener
import app.ui3.BookmarkLoader
import app.ui3.BookmarksState
import catalog.BaseFolderViewModel
import catalog.CatalogFragment2
import catalog.CatalogSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.plus
import kotlinx.coroutines.Dispatchers
import X6.P_2
import person.ui.PersonListFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as ChipAdapter
import ui.home.list.InflaterFactory as ChipLayoutInflater
import ui.home.list.ItemTypeFilter as ChipTypeMatcher
import ui.comments.LabelItem
import ui.comments.CommentPlaceholder
import kotlin.Function0
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import ru.zenvavo.ui.preview.image.ImageViewerLayout
import ru.zenvavo.ui.reader.widgets.ScalingFrameLayout
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView
import ru.zenvavo.ui.widgets.NonScrollingTextView
import java.io.File
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.HashSet
import java.util.TreeMap

// Library-internal copies: LambdaDispatcher branches whose kind no app code constructs (moved verbatim,
// left out of the build).

fun LambdaDispatcher.lambdaDispatcherKind1(): Any? = when (kind) {
        // Downloads list adapter: a diff callback and a row delegate bound to the fragment's
        // activity and the view model's download callbacks. Two view holder delegates follow, told
        // apart by TypeMatcher(3, 0) and TypeMatcher(3, 1) and paired with the DOWNLOADS and
        // DOWNLOAD_GROUPS binders.
        1 -> (target as DownloadsFragment).let { frag ->
            SectionAdapter(ItemDiffCallback(1),
            DownloadItemDelegate(frag.requireActivity(), frag, frag.viewModel.downloadCallbacks),
            ViewHolderDelegate(
                ViewBindingFactory(8), TypeMatcher(3, 0), RefreshAction(frag, 1), ViewGroupBinder.DOWNLOADS
            ),
            ViewHolderDelegate(
                ViewBindingFactory(7), TypeMatcher(3, 1), ViewHolderFactory(3), ViewGroupBinder.DOWNLOAD_GROUPS
            ))
        }
        else -> null
}

/**
 * The reference is weak, so holding the result does not keep the recycler view from being
 * collected; its get() has to be checked for null.
 */
fun LambdaDispatcher.lambdaDispatcherKind2(): Any? = when (kind) {
        // Yields a reference to null when the layout has no children or its first child is not a
        // ScalingRecyclerView.
        2 -> WeakReference((target as ScalingFrameLayout).getChildAt(0) as? ScalingRecyclerView)
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind3(): Any? = when (kind) {
        // Same weak reference as kind 2, but here the target itself must be the recycler view, so
        // a wrong target type throws instead of giving a reference to null.
        3 -> WeakReference(target as ScalingRecyclerView)
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind5(): Any? = when (kind) {
        // Search results adapter of ten delegates. Each pairs a binding factory, an
        // ItemTypeMatcher(3, n) with every n from 0 to 9 used once, a binder and an inflater. The
        // first six bind through DelegateBindingInitializer with the fragment; the last four bind
        // through ViewHolderFactory without it.
        5 -> (target as SearchFragment).let { fragment ->
            DelegateBindingAction(ItemDiffCallback(4), ViewHolderDelegate(
                ViewBindingFactory(17), ItemTypeMatcher(3, 6), DelegateBindingInitializer(fragment, 1), ItemViewInflater.AUTHORS
            ), ViewHolderDelegate(
                ViewBindingFactory(23), ItemTypeMatcher(3, 5), DelegateBindingInitializer(fragment, 2), ItemViewInflater.CHARACTERS
            ), ViewHolderDelegate(
                ViewBindingFactory(24), ItemTypeMatcher(3, 7), DelegateBindingInitializer(fragment, 3), ItemViewInflater.FRANCHISES
            ), ViewHolderDelegate(
                ViewBindingFactory(25), ItemTypeMatcher(3, 4), DelegateBindingInitializer(fragment, 4), ItemViewInflater.MEDIA
            ), ViewHolderDelegate(
                ViewBindingFactory(26), ItemTypeMatcher(3, 2), DelegateBindingInitializer(fragment, 5), ItemViewInflater.COLLECTIONS
            ), ViewHolderDelegate(
                ViewBindingFactory(19), ItemTypeMatcher(3, 8), DelegateBindingInitializer(fragment, 0), ItemViewInflater.MEDIA_CONTENT
            ), ViewHolderDelegate(
                ViewBindingFactory(22), ItemTypeMatcher(3, 3), ViewHolderFactory(13), ItemViewInflater.ARTICLES
            ), ViewHolderDelegate(
                ViewBindingFactory(20), ItemTypeMatcher(3, 9), ViewHolderFactory(11), ItemViewInflater.FRANCHISE_RESULTS
            ), ViewHolderDelegate(
                ViewBindingFactory(18), ItemTypeMatcher(3, 0), ViewHolderFactory(10), ItemViewInflater.MEDIA_RESULTS
            ), ViewHolderDelegate(
                ViewBindingFactory(21), ItemTypeMatcher(3, 1), ViewHolderFactory(12), ItemViewInflater.MEDIA_RESULTS_COMPACT
            ))
        }
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind6(): Any? = when (kind) {
        6 -> {
            // deleteRecursively reports partial failure by returning false. That result is dropped
            // here and the branch always yields Unit.
            File(target as String).deleteRecursively()
            Unit
        }
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind7(): Any? = when (kind) {
        // Copies the stored hidden_sources set into a new mutable list, so edits never touch the
        // set SharedPreferences returned. A missing key gives null and so an empty ArrayList. The
        // list order is the set's iteration order, which a set does not fix.
        7 -> (target as ContentFilterFragment).viewModel.preferences.preferenceStore.preferences
            .getStringSet("hidden_sources", null)?.toMutableList() ?: ArrayList<String>()
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind9(): Any? = when (kind) {
        9 -> (target as WorkContinuationImpl).let { continuation ->
            val visited = HashSet<String>()
            visited.addAll(continuation.ids)
            // prerequisitesFor collects the ids of the work this continuation waits on. A cycle is
            // any id of the continuation that also appears there; for example, ids {a} with
            // prerequisites {a, b} count as a cycle.
            val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(continuation)
            val hasCycles = visited.any { prerequisiteIds.contains(it) }
            if (!hasCycles) {
                visited.removeAll(continuation.ids)
            }
            // Thrown before the transaction opens, so a cyclic continuation leaves the database
            // untouched.
            if (hasCycles) {
                throw IllegalStateException("WorkContinuation has cycles ($continuation)")
            }
            val workManager = continuation.workManagerImpl
            val database = workManager.workDatabase
            val configuration = workManager.configuration
            // The trigger limit check and the insertion share one transaction, so they commit
            // together or not at all. If the check throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the insertion back.
            database.beginTransaction()
            val needsScheduling: Boolean
            try {
                checkContentUriTriggerWorkerLimits(database, configuration, continuation)
                needsScheduling = EnqueueRunnable.addToDatabase(continuation)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            // Scheduling runs only after the transaction has ended, so schedulers read committed
            // rows. It is skipped when addToDatabase reports that nothing new needs scheduling.
            if (needsScheduling) {
                Schedulers.schedule(configuration, workManager.workDatabase, workManager.schedulers)
            }
            Unit
        }
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind10(): Any? = when (kind) {
        10 -> (target as WorkManagerImpl).let { workManager ->
            SystemJobScheduler.cancelAllInAllNamespaces(workManager.applicationContext)
            val database = workManager.workDatabase
            database.workSpecDao().resetScheduledState()
            Schedulers.schedule(workManager.configuration, database, workManager.schedulers)
            Unit
        }
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind11(): Any? = when (kind) {
        // The watcher is only constructed for the text view here; attaching it to the view is up
        // to whoever receives the result.
        11 -> (target as NonScrollingTextView).let { textView -> ReadMoreTextWatcher(textView) }
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind12(): Any? = when (kind) {
        // Replaces the whole comments list with a placeholder row and a fixed label, dropping any
        // rows it held.
        12 -> {
            (target as ChaptersViewModel).commentsState.value = listOf(CommentPlaceholder, LabelItem("Здесь пока нет комментариев"))
            Unit
        }
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind13(): Any? = when (kind) {
        // Falls back to -1 when there are no arguments or "themeId" is missing.
        13 -> (target as ChoiceFragment).arguments?.getInt("themeId", -1) ?: -1
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind14(): Any? = when (kind) {
        // The flow is seeded with the setting's value at this moment and is not tied to the
        // setting afterwards. A later change reaches it only if something writes to the flow.
        14 -> MutableStateFlow((target as FloatSetting).currentValue())
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind15(): Any? = when (kind) {
        // The integer setting is exposed as a float flow, for example 3 becomes 3.0f.
        15 -> MutableStateFlow((target as IntSetting).value.toFloat())
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind16(): Any? = when (kind) {
        // If there is no child, or the first child is not an ImageView, the result is a weak
        // reference to null. Otherwise the view is switched to matrix scaling with an identity
        // matrix, since ImageView treats a null matrix as identity, and moved to y = 0.
        16 -> (target as ImageViewerLayout).let { viewportLayout ->
            (viewportLayout.getChildAt(0) as? ImageView)?.apply { scaleType = ImageView.ScaleType.MATRIX; imageMatrix = null; y = 0.0f }
        }.let { imageView -> WeakReference(imageView) }
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind19(): Any? = when (kind) {
        // A Cicerone FragmentScreen under the key "filters". Its fragment is created by
        // CatalogFiltersFactory only when the router opens the screen.
        19 -> FragmentScreen("filters", false, CatalogFiltersFactory(4, target as CatalogFragment2))
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind21(): Any? = when (kind) {
        // requireParentFragment throws IllegalStateException when the list fragment is not hosted
        // inside another fragment.
        21 -> (target as PersonListFragment).requireParentFragment()
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind22(): Any? = when (kind) {
        // Each call creates a new animator, so every caller owns its own. It eases with
        // fast-out-slow-in over 200 ms and reports every frame to
        // ReaderAnimationUpdateListener(13, view).
        22 -> (target as View).let { view ->
            ValueAnimator().apply {
                // A new animator has no values set yet. The caller must supply them before
                // starting it.
                interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR; duration = 200L
                addUpdateListener(ReaderAnimationUpdateListener(13, view))
            }
        }
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind23(): Any? = when (kind) {
        23 -> DownloadLauncher(target as DownloadManager)
        else -> null
}

fun LambdaDispatcher.lambdaDispatcherKind24(): Any? = when (kind) {
        // viewBinding!! throws NullPointerException when the fragment holds no view binding, so
        // this must run while its view exists. The binding is then cast to the toolbar list layout
        // to reach its recycler view.
        24 -> (target as BaseListFragment).let { fragment ->
            (fragment.viewBinding!! as FragmentListBinding).recyclerView.let { rv -> ScrollHelper(rv, fragment.listAdapter, intArrayOf(40)) }
        }
        else -> null
}


/**
 * Ignores kind, so every call builds the bookmarks pipeline. combine waits until folders,
 * bookmarks, query and sortOrder have each emitted, then runs BookmarkLoader on the latest four
 * values whenever any of them changes. The combined flow is passed to P_2.m together with the
 * state's scope on Dispatchers.Default and an initial ResultState of empty bookmarks data.
 */
fun LambdaDispatcher.lambdaDispatcherKindElse(): Any? = when (kind) {
        else -> (target as BookmarksState).let { state ->
            P_2.m(
                combine(state.folders, state.bookmarks, state.query, state.sortOrder, BookmarkLoader(state, null)),
                state.coroutineScope() + Dispatchers.Default,
                ResultState.of(BookmarksData.EMPTY)
            )
        }
}
