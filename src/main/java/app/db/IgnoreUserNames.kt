package app.db

import app.comments.manager.CommentsManager
import app.reader4.ReaderViewModel
import ru.zenvavo.client.model.user.LibUser

// DelegateLambda kind 28 (the reader comment presenter's "ignore user" text prompt) names the
// reader's comments manager `bookmarks` (the view model keeps it as bookmarkSync) and its
// ignore call `update`.

val ReaderViewModel.bookmarks: CommentsManager get() = commentsManager

/** Ignores [user] with the [reason] typed into the prompt. */
fun CommentsManager.update(user: LibUser, reason: String?) = ignoreUser(user, reason)
