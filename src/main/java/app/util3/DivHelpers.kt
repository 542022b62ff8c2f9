package app.util3

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.content.res.ColorStateList
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.yandex.div.evaluable.EvaluableException
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.json.dependencyFailed
import com.yandex.div.json.expressions.ExpressionList
import com.yandex.div.json.invalidValue
import com.yandex.div.json.missingValue
import com.yandex.div.evaluable.EvaluableType
import com.yandex.div.evaluable.EvaluationContext
import com.yandex.div.evaluable.ExpressionContext
import com.yandex.div.evaluable.Function
import com.yandex.div.evaluable.FunctionArgument
import com.yandex.div.evaluable.types.Color
import com.yandex.div.evaluable.types.DateTime
import com.yandex.div.evaluable.types.Url
import commentdata.CommentDto
import coroutines.CallCanceller
import coroutines.ContinuationCallback
import coroutines.LoadingBlock
import coroutines.LoadingErrorHandler
import databinding.DetailsLayoutBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import g6.L6
import H3.u0_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.TimeZone
import java.util.concurrent.ExecutionException
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Call
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment

abstract class DivHelpers(val kind: Int) {

    /**
     * Validates the count and types of actual arguments against getArguments(). It returns
     * ArgCountMismatch with the declared count when the count is off, ArgTypeMismatch for the first
     * argument whose type does not match, and Ok when every argument matches.
     */
    fun checkArguments(list: ArrayList<*>, matcher: (Any?, Any?) -> Any?): Function.MatchResult {
        val size: Int = this.getArguments().size
        val lastArgument: FunctionArgument? = this.getArguments().lastOrNull() as FunctionArgument?
        var i = 0
        // The minimum is always the number of declared arguments. The maximum is lifted to
        // Int.MAX_VALUE only when the b flag of lastArgument is set. Otherwise the count must
        // match exactly.
        val maxSize: Int = if (if (lastArgument != null) lastArgument.isVariadic else false) Int.MAX_VALUE else this.getArguments().size
        if (list.size < size || list.size > maxSize) {
            return Function.MatchResult.ArgCountMismatch(size)
        }
        val listSize = list.size
        while (i < listSize) {
            val arguments = this.getArguments()
            // The position is clamped to getArguments().lastIndex. Every argument beyond that index is
            // matched against the same declared argument.
            var index: Int = this.getArguments().lastIndex
            if (i <= index) {
                index = i
            }
            val expectedType: EvaluableType = (arguments[index] as FunctionArgument).type
            // The matcher decides the match and must return a Boolean, because its result is cast
            // directly.
            if (!(matcher.invoke(list[i], expectedType) as Boolean)) {
                return Function.MatchResult.ArgTypeMismatch(expectedType, list[i] as EvaluableType)
            }
            ++i
        }
        return Function.MatchResult.Ok
    }

    fun checkArgumentsDefault(list: ArrayList<*>): Function.MatchResult {
        return checkArguments(list) { type, declared -> type == declared }
    }

    fun checkArgumentsForFunction(list: ArrayList<*>): Function.MatchResult {
        // An INTEGER argument may also stand where a NUMBER is declared.
        return this.checkArguments(list) { type, declared -> type == declared || (type == EvaluableType.INTEGER && declared == EvaluableType.NUMBER) }
    }

    abstract fun setEnabledState(accessibilityEnabled: Boolean)

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun callMethod(query: String?, arguments: List<*>?): List<*>?

    abstract fun setVisibleState(visible: Boolean)

    /**
     * Runs evaluate and checks the runtime class of the result against getReturnType(). Only Long
     * counts as INTEGER and only Double counts as NUMBER. An Int or Float result, or null, throws
     * EvaluableException with "Unable to find type".
     */
    fun evaluateChecked(evaluator: EvaluationContext, context: ExpressionContext, list: List<*>): Any? {
        val result = this.evaluate(evaluator, context, list)
        val isInteger: Boolean = result is Long
        val resultType: EvaluableType =
            if (isInteger) EvaluableType.INTEGER else if (result is Double) EvaluableType.NUMBER else if (result is Boolean) EvaluableType.BOOLEAN else if (result is String) EvaluableType.STRING else if (result is DateTime) EvaluableType.DATETIME else if (result is Color) EvaluableType.COLOR else if (result is Url) EvaluableType.URL else if (result is JSONObject) EvaluableType.DICT else if (result is JSONArray) EvaluableType.ARRAY else if (result == null) throw EvaluableException("Unable to find type for null") else throw EvaluableException("Unable to find type for " + result.javaClass.name)
        // For example, a result of 5L from a function whose return type is NUMBER throws, and the
        // message names both types.
        if (resultType != this.getReturnType()) {
            val stringBuilder: StringBuilder = StringBuilder("Function returned ")
                .append(
                    if (isInteger) EvaluableType.INTEGER else if (result is Double) EvaluableType.NUMBER else if (result is Boolean) EvaluableType.BOOLEAN else if (result is String) EvaluableType.STRING else if (result is DateTime) EvaluableType.DATETIME else if (result is Color) EvaluableType.COLOR else if (result is Url) EvaluableType.URL else if (result is JSONObject) EvaluableType.DICT else if (result is JSONArray) EvaluableType.ARRAY else if (result == null) throw EvaluableException("Unable to find type for null") else throw EvaluableException("Unable to find type for " + result.javaClass.name)
                )
                .append(", but ")
                .append(this.getReturnType())
                .append(" was expected")
            throw EvaluableException(stringBuilder.toString())
        }
        return result
    }

    abstract fun applyFilters(filters: Array<out InputFilter>): Array<out InputFilter>

    abstract fun isVariadic(): Boolean

    abstract fun transformText(transformationMethod: TransformationMethod?): TransformationMethod?

    abstract fun isOptionalArgs(): Boolean

    abstract fun evaluate(evaluator: EvaluationContext, context: ExpressionContext, args: List<*>): Any?

    abstract fun getReturnType(): EvaluableType

    abstract fun getArguments(): List<*>

    abstract fun getName2(): String

    override fun toString(): String {
        // Only kind 26 renders as getName2() followed by the arguments between "(" and ")". Every
        // other kind uses Any.toString().
        when (kind) {
            26 -> return getArguments().joinToString(
                prefix = getName2() + '(',
                postfix = ")",
            ) { val argument = it as FunctionArgument; if (argument.isVariadic) "vararg ${argument.type}" else argument.type.toString() }

            else -> return super.toString()
        }
    }

