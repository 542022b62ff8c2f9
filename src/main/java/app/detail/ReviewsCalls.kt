package app.detail

import app.review2.ReviewApi
import app.search3.SearchViewModel

/* The review list's calls under the names its view model uses. */

/** Loads the list from its first page (= refresh; [clear] empties the shown rows first). */
internal fun SearchViewModel<*>.loadData(clear: Boolean) = refresh(clear)

/** A page of the title's reviews (= fetchReviewsPage). */
internal suspend fun ReviewApi.getReviewsPage(page: Int, apiToken: String?, extraParams: String) =
    fetchReviewsPage(page, apiToken, extraParams)
