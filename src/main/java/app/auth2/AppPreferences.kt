package app.auth2

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import app.catalog.model.LayoutMode as ViewType
import app.content.adapter.CommentSortType
import app.notice.SortOrder
import app.prefs.IntPreference
import app.prefs.NonNullStringPreference
import app.prefs.SourcePreference
import app.prefs.TokenExpiresPreference
import app.reader.DefaultEnum
import app.util.AppUtils
import app.util.ContentUtils
import app.prefs.PreferenceStore as DeleteLocalRequestBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AppPreferences(context: Context) {

    val preferenceStore = DeleteLocalRequestBuilder(PreferenceManager.getDefaultSharedPreferences(context))

    fun downloadDir() = preferenceStore.stringPreference("download_dir")

    /**
     * An absent hidden-source set means no source is hidden.
     */
    fun isSourceHidden(sourceId: String): Boolean {
        val hiddenSouces = preferenceStore.preferences.getStringSet("hidden_sources", null)
        return hiddenSouces != null && hiddenSouces.contains(sourceId)
    }

    fun themePreference(): IntPreference {
        // The default depends on the style at call time and applies only while "theme" is unset.
        val defaultValue = if (UpdateChecker.completeStatus === ContentStatus.CENSORED) 0 else 2
        return preferenceStore.intPreference(defaultValue, key = "theme")
    }

    fun statePreference() = SourcePreference(
        factory = AppUtils(20),
        keyFlow = preferenceStore.keyFlow,
        prefs = preferenceStore.preferences,
        coroutineContext = preferenceStore.coroutineContext
    )

    /** The chosen source (the same preference as statePreference). */
    fun sourceType() = statePreference()

    /** The home "currently reading" block's period ("day", "week", "month"), as that block reads it (= currentlyReading). */
    fun subtitleStyle() = currentlyReading()

    fun currentlyReading(): NonNullStringPreference {
        return NonNullStringPreference("currently_reading", "day", preferenceStore.keyFlow, preferenceStore.preferences, preferenceStore.coroutineContext)
    }

    fun blackTheme() = preferenceStore.booleanPreference("black_theme", false)

    /** The settings switch MainActivity reports through MainHost.isFeatureEnabled(): the black theme. */
    fun flagPreference() = blackTheme()

    fun launchCardsSpanCollection(manager: GridLayoutManager, lifecycleOwner: LifecycleOwner): Job {
        // Captured before collection starts, so the fallback stays the layout's initial span count
        // even after emissions change it.
        val defaultSpan = manager.spanCount
        // The default of 0 means an unset "cardsCount" falls back to the initial span count.
        val spanCountFlow = preferenceStore.intPreference(0, "cardsCount").observe()
        return lifecycleOwner.lifecycleScope.launch {
            // Collection runs while the owner is at least CREATED and restarts when it returns
            // there; the returned Job lets the caller stop it.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                spanCountFlow.collect(SpanCountCollector(manager, defaultSpan))
            }
        }
    }

    fun bookmarksViewType() = preferenceStore.enumPreference(
        "bookmarks_view_type",
        ContentUtils(16),
        ViewType.LIST
    )

    /** Property forms of the two bookmark list preferences, as the page loader reads them. */
    val bookmarksViewType get() = bookmarksViewType()
    val bookmarksListOrder get() = bookmarksListOrder()

    /** The bookmarks options sheet's names for the layout preference (its first section stores a layout mode). */
    fun folderSort() = bookmarksViewType()
    val bookmarkSortOrder get() = bookmarksViewType()

    /** A string preference read with [default] when unset (the bookmark lists' "bookmarks_sort_by"). */
    fun sortBy(key: String, default: String) = preferenceStore.getString(key, default)

    fun bookmarksListOrder() = preferenceStore.enumPreference(
        "bookmarks_list_by",
        AppUtils(16),
        SortOrder.DESCENDING
    )

    fun chaptersOrderType() = preferenceStore.enumPreference(
        "chapters_order_type",
        AppUtils(17),
        SortOrder.DESCENDING
    )

    /** The chapter list order as the title page's sort button writes it (= chaptersOrderType). */
    fun chaptersSortOrder() = chaptersOrderType()

    /** The title page's chapter list order (the same preference as chaptersOrderType). */
    internal fun sortOrder() = chaptersOrderType()

    fun commentsSortType() = preferenceStore.enumPreference(
        "comments_sort_type",
        ContentUtils(17),
        CommentSortType.NEWEST
    )

    fun commentsMaxLevel() = preferenceStore.intPreference(5, "comments_max_level")

    /**
     * Returns the value read at call time, not an observable preference.
     */
    fun isDownloadOnlyViaWifi() = preferenceStore.booleanPreference("download_only_via_wifi", false).value

    fun readerCommentsDisabled() = preferenceStore.booleanPreference("reader_comments_disabled", false)

    /** The comment settings dialog's switch for the reader's comments (= readerCommentsDisabled). */
    fun commentsToggle() = readerCommentsDisabled()

    fun readerCommentsSortType() = preferenceStore.enumPreference(
        "reader_comments_sort_type",
        ContentUtils(19),
        CommentSortType.NEWEST
    )

    fun readerServer() = preferenceStore.enumPreference(
        "reader_server",
        AppUtils(19),
        DefaultEnum.COMPRESS
    )

    /**
     * Unlike the other reader switches, this one defaults to on.
     */
    fun readerUseLocal() = preferenceStore.booleanPreference("reader_use_local", true)

    fun readerVolumeButtons() = preferenceStore.booleanPreference("reader_volume_buttons", false)

    internal fun expirationPreference() = TokenExpiresPreference(
        preferenceStore.keyFlow,
        preferenceStore.preferences,
        preferenceStore.coroutineContext
    )

    /* The names other screens call these preferences by (comments, reader, storage, settings). */
    val store get() = preferenceStore
    val storagePath get() = downloadDir()
    fun preference() = downloadDir()
    fun commentsLevel() = commentsMaxLevel()
    fun maxCommentDepth() = commentsMaxLevel()
    fun commentsNestingLevel() = commentsMaxLevel()
    internal fun commentSort() = commentsSortType()
    internal fun commentSortType() = commentsSortType()
    internal fun sortPreference() = commentsSortType()
    internal fun pageSortPreference() = readerCommentsSortType()
    fun pageCommentsDisabled() = readerCommentsDisabled()
    fun volumeKeys() = readerVolumeButtons()

    /** Comments are loaded only on request while the comment previews switch is on. */
    fun loadCommentsManually() = preferenceStore.booleanPreference("preview_comments_disabled", false)

    /** The layout mode of the bookmark folder pages (= bookmarksViewType). */
    internal fun layoutMode() = bookmarksViewType()

    /** Binds [manager]'s span count to the "cardsCount" setting (= launchCardsSpanCollection). */
    fun bindSpanCount(manager: GridLayoutManager, lifecycleOwner: LifecycleOwner) =
        launchCardsSpanCollection(manager, lifecycleOwner)

    /** Keeps [manager]'s span count on the "cardsCount" setting (see launchCardsSpanCollection). */
    fun activateItem(manager: GridLayoutManager, lifecycleOwner: LifecycleOwner) =
        launchCardsSpanCollection(manager, lifecycleOwner)

    /** The download the engine is running now (its progress and state), null while none runs. */
    val activeTask = MutableStateFlow<app.download.DownloadRequest?>(null)

    companion object {
        /** The content status of this build (UpdateChecker.completeStatus). */
        val contentStatus: ContentStatus get() = UpdateChecker.completeStatus
    }
}
