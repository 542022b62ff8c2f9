/*
 * Shows the user's bookmark folders as tabs over a pager. The view model's folder list feeds both
 * FolderPagerAdapter's differ, which supplies the pages, and the TabLayoutMediator, which titles
 * the tabs. Folder and bookmark events come from the view model's bookmark flow and through
 * onResult. handleFolderEvent and handleBookmarkEvent apply them to the folder list and to the
 * per-folder page states. Fragment results from the folder-select sheet move or delete a bookmark
 * on an IO job, and results under the controls key store sort preferences. The view model's loaded
 * flag makes onResult ignore events and lets the initial page be selected once after resume or
 * unhide.
 */
package app.bookmarks3

import app.bookmarks3.BookmarkMenuClickListener as ToolbarActionListener
import androidx.core.os.BundleCompat
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.badge.BadgeOptions
import app.catalog.model.LayoutMode as BookmarkSortOrder
import app.bookmarks.notes.NotesBookmarkFragment
import app.bookmarks4.FolderSelectSheet
import app.bookmarks2.BookmarkAction
import app.bookmarks2.BookmarkItemAction
import app.bookmarks2.BookmarkSlugAction
import app.bookmarks2.BookmarkUpdateAction
import app.bookmarks2.MediaItemAction
import app.bookmarks2.FolderAction
import app.bookmarks2.FolderRemoveAction
import app.bookmarks2.RefreshAction
import app.bookmarks2.CreateFolder
import app.bookmarks2.SaveFolder
import ui.base.BaseViewModel.Companion.launchScoped
import app.db.CallbackDispatcher
import shared.FragmentCreator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.comments2.PageTabListener as OnPositionListener
import app.comments2.MultiCallback as PageTabListener
import app.search3.ResultListener
import bookmarklist.BookmarkCallback
import reader2.ReaderIntentBuilder
import app.notice.SortOrder
import api.ContentType
import api.SourceResolver
import app.tasks.ActionDispatcher
import app.hilt.HiltBindingFragment as BaseFragment
import app.ui.binding.BookmarkFoldersBinding
import app.download.adapter.InsetsListener
import app.util.ContentUtils
import util.thread.DimensionUtils
import app.util6.CommonUtils
import app.util7.AppUtils
import widget.paging.ItemListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.feature.core.ui.view.LibToolbar
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Content
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class BookmarkFoldersFragment : BaseFragment<BookmarkFoldersBinding>(), ItemListener,
    ResultListener, BackPressHandler, FragmentResultListener, BookmarkCallback {

    val viewModel: BookmarksViewModel by viewModels()
    private lateinit var tabLayoutMediator: TabLayoutMediator
    var pageChangeCallback: OnPositionListener? = null
    var pagerAdapter: FolderPagerAdapter? = null

    /**
     * The frame and progress indicator are checked only for presence and are not kept in the
     * binding. The root is cast to CoordinatorLayout, so the layout's root view must be one.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookmarkFoldersBinding{
        val rootView: View = inflater.inflate(R.layout.bookmark_folders, container, false)
        // Every required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.app_bar
        val appBar: AppBarLayout? = ViewBindings.findChildViewById(rootView, id)
        if (appBar != null) {
            id = 2131362289
            if (ViewBindings.findChildViewById<FrameLayout>(rootView, id) != null) {
                id = 2131362715
                if (ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, id) != null) {
                    id = R.id.tab_layout
                    val tabLayout: TabLayout? = ViewBindings.findChildViewById(rootView, id)
                    if (tabLayout != null) {
                        id = R.id.toolbar
                        val toolbar: LibToolbar? = ViewBindings.findChildViewById(rootView, id)
                        if (toolbar != null) {
                            id = 2131363126
                            val divider: View? = ViewBindings.findChildViewById(rootView, id)
                            if (divider != null) {
                                id = R.id.pager
                                val pager: ViewPager2? = ViewBindings.findChildViewById(rootView, id)
                                if (pager != null) {
                                    return BookmarkFoldersBinding(
                                        rootView as CoordinatorLayout,
                                        appBar,
                                        tabLayout,
                                        toolbar,
                                        divider,
                                        pager
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, because each step sets it just before its own
        // lookup.
        val resourceName = rootView.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * The adapter is created and set on the pager before the mediator attaches, because the
     * mediator reads the pager's adapter when attached. Two collectors tied to the view lifecycle
     * are started afterwards.
     */
    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?){
        val root:View = binding.root
        applyInsets(root, InsetsListener(28, this))

        pagerAdapter = FolderPagerAdapter(fragment = this)
        binding.run{
            // Whether a user is present decides the toolbar title, the navigation flag and whether
            // the search button is shown.
            val authorized: Boolean =
                getViewModel().user != null

            toolbar.run {
                setNavigationListener(this@BookmarkFoldersFragment)
                setTitle(if (authorized) getViewModel().user!!.username else null)
                navigation = authorized
                actionButtonPadding = DimensionUtils.dpInt(10)
                setBadgeOptions(BadgeOptions(5))

                val container = this.actionContainer
                // The extra action button is added only when isCurrentUser() holds, so the notes
                // button is either the first or the second child of the action container.
                if (getViewModel().isCurrentUser()) {
                    container.addView(createActionButton(2131231125, iconSize).apply {
                        setOnClickListener(ToolbarActionListener(this@BookmarkFoldersFragment, 0))
                    })
                }
                // 15.5 dp is converted to pixels and truncated; at density 3 that is 46.5, which
                // becomes 46.
                val size = DimensionUtils.dp(15.5f).toInt()
                container.addView(
                    createActionButton(R.drawable.ic_notes_outline, size)
                        .apply {
                            setOnClickListener(ToolbarActionListener(this@BookmarkFoldersFragment, 1))
                        }
                )
                setSearchEvent(
                    CallbackDispatcher(3, this@BookmarkFoldersFragment)
                )
                searchButton = authorized
                searchHideContent = false
                this.setSearchable(true)
            }

            pager.run{
                adapter = pagerAdapter!!
            }

            // Tab titles are read by position from the view model's current folder list, not from
            // the differ's list. A position past its end gives a null title instead of throwing.
            TabLayoutMediator(
                tabLayout,
                pager,
                { tab, position -> tab.text = getViewModel().folders.value.getOrNull(position)?.let { folderTitle(it) } }
            ).also{ med ->
                tabLayoutMediator = med
            }.attach()

            // The listener is kept in a field so that onDestroyView can clear the reference along
            // with the adapter.
            pageChangeCallback = OnPositionListener(1, this@BookmarkFoldersFragment)
            tabLayout.addOnTabSelectedListener(pageChangeCallback!!)
        }

        // Both keys are answered in onFragmentResult. Registering with the view lifecycle owner
        // removes the listeners when the view is destroyed.
        parentFragmentManager.setFragmentResultListener("folders_select_key", viewLifecycleOwner, this)
        parentFragmentManager.setFragmentResultListener("controls_request_key", viewLifecycleOwner, this)

        val bookmarkFlow = getViewModel().getBookmarkFlow()
        val bookmarkOwner = viewLifecycleOwner
        // Flow events are collected only while the view is at least STARTED. They are handled with
        // the reporting flag set to true, so each one is also sent through AppUtils.sendEvent.
        bookmarkOwner.lifecycleScope.launch {
            bookmarkOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bookmarkFlow.collect { event ->
                    when (event) {
                        is FolderAction -> handleFolderEvent(event, true)
                        is BookmarkAction -> handleBookmarkEvent(event, true)
                    }
                }
            }
        }
        val folders = getViewModel().folders
        val foldersOwner = viewLifecycleOwner
        foldersOwner.lifecycleScope.launch {
            foldersOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each list is diffed asynchronously by the adapter's differ, which then notifies
                // the pager. Tabs are rebuilt by the mediator when the adapter's data changes.
                folders.collect { list ->
                    pagerAdapter?.differ?.submitList(list)
                }
            }
        }
    }


    /**
     * Drops the cached page fragments and the per-folder loaders, then restores the default folder
     * list and resets paging. onSourceChanged calls this.
     */
    override fun resetState(){
        pagerAdapter?.fragmentCache?.clear()
        getViewModel().run{
            folderMap.clear()
            setFolders(ContentUtils.foldersWithAll)
            resetPages()
        }
    }

    override fun onDestroyView(){
        // The mediator is detached and the cache cleared before the view goes away, so that tabs
        // and page fragments are not held past this view. onBindView builds a new adapter and
        // mediator.
        tabLayoutMediator.detach()
        pagerAdapter?.fragmentCache?.clear()
        super.onDestroyView()
        pageChangeCallback = null
        pagerAdapter = null
    }

    override fun onProgress(progress: Int, data: Any?){
        // Progress is not shown on this screen.
    }

    override fun onResume(){
        super.onResume()
        // Clearing loaded before scheduling means a later resume or unhide does not re-select the
        // page. The selection waits for the pager's next pre-draw pass.
        if(isVisible && getViewModel().loaded){
            getViewModel().loaded = false
            val pager = binding.pager
            pager.doOnPreDraw {
                selectInitialPage(this)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean){
        // _binding is used because this can run when no view exists.
        _binding?.toolbar?.clearFocus()
        if(!hidden){
            val owner = viewLifecycleOwner
            // This is the same one-shot page selection as in onResume, skipped once the view
            // lifecycle is DESTROYED.
            if(owner.lifecycle.currentState != Lifecycle.State.DESTROYED && getViewModel().loaded){
                getViewModel().loaded = false
                val pager = binding.pager
                pager.doOnPreDraw {
                    selectInitialPage(this)
                }
            }
        }
    }

    override fun allowsBack(): Boolean{
        return false
    }

    override fun showNotesDialog(model: BookmarkMedia){
        // The dialog is shown only while the fragment is resumed; requests made at any other time
        // are dropped without notice.
        if(isResumed) {
            val fragment = NotesBookmarkFragment()
            fragment.arguments = bundleOf(
                "model" to model
            )
            fragment.show(parentFragmentManager, "MediaNotesDialog")
        }
    }


    /** The view model the toolbar's search callback (CallbackDispatcher kind 3) sends the query to. */
    fun searchModel(): BookmarksViewModel = viewModel

    @JvmName("getViewModelCall")
    fun getViewModel(): BookmarksViewModel{
        return viewModel
    }
    override fun onBackPressed(): Boolean{
        // The toolbar is asked first. Otherwise the base handler runs, and true is returned either
        // way.
        if(binding.toolbar.handleBackPress()){
            return true
        }
        super.onBackPressed()
        return true
    }
    override fun onResult(event: Any){
        // Events delivered here are ignored while loaded is set, that is, until onResume or unhide
        // clears it. Handled events are never reported, because the flag passed is false.
        if(getViewModel().loaded){
            return
        }
        if(event is FolderAction){
            handleFolderEvent(event, false)
        }else if(event is BookmarkAction){
            handleBookmarkEvent(event, false)
        }
    }

    override fun showFolderSheet(model: BookmarkMedia) {
        val folderSheet = FolderSelectSheet()
        folderSheet.arguments =
            bundleOf("media" to model.media, "status" to model.status)
        folderSheet.show(parentFragmentManager, "MediaFolderSheet")
    }

    /**
     * Update moves a bookmark: it is removed from event.index unless that is -1, then added under
     * its own status. The item and slug actions find the bookmark by slug and replace it with a
     * copy holding the event's content, numbers or notes; a miss returns without reporting. The
     * media action removes the bookmark from page 0 and from event.index; a miss still reports.
     */
    fun handleBookmarkEvent(event: BookmarkAction, fromCurrentFragment: Boolean) {
        var mediaModel: BookmarkMedia
        var tag: Long? = null
        if(event is BookmarkUpdateAction){
            mediaModel = event.bookmark
            if(event.index != -1){
                getViewModel().removeBookmark(event.index, mediaModel)
            }
            getViewModel().addBookmark(mediaModel.status, mediaModel)
        }else if(event is BookmarkItemAction){
            val bookmark = event.model
            val status = bookmark.status
            val media = bookmark.media
            mediaModel = getViewModel().getPageState(status).findBySlug(media.slugUrl) ?: return
            getViewModel().replaceBookmark(
                mediaModel.status,
                mediaModel.copy(
                    content = bookmark.content,
                    itemNumber = bookmark.itemNumber,
                    totalNumber = bookmark.totalNumber,
                    notes = bookmark.notes
                )
            )
        }else if(event is MediaItemAction){
            tag = event.media.timestamp
            val media = event.media
            val position = event.index
            mediaModel = getViewModel().getPageState(position).findBySlug(
                media.slugUrl
            ) ?: return finishAnalytics(fromCurrentFragment, event, tag)

            // The bookmark is removed from page 0 as well as from the event's page; when index is
            // 0, the same page is asked twice.
            getViewModel().removeBookmark(0, mediaModel)
            getViewModel().removeBookmark(position, mediaModel)
        }else if(event is BookmarkSlugAction){
            mediaModel = getViewModel().getPageState(event.index).findBySlug(event.slug)?: return
            getViewModel().replaceBookmark(
                mediaModel.status,
                mediaModel.copy(notes = event.notes)
            )
        }else{
            throw NoWhenBranchMatchedException()
        }
        // The tag is the media timestamp. The media branch sets it before its lookup so that its
        // early return can still report it.
        if (tag == null) {
            tag = mediaModel.media.timestamp
        }
        finishAnalytics(fromCurrentFragment, event, tag)
    }

    /**
     * Only events from the flow are reported. The preview label embeds the tag, so tag 42 gives
     * preview_42 and a null tag gives preview_null.
     */
    private fun finishAnalytics(
        fromCurrentFragment: Boolean,
        event: BookmarkAction,
        tag: Long?
    ) {
        if (fromCurrentFragment) {
            AppUtils.sendEvent(requireActivity(), event, "tab_catalog", "preview_$tag", "person_", "team_")
        }
    }

    /**
     * SaveFolder replaces the entry with the same id and leaves the list unchanged when none
     * matches. CreateFolder appends only a new id but always installs a fresh BookmarkPageLoader.
     * RefreshAction resets paging. Only calls with fromChild set to true are reported.
     */
    fun handleFolderEvent(event: FolderAction, fromChild: Boolean) {
        if(event is SaveFolder) {
            val obj = event.folder
            getViewModel().folders.update{
                val index = it.indexOfFirst { it.id == obj.id }
                if(index == -1) {
                    return@update it
                }
                it.toMutableList().also { list ->
                    list[index] = obj
                }
            }
        }else if(event is FolderRemoveAction){
            // Items of the removed folder are moved to the target folder, if one is given
            val targetId = event.moveToFolderId
            // A target of -1 means nothing is moved. For example, removing a folder with 3 loaded
            // items into a target with count 5 appends the items, or installs them if the target
            // has none loaded, and sets the target's count to 8.
            if (targetId != -1) {
                val bookmarksViewModel = getViewModel()
                val items = bookmarksViewModel.getPageState(event.folderId).bookmarks.value
                // Only items already loaded for the removed folder are moved. A null list skips
                // both the move and the count change.
                if (items != null) {
                    val targetState = bookmarksViewModel.getPageState(targetId)
                    val targetItems = targetState.bookmarks
                    if (!targetItems.value.isNullOrEmpty()) {
                        targetItems.update { it!! + items }
                    } else {
                        // The target's load and refresh jobs are cancelled before the moved items
                        // become its list.
                        targetState.loadJob.cancel()
                        targetState.refreshJob.cancel()
                        targetItems.value = items.toMutableList()
                    }
                    val targetIndex = bookmarksViewModel.indexOfFolder(targetId)
                    if (targetIndex != -1) {
                        bookmarksViewModel.folders.update {
                            it.toMutableList().also { list ->
                                val target = list[targetIndex]
                                list[targetIndex] = target.copy(count = items.size + target.count)
                            }
                        }
                    }
                }
            }
            // An unknown folder id gives index -1, so getOrNull returns null and nothing is
            // removed, even if items were moved above.
            val index = getViewModel().indexOfFolder(event.folderId)
            val folder = getViewModel().folders.value.getOrNull(index)
            if(folder==null){
                return
            }
            // Both the loader entry and the list entry are removed; the pager drops the page once
            // the differ receives the shorter list.
            getViewModel().folderMap.remove(folder.id)
            getViewModel().folders.update{
                it.filter { it.id != folder.id }
            }
        }else if(event is CreateFolder){
            val folder = event.folder
            val bookmarksViewModel = getViewModel()
            bookmarksViewModel.folders.update{
                // An id that is already present is not added again, which keeps the pager's item
                // ids unique.
                if (it.any { item -> item.id == folder.id }) it else it + folder
            }
            bookmarksViewModel.folderMap[folder.id] = BookmarkPageLoader(
                folder.id,
                bookmarksViewModel,
                bookmarksViewModel.repository,
                bookmarksViewModel.prefs,
                bookmarksViewModel.searchQuery
            )
        }else if(event is RefreshAction){
            getViewModel().resetPages()
        }
        if (fromChild) {
            AppUtils.sendEvent(requireActivity(),
                event,
                "tab_catalog", "preview_", "person_", "team_")
        }
    }

    override fun openReader(media: Media, chapter: Content?) {
        // When no activity host is found, nothing is launched.
        val host = CommonUtils.getActivityHost(this) ?: return
        // Book sources open the book reader, and every other content type opens the manga reader.
        // The chapter is added only when one is given.
        val builder = when (SourceResolver.getSiteConfig(media.sourceId)) {
            ContentType.BOOK -> {
                ReaderIntentBuilder(requireContext(), media, BookReaderActivity::class.java)
            }

            else -> {
                ReaderIntentBuilder(requireContext(), media, MangaReaderActivity::class.java)
            }
        }
        if (chapter != null) builder.putChapter(chapter)
        host.launch(builder)
    }

    override fun openPreview(media: Media, folderId: Int) {
        AppUtils.getNavigationController(this).enqueue(
            FragmentScreen(
                "preview_${media.timestamp}",
                false,
                ActionDispatcher(
                    media,
                    2,
                    if(folderId == -1) null else folderId
                )
            )
        )
    }

    override fun openDownloads() {
        AppUtils.getNavigationController(this).enqueue(
            FragmentScreen("downloads", false, FragmentCreator(28))
        )
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing media or a previousStatus of -1 ends handling. A status of -1 deletes the
        // bookmark; any other status moves it there. Both run on an IO job stored in bookmarkJob,
        // and a result is dropped while an earlier job is still active.
        if (requestKey == "folders_select_key") {
            val media = BundleCompat.getParcelable(result, "media", Media::class.java) ?: return
            val status = result.getInt("previousStatus", -1)
            val destination = result.getInt("status", -1)
            if (status == -1) {
                return
            }
            val bookmarkMedia = getViewModel().getPageState(status).findBySlug(media.slugUrl) ?: return
            if (destination != -1) {
                val bookmarksViewModel = getViewModel()
                val job = bookmarksViewModel.bookmarkJob
                if (job == null || !job.isActive) {
                    bookmarksViewModel.bookmarkJob = bookmarksViewModel.launchScoped(Dispatchers.IO) {
                        bookmarksViewModel.moveBookmark(destination, bookmarkMedia, status)
                    }
                }
            } else {
                val bookmarksViewModel = getViewModel()
                val job = bookmarksViewModel.bookmarkJob
                if (job == null || !job.isActive) {
                    bookmarksViewModel.bookmarkJob = bookmarksViewModel.launchScoped(Dispatchers.IO) {
                        bookmarksViewModel.deleteBookmark(bookmarkMedia, status)
                    }
                }
            }
        } else if (requestKey == "controls_request_key") {
            // groupId chooses which preference the selected index sets, and -1 ignores the result.
            // A missing index reads as 0.
            val groupId = result.getInt("groupId", -1)
            if (groupId == -1) {
                return
            }
            val selected = result.getInt("index")
            when (groupId) {
                0 -> {
                    // Groups 0 and 2 index enum entries directly, so the index must be in range.
                    // Group 1 uses getOrNull and skips an index that is out of range or has no
                    // key.
                    val order = BookmarkSortOrder.entries[selected]
                    getViewModel().prefs.bookmarkSortOrder.set(order)
                }
                1 -> {
                    val option = ContentUtils.readingSortOptions.getOrNull(selected)
                    val title = option?.key()
                    if (title != null) {
                        getViewModel().prefs.preferenceStore.stringPreference("bookmarks_sort_by").setValue(title)
                    }
                }
                2 -> {
                    val sort = SortOrder.entries[selected]
                    getViewModel().prefs.bookmarksListOrder().setValue(sort)
                }
            }
        }
    }

    override fun onSourceChanged(sourceType: SourceType) {
        // Switching source discards all folder pages and loaders through resetState.
        resetState()
    }

    companion object{

        /** A folder tab's title (its name). */
        @JvmStatic
        fun folderTitle(folder: Folder): String = folder.name

        /**
         * Selects, without animation, the page of the folder whose id is the view model's
         * sortIndex. If that folder is not found or lies past the adapter's current count, it
         * falls back to folder id 21 for an anime default source and to 1 for any other source.
         */
        @JvmStatic
        fun selectInitialPage(fragment: BookmarkFoldersFragment) {
            val folderId = fragment.getViewModel().sortIndex
            var position = fragment.getViewModel().indexOfFolder(folderId)
            if (position < 0 || position >= fragment.pagerAdapter!!.itemCount) {
                position = fragment.getViewModel().indexOfFolder(
                    if (SourceResolver.defaultSource.contentType == ContentType.ANIME) 21 else 1
                )
            }
            fragment.binding.pager.setCurrentItem(position, false)
        }

        /**
         * A count of 0 or less returns the plain name. Otherwise "Reading" with count 4 becomes
         * "Reading  4". The span starts at 8, one past the name's length of 7, and ends at 10, so
         * the 10 dp size covers the second space and the digit.
         */
        fun formatFolderTitle(folder: Folder): CharSequence {
            var title: CharSequence = folder.name
            if (folder.count > 0) {
                val builder = SpannableStringBuilder()
                builder.append(title)
                val start = builder.length + 1
                builder.append("  ${folder.count}")
                builder.setSpan(AbsoluteSizeSpan(10, true), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                title = SpannedString(builder)
            }
            return title
        }
    }
}
