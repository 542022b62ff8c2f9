/*
 * Library-internal branches of ProviderFunction (R8 merged lambdas of Room, the Kotlin stdlib and
 * DivKit's div-evaluable into it) that can't compile against the app's classes and that no app code
 * builds. Moved here verbatim from app/comments/ui/ProviderFunction.kt; left out of the build.
 */
package app.comments.ui

import dates.DateValue
import app.prefs.PreferenceProperty
import java.util.Calendar

object ProviderFunctionLibraryCopies {
    fun invoke(kind: Int, payload: Any?): Any? =
        when (kind) {
            4 -> (payload as PreferenceProperty).createStatement()
            9 -> (payload as Array<*>).iterator()
            // Builds a Calendar in DateValue.DEFAULT_ZONE, not the device zone, set to the same
            // instant as the payload.
            10 -> Calendar.getInstance(DateValue.DEFAULT_ZONE).also { it.timeInMillis = (payload as DateValue).timeMillis }
            else -> null
        }
}
