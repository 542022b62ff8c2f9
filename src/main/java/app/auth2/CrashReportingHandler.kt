/*
 * When an uncaught exception occurs, records the tags of UpdateChecker.lastInstance as Crashlytics
 * custom keys, records the exception and then passes it to the previous handler.
 */
package app.auth2

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReportingHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val fragmentInfo = UpdateChecker.lastInstance
        if (fragmentInfo != null) {
            val key = fragmentInfo.tag
            if (key != null) {
                crashlytics.setCustomKey("fragment", key)
            }
            val parentTag = fragmentInfo.parentTag
            if (parentTag != null) {
                crashlytics.setCustomKey("parent_fragment", parentTag)
            }
        }
        crashlytics.recordException(e)
        // Chaining keeps the platform's usual crash behaviour; with no previous handler nothing
        // follows recording.
        defaultHandler?.uncaughtException(t, e)
    }
}
