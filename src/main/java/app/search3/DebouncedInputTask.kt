/*
 * Waits 400 ms, then sets queryText to the query with flag true.
 */
package app.search3

import kotlinx.coroutines.delay

internal suspend fun SearchViewModel<*>.debouncedInput(query: String?) {
    delay(400)
    queryText.setValue(query, true)
}
