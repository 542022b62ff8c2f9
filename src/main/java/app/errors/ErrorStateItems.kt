/*
 * Turns a search screen's error flag and optional empty message into the rows shown in place of
 * results; subclasses adjust which rows appear through the two open flags.
 */
package app.errors

import app.api.NetworkError
import app.api.UnauthorizedError
import app.catalog.CatalogLabel
import app.catalog.ErrorItem
import app.catalog.LoginRequiredItem
import app.search3.SearchViewModel

abstract class ErrorStateItems<T> : SearchViewModel<T>() {
    open val retryEnabled: Boolean = true
    open val detailsEnabled: Boolean = true

    override fun errorItems(
        errorState: Pair<Boolean, Throwable?>,
        emptyMessage: String?,
    ): List<Any?> {
        return buildList {
            // An empty message takes precedence over the error flag; with neither, the list stays
            // empty.
            if (emptyMessage != null) {
                add(CatalogLabel(emptyMessage))
            } else if (errorState.first) {
                add(
                    if (retryEnabled) {
                        val error = errorState.second
                        if (error is UnauthorizedError) {
                            LoginRequiredItem
                        } else {
                            // A null throwable also ends up here, as a non-network ErrorItem.
                            ErrorItem(error is NetworkError, detailsEnabled)
                        }
                    } else {
                        CatalogLabel(defaultEmptyMessage())
                    },
                )
            }
        }
    }
}