    companion object {
        @JvmField
        var thread: Thread? = null

        @JvmStatic
        fun getAppPreferences(context: Context): SharedPreferences {
            // Uses the same file name as the default shared preferences, "<package>_preferences".
            // Mode 0 is MODE_PRIVATE.
            return context.getSharedPreferences(context.getPackageName() + "_preferences", 0)
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageSignatures(manager: PackageManager, packageName: String): List<Signature?> {
            val signatures: Array<Signature?>?
            if (Build.VERSION.SDK_INT >= 28) {
                // API 28 and later read signers through SigningInfo, and G.a_2.s chooses which of
                // its arrays is returned.
                val signingInfo: SigningInfo? = manager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo
                if (signingInfo!!.hasMultipleSigners()) {
                    signatures = signingInfo.apkContentsSigners
                } else {
                    signatures = signingInfo.signingCertificateHistory
                }
            } else {
                signatures = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }
            // A null signature array becomes an empty list. Otherwise the result is a fixed-size
            // list backed by the array.
            if (signatures == null) {
                return emptyList()
            } else {
                return Arrays.asList<Signature?>(*signatures)
            }
        }

        @JvmStatic
        fun getLogTag(name: String): String {
            // Before API 26, Log.isLoggable rejects tags longer than 23 characters. "TRuntime." is
            // 9 characters, so names of up to 14 characters keep their full length.
            if (Build.VERSION.SDK_INT >= 26) {
                return "TRuntime.$name"
            }
            val result = "TRuntime.$name"
            if (result.length > 23) {
                return result.substring(0, 23) // Cap at 23 chars
            } else {
                return result
            }
        }

        @JvmStatic
        fun interleaveStrings(str1: String, str2: String): String {
            val diff = str1.length - str2.length

            // str1 must be as long as str2 or exactly one character longer. For example, "ace" and
            // "bd" give "abcde", and two empty strings give "".
            require(!(diff < 0 || diff > 1)) { "Invalid input received" }

            val out = StringBuilder(str1.length + str2.length)
            for (i in 0..<str1.length) {
                out.append(str1[i])

                if (str2.length > i) {
                    out.append(str2[i])
                }
            }

            return out.toString()
        }

        /**
         * Runs the query; when the cursor window does not hold all rows, copies them into memory.
         */
        @JvmStatic
        fun queryCopyingWindow(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, copyAll: Boolean): Cursor {
            val query: Cursor = db.query(sqLiteQuery)
            // Copying happens only on request, and only for windowed cursors whose current window
            // holds fewer rows than getCount(). For example, a window of 50 rows over a count of
            // 200 is copied, while a cursor without a window is never copied.
            if (copyAll && query is AbstractWindowedCursor) {
                val windowedCursor: AbstractWindowedCursor = query
                val rowsCount: Int = windowedCursor.getCount()
                if ((if (windowedCursor.hasWindow()) windowedCursor.getWindow().getNumRows() else rowsCount) < rowsCount) {
                    // use closes the original cursor once its rows are in the MatrixCursor. The
                    // caller gets only the in-memory copy.
                    return query.use { cursor ->
                        val matrixCursor = MatrixCursor(cursor.getColumnNames(), cursor.getCount())
                        while (cursor.moveToNext()) {
                            val objArr: Array<Any?> = arrayOfNulls<Any>(cursor.getColumnCount())
                            val columnCount = cursor.getColumnCount()
                            for (i2 in 0..<columnCount) {
                                val type: Int = cursor.getType(i2)
                                // The codes match Cursor.FIELD_TYPE_NULL, INTEGER, FLOAT, STRING
                                // and BLOB (0 to 4). Any other code throws.
                                if (type == 0) {
                                    objArr[i2] = null
                                } else if (type == 1) {
                                    objArr[i2] = cursor.getLong(i2)
                                } else if (type == 2) {
                                    objArr[i2] = cursor.getDouble(i2)
                                } else if (type == 3) {
                                    objArr[i2] = cursor.getString(i2)
                                } else if (type == 4) {
                                    objArr[i2] = cursor.getBlob(i2)
                                } else {
                                    throw IllegalStateException()
                                }
                            }
                            matrixCursor.addRow(objArr)
                        }
                        matrixCursor
                    }
                }
            }
            return query
        }

        @JvmStatic
        fun dropFtsTriggers(db: SupportSQLiteDatabase) {
            // All trigger names are read and the cursor is closed before any DROP runs, so no DROP
            // TRIGGER executes while the sqlite_master query is still open.
            val triggers = buildList<String> {
                db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            }
            for (triggerName in triggers) {
                // The prefix match is case-sensitive. IF EXISTS makes a repeated drop harmless.
                if (triggerName.startsWith("room_fts_content_sync_", false)) {
                    db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                }
            }
        }

        @JvmStatic
        fun startLoadingFlow(
            scope: CoroutineScope,
            loading: MutableLiveData<Boolean>,
            context: CoroutineContext,
            start: CoroutineStart,
            block: (suspend CoroutineScope.() -> Unit)?
        ): Job {
            val handlerKey = CoroutineExceptionHandler.Key
            return scope.launch(
                context.plus(LoadingErrorHandler(handlerKey)),
                start,
                LoadingBlock(loading, block)
            )
        }

        @JvmStatic
        fun exportDeliveryMetrics(intent: Intent?) {
            // The analytics "_nr" event is logged before, and independently of, the export check
            // below. It still happens when export is disabled.
            if (hasAnalyticsData(intent)) {
                logEventToScion("_nr", intent?.extras)
            }
            // The method stops without exporting for a null intent, for a direct-boot receive, or
            // when export is disabled.
            if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.getAction() || !isBigQueryExportEnabled()) {
                return
            }
            // When no transport factory is registered, the method logs and skips the export
            // instead of throwing.
            val provider: K1.f_2? =
                FirebaseMessaging.l.get() as K1.f_2?
            if (provider == null) {
                Log.e(
                    "FirebaseMessaging",
                    "TransportFactory is null. Skip exporting message delivery metrics to Big Query"
                )
                return
            }

            var messageLog: g4.d_2? = null
            if (intent != null) {
                val extras: Bundle = intent.getExtras() ?: Bundle.EMPTY

                // Extract metadata from intent.
                val objTtl: Any? = extras.get("google.ttl")
                // An Int TTL is used as it is, and a String TTL is parsed. An unparseable string
                // logs a warning and becomes 0. Any other type also becomes 0.
                val ttl = if (objTtl is Int) objTtl else if (objTtl is String) {
                    try {
                        objTtl.toInt()
                    } catch (ignored: NumberFormatException) {
                        Log.w("FirebaseMessaging", "Invalid TTL: " + objTtl)
                        0
                    }
                } else 0

                var to = extras.getString("google.to")
                // When google.to is absent, the value is fetched through the default FirebaseApp.
                // An ExecutionException or InterruptedException is rethrown as a RuntimeException.
                // This happens outside the later try block, so it escapes this method.
                if (TextUtils.isEmpty(to)) {
                    try {
                        val instanceApp = r3.f_2.c()
                        to = V0.e_2.f((instanceApp.b(Z3.e_2::class.java) as Z3.d_2).d()) as String
                    } catch (e: ExecutionException) {
                        throw RuntimeException(e)
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                }

                val firebaseApp = r3.f_2.c()
                firebaseApp.a()
                val packageName = firebaseApp.a.getPackageName()

                val priority: g4.b_2 =
                    if (f4.n_2.g(extras)) g4.b_2.DISPLAY_NOTIFICATION
                    else g4.b_2.DATA_MESSAGE

                // google.delivered_priority wins when present. Otherwise, google.priority_reduced
                // "1" counts as normal, and only then is google.priority consulted. The value
                // stays 0 when none of these matches.
                var sdkPlatform: Int = 0
                val priorityReduced = extras.getString("google.delivered_priority")
                if (priorityReduced == null) {
                    if ("1" == extras.getString("google.priority_reduced")) {
                        sdkPlatform = 2
                    } else {
                        val priorityString = extras.getString("google.priority")
                        if ("high" == priorityString) {
                            sdkPlatform = 1
                        } else if ("normal" == priorityString) {
                            sdkPlatform = 2
                        }
                    }
                } else if ("normal" == priorityReduced) {
                    sdkPlatform = 2
                } else if ("high" == priorityReduced) {
                    sdkPlatform = 1
                }

                // The code is mapped to the logged priority: 2 becomes 5, 1 becomes 10, and 0
                // stays 0. For example, delivered_priority "high" gives 1, which gives 10.
                var priorityReal: Int = 0
                if (sdkPlatform == 2) { //"normal"
                    priorityReal = 5
                } else if (sdkPlatform == 1) { //"high"
                    priorityReal = 10
                }

                // google.message_id is preferred over message_id. When both are missing, an empty
                // string is used, so the log field is never null.
                var messageId = extras.getString("google.message_id")
                if (messageId == null) {
                    messageId = extras.getString("message_id")
                }
                if (null == messageId) {
                    messageId = ""
                }
                // "from" counts as a topic only when it starts with "/topics/". Otherwise the
                // field is sent as an empty string.
                var topic = extras.getString("from")
                if (topic == null || !topic.startsWith("/topics/")) {
                    topic = null
                }
                if (null == topic) {
                    topic = ""
                }
                var collapseKey = extras.getString("collapse_key")
                if (collapseKey == null) {
                    collapseKey = ""
                }

                // Extract custom metadata from intent.
                var messageLabel = extras.getString("google.c.a.m_l")
                if (messageLabel == null) {
                    messageLabel = ""
                }
                var messageChannel = extras.getString("google.c.a.c_l")
                if (messageChannel == null) {
                    messageChannel = ""
                }

                // Project number: explicit sender id, then the configured sender id, then the app id.
                val projectNumber: Long = run {
                    if (extras.containsKey("google.c.sender.id")) {
                        try {
                            return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing project number", e)
                        }
                    }
                    val optionsApp = r3.f_2.c()
                    optionsApp.a()
                    val options: r3.h = optionsApp.c
                    val sender = options.e
                    if (sender != null) {
                        try {
                            return@run java.lang.Long.parseLong(sender)
                        } catch (e: NumberFormatException) {
                            Log.w(
                                "FirebaseMessaging",
                                "error parsing sender ID",
                                e
                            )
                        }
                    }
                    optionsApp.a()
                    val appId = options.b
                    // An app id such as "1:1234:android:x" yields 1234, the second ':'-separated
                    // part. An id that does not start with "1:" is parsed whole. Any parse
                    // failure, or an empty second part, gives 0.
                    if (!appId.startsWith("1:")) {
                        try {
                            java.lang.Long.parseLong(appId)
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing app ID", e)
                            0L
                        }
                    } else {
                        val parts = appId.split(":")
                        if (parts.size >= 2) {
                            val number = parts[1]
                            if (!number.isEmpty()) {
                                try {
                                    java.lang.Long.parseLong(number)
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing app ID", e)
                                    0L
                                }
                            } else {
                                0L
                            }
                        } else {
                            0L
                        }
                    }
                }
                // Negative project numbers are sent as 0.
                val senderId: Long = if (projectNumber > 0L) projectNumber else 0L

                messageLog = g4.d_2(
                    senderId,
                    messageId,
                    to,
                    priority,
                    packageName,
                    collapseKey,
                    priorityReal,
                    ttl,
                    topic,
                    messageLabel,
                    messageChannel
                )
            }

            if (messageLog != null) {
                try {
                    // The product id is read from the intent, and the constant is used when the
                    // extra is absent.
                    val productId: Int = intent.getIntExtra("google.product_id", 111881503)
                    val productData = K1.b_2(productId)
                    val encoding = K1.c_2("proto")
                    val transformer = T5.A_2(13)
                    val metricsTransport: B9.o_2 =
                        (provider as N1.q_2).a(
                            "FCM_CLIENT_EVENT_LOGGING",
                            encoding,
                            transformer
                        )
                    val payload = g4.e_2(messageLog)
                    metricsTransport.b(
                        K1.a_2(
                            payload,
                            K1.d_2.DEFAULT,
                            productData
                        ), A3.d_2(26)
                    )
                } catch (e: RuntimeException) {
                    // A failure to build or send the event is logged, so delivery-metrics export
                    // never fails the caller.
                    Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e)
                }
            }
        }

        /**
         * Logs a messaging event with the analytics connector.
         *
         * @param eventName name of the logged event.
         * @param intentExtras [Intent.getExtras] of the received intent.
         */
        @JvmStatic
        fun logEventToScion(eventName: String, intentExtras: Bundle?) {
            // Logging is skipped when the default FirebaseApp is not initialized, because every
            // later lookup goes through it.
            try {
                r3.f_2.c()
            } catch (e: IllegalStateException) {
                Log.e(
                    "FirebaseMessaging",
                    "Default FirebaseApp has not been initialized. Skip logging event to GA."
                )
                return
            }

            // Null extras are treated as an empty bundle, so every lookup below returns null
            // instead of throwing.
            val extras = if (intentExtras == null) Bundle() else intentExtras

            val scionPayload = Bundle()

            // Campaign id and name are copied whenever they are non-null, even when empty. Label
            // and channel are copied only when they are non-empty.
            val campaignId = extras.getString("google.c.a.c_id")
            if (campaignId != null) {
                scionPayload.putString("_nmid", campaignId)
            }

            val messageName = extras.getString("google.c.a.c_l")
            if (messageName != null) {
                scionPayload.putString("_nmn", messageName)
            }

            val messageLabel = extras.getString("google.c.a.m_l")
            if (!TextUtils.isEmpty(messageLabel)) {
                scionPayload.putString("label", messageLabel)
            }

            val messageChannel = extras.getString("google.c.a.m_c")
            if (!TextUtils.isEmpty(messageChannel)) {
                scionPayload.putString("message_channel", messageChannel)
            }

            var topic = extras.getString("from")
            if (topic == null || !topic.startsWith("/topics/")) {
                topic = null
            }
            if (topic != null) {
                scionPayload.putString("_nt", topic)
            }

            // A timestamp that is not an integer is logged and left out of the payload. The event
            // is still sent.
            var missedTtl = extras.getString("google.c.a.ts")
            if (missedTtl != null) {
                try {
                    scionPayload.putInt("_nmt", missedTtl.toInt())
                } catch (e: NumberFormatException) {
                    Log.w(
                        "FirebaseMessaging",
                        "Error while parsing timestamp in GCM event",
                        e
                    )
                }
            }

            missedTtl = if (extras.containsKey("google.c.a.udt")) extras.getString("google.c.a.udt") else null
            if (missedTtl != null) {
                try {
                    scionPayload.putInt("_ndt", missedTtl.toInt())
                } catch (e: NumberFormatException) {
                    Log.w(
                        "FirebaseMessaging",
                        "Error while parsing use_device_time in GCM event",
                        e
                    )
                }
            }

            val messageType = if (f4.n_2.g(extras)) "display" else "data"

            // The display/data type is attached only to "_nr" and "_nf" events.
            if ("_nr" == eventName || "_nf" == eventName) {
                scionPayload.putString("_nmc", messageType)
            }

            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d(
                    "FirebaseMessaging",
                    "Logging to scion event=$eventName scionPayload=$scionPayload"
                )
            }

            // A missing analytics component is logged as a warning and the event is dropped.
            val analytics = r3.f_2.c().b(v3.b_2::class.java) as v3.b_2?
            if (analytics != null) {
                (analytics as v3.c_2).a("fcm", eventName, scionPayload)
            } else {
                Log.w(
                    "FirebaseMessaging",
                    "Unable to log event: analytics library is missing"
                )
            }
        }

