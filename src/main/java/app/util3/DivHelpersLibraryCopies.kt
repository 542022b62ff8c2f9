/*
 * Holds static helpers with no shared state; each call works only on its arguments and the library
 * objects it reaches. The messaging path runs from exportDeliveryMetrics, which first logs a "_nr"
 * event through logEventToScion and then, if isBigQueryExportEnabled allows it, builds a delivery
 * record from the intent extras and hands it to a transport. mutateVariable and setVariableValue
 * both look up a variable through findVariable and report a failure to the same view before
 * returning. createTransition calls itself for each child of a set animation. The parsers and
 * descriptor builders turn their input into one value object and share nothing with the other
 * helpers.
 */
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

/**
 * Library-internal copies that R8 had merged into DivHelpers' static holder and that no app code
 * calls: Firebase Messaging delivery-metrics export and its Analytics logging (exportDeliveryMetrics,
 * logEventToScion, isBigQueryExportEnabled), DivKit variable mutation, transitions and the slider
 * parser (mutateVariable, setVariableValue, findVariable, createTransition, createTooltipTransition,
 * parseSlider), kotlinx-coroutines/serialization internals (runSuspend, buildClassDescriptor,
 * buildDescriptor), okhttp's Cache-Control parser (parseCacheControl) and WorkManager's
 * generational id (toGenerationalId), and createRelationNode (over the minified library types D9/N9/m8;
 * no caller). They reach library internals (obfuscated or private) that no
 * public API offers, so they can't compile against the public libraries; left out of the build.
 * Moved here verbatim from DivHelpers' companion.
 */
object DivHelpersLibraryCopies {
        /**
         * Runs two steps that do not depend on each other. The Analytics event is logged first, so
         * it is sent even when the export below is turned off, the intent is a direct-boot
         * delivery, or no transport exists. The export step builds one record from the extras and
         * sends it. A RuntimeException while sending is only logged, but one raised while the
         * record is built is not caught here.
         */
        @JvmStatic
        fun exportDeliveryMetrics(intent: Intent?) {
            // Runs before any of the export checks below, so an intent that fails those checks can
            // still produce the "_nr" event.
            if (hasAnalyticsData(intent)) {
                logEventToScion("_nr", intent?.extras)
            }
            // Because of short-circuit evaluation, isBigQueryExportEnabled, which reads
            // preferences and the package manager, runs only for a non-null intent whose action is
            // not the direct-boot receive action.
            if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.getAction() || !isBigQueryExportEnabled()) {
                return
            }
            // The transport source is read from a static holder on FirebaseMessaging. If it is
            // null, the method logs an error and returns, and no record is built.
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
                // With Bundle.EMPTY as the fallback, every read below returns null instead of
                // failing when the intent carries no extras.
                val extras: Bundle = intent.getExtras() ?: Bundle.EMPTY

                // Extract metadata from intent.
                val objTtl: Any? = extras.get("google.ttl")
                // An Int TTL is used as it is and a String TTL is parsed. Any other type, or no
                // value at all, gives 0. For example "3600" gives 3600, while "abc" logs a warning
                // and gives 0.
                val ttl = if (objTtl is Int) objTtl else if (objTtl is String) {
                    try {
                        objTtl.toInt()
                    } catch (ignored: NumberFormatException) {
                        Log.w("FirebaseMessaging", "Invalid TTL: " + objTtl)
                        0
                    }
                } else 0

                var to = extras.getString("google.to")
                // An empty or absent "google.to" is replaced by a value looked up through the
                // library. ExecutionException and InterruptedException from that lookup are
                // wrapped in RuntimeException and leave the method, because the try around the
                // send below does not cover this block.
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

                // The package name reported in the record comes from the same Context that
                // isBigQueryExportEnabled reads its preferences from.
                val firebaseApp = r3.f_2.c()
                firebaseApp.a()
                val packageName = firebaseApp.a.getPackageName()

                // Uses the same f4.n_2.g(extras) test that logEventToScion uses to choose between
                // "display" and "data".
                val priority: g4.b_2 =
                    if (f4.n_2.g(extras)) g4.b_2.DISPLAY_NOTIFICATION
                    else g4.b_2.DATA_MESSAGE

                // "google.delivered_priority" takes precedence when present. Only without it is
                // "google.priority_reduced" checked, and a "1" there gives 2 even if
                // "google.priority" says "high". Example: no delivered priority, reduced "1",
                // priority "high" gives 2. Delivered "high" gives 1. Unrecognised values leave 0.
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

