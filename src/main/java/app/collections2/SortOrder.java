/*
 * Five sort orders, each pairing a title string resource with the key string sent for it; keys
 * differ from names, e.g. POPULAR_SEASON uses "popular_quarter".
 */
package app.collections2;

import ru.zenvavo.R;

public enum SortOrder {
    NEWEST(R.string.sort_order_newest, "newest"),
    POPULAR_ALL_TIME(R.string.sort_order_popular_all_time, "popular"),
    POPULAR_YEAR(R.string.sort_order_popular_year, "popular_year"),
    POPULAR_SEASON(R.string.sort_order_popular_season, "popular_quarter"),
    POPULAR_WEEK(R.string.sort_order_popular_week, "popular_week");

    public final String key;
    public final int titleRes;

    SortOrder(int titleRes, String key) {
        this.key = key;
        this.titleRes = titleRes;
    }
}
