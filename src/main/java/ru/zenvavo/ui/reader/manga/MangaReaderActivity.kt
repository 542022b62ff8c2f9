/*
 * Hosts the manga reader screen and supplies Hilt injection through a component manager that is
 * created on first use. onCreate must start with initActivity, which runs super.onCreate and sets
 * up the saved-state holders that onDestroy clears. onCreate then launches coroutine blocks that
 * react to reader preferences and settings, renders each view-model UI state into the app bar and
 * bottom bar, and installs click listeners. Chapter lists and comments open through the event bus
 * router, while settings and reports open as dialogs. Page moves and offset changes reach the
 * primary navigation fragment only when it is a NotesFragmentBase.
 */
package ru.zenvavo.ui.reader.manga
import ru.zenvavo.ui.comments.data.model.Comment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import ru.zenvavo.R
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.book.contentBinding
import app.reader.settings.get
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import androidx.activity.viewModels
import app.context.ContextHolder
import ui.base.BaseViewModel.Companion.launchScoped
import app.dialog.CommentDialogFragment
import kotlin.NoWhenBranchMatchedException as UnmatchedBranchException
import app.fragments.PostCommentsFragmentFactory
import app.fragments.StringFragmentFactory
import app.main.events.ActivityInjector as ContextAvailableListener
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.pages.ui.OnOffsetListener
import app.reader.settings2.ReaderSettingsFragment
import app.reader4.NotesFragmentBase
import app.reader4.ReaderActivity
import app.reader5.ReaderActionClickListener
import app.reader5.ReaderCommentsHandler
import app.reader5.ReaderCreatedBottomBarBlock
import app.reader5.ReaderCreatedChaptersBlock
import app.reader5.ReaderLifecycleJob
import app.reader5.ReaderStartedLifecycleBlock
import app.reader5.ReaderViewModel
import app.reader5.RestartLoadingBlock
import app.ui.BaseCommentPresenter
import app.ui.binding.ReaderScreenBinding
import kotlin.jvm.internal.Ref
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.ViewModelProvider
import ru.zenvavo.ui.reader.widgets.ReaderBottomBar

class MangaReaderActivity : ReaderActivity(), OnOffsetListener, GeneratedComponentManagerHolder {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Read outside the lock in component(), so it is volatile to make a reference written by one
     * thread visible to others.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null

    /**
     * onCreate reads this right after initActivity, so it must be assigned by then, or the
     * lateinit access throws.
     */
    lateinit var appChecker: ContextHolder

    /**
     * Lock object used only by component() while it creates the manager.
     */
    val componentManagerLock = Any()
    var injected = false

    init {
        // The listener is registered in the initializer so it is in place when super.onCreate, run
        // from initActivity, dispatches context availability.
        addOnContextAvailableListener(ContextAvailableListener(this, 6))
    }

    /**
     * Resolved lazily through defaultViewModelProviderFactory, which is overridden below to use
     * Hilt's activity factory.
     */
    override val viewModel: ReaderViewModel by viewModels()

    /**
     * Created on the first getNavigator call and reused after that.
     */
    private val commentsHandler by lazy { ReaderCommentsHandler(this) }

