package ru.zenvavo.client.source

import android.app.Activity
import android.content.Context
import api.ContentType
import ru.zenvavo.R

/**
 * The content sites the app reads from. [siteId] is the numeric site id (as a string) that the
 * web API takes as its site parameter; the constant's name is what the "source" preference stores.
 */
enum class SourceType(
    val siteId: String,
    val contentType: ContentType,
    val lightTheme: Int,
    val darkTheme: Int,
    val darkOnlyTheme: Int,
    private val icon: Int,
    /** Not offered yet: left out of the setup and settings lists, shown as coming soon in the picker. */
    val isHidden: Boolean = false,
) {
    MANGALIB("1", ContentType.MANGA, R.style.Theme_Source1, R.style.Theme_Source1_Dark, R.style.Theme_Source1_DarkOnly, R.drawable.ic_source_1),
    SLASHLIB("2", ContentType.MANGA, R.style.Theme_Source2, R.style.Theme_Source2_Dark, R.style.Theme_Source2_DarkOnly, R.drawable.ic_source_2),
    RANOBELIB("3", ContentType.BOOK, R.style.Theme_Source3, R.style.Theme_Source3_Dark, R.style.Theme_Source3_DarkOnly, R.drawable.ic_source_3),
    HENTAILIB("4", ContentType.MANGA, R.style.Theme_Source4, R.style.Theme_Source4_Dark, R.style.Theme_Source4_DarkOnly, R.drawable.ic_source_4),
    ANIMELIB("5", ContentType.ANIME, R.style.Theme_Source5, R.style.Theme_Source5_Dark, R.style.Theme_Source5_DarkOnly, R.drawable.ic_source_5, true);

    /** The site id under the names the callers use for it. */
    val id: String get() = siteId
    val key: String get() = siteId
    val sourceId: String get() = siteId
    val source: String get() = siteId
    val sourceName: String get() = siteId
    val code: String get() = siteId
    val url: String get() = siteId
    val baseUrl: String get() = siteId
    val title: String get() = name.lowercase().replaceFirstChar { it.uppercase() }
    val label: String get() = title

    /** The search's name for [isHidden]. */
    val hidden: Boolean get() = isHidden

    fun iconRes(context: Context): Int = icon
    fun getIconRes(context: Context): Int = icon
    fun drawableRes(context: Context): Int = icon
    fun logoRes(context: Context): Int = icon

    /** The theme of this site for the activity's current night mode. */
    fun getThemeResId(activity: Activity): Int {
        val night = activity.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        return if (night == android.content.res.Configuration.UI_MODE_NIGHT_YES) darkTheme else lightTheme
    }

    companion object {
        /** The companion itself, under the name MainActivity reads it by. */
        val registry: Companion get() = this

        /**
         * True for the app's own sites (the site id of an entry that is offered, not hidden): their
         * chapters open in the app's readers, so a chapter row opens its chapter there (ChapterListFragment
         * downloads it otherwise), a title picked in the reader asks a signed-out user to sign in first
         * (ReaderActivity), and an adult collection's covers are masked only on a site that isn't one.
         */
        @JvmStatic
        fun isSupportedSource(siteId: String?): Boolean =
            entries.any { it.siteId == siteId && !it.isHidden }

        /** True for the adult-only sites, which ask for confirmation before a title opens (MainActivity). */
        fun isRestricted(siteId: String?): Boolean =
            siteId == HENTAILIB.siteId || siteId == SLASHLIB.siteId
    }
}
