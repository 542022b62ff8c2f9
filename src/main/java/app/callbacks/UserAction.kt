package app.callbacks

import app.reader4.ReaderActivity
import ru.zenvavo.client.model.user.LibUser

/**
 * The reader's answers to a user's prompt, by kind: 19 ignores [user] with the reason typed in (the
 * book reader's comments; the manga reader's presenter does the same).
 */
class UserAction(
    private val activity: ReaderActivity,
    private val kind: Int,
    private val user: LibUser,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            19 -> activity.viewModel.commentsManager.ignoreUser(user, text)
        }
    }
}
