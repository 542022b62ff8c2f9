/*
 * Shows the reader's chapter list as a vertical list, with a horizontal strip of branches, both
 * fed by flows from the ReaderViewModel of the hosting ReaderActivity. The adapters call back
 * through the ChapterActions methods, which switch chapters, toggle the branch filter, open user
 * or team screens, start downloads, or enqueue a local deletion and then patch the view model's
 * chapter list. The activity, view model and list are resolved lazily, so they can only be read
 * once the fragment is attached and the binding exists. The storage permission observer is created
 * in onCreate and must exist before openReaderActivity runs. Closing always goes through the host
 * router.
 */
package app.reader

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import app.adapters.ListAdapter
import app.ui.animation.ViewAnimations
import app.chapters.ui.ChapterListAdapter
import app.comments2.BindingScrollTopListener
import app.comments2.ChapterActions
import app.comments2.RecyclerScrollListener
import app.config.ApiConfig
import app.db.DelegateLambda
import app.decoration.DividerDecoration
import app.dispatch2.PreDrawRunnable
import app.filters.HorizontalSwipeInterceptor
import app.fragments.UserFragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.reader4.ReaderActivity
import app.reader4.ReaderMessage
import readerbase.CloseEvent
import app.reader4.ReaderViewModel
import app.tasks.ActionDispatcher
import app.ui.binding.ListFabBinding
import app.ui.click.ReaderPageUpdateCallback
import app.ui3.AppBarFragment
import app.ui3.AppBarHost
import app.ui3.RecyclerHost
import app.ui3.StoragePermissionObserver
import app.util7.AppUtils
import androidx.work.WorkManager
import app.work.data.ThemeAttrs
import catalog.ToolbarInsetsHandler
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.book.BookReaderActivity
import util.thread.DimensionUtils
import androidx.core.view.OneShotPreDrawListener

