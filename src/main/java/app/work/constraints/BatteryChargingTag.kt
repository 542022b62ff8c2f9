/*
 * Log tag for battery charging tracking, built with Logger.tagWithPrefix.
 */
package app.work.constraints

import androidx.work.Logger

@JvmField
val BATTERY_CHARGING_TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
