package app.comments.ui

import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import app.auth2.AuthSession
import ru.zenvavo.ui.comments.data.model.Comment
import ui.base.BaseViewModel
import ru.zenvavo.R

class CommentEditViewModel(
    val remoteSource: ApiClient,
    val authManager: AuthSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    // Аргументы передаются через SavedStateHandle.
    val sourceId: String = savedStateHandle["sourceId"]!!
    val postType: String = savedStateHandle["postType"]!!
    val tagKey: String = savedStateHandle["tagKey"]!!
    val comment: Comment? = savedStateHandle["comment"]
    val editComment: Comment? = savedStateHandle["editComment"]
    val postPage: Int? = savedStateHandle["postPage"]
    /**
     * The value is read as Number so a stored Int or Long both work; for example, 42 becomes 42L.
     */
    val postId: Long = savedStateHandle.get<Number>("postId")!!.toLong()

    /**
     * Состояние тумблера "Закрепить" в диалоге. При отправке сравнивается с
     * закреплением редактируемого комментария и при разночтении дёргает
     * endpoint `setSticky`.
     */
    var isEditing = false

    /** Whether the comment is posted on behalf of one of the user's teams (the identity toggle). */
    var postAsTeam = false

    /** The screen's one-off events (sent comment, toasts). */
    val flowState get() = stateFlow()

    /** The key the sent comment is handed back under (the list screen's callback key). */
    val resultKey: String get() = tagKey

    /** The send button's label: save for an edit, reply for a reply, send for a new comment. */
    val buttonResource: Int
        get() = when {
            editComment != null -> R.string.btn_save
            comment != null -> R.string.btn_reply
            else -> R.string.btn_send
        }

    /** The input's hint: a reply prompt when replying, else the new-comment prompt. */
    val hintResource: Int
        get() = if (comment != null) R.string.dialog_title_enter_reply else R.string.comment_input_hint

    fun isLoggedIn(): Boolean = authManager.hasToken
}