        /**
         * @return true if the intent is not a direct boot message and carries the analytics flag
         */
        @JvmStatic
        fun hasAnalyticsData(intent: Intent?): Boolean {
            return !(intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.getAction() || !("1" == intent.getStringExtra("google.c.a.e")))
        }

        @JvmStatic
        fun isButtonPressed(event: MotionEvent, buttonMask: Int): Boolean {
            // Every bit of the mask must be pressed, and a zero mask is always false. For example,
            // mask 0b11 with state 0b01 gives false.
            return buttonMask != 0 && (event.buttonState and buttonMask) == buttonMask
        }

        @JvmStatic
        fun isBigQueryExportEnabled(): Boolean {
            try {
                r3.f_2.c()
            } catch (e: IllegalStateException) {
                Log.i(
                    "FirebaseMessaging",
                    "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query"
                )
                return false
            }

            val firebaseApp = r3.f_2.c()
            firebaseApp.a()
            val context: Context = firebaseApp.a

            val preferences: SharedPreferences = context.getSharedPreferences(
                "com.google.firebase.messaging", 0
            )
            // A stored preference overrides the manifest meta-data. With neither present, the
            // result is false.
            if (preferences.contains("export_to_big_query")) {
                return preferences.getBoolean("export_to_big_query", false)
            }

            try {
                val manager: PackageManager? = context.getPackageManager()
                if (manager != null) {
                    // 128 is PackageManager.GET_META_DATA. Without it, metaData would be null.
                    val info: ApplicationInfo? =
                        manager.getApplicationInfo(context.getPackageName(), 128)
                    if (info != null && info.metaData != null && info.metaData!!.containsKey("delivery_metrics_exported_to_big_query_enabled")
                    ) {
                        return info.metaData!!.getBoolean(
                            "delivery_metrics_exported_to_big_query_enabled", false
                        )
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Something went wrong. Skip exporting metrics.
            }

            return false
        }

        @JvmStatic
        fun setupLongClick(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            val hasOnClickListeners = button.hasOnClickListeners()
            val hasLongClickListener = listener != null
            // The button is focusable when it has either listener. It is clickable and pressable
            // only with click listeners, and long-clickable only with a long-click listener.
            val shouldBeFocusable = hasOnClickListeners || hasLongClickListener

            button.setFocusable(shouldBeFocusable)
            button.setClickable(hasOnClickListeners)
            button.setPressable(hasOnClickListeners)
            button.setLongClickable(hasLongClickListener)

            // Accessibility importance follows focusability, so a button with no listeners is
            // hidden from accessibility services.
            button.setImportantForAccessibility(if (shouldBeFocusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        }

        @JvmStatic
        fun logDebug(tagName: String, message: String, arg: Any?) {
            val tag =
                getLogTag(tagName)
            // The message is formatted only when the tag is loggable.
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, String.format(message, arg))
            }
        }

        @JvmStatic
        fun logError(tagName: String, message: String, exception: Exception?) {
            val tag =
                getLogTag(tagName)
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, message, exception)
            }
        }

