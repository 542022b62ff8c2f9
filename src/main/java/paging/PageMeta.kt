package paging

import app.pagination.PaginationUtils
import org.json.JSONObject

/** The number of pages of this paged response (PaginationUtils.getPageCount). */
val JSONObject.pageCount: Int
    get() = PaginationUtils.getPageCount(this)

/** Whether a page follows this paged response (PaginationUtils.hasNextPage). */
val JSONObject.hasNextPage: Boolean
    get() = PaginationUtils.hasNextPage(this)
