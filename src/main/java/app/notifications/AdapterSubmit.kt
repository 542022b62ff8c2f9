package app.notifications

import app.ui.click.ReaderDelegationAdapter

/** Hands the comment rows to the list adapter (its differ computes the changes); null clears the list. */
@Suppress("UNCHECKED_CAST")
internal fun ReaderDelegationAdapter.submit(rows: List<*>?) {
    items = rows as List<Any>?
}
