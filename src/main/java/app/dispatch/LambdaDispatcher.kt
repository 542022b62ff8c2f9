package app.dispatch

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

/**
 * Runs one of several unrelated deferred actions chosen by kind. The target must have the type
 * that branch casts it to, or the cast throws ClassCastException. Any kind outside 0..28 falls
 * through to the bookmarks branch.
 */
class LambdaDispatcher(val kind: Int, val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val counter = target as FetchCategoriesContinuation
            counter.tapCount += 1
            // The pulse starts only from the second tap onward. Running animators are cancelled
            // before being replaced, so earlier ones are not left running without a reference.
            counter.tapCount.takeIf { it > 1 }?.let {
                counter.firstAnimator?.cancel(); counter.secondAnimator?.cancel()
                counter.firstAnimator = counter.firstContainer?.let { container ->
                    ViewAnimations.startPulse(container, 0.08f, 0.0f, -1, 1500L)
                }
                counter.secondAnimator = counter.secondContainer?.let { container ->
                    ViewAnimations.startPulse(container, 0.08f, 0.0f, -1, 1500L)
                }
            }
            Unit
        }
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
        // Yields a reference to null when the layout has no children or its first child is not a
        // ScalingRecyclerView.
        2 -> WeakReference((target as ScalingFrameLayout).getChildAt(0) as? ScalingRecyclerView)
        3 -> WeakReference(target as ScalingRecyclerView)
        // Checks the APK signing certificate; the censored build skips the check
        4 -> (target as ContextHolder).let { verifier ->
            if (UpdateChecker.completeStatus == ContentMode.CENSORED) {
                true
            } else {
                val context = verifier.context
                // On API 28 and later the digest comparison is paired with hasSignatures against
                // the certificate bytes. Earlier releases rely on the digest comparison alone.
                if (Build.VERSION.SDK_INT >= 28) {
                    // Parsed two hex characters per byte, so the string must keep an even length
                    // or the last byte is malformed.
                    val certificate = "1d635e1161d8062c82420398b8171bbc766ff39e80a296766c16906b4a5b64f8"
                        .chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                    // The value 1 tells hasSignatures that the bytes are a SHA-256 certificate
                    // digest, not a raw X.509 certificate. Passing false as the last argument
                    // means a match on any listed certificate is enough.
                    val certificates = mapOf(certificate to 1)
                    // Only the first returned signature is hashed. An empty signature array throws
                    // instead of returning false.
                    val signature = PackageInfoCompat.getSignatures(context.packageManager, context.packageName)[0].toByteArray()
                    // NO_WRAP keeps a trailing newline out of the encoding, so the string can
                    // equal the single-line literal it is compared with.
                    val signatureHash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signature), Base64.NO_WRAP)
                    signatureHash == "HWNeEWHYBiyCQgOYuBcbvHZv856AopZ2bBaQa0pbZPg=" &&
                        PackageInfoCompat.hasSignatures(context.packageManager, context.packageName, certificates, false)
                } else {
                    val signature = PackageInfoCompat.getSignatures(context.packageManager, context.packageName)[0].toByteArray()
                    val signatureHash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signature), Base64.NO_WRAP)
                    signatureHash == "HWNeEWHYBiyCQgOYuBcbvHZv856AopZ2bBaQa0pbZPg="
                }
            }
        }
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
        6 -> {
            // deleteRecursively reports partial failure by returning false. That result is dropped
            // here and the branch always yields Unit.
            File(target as String).deleteRecursively()
            Unit
        }
        7 -> (target as ContentFilterFragment).viewModel.preferences.preferenceStore.preferences
            .getStringSet("hidden_sources", null)?.toMutableList() ?: ArrayList<String>()
        8 -> (target as ProfileFragment).requireAppCompatActivity().let { activity ->
            ChipAdapter(ItemDiffCallback(7), ViewHolderDelegate(
                BindingFactory(20), ChipTypeMatcher(3, 0), ActivityItemBinder(14, activity), ChipLayoutInflater.FILTER_GROUP
            ), ViewHolderDelegate(
                BindingFactory(22), ChipTypeMatcher(3, 1), ViewHolderFactory(21), ChipLayoutInflater.FILTER_OPTION
            ), ViewHolderDelegate(
                BindingFactory(21), ChipTypeMatcher(3, 2), ViewHolderFactory(20), ChipLayoutInflater.FILTER_SECTION
            ), ViewHolderDelegate(
                BindingFactory(19), ChipTypeMatcher(3, 3), ViewHolderFactory(19), ChipLayoutInflater.FILTER_ENTRY
            ))
        }
        9 -> (target as WorkContinuationImpl).let { continuation ->
            val visited = HashSet<String>()
            visited.addAll(continuation.ids)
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
        10 -> (target as WorkManagerImpl).let { workManager ->
            SystemJobScheduler.cancelAllInAllNamespaces(workManager.applicationContext)
            val database = workManager.workDatabase
            database.workSpecDao().resetScheduledState()
            Schedulers.schedule(workManager.configuration, database, workManager.schedulers)
            Unit
        }
        11 -> (target as NonScrollingTextView).let { textView -> ReadMoreTextWatcher(textView) }
        12 -> {
            (target as ChaptersViewModel).commentsState.value = listOf(CommentPlaceholder, LabelItem("Здесь пока нет комментариев"))
            Unit
        }
        // Falls back to -1 when there are no arguments or "themeId" is missing.
        13 -> (target as ChoiceFragment).arguments?.getInt("themeId", -1) ?: -1
        14 -> MutableStateFlow((target as FloatSetting).currentValue())
        // The integer setting is exposed as a float flow, for example 3 becomes 3.0f.
        15 -> MutableStateFlow((target as IntSetting).value.toFloat())
        16 -> (target as ImageViewerLayout).let { viewportLayout ->
            (viewportLayout.getChildAt(0) as? ImageView)?.apply { scaleType = ImageView.ScaleType.MATRIX; imageMatrix = null; y = 0.0f }
        }.let { imageView -> WeakReference(imageView) }
        17 -> {
            (target as ImageViewerActivity).toggleUi(false)
            Unit
        }
        // Throws when the "folder" argument is absent, since the result is asserted non-null.
        18 -> BundleCompat.getParcelable((target as BookmarkScreen).requireArguments(), "folder", Folder::class.java)!!
        19 -> FragmentScreen("filters", false, CatalogFiltersFactory(4, target as CatalogFragment2))
        20 -> (target as BaseFolderViewModel).let { viewModel ->
            SectionState(CatalogSection.values().first { section -> section.key == viewModel.sectionKey })
        }
        21 -> (target as PersonListFragment).requireParentFragment()
        22 -> (target as View).let { view ->
            ValueAnimator().apply {
                // A new animator has no values set yet. The caller must supply them before
                // starting it.
                interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR; duration = 200L
                addUpdateListener(ReaderAnimationUpdateListener(13, view))
            }
        }
        23 -> DownloadLauncher(target as DownloadManager)
        24 -> (target as BaseListFragment).let { fragment ->
            (fragment.viewBinding!! as FragmentListBinding).recyclerView.let { rv -> ScrollHelper(rv, fragment.listAdapter, intArrayOf(40)) }
        }
        25 -> (target as GridListFragment).let { gridListFragment ->
            ViewHolderFactoryAdapter(gridListFragment, gridListFragment).apply {
                delegatesManager.addDelegate(40, ViewHolderDelegate(
                    ItemBindingFactory(29), GridTypeMatcher(3, 7), BindingInflater(gridListFragment, 0), GridLayoutInflater.TITLES
                ))
            }
        }
        26 -> (target as ControlsFragment).let { controlsFragment ->
            ViewHolderFactoryAdapter(controlsFragment, controlsFragment).apply {
                delegatesManager.addDelegate(40, ViewHolderDelegate(
                    GridBindingFactory(1), GridTypeMatcher(3, 8), BindingInflater(controlsFragment, 3), GridLayoutInflater.MEDIA_TYPE_BUTTONS
                ))
            }
        }
        27 -> (target as PersonFragment).let { personFragment ->
            ViewHolderFactoryAdapter(personFragment, personFragment).apply {
                delegatesManager.addDelegate(40, ViewHolderDelegate(
                    ItemBindingFactory(28), GridTypeMatcher(3, 3), ItemListener(personFragment, 6, personFragment), GridLayoutInflater.PERSON_MEDIA
                ))
            }
        }
        28 -> (target as TabsPresenter).let { tabsPresenter ->
            TreeMap<Int, FriendsSection>().apply {
                put(1, FriendsSection(tabsPresenter, 1))
                val currentUser = tabsPresenter.authManager.currentUser
                // Section 4 is used when the user is signed out or views another user's profile.
                // Sections 2 and 3 are used only on the signed-in user's own profile. The TreeMap
                // keeps keys ascending, so the order is 1, 2, 3 or 1, 4.
                if (currentUser != null && tabsPresenter.user.id == currentUser.id) {
                    put(2, FriendsSection(tabsPresenter, 2)); put(3, FriendsSection(tabsPresenter, 3))
                } else {
                    put(4, FriendsSection(tabsPresenter, 4))
                }
            }
        }
        else -> (target as BookmarksState).let { state ->
            P_2.m(
                combine(state.folders, state.bookmarks, state.query, state.sortOrder, BookmarkLoader(state, null)),
                state.coroutineScope() + Dispatchers.Default,
                ResultState.of(BookmarksData.EMPTY)
            )
        }
    }
}
