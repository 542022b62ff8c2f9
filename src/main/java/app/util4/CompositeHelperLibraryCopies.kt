/*
 * Applies shadow and divider specs to views, coerces and compares expression values, and hands
 * session events to a named transport. The object's helpers use only their arguments, except
 * sendSessionEvent, which reads the object's target. The private class keeps a single untyped
 * target that its constructor sets, and most of its methods cast that target to the one type they
 * need, such as a route set, shared preferences, a popup host, a byte-array pool, an app-set
 * client, a list owner or an install receiver. A call whose cast does not match how the instance
 * was built fails with ClassCastException, so each instance serves only its matching methods.
 */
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
        /**
         * ShadowView targets apply the spec themselves, and the method returns early. Other views
         * get a fixed dimension resource as elevation only when the spec is present, is not the
         * default one according to DimensionUtils, its enabled expression evaluates to true, and
         * it has no custom shadow. In every other case elevation is set to 0, which also clears
         * any earlier elevation. The enabled value is cast to Boolean, so an expression that
         * yields another type throws.
         */
        @JvmStatic
        fun applyElevation(theme: ValueResolver, target: View, attr: ShadowSpec?)
        {
            if (target is ShadowView) {
                target.applyShadow(theme, target, attr)
                return
            }
            target.setElevation(
                if (attr != null && !DimensionUtils.isDefault(attr) && (attr.enabled.evaluate(theme) as Boolean) && attr.customShadow == null)
                    target.getResources().getDimension(2131165375)
                else
                    0.0f
            )
        }

        /**
         * A null spec falls back to a fixed colour and horizontal orientation. Otherwise both
         * expressions are evaluated against the given resolver: the colour number is narrowed with
         * toInt, and any orientation other than HORIZONTAL passes false.
         */
        @JvmStatic
        fun applyDivider(divider: DividerView, horizontal: DividerSpec?, result: ValueResolver)
        {
            if (horizontal == null) {
                divider.setDividerColor(335544320)
                divider.setHorizontal(true)
                return
            }
            divider.setDividerColor((horizontal.color.evaluate(result) as Number).toInt())
            divider.setHorizontal(horizontal.orientation.evaluate(result) as DividerOrientation == DividerOrientation.HORIZONTAL)
        }

        /**
         * Returns a new list of the same size. Each value is checked against the supported runtime
         * types, and only a Long bound to a NUMBER argument is widened to Double. A null or an
         * unsupported class throws ExpressionException naming it. Example: declared types
         * (INTEGER, NUMBER) and values [1L, 2L, 3L] give [1L, 2.0, 3.0], because index 2 reuses
         * the last declared type, NUMBER.
         */
        @JvmStatic
        fun coerceValues(expr: ExpressionFunction, unknownParams: ArrayList<Any?>): ArrayList<Any?>
        {
            val s = expr.getDeclaredArgs()
            val c = ArrayList<Any?>(unknownParams.size)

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
                        if (value == null) throw ExpressionException(null, "Unable to find type for null")
                        val name: String = value.javaClass.getName()
                        throw ExpressionException(null, "Unable to find type for $name")
                    }
                var coerced: Any? = value
                // No other mismatch is converted here; for example, a Double passed for an INTEGER
                // argument stays a Double.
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

        /**
         * Maps each of the four operator classes to a sign test on left.compareTo(right). For 3
         * and 5 the result is negative, so Less and LessOrEqual give true and the other two give
         * false. Any other ComparisonOperator subclass throws NoWhenBranchMatchedException.
         */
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
            throw NoWhenBranchMatchedException()
        }

    /**
     * Must hold a ComponentProvider that yields a TransportFactoryImpl before sendSessionEvent
     * runs; otherwise the casts there throw.
     */
    var target: Any? = null

    /**
     * Resolves the transport factory from the provider on every call. It then fetches the session
     * transport with JSON encoding and a transformer bound to this object, and schedules the event
     * at default priority. The outcome goes to the ScheduleCallback, not back to the caller.
     */
    fun sendSessionEvent(session: SessionEvent)
    {
        val publisher = (this.target as ComponentProvider).get() as EventTransportFactory
        val jsonEncoding = EventEncoding("json")
        val transformer = EventTransformer(27, this)
        (publisher as EventTransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", jsonEncoding, transformer)
            .schedule(TransportEvent(session, EventPriority.DEFAULT, null), ScheduleCallback(26))
    }

}


