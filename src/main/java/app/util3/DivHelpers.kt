/*
 * Holds helpers for a DivKit-style expression evaluator and for the surrounding Android app. The
 * abstract class checks a call's argument types against getArguments and checks the runtime type
 * of evaluate's result against getReturnType; subclasses supply those declarations and the
 * evaluation. The companion's template readers all choose a value source in the same order: an
 * overridable field whose key is present in the JSON, then a Field.Value, then a Field.Reference
 * read through the given reader, and they differ in what they do when no source applies. The other
 * companion helpers copy cursors, drop Room FTS triggers, launch loading coroutines, tint
 * TextInputLayout icons, attach badges, build detail rows and turn comment JSON into CommentDto
 * and then Comment; the only mutable state they hold is the nullable thread field.
 */
package app.util3

import util.thread.DimensionUtils
import app.work.data.ThemeAttrs
import com.google.android.material.badge.BadgeDrawable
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
import androidx.core.text.HtmlCompat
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
import ru.zenvavo.R
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment

/**
 * Subclasses describe one callable function through getName2, getArguments and getReturnType and
 * compute it in evaluate; kind only changes toString, where 26 produces a signature-like text.
 */
abstract class DivHelpers(val kind: Int) {

    /**
     * Validates the count and types of actual arguments against getArguments(). It returns
     * ArgCountMismatch with the declared count when the count is off, ArgTypeMismatch for the first
     * argument whose type does not match, and Ok when every argument matches.
     */
    fun checkArguments(list: ArrayList<*>, matcher: (Any?, Any?) -> Any?): Function.MatchResult {
        // size is the minimum count, because a variadic last argument still counts as one required
        // slot. For example, declared (INTEGER, vararg STRING) gives size 2 and maxSize
        // Int.MAX_VALUE, so a call with one argument is rejected and a call with five is accepted.
        val size: Int = this.getArguments().size
        val lastArgument: FunctionArgument? = this.getArguments().lastOrNull() as FunctionArgument?
        var i = 0
        val maxSize: Int = if (if (lastArgument != null) lastArgument.isVariadic else false) Int.MAX_VALUE else this.getArguments().size
        if (list.size < size || list.size > maxSize) {
            // The mismatch reports the declared count, not the count that was passed.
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
            // With declared (NUMBER, vararg STRING) and four actual arguments, positions 2 and 3
            // both read index 1, so every extra argument must match STRING.
            val expectedType: EvaluableType = (arguments[index] as FunctionArgument).type
            // The matcher receives the actual entry first and the declared type second, and its
            // result is cast to Boolean.
            if (!(matcher.invoke(list[i], expectedType) as Boolean)) {
                // Entries of list are cast to EvaluableType, so callers pass argument types here,
                // not argument values.
                return Function.MatchResult.ArgTypeMismatch(expectedType, list[i] as EvaluableType)
            }
            ++i
        }
        return Function.MatchResult.Ok
    }

