/*
 * Builds and drives a title's detail page: a collapsing header with cover, score, rating card,
 * read button and bookmark button, above a tab pager of description, chapter and comment pages.
 * All data comes from the fragment-scoped ContentViewModel. Its currentItem flow feeds bindRating,
 * button and updateFolderButton, and its event flows, the folder picker result and onResult all
 * funnel into handleBookmarkEvent. That method edits the current item in place and then redraws
 * the header. onGetLayoutInflater resolves themedContext before createBinding inflates anything,
 * and setupPageAdapter must run before setupTabs, since pageTitle reads the adapter's items.
 */
package app.comments2

import ru.zenvavo.R

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.content.data.Chapter
import app.search3.ResultListener
import api.SourceResolver
import app.access.AccessRules
import app.bookmarks2.BookmarkAction
import app.bookmarks2.BookmarkItemAction
import app.bookmarks2.BookmarkStatusAction
import app.bookmarks2.BookmarkUpdateAction
import app.bookmarks2.FolderAction
import app.bookmarks2.MediaItemAction
import app.details.ChapterFilter as MediaInfo
import app.media.detail.MediaDetailFragment
import app.media.detail.TitleNamesSheet
import app.progress.ReadProgress
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.ui.binding.BookmarkBinding
import app.util6.CommonUtils
import app.util7.AppUtils
import app.ui.toast.showToast
import ru.zenvavo.client.model.Toast
import app.work.data.ThemeAttrs
import spans.ColorSpanHolder
import ui.adapter.ItemListAdapter
import ui.base.ViewModelJobs
import util.thread.DimensionUtils

/**
 * Receives events from child sheets through ResultListener.onResult, and the folder picker's
 * answer through FragmentResultListener under "folders_select_key", which onViewCreated registers
 * on childFragmentManager.
 */
