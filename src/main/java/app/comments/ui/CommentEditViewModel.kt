package app.comments.ui

import androidx.lifecycle.SavedStateHandle
import api.ApiClient
import app.auth2.AuthSession
import ru.zenvavo.ui.comments.data.model.Comment
import ui.base.BaseViewModel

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
}
