package app.comments.ui

import android.app.Activity
import android.content.Context
import ru.zenvavo.client.source.SourceType

/** The context the comment rows are inflated in (the host's). */
internal fun CommentsFragment.hostContext(): Context = requireContext()

/** The activity the source theme is resolved against. */
internal fun CommentsFragment.themeKey(): Activity = requireActivity()

/** The theme of this source, as resolved for [activity]. */
internal fun SourceType.themeFor(activity: Activity): Int = getThemeResId(activity)

/** The site the comments belong to. */
internal val CommentsViewModel.siteKey: String
    get() = sourceId

/** Whether a user is signed in. */
internal fun CommentsViewModel.isLoggedIn(): Boolean = authManager.hasToken
