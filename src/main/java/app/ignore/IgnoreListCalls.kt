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
