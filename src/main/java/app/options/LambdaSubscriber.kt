package app.options

import app.util.ContentUtils
import filters.Filter

/** The catalog's sort options (the first is the default), as the title lists read them. */
object LambdaSubscriber {
    @JvmStatic
    fun getSortOptions(): List<Filter> = ContentUtils.sortOptions
}
