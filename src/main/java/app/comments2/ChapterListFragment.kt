/*
 * Shows a title's chapter list in a vertical RecyclerView, with a horizontal strip of branches
 * above it. All state lives in a ContentViewModel that it shares with its parent fragment. The
 * view model's flows and the download manager's entries drive the adapters, and taps come back
 * through the ChapterActions callbacks. Those callbacks either open a reader activity or the
 * website, or queue download and delete work. For local titles a SelectionTracker adds a
 * multi-select mode over the chapter rows, and applyMenuState switches the bottom buttons between
 * the normal set and the selection set.
 */
package app.comments2

import ru.zenvavo.R

import androidx.lifecycle.MutableLiveData
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlin.coroutines.EmptyCoroutineContext
import app.download.DownloadEntity
import app.flow.ProducerFlow
import app.ui.binding.ListFabBinding
import app.ui.util.AppUtils
import ui.base.BaseFragment
import ui.base.BaseViewModel.Companion.launchWithLoading
import app.ui3.AppBarProvider
import app.ui3.StoragePermissionObserver
import app.chapters.ui.ChapterListAdapter
import app.chapters.ui.ChapterSelectionPredicate
import app.db.DelegateLambda as ChapterListCallback
import app.chapters.decoration.ChapterItemDecoration
import app.download.callback.DownloadCallbackHolder
import app.keys.ChapterKeyProvider
import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import app.chapters.ui.ChapterViewHolder
import app.chapters.ui.ChapterViewHolder2
import app.filters.HorizontalSwipeInterceptor
import app.adapters.ItemListAdapter
import app.reader.chapters.ChapterBranchItem
import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItemState
import reader2.ReaderIntentBuilder
import app.reader.runWithStoragePermission
import app.reader.launch.ReaderLauncher
import app.download.ChapterDownloadState
import app.download.DownloadState
import app.util6.CommonUtils
import app.anim.Interpolators
import app.api.API
import app.ui.animation.ViewAnimations as WorkManagerState
import androidx.work.WorkManager
import androidx.work.ExistingWorkPolicy
import app.work.data.ThemeAttrs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.util7.AppUtils as RouterUtils
import app.fragments.UserFragmentFactory
import app.tasks.ActionDispatcher
import app.config.ApiConfig
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import api.SourceResolver
import util.thread.DimensionUtils

class ChapterListFragment() : BaseFragment<ListFabBinding>(), ChapterActions, AppBarProvider {

    /**
     * Created in onCreate and added to the fragment lifecycle; checkAccessAndRead passes it to
     * runWithStoragePermission, so it must be set before any chapter tap arrives.
     */
    lateinit var permissionObserver: StoragePermissionObserver
    /**
     * Set only in onViewCreated when the title is local; stays null otherwise.
     */
    var selectionController: SelectionTracker<Long>? = null

