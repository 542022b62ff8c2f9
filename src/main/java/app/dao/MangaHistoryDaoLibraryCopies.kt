/*
 * Holds two unrelated bodies. send reads its five slots as transport context, name, encoding,
 * transformer and runtime, builds an event record and hands a task to the scheduler's executor.
 * applySpans evaluates a div's column and row span expressions and writes any changed span into
 * the view's layout params, asking for a new layout only then. The two share nothing but this
 * object.
 */
package app.dao

import java.util.concurrent.Callable
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.room.CoroutinesRoom
import app.content.NovelItem
import kotlin.coroutines.Continuation
import androidx.room.RoomSQLiteQuery
import android.os.CancellationSignal
import android.view.View
import ru.zenvavo.client.db.LibDatabase_Impl
import kotlin.reflect.KClass

/**
 * Library-internal copies that R8 had merged into MangaHistoryDao and that no app code calls: the
 * Google datatransport TransportImpl.send body (the DAO's 5-slot transport form, which nothing
 * constructs) and DivKit's grid span setter (applySpans). They reach obfuscated library internals,
 * so they can't compile against the public libraries; left out of the build. Moved here verbatim.
 */
object MangaHistoryDaoLibraryCopies {
    /**
     * These slots stay null until they are assigned, and send reads all five, so they must be set
     * before it is called.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    var cached: Any? = null

    fun send(event: K1.a_2, callback: K1.g_2) {
        val transportContext = primary as N1.i_2
        val transportName = secondary as String
        // A missing transformer fails here, before any other work, with the message "Null
        // transformer".
        val transformer = quaternary as K1.e_2? ?: throw NullPointerException("Null transformer")
        val encoding = tertiary as K1.c_2
        val runtime = cached as N1.r_2
        val prioritizedContext = transportContext.b(event.b)
        val builder = Y7.l_2()
        builder.f = HashMap()
        builder.d = runtime.a.g()
        builder.e = runtime.b.g()
        builder.a = transportName
        // The payload is the transformer's output for event.a, cast to a byte array and paired
        // with the encoding.
        builder.c = N1.l_2(encoding, transformer.apply(event.a) as ByteArray)
        builder.b = null
        val productData = event.c
        // event.c is optional; builder.g is only set when it is present.
        if (productData != null) {
            builder.g = productData.a
        }
        val eventInternal = builder.b()
        val scheduler = runtime.c as S1.a_2
        // send returns once the task is handed to the executor in scheduler.b, and callback
        // receives whatever that task reports.
        val task = G3.r_2(scheduler, prioritizedContext, callback, eventInternal, 4)
        scheduler.b.execute(task)
    }

        /**
         * Each axis is only handled when the view's layout params are M5.e_2. A div with no span
         * expression gets span 1.
         */
        @JvmStatic
        fun applySpans(resolver: V5.h, view: View, div: g6.w1_2) {
            val columnSpanExpression = div.n()
            val layoutParams = view.layoutParams
            var rowParams: M5.e_2? = null
            val columnParams = layoutParams as? M5.e_2
            if (columnParams != null) {
                val span: Int
                if (columnSpanExpression != null) {
                    val longValue = (columnSpanExpression.a(resolver) as Number).toLong()
                    // Clamps the evaluated value to the Int range.
                    val high = longValue shr 31
                    // Worked examples: 3_000_000_000 shr 31 is 1, so the span becomes
                    // Int.MAX_VALUE; -5 shr 31 is -1, so -5 is kept as is.
                    span = if (high != 0L && high != -1L) {
                        if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        longValue.toInt()
                    }
                } else {
                    span = 1
                }
                // The span is written and a layout requested only when it differs from the current
                // one, which avoids layout passes that change nothing.
                if (columnParams.a() != span) {
                    val number: Number = span
                    val delegate = columnParams.e
                    // A span of 0 or below falls back to delegate.d; for example, an expression
                    // that gives 0 stores delegate.d.
                    delegate.c = if (number.toDouble() <= 0.0) delegate.d as Number else number
                    view.requestLayout()
                }
            }
            val rowSpanExpression = div.v()
            val rowLayoutParams = view.layoutParams
            if (rowLayoutParams is M5.e_2) {
                rowParams = rowLayoutParams
            }
            if (rowParams != null) {
                val span: Int
                if (rowSpanExpression != null) {
                    val longValue = (rowSpanExpression.a(resolver) as Number).toLong()
                    // Clamps the evaluated value to the Int range.
                    val high = longValue shr 31
                    span = if (high != 0L && high != -1L) {
                        if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        longValue.toInt()
                    }
                } else {
                    span = 1
                }
                if (rowParams.c() != span) {
                    val number: Number = span
                    val delegate = rowParams.f
                    // Same fallback as the column span: a row span of 0 or below stores
                    // delegate.d.
                    delegate.c = if (number.toDouble() <= 0.0) delegate.d as Number else number
                    view.requestLayout()
                }
            }
        }
}
