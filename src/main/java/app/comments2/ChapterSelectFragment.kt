/*
 * Lets the user choose which chapters of the shared view model's current item to download. Sort,
 * range and storage buttons plus two three-state checkboxes narrow the choice, and the download
 * button shows how many chapters remain. createBinding inflates and checks the layout, and
 * onBindView fills the views and wires the listeners. While the view is resumed, onBindView then
 * collects the chapter flow, and each non-null list triggers updateControls followed by
 * updateDownloadButton. buildChapterItems is where all filters meet: it reads filterOption,
 * entryItem, both checkbox states and the withPlugins entry picked by branchSelection.
 */
package app.comments2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.launch
import api.ContentType
import app.article.ViewFactory
import app.files.StorageDirs
import app.ui.animation.addPressEffect
import app.ui.binding.ChapterSelectBinding
import app.ui.branches.BranchSelection
import app.ui.click.ClickDispatcher
import app.ui.listeners.BranchCheckListener
import app.ui.storage.StorageClickListener
import androidx.viewbinding.ViewBindings
import app.ui3.StoragePermissionObserver
import util.thread.dpToPx
import app.work.data.ThemeAttrs
import branch.BranchChapter
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.widgets.CoverImageView
import ru.zenvavo.ui.widgets.ThreeStateCheckbox
import ru.zenvavo.ui.widgets.controls.MenuItem
import java.io.File

@SuppressLint("ObjectAnimatorBinding")
class ChapterSelectFragment : HiltBaseFragment<ChapterSelectBinding>() {

    /**
     * Scoped to the parent fragment through ownerProducer, so chapters, currentItem and prefs are
     * the parent's instances. requireParentFragment throws if this fragment is shown without a
     * parent.
     */
    val viewModel: ContentViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @Inject
    lateinit var storageManager: StorageDirs
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var backPressCallback: StoragePermissionObserver

    /**
     * Optional chapter from the "chapter" argument. When present, the range menu gains a second
     * entry and filterOption starts at 1.
     */
    val entryItem: Chapter? by lazy {
        arguments?.getParcelable<Chapter>("chapter")
    }
    /**
     * Index into the sorts menu, seeded from the saved sort order's ordinal.
     */
    var sortOption: Int = 0
    /**
     * Only the value 1 with a non-null entryItem cuts the list to chapters after the entry; any
     * other value keeps every chapter.
     */
    var filterOption: Int = 0

    /**
     * When non-null, its selected index picks the withPlugins entry used as the active branch.
     * When null, no branch state applies.
     */
    var branchSelection: BranchSelection? = null
    val adapter by lazy(ViewFactory(6))

    /**
     * Branch states indexed by branchSelection.selected. More than one entry is required before
     * the branch-only checkbox can show.
     */
    var withPlugins: ArrayList<BranchState> = arrayListOf()
    var currentBranchIndex: Int = 0

