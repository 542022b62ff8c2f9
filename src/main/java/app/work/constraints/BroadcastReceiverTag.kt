/*
 * Log tag for broadcast-based constraint trackers, built with Logger.tagWithPrefix.
 */
package app.work.constraints

import androidx.work.Logger

@JvmField
val BROADCAST_RECEIVER_TAG: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