                // Turns the code from above into the number stored in the record: 2 gives 5, 1
                // gives 10, and 0 stays 0. Traced: delivered priority "normal" gives sdkPlatform
                // 2, then priorityReal 5.
                var priorityReal: Int = 0
                if (sdkPlatform == 2) { //"normal"
                    priorityReal = 5
                } else if (sdkPlatform == 1) { //"high"
                    priorityReal = 10
                }

                // Prefers "google.message_id" and falls back to "message_id". If neither is set,
                // the record gets an empty string rather than null.
                var messageId = extras.getString("google.message_id")
                if (messageId == null) {
                    messageId = extras.getString("message_id")
                }
                if (null == messageId) {
                    messageId = ""
                }
                // Only a "from" value that starts with "/topics/" counts as a topic.
                // "/topics/news" is kept, while a bare sender such as "12345" becomes "".
                var topic = extras.getString("from")
                if (topic == null || !topic.startsWith("/topics/")) {
                    topic = null
                }
                if (null == topic) {
                    topic = ""
                }
                // Collapse key, label and channel are all stored as "" when absent, so the record
                // never holds null for these strings.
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
                    // Parses the explicit sender id first. Long.parseLong(null) throws
                    // NumberFormatException, so a key that is present but not a string is logged
                    // and handled like a malformed number, and the next source is tried.
                    if (extras.containsKey("google.c.sender.id")) {
                        try {
                            return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing project number", e)
                        }
                    }
                    // Second source: the sender field of the options object. A parse failure logs
                    // a warning and falls through to the app id.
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
                    // An app id without the "1:" prefix is parsed whole. With the prefix, the
                    // second colon-separated part is parsed. Example: "1:1234:android:abc" splits
                    // into ["1","1234","android","abc"] and gives 1234. "1::x" has an empty second
                    // part and gives 0.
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
                // Negative results become 0, so a sender id of "-5" ends up stored as 0.
                val senderId: Long = if (projectNumber > 0L) projectNumber else 0L

                // The arguments must stay in this order to match the record constructor.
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