    /**
     * Scoped to the parent fragment, so the parent and every fragment sharing that owner see the
     * same instance and flows.
     */
    val viewModel: ContentViewModel by viewModels(ownerProducer = { requireParentFragment() })
    val branchAdapter by lazy { ItemListAdapter(this) }
    /**
     * Lazy, so the adapter is built on first use with the view model's pendingRequests map, which
     * rows and setChapterSelectionMode share as per-row state.
     */
    private val chapterAdapterHolder by lazy { ChapterListAdapter(true, this, this, viewModel.pendingRequests) }
    /**
     * Dereferences the binding with !!, so calling getRecyclerView while no view exists throws.
     */
    private val recyclerViewHolder get() = binding!!.list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is registered with the activity's result registry during onCreate, before
        // the fragment reaches STARTED, and follows this fragment's lifecycle from then on.
        permissionObserver = StoragePermissionObserver(
            requireActivity().activityResultRegistry, requireActivity(), 8
        ).also { lifecycle.addObserver(it) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ListFabBinding = ListFabBinding.inflate(inflater, container)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Non-native sources inflate with the parent's themed context. That branch requires the
        // parent to be the title page (BookmarkFragment), or the cast throws.
        return if (viewModel.isNativeSource()) {
            super.onGetLayoutInflater(savedInstanceState)
        } else {
            val themed = (requireParentFragment() as BookmarkFragment).themedContext
            super.onGetLayoutInflater(savedInstanceState).cloneInContext(themed)
        }
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val mediaSlug = viewModel.media.slugUrl
        val downloadManager = viewModel.downloadManager

        // Two repeatOnLifecycle collectors, one on the entries list and one on the entry count,
        // each redraw the whole adapter on every emission while the view is at least STARTED. They
        // stop below STARTED and restart on return.
        val entries = downloadManager.observeEntries(mediaSlug)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                entries.collect { getChapterAdapter().notifyDataSetChanged() }
            }
        }
        // Each live entry's download state (FlowCollectJob, kind 2) and progress (StateCollector, kind 3) reach the
        // holder of its row; the entries' latest list is followed (a transformLatest: buffered, suspending when full).
        fun following(flowOf: (DownloadEntity) -> Flow<*>): ProducerFlow {
            // For each entry list, merges the per-entry flows and maps every value back to its
            // entry, so collectors receive the entity whose flow changed; a null list merges
            // nothing.
            val block: suspend FlowCollector<Any?>.(List<DownloadEntity>?) -> Unit = { list -> merge(*list.orEmpty().map { e -> flowOf(e).map { e } }.toTypedArray()).collect(this) }
            return ProducerFlow(block as Function3<*, *, *, *>, entries, EmptyCoroutineContext, Channel.BUFFERED, 1)
        }
        owner.lifecycleScope.launch { FragmentLaunchJob(owner, following { it.downloadState }, this@ChapterListFragment).run() }
        owner.lifecycleScope.launch { LifecycleCollector(owner, following { it.progressFlow }, this@ChapterListFragment).collect() }

        val entryCount = downloadManager.observeEntryCount(mediaSlug)
        val owner2 = viewLifecycleOwner
        owner2.lifecycleScope.launch {
            owner2.repeatOnLifecycle(Lifecycle.State.STARTED) {
                entryCount.collect { getChapterAdapter().notifyDataSetChanged() }
            }
        }
    }

    /**
     * Runs the branch load on Dispatchers.Default through launchWithLoading, which drives the
     * given loading LiveData for the duration.
     */
    override fun loadBranchChapters(branch: Branch, loading: MutableLiveData<Boolean>, callback: ChapterListCallback) {
        val viewModel = viewModel
        viewModel.launchWithLoading(loading, Dispatchers.Default) {
            viewModel.loadBranch(branch, callback)
        }
    }

    override fun openChapter(chapter: Chapter, random: Boolean, loading: MutableLiveData<Boolean>) {
        // Local titles cannot load chapter content here, so a source error toast is shown and
        // nothing is loaded.
        if (viewModel.isLocal()) {
            val activity = requireActivity()
            val text = getString(R.string.source_error)
            AppUtils.showToast(activity, Toast.fromMessage(text), 0.0f, null, 30)
            return
        }
        // With random set, the entry before the given chapter is loaded instead. For example, a
        // chapter at index 3 loads index 2. A chapter at index 0, or one not in the list
        // (indexOfFirst gives -1, so -2), leaves getOrNull with nothing, and the method returns
        // without loading.
        if (random) {
            val chapterList = viewModel.chapters.value ?: return
            val currentIndex = viewModel.chapters.value?.indexOfFirst { it.id == chapter.id }?.let { it - 1 } ?: -1
            val chapter2 = chapterList.getOrNull(currentIndex) ?: return
            viewModel.loadChapterContent(chapter2, loading)
            return
        }
        viewModel.loadChapterContent(chapter, loading)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding1 = binding
        val linearLayoutManager = LinearLayoutManager(requireContext())
        val list = binding1!!.list
        list.layoutManager = linearLayoutManager
        val orientation = resources.configuration.orientation
        // Bottom padding is 64dp in every orientation except landscape, where it is 0; the top,
        // left and right padding are kept.
        val dpToInt = if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            DimensionUtils.dpToPx(64)
        } else {
            0
        }
        val paddingLeft = list.paddingLeft
        val paddingTop = list.paddingTop
        val paddingRight = list.paddingRight
        list.setPadding(paddingLeft, paddingTop, paddingRight, dpToInt)
        list.addItemDecoration(ChapterItemDecoration(requireContext()))

        list.setHasFixedSize(true)
        list.adapter = getChapterAdapter()
        list.addOnScrollListener(RecyclerScrollListener(binding1, 0))

        // The branch strip scrolls horizontally, has no item animator, and uses a
        // HorizontalSwipeInterceptor so horizontal swipes on it are handled by the strip.
        val linearLayoutManager2 = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val secondary2 = binding1!!.secondaryList
        secondary2.layoutManager = linearLayoutManager2
        secondary2.setHasFixedSize(true)
        secondary2.itemAnimator = null
        secondary2.adapter = branchAdapter

        secondary2.addOnItemTouchListener(HorizontalSwipeInterceptor(true))

        val isLocal = viewModel.isLocal()
        val thirdButton = binding1!!.thirdButton
        // Selection is wired only for local titles; for other titles selectionController stays
        // null and the selection buttons get no listeners.
        if (isLocal) {
            // Настройка выделения глав
            val chapterAdapter = getChapterAdapter()
            val keyProvider = ChapterKeyProvider(chapterAdapter)
            // The row under the touch gives the selection key: the stable id of its chapter item.
            val detailsLookup = object : ItemDetailsLookup<Long>() {
                override fun getItemDetails(e: MotionEvent): ItemDetails<Long>? {
                    val view = list.findChildViewUnder(e.x, e.y) ?: return null
                    // Touches that fall outside a child, or on a row that is neither chapter
                    // holder type, return null, so they never start or change a selection.
                    val item = when (val holder = list.getChildViewHolder(view)) {
                        is ChapterViewHolder2 -> holder.item
                        is ChapterViewHolder -> holder.item
                        else -> return null
                    }
                    val position = list.getChildViewHolder(view).absoluteAdapterPosition
                    return object : ItemDetails<Long>() {
                        override fun getPosition(): Int = position

                        override fun getSelectionKey(): Long = item.stableId().toLong()
                    }
                }
            }
            // Keys are stored as longs under "chapter_selection"; ChapterSelectionPredicate
            // decides which rows may be selected, and SelectionButtonsUpdater reacts to every
            // selection change.
            val controller = SelectionTracker.Builder(
                "chapter_selection", list, keyProvider, detailsLookup, StorageStrategy.createLongStorage()
            )
                .withSelectionPredicate(ChapterSelectionPredicate(getChapterAdapter()))
                .build()

            selectionController = controller
            controller.addObserver(SelectionButtonsUpdater(this@ChapterListFragment, binding1!!))
            // The adapter gets the same tracker so its rows can bind their selected state.
            getChapterAdapter().selectionTracker = controller

            val secondButton = binding1!!.secondButton
            WorkManagerState.applyPressScale(secondButton, 0.96f, 0.0f, 6)

            val fourthButton = binding1!!.fourthButton
            WorkManagerState.applyPressScale(fourthButton, 0.96f, 0.0f, 6)

            secondButton.backgroundTintList =
                ColorStateList.valueOf(ThemeAttrs.getColor(requireContext(), 2130969741)).withAlpha(20)

            fourthButton.setOnClickListener(ChapterClickListener(this, 0))
            secondButton.setOnClickListener(ChapterClickListener(this, 1))

            // Restores the adapter's current selectionMode into the buttons, so a recreated view
            // reopens in the same mode.
            val m = getChapterAdapter().selectionMode
            applyMenuState(m)

            // The third button only enters selection mode; leaving it goes through
            // applyMenuState(false) from elsewhere.
            thirdButton.setOnClickListener { applyMenuState(true) }

            binding1!!.firstButton.setOnClickListener(ChapterClickListener(this, 2))
        }

        val n2 = viewModel.isLocal()
        var visibility: Int
        // The third button, which enters selection mode, is visible only for local titles,
        // matching the wiring above.
        if (n2) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        thirdButton.visibility = visibility

        val scrollTopButton = binding1!!.fab

        WorkManagerState.applyPressScale(scrollTopButton, 0.96f, 0.0f, 6)

        scrollTopButton.setOnClickListener { binding1!!.list.scrollToPosition(0) }

        // The scroll-to-top button gets a fixed 10dp bottom margin regardless of orientation.
        val lp = scrollTopButton.layoutParams as ViewGroup.MarginLayoutParams
        lp.bottomMargin = DimensionUtils.dpToPx(10)
        scrollTopButton.layoutParams = lp

        val fifthButton = binding1!!.fifthButton
        WorkManagerState.applyPressScale(fifthButton, 0.97f, 0.0f, 6)
        fifthButton.setOnClickListener(ChapterClickListener(this, 4))

        val branchesFlow = viewModel.branches
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            loadChaptersOnLifecycle(owner, branchesFlow, this@ChapterListFragment)
        }

        val itemsFlow = viewModel.uiState
        val owner2 = viewLifecycleOwner
        owner2.lifecycleScope.launch {
            // setItems diffs against the current list, unlike the full notifyDataSetChanged
            // calls used elsewhere.
            loadDownloadsOnLifecycle(owner2, itemsFlow, this@ChapterListFragment)
        }
    }

    override fun openReaderActivity(branch: Branch?, chapter: Chapter) {
        // If the view model's last read chapter is the one being opened, its saved progress is
        // copied onto the chapter first, so the reader can resume there.
        val value = viewModel.currentItem.value
        if (value != null) {
            val lastChapter = value.lastChapter
            if (lastChapter != null && lastChapter.id == chapter.id) {
                chapter.progress = lastChapter.progress
            }
        }
        // Without an explicit branch, the chapter's first branch is checked. A branch that is
        // closed, has expiredType above 0 and has an expiredAt set is opened in the browser
        // instead of the reader. For example, volume 2, chapter 5 gives a path ending
        // "/read/v2/c5" after the title slug.
        val targetBranch = branch ?: chapter.branches?.firstOrNull()
        if (targetBranch != null && !targetBranch.isOpen && targetBranch.expiredType > 0 && targetBranch.expiredAt != null) {
            // Открыть главу на сайте
            val context = requireContext()
            val path =
                "/" + viewModel.media.slugUrl + "/read/v" + chapter.volume + "/c" + chapter.number
            AppUtils.openBrowser(context, Uri.parse("https://" + API.host + "/ru" + path))
            return
        }

        // Старт активити ридера
        val requestCode = ReaderLauncher.requestCode
        val activityHost = CommonUtils.getActivityHost(this)
        // With no activity host, nothing is launched.
        if (activityHost != null) {
            val context = requireContext()
            val media = viewModel.media
            val defaultSource = SourceResolver.defaultSource
            val ordinal = SourceResolver.getSiteConfig(media.sourceId).ordinal

            // Определяние нужного Ридера(MANGA or BOOK)
            val id =
                if (ordinal == 0) {
                    ReaderIntentBuilder(context, media, MangaReaderActivity::class.java)
                } else if (ordinal == 1) {
                    ReaderIntentBuilder(context, media, BookReaderActivity::class.java)
                } else {
                    throw IllegalArgumentException("Called the ReaderBuilder for another contentType.")
                }

            id.putChapter(chapter)
            val instance = id.intent
            // Extras are added only when present: the branch, the bookmark, and the last chapter's
            // id as the bookmark content id.
            if (branch != null) {
                instance.putExtra("ru.zenvavo.reader.branch", branch)
            }

            val bookmark = value?.bookmark
            if (bookmark != null) {
                instance.putExtra("ru.zenvavo.extra.bookmark", bookmark)
            }
            val bookmarkContentId = value?.lastChapter?.id
            if (bookmarkContentId != null) {
                instance.putExtra("ru.zenvavo.extra.bookmark_content_id", bookmarkContentId)
            }
            // Local titles are marked as saved, and their version id goes into the local extras.
            id.putLocalExtras(viewModel.isLocal(), value?.versionId)
            id.isSaved = viewModel.isLocal()
            activityHost.launch(id)
        }
    }

    override fun onUserClick(user: LibUser) {
        // The screen key is "profile_" plus the user id; it is posted on the parent fragment's
        // navigation controller.
        RouterUtils.getNavigationController(requireParentFragment())
            .postScreen(FragmentScreen("profile_" + user.id, false, UserFragmentFactory(user, 1)))
    }

    override fun deleteLocalChapter(branch: Branch?, chapter: Chapter) {
        val request = ThemeAttrs.createDeleteRequest(viewModel.media, chapter, branch)
        val context = requireContext()
        // Unique work named "DeleteLocal" with KEEP, so while one delete is pending or running, a
        // new request under that name is dropped.
        WorkManager.getInstance(context).enqueueUniqueWork("DeleteLocal", ExistingWorkPolicy.KEEP, request)
        // The row's kept download state and folder (keyed as its item's stableId) go with the files: it offers its download again
        viewModel.pendingRequests["${chapter.id}:${branch?.branchId ?: 0L}".hashCode()]?.state = ChapterDownloadState(DownloadState.NONE, null)
    }

    override fun getAppBarLayout(): AppBarLayout? {
        // Always null: this fragment supplies no app bar of its own.
        return null
    }

    override fun onTeamClick(team: Team) {
        val text = RouterUtils.getNavigationController(requireParentFragment())
        // The team's id forms the screen key "team_<id>", and the media's source id goes to the
        // dispatcher with the team.
        val path = "team_" + team.id
        val sourceId = viewModel.media.sourceId
        text.postScreen(FragmentScreen(path, false, ActionDispatcher(team, 4, sourceId)))
    }

    override fun checkAccessAndRead(branch: Branch?, chapter: Chapter) {
        val siteConfig = ApiConfig.current
        // Blocked media go to V with the activity, and nothing is opened or downloaded.
        if (CommonUtils.isBlockedMedia(viewModel.media)) {
            com.bumptech.glide.d_2.V(requireActivity())
            return
        }
        // With a local version, or outside the AUTHORIZED tab, the reader opens only if canRead
        // holds and the source type is supported. Otherwise storage permission is requested and
        // the chapter is downloaded. On the AUTHORIZED tab without a local version, the reader
        // opens directly.
        if (viewModel.hasLocalVersion() || !viewModel.isSameTab(ContentTab.AUTHORIZED)) {
            if (viewModel.canRead()) {
                val boolean2 = SourceType.isSupportedSource(viewModel.media.sourceId)
                if (boolean2) {
                    openReaderActivity(branch, chapter)
                    return
                }
            }
            runWithStoragePermission(
                requireActivity(),
                permissionObserver,
                { downloadChapter(branch, chapter) }
            )
        } else {
            openReaderActivity(branch, chapter)
        }
    }

    /**
     * true enters selection mode: fourth, second and first buttons show, third and fifth hide.
     * false reverses this, puts the delete button back to its disabled, half-transparent state
     * and clears the current selection.
     */
    fun applyMenuState(isChecked: Boolean) {
        val binding1 = binding
        // The adapter's mode is set before the per-row listeners run, so rows see the new mode
        // when notified.
        getChapterAdapter().selectionMode = isChecked
        setChapterSelectionMode(isChecked)
        val secondButton = binding1!!.secondButton
        if (!isChecked) {
            secondButton.setText(getString(R.string.m_check_all))
            secondButton.isEnabled = false
            secondButton.alpha = 0.5f
            // clearSelection is a no-op when no tracker exists, since the call is null-safe.
            selectionController?.clearSelection()
        }
        animateButtonVisibility(binding1!!.fourthButton, isChecked)
        animateButtonVisibility(secondButton, isChecked)
        animateButtonVisibility(binding1!!.firstButton, isChecked)
        val thirdButton = binding1!!.thirdButton
        animateButtonVisibility(thirdButton, !isChecked)
        animateButtonVisibility(binding1!!.fifthButton, !isChecked)
    }

    fun setChapterSelectionMode(enabled: Boolean) {
        for (item in getChapterAdapter().items) {
            if (item !is ChapterItemState) {
                continue
            }
            // getOrPut creates an empty holder for rows that have none, so after this call every
            // chapter-state row has an entry in pendingRequests.
            val state = viewModel.pendingRequests.getOrPut(item.stableId()) {
                DownloadCallbackHolder()
            }
            // Throws if any chapter-state row exists while selectionController is null, so this
            // must only run after the local-title setup in onViewCreated.
            val tracker = selectionController!!
            state.selectionListener?.invoke(tracker, enabled)
        }
    }

    fun getChapterAdapter(): ChapterListAdapter {
        return this.chapterAdapterHolder
    }

    fun filterVisibleItems(): ArrayList<Any>? {
        // Returns null when the adapter has no items. Otherwise it keeps ChapterItem rows whose
        // chapter is null or has no branches, plus every ChapterBranchItem. A chapter with
        // branches is therefore represented by its branch rows rather than its own row, and any
        // other row type is dropped.
        val list = getChapterAdapter().items ?: return null
        val filtered = ArrayList<Any>()
        for (item in list) {
            val include = if (item is ChapterItem) {
                val chapter = item.chapter
                chapter == null || !chapter.hasBranches()
            } else {
                item is ChapterBranchItem
            }
            if (include) {
                filtered.add(item)
            }
        }
        return filtered
    }

    override fun downloadChapter(branch: Branch?, chapter: Chapter) {
        val media = viewModel.media
        val siteId = media.sourceId

        // A task is created for the media's source id; the built chapter is assigned to it before
        // buildChapterList runs with the title slug.
        val subTap = viewModel.downloadManager.createTask(siteId)

        val taskBuilder = subTap
        val bChapter = taskBuilder.createChapter(media, chapter, branch)
        taskBuilder.chapter = bChapter
        taskBuilder.buildChapterList(media.slugUrl)
    }

    override fun selectBranch(branch: Branch, position: Int) {
        val list = viewModel.branches.value ?: return
        val source = list.getOrNull(position) ?: return
        // Tapping while nothing is selected, or tapping a hidden branch, shows only the tapped
        // branch and selects its position. Tapping the shown branch again shows all branches and
        // resets the index to -1. For example, with [A, B, C] and index -1, tapping B at 1 leaves
        // only B visible with index 1, and tapping B again makes all three visible with index -1.
        if (viewModel.selectedBranchIndex == -1 || !source.visible) {
            val list2 = viewModel.branches.value
            if (list2 != null) {
                for (item in list2) {
                    item.visible = false
                }
            }
            viewModel.selectedBranchIndex = position
            source.visible = true
        } else {
            val list3 = viewModel.branches.value
            if (list3 != null) {
                for (item in list3) {
                    item.visible = true
                }
            }
            viewModel.selectedBranchIndex = -1
        }
        branchAdapter.setItems(viewModel.branches.value)
        // The Unit payload makes the strip rebind its rows in place with new visibility, and
        // applyCurrentChapter then recomputes the current chapter for the new branch filter.
        branchAdapter.notifyItemRangeChanged(0, branchAdapter.itemCount, Unit)
        viewModel.applyCurrentChapter()
    }

    override fun getRecyclerView(): RecyclerView {
        return this.recyclerViewHolder
    }

    companion object {
        @JvmStatic
        fun animateButtonVisibility(button: MaterialButton, visible: Boolean) {
            // Only a hidden button that becomes visible animates: any pending animation is
            // cancelled and it scales up to 1.0 over 240ms. A hidden button is set to GONE at once
            // and shrunk to 0.9, so its next show grows from 0.9. A button already in the
            // requested state only has its visibility set again.
            val visibility = button.visibility == View.VISIBLE
            if (visibility != visible) {
                if (visible) {
                    button.animate().cancel()
                    button.animate()
                        .scaleX(1.0f).scaleY(1.0f)
                        .setInterpolator(Interpolators.alpha)
                        .setDuration(240L)
                        .start()
                }
            }
            button.visibility = if (visible) View.VISIBLE else View.GONE
            if (!visible) {
                button.scaleX = 0.9f
                button.scaleY = 0.9f
            }
        }
    }

}
