package app.work.constraints

import androidx.work.Logger

/**
 * Log tag for storage-not-low tracking, prefixed by WorkManager's Logger.
 */
@JvmField
val STORAGE_NOT_LOW_TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