    /**
     * Posted rather than run at once, so the continuation runs on a later pass of the main
     * thread's queue, after this callback returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.contentLayout.post(
            FetchByCategoryContinuation(this, 1)
        )
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Without a current item there is nothing to list, so the panel is dismissed before any
        // view is filled.
        val item = viewModel.currentItem.value ?: run {
            dismiss()
            return
        }
        with(binding!!) {
            // sortOption indexes this list by ordinal. getOrNull leaves the button text null if
            // the ordinal is 3 or more.
            val sorts = arrayListOf(
                MenuItem(getString(2131952013)),
                MenuItem(getString(2131952507)),
                MenuItem(getString(2131951850)),
            )
            val hasEntryChapter = entryItem != null
            // The second entry exists only with an entry chapter, matching filterOption 1 below.
            // Without an entry chapter the list has one entry and the index is 0.
            val filters = buildList {
                add(MenuItem(getString(2131951680)))
                if (hasEntryChapter) {
                    add(MenuItem(getString(2131952623)))
                }
            }
            sortButton.addPressEffect(0.97f)
            rangeButton.addPressEffect(0.97f)
            storageButton.addPressEffect(0.97f)
            downloadButton.addPressEffect(0.96f, 0.78f)
            actionLayout.setOnClickListener(ChapterSelectClickListener(this@ChapterSelectFragment, 0))
            closeButton.setOnClickListener(ChapterSelectClickListener(this@ChapterSelectFragment, 1))
            // Manga-only options are hidden for every other content type.
            mangaOptionsLayout.visibility =
                if (viewModel.sourceType.contentType == ContentType.MANGA) View.VISIBLE else View.GONE

            sortOption = viewModel.prefs.sortOrder().get().ordinal
            filterOption = if (hasEntryChapter) 1 else 0
            sortButton.text = sorts.getOrNull(sortOption)?.title
            rangeButton.text = filters.getOrNull(filterOption)?.title

            // Whether a custom download folder is set
            val hasPath = Ref.BooleanRef()
            // Kept in a Ref so StorageClickListener and updateFileLabel share one mutable flag. A
            // null or empty folder preference counts as no custom folder.
            hasPath.element = !viewModel.prefs.downloadDir().value.isNullOrEmpty()
            val savePath = storageManager.getStorageDir()
            val newPath = storageManager.getRemovableStorage()

            // The custom label needs both the flag and a non-null removable directory; otherwise
            // the default label is shown.
            updateFileLabel(hasPath, newPath)

            sortButton.setOnClickListener(ClickDispatcher(this@ChapterSelectFragment, 24, sorts))
            rangeButton.setOnClickListener(ClickDispatcher(this@ChapterSelectFragment, 25, filters))
            storageButton.setOnClickListener(
                StorageClickListener(this@ChapterSelectFragment, binding, savePath, newPath, hasPath, 1)
            )
            downloadButton.setOnClickListener(ChapterSelectClickListener(this@ChapterSelectFragment, 2))
            branchOnlyCheckbox.onStateChangedListener = BranchCheckListener(binding, 12, this@ChapterSelectFragment)
            skipDownloadedCheckbox.onStateChangedListener = BulkUpdateContinuation(0, this@ChapterSelectFragment)
            // withAlpha(20) on the 0–255 scale gives a faint version of the theme colour behind
            // the hint.
            val tint = ColorStateList.valueOf(ThemeAttrs.resolveColor(requireContext(), 2130968721)).withAlpha(20)
            branchHintText.backgroundTintList = tint

            // Starting at state 0 also allows branchHintText to show in updateControls.
            branchOnlyCheckbox.state = 0
            titleText.text = viewModel.media.name
            // Uses item.pages until the chapter list arrives; updateControls later overwrites this
            // label.
            chaptersCountText.text = "${item.pages} глав"
            Glide.with(this@ChapterSelectFragment)
                .load(viewModel.media.imageUrl)
                .centerCrop()
                .into(cover)
            setLoading(true)

            // The flow is collected only when isLoginRequired() is true and the item has pages.
            // Otherwise the empty state below is shown.
            if (viewModel.isLoginRequired() && item.pages > 0) {
                val owner = viewLifecycleOwner
                val chapters = viewModel.chapters

                owner.lifecycleScope.launch {
                    // Collection stops when the view drops below RESUMED and starts again on
                    // resume.
                    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        chapters.collect { list ->
                            setLoading(list == null)
                            // A null list means chapters are still loading, so the spinner stays
                            // and the controls are left as they are.
                            if (list == null) return@collect
                            updateControls(branchSelection?.let { withPlugins[it.selected] })
                            updateDownloadButton()
                        }
                    }
                }
                // Returning here skips the empty-state setup below.
                return
            }
            // setLoading(false) enables the button and sets its default label, so the next lines
            // must come after it to disable the button and replace the label.
            setLoading(false)
            downloadButton.isEnabled = false
            optionsLayout.visibility = View.GONE
            downloadButton.text = "Нет глав"
        }
    }

    /**
     * Rebuilds the filtered list on each call. A null list counts as zero, which disables the
     * button and dims it to 0.6 alpha.
     */
    fun updateDownloadButton() = with(binding!!) {
        val chapters = buildChapterItems()
        val count = (chapters?.size ?: 0)
        downloadButton.isEnabled = count > 0
        downloadButton.alpha = if (count > 0) 1f else 0.6f

        if (count > 0) {
            val b = SpannableStringBuilder()
            // Text part
            b.append(getString(2131951938))

            // Space + count in a smaller, dimmed font
            val countStart = b.length
            // Two spaces come before the number. The size span starts after them, while the colour
            // span covers them too. Example: a label of 7 characters and a count of 12 gives 11
            // characters, colour over 7..11 and size over 9..11.
            b.append("  $count")
            b.setSpan(
                AbsoluteSizeSpan(12, true),
                countStart + 2,
                b.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            b.setSpan(
                ForegroundColorSpan(colors.ViewFinder.applyAlpha(0.66f, Color.WHITE)),
                countStart,
                b.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            downloadButton.text = SpannedString(b)
        } else {
            downloadButton.text = getString(2131951938)
        }
    }

    /**
     * Example: 100 chapters in total, with item.currentPage 40 and pageCount 10. Since 10 is in
     * 1..39, the skip checkbox shows. Since 40 < 100 and there are at least two branches, the
     * branch checkbox shows. The hint shows while that checkbox is in state 0, and the labels read
     * 10 downloaded and 40 chapters.
     */
    fun updateControls(item: BranchState?) = with(binding!!) {
        val hasPlugins = withPlugins.size > 1 && withPlugins.any { it.pageCount > 0 }
        val chapters = viewModel.chapters.value
        // Falls back to item.pages before the list loads, then to 0.
        val totalChapters = chapters?.size ?: viewModel.currentItem.value?.pages ?: 0
        val providerChapters = item?.currentPage ?: totalChapters
        // Without a branch state or a list this is -1, which hides the downloaded icon and count.
        val nativeChapters = item?.pageCount ?: chapters?.count { it.isDownloaded() } ?: -1

        // True when some but not all chapters are downloaded, or when at least one of several
        // branches reports pages.
        val plugins4NonNative = nativeChapters in 1..<providerChapters || hasPlugins
        skipDownloadedCheckbox.visibility = if (plugins4NonNative) View.VISIBLE else View.GONE
        branchOnlyCheckbox.visibility =
            if (providerChapters < totalChapters && withPlugins.size > 1) View.VISIBLE else View.GONE
        branchHintText.visibility =
            if (branchOnlyCheckbox.state == 0 && providerChapters < totalChapters) View.VISIBLE else View.GONE
        downloadedIcon.visibility = if (nativeChapters > 0) View.VISIBLE else View.GONE
        downloadedCountText.visibility = if (nativeChapters <= 0) View.GONE else View.VISIBLE
        // The text is set even while hidden, so it is already current when the view becomes
        // visible.
        downloadedCountText.text = nativeChapters.toString()
        chaptersCountText.text = "$providerChapters глав"
    }

    /**
     * While loading, text and icon are cleared so only the indicator shows. Otherwise the default
     * label, icon and 12 dp padding are restored, and any caller needing other text must set it
     * afterwards.
     */
    fun setLoading(loading: Boolean) = with(binding!!) {
        progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        downloadButton.text = if (loading) null else getString(2131951938)
        downloadButton.icon = if (loading) null else requireContext().getDrawable(2131231057)
        downloadButton.isEnabled = !loading
        downloadButton.iconPadding = if (loading) 0 else 12.dpToPx()
    }

    /**
     * Returns null before chapters load. Filters in order: range cut, then downloaded skip, then
     * branch-only or pairing with a branch.
     */
    fun buildChapterItems(): List<BranchChapter>? {
        with(binding!!) {
            val chapters = viewModel.chapters.value
            if (chapters == null) return null
            val branchState = branchSelection?.let { withPlugins[it.selected] }
            val firstChapter = entryItem
            // Position of the entry chapter when only chapters after it are requested
            val anchorPosition = if (filterOption == 1 && firstChapter != null) {
                // If the entry id is absent, indexOfFirst gives -1 and no cut applies. Example: an
                // entry at index 4 of 10 keeps indices 5 to 9, five chapters.
                chapters.indexOfFirst { item -> item.id == firstChapter.id }
            } else {
                -1
            }
            var list = chapters.filterIndexed { index, _ ->
                anchorPosition == -1 || index > anchorPosition
            }
            // Checks isVisible, so the state of a hidden checkbox is ignored. With a branch,
            // downloaded status is read per branch id.
            if (skipDownloadedCheckbox.isVisible && skipDownloadedCheckbox.state == 1) list = when {
                branchState != null -> list.filterNot { it.getBranch(branchState.branch.branchId)?.isDownloaded() == true }
                else -> list.filterNot { it.isDownloaded() }
            }
            // Drops chapters lacking the selected branch and pairs every remaining chapter with
            // that branch.
            if (branchOnlyCheckbox.isVisible && branchOnlyCheckbox.state == 1 && branchState != null) {
                list = list.filter { it.getBranch(branchState.branch.branchId) != null }
                val branch = branchState.branch
                return list.map { data -> BranchChapter(branch, data) }
            }
            return list.map { chapter ->
                val branch: Branch? = when {
                    // Prefers the selected branch and falls back to the chapter's first branch.
                    // With no selection, or a chapter without branches, the pair gets null.
                    branchState != null && chapter.hasBranches() -> {
                        chapter.getBranch(branchState.branch.branchId) ?: chapter.branches2?.firstOrNull()
                    }
                    else -> null
                }
                BranchChapter(branch, chapter)
            }
        }
    }

    fun updateFileLabel(hasPath: Ref.BooleanRef, newPath: File?) {
        binding!!.storageButton.text = if (hasPath.element && newPath != null) {
            getString(R.string.storage_custom_title) + " - " + newPath.path
        } else {
            getString(2131951915)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the activity's result registry and added as a lifecycle observer, so it
        // follows this fragment's lifecycle.
        backPressCallback = StoragePermissionObserver(requireActivity().activityResultRegistry, requireActivity(), 8)
        lifecycle.addObserver(backPressCallback)
    }

    override fun getTheme(): Int = 2132017904
    override val isDraggable get() = true
    override val collapsedState get() = 3
    fun skipCollapsed() = true

    /**
     * missingId is updated before each lookup, so when a lookup fails and leaves the run block, it
     * names the view that was not found. Two views are checked but not kept in the binding.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChapterSelectBinding {
        val view = inflater.inflate(2131558755, container, false)
        var missingId = 2131361955
        run {
            val closeButton = ViewBindings.findChildViewById(view, R.id.button_cancel) as MaterialButton? ?: return@run
            missingId = 2131361971
            val rangeButton = ViewBindings.findChildViewById(view, R.id.range_button) as MaterialButton? ?: return@run
            missingId = 2131361989
            val downloadButton = ViewBindings.findChildViewById(view, R.id.download_button) as MaterialButton? ?: return@run
            missingId = 2131362057
            val sortButton = ViewBindings.findChildViewById(view, R.id.sort_button) as MaterialButton? ?: return@run
            missingId = 2131362062
            val storageButton = ViewBindings.findChildViewById(view, R.id.storage_button) as MaterialButton? ?: return@run
            missingId = 2131362120
            val skipDownloadedCheckbox =
                ViewBindings.findChildViewById(view, R.id.three_state_checkbox) as ThreeStateCheckbox? ?: return@run
            missingId = 2131362122
            val branchOnlyCheckbox =
                ViewBindings.findChildViewById(view, R.id.three_state_checkbox_2) as ThreeStateCheckbox? ?: return@run
            missingId = 2131362338
            val cover = ViewBindings.findChildViewById(view, R.id.image_view) as CoverImageView? ?: return@run
            missingId = 2131362353
            val downloadedIcon = ViewBindings.findChildViewById(view, R.id.downloaded_icon) as ImageView? ?: return@run
            missingId = 2131362440
            val optionsLayout = ViewBindings.findChildViewById(view, R.id.options_layout) as LinearLayout? ?: return@run
            missingId = 2131362444
            val actionLayout = ViewBindings.findChildViewById(view, R.id.container_4) as LinearLayout? ?: return@run
            missingId = 2131362478
            val mangaOptionsLayout = ViewBindings.findChildViewById(view, R.id.manga_options_layout) as LinearLayout? ?: return@run
            missingId = 2131362487
            ViewBindings.findChildViewById(view, R.id.linear_layout_9) as LinearLayout? ?: return@run
            missingId = 2131362513
            val contentLayout = ViewBindings.findChildViewById(view, R.id.container_5) as LinearLayout? ?: return@run
            missingId = 2131362715
            val progressIndicator =
                ViewBindings.findChildViewById(view, R.id.progress_2) as CircularProgressIndicator? ?: return@run
            missingId = 2131362899
            val titleText = ViewBindings.findChildViewById(view, R.id.title_text_2) as TextView? ?: return@run
            missingId = 2131362925
            val branchHintText = ViewBindings.findChildViewById(view, R.id.branch_hint_text) as TextView? ?: return@run
            missingId = 2131362936
            val infoText = ViewBindings.findChildViewById(view, R.id.info_text) as TextView? ?: return@run
            missingId = 2131362962
            val downloadedCountText = ViewBindings.findChildViewById(view, R.id.downloaded_count_text) as TextView? ?: return@run
            missingId = 2131362983
            val chaptersCountText = ViewBindings.findChildViewById(view, R.id.chapters_count_text) as TextView? ?: return@run
            missingId = 2131363029
            ViewBindings.findChildViewById(view, R.id.text_view_18) as TextView? ?: return@run
            // The root is cast to NestedScrollView, which throws ClassCastException if the
            // layout's root is another type.
            return ChapterSelectBinding(
                view as NestedScrollView,
                closeButton,
                rangeButton,
                downloadButton,
                sortButton,
                storageButton,
                skipDownloadedCheckbox,
                branchOnlyCheckbox,
                cover,
                downloadedIcon,
                optionsLayout,
                actionLayout,
                mangaOptionsLayout,
                contentLayout,
                progressIndicator,
                titleText,
                branchHintText,
                infoText,
                downloadedCountText,
                chaptersCountText
            )
        }
        // Reached only after a failed lookup; the exception message carries that view's resource
        // name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Non-native sources inflate with the parent's themed context. The parent must
        // be the title page (BookmarkFragment), or the cast throws.
        return if (viewModel.isNativeSource()) {
            super.onGetLayoutInflater(savedInstanceState)
        } else {
            super.onGetLayoutInflater(savedInstanceState)
                .cloneInContext((requireParentFragment() as BookmarkFragment).themedContext)
        }
    }

    /**
     * Only a non-zero index is written. A missing key reads back as 0, so the round trip still
     * holds.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (currentBranchIndex != 0) outState.putInt("currentBranchItem", currentBranchIndex)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state the index also resets to 0, replacing any value set earlier.
        currentBranchIndex = savedInstanceState?.getInt("currentBranchItem") ?: 0
    }
}