    /**
     * Calls super.onCreate itself, so onCreate must run this first and must not call
     * super.onCreate again. The saved-state holders are set up only when the application is a component manager.
     */
    fun initActivity(bundle: Bundle?) {
        super.onCreate(bundle)
        val appContext = application
        if (appContext is GeneratedComponentManager<*>) {
            component().initSavedStateHandleHolders()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState)
        // When the check's value is false, onCreate stops here with an exception, after
        // super.onCreate but before any flow, observer or listener is set up.
        if (!appChecker.result.value) throw UnmatchedBranchException()

        val preferenceChanges = viewModel.readerPreferences.preference().asFlow()
        // Launched in lifecycleScope, so the block is cancelled when the activity is destroyed.
        lifecycleScope.launch { ReaderStartedLifecycleBlock(this@MangaReaderActivity, preferenceChanges, this@MangaReaderActivity).invoke() }

        val hidePageNumber = viewModel.readerPreferences.prefs.preferenceStore.booleanPreference("reader_hide_page_number", true)
        // The current value is read into a mutable Ref, which is passed to the block, so the block
        // starts from the value read here.
        val lastHidePageNumber = Ref.ObjectRef<Any?>()
        lastHidePageNumber.element = hidePageNumber.get()
        val hidePageNumberChanges = hidePageNumber.flow
        lifecycleScope.launch { ReaderCreatedBottomBarBlock(this@MangaReaderActivity, hidePageNumberChanges, lastHidePageNumber, this@MangaReaderActivity).invoke() }

        val chapterStatuses = viewModel.readerPreferences.preferences.chapterStatuses()
        val lastChapterStatuses = Ref.ObjectRef<Any?>()
        lastChapterStatuses.element = chapterStatuses.get()
        val chapterStatusesChanges = chapterStatuses.asFlow()
        lifecycleScope.launch { ReaderCreatedChaptersBlock(this@MangaReaderActivity, chapterStatusesChanges, lastChapterStatuses, this@MangaReaderActivity).invoke() }

        // Each new UI state is rendered by setUiState while this activity's lifecycle is active.
        viewModel.uiState.observe(this, ::setUiState)

        val settings = viewModel.appManager.settings()
        val lastSettings = Ref.ObjectRef<Any?>()
        lastSettings.element = settings.value
        lifecycleScope.launch { ReaderLifecycleJob(this@MangaReaderActivity, settings, lastSettings, this@MangaReaderActivity).run() }

        // The binding must be a ReaderScreenBinding, or this cast throws.
        val screenBinding = binding as ReaderScreenBinding
        // One listener class serves three views, and the second argument (0, 1 or 2) selects which
        // action it performs.
        screenBinding.appBar.optionsButton.setOnClickListener(ReaderActionClickListener(this, 0))
        val bottomBar: ReaderBottomBar = screenBinding.bottomBar
        bottomBar.commentsButton.setOnClickListener(ReaderActionClickListener(this, 1))
        bottomBar.textViewPage.setOnClickListener(ReaderActionClickListener(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initActivity: the saved-state holders set up there are cleared here.
        component().clearSavedStateHandleHolders()
    }

    override fun onPause() {
        // Progress and bookmark are saved on every pause, before the superclass pause runs.
        viewModel.saveProgress()
        viewModel.saveBookmark()
        super.onPause()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override val themeMode: Int get() {
        // Reads the "reader_theme" int preference with default 1. themeKey below names the same
        // preference, so the two stay in step.
        return (viewModel.readerPreferences.prefs.preferenceStore.intPreference(1, "reader_theme").get() as Number).toInt()
    }

    override val themeKey: String get() {
        return viewModel.readerPreferences.prefs.preferenceStore.intPreference(1, "reader_theme").key
    }

    // Creates the component manager once, guarded by double-checked locking.
    fun component(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Runs RestartLoadingBlock on Dispatchers.IO as the view model's restoreJob. A call made while
     * that job is still active is dropped, and its block never runs.
     */
    fun restartLoading(block: () -> Unit) {
        with(viewModel) {
            if (restoreJob?.isActive != true) {
                restoreJob = launchScoped(
                    Dispatchers.IO,
                    block = RestartLoadingBlock(this, block, null)
                )
            }
        }
    }

    /**
     * Opens a CommentDialogFragment tagged "ReportDialog" whose arguments carry the chapter id as
     * targetId, along with fixed type, model, label and version values.
     */
    override fun reportChapter(id: Long) {
        val args = Bundle()
        args.run {
            putLong("targetId", id)
            putString("type", "reader-manga")
            putString("model", "chapters")
            putString("reportableType", "chapter")
            putString("currentLabel", "chapter_duplicate")
            putInt("version", 2)
        }
        val fragment = CommentDialogFragment()
        fragment.arguments = args
        fragment.show(supportFragmentManager, "ReportDialog")
    }

    /**
     * Does nothing unless the primary navigation fragment is a NotesFragmentBase; otherwise it
     * calls onContentLoaded on that fragment.
     */
    override fun moveToPreviousPage() {
        val fragment =
            supportFragmentManager.primaryNavigationFragment as? NotesFragmentBase<*> ?: return
        fragment.onContentLoaded()
    }

    /**
     * Same guard as moveToPreviousPage, but it calls onContentUnloaded.
     */
    override fun moveToNextPage() {
        val fragment =
            supportFragmentManager.primaryNavigationFragment as? NotesFragmentBase<*> ?: return
        fragment.onContentUnloaded()
    }

    override fun getNavigator(): BaseCommentPresenter = commentsHandler

    /**
     * Refreshes the page only when the offset differs from the shown position and a
     * NotesFragmentBase and a current chapter id exist. For example, at position 5 an offset of 5
     * returns early. An offset of 6 calls bindChapter(6, id), and refreshPage(6) runs unless
     * bindChapter returns -1.
     */
    override fun onOffsetChanged(i: Int) {
        val state = viewModel.uiState.value ?: return
        if (state.position == i) return
        val fragment =
            supportFragmentManager.primaryNavigationFragment as? NotesFragmentBase<*> ?: return
        val chapterId = viewModel.getCurrentChapterId() ?: return
        if (fragment.bindChapter(i, chapterId) != -1) {
            viewModel.refreshPage(i)
        }
    }

    /**
     * Reads the same "reader_hide_page_number" preference, default true, that onCreate observes.
     */
    override fun isPagerMode(): Boolean {
        return viewModel.readerPreferences.prefs.preferenceStore.booleanPreference("reader_hide_page_number", true).get()
    }

    /**
     * Shows the reader state (the observer of viewModel.uiState): the media name, the chapter under it
     * ("Том 1 Глава 1"), the page text "page / pages" and whether the chapter is the bookmarked one.
     */
    fun setUiState(state: ReaderUIState?) {
        val activity = this
        if (state != null) {
            val chapter = state.chapter
            val binding = activity.binding as ReaderScreenBinding
            val chapterLink = if (chapter != null) {
                activity.getString(R.string.found_fmt, chapter.volume, chapter.number)
            } else {
                null
            }
            val appBarBinding = binding.appBar.contentBinding
            (appBarBinding.titleView as TextView).text = state.title
            appBarBinding.subtitleView.text = chapterLink
            val progress = state.position
            val pagesCount = state.total
            val isPagerMode = activity.isPagerMode()
            binding.bottomBar.run {
                // For example, position 3 of 20 pages gives "3 / 20".
                textViewPage.text = "$progress / $pagesCount"
                // Page-text visibility changes only outside pager mode while barLayout is not
                // visible. Otherwise the current visibility is kept.
                if (!isPagerMode && barLayout.visibility != View.VISIBLE) {
                    // A total of -1 or a set visibilityOverride hides the page text, and the
                    // animation duration is set only when the text is shown.
                    if (pagesCount != -1 && !visibilityOverride) {
                        layoutTransition.setDuration(animDuration)
                    }
                    textViewPage.visibility = if (pagesCount != -1 && !visibilityOverride) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // Runs for every non-null state, even when the chapter is null.
                setBookmarked(activity.viewModel.isBookmarked(chapter))
            }
        }
    }

    override fun onReaderReady() {
        // The tag becomes "manga_chapters".
        val tag = "manga" + "_chapters"
        val factory = StringFragmentFactory("manga", 1)
        eventBusHolder.router.navigateTo(FragmentScreen(tag, false, factory))
    }

    override fun onReaderStarted() {
        val fragment = ReaderSettingsFragment()
        fragment.show(supportFragmentManager, "MangaReaderSettingsSheet")
    }

    /** Opens the chapter's comments at [comment]. */
    override fun showComment(comment: Comment) {
        openComments(null, comment.id)
    }

    /** Opens the chapter's comments at [comment], from page [index]. */
    override fun openComment(comment: Comment, index: Int) {
        openComments(index, comment.id)
    }

    /**
     * A null position becomes 1. The last flag is false when closeCommentsPosition is null, false
     * for 2 and true for 5, since it requires at least 3. getCurrentChapterId() must be non-null
     * here, or the assertion throws.
     */
    fun openComments(position: Int?, chapterId: Long?) {
        val mediaId = viewModel.media.sourceId
        val factory = PostCommentsFragmentFactory(
            mediaId,
            "chapter",
            viewModel.getCurrentChapterId()!!, chapterId, position ?: 1,
            viewModel.closeCommentsPosition?.let { it.toInt() >= 3 } ?: false
        )
        eventBusHolder.router.navigateTo(FragmentScreen("comments", false, factory))
    }

    /**
     * Both Hilt entry points go through component(), so whichever is called first creates the
     * manager.
     */
    override fun componentManager(): ActivityComponentManager = component()

    override fun generatedComponent(): Any {
        return component().generatedComponent()
    }

}