class ChapterListFragment : AppBarFragment<ListFabBinding>(),
    AppBarHost, ChapterActions, RecyclerHost {

    /**
     * Lazy, so requireActivity is only called after the fragment is attached; the cast throws if
     * the host is not a ReaderActivity.
     */
    private val viewModelDelegate = lazy {
        (requireActivity() as ReaderActivity).viewModel
    }

    /**
     * Created on first use and shared by the branch flow collector and selectBranch, so both
     * update the same adapter instance.
     */
    val branchAdapter = lazy {
        ListAdapter(this)
    }

    val chapterAdapter = lazy {
        ChapterListAdapter(fragment = this)
    }

    /**
     * Caches binding.list on first access, so getRecyclerView must not be called before the
     * binding is created.
     */
    private val recyclerView = lazy {
        binding.list
    }

    private val readerHostDelegate = lazy {
        requireActivity() as ReaderActivity
    }

    val viewModel: ReaderViewModel by viewModelDelegate

    override val titleResId: Int = 2131951777
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ListFabBinding = ListFabBinding.inflate(inflater, container)

    lateinit var permissionObserver: StoragePermissionObserver

    /**
     * Besides applying toolbar insets, this redraws every chapter row whenever the download state
     * for this media's slug emits, because any row may show a changed download status.
     */
    override fun onBindingCreated(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        super.onBindingCreated(inflater, container, savedInstanceState)
        val v = binding.root
        applyInsets(
            v, ToolbarInsetsHandler(11, this)
        )
        val mediaSlug = viewModel.media.slugUrl
        val downloads = viewModel.downloadManager.observe(mediaSlug)
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled with
            // the view, so each recreated view starts its own collector.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                downloads.collect {
                    chapterAdapter.value.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getAppBar(): AppBarLayout? = null

    /**
     * Inside a BookReaderActivity, theme attributes and views resolve against that activity's
     * themeWrapper; any other host falls back to the fragment's own context.
     */
    val readerContext: Context
        get() = (readerHostDelegate.value as? BookReaderActivity)?.themeWrapper
            ?: requireContext()

    /**
     * Only for a BookReaderActivity is the inflater cloned into readerContext, so views inflated
     * for this fragment take the reader's theme.
     */
    override fun onGetLayoutInflater(
        savedInstanceState: Bundle?
    ): LayoutInflater = if (readerHostDelegate.value is BookReaderActivity)
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(readerContext)
    else super.onGetLayoutInflater(savedInstanceState)

    /**
     * Opens the user's profile with a key built from the user id. With clearContainer false,
     * Cicerone adds the screen over this one instead of replacing the container.
     */
    override fun onUserClick(user: LibUser) {
        val slug = user.id
        val router = AppUtils.getNavigationController(viewHost = this)
        router.postScreen(
            screen = FragmentScreen(
                key = "profile_$slug",
                fragmentCreator = UserFragmentFactory(
                    user = user,
                    type = 1
                ),
                clearContainer = false
            )
        )
    }

    /**
     * Same pattern as onUserClick, keyed by team id and also passing the media's sourceId to the
     * screen factory.
     */
    override fun onTeamClick(team: Team) {
        val slug = team.id
        val router = AppUtils.getNavigationController(viewHost = this)
        router.postScreen(
            screen = FragmentScreen(
                key = "team_$slug",
                fragmentCreator = ActionDispatcher(
                    team,
                    4,
                    viewModel.media.sourceId
                ),
                clearContainer = false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colors are resolved from readerContext so the app bar follows the reader theme rather
        // than the activity default.
        appBinding.appbar.setBackgroundColor(
            /* attr = */ ThemeAttrs.resolveAttr(
                context = readerContext,
                attrResId = 2130968876,
            )
        )
        appBinding.toolbar.setNavigationIconTint(
            /* tint = */ ThemeAttrs.resolveAttr(
                context = readerContext,
                attrResId = 2130969983,
            )
        )
        val host = appBinding.appbar
        val shadowView = ViewAnimations.createShadowView(readerContext)
        host.addView(/* child = */ shadowView)

        with(binding.list) {
            // Item animations are off, so the full refreshes triggered by download updates redraw
            // rows without change animations.
            layoutManager = LinearLayoutManager(readerContext, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            itemAnimator = null
            adapter = chapterAdapter.value
            // Only the bottom padding is replaced, with 64 dp; the other sides keep their current
            // values.
            val bottomPadding = DimensionUtils.dpToPx(64)
            setPadding(
                /* left = */ paddingLeft,
                /* top = */ paddingTop,
                /* right = */ paddingRight,
                /* bottom = */ bottomPadding
            )
            addItemDecoration(DividerDecoration(readerContext))
            addOnScrollListener(
                RecyclerScrollListener(binding = binding, kind = 1)
            )
        }

        with(binding.secondaryList) {
            layoutManager = LinearLayoutManager(readerContext, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            itemAnimator = null
            adapter = branchAdapter.value
            addOnItemTouchListener(
                HorizontalSwipeInterceptor(useDefaultAction = true)
            )
        }

        with(binding.thirdButton) {
            visibility = View.GONE
        }

        with(binding.fab) {
            ViewAnimations.animatePress(view = this, scaleTo = 0.96f)
            setOnClickListener(
                BindingScrollTopListener(binding = binding, kind = 1)
            )
        }

        // Goes through onBackPressed, which exits via the host router.
        with(binding.fifthButton) {
            ViewAnimations.animatePress(view = this, scaleTo = 0.97f)
            setOnClickListener {
                onBackPressed()
            }
        }

        // PreDrawRunnable runs once, right before the list is first drawn, and the listener then
        // removes itself.
        OneShotPreDrawListener.add(
            binding.list,
            PreDrawRunnable(
                recyclerView = binding.list,
                fragment = this,
                binding = binding,
            )
        )

        val branchFlow = viewModel.branchItems
        val branchOwner = viewLifecycleOwner
        branchOwner.lifecycleScope.launch {
            branchOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Null emissions are skipped, so the strip keeps its previous branches until a
                // non-null list arrives.
                branchFlow.collect { branches ->
                    if (branches != null) {
                        branchAdapter.value
                            .updateItems(branches)
                    }
                }
            }
        }

        val chapterFlow = viewModel.chapterItems
        val chapterOwner = viewLifecycleOwner
        chapterOwner.lifecycleScope.launch {
            chapterOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // As with branches, a null emission leaves the current chapter items in place.
                chapterFlow.collect { items ->
                    if (items != null) {
                        chapterAdapter.value
                            .submitItems(items)
                    }
                }
            }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // Created here so it exists before openReaderActivity reads it. It is also added as a
        // lifecycle observer so it follows this fragment's lifecycle.
        permissionObserver = StoragePermissionObserver(
            requireActivity().activityResultRegistry,
            requireActivity() as AppCompatActivity,
            8
        )
        lifecycle.addObserver(permissionObserver)
    }

    /**
     * Always reports the back press as handled after asking the host router to exit.
     */
    override fun onBackPressed(): Boolean {
        readerHostDelegate.value.eventBusHolder.router.exit()
        return true
    }

    override fun getRecyclerView(): RecyclerView = recyclerView.value

    /**
     * From the reader, this opens the chapter before the given one: for chapters [a, b, c] and
     * chapter c, index 2 minus 1 gives b. Otherwise the given chapter itself is opened. Both paths
     * use reason 1 and report loading through the given LiveData.
     */
    override fun openChapter(chapter: Chapter, fromReader: Boolean, loading: MutableLiveData<Boolean>) {
        if (fromReader) {
            val list = viewModel.getChapters() ?: return

            // Index before the given chapter; -1 when the chapter list is missing
            val previous = viewModel.getChapters()
                ?.indexOfFirst { it.id == chapter.id }
                ?.minus(1)
                ?: -1
            // For the first chapter, or one not in the list, the index is -1 or -2, getOrNull
            // yields null and nothing is opened.
            val previousItem = list.getOrNull(previous)
                ?: return

            val ignoreDialog = false
            viewModel.switchChapter(
                chapter = previousItem,
                reason = 1,
                ignoreDialog = ignoreDialog,
                dialog = loading
            )
            return
        }
        val ignoreDialog = false
        viewModel.switchChapter(
            chapter = chapter,
            reason = 1,
            ignoreDialog = ignoreDialog,
            dialog = loading
        )
    }

    /**
     * Toggles a single-branch filter. With branches [A, B, C] and none selected, tapping B hides A
     * and C and stores index 1. Tapping B again shows all and resets the index to -1. Tapping A
     * while B is selected finds A hidden, so only A is shown. An index outside the list does
     * nothing.
     */
    override fun selectBranch(branch: Branch, index: Int) {
        val states = viewModel.branchItems.value ?: return
        val state = states.getOrNull(index) ?: return

        when {
            viewModel.selectedBranchIndex == -1 ||
                    !state.visible -> {
                viewModel.branchItems.value
                    ?.forEach { it.visible = false }
                viewModel.selectedBranchIndex = index
                state.visible = true
            }

            else -> {
                viewModel.branchItems.value
                    ?.forEach { it.visible = true }
                viewModel.selectedBranchIndex = -1
            }
        }
        // The visibility flags were changed on the same objects, so the whole range is notified
        // explicitly, with a payload, to make every row rebind.
        branchAdapter.value.updateItems(viewModel.branchItems.value)
        branchAdapter.value.notifyItemRangeChanged(
            /* positionStart = */ 0,
            /* itemCount = */ branchAdapter.value.itemCount,
            /* payload = */ Unit
        )

        // The chapter list is refreshed only after the branch state above has been changed.
        viewModel.refreshChapterList()
    }

    override fun loadBranchChapters(
        branch: Branch,
        nextChapters: MutableLiveData<Boolean>,
        dialog: DelegateLambda
    ) {
    }

    override fun openReaderActivity(
        branch: Branch?,
        chapter: Chapter
    ) {
        // Runs the reader page callback through the storage permission helper. It needs
        // permissionObserver, which onCreate initializes.
        runWithStoragePermission(
            requireActivity() as AppCompatActivity,
            permissionObserver,
            ReaderPageUpdateCallback(
                this,
                chapter,
                branch, 9
            ),
        )
    }

    /**
     * Creates a download task for the media's source and stores the chapter and branch as its
     * chapterCache before loading by the media slug, so the task already has the chapter when
     * loading starts.
     */
    override fun downloadChapter(branch: Branch?, chapter: Chapter) {
        val media = viewModel.media
        val provider = viewModel.downloadManager
            .createTask(media.sourceId)
        provider.chapterCache = provider.createChapter(
            media = media,
            content = chapter,
            branch = branch
        )
        provider.loadBySlug(slug = media.slugUrl)
    }

    /**
     * Enqueues background deletion as unique work named "DeleteLocal" with KEEP, so a request made
     * while one with that name is still pending is dropped. It then updates the in-memory chapter
     * list so the UI reflects the deletion. If the chapter is not in the list, only the work is
     * enqueued.
     */
    override fun deleteLocalChapter(branch: Branch?, chapter: Chapter) {
        val vm = viewModel
        val workRequest = ThemeAttrs.createDeleteRequest(
            media = vm.media,
            chapter = chapter,
            branch = branch
        )
        val workManager = WorkManager
            .getInstance(requireContext())
        workManager.enqueueUniqueWork("DeleteLocal", androidx.work.ExistingWorkPolicy.KEEP, workRequest)

        val chapters = vm.getChapters() ?: return

        val index = chapters.indexOfFirst { it.id == chapter.id }
            .takeIf { it >= 0 }
            ?: return
        val localChapter = vm.getChapters()!![index]
        val bookmarks = vm.capturelistItemBookmarkState
        val local = vm.showLocal
        val chapterStore = vm.chapterStore
        // In local mode, deleted content disappears from the list. Otherwise the chapter stays
        // listed and only its local path is cleared.
        when {
            local -> {
                // The branch entry is removed in place, and only when the branches list is an
                // ArrayList.
                if (branch != null) {
                    val branchIndex = localChapter
                        .branches
                        ?.indexOfFirst { it.branchId == branch.branchId }
                        ?.takeIf { it >= 0 }
                    if (branchIndex != null) {
                        localChapter.branches?.let {
                            if (it is ArrayList) it.removeAt(branchIndex)
                        }
                    }
                }
                // Если последняя local ветка а может и глава
                if (branch == null || localChapter.branches.isNullOrEmpty()) {
                    chapterStore.chaptersFlow.update { it?.minus(localChapter) }
                }
                // Items are rebuilt only if chapters remain, keeping the bookmarked item selected.
                if (!vm.getChapters().isNullOrEmpty()) {
                    vm.rebuildChapterItems(
                        selectedItemId = bookmarks.itemId
                    )
                }
                // The id compared is the branch id, or the chapter id when no branch is given. If
                // that content was open, the reader moves to the chapter now at the same index.
                // For [a, b, c], deleting b leaves [a, c], and index 1 gives c. Deleting c leaves
                // [a, b], index 2 is missing, and the last chapter, b, is used.
                if (vm.getCurrentChapterId() == branch?.id ?: chapter.id) {
                    if (!vm.getChapters().isNullOrEmpty()) {
                        val nextChapter = vm.getChapters()!!.getOrNull(index)
                            ?: vm.getChapters()!!.last()
                        vm.switchChapterDefault(
                            chapter = nextChapter,
                            branch = branch,
                        )
                        return
                    }
                    // No chapters are left to switch to, so the reader is closed through the state
                    // store.
                    vm.stateStore
                        .trySend(CloseEvent)
                }
            }
            else -> {
                // The matching branch is replaced by a copy without its local path, so it stays
                // listed as not downloaded.
                if (branch != null && localChapter.hasBranches()) {
                    val branchIndex = localChapter
                        .branches
                        ?.indexOfFirst { it.branchId == branch.branchId }
                        ?.takeIf { it >= 0 }
                    if (branchIndex != null) {
                        val branches = localChapter.branches!!
                        val updatedBranch = localChapter.branches!![branchIndex]
                            .copyWithoutLocalPath()
                        if (branches is ArrayList) branches[branchIndex] = updatedBranch
                    }
                }
                // Replaces the chapter at its index with a copy and returns a new ArrayList
                // holding the list's contents. The null assertion requires the store to hold a
                // list at this point.
                chapterStore.chaptersFlow.update { list ->
                    list!!
                    val updatedChapter = localChapter.copy()
                    if (list is ArrayList) list[index] = updatedChapter
                    ArrayList(list)
                }
                vm.rebuildChapterItems(
                    selectedItemId = bookmarks.itemId
                )
            }
        }
    }

    /**
     * Sets the enter, exit, pop-enter and pop-exit animations on the transaction; the screen
     * argument is not read.
     */
    fun configureTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction
    ) {
        transaction.setCustomAnimations(
            2130772053,  // enter
            2130772057,  // exit
            2130772054,  // popEnter
            2130772056  // popExit
        )
    }

    override fun checkAccessAndRead(branch: Branch?, chapter: Chapter) {
        // Without an explicit branch, the chapter's first branch decides access; a chapter without
        // branches skips the check.
        val targetBranch = branch ?: chapter
            .branches?.firstOrNull()

        // Открываем главу на сайте
        if (targetBranch != null && !targetBranch.isOpen && targetBranch.expiredType > 0 && targetBranch.expiredAt != null) {
            // A branch that is not open, has a positive expiredType and a set expiredAt is opened
            // in the browser instead. For slug "abc", volume 2 and number 15, the path is
            // "/abc/read/v2/c15", placed under the configured host and "/ru". The list then
            // closes.
            val context = requireContext()
            val path = "/" + viewModel.media.slugUrl + "/read/v" + chapter.volume + "/c" + chapter.number
            app.ui.util.AppUtils.openBrowser(
                context,
                Uri.parse("https://" + ApiConfig.getHost() + "/ru" + path)
            )
            onBackPressed()
            return
        }
        // fromMedia is cleared before switching, then the list closes through onBackPressed.
        readerHostDelegate.value.fromMedia = false
        viewModel.switchChapterDefault(
            chapter = chapter,
            branch = branch,
        )
        onBackPressed()
    }
}
