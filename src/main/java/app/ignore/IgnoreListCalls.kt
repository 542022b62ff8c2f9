package app.ignore

/** The call form the search listener uses for [IgnoreListFragment.viewModel]. */
fun IgnoreListFragment.getViewModel(): AccountViewModel = viewModel

/** The ignore flags under the names the un-ignore job writes them by (the server's blocked_by_user / is_blocked). */
var ru.zenvavo.client.model.user.Ignore.hideComments: Boolean
    get() = blockedByUser
    set(value) { blockedByUser = value }

var ru.zenvavo.client.model.user.Ignore.hideMessages: Boolean
    get() = isBlocked
    set(value) { isBlocked = value }

/** Runs [block] in the ignore list view model's scope on [context] (saving an entry's note). */
fun launchTask(viewModel: AccountViewModel, context: kotlin.coroutines.CoroutineContext, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
    viewModel.launch(context, block)
