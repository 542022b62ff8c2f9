package notifications

import ru.zenvavo.R

/**
 * The digest periods of the notification settings: [value] is the period the settings store (in
 * days), [labelRes] the text the period row and its popup show.
 */
enum class FilterState(val value: Int, val labelRes: Int) {
    DAY(1, R.string.notification_period_day),
    WEEK(7, R.string.notification_period_week),
    MONTH(30, R.string.notification_period_month),
}
