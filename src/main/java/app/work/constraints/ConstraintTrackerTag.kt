/*
 * Module-internal log tag for constraint tracking, built with Logger.tagWithPrefix.
 */
package app.work.constraints

import androidx.work.Logger

internal val CONSTRAINT_TRACKER_TAG: String = Logger.tagWithPrefix("ConstraintTracker")