        /**
         * Rewraps an I5.c_2 or I5.b_2 field with the given overridable flag. Null, I5.a_2.b and
         * I5.a_2.c become I5.a_2.c when overridable is true and I5.a_2.b when it is false. Any
         * other subclass throws.
         */
        @JvmStatic
        fun withRequired(field: Field<*>?, overridable: Boolean): Field<*> {
            var result: Field<*> = Field.PLACEHOLDER
            val absent: Field<*> = Field.NULL
            if (field != null && field != absent && field != result) {
                if (field is Field.Value<*>) {
                    result = Field.Value(overridable, field.value)
                } else {
                    if (field !is Field.Reference<*>) {
                        throw IllegalStateException("Unknown field type")
                    }
                    result = Field.Reference<Any?>(overridable, field.reference)
                }
            } else if (!overridable) {
                result = absent
            }
            return result
        }

        @JvmStatic
        fun resolveOrNull(template: JsonTemplate<*>, env: ParsingEnvironment, data: JSONObject): JSONSerializable? {
            return try {
                template.resolve(env, data)
            } catch (e: ParsingException) {
                // A template failure is reported to the env logger and turns into null instead of
                // propagating.
                env.logger.logError(e)
                null
            }
        }

        @JvmStatic
        fun readOptionalList(
            field: Field<*>,
            env: ParsingEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): List<*>? {
            // The read* helpers share one order. A field with a set and a present key reads that
            // key. An I5.c_2 supplies its own content. An I5.b_2 supplies another key name to read
            // instead.
            val result: List<*>?
            if (field.overridable && data.has(key)) {
                result = reader.invoke(key, data, env) as List<*>?
            } else if (field is Field.Value<*>) {
                // Each template is resolved on its own. Failures are reported through
                // resolveOrNull and dropped, so the list may be shorter than the template list,
                // and may be empty.
                val templates = field.value as Iterable<*>
                val resolved = ArrayList<JSONSerializable>()
                for (template in templates) {
                    val entity = resolveOrNull(template as JsonTemplate<*>, env, data)
                    if (entity != null) {
                        resolved.add(entity)
                    }
                }
                result = resolved
            } else if (field is Field.Reference<*>) {
                result = reader.invoke(field.reference, data, env) as List<*>?
            } else {
                result = null
            }
            return result
        }

        @JvmStatic
        fun readValidatedList(
            field: Field<*>,
            env: ParsingEnvironment,
            key: String,
            data: JSONObject,
            validator: ListValidator<Any?>,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): List<*>? {
            val result: List<*>?
            if (field.overridable && data.has(key)) {
                result = reader.invoke(key, data, env) as List<*>?
            } else if (field is Field.Value<*>) {
                val templates = field.value as Iterable<*>
                val resolved = ArrayList<JSONSerializable>()
                for (template in templates) {
                    val entity = resolveOrNull(template as JsonTemplate<*>, env, data)
                    if (entity != null) {
                        resolved.add(entity)
                    }
                }
                result = resolved
            } else {
                // Unlike readOptionalList, an unknown field type throws here instead of giving
                // null.
                if (field !is Field.Reference<*>) {
                    throw missingValue(data, key)
                }
                result = reader.invoke(field.reference, data, env) as List<*>?
            }
            // The validator also sees a null result. A rejected list throws.
            if (!validator.isValid(result as List<Any?>)) {
                throw invalidValue(data, key, result)
            }
            return result
        }

        @JvmStatic
        fun readRequiredAction(
            field: Field<*>,
            env: ParsingEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): JSONSerializable? {
            val result: JSONSerializable?
            if (field.overridable && data.has(key)) {
                result = reader.invoke(key, data, env) as JSONSerializable?
            } else if (field is Field.Value<*>) {
                val template = field.value as JsonTemplate<*>
                try {
                    result = template.resolve(env, data)
                } catch (e: ParsingException) {
                    // A template failure is rethrown with the key and data attached. This is not
                    // the logged null that resolveOrNull produces.
                    throw dependencyFailed(data, key, e)
                }
            } else {
                if (field !is Field.Reference<*>) {
                    throw missingValue(data, key)
                }
                result = reader.invoke(field.reference, data, env) as JSONSerializable?
            }

            return result
        }

        @JvmStatic
        fun readOptionalAction(
            field: Field<*>,
            env: ParsingEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): JSONSerializable? {
            val result: JSONSerializable?

            if (field.overridable && data.has(key)) {
                result = reader.invoke(key, data, env) as JSONSerializable?
            } else if (field is Field.Value<*>) {
                // A template failure here yields null.
                result = resolveOrNull((field.value as JsonTemplate<*>), env, data)
            } else {
                if (field is Field.Reference<*>) {
                    result = reader.invoke(field.reference, data, env) as JSONSerializable?
                } else {
                    result = null
                }
            }

            return result
        }

        @JvmStatic
        fun readTransitionTriggers(
            field: Field<*>,
            env: ParsingEnvironment,
            data: JSONObject,
            validator: ListValidator<Any?>,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): List<*>? {
            var validList: List<*>? = null
            val list: List<*>?
            if (field.overridable && data.has("transition_triggers")) {
                list = reader.invoke("transition_triggers", data, env) as List<*>?
            } else if (field is Field.Value<*>) {
                // An I5.c_2 is used as the list directly, and no templates are resolved.
                list = field.value as List<*>?
            } else if (field is Field.Reference<*>) {
                list = reader.invoke(field.reference, data, env) as List<*>?
            } else {
                list = null
            }
            if (list == null) {
                return null
            }
            // An invalid list is reported to the env logger, and null is returned instead of
            // throwing.
            if (validator.isValid(list as List<Any?>)) {
                validList = list
            } else {
                env.logger.logError(
                    invalidValue(
                        data,
                        "transition_triggers",
                        list
                    )
                )
            }
            return validList
        }

