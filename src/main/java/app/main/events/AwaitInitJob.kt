/*
 * Pushes the AuthorState event into the activity view model's state store as a suspending call.
 */
package app.main.events

import ru.zenvavo.ui.main.MainActivity

internal suspend fun sendAuthorState(activity: MainActivity) {
    activity.viewModel.stateStore.send(AuthorState)
}