class BookmarkFragment : HiltBaseScreen<BookmarkBinding>(), ResultListener,
    FragmentResultListener {

    /**
     * Scoped to this fragment, so it outlives view recreation; every flow and LiveData observed
     * below comes from it.
     */
    val viewModel: ContentViewModel by viewModels()
    /**
     * Built once by setupPageAdapter; the isInitialized check in onViewCreated keeps a recreated
     * view from building a second adapter on the same fragment instance.
     */
    lateinit var pageAdapter: ItemListAdapter
    /**
     * Set to null in onDestroyView, so no reference to it is held after the view goes.
     */
    var animator: ValueAnimator? = null
    /** The download button's highlight of the last header state. */
    var onProgressAnimator: ValueAnimator? = null
    /**
     * Holds the color span last applied by setTabBadge; each positive badge count replaces it with
     * a new holder.
     */
    var badgeSpan: ColorSpanHolder? = null
    /**
     * Evaluated once, on first use, then cached for the fragment's lifetime. It needs
     * viewModel.media and an attached fragment, and onGetLayoutInflater is its first caller. A
     * native source keeps the plain context; any other source is wrapped in its theme, unless the
     * source reports no theme, in which case the plain context is kept as well.
     */
    val themedContext: Context by lazy {
        if (viewModel.isNativeSource()) {
            requireContext()
        } else {
            // getThemeResId may return null; the next line handles that by keeping the unwrapped
            // context.
            val themeId = SourceResolver.findSourceType(viewModel.media.sourceId)
                .getThemeResId(requireActivity())
            if (themeId == null) requireContext() else ContextThemeWrapper(requireContext(), themeId)
        }
    }
    /**
     * A 0-to-1 float animator, created only when something first reads it.
     */
    val animatorLazy: ValueAnimator by lazy { ValueAnimator.ofFloat(0f, 1f) }

    /**
     * Only the folder picker's key is handled. "status" is the chosen folder and "previousStatus"
     * the one it was in, and either reads as -1 when the bundle lacks it.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "folders_select_key" -> {
                val previousFolder = result.getInt("previousStatus", -1)
                val newFolder = result.getInt("status", -1)

                // A chosen folder adds or moves the bookmark through BookmarkAddJob. A result
                // without "status" goes through BookmarkUpdater instead, using the existing
                // bookmark and the previous folder. Example: previousStatus 3 and no status leads
                // to BookmarkUpdater(…, 3).update().
                if (newFolder != -1) {
                    val contentViewModel = viewModel
                    val media = contentViewModel.currentItem.value
                    if (media != null) {
                        // Both branches launch under the same key, the view model's bookmarkKey,
                        // on Dispatchers.Default, so their work runs off the main thread.
                        ViewModelJobs.launchKeyed(
                            contentViewModel,
                            contentViewModel.bookmarkKey,
                            Dispatchers.Default
                        ) {
                            BookmarkAddJob(contentViewModel, newFolder, media, previousFolder).run()
                        }
                    }
                } else {
                    val contentViewModel = viewModel
                    val media = contentViewModel.currentItem.value
                    // With no loaded item, or, on this branch, no existing bookmark, the result is
                    // dropped silently.
                    if (media != null) {
                        val bookmark = media.bookmark
                        if (bookmark != null) {
                            ViewModelJobs.launchKeyed(
                                contentViewModel,
                                contentViewModel.bookmarkKey,
                                Dispatchers.Default
                            ) {
                                BookmarkUpdater(contentViewModel, bookmark, media, previousFolder).update()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds views by hand. Before each required lookup, id is set to the view being sought, so
     * when an Elvis return@run leaves the block early, id still names the first missing view.
     * imageBackground and divider are optional and may be null. The collapsing toolbar is checked
     * for presence but not kept.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): BookmarkBinding {
        // attachToRoot is false: the fragment machinery attaches the returned root later.
        val view = inflater.inflate(2131558516, viewGroup, false)
        // id of the view that is looked up; reported if a required view is missing
        var id = 2131361891
        run {
            val appBarLayout = ViewBindings.findChildViewById(view, id) as AppBarLayout? ?: return@run
            id = 2131361952
            val buttonBookmark = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362027
            val buttonSecondary = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362035
            val buttonRead = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362095
            val cardViewRating = ViewBindings.findChildViewById(view, id) as MaterialCardView? ?: return@run
            id = 2131362138
            if (ViewBindings.findChildViewById(view, id) as CollapsingToolbarLayout? == null) return@run
            // No id update and no early return here, so a layout without this view still binds,
            // with null in the binding.
            val imageBackground = ViewBindings.findChildViewById(view, R.id.image_background) as ImageView?
            id = 2131362363
            val imageCover = ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131362424
            val layoutInfo = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362467
            val layoutHeader = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362499
            val layoutUserVote = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            id = 2131362867
            val tabLayout = ViewBindings.findChildViewById(view, id) as TabLayout? ?: return@run
            id = 2131362951
            val textTitle = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363001
            val textScore = ViewBindings.findChildViewById(view, id) as MaterialTextView? ?: return@run
            id = 2131363013
            val textRatingAverage = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363030
            val textRatingLabel = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363055
            val textUserVote = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363062
            val textRatingVotes = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363089
            val toolbar = ViewBindings.findChildViewById(view, id) as MaterialToolbar? ?: return@run
            id = 2131363133
            val pager = ViewBindings.findChildViewById(view, id) as ViewPager2? ?: return@run
            // The root is cast to CoordinatorLayout; a layout with a different root type throws
            // ClassCastException here rather than the message below.
            return BookmarkBinding(
                view as CoordinatorLayout,
                appBarLayout, buttonBookmark, buttonSecondary, buttonRead, cardViewRating,
                imageBackground, imageCover, layoutInfo, layoutHeader, layoutUserVote,
                divider, tabLayout, textTitle, textScore, textRatingAverage,
                textRatingLabel, textUserVote, textRatingVotes, toolbar, pager
            )
        }
        // Reached only through an early return; getResourceName turns the saved id into its full
        // resource name for the exception text.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs during binding. It sets the header's top inset, watches the "DeleteLocal" work for
     * every title, and watches connectivity only for local content.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ) {
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // isLandscape is read once here. In landscape the app bar gets no top padding at all,
        // whatever the insets are.
        applyInsets(binding!!.root) { _, insets, _ ->
            if (!isLandscape) {
                binding!!.appBarLayout.setPadding(0, insets.top, 0, 0)
            }
        }

        // Captured by the collector to remember whether the previous emission had running work.
        // button() fires only on a running-to-not-running step. Example: [RUNNING] stores true; a
        // later [SUCCEEDED] has no running work while the stored value is true, so the button
        // redraws. A first emission with nothing running does nothing.
        var deleteRunning = false
        WorkManager.getInstance(requireContext())
            .getWorkInfosForUniqueWorkFlow("DeleteLocal")
            .onEach { workInfos ->
                val running = workInfos.any { it.state == WorkInfo.State.RUNNING }
                if (deleteRunning && !running) {
                    button()
                }
                deleteRunning = running
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Everything below applies to local content only; the delete watcher above is already
        // launched for all content.
        if (!viewModel.isLocal()) return

        // Starts from the current online state, so an emission equal to it does not redraw.
        // Declared outside repeatOnLifecycle, it keeps its value across stop/start cycles.
        var connected = viewModel.appManager.isOnline
        val connectedFlow = viewModel.appManager.repository.map { it.isAvailable }
        val owner = viewLifecycleOwner

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                connectedFlow.collect { isConnected ->
                    if (isConnected != connected) {
                        connected = isConnected
                        button()
                    }
                }
            }
        }
    }

    /**
     * Redraws the read button's colors, icon and text. The defaults read the current item at call
     * time. A non-null status replaces the computed chapter number.
     */
    @SuppressLint("SetTextI18n")
    fun button(
        chapter: Chapter? = viewModel.currentItem.value?.lastChapter,
        media: MediaInfo? = viewModel.currentItem.value,
        status: Int? = null
    ) {
        // Many flows call this, some possibly after the view is gone; without a binding or an item
        // it does nothing.
        if (!hasBinding() || media == null) return

        // local content takes the chapter from the stored read progress
        val readChapter = if (viewModel.isLocal()) {
            (viewModel.readProgress.value as? ReadProgress)?.chapter()
        } else {
            chapter
        }
        // The label depends only on whether a chapter to continue exists.
        val label = getString(if (readChapter != null) 2131951864 else 2131952561)

        // Resolution order: explicit status, then the chapter's 1-based position in the loaded
        // list, then the chapter's own number, then 0. Example: list [a, b, c] with readChapter b
        // gives index 1, so 2. A chapter not in the list gives -1, which takeIf turns into null,
        // so "12" parses to 12, while "12.5" fails toIntOrNull and gives 0. A null readChapter
        // also yields -1.
        val number: Int = status
            ?: viewModel.chapters.value
                ?.indexOfFirst { readChapter != null && it.id == readChapter.id }
                ?.takeIf { it != -1 }
                ?.plus(1)
            ?: readChapter?.number?.toIntOrNull()
            ?: 0

        // Checked against viewModel.media, not the loaded currentItem.
        val restricted = AccessRules.isRestricted(viewModel.media)
        // Falls back to media.pages (the chapter count) while the chapter list is still null.
        val size = viewModel.chapters.value?.size ?: media.pages

        // active reads isEnabled as it is now. Callers that set isEnabled before calling this, as
        // the chapters collector does, get colors that match it; handleBookmarkEvent sets it only
        // after its redraw.
        val readButton = binding!!.buttonRead
        val active = readButton.isEnabled && !viewModel.isBlocked() && !restricted
        readButton.backgroundTintList = if (active) {
            ColorStateList.valueOf(ThemeAttrs.getColor(themedContext, 2130968910))
        } else {
            // The inactive background is the theme color at alpha 18 of 255, about 7% opacity.
            ColorStateList.valueOf(ThemeAttrs.getColor(themedContext, 2130969983)).withAlpha(18)
        }
        // Drops the 130dp minimum set in onViewCreated while the loading ring showed, so the
        // button shrinks to its content.
        readButton.minWidth = 0
        readButton.setTextColor(
            if (active) Color.WHITE else ThemeAttrs.getColor(themedContext, 2130969983)
        )
        readButton.iconTint = ColorStateList.valueOf(
            if (active) Color.WHITE else ThemeAttrs.getColor(themedContext, 2130969983)
        )
        // Replaces the loading ring set in onViewCreated. The first icon is chosen only when there
        // are chapters, reading is allowed, and the title is neither blocked nor restricted.
        readButton.icon = themedContext.getDrawable(
            if (size > 0 && viewModel.canRead() && !viewModel.isBlocked() && !restricted) 2131231016 else 2131231015
        )

        val readButtonText = viewModel.readButtonState?.textRes
        // The first matching case wins: blocked, then no chapters (the fixed literal), then a
        // non-readable state that has its own text, then restricted. A non-readable state without
        // text falls through to the later cases.
        val text: CharSequence = when {
            viewModel.isBlocked() -> getString(2131952109)
            size <= 0 -> "\u041d\u0435\u0442 \u0433\u043b\u0430\u0432"
            !viewModel.canRead() && readButtonText != null -> getString(readButtonText)
            restricted -> getString(2131952334)
            else -> SpannableString("$label  $number / $size").apply {
                setSpan(
                    AbsoluteSizeSpan(10, true),
                    label.length + 1,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(ColorUtils.setAlphaComponent(Color.WHITE, 178)),
                    label.length + 1,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        readButton.text = text
    }

    /**
     * Must follow the pager getting its adapter: the mediator reads the adapter's pages, and each
     * tab's text comes from pageTitle.
     */
    fun setupTabs() {
        val tabLayout = binding!!.tabLayout
        val pager = binding!!.pager
        TabLayoutMediator(tabLayout, pager) { tab, position ->
            tab.text = pageTitle(position)
        }.attach()
    }

    /**
     * Only the tab at index 1 gets a badge; with fewer than two tabs getTabAt returns null and
     * nothing changes.
     */
    fun setTabBadge(badgeCount: Int, tabName: String) {
        if (!hasBinding()) return

        val badgeTab = binding!!.tabLayout.getTabAt(1)
        badgeTab?.let {
            // Example: "Chapters" with 5 gives "Chapters  5"; the spans from tabName.length + 1
            // shrink " 5" to 10dp and tint it at alpha 163. A count of 0 or less restores the
            // plain name.
            val text: CharSequence = if (badgeCount > 0) {
                val spanText = "$tabName  $badgeCount"
                val span = SpannableString(spanText)
                span.setSpan(
                    AbsoluteSizeSpan(10, true),
                    tabName.length + 1,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val themeColor =
                    ColorUtils.setAlphaComponent(ThemeAttrs.getColor(themedContext, R.attr.textColorMain), 163)
                val colorSpan = ColorSpanHolder().apply { color = themeColor }
                badgeSpan = colorSpan

                span.setSpan(
                    colorSpan,
                    tabName.length + 1,
                    span.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span
            } else {
                tabName
            }
            it.text = text
        }
    }

    /** The title of the page at [position]: description, chapters or comments. */
    fun pageTitle(position: Int): String = getString(
        when (pageAdapter.items[position]) {
            is ChapterListFragment -> R.string.tab_chapters
            is CommentsFragment -> R.string.tab_comments
            else -> R.string.tab_description
        }
    )

    /**
     * Page order is fixed: the description page is always first, then chapters unless the source
     * is SourceType.ANIMELIB, then comments. A local title that is offline therefore gets
     * [description, chapters], and an online ANIMELIB title gets [description, comments].
     */
    fun setupPageAdapter() {
        pageAdapter = ItemListAdapter(1, this).also { mediaPageAdapter ->
            mediaPageAdapter.addItem(MediaDetailFragment())

            if (viewModel.media.sourceId != SourceType.ANIMELIB.siteId) {
                mediaPageAdapter.addItem(ChapterListFragment())
            }
            // Decided once, when the adapter is built; coming online later does not add the
            // comments page.
            if (!viewModel.isLocal() || viewModel.appManager.isOnline) {
                mediaPageAdapter.addItem(CommentsFragment())
            }
        }
    }

    /**
     * Computes the same theme resource id as themedContext (null for a native source) and passes
     * it, with childFragmentManager, to d_2.m0.
     */
    fun showThemeDialog() {
        val fragmentManager = childFragmentManager
        val siteId = if (viewModel.isNativeSource()) {
            null
        } else {
            SourceResolver.findSourceType(viewModel.media.sourceId)
                .getThemeResId(requireActivity())
        }

        com.bumptech.glide.d_2.m0(fragmentManager, siteId)
    }

    /**
     * Edits the current item in place, and a StateFlow does not emit for that, so this method
     * redraws the buttons itself. When isUserAction is true, the event is also passed to
     * AppUtils.sendBookmarkEvent.
     */
    @SuppressLint("SetTextI18n")
    fun handleBookmarkEvent(event: BookmarkAction, isUserAction: Boolean) {
        // BookmarkUpdateAction recurses with false, so the inner call skips the forwarding. The
        // outer call still forwards the original event when its own flag is true, and isEnabled is
        // set by both calls.
        when (event) {
            is BookmarkItemAction -> {
                // lastChapter becomes null whenever the model's content is not a Chapter.
                viewModel.currentItem.value?.let {
                    it.bookmark = Bookmark(event.model.id, event.model.status)
                    it.lastChapter = event.model.content as? Chapter
                }
                updateFolderButton(event.model.status)
                button()
            }

            // A folder picked on this page (BookmarkAddJob): drawn as the bookmark it now is.
            is BookmarkUpdateAction -> handleBookmarkEvent(BookmarkItemAction(event.bookmark), false)

            is MediaItemAction -> {
                // A removed bookmark clears the folder, the last chapter and the read progress,
                // then redraws both buttons as unbookmarked.
                viewModel.currentItem.value?.let {
                    it.bookmark = null
                    it.lastChapter = null
                }

                viewModel.clearReadProgress()
                updateFolderButton(-1)
                button()
            }

            is BookmarkStatusAction -> {
                // The model's itemNumber overrides the computed chapter number. The folder button
                // is not redrawn on this branch.
                viewModel.currentItem.value?.let {
                    it.bookmark = Bookmark(event.model.id, event.model.status)
                    it.lastChapter = event.model.content as? Chapter
                }
                button(status = event.model.itemNumber)
                viewModel.setLastContentId(event.model.content?.id)
            }

            else -> Unit
        }

        // onResult passes false, so events arriving there never reach AppUtils.sendBookmarkEvent.
        if (isUserAction) {
            // The key embeds the signed-in user's id; with no user, Kotlin string interpolation
            // yields "bookmark_null".
            AppUtils.sendBookmarkEvent(
                requireActivity(),
                event,
                "tab_catalog",
                "tab_bookmarks",
                "bookmark_${viewModel.authManager.authUser?.id}",
                "team_",
                "person_"
            )
        }
        // Runs after every event, including ones no branch matched.
        binding!!.buttonRead.isEnabled = viewModel.isReadEnabled()
    }

    /**
     * rating is a triple: first is the average, second the vote count, and third the user's own
     * vote. A null rating hides the card, and a null third hides the user-vote row.
     */
    @SuppressLint("SetTextI18n")
    fun bindRating(media: MediaInfo?) {
        val binding = binding
        // A null item leaves whatever was drawn before.
        media ?: return

        binding!!.cardViewRating.visibility = if (media.rating != null) View.VISIBLE else View.GONE

        binding!!.textRatingAverage.text = media.rating?.first
        binding!!.textRatingVotes.text = media.rating?.second
        binding!!.layoutUserVote.visibility =
            if (media.rating?.third == null) View.GONE else View.VISIBLE

        // With third null this text becomes "null", but its row is already hidden.
        binding!!.textUserVote.text =
            media.rating?.third.toString()
    }

    /**
     * Does nothing before the item loads. engName is added only when present, and alternativeNames
     * only when present and non-empty.
     */
    fun showLabelsSheet() {
        val detailState = viewModel.currentItem.value ?: return

        val args = Bundle()
        args.putString("rusName", detailState.rusName)
        args.putString("name", detailState.name)

        detailState.engName?.let {
            args.putString("engName", it)
        }

        detailState.alternativeNames?.let {
            if (it.isNotEmpty()) {
                args.putStringArray("alternativeNames", it)
            }
        }

        TitleNamesSheet().apply {
            arguments = args
        }.show(childFragmentManager, "LabelsBottomSheet")
    }

    /**
     * -1 means no bookmark. Local titles keep the fixed label set in onViewCreated. A folder id
     * that arrives before the folders are known is skipped; ChaptersCollector draws it once they
     * load.
     */
    @SuppressLint("SetTextI18n")
    fun updateFolderButton(
        folderId: Int,
        folders: List<Folder>? = viewModel.ownFoldersRepository.foldersState.value
    ) {
        if (!hasBinding() || viewModel.isLocal() || (folderId != -1 && folders == null)) return

        with(binding!!) {
            val folder = when {
                folderId != -1 && folders != null -> folders.firstOrNull { it.id == folderId }
                else -> null
            }
            // Example: folderId 5 with folder 5 colored red gives a red tint and the folder's name
            // as text. If folder 5 is missing, or its color is -1, the theme color is used
            // instead, and a missing folder also leaves the text null.
            val accentColor = when {
                folderId != -1 && folder != null && folder.color != -1 -> folder.color
                else -> ThemeAttrs.getColor(themedContext, 2130969983)
            }

            buttonBookmark.iconTint = ColorStateList.valueOf(accentColor)
            buttonBookmark.setTextColor(accentColor)

            buttonBookmark.icon = requireContext().getDrawable(
                if (folderId != -1) 2131231017 else 2131231128
            )
            buttonBookmark.text = if (folderId != -1) folder?.name else getString(2131951664)

            // Set to 12dp on every call; the 15dp size in onViewCreated applies only to local
            // titles, which never reach this line.
            buttonBookmark.iconSize =
                DimensionUtils.dpToPx(12)
        }
    }

    /**
     * Bookmark events arriving here are never forwarded. A FolderAction redraws only when its
     * folder is the current bookmark's folder. Example: bookmark status 4 with folder 4 redraws,
     * while folder 7 is ignored. With no bookmark, -1 matches only a folder whose id is -1.
     */
    override fun onResult(event: Any?) {
        when (event) {
            is BookmarkAction -> handleBookmarkEvent(event, false)

            is FolderAction -> {
                val currentStatus = viewModel.currentItem.value?.bookmark?.status ?: -1
                if (currentStatus == event.folder.id) {
                    updateFolderButton(viewModel.currentItem.value?.bookmark?.status ?: -1)
                }
            }
        }
    }

    /**
     * Runs before createBinding, so for non-native sources every inflated view picks up the source
     * theme. This is usually where themedContext is first resolved.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return if (viewModel.isNativeSource()) {
            super.onGetLayoutInflater(savedInstanceState)
        } else {
            super.onGetLayoutInflater(savedInstanceState)
                .cloneInContext(themedContext)
        }
    }

    /**
     * Progress reports are ignored here.
     */
    override fun onProgress(progress: Int, total: Any?) {
    }

    /**
     * Local titles do nothing while offline. Without a token, it falls back to showThemeDialog.
     */
    fun showRateDialog() {
        if (viewModel.isLocal() && !viewModel.appManager.isOnline) return

        if (viewModel.authManager.hasToken) {
            val currentSiteContent = viewModel.currentItem.value ?: return

            val currentRating = currentSiteContent.rating?.third
            val siteId = if (viewModel.isNativeSource()) {
                null
            } else {
                SourceResolver.findSourceType(viewModel.media.sourceId)
                    .getThemeResId(requireActivity())
            }

            // score and themeId are put in the bundle only when known. Setting owner to this
            // fragment is how the sheet reaches it back.
            Bundle().apply {
                currentRating?.let { putInt("score", it) }
                siteId?.let { putInt("themeId", it) }
            }.also { args ->
                ScoreFragment().apply {
                    arguments = args
                    owner = this@BookmarkFragment
                }.show(childFragmentManager, "RateBottomSheet")
            }
        } else {
            showThemeDialog()
        }
    }

    /**
     * Runs on every start, not only the first: local titles reload their stored bookmark on
     * Dispatchers.IO each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        val contentViewModel = viewModel
        if (contentViewModel.isLocal()) {
            ViewModelJobs.launchJob(
                contentViewModel,
                Dispatchers.IO,
                { contentViewModel.reloadLocalBookmark() },
                2
            )
        }
    }

    /**
     * "bookmarkStatus" is the folder the page was opened with, or -1. Each ReaderMenuClickListener
     * gets a distinct number from 0 to 4, which that class uses to tell its actions apart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val folderId = requireArguments().getInt("bookmarkStatus", -1)

        binding!!.toolbar.apply {
            setNavigationIcon(2131231116)
            setNavigationIconTint(ThemeAttrs.getColor(themedContext, 2130969983))
            setNavigationOnClickListener(ReaderMenuClickListener(this@BookmarkFragment, 0))
            setBackgroundColor(ThemeAttrs.getColor(themedContext, 2130968909))
            // The background color is set and then made fully transparent; the offset listener
            // below reveals it.
            background.alpha = 0
            elevation = 0f
        }

        // toolbar background is shown only while the app bar is collapsed
        var toolbarShown = false
        // Portrait only, so in landscape the toolbar background stays transparent. Example: with a
        // scroll range of 400, an offset of -400 counts as collapsed and gives alpha 255, while
        // -399 gives 0. toolbarShown skips writes when nothing changed.
        if (requireContext().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            binding!!.appBarLayout.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
                    val collapsed = -verticalOffset >= appBar.totalScrollRange
                    if (collapsed != toolbarShown) {
                        toolbarShown = collapsed
                        binding!!.toolbar.background.alpha = if (collapsed) 255 else 0
                    }
                }
            )
        }

        binding!!.apply {
            val primaryColor = ThemeAttrs.getColor(themedContext, 2130968859)

            // Six evenly spaced stops sit at 0, 20, 40, 60, 80 and 100 percent; the last two are
            // fully opaque, so the bottom fifth of the header is solid primaryColor.
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    ColorUtils.setAlphaComponent(primaryColor, 88),
                    ColorUtils.setAlphaComponent(primaryColor, 158),
                    ColorUtils.setAlphaComponent(primaryColor, 190),
                    ColorUtils.setAlphaComponent(primaryColor, 220),
                    primaryColor, primaryColor
                )
            )
            layoutHeader.background = gradientDrawable

            // A wide button holds the loading ring until button() sets its real icon and resets
            // the width.
            buttonRead.minWidth = DimensionUtils.dpToPx(130)
            val ringDrawable = CircularProgressDrawable(themedContext).apply {
                setStyle(1)
                setColorSchemeColors(ThemeAttrs.getColor(themedContext, R.attr.textColorMain))
                setTint(ThemeAttrs.getColor(themedContext, 2130969983))
                setStrokeWidth(DimensionUtils.dpToPxF(1f))
                start()
            }
            buttonRead.icon = ringDrawable
            buttonRead.setOnClickListener(ReaderMenuClickListener(this@BookmarkFragment, 1))

            // Picks initial colors from isEnabled alone; blocked and restricted states are applied
            // only once button() runs.
            if (buttonRead.isEnabled) {
                buttonRead.backgroundTintList =
                    ColorStateList.valueOf(ThemeAttrs.getColor(themedContext, 2130968910))
                buttonRead.setTextColor(Color.WHITE)
                buttonRead.iconTint =
                    ColorStateList.valueOf(Color.WHITE)
            } else {
                val tint =
                    ColorStateList.valueOf(ThemeAttrs.getColor(themedContext, 2130969983))
                buttonRead.backgroundTintList = tint.withAlpha(18)
                buttonRead.setTextColor(ThemeAttrs.getColor(themedContext, 2130969983))
                buttonRead.iconTint = tint
            }

            // These settings stay for local titles, because updateFolderButton returns early for
            // them.
            if (viewModel.isLocal()) {
                buttonBookmark.apply {
                    text = getString(2131952132)
                    setIconResource(2131231047)
                    iconTint =
                        ColorStateList.valueOf(
                            ThemeAttrs.getColor(
                                requireContext(),
                                2130969983
                            )
                        ).withAlpha(200)
                    iconSize = DimensionUtils.dpToPx(15)
                }
            }

            buttonBookmark.setOnClickListener(ReaderMenuClickListener(this@BookmarkFragment, 2))
            // The header's download button opens the sheet of the title's chapters to download (TitlePageCollector's onOfflineClicked)
            buttonSecondary.setOnClickListener { onOfflineClicked() }
            menuButton.setOnClickListener(ReaderMenuClickListener(this@BookmarkFragment, 3))
            setupBookmarkButton(
                buttonBookmark,
                viewModel.bookmarkKey,
                this@BookmarkFragment,
                requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                84
            )

            // Glide.with(this) ties the load to this fragment's lifecycle; the placeholder shows
            // until the cover arrives.
            Glide.with(this@BookmarkFragment)
                .load(viewModel.media.imageUrl)
                .placeholder(2131231359)
                .into(imageCover)
            imageCover.setOnClickListener(DebouncedImageClickListener(this@BookmarkFragment, CoverImage(viewModel.media.timestamp, viewModel.media.imageUrl)))

            if (viewModel.media.rating.isNotEmpty()) {
                // The two leading spaces matter: the span over index 0 to 1 turns the first space
                // into the icon, and the second leaves a gap before the score.
                val siteIconString = SpannableStringBuilder("  ${viewModel.media.rating}")

                val siteIcon = requireContext().getDrawable(2131231040)
                siteIcon?.let {
                    // The icon is 13dp square and tinted at alpha 76. If getDrawable returns null,
                    // the text is just the spaces and the score.
                    it.setBounds(0, 0, DimensionUtils.dpToPx(13), DimensionUtils.dpToPx(13))
                    val alphaColor = ColorStateList.valueOf(
                        ThemeAttrs.getColor(
                            themedContext,
                            2130969983
                        )
                    ).withAlpha(76).defaultColor

                    it.setTint(alphaColor)

                    val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BASELINE)
                    siteIconString.setSpan(
                        imageSpan, 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                textScore.text = siteIconString
            } else {
                // With no score, the text is cleared and a 146dp placeholder background takes its
                // place.
                textScore.text = null
                textScore.minWidth = DimensionUtils.dpToPx(146)
                textScore.background = requireContext().getDrawable(2131231173)
            }

            pager.apply {
                if (!::pageAdapter.isInitialized) {
                    setupPageAdapter()
                    // Keeps every page alive offscreen: three pages give a limit of 3, so
                    // switching tabs never recreates them.
                    offscreenPageLimit = pageAdapter.items.size
                    adapter = pageAdapter
                    setupTabs()
                }
            }

            // Choosing any tab but the first collapses the header with animation; going back to
            // the first does not expand it again.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.position != 0) {
                        appBarLayout.setExpanded(false, true)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            val tabPosition = requireArguments().getInt("tab", -1)

            // Skipped after a state restore, so the pager keeps its saved page.
            if (savedInstanceState == null) {
                when {
                    viewModel.comment != null -> {
                        // the comments page is the last one; anime sources have no chapters page
                        val targetTab =
                            if (viewModel.media.sourceId == SourceType.ANIMELIB.siteId) 1 else 2
                        pager.setCurrentItem(targetTab, false)
                        appBarLayout.setExpanded(false, false)
                    }

                    // Only the value 1 is acted on, and never for SourceType.ANIMELIB titles.
                    tabPosition != -1 && viewModel.media.sourceId != SourceType.ANIMELIB.siteId && tabPosition == 1 -> {
                        pager.setCurrentItem(1, false)
                    }
                }
            }

            // Tied to the view lifecycle, so picker results are delivered only while the view
            // exists.
            childFragmentManager.setFragmentResultListener(
                "folders_select_key",
                viewLifecycleOwner,
                this@BookmarkFragment
            )

            // Each read-progress change redraws the read button, and local titles take their
            // chapter from it.
            viewModel.readProgress.observe(viewLifecycleOwner) {
                button()
            }

            val mediaOwner = viewLifecycleOwner
            val mediaFlow = viewModel.currentItem
            // Runs again on every emission, including the current value on each restart at
            // STARTED. The title tap and the folder button are set only for a loaded item.
            mediaOwner.lifecycleScope.launch {
                mediaOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    mediaFlow.collect { media ->
                        bindRating(media)
                        button()
                        // The title's name (the original when there is none in the site's language); a tap opens its names
                        // (the header's action); the bookmark button shows the title's folder.
                        if (media != null) {
                            binding!!.textTitle.text = media.rusName.ifEmpty { media.name }
                            binding!!.textTitle.setOnClickListener(ReaderMenuClickListener(this@BookmarkFragment, 4))
                            updateFolderButton(media.bookmark?.status ?: -1)
                        }
                    }
                }
            }

            // The view model's one-off page events (its channel; a send waits until this page
            // receives it): toasts of a failed chapter or vote load, of a bookmark removal and of
            // the comments loader are shown, and a vote by a signed-out user (ChapterReadEvent)
            // opens the sign-in sheet, as TitlePageCollector's event branch does.
            val pageEvents = viewModel.stateFlow()
            val pageEventsOwner = viewLifecycleOwner
            pageEventsOwner.lifecycleScope.launch {
                pageEventsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    pageEvents.collect { event ->
                        when (event) {
                            is Toast -> showToast(event)
                            // Bookmark changes of the page's jobs (BookmarkAddJob, BookmarkUpdater, ChapterBookmarkJob).
                            is BookmarkAction -> handleBookmarkEvent(event, true)
                            is ChapterReadEvent -> showThemeDialog()
                            // The title is gone from the server (404): the not-found page takes this page's
                            // place (PageCache's Replace; TitlePageCollector's postScreenEvent, not its Forward postScreen)
                            is ChapterSyncEvent -> AppUtils.findRouter(this@BookmarkFragment)
                                .onQueryChanged(com.github.terrakok.cicerone.androidx.FragmentScreen("page_not_found", false, app.fragments.MainScreenFragmentFactory(19)))
                        }
                    }
                }
            }

            // Every event from this flow counts as a user action and is forwarded through
            // AppUtils.sendBookmarkEvent.
            val eventsFlow = viewModel.bookmarkEvents()
            val eventsOwner = viewLifecycleOwner
            eventsOwner.lifecycleScope.launch {
                eventsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    eventsFlow.collect { event ->
                        handleBookmarkEvent(event, true)
                    }
                }
            }

            // With no opening folder, nothing is collected, and the folder button follows only the
            // loaded item's bookmark.
            if (folderId != -1) {
                val foldersFlow = viewModel.ownFoldersRepository.foldersState
                val foldersOwner = viewLifecycleOwner
                foldersOwner.lifecycleScope.launch {
                    foldersOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Until the title loads, the opening folder is drawn once the folders are known.
                        foldersFlow.collect(ChaptersCollector(this, this@BookmarkFragment, folderId))
                    }
                }
            }

            // A finished deletion of downloaded chapters drops their download marks from the chapter
            // list, or loads it again when the whole title went (ChapterBranchUpdater).
            val deleteStarted = kotlin.jvm.internal.Ref.BooleanRef()
            // deleteStarted is created outside repeatOnLifecycle, so ChapterBranchUpdater's flag
            // survives stop/start cycles. This is a second watcher of the same "DeleteLocal" work,
            // separate from the one in onBindView.
            val deleteOwner = viewLifecycleOwner
            deleteOwner.lifecycleScope.launch {
                deleteOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    WorkManager.getInstance(requireContext()).getWorkInfosForUniqueWorkFlow("DeleteLocal")
                        .collect { ChapterBranchUpdater(it, deleteStarted, this@BookmarkFragment) }
                }
            }

            // Only local titles with a chapters page: each chapter-list change sets isEnabled
            // first and then redraws, so the colors match the new state.
            if (viewModel.media.sourceId != SourceType.ANIMELIB.siteId && viewModel.isLocal()) {
                val chaptersOwner = viewLifecycleOwner
                val chaptersFlow = viewModel.chapters
                chaptersOwner.lifecycleScope.launch {
                    chaptersOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        chaptersFlow.collect {
                            binding!!.buttonRead.isEnabled = viewModel.isReadEnabled()
                            button()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning true marks the back press as handled here, after asking the router to postEmpty.
     */
    override fun onBackPressed(): Boolean {
        AppUtils.findRouter(this).postEmpty()
        return true
    }

    /**
     * Drops the animator reference once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        animator = null
    }

    /** Draws the bookmark button for folder [folderId] (-1: no bookmark) from the known folders. */
    fun applyFolderStatus(folderId: Int) = updateFolderButton(folderId)

    companion object {
        // @JvmStatic exposes this forwarder as a static method for Java callers; it simply calls
        // updateFolderButton on the given fragment.
        @JvmStatic
        fun applyFolderStatus(fragment: BookmarkFragment, folderId: Int) = fragment.updateFolderButton(folderId)
    }
}
