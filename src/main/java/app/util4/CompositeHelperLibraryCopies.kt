package app.util4

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Parcel
import android.os.SystemClock
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.profileinstaller.ProfileInstallReceiver
import gms.core.ApiStatusException
import app.appset.AppSetIdClient
import com.google.android.gms.tasks.Tasks as TaskResults
import app.appset.fallback.AppSetFallbackClient
import app.callback.ScheduleCallback
import app.div.expression.ValueResolver
import app.div.model.DividerOrientation
import app.div.model.DividerSpec
import app.div.model.ShadowSpec
import app.div.view.DividerView
import app.div.view.ShadowView
import app.expression.ExpressionException
import app.expression.ExpressionNode
import app.expression.FunctionArgument
import app.expression.ValueType
import app.expression.function.ExpressionFunction
import app.expression.operator.ComparisonOperator
import app.expression.operator.GreaterOperator
import app.expression.operator.GreaterOrEqualOperator
import app.expression.operator.LessOperator
import app.expression.operator.LessOrEqualOperator
import app.expression.value.ColorValue
import app.expression.value.DateTimeValue
import app.expression.value.UrlValue
import com.google.firebase.inject.Provider as ComponentProvider
import app.jobs.QueuedRunnable
import app.list.ItemListOwner
import app.list.model.IdentifiedItem
import com.bumptech.glide.load.Encoder as DataEncoder
import com.bumptech.glide.load.Options as LoadOptions
import com.bumptech.glide.load.engine.Resource as LoadedResource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as ByteArrayPool
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource as LazyDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder as ResourceConverter
import app.menu.MenuPopupHost
import app.menu.ShownMenu
import okhttp3.Route as ConnectionRoute
import app.parcel.ParcelHelper
import app.pool.PooledConnections
import app.scheduling.TaskScheduler
import com.google.firebase.sessions.SessionEvent
import app.state.StateHandle
import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.tasks.Task as TaskImpl
import com.google.android.gms.tasks.TaskCompletionSource as TaskSource
import app.telemetry.TelemetryClient
import app.telemetry.TelemetryServiceProxy
import app.timing.ExpiryTimer
import app.transform.EventTransformer
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition as CrossFadeTransitionEffect
import com.bumptech.glide.request.transition.NoTransition as NoTransitionEffect
import com.bumptech.glide.request.transition.Transition as TransitionEffect
import com.bumptech.glide.request.transition.TransitionFactory as TransitionProvider
import com.google.android.datatransport.Encoding as EventEncoding
import com.google.android.datatransport.Priority as EventPriority
import com.google.android.datatransport.TransportFactory as EventTransportFactory
import app.transport.TransportEvent
import com.google.android.datatransport.runtime.TransportFactoryImpl as EventTransportFactoryImpl
import util.thread.DimensionUtils
import app.work.DeferredRunnable
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Library-internal copies (R8 merged them into CompositeHelper; DivKit parsers, AndroidX/Glide/coroutines
 * internals and the like) that no app code calls and that cannot compile against the public API of
 * those libraries; moved here verbatim and left out of the build.
 */
object CompositeHelperLibraryCopies {
        @JvmStatic
        fun applyElevation(theme: ValueResolver, target: View, attr: ShadowSpec?)
        {
            // ShadowView applies the spec itself, and setElevation is not called for it.
            if (target is ShadowView) {
                target.applyShadow(theme, target, attr)
                return
            }
            // Elevation is nonzero only for a non-default spec that evaluates as enabled and has
            // no custom shadow; otherwise it is reset to 0.
            target.setElevation(
                if (attr != null && !DimensionUtils.isDefault(attr) && (attr.enabled.evaluate(theme) as Boolean) && attr.customShadow == null)
                    target.getResources().getDimension(2131165375)
                else
                    0.0f
            )
        }

        @JvmStatic
        fun applyDivider(divider: DividerView, horizontal: DividerSpec?, result: ValueResolver)
        {
            // Without a spec, the divider gets a fixed color and horizontal orientation.
            if (horizontal == null) {
                divider.setDividerColor(335544320)
                divider.setHorizontal(true)
                return
            }
            divider.setDividerColor((horizontal.color.evaluate(result) as Number).toInt())
            divider.setHorizontal(horizontal.orientation.evaluate(result) as DividerOrientation == DividerOrientation.HORIZONTAL)
        }

        @JvmStatic
        fun coerceValues(expr: ExpressionFunction, unknownParams: ArrayList<Any?>): ArrayList<Any?>
        {
            val s = expr.getDeclaredArgs()
            val c = ArrayList<Any?>(unknownParams.size)

            // Example: declared args [NUMBER] with values [1L, 2L, 3L] give [1.0, 2.0, 3.0]. Only
            // Long to Double is converted, and other mismatches pass through unchanged.
            for ((index, value) in unknownParams.withIndex()) {
                // Values past the declared arguments take the last declared argument's type
                val argType = (s[minOf(index, s.lastIndex)] as FunctionArgument).type

                val a3: ValueType =
                    if (value is Long) {
                        ValueType.INTEGER
                    } else if (value is Double) {
                        ValueType.NUMBER
                    } else if (value is Boolean) {
                        ValueType.BOOLEAN
                    } else if (value is String) {
                        ValueType.STRING
                    } else if (value is DateTimeValue) {
                        ValueType.DATETIME
                    } else if (value is ColorValue) {
                        ValueType.COLOR
                    } else if (value is UrlValue) {
                        ValueType.URL
                    } else if (value is JSONObject) {
                        ValueType.DICT
                    } else if (value is JSONArray) {
                        ValueType.ARRAY
                    } else {
                        // Every value's type is checked even when no conversion applies, so a null
                        // or an unsupported class fails the whole call.
                        if (value == null) throw ExpressionException(null, "Unable to find type for null")
                        val name: String = value.javaClass.getName()
                        throw ExpressionException(null, "Unable to find type for $name")
                    }
                var coerced: Any? = value
                if (argType != a3 && value is Long) {
                    when (argType) {
                        ValueType.NUMBER -> coerced = value.toDouble()
                        else -> {}
                    }
                }
                c.add(coerced)
            }
            return c
        }

        @JvmStatic
        fun compareOperator(
            operator: ComparisonOperator, left: Comparable<Any>, right: Comparable<Any>
        ): Boolean
        {
            if (operator is LessOperator) {
                return left.compareTo(right) < 0
            } else if (operator is LessOrEqualOperator) {
                return left.compareTo(right) <= 0
            } else if (operator is GreaterOrEqualOperator) {
                return left.compareTo(right) >= 0
            } else if (operator is GreaterOperator) {
                return left.compareTo(right) > 0
            }
            // Any other ComparisonOperator subtype fails here instead of returning false.
            throw NoWhenBranchMatchedException()
        }

    fun sendSessionEvent(session: SessionEvent)
    {
        val publisher = (this.target as ComponentProvider).get() as EventTransportFactory
        val jsonEncoding = EventEncoding("json")
        val transformer = EventTransformer(27, this)
        (publisher as EventTransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", jsonEncoding, transformer)
            .schedule(TransportEvent(session, EventPriority.DEFAULT, null), ScheduleCallback(26))
    }

}