private class CompositeHelperLibraryMembersMerged {
    var target: Any? = null

    /**
     * Value 18 gives a connection pool on the shared TaskScheduler with minute units, and 21 gives
     * an empty LinkedHashSet for removeRoute. Any other value, including unknown ones, gives a 500
     * ms ExpiryTimer instead of failing.
     */
    constructor(method: Int) {
        when (method)
        {
            18 -> {
                this.target = PooledConnections(
                    TaskScheduler.instance,
                    TimeUnit.MINUTES
                )
            }
            21 -> {
                val mutableSet: Set<Any> = LinkedHashSet<Any>()
                this.target = mutableSet
            }
            else -> {
                val c = ExpiryTimer(500L)
                this.target = c
            }
        }
    }

    /**
     * Keeps the preferences as the target, then checks for a marker file in the no-backup
     * directory, which Android does not restore from backup. If the file is missing, is created
     * now, and the preferences already hold entries, those entries are treated as restored data
     * and cleared. On an ordinary first run the preferences are empty, so nothing is cleared.
     */
    constructor(context: Context)
    {
        val pref: SharedPreferences =
            context.getSharedPreferences("com.google.android.gms.appid", 0)
        this.target = pref

        val file = File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    // Locks this instance, the same lock that clearPreferences takes through
                    // @Synchronized.
                    val isEmpty: Boolean = synchronized(this) {
                        pref.getAll().isEmpty()
                    }
                    if (!isEmpty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        this.clearPreferences()
                    }
                }
            } catch (e: IOException) {
                // A failed creation is only logged at debug level. The preferences stay as they
                // are, and because the marker is still absent, the check runs again on the next
                // construction.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d(
                        "FirebaseMessaging",
                        "Error creating file in no backup dir: " + e.message
                    )
                }
            }
        }
    }

    /**
     * Cancels every pending hover action, then finds the hovered menu among the shown menus by
     * identity. If it is found, a DeferredRunnable is scheduled 200 ms later with the next shown
     * menu, or null when the hovered menu is last. Example: with shown menus [A, B, C], hovering
     * over B gives index 1 and next C. A menu that is not shown returns without scheduling
     * anything.
     */
    fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem)
    {
        val popup = this.target as MenuPopupHost
        val handler = popup.hoverHandler
        var next: ShownMenu? = null
        // A null token removes all of the handler's callbacks and messages, not just this menu's.
        handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.shownMenus
        val size = shownMenus.size
        var index = 0
        // Find the hovered menu among the shown ones
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (shownMenus[index] as ShownMenu).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        if (index < shownMenus.size) {
            next = shownMenus[index] as ShownMenu
        }
        val runnable = DeferredRunnable(this, next, item, menu, 11, false)
        val time = SystemClock.uptimeMillis() + 200L
        // The menu is the token, so onItemHoverExit can cancel this action alone.
        popup.hoverHandler.postAtTime(runnable, menu, time)
    }

    /**
     * A null resource passes through as null; any other is wrapped with the Resources target. The
     * options are not read.
     */
    fun transcode(resource: LoadedResource?, options: LoadOptions?): LoadedResource?
    {
        return if (resource == null) null else LazyDrawableResource(this.target as Resources, resource)
    }

    /**
     * Writes the interface token, then 0 for absent data or 1 followed by the data, and sends it
     * as a one-way transaction with code 1 and no reply parcel. The parcel is recycled in finally
     * even if transact throws. In that case the exception propagates and setResult is not reached.
     */
    fun accept(client: Any?, completion: Any?)
    {
        val telemetryClient = client as TelemetryClient
        val source = completion as TaskSource
        val service = telemetryClient.getService() as TelemetryServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val flag = ParcelHelper.flag
        val data = this.target as TelemetryData?
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
        try {
            // One-way transaction, no reply parcel
            service.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        source.setResult(null)
    }

    /**
     * Copies the stream to the file through a 64 KiB buffer borrowed from the pool. It returns
     * true only when every chunk read was written and the first close succeeded; an IOException is
     * logged and yields false. The finally block closes the output again and returns the buffer to
     * the pool. The input stream is left open.
     */
    fun encode(data: Any?, file: File, options: LoadOptions?): Boolean
    {
        val stream = data as InputStream
        val arrayPool = this.target as ByteArrayPool
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }

    /**
     * Removes only messages posted with this menu as token, which includes the action scheduled by
     * onItemHoverEnter. Actions for other menus stay.
     */
    fun onItemHoverExit(menu: MenuBuilder, item: MenuItem)
    {
        (this.target as MenuPopupHost).hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Successful and cancelled tasks are returned unchanged. A failure carrying ApiStatusException
     * with code 43001, 43002, 43003 or 17 is retried through the fallback client. Codes 43000 and
     * 15 are replaced by failed tasks with readable messages. Any other code or exception type
     * returns the original failed task.
     */
    fun then(task: Task<*>): Any?
    {
        val client = this.target as AppSetIdClient
        var result: Task<*> = task
        if (!task.isSuccessful && !(task as TaskImpl).canceled) {
            val error = task.exception
            if (error is ApiStatusException) {
                val code = error.status.code
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        result = TaskResults.forException(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    } else if (code == 15) {
                        result = TaskResults.forException(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    // Retry through the fallback client on its executor
                    val fallback = client.fallbackClient as AppSetFallbackClient
                    // The returned task completes only when the QueuedRunnable, run on the
                    // fallback executor, sets a result on this source.
                    val source = TaskSource()
                    val runnable = QueuedRunnable(fallback, 21, source)
                    (fallback.executor as ExecutorService).execute(runnable)
                    result = source.task
                }
            }
        }
        return result
    }

    /**
     * Expects the LinkedHashSet built with constructor value 21; removing an absent route changes
     * nothing. The instance lock serialises this method with the other synchronized members.
     */
    @Synchronized
    fun removeRoute(route: ConnectionRoute)
    {
        val routes = this.target as LinkedHashSet<ConnectionRoute>
        routes.remove(route)
    }

    /**
     * commit writes synchronously on the calling thread, under the same lock as the restore check.
     */
    @Synchronized
    fun clearPreferences()
    {
        val preferences = this.target as SharedPreferences
        preferences.edit().clear().commit()
    }

    /**
     * Evaluates with this instance as the evaluator. An ExpressionException passes through
     * unchanged; any other Exception is wrapped into one that keeps its message and cause.
     * Throwables that are not Exceptions are not caught.
     */
    fun evaluateExpression(expression: ExpressionNode): Any?
    {
        try {
            return expression.evaluate(this)
        }
        catch (e: ExpressionException)
        {
            throw e
        }
        catch (e: Exception)
        {
            val msg: String = e.message ?: ""
            throw ExpressionException(msg, e)
        }
    }

    /**
     * getOrNull yields null for negative or too-large indexes, and rows that are not
     * IdentifiedItem also yield null.
     */
    fun getItemIdAt(index: Int): Long?
    {
        val s = (this.target as ItemListOwner).adapter.items
        val rowItem = s.getOrNull(index)

        if (rowItem is IdentifiedItem) {
            return rowItem.itemId()
        }
        return null
    }

    /**
     * The argument is converted with toLong, so Int 5 and Double 5.9 both search for id 5. Returns
     * the index of the first matching IdentifiedItem, or -1 when the list is null or nothing
     * matches.
     */
    fun indexOfItemId(number: Any?): Int
    {
        val id = (number as Number).toLong()
        val container = this.target as ItemListOwner
        val s = container.adapter.items ?: return -1

        for ((index, value) in s.withIndex()) {
            val rowItem = value
            if (rowItem is IdentifiedItem) {
                if (rowItem.itemId() == id) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * True only while the target is null; a target of any other type throws on the cast instead of
     * returning false.
     */
    fun isUnset(): Boolean {
        return this.target as StateHandle? == null
    }

    /**
     * Codes 6, 7 and 8 are logged as errors together with the throwable, and every other code at
     * debug level. Codes that are not listed, such as 9, are logged with no name. The code is then
     * handed to the receiver, and a null target fails on !!.
     */
    fun logInstallResult(resultCode: Int, throwable: Serializable?)
    {
        var resultName = ""
        when (resultCode) {
            1 -> resultName = "RESULT_INSTALL_SUCCESS"
            2 -> resultName = "RESULT_ALREADY_INSTALLED"
            3 -> resultName = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> resultName = "RESULT_NOT_WRITABLE"
            5 -> resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> resultName = "RESULT_IO_EXCEPTION"
            8 -> resultName = "RESULT_PARSE_EXCEPTION"
            10 -> resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", resultName)
        } else {
            Log.e("ProfileInstaller", resultName, throwable as Throwable?)
        }
        val installer = this.target as ProfileInstallReceiver?
        installer!!.setResultCode(resultCode)
    }
}