            // The product id extra defaults to a fixed number when the intent carries none.
            // Building the transport, wrapping the payload and sending it all run inside one try,
            // so any RuntimeException among them ends as a single warning.
            if (messageLog != null) {
                try {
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
            // An IllegalStateException from r3.f_2.c() is taken as "not initialised", as the log
            // message says. In that case nothing is logged and the extras are not read.
            try {
                r3.f_2.c()
            } catch (e: IllegalStateException) {
                Log.e(
                    "FirebaseMessaging",
                    "Default FirebaseApp has not been initialized. Skip logging event to GA."
                )
                return
            }

            // Null extras are treated as an empty Bundle, so each read below returns null and adds
            // nothing to the payload.
            val extras = if (intentExtras == null) Bundle() else intentExtras

            val scionPayload = Bundle()

            // Campaign id and message name are copied whenever they are non-null, even if empty.
            // Label and channel below are copied only when non-empty. So "google.c.a.c_l" = ""
            // still puts "_nmn" = "", while "google.c.a.m_l" = "" adds no "label".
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

            // The same "/topics/" rule as in exportDeliveryMetrics applies, but here a non-topic
            // sender means the key is left out rather than set to "".
            var topic = extras.getString("from")
            if (topic == null || !topic.startsWith("/topics/")) {
                topic = null
            }
            if (topic != null) {
                scionPayload.putString("_nt", topic)
            }

            // The timestamp must fit in an Int. For example "42" stores 42, while "abc" logs a
            // warning and leaves "_nmt" out without stopping the rest of the payload.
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

            // The variable is reused for "google.c.a.udt", which is read only when the key exists.
            // A non-numeric value is logged, and "_ndt" is left out.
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

            // The same test that exportDeliveryMetrics uses to choose the record priority.
            val messageType = if (f4.n_2.g(extras)) "display" else "data"

            // The message type is added only for the "_nr" and "_nf" events. Any other event name
            // is logged without "_nmc".
            if ("_nr" == eventName || "_nf" == eventName) {
                scionPayload.putString("_nmc", messageType)
            }

            // The payload is dumped only when debug logging is turned on for the
            // "FirebaseMessaging" tag.
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d(
                    "FirebaseMessaging",
                    "Logging to scion event=$eventName scionPayload=$scionPayload"
                )
            }

            // If the lookup finds nothing, a warning is logged and the event is dropped. Otherwise
            // the payload is sent under the "fcm" origin with the given event name.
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
         * Settles the flag in a fixed order: an initialisation check, then a stored preference,
         * then manifest meta-data, then false. A stored value always wins over the meta-data, and
         * a NameNotFoundException ends in false like every other path that finds nothing.
         */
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
            // The preference decides only when the key has been written. If it has not, the
            // manifest is checked next.
            if (preferences.contains("export_to_big_query")) {
                return preferences.getBoolean("export_to_big_query", false)
            }

            try {
                // The meta-data decides only when it contains the key. Otherwise the method falls
                // through to return false.
                val manager: PackageManager? = context.getPackageManager()
                if (manager != null) {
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

        /**
         * Finds the variable through findVariable. If none exists, it reports a "not defined"
         * error to the view and stops. Otherwise it applies the mutation and passes the result to
         * the variable's e method. Failures are reported to the view and not returned, unlike
         * setVariableValue.
         */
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
            // The mutation receives the variable itself. A result of the wrong type fails the cast
            // inside runCatching and is reported as "mutation failed", just like a Throwable
            // thrown by the mutation or by e.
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

        /**
         * Same lookup and error reporting as mutateVariable, but the raw string goes to the
         * variable's d method. The method returns the error it reported to the view, or null on
         * success, so a caller can react to the same failure.
         */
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

        /**
         * First looks for a runtime keyed by this resolver in the map held by the view runtime's
         * store. If there is no store or no entry for the resolver, it falls back to the view's
         * own runtime. The name is resolved only in whichever runtime is chosen, and the result is
         * null when the view has no runtime.
         */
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
            if (variablesRuntime == null) {
                variablesRuntime = divView.`getExpressionsRuntime$div_release`()
            }
            return if (variablesRuntime != null) variablesRuntime.b.a(name) else null
        }

        /**
         * Builds the coroutine from the block with create(receiver, completion) and starts it with
         * Unit. Any Throwable during creation or start is delivered to completion as a failure and
         * then rethrown, so both the continuation and the caller see it.
         */
        @JvmStatic
        fun runSuspend(block: ((Any?, Any?) -> Any?)?, receiver: U6.a_2, completion: U6.a_2) {
            try {
                Z6.a_2.g(r3.b_2.s((block as C6.a_2).create(receiver, completion)), Unit)
                return
            } catch (throwable: Throwable) {
                completion.resumeWith(Result.failure<Any?>(throwable))
                throw throwable
            }
        }

        /**
         * The kind is fixed to h7.k_2.b, and the element count is the size of the builder's list
         * after builderAction runs. A blank name such as " " is rejected before the builder is
         * created.
         */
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
            builderAction.invoke(builder)
            return h7.h(serialName, h7.k_2.b, builder.b.size, x6.h.F0(typeParameters), builder)
        }

        /**
         * Same as buildClassDescriptor but takes the kind as an argument. It rejects h7.k_2.b, so
         * descriptors of that kind can only come from buildClassDescriptor.
         */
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
            if (kind == h7.k_2.b) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val builder = h7.a_2(serialName)
            builderAction.invoke(builder)
            return h7.h(serialName, kind, builder.b.size, x6.h.F0(typeParameters), builder)
        }