        @JvmStatic
        fun readOptionalAny(
            field: Field<*>,
            env: ParsingEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): Any? {
            return if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env)
            } else {
                if (field is Field.Value<*>) {
                    // The I5.c_2 content is returned as it is, without a reader call.
                    return field.value
                }
                if (field is Field.Reference<*>) {
                    return reader.invoke(field.reference, data, env)
                }
                null
            }
        }

        @JvmStatic
        fun readColors(
            field: Field<*>,
            env: ParsingEnvironment,
            key: String,
            data: JSONObject,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): Any? {
            val value: Any?
            if (field.overridable && data.has(key)) {
                value = reader.invoke(key, data, env)
            } else if (field is Field.Value<*>) {
                value = field.value
            } else {
                // Any field type other than I5.c_2 or I5.b_2 throws.
                if (field !is Field.Reference<*>) {
                    throw missingValue(data, key)
                }
                value = reader.invoke(field.reference, data, env)
            }
            return value
        }

        /**
         * Always reads the "colors" key. An unknown field type throws, as in readColors.
         */
        @JvmStatic
        fun readOptionalColors(
            field: Field<*>,
            env: ParsingEnvironment,
            data: JSONObject,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): ExpressionList<*>? {
            val colors: ExpressionList<*>?
            if (field.overridable && data.has("colors")) {
                colors = reader.invoke("colors", data, env) as ExpressionList<*>?
            } else if (field is Field.Value<*>) {
                colors = field.value as ExpressionList<*>?
            } else {
                if (field !is Field.Reference<*>) {
                    throw missingValue(data, "colors")
                }
                colors = reader.invoke(field.reference, data, env) as ExpressionList<*>?
            }
            return colors
        }

        @JvmStatic
        fun mutateVariable(
            div2View: d5.r_2,
            name: String,
            resolver: V5.h,
            mutation: (v5.p_2) -> Any?
        ) {
            val variable: v5.p_2? = findVariable(
                div2View,
                name,
                resolver
            )
            if (variable == null) {
                com.bumptech.glide.d_2.J(
                    div2View,
                    v5.r_2("Variable '$name' not defined!", null)
                )
                return
            }
            // The value returned by the mutation replaces the variable through e. Any exception is
            // reported on the view, not rethrown.
            val error: Throwable? = runCatching {
                variable.e(mutation.invoke(variable) as v5.p_2?)
            }.exceptionOrNull()
            if (error == null) {
                return
            }
            com.bumptech.glide.d_2.J(
                div2View,
                v5.r_2("Variable '$name' mutation failed!", error)
            )
        }

        @JvmStatic
        fun setVariableValue(
            div2View: d5.r_2,
            name: String,
            value: String,
            resolver: V5.h
        ): v5.r_2? {
            val variable: v5.p_2? = findVariable(
                div2View,
                name,
                resolver
            )
            if (variable == null) {
                val notDefined = v5.r_2(
                    "Variable '$name' not defined!",
                    null
                )
                com.bumptech.glide.d_2.J(
                    div2View,
                    notDefined
                )
                return notDefined
            }
            val error: Throwable? = runCatching {
                variable.d(value)
            }.exceptionOrNull()
            // Returns null on success. On failure it returns the same error that was reported on
            // the view, so callers can both see it and act on it.
            if (error == null) {
                return null
            }
            val mutationFailed = v5.r_2(
                "Variable '$name' mutation failed!",
                error
            )
            com.bumptech.glide.d_2.J(div2View, mutationFailed)
            return mutationFailed
        }

        @JvmStatic
        fun findVariable(
            divView: d5.r_2,
            name: String?,
            resolver: V5.h
        ): v5.p_2? {
            val expressionsRuntime: L4.c_2? = divView.`getExpressionsRuntime$div_release`()
            val store: M4.a_2?
            var variablesRuntime: L4.c_2? =
                if (expressionsRuntime != null && expressionsRuntime.d.also { store = it } != null) {
                    (store!!.e as LinkedHashMap<*, *>).get(resolver) as L4.c_2?
                } else {
                    null
                }
            // Falls back to the view's own expressions runtime when no runtime is stored for this
            // resolver.
            if (variablesRuntime == null) {
                variablesRuntime = divView.`getExpressionsRuntime$div_release`()
            }
            return if (variablesRuntime != null) variablesRuntime.b.a(name) else null
        }

        @JvmStatic
        fun setDetailsVisible(panel: AdapterDelegateViewBindingViewHolder<*, *>, visible: Boolean) {
            val binding = panel.binding as DetailsLayoutBinding
            val linearLayoutDetails: View = binding.linearLayoutDetails
            // Visibility changes before the animation starts, so hiding begins from a GONE view.
            linearLayoutDetails.setVisibility(if (visible) View.VISIBLE else View.GONE)

            val anim = AnimationUtils.loadAnimation(
                panel.context, if (visible) 2130772025 else 2130772027
            )
            // The fixed 280 ms overrides any duration in the animation resource.
            anim.setDuration(280L)
            // Cancels a running animation so rapid toggles do not stack.
            binding.linearLayoutDetails.clearAnimation()
            binding.linearLayoutDetails.startAnimation(anim)
        }

        @JvmStatic
        fun runSuspend(block: ((Any?, Any?) -> Any?)?, receiver: U6.a_2, completion: U6.a_2) {
            // If creating or starting the coroutine throws, completion is resumed with the failure
            // and the throwable is still rethrown, so the caller sees it too.
            try {
                Z6.a_2.g(r3.b_2.s((block as C6.a_2).create(receiver, completion)), Unit)
                return
            } catch (throwable: Throwable) {
                completion.resumeWith(Result.failure<Any?>(throwable))
                throw throwable
            }
        }

        /**
         * Enqueues the call and suspends until its callback resumes the coroutine;
         * cancelling the coroutine cancels the call.
         */
        @JvmStatic
        suspend fun awaitCallback(call: Call): Any? = suspendCancellableCoroutine<Any?> { continuation ->
            call.enqueue(ContinuationCallback(continuation))
            continuation.invokeOnCancellation(CallCanceller(call))
        }

        @JvmStatic
        fun createDetailRow(
            context: Context, title: String?, content: CharSequence, highlighted: Boolean, contentColorAttr: Int
        ): LinearLayout {
            val layout = LinearLayout(context)
            layout.setOrientation(LinearLayout.VERTICAL)
            val paddingTop = J5.b_2.L(8)
            val paddingBottom = J5.b_2.L(8)
            // Padding is 12 horizontally and 8 vertically, both through J5.b_2.L. The background
            // color is applied only to highlighted rows.
            layout.setPadding(
                J5.b_2.L(12),
                paddingTop,
                J5.b_2.L(12),
                paddingBottom
            )
            if (highlighted) {
                layout.setBackgroundColor(
                    V0.e_2.A(
                        context,
                        2130968863
                    )
                )
            }

            val label = TextView(context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The label spans the row and wraps its
            // height.
            label.setLayoutParams(
                LinearLayout.LayoutParams(-1, -2)
            )
            label.setTextColor(
                V0.e_2.A(context, 2130969986)
            )
            // The textSize property is in scaled pixels.
            label.textSize = 12f
            label.setText(title)
            layout.addView(label)

            val value = TextView(context)
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(-1, -2)
            params.topMargin = J5.b_2.L(6)
            value.setLayoutParams(params)
            value.setTextColor(V0.e_2.A(context, contentColorAttr))
            value.setText(content)
            layout.addView(value)

            return layout
        }

        @JvmStatic
        fun buildClassDescriptor(
            serialName: String,
            typeParameters: Array<h7.g_2>,
            builderAction: (h7.a_2) -> Any?
        ): h7.h {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            val builder = h7.a_2(serialName)
            // builderAction must run before the descriptor is built, because the element count is
            // read from builder.b afterwards.
            builderAction.invoke(builder)
            return h7.h(serialName, h7.k_2.b, builder.b.size, x6.h.F0(typeParameters), builder)
        }

        @JvmStatic
        fun buildDescriptor(
            serialName: String,
            kind: android.support.v4.media.session.a_2,
            typeParameters: Array<h7.g_2>,
            builderAction: (h7.a_2) -> Any?
        ): h7.h {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            // The class kind is rejected here. buildClassDescriptor is the only path that builds
            // it.
            if (kind == h7.k_2.b) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val builder = h7.a_2(serialName)
            builderAction.invoke(builder)
            return h7.h(serialName, kind, builder.b.size, x6.h.F0(typeParameters), builder)
        }

        @JvmStatic
        fun removeDrawableOverlay(badge: M2.a_2?, view: View) {
            if (badge == null) {
                return
            }
            // Removal must take the same route as attachDrawableOverlay: foreground of the custom
            // parent if there is one, otherwise the view's overlay. A null badge does nothing.
            if (badge.e() != null) {
                badge.e().setForeground(null)
            } else {
                view.getOverlay().remove(badge)
            }
        }

        @JvmStatic
        fun createRelationNode(
            relation: D9.e_2?,
            other: D9.e_2?,
            extra: m8.e_2?
        ): N9.h? {
            var node: N9.h? = null
            // Only the four D9 subclasses map to a node. A null relation or any other type gives
            // null. The other relation is passed only for D9.c_2, and only when it is a D9.b_2.
            if (relation is D9.c_2) {
                val otherRelation: D9.b_2? = if (other is D9.b_2) other else null
                node = N9.d_2(relation, otherRelation, 1)
            } else if (relation is D9.d_2) {
                node = N9.d_2(relation, null, 2)
            } else if (relation is D9.b_2) {
                node = N9.e_2(relation, extra)
            } else if (relation is D9.a_2) {
                node = N9.d_2(relation, null, 0)
            }
            return node
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseComment(obj: JSONObject): CommentDto {
            val jsonObject = obj.getJSONObject("user")
            val jsonObject1 = obj.getJSONObject("votes")
            val commentId = obj.getLong("id")
            val commentHtml = obj.getString("comment")
            val commentText: String = u0_2.L(commentHtml)
            val createdAt = obj.getString("created_at")
            val level = obj.getInt("comment_level")
            val parentComment = obj.optString("parent_comment")
            // optString returns "" for an absent key, so a missing or non-numeric parent or root
            // becomes null.
            val parentCommentId = parentComment.toLongOrNull()
            val rootId = obj.optString("root_id")
            val rootCommentId = rootId.toLongOrNull()
            val postPage = obj.getString("post_page").toIntOrNull()
            // post_page must be present, or getString throws. A non-numeric value falls back to
            // page 1.
            val page = if (postPage != null) postPage else 1
            val userId = jsonObject.getLong("id")
            val username = jsonObject.getString("username")
            val avatarUrl = jsonObject.getJSONObject("avatar").getString("url")
            val user = LibUser(8, userId, username, com.bumptech.glide.d_2.B(avatarUrl))
            // A missing or non-numeric user vote becomes null, while up and down are required.
            val votes = VoteData(
                jsonObject1.getInt("up"),
                jsonObject1.getInt("down"),
                jsonObject1.optString("user").toIntOrNull()
            )
            val relatedId = obj.getLong("relation_id")
            val relatedTo = obj.getString("relation_type")
            return CommentDto(
                commentId,
                commentText,
                createdAt,
                level,
                parentCommentId,
                rootCommentId,
                page,
                user,
                votes,
                relatedTo,
                relatedId,
                null
            )
        }

        @JvmStatic
        fun parseCacheControl(headers: n7.q_2): n7.g_2 {
            // Numeric fields start at -1 and flags start at false. This is what the result holds
            // for a directive that never appeared.
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var isImmutable = false
            var headerValue: String? = null
            var canUseHeaderValue = true

            val size = headers.size()
            for (index in 0 until size) {
                val name = headers.b(index)
                val value = headers.e(index)

                if (name.equals("Cache-Control", ignoreCase = true)) {
                    // headerValue keeps the raw text only when exactly one Cache-Control header is
                    // present. A second one keeps the first text but marks it unusable, because no
                    // single text describes both.
                    if (headerValue != null) {
                        canUseHeaderValue = false
                    } else {
                        headerValue = value
                    }
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    continue
                }

                // Tokenizes the header by hand. A directive runs up to the next '=', ',' or ';'. A
                // ',' or ';' right after a directive means it has no parameter. For example, in
                // `max-age="60", no-store` the parameter is read as 60, the ',' gives an empty
                // directive that matches nothing, and " no-store" is trimmed and then matched.
                var pos = 0
                while (pos < value.length) {
                    val tokenStart = pos
                    var tokenEnd = pos
                    while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                        tokenEnd++
                    }
                    val directive: String = value.substring(tokenStart, tokenEnd).trim()
                    val parameter: String?

                    if (tokenEnd == value.length || value[tokenEnd] == ',' || value[tokenEnd] == ';') {
                        pos = tokenEnd + 1
                        parameter = null
                    } else {
                        var parameterStart = tokenEnd + 1 // Consume '='.
                        while (parameterStart < value.length && (value[parameterStart] == ' ' || value[parameterStart] == '\t')) {
                            parameterStart++
                        }

                        // A quoted parameter ends at the next '"'. An unterminated quote takes the
                        // rest of the value, and pos moves past the end, which ends the loop.
                        if (parameterStart < value.length && value[parameterStart] == '"') {
                            // Quoted string.
                            val quotedStart = parameterStart + 1 // Consume '"' open quote.
                            var quoteEnd = value.indexOf('"', quotedStart)
                            if (quoteEnd == -1) {
                                quoteEnd = value.length
                            }
                            parameter = value.substring(quotedStart, quoteEnd)
                            pos = quoteEnd + 1 // Consume '"' close quote (if present).
                        } else {
                            // Unquoted string.
                            pos = parameterStart
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    }

                    // Directive names are matched case-insensitively, and unknown directives are
                    // ignored. A repeated numeric directive takes the value of its last
                    // occurrence.
                    if ("no-cache".equals(directive, ignoreCase = true)) {
                        noCache = true
                    } else if ("no-store".equals(directive, ignoreCase = true)) {
                        noStore = true
                    } else if ("max-age".equals(directive, ignoreCase = true)) {
                        maxAgeSeconds = o7.a_2.y(-1, parameter)
                    } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                        sMaxAgeSeconds = o7.a_2.y(-1, parameter)
                    } else if ("private".equals(directive, ignoreCase = true)) {
                        isPrivate = true
                    } else if ("public".equals(directive, ignoreCase = true)) {
                        isPublic = true
                    } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                        mustRevalidate = true
                    } else if ("max-stale".equals(directive, ignoreCase = true)) {
                        // max-stale passes Int.MAX_VALUE to o7.a_2.y, where the other numeric
                        // directives pass -1.
                        maxStaleSeconds = o7.a_2.y(Int.MAX_VALUE, parameter)
                    } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                        minFreshSeconds = o7.a_2.y(-1, parameter)
                    } else if ("only-if-cached".equals(directive, ignoreCase = true)) {
                        onlyIfCached = true
                    } else if ("no-transform".equals(directive, ignoreCase = true)) {
                        noTransform = true
                    } else if ("immutable".equals(directive, ignoreCase = true)) {
                        isImmutable = true
                    }
                }
            }

            // The directives already parsed stay in effect. Only the raw header text is dropped.
            if (!canUseHeaderValue) {
                headerValue = null
            }
            return n7.g_2(
                noCache,
                noStore,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                isImmutable,
                headerValue
            )
        }

        @JvmStatic
        fun updateEndIconTint(
            layout: TextInputLayout, button: CheckableImageButton, list: ColorStateList?
        ) {
            val drawable = button.getDrawable()
            if (button.getDrawable() != null && list != null && list.isStateful()) {
                val layoutState: IntArray = layout.getDrawableState()
                val buttonState: IntArray = button.getDrawableState()
                // The layout's drawable state comes first, with the button's state appended. The
                // tint is chosen for the combined state, falling back to the list's default color.
                val defaultState: IntArray =
                    Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                System.arraycopy(
                    buttonState, 0, defaultState,
                    layoutState.size, buttonState.size
                )
                val newTint = list.getColorForState(
                    defaultState,
                    list.getDefaultColor()
                )
                // mutate keeps the tint from being applied to other users of the same drawable.
                // Nothing happens without a drawable or a stateful list.
                val tintedDrawable: Drawable = drawable.mutate()
                tintedDrawable.setTintList(
                    ColorStateList.valueOf(
                        newTint
                    )
                )
                button.setImageDrawable(tintedDrawable)
            }
        }

        @JvmStatic
        fun applyIconTint(
            layout: TextInputLayout,
            button: CheckableImageButton,
            tintList: ColorStateList?,
            tintMode: PorterDuff.Mode?
        ) {
            var buttonDrawable: Drawable? = button.getDrawable()
            if (buttonDrawable != null) {
                buttonDrawable = buttonDrawable.mutate()

                if (tintList != null && tintList.isStateful()) {
                    val layoutState: IntArray = layout.getDrawableState()
                    val buttonState: IntArray = button.getDrawableState()
                    val defaultState: IntArray =
                        Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                    System.arraycopy(
                        buttonState,
                        0,
                        defaultState,
                        layoutState.size,
                        buttonState.size
                    )
                    val newTint: Int = tintList.getColorForState(
                        defaultState,
                        tintList.getDefaultColor()
                    )
                    buttonDrawable.setTintList(
                        ColorStateList.valueOf(
                            newTint
                        )
                    )
                } else {
                    // A stateless or null list is applied as it is. A null list clears the tint.
                    buttonDrawable.setTintList(tintList)
                }
                if (tintMode != null) {
                    buttonDrawable.setTintMode(tintMode)
                }
            }
            // The drawable is reset only when mutate returned a different instance.
            if (button.getDrawable() !== buttonDrawable) {
                button.setImageDrawable(buttonDrawable)
            }
        }

        /**
         * Attaches the badge drawable to the view: as foreground of its custom parent if it has one,
         * otherwise to the view's overlay.
         */
        @JvmStatic
        fun attachDrawableOverlay(badge: M2.a_2, view: View) {
            // Configures Drawable from bounds of target View.
            val rect = Rect()
            view.getDrawingRect(rect)
            // Bounds come from the view's drawing rect before the badge is attached.
            badge.setBounds(rect)

            badge.o(view, null)
            if (badge.e() != null) {
                badge.e().setForeground(badge)
            } else {
                view.getOverlay().add(badge)
            }
        }

        @JvmStatic
        fun createTransition(
            animation: g6.R0_2,
            slideEdge: g6.k8_2,
            reverse: Boolean,
            resolver: V5.h
        ): Transition? {
            // The resolved kind selects the transition. Ordinal 0 is a Fade. Ordinal 1 is a slide
            // from slideEdge. Ordinal 2 uses Y4.g_2 with a start value. Ordinal 4 is a set built
            // from child animations. Ordinals 3 and 5 create nothing, and any other ordinal
            // throws.
            val ordinal = (animation.e.a(resolver) as g6.Q0_2).ordinal
            var transition: Transition? = null
            val created: Transition?
            if (ordinal != 0) {
                var startValue: V5.e_2? = animation.b
                val endValue: V5.e_2? = animation.h_2
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal == 4) {
                                val set = TransitionSet()
                                created = set
                                val items = animation.d
                                if (items != null) {
                                    for (item in items as List<g6.R0_2>) {
                                        // Each child is built recursively with the same edge,
                                        // reverse flag and resolver.
                                        set.addTransition(createTransition(item, slideEdge, reverse, resolver))
                                    }
                                }
                            } else {
                                if (ordinal != 5) {
                                    throw NoWhenBranchMatchedException()
                                }
                                created = null
                            }
                        } else {
                            created = null
                        }
                    } else {
                        if (reverse) {
                            startValue = endValue
                        }
                        // When no value is given, Y4.g_2 defaults to 1.0f.
                        created = Y4.g_2(if (startValue != null) (startValue.a(resolver) as Number).toDouble().toFloat() else 1.0f)
                    }
                } else {
                    // When reverse is set, the end value replaces the start value. A slide gets
                    // null when no value is given.
                    startValue = if (reverse) endValue else startValue
                    created = Y4.i_2(
                        slideEdge,
                        if (startValue != null) (startValue.a(resolver) as Number).toDouble().toFloat() else null
                    )
                }
            } else {
                created = Fade()
            }
            // Duration and interpolator are applied only when a transition was created. Otherwise
            // the method returns null.
            if (created != null) {
                val withDuration: Transition? = created.setDuration((animation.a.a(resolver) as Number).toLong())
                if (withDuration != null) {
                    transition = withDuration.setInterpolator(J5.b_2.Y(animation.c.a(resolver) as g6.S0_2))
                }
            }
            return transition
        }

        @JvmStatic
        fun createTooltipTransition(tooltip: g6.l8_2, resolver: V5.h): TransitionSet {
            // A fade and a slide from the tooltip's edge run together as one set.
            return TransitionSet().addTransition(Fade()).addTransition(Y4.i_2(tooltip.g.a(resolver) as g6.k8_2, null))
                .setInterpolator(I4.a_2())
        }

        @JvmStatic
        fun toGenerationalId(spec: V0.n_2): V0.h {
            return V0.h(spec.a, spec.t)
        }

        @JvmStatic
        fun parseSlider(env: U5.c_2, json: JSONObject): L6 {
            val logger: U5.d_2 = C1_2.n(env, "env", json, "json")
            val accessibilityCreator: g6.v_2 = g6.T_2.l
            val accessibility = G5.c_2.h(json, "accessibility", accessibilityCreator, logger, env) as g6.T_2?
            val alwaysValid: A3.d_2 = G5.c_2.a
            val alignmentHorizontal: V5.e_2? =
                G5.c_2.j(json, "alignment_horizontal", g6.P_2.u, alwaysValid, logger, null, L6.Z)
            val alignmentVertical: V5.e_2? =
                G5.c_2.j(json, "alignment_vertical", g6.P_2.v, alwaysValid, logger, null, L6.a0)
            // Alpha, height, width, max_value, min_value and visibility fall back to their L6
            // defaults when they are absent.
            val alphaDefault: V5.e_2 = L6.T
            val alpha: V5.e_2 =
                G5.c_2.j(json, "alpha", G5.d_2.m, L6.c0, logger, alphaDefault, G5.j_2.d) ?: alphaDefault
            val background = G5.c_2.l(json, "background", g6.v_2.A, logger, env)
            val border = G5.c_2.h(json, "border", g6.A1_2.i, logger, env) as g6.A1_2?
            val intTypeHelper: G5.h = G5.j_2.b
            val columnSpan: V5.e_2? =
                G5.c_2.j(json, "column_span", G5.d_2.n, L6.d0, logger, null, intTypeHelper)
            val disappearActions = G5.c_2.l(json, "disappear_actions", g6.A2_2.s, logger, env)
            val extensions = G5.c_2.l(json, "extensions", g6.a2.x, logger, env)
            val focus = G5.c_2.h(json, "focus", g6.a2.H, logger, env) as g6.e3_2?
            val sizeCreator: g6.m6_2 = g6.m6_2.l
            val height: g6.A6_2 = G5.c_2.h(json, "height", sizeCreator, logger, env) as g6.A6_2? ?: L6.U
            val stringConverter: Aa.g_2 = G5.c_2.c
            val id = G5.c_2.i(json, "id", stringConverter, alwaysValid, logger) as String?
            val layoutProvider = G5.c_2.h(json, "layout_provider", g6.M3_2.p, logger, env) as g6.z4?
            val insetsCreator: g6.a2 = g6.G2_2.u
            val margins = G5.c_2.h(json, "margins", insetsCreator, logger, env) as g6.G2_2?
            val maxValueDefault: V5.e_2 = L6.V
            val maxValue: V5.e_2 =
                G5.c_2.j(json, "max_value", G5.d_2.n, alwaysValid, logger, maxValueDefault, intTypeHelper)
                    ?: maxValueDefault
            val minValueDefault: V5.e_2 = L6.W
            val minValue: V5.e_2 =
                G5.c_2.j(json, "min_value", G5.d_2.n, alwaysValid, logger, minValueDefault, intTypeHelper)
                    ?: minValueDefault
            val paddings = G5.c_2.h(json, "paddings", insetsCreator, logger, env) as g6.G2_2?
            val ranges = G5.c_2.l(json, "ranges", g6.m6_2.n, logger, env)
            val stringTypeHelper: G5.h = G5.j_2.c
            val reuseId: V5.e_2? =
                G5.c_2.j(json, "reuse_id", stringConverter, G5.c_2.b, logger, null, stringTypeHelper)
            val rowSpan: V5.e_2? =
                G5.c_2.j(json, "row_span", G5.d_2.n, L6.e0, logger, null, intTypeHelper)
            val secondaryValueAccessibility = G5.c_2.h(
                json, "secondary_value_accessibility", accessibilityCreator, logger, env
            ) as g6.T_2?
            val selectedActions = G5.c_2.l(json, "selected_actions", g6.X_2.n, logger, env)
            val drawableCreator: g6.a2 = g6.a2.t
            val thumbSecondaryStyle =
                G5.c_2.h(json, "thumb_secondary_style", drawableCreator, logger, env) as g6.E2_2?
            val textStyleCreator: g6.m6_2 = g6.K6_2.o
            val thumbSecondaryTextStyle =
                G5.c_2.h(json, "thumb_secondary_text_style", textStyleCreator, logger, env) as g6.K6_2?
            val thumbSecondaryValueVariable =
                G5.c_2.i(json, "thumb_secondary_value_variable", stringConverter, alwaysValid, logger) as String?
            val thumbStyle = G5.c_2.c(json, "thumb_style", drawableCreator, env) as g6.E2_2
            val thumbTextStyle = G5.c_2.h(json, "thumb_text_style", textStyleCreator, logger, env) as g6.K6_2?
            val thumbValueVariable =
                G5.c_2.i(json, "thumb_value_variable", stringConverter, alwaysValid, logger) as String?
            val tickMarkActiveStyle =
                G5.c_2.h(json, "tick_mark_active_style", drawableCreator, logger, env) as g6.E2_2?
            val tickMarkInactiveStyle =
                G5.c_2.h(json, "tick_mark_inactive_style", drawableCreator, logger, env) as g6.E2_2?
            val tooltips = G5.c_2.l(json, "tooltips", g6.l8_2.l, logger, env)
            // The thumb and track styles are read without a logger and cast to non-null types, so
            // an absent value throws.
            val trackActiveStyle = G5.c_2.c(json, "track_active_style", drawableCreator, env) as g6.E2_2
            val trackInactiveStyle = G5.c_2.c(json, "track_inactive_style", drawableCreator, env) as g6.E2_2
            val transform = G5.c_2.h(json, "transform", g6.n8_2.g, logger, env) as g6.n8_2?
            val transitionChange = G5.c_2.h(json, "transition_change", g6.v_2.E, logger, env) as g6.I1_2?
            val appearanceTransitionCreator: g6.v_2 = g6.v_2.w
            val transitionIn =
                G5.c_2.h(json, "transition_in", appearanceTransitionCreator, logger, env) as g6.c1_2?
            val transitionOut =
                G5.c_2.h(json, "transition_out", appearanceTransitionCreator, logger, env) as g6.c1_2?
            val transitionTriggers = G5.c_2.k(json, "transition_triggers", L6.f0, logger)
            val variableTriggers = G5.c_2.l(json, "variable_triggers", g6.s8_2.h_2, logger, env)
            val variables = G5.c_2.l(json, "variables", g6.Y7_2.v, logger, env)
            val visibilityDefault: V5.e_2 = L6.X
            val visibility: V5.e_2 =
                G5.c_2.j(json, "visibility", g6.l9_2.k, alwaysValid, logger, visibilityDefault, L6.b0)
                    ?: visibilityDefault
            val visibilityActionCreator: g6.Y7_2 = g6.o9_2.s
            val visibilityAction =
                G5.c_2.h(json, "visibility_action", visibilityActionCreator, logger, env) as g6.o9_2?
            val visibilityActions = G5.c_2.l(json, "visibility_actions", visibilityActionCreator, logger, env)
            val width: g6.A6_2 = G5.c_2.h(json, "width", sizeCreator, logger, env) as g6.A6_2? ?: L6.Y
            return L6(
                accessibility, alignmentHorizontal, alignmentVertical, alpha, background, border, columnSpan,
                disappearActions, extensions, focus, height, id, layoutProvider, margins, maxValue, minValue,
                paddings, ranges, reuseId, rowSpan, secondaryValueAccessibility, selectedActions,
                thumbSecondaryStyle, thumbSecondaryTextStyle, thumbSecondaryValueVariable, thumbStyle,
                thumbTextStyle, thumbValueVariable, tickMarkActiveStyle, tickMarkInactiveStyle, tooltips,
                trackActiveStyle, trackInactiveStyle, transform, transitionChange, transitionIn, transitionOut,
                transitionTriggers, variableTriggers, variables, visibility, visibilityAction, visibilityActions,
                width
            )
        }

        @JvmStatic
        fun toScaleType(value: Int): ImageView.ScaleType {
            if (value == 0) {
                return ImageView.ScaleType.FIT_XY
            }
            if (value == 1) {
                return ImageView.ScaleType.FIT_START
            }
            if (value == 2) {
                return ImageView.ScaleType.FIT_CENTER
            }
            if (value == 3) {
                return ImageView.ScaleType.FIT_END
            }
            if (value == 5) {
                return ImageView.ScaleType.CENTER_CROP
            }
            // Codes 4 and 7 and above, as well as negative codes, all map to CENTER. Code 6 maps
            // to CENTER_INSIDE.
            if (value != 6) {
                return ImageView.ScaleType.CENTER
            }
            return ImageView.ScaleType.CENTER_INSIDE
        }

        @JvmStatic
        fun toComment(dto: CommentDto): Comment {
            val createdAt: Long = runCatching {
                val timeZone = TimeZone.getTimeZone("UTC")
                // Timestamps must have milliseconds and a literal 'Z', and they are read as UTC.
                // Any parse failure gives 0. A new formatter is created on each call because
                // SimpleDateFormat is not thread-safe.
                val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                df.setTimeZone(timeZone)
                df.parse(dto.createdAt)?.time
            }.getOrNull() ?: 0L
            return Comment(
                dto.id,
                dto.text,
                createdAt,
                dto.level,
                dto.parentId,
                dto.rootId,
                dto.page,
                dto.user,
                dto.votes,
                dto.relatedTo,
                dto.relatedId,
                dto.stickyInfo
            )
        }
    }
}
