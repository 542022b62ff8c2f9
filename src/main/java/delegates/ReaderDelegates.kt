package delegates

import app.ui.attrs.createAuthorDelegate
import app.ui.attrs.createVoteDelegate

/** The comment delegates the manga and book readers share. */
object ReaderDelegates {
    /** The votes row of a comment: [hide] hides it for users who may not vote. */
    fun flowDelegate(callback: app.ui.BaseCommentPresenter, prefs: app.auth2.AppPreferences, hide: Boolean, theme: themes.ThemeColors?) =
        createVoteDelegate(callback, prefs, hide, theme)

    /** The author row of a comment. */
    fun authDelegate(callback: app.ui.BaseCommentPresenter, owner: androidx.lifecycle.LifecycleOwner, auth: app.auth2.AuthSession, theme: themes.ThemeColors?) =
        createAuthorDelegate(callback, owner, auth, theme)
}
