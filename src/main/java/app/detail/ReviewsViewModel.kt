/*
 * Loads pages of reviews for the default source through the API client, filtered by three LiveData
 * values the fragment writes to. The init block starts a first load as soon as the model is built.
 * fetchPageData reads the current sort, type and rating and builds a query suffix from them.
 * createRequest and errorItems then turn results or a failure message into adapter items.
 */
package app.detail

import api.ApiClient
import api.SourceResolver
import app.auth2.AuthSession
import app.search3.SearchViewModel
import app.ui.list.AllItem
import app.ui.list.NoneItem
import app.ui.list.ReviewItemLabel
import app.ui.list.ReviewItemReview
import java.text.ParseException
import androidx.lifecycle.MutableLiveData
import network.ApiException
import org.json.JSONException
import ru.zenvavo.client.model.review.Review

class ReviewsViewModel (internal val remoteSource: ApiClient, internal val authManager: AuthSession) : SearchViewModel<Review>() {
    val sortOrder        = MutableLiveData(CollectAction.NEWEST)
    val typeFilter       = MutableLiveData(ReviewType.ANY)
    val evaluationFilter = MutableLiveData(ReviewRating.ALL)

    init {
        loadData(false)
    }

    //region Data loading implementation
    /**
     * Retrieves a page of reviews from the remote API.  Additional parameters
     * corresponding to the current filters are appended to the query.
     */
    @Throws(ApiException::class, ParseException::class, JSONException::class)
    override suspend fun fetchPageData(page: Int): Any? {
        val api = remoteSource.reviewApi
        val sourceId = SourceResolver.defaultSource.siteId
        val builder = StringBuilder()

        // Sort order
        val sort = sortOrder.value
        if (sort != null) {
            // The sort is added whenever it is non-null, and it starts as NEWEST. An empty value
            // is not skipped here, unlike the two filters.
            builder.append("&sort_by=" + sort.queryValue)
        }

        // Type filter
        val type = typeFilter.value
        if (type != null) {
            val queryValue: String = type.queryValue
            // An empty queryValue means no filter, so the parameter is left out. With sort value s
            // and empty type and rating values, the suffix is just "&sort_by=s".
            if (queryValue.length > 0) {
                builder.append("&type=$queryValue")
            }
        }

        // Rating filter
        val rating = evaluationFilter.value
        if (rating != null) {
            val queryValue = rating.queryValue
            if (queryValue.length > 0) {
                builder.append("&evaluation=$queryValue")
            }
        }

        // Each piece starts with "&", and the joined string goes to getReviewsPage as its third
        // argument.
        return api.getReviewsPage(page, sourceId, builder.toString())
    }


    /**
     * errorState is not read. A message gives one label item, and a null message gives null.
     */
    override fun errorItems(errorState: Pair<Boolean, Throwable?>, message: String?): List<Any>? = if (message != null) listOf(ReviewItemLabel(message)) else null
    /**
     * Reviews keep their order. NoneItem follows them only when results is non-null and showNoMore
     * is set, and AllItem comes last whenever showEmpty is set, even with null results. For
     * example, 2 reviews with showNoMore set and showEmpty unset give 3 items.
     */
    override fun createRequest(results: List<Review>?, showEmpty: Boolean, showNoMore: Boolean): List<Any> {
        return buildList {
            if (results != null) {
                addAll(results.map { ReviewItemReview(it) })
                if (showNoMore) {
                    add(NoneItem.INSTANCE)
                }
            }
            if (showEmpty) {
                add(AllItem.INSTANCE)
            }
        }
    }
//endregion
}
