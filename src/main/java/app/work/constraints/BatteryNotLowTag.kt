/*
 * Log tag for battery-not-low tracking, built with Logger.tagWithPrefix.
 */
package app.work.constraints

import androidx.work.Logger

@JvmField
val BATTERY_NOT_LOW_TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