        @JvmStatic
        fun parseCacheControl(headers: n7.q_2): n7.g_2 {
            var noCache = false
            var noStore = false
            // -1 means "not given" for every duration except one: max-stale passes Int.MAX_VALUE
            // instead of -1 when it is read below.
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
                    // A second Cache-Control header keeps the first value but marks it unusable,
                    // so none is returned. Its directives are still parsed below.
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

                // Each pass reads one directive name up to the next '=', ',' or ';' and then an
                // optional parameter, so the loop advances through the whole value.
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
                        // With no parameter, the scan skips the separator. At the end of the
                        // string pos becomes length + 1, which ends the loop.
                        pos = tokenEnd + 1
                        parameter = null
                    } else {
                        // Whitespace after '=' is skipped, so "max-age= 60" reads the same as
                        // "max-age=60".
                        var parameterStart = tokenEnd + 1 // Consume '='.
                        while (parameterStart < value.length && (value[parameterStart] == ' ' || value[parameterStart] == '\t')) {
                            parameterStart++
                        }

                        // A quoted parameter runs to the next quote, or to the end if the quote is
                        // never closed. For example, max-age="60" gives the parameter 60.
                        if (parameterStart < value.length && value[parameterStart] == '"') {
                            // Quoted string.
                            val quotedStart = parameterStart + 1 // Consume '"' open quote.
                            var quoteEnd = value.indexOf('"', quotedStart)
                            if (quoteEnd == -1) {
                                quoteEnd = value.length
                            }
                            parameter = value.substring(quotedStart, quoteEnd)
                            // After `a="x", b`, pos lands on ','. The next pass then reads an
                            // empty directive, which matches nothing and simply moves past the
                            // comma.
                            pos = quoteEnd + 1 // Consume '"' close quote (if present).
                        } else {
                            // Unquoted string.
                            pos = parameterStart
                            // An unquoted parameter runs to the next ',' or ';' and is trimmed, so
                            // "max-age=60 ;" gives "60".
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    }

                    // Names are matched case-insensitively, and unknown directives are ignored. If
                    // a directive that carries a value appears twice, the last one wins:
                    // "max-age=5, max-age=9" gives 9.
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

        /**
         * Chooses by the ordinal of the evaluated animation kind. 0 gives a Fade, 1 passes the
         * edge and start value to Y4.i_2, 2 passes the start value to Y4.g_2, 4 builds a set from
         * the children, and 3 and 5 give null. Any other ordinal throws. When reverse is true, the
         * end value is used in place of the start value. Duration and interpolator are applied
         * only to a non-null result.
         */
        @JvmStatic
        fun createTransition(
            animation: g6.R0_2,
            slideEdge: g6.k8_2,
            reverse: Boolean,
            resolver: V5.h
        ): Transition? {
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
                                        // reverse flag and resolver. The set's own duration and
                                        // interpolator are applied afterwards, below.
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
                        // Without a start value, this branch falls back to 1.0f, while branch 1
                        // passes null instead.
                        created = Y4.g_2(if (startValue != null) (startValue.a(resolver) as Number).toDouble().toFloat() else 1.0f)
                    }
                } else {
                    startValue = if (reverse) endValue else startValue
                    created = Y4.i_2(
                        slideEdge,
                        if (startValue != null) (startValue.a(resolver) as Number).toDouble().toFloat() else null
                    )
                }
            } else {
                created = Fade()
            }
            if (created != null) {
                // The duration is evaluated as a Number and converted to Long, and the
                // interpolator comes from the evaluated curve. Kinds 3 and 5 skip this step and
                // return null.
                val withDuration: Transition? = created.setDuration((animation.a.a(resolver) as Number).toLong())
                if (withDuration != null) {
                    transition = withDuration.setInterpolator(J5.b_2.Y(animation.c.a(resolver) as g6.S0_2))
                }
            }
            return transition
        }

        /**
         * Always returns a two-part set: a Fade and a Y4.i_2 transition with the tooltip's
         * evaluated edge and no start value, sharing one interpolator on the set.
         */
        @JvmStatic
        fun createTooltipTransition(tooltip: g6.l8_2, resolver: V5.h): TransitionSet {
            return TransitionSet().addTransition(Fade()).addTransition(Y4.i_2(tooltip.g.a(resolver) as g6.k8_2, null))
                .setInterpolator(I4.a_2())
        }

        /**
         * Copies the spec's a and t fields into a new V0.h. Nothing else from the spec is carried
         * over.
         */
        @JvmStatic
        fun toGenerationalId(spec: V0.n_2): V0.h {
            return V0.h(spec.a, spec.t)
        }

        /**
         * Reads each slider property from the JSON with its own creator or converter, validator
         * and the logger from the first call. Alpha, height, max and min value, visibility and
         * width fall back to constants on L6 when absent. thumb_style, track_active_style and
         * track_inactive_style are cast to non-null types, so a null result for any of them fails
         * the cast and the parse stops there.
         */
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
            val alphaDefault: V5.e_2 = L6.T
            // The default is passed into the read and also applied by the elvis, so alpha is never
            // null even if the read returns null.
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
            // reuse_id is the only string field here checked with G5.c_2.b instead of the
            // always-valid validator used for the others.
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
            // Read with G5.c_2.c without the logger, like thumb_style.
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
            // The arguments follow L6's constructor order, not the order of the reads above, so a
            // new field must be inserted at its constructor position.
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

        /**
         * Checks the relation's type in a fixed order, and the first match wins. D9.c_2 gives
         * N9.d_2 with code 1, plus the other relation if it is a D9.b_2. D9.d_2 gives code 2,
         * D9.a_2 gives code 0, and D9.b_2 gives N9.e_2 with extra. A null or any other type gives
         * null.
         */
        @JvmStatic
        fun createRelationNode(
            relation: D9.e_2?,
            other: D9.e_2?,
            extra: m8.e_2?
        ): N9.h? {
            var node: N9.h? = null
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
}