    fun checkArgumentsDefault(list: ArrayList<*>): Function.MatchResult {
        // Only exact type equality is accepted here.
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
        // evaluate runs once, and the is-checks below inspect its result in a fixed order.
        val result = this.evaluate(evaluator, context, list)
        val isInteger: Boolean = result is Long
        // For example, a result of 5L maps to INTEGER, while an Int 5 falls through every branch
        // and throws with the message "Unable to find type for java.lang.Integer".
        val resultType: EvaluableType =
            if (isInteger) EvaluableType.INTEGER else if (result is Double) EvaluableType.NUMBER else if (result is Boolean) EvaluableType.BOOLEAN else if (result is String) EvaluableType.STRING else if (result is DateTime) EvaluableType.DATETIME else if (result is Color) EvaluableType.COLOR else if (result is Url) EvaluableType.URL else if (result is JSONObject) EvaluableType.DICT else if (result is JSONArray) EvaluableType.ARRAY else if (result == null) throw EvaluableException("Unable to find type for null") else throw EvaluableException("Unable to find type for " + result.javaClass.name)
        // A result with a known type that still differs from the declared return type is rejected,
        // so a function declared NUMBER that returns a Long fails here.
        if (resultType != this.getReturnType()) {
            // The same chain runs again only to build the message; because the first pass already
            // found a type, it cannot throw at this point.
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

    /**
     * For kind 26 the text is getName2, then the argument types in parentheses separated by ", ",
     * with "vararg " before a variadic one; for example, a name max with two arguments gives
     * "max(<type>, vararg <type>)".
     */
    override fun toString(): String {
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
            // The file name is the package name plus "_preferences", opened with mode 0 (private);
            // for package a.b this gives the file a.b_preferences.
            return context.getSharedPreferences(context.getPackageName() + "_preferences", 0)
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageSignatures(manager: PackageManager, packageName: String): List<Signature?> {
            val signatures: Array<Signature?>?
            if (Build.VERSION.SDK_INT >= 28) {
                val signingInfo: SigningInfo? = manager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                ).signingInfo
                // When several signers are present, apkContentsSigners returns them all; with one
                // signer, signingCertificateHistory returns its certificate together with any
                // earlier ones that were rotated away. A null signingInfo makes !! throw a
                // NullPointerException.
                if (signingInfo!!.hasMultipleSigners()) {
                    signatures = signingInfo.apkContentsSigners
                } else {
                    signatures = signingInfo.signingCertificateHistory
                }
            } else {
                signatures = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }
            // A null signature array becomes an empty list, so callers never receive null.
            if (signatures == null) {
                return emptyList()
            } else {
                // Arrays.asList wraps the array in a fixed-size list, so callers cannot add or
                // remove entries.
                return Arrays.asList<Signature?>(*signatures)
            }
        }

        @JvmStatic
        fun getLogTag(name: String): String {
            // From API 26 the full tag is returned with no length limit.
            if (Build.VERSION.SDK_INT >= 26) {
                return "TRuntime.$name"
            }
            val result = "TRuntime.$name"
            // Below API 26, tags are cut to 23 characters. "TRuntime." takes nine of them, so only
            // the first 14 characters of name remain; "SchedulerConfigs" becomes
            // "TRuntime.SchedulerConfi".
            if (result.length > 23) {
                return result.substring(0, 23) // Cap at 23 chars
            } else {
                return result
            }
        }

        @JvmStatic
        fun interleaveStrings(str1: String, str2: String): String {
            // str1 must be the same length as str2 or exactly one longer; any other difference
            // fails the require below with IllegalArgumentException.
            val diff = str1.length - str2.length

            require(!(diff < 0 || diff > 1)) { "Invalid input received" }

            val out = StringBuilder(str1.length + str2.length)
            // The loop walks str1 and adds a str2 character only while str2 still has one. For
            // example, "ace" and "bd" give "abcde", so the extra character of a longer str1 ends
            // the result.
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
            // Copying happens only when the caller asks for it and the cursor is windowed; any
            // other cursor is returned as it came from Room.
            if (copyAll && query is AbstractWindowedCursor) {
                val windowedCursor: AbstractWindowedCursor = query
                val rowsCount: Int = windowedCursor.getCount()
                // A cursor that has no window yet uses rowsCount as its window size, so the test
                // is false and the original cursor is returned. A query with 5000 rows whose
                // window holds 1200 is copied.
                if ((if (windowedCursor.hasWindow()) windowedCursor.getWindow().getNumRows() else rowsCount) < rowsCount) {
                    // use closes the original cursor once every row is copied, and the returned
                    // MatrixCursor keeps all rows in memory.
                    return query.use { cursor ->
                        val matrixCursor = MatrixCursor(cursor.getColumnNames(), cursor.getCount())
                        while (cursor.moveToNext()) {
                            val objArr: Array<Any?> = arrayOfNulls<Any>(cursor.getColumnCount())
                            val columnCount = cursor.getColumnCount()
                            for (i2 in 0..<columnCount) {
                                val type: Int = cursor.getType(i2)
                                // The type codes are the Cursor.FIELD_TYPE constants NULL,
                                // INTEGER, FLOAT, STRING and BLOB, from 0 to 4, so each value
                                // keeps its SQLite storage class in the copy.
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
                                    // Any other type code aborts the copy. use still closes the
                                    // source cursor before the exception leaves this method.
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
            // Trigger names are collected and the cursor is closed before any DROP runs, so
            // sqlite_master is not changed while it is still being read.
            val triggers = buildList<String> {
                db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            }
            for (triggerName in triggers) {
                // The prefix match is case-sensitive, and only triggers with this prefix are
                // dropped; IF EXISTS makes a repeated call harmless.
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
            // The exception handler is built from CoroutineExceptionHandler.Key and added to the
            // caller's context.
            val handlerKey = CoroutineExceptionHandler.Key
            // LoadingBlock, built from the loading LiveData and the optional block, becomes the
            // coroutine body. The returned Job lets callers cancel it, and start decides whether
            // it runs at once or lazily.
            return scope.launch(
                context.plus(LoadingErrorHandler(handlerKey)),
                start,
                LoadingBlock(loading, block)
            )
        }

        /**
         * @return true if the intent is not a direct boot message and carries the analytics flag
         */
        @JvmStatic
        fun hasAnalyticsData(intent: Intent?): Boolean {
            // A missing "google.c.a.e" extra gives null, which is not "1", so the result is false.
            // An intent with the extra set to "1" but with the direct-boot receive action also
            // gives false.
            return !(intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.getAction() || !("1" == intent.getStringExtra("google.c.a.e")))
        }

        @JvmStatic
        fun isButtonPressed(event: MotionEvent, buttonMask: Int): Boolean {
            // Every bit in the mask must be pressed, and a mask of 0 always gives false. For
            // example, mask 0b11 with buttonState 0b01 gives false.
            return buttonMask != 0 && (event.buttonState and buttonMask) == buttonMask
        }

        @JvmStatic
        fun setupLongClick(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            // The listener is only checked for null here and is never attached to the button; the
            // caller must register it.
            val hasOnClickListeners = button.hasOnClickListeners()
            val hasLongClickListener = listener != null
            val shouldBeFocusable = hasOnClickListeners || hasLongClickListener

            // The button can take focus with either kind of listener, but click and press feedback
            // follow only the click listeners.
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
            if (Log.isLoggable(tag, Log.DEBUG)) {
                // String.format runs only when the tag is loggable at DEBUG, so the formatting
                // cost is skipped otherwise; message is expected to use arg as its single format
                // argument.
                Log.d(tag, String.format(message, arg))
            }
        }

        @JvmStatic
        fun logError(tagName: String, message: String, exception: Exception?) {
            val tag =
                getLogTag(tagName)
            // ERROR output is also gated by Log.isLoggable, so a tag configured above ERROR logs
            // nothing.
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, message, exception)
            }
        }

        @JvmStatic
        fun withRequired(field: Field<*>?, overridable: Boolean): Field<*> {
            // The result starts as PLACEHOLDER and stays so only when no usable field was given
            // and overridable is true.
            var result: Field<*> = Field.PLACEHOLDER
            val absent: Field<*> = Field.NULL
            // A real Value or Reference is rebuilt with the new overridable flag and keeps its
            // payload. For example, (Value(false, x), true) gives Value(true, x), (null, true)
            // gives PLACEHOLDER and (null, false) gives NULL.
            if (field != null && field != absent && field != result) {
                if (field is Field.Value<*>) {
                    result = Field.Value(overridable, field.value)
                } else {
                    if (field !is Field.Reference<*>) {
                        // Any other Field subtype is rejected instead of being passed through.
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
            // Only ParsingException is caught; it is reported to env.logger and turned into null,
            // while any other exception reaches the caller.
            return try {
                template.resolve(env, data)
            } catch (e: ParsingException) {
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
            // The overridable JSON key wins over the template, so data that contains the key
            // replaces the template's own list.
            val result: List<*>?
            if (field.overridable && data.has(key)) {
                result = reader.invoke(key, data, env) as List<*>?
            } else if (field is Field.Value<*>) {
                // Each template is resolved separately, and failed ones are dropped after being
                // logged. Three templates whose middle one fails give a list of two entities.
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
                // When no source applies, the optional reader returns null instead of throwing.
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
            // The sources are chosen as in readOptionalList, but a missing source throws
            // missingValue and the final list must pass validator.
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
                if (field !is Field.Reference<*>) {
                    throw missingValue(data, key)
                }
                result = reader.invoke(field.reference, data, env) as List<*>?
            }
            // Validation covers the list from every source, including the overridable key and the
            // reference, and a rejected list throws invalidValue with the key and the list.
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
            // For a required action, a failing template is not swallowed: its ParsingException is
            // wrapped by dependencyFailed with the key as context.
            val result: JSONSerializable?
            if (field.overridable && data.has(key)) {
                result = reader.invoke(key, data, env) as JSONSerializable?
            } else if (field is Field.Value<*>) {
                val template = field.value as JsonTemplate<*>
                try {
                    result = template.resolve(env, data)
                } catch (e: ParsingException) {
                    throw dependencyFailed(data, key, e)
                }
            } else {
                // A field that is neither Value nor Reference, such as NULL or PLACEHOLDER, means
                // the required value is absent.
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
                // A template that fails to resolve is logged and gives null, unlike
                // readRequiredAction, which throws.
                result = resolveOrNull((field.value as JsonTemplate<*>), env, data)
            } else {
                if (field is Field.Reference<*>) {
                    result = reader.invoke(field.reference, data, env) as JSONSerializable?
                } else {
                    // No usable source gives null.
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
            // The key is fixed to "transition_triggers", and a Field.Value list is used as stored,
            // without resolving templates.
            var validList: List<*>? = null
            val list: List<*>?
            if (field.overridable && data.has("transition_triggers")) {
                list = reader.invoke("transition_triggers", data, env) as List<*>?
            } else if (field is Field.Value<*>) {
                list = field.value as List<*>?
            } else if (field is Field.Reference<*>) {
                list = reader.invoke(field.reference, data, env) as List<*>?
            } else {
                list = null
            }
            // A missing list returns null before validation.
            if (list == null) {
                return null
            }
            if (validator.isValid(list as List<Any?>)) {
                validList = list
            } else {
                // An invalid list is logged and then dropped by returning null, so parsing goes on
                // without the triggers.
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
            // The raw value is returned without a cast or validation, and no source gives null.
            return if (field.overridable && data.has(key)) {
                reader.invoke(key, data, env)
            } else {
                if (field is Field.Value<*>) {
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
            // Required variant of readOptionalAny: the same source order, but a missing source
            // throws missingValue for key.
            val value: Any?
            if (field.overridable && data.has(key)) {
                value = reader.invoke(key, data, env)
            } else if (field is Field.Value<*>) {
                value = field.value
            } else {
                if (field !is Field.Reference<*>) {
                    throw missingValue(data, key)
                }
                value = reader.invoke(field.reference, data, env)
            }
            return value
        }

        @JvmStatic
        fun readOptionalColors(
            field: Field<*>,
            env: ParsingEnvironment,
            data: JSONObject,
            reader: (String, JSONObject, ParsingEnvironment) -> Any?
        ): ExpressionList<*>? {
            // The key is fixed to "colors". Although the name says optional, a missing source
            // throws missingValue here, just as readColors does.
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
        fun setDetailsVisible(panel: AdapterDelegateViewBindingViewHolder<*, *>, visible: Boolean) {
            // The holder's binding must be a DetailsLayoutBinding; any other binding fails this
            // cast with ClassCastException.
            val binding = panel.binding as DetailsLayoutBinding
            val linearLayoutDetails: View = binding.linearLayoutDetails
            linearLayoutDetails.setVisibility(if (visible) View.VISIBLE else View.GONE)

            // Two different animation resources are picked for showing and hiding, based on
            // visible.
            val anim = AnimationUtils.loadAnimation(
                panel.context, if (visible) 2130772025 else 2130772027
            )
            // The 280 ms duration replaces whatever duration the resource declares.
            anim.setDuration(280L)
            // Clearing first cancels an animation that is still running, so quick toggles restart
            // from the beginning.
            binding.linearLayoutDetails.clearAnimation()
            binding.linearLayoutDetails.startAnimation(anim)
        }

        /**
         * Enqueues the call and suspends until its callback resumes the coroutine;
         * cancelling the coroutine cancels the call.
         */
        @JvmStatic
        suspend fun awaitCallback(call: Call): Any? = suspendCancellableCoroutine<Any?> { continuation ->
            call.enqueue(ContinuationCallback(continuation))
            // The canceller is registered after enqueue, so cancelling the coroutine reaches a
            // call that is already in flight.
            continuation.invokeOnCancellation(CallCanceller(call))
        }

        /** The colour a theme attribute points at (= ThemeAttrs.resolveColor). */
        @JvmStatic
        fun resolveColor(context: Context, attr: Int): Int = app.work.data.ThemeAttrs.resolveColor(context, attr)

        /** Shows [badge] over [anchor] / removes it again. */
        @JvmStatic
        fun attachBadge(badge: com.google.android.material.badge.BadgeDrawable, anchor: View) =
            com.google.android.material.badge.BadgeUtils.attachBadgeDrawable(badge, anchor)

        /**
         * Counterpart of attachBadge for the same badge and anchor pair.
         */
        @JvmStatic
        fun detachBadge(badge: com.google.android.material.badge.BadgeDrawable, anchor: View) =
            com.google.android.material.badge.BadgeUtils.detachBadgeDrawable(badge, anchor)

        /** A titled detail row (= createDetailRow). */
        @JvmStatic
        fun createInfoBlock(context: Context, title: String?, content: CharSequence, highlighted: Boolean, contentColorAttr: Int): LinearLayout =
            createDetailRow(context, title, content, highlighted, contentColorAttr)

        @JvmStatic
        fun createDetailRow(
            context: Context, title: String?, content: CharSequence, highlighted: Boolean, contentColorAttr: Int
        ): LinearLayout {
            // A vertical layout stacks the title label above the content text.
            val layout = LinearLayout(context)
            layout.setOrientation(LinearLayout.VERTICAL)
            val paddingTop = DimensionUtils.dpToPx(8)
            val paddingBottom = DimensionUtils.dpToPx(8)
            // Padding is 12 horizontally and 8 vertically, both in dp. The background
            // color is applied only to highlighted rows.
            layout.setPadding(
                DimensionUtils.dpToPx(12),
                paddingTop,
                DimensionUtils.dpToPx(12),
                paddingBottom
            )
            // Only highlighted rows get a background; the others keep the parent's background
            // showing through.
            if (highlighted) {
                layout.setBackgroundColor(
                    ThemeAttrs.resolveColor(
                        context,
                        2130968863
                    )
                )
            }

            val label = TextView(context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each text view spans the row width
            // and is as tall as its text.
            label.setLayoutParams(
                LinearLayout.LayoutParams(-1, -2)
            )
            label.setTextColor(
                ThemeAttrs.resolveColor(context, R.attr.textColorAccent)
            )
            // The textSize property sets the size in sp, so the title keeps a fixed 12 sp whatever
            // the theme.
            label.textSize = 12f
            label.setText(title)
            layout.addView(label)

            val value = TextView(context)
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(-1, -2)
            // The 6 dp top margin separates the content from the title.
            params.topMargin = DimensionUtils.dpToPx(6)
            value.setLayoutParams(params)
            // The content color comes from the caller's theme attribute, while the title color is
            // always textColorAccent.
            value.setTextColor(ThemeAttrs.resolveColor(context, contentColorAttr))
            value.setText(content)
            layout.addView(value)

            return layout
        }

        @JvmStatic
        fun removeDrawableOverlay(badge: BadgeDrawable?, view: View) {
            // A null badge makes this a no-op.
            if (badge == null) {
                return
            }
            // The badge is removed from the same place attachDrawableOverlay puts it: the custom
            // parent's foreground or the view's overlay.
            if (badge.customBadgeParent != null) {
                badge.customBadgeParent!!.setForeground(null)
            } else {
                view.getOverlay().remove(badge)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseComment(obj: JSONObject): CommentDto {
            // The user, votes, id, comment, created_at, comment_level, post_page, relation_id and
            // relation_type keys are required, and a missing one throws JSONException.
            val jsonObject = obj.getJSONObject("user")
            val jsonObject1 = obj.getJSONObject("votes")
            val commentId = obj.getLong("id")
            val commentHtml = obj.getString("comment")
            // The comment arrives as HTML and is stored as plain text with the markup removed.
            val commentText: String = HtmlCompat.fromHtml(commentHtml, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            val createdAt = obj.getString("created_at")
            val level = obj.getInt("comment_level")
            val parentComment = obj.optString("parent_comment")
            // optString gives an empty string for a missing key, and toLongOrNull turns that into
            // null. "42" gives 42, while "" or a missing key gives null.
            val parentCommentId = parentComment.toLongOrNull()
            val rootId = obj.optString("root_id")
            val rootCommentId = rootId.toLongOrNull()
            val postPage = obj.getString("post_page").toIntOrNull()
            // A post_page that is not numeric falls back to page 1, but the key itself must be
            // present.
            val page = if (postPage != null) postPage else 1
            val userId = jsonObject.getLong("id")
            val username = jsonObject.getString("username")
            val avatarUrl = jsonObject.getJSONObject("avatar").getString("url")
            val user = LibUser(userId, username, com.bumptech.glide.d_2.B(avatarUrl))
            val votes = VoteData(
                jsonObject1.getInt("up"),
                jsonObject1.getInt("down"),
                jsonObject1.optString("user").toIntOrNull()
            )
            val relatedId = obj.getLong("relation_id")
            val relatedTo = obj.getString("relation_type")
            // The last constructor argument is always null here.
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
        fun updateEndIconTint(
            layout: TextInputLayout, button: CheckableImageButton, list: ColorStateList?
        ) {
            val drawable = button.getDrawable()
            // The tint changes only when there is a drawable and the tint list is stateful; in
            // every other case the icon is left as it was.
            if (button.getDrawable() != null && list != null && list.isStateful()) {
                val layoutState: IntArray = layout.getDrawableState()
                val buttonState: IntArray = button.getDrawableState()
                // The state used is the layout's drawable state followed by the button's. For
                // example, layout [focused] and button [pressed] give [focused, pressed], so the
                // color can react to both views.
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
                // mutate gives the drawable its own state, so the tint does not spread to other
                // users of the same drawable resource.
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
            // Unlike updateEndIconTint, this applies any tint list. A non-stateful list, or null,
            // is set directly, and null removes the tint.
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
                    buttonDrawable.setTintList(tintList)
                }
                // The tint mode changes only when one is given, so null keeps the drawable's
                // current mode.
                if (tintMode != null) {
                    buttonDrawable.setTintMode(tintMode)
                }
            }
            // The drawable is set again only when mutate returned a different instance, which
            // avoids a redundant setImageDrawable.
            if (button.getDrawable() !== buttonDrawable) {
                button.setImageDrawable(buttonDrawable)
            }
        }

        /**
         * Attaches the badge drawable to the view: as foreground of its custom parent if it has one,
         * otherwise to the view's overlay.
         */
        @JvmStatic
        fun attachDrawableOverlay(badge: BadgeDrawable, view: View) {
            // Configures Drawable from bounds of target View.
            val rect = Rect()
            // getDrawingRect includes the view's scroll offsets, so the badge bounds follow
            // scrolled content.
            view.getDrawingRect(rect)
            badge.setBounds(rect)

            // The coordinates are updated with a null custom parent argument before the badge is
            // attached.
            badge.updateBadgeCoordinates(view, null)
            if (badge.customBadgeParent != null) {
                badge.customBadgeParent!!.setForeground(badge)
            } else {
                view.getOverlay().add(badge)
            }
        }

        @JvmStatic
        fun toScaleType(value: Int): ImageView.ScaleType {
            // The codes map to scale types as follows: 0 FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3
            // FIT_END, 5 CENTER_CROP, 6 CENTER_INSIDE.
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
            // Any code not listed above, such as 4, 7 or a negative number, becomes CENTER.
            if (value != 6) {
                return ImageView.ScaleType.CENTER
            }
            return ImageView.ScaleType.CENTER_INSIDE
        }

        @JvmStatic
        fun toComment(dto: CommentDto): Comment {
            // A new SimpleDateFormat is created on each call, so concurrent calls do not share one
            // instance. The text must match the UTC pattern with milliseconds and a literal Z;
            // text without milliseconds fails to parse and gives 0.
            val createdAt: Long = runCatching {
                val timeZone = TimeZone.getTimeZone("UTC")
                val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                df.setTimeZone(timeZone)
                df.parse(dto.createdAt)?.time
            }.getOrNull() ?: 0L
            // Every field is copied unchanged except createdAt, which becomes epoch milliseconds,
            // or 0 when parsing failed.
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
