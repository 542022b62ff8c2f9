package app.util6

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.h
import androidx.fragment.app.Fragment as B_2
import androidx.preference.b_2

import androidx.core.os.BundleCompat as BundleApi34

import callbacks.PaddingCallback

import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.j_2
import com.google.android.gms.internal.measurement.C1_2

import com.google.firebase.components.Component
import components.ComponentKey
import components.ComponentNode
import com.google.firebase.components.DependencyCycleException

import app.auth2.ContentStatus as ContentMode
import ru.zenvavo.client.data.model.SiteIds
import app.auth2.UpdateChecker as ContentSettings

import androidx.datastore.core.InitializerApi as DataUpdater
import datastore.MigrationsUpdate

import datetime.DateTime

import divdata.Accessibility
import divdata.Action
import divdata.ActionAnimation
import divdata.ActionCreators
import divdata.Border
import divdata.Creators
import divdata.DisappearAction
import divdata.EdgeInsets
import divdata.ElementCreators
import divdata.EnumConverters
import divdata.FadeTransition
import divdata.FontWeight
import divdata.LineStyle
import divdata.PropertyCreators
import divdata.ProviderCreators
import divdata.Shadow
import divdata.SizeUnit
import divdata.TextDiv
import divdata.TextImage
import divdata.TextRange
import divdata.Tooltip
import divdata.Transform
import divdata.Trigger
import divdata.Visibility
import divdata.VisibilityAction

import divroot.DivRootView

import divview.DivViewFacade

import failures.Failures

import host.HostActivity

import com.bumptech.glide.load.ImageHeaderParser.ImageType as ImageFormat

import imagereader.StreamReader

import androidx.core.view.WindowInsetsCompat

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.Calendar
import java.util.Date

import json.Converters
import json.JsonParser
import json.TypeHelpers

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

import androidx.lifecycle.Lifecycle.State as ComponentState
import androidx.lifecycle.LifecycleOwner as StateOwner

import org.json.JSONException
import org.json.JSONObject

import parsing.ParsingEnvironment

import reflection.TypeClassifiers

import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.feature.media.data.Media

import kotlinx.serialization.KSerializer as Serializer
import serialization.SerializerCaches
import serialization.TypeArgumentsProvider

import serializers.SerializerWrappers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig as Tracker
import com.google.firebase.remoteconfig.RemoteConfigComponent as TrackerComponent

import transition.SceneOffsetCalculator

import kotlin.reflect.KType as TypeInfo

import androidx.core.view.ViewCompat as ViewSupport

import app.ui3.InsetsProvider as InsetsPaddingHelper
import androidx.core.graphics.Insets

abstract class CommonUtils : h, SceneOffsetCalculator {

    open fun registerComponents(
        context: Context,
        glide: c_2,
        registry: j_2
    ) {
    }

    companion object {

        const val ZERO = 0

        @JvmStatic
        fun getThemeBoolean(context: Context, z: Boolean, i: Int): Boolean {
            var result = z
            val value = resolveThemeAttribute(context, i)
            // Keeps the default z when the attribute is unset or resolves to a non-boolean type.
            if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
                result = value.data != ZERO
            }
            return result
        }

        @JvmStatic
        fun requireThemeAttribute(context: Context, s: String, i: Int): TypedValue {
            // The message names the requesting component s and the attribute's resource name.
            val value = resolveThemeAttribute(context, i)
                ?: throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        s,
                        context.resources.getResourceName(i)
                    )
                )
            return value
        }

        @JvmStatic
        fun findSerializer(b: b_2, j: TypeInfo, z: Boolean): Serializer? {
            val c = TypeClassifiers.classOf(j)
            val c1 = j.isMarkedNullable()
            val iterable = j.getArguments()
            val list = ArrayList<TypeInfo>(if (iterable is Collection<*>) iterable.size else 10)
            val iterator = iterable.iterator()
            if (iterator.hasNext()) {
                throw Failures.typeArgumentError(iterator)
            }
            // Nullable and non-null types are cached separately, so a lookup for one never returns
            // the other's serializer.
            val a_support: Serializer? = if (list.isEmpty()) {
                if (!c1) {
                    SerializerCaches.nonNullCache.get(c)
                } else {
                    SerializerCaches.nullableCache.get(c)
                }
            } else {
                val result = if (!c1) {
                    SerializerCaches.parametrizedNonNullCache.getParametrized(c, list)
                } else {
                    SerializerCaches.parametrizedNullableCache.getParametrized(c, list)
                }
                if (z) {
                    result.getOrNull()
                } else {
                    if (result.exceptionOrNull() != null) {
                        return null
                    }
                    result.getOrNull()
                }
            }
            if (a_support != null) {
                return a_support
            }
            val a3: Serializer? = if (list.isEmpty()) {
                null
            } else {
                val g0 = d_2.g0(b, list, z) ?: return null
                d_2.X(c, g0, TypeArgumentsProvider(list, 0))
            }
            return if (a3 != null) {
                // A serializer built for a nullable type is wrapped, so it also handles null.
                if (c1) {
                    SerializerWrappers.nullable(a3)
                } else {
                    a3
                }
            } else {
                null
            }
        }

        // Number of bytes the string takes when encoded as UTF-8; unpaired surrogates count as one byte.
        @JvmStatic
        fun utf8Length(s: String): Long {
            var result: Long
            val length = s.length
            if (length < 0) {
                throw IllegalArgumentException(buildString {
                    append("endIndex < beginIndex")
                    append(": ")
                    append(length)
                    append(" < ")
                    append(0)
                }.toString())
            }
            if (length > s.length) {
                throw IllegalArgumentException(buildString {
                    append("endIndex > string.length")
                    append(": ")
                    append(length)
                    append(" > ")
                    append(s.length)
                }.toString())
            }
            var length2 = 0L
            var i = 0
            while (i < length) {
                val c = s[i]
                if (c < '\u0080') {
                    length2 += 1L
                } else {
                    // Chars below 0x800 take 2 bytes. Non-surrogate chars from 0x800 upward take
                    // 3.
                    if (c < '\u0800') {
                        result = 2L
                    } else {
                        val isSurrogate = c >= '\ud800' && c <= '\udfff'
                        if (!isSurrogate) {
                            result = 3L
                        } else {
                            // A high surrogate directly followed by a low surrogate is one code
                            // point: 4 bytes, two chars consumed. Any other surrogate counts as 1
                            // byte. For "aé€😀" the total is 1+2+3+4 = 10.
                            val i2 = i + 1
                            val c2 = if (i2 < length) s[i2] else '\u0000'
                            if (c <= '\udbff' && c2 >= '\udc00' && c2 <= '\udfff') {
                                length2 += 4L
                                i += 2
                            } else {
                                length2 += 1L
                                i = i2
                            }
                            // Skips the shared increment below, since i has already been advanced
                            // past the surrogate handling.
                            continue
                        }
                    }
                    length2 += result
                }
                i++
            }
            result = length2
            return result
        }

        // Runs the update, then every collected cleanup; the first failure is rethrown with later ones suppressed.
        @JvmStatic
        suspend fun invokeAllSuspend(list: List<*>, updater: DataUpdater) {
            var first: Throwable? = null
            val arrayList = ArrayList<suspend () -> Unit>()
            // The update gets the list to fill with cleanups. The cleanups run only after
            // updateData returns, and only if it did not throw.
            updater.updateData(MigrationsUpdate(list, arrayList, null))
            val iterator = arrayList.iterator()
            while (iterator.hasNext()) {
                // Each cleanup runs even when an earlier one threw. Every Throwable is caught
                // here, including cancellation.
                try {
                    iterator.next().invoke()
                } catch (e1: Throwable) {
                    if (first == null) {
                        first = e1
                    } else {
                        first.addSuppressed(e1)
                    }
                }
            }
            if (first != null) {
                throw first
            }
        }

        @JvmStatic
        fun toCalendar(b: DateTime): Calendar {
            val calendar = Calendar.getInstance()
            // The zone is set before the time, so the calendar's fields are computed in the
            // DateTime's zone.
            calendar.timeZone = b.timeZone
            calendar.timeInMillis = b.timeMillis
            return calendar
        }

        @JvmStatic
        fun toDate(b: DateTime): Date {
            // Shifts by the zone's raw offset only, so daylight saving is ignored. A raw offset of
            // +3 h subtracts 10,800,000 ms. toCalendar passes timeMillis unchanged, so the two
            // conversions differ by that offset.
            val date = Date(b.timeMillis - b.timeZone.rawOffset)
            return date
        }

        @JvmStatic
        fun appendEscapedHeaderValue(key: String, builder: StringBuilder) {
            // Wraps the value in double quotes and percent-encodes CR, LF and the double quote.
            // This keeps the value inside the quoted string and on one header line. For example,
            // a"b becomes "a%22b". All other characters, including backslash, are copied
            // unchanged.
            builder.append('"')
            var i = 0
            val length = key.length
            while (i < length) {
                val charAt: Char = key.get(index = i)
                if (charAt == '\n') {
                    builder.append("%0A")
                } else if (charAt == '\r') {
                    builder.append("%0D")
                } else if (charAt == '\"') {
                    builder.append("%22")
                } else {
                    builder.append(charAt)
                }
                i++
            }
            builder.append('"')
        }

        @JvmStatic
        fun isDownloadDeepLink(uri: Uri?, divViewFacade: DivViewFacade): Boolean {
            if (uri != null) {
                val authority = uri.authority
                // Only the authority is checked; the scheme is ignored. A download link without a
                // url parameter is rejected.
                if (authority != null && authority == "download") {
                    if (uri.getQueryParameter("url") == null) {
                        return false
                    }
                    // Only a DivRootView host accepts the link.
                    return divViewFacade is DivRootView
                }
            }
            return false
        }

        // Checks that every component can be ordered by its direct dependencies.
        @JvmStatic
        fun sortDependencies(list: ArrayList<Component<*>>) {
            val size = list.size
            val hashMap = HashMap<ComponentKey, MutableSet<ComponentNode>>(size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                val e_ret = ComponentNode(e)
                for (t in e.providedInterfaces) {
                    // Type-0 components are keyed with the flag false and must be the only
                    // provider of each interface. Other types use the flag true and may share a
                    // key, so several of them collect in one set.
                    val z = e.type == 0
                    val f_ret = ComponentKey(t, !z)
                    if (!hashMap.containsKey(f_ret)) {
                        hashMap.put(f_ret, HashSet<ComponentNode>())
                    }
                    val set = hashMap.get(f_ret)
                    // A second type-0 provider of the same interface throws. Providers of other
                    // types never collide with type-0 ones, because their keys carry a different
                    // flag.
                    if (set!!.isEmpty() || !z) {
                        set.add(e_ret)
                    } else {
                        throw IllegalArgumentException("Multiple components provide ${t}.")
                    }
                }
            }
            for (ts in hashMap.values) {
                for (e in ts) {
                    for (dependency in e.component.dependencies) {
                        // Only dependencies with injection 0 create graph edges. Every other kind
                        // is left out of the ordering check.
                        if (dependency.injection == 0) {
                            // Type 2 looks up the set-flagged key, so the node gets an edge to
                            // every provider collected under that interface.
                            val z3: Boolean = dependency.type == 2
                            val z2 = dependency.qualified
                            val f2 = ComponentKey(z2, z3)
                            val set2 = hashMap[f2]
                            // A dependency with no registered provider adds no edge and is not
                            // reported here.
                            if (set2 == null) {
                                continue
                            }
                            val iterator2 = set2.iterator()
                            while (iterator2.hasNext()) {
                                val provider = iterator2.next()
                                e.dependencies.add(provider)
                                provider.dependents.add(e)
                            }
                        }
                    }
                }
            }
            val hashSet = HashSet<ComponentNode>()
            for (set in hashMap.values) {
                hashSet.addAll(set)
            }
            val hashSet3 = HashSet<ComponentNode>()
            val iterator2 = hashSet.iterator()
            while (iterator2.hasNext()) {
                val e = iterator2.next()
                // Nodes nothing depends on start the removal. Each removal detaches that node from
                // its providers, and a provider becomes removable once its last dependent is gone.
                if (e.dependents.isEmpty()) {
                    hashSet3.add(e)
                }
            }
            var i = 0
            while (!hashSet3.isEmpty()) {
                val e = hashSet3.iterator().next()
                hashSet3.remove(e)
                i++
                val iterator3 = e.dependencies.iterator()
                while (iterator3.hasNext()) {
                    val e2 = iterator3.next()
                    val c = e2.dependents
                    c.remove(e)
                    if (e2.dependents.isEmpty()) {
                        hashSet3.add(e2)
                    }
                }
            }
            // Every node was removed, so the graph has no cycle. This step strips the dependents
            // sets of removed nodes, so nodes are not reusable afterwards.
            if (i == list.size) {
                return
            }
            val arrayList = ArrayList<Component<*>>()
            val iterator3 = hashSet.iterator()
            while (iterator3.hasNext()) {
                val e = iterator3.next()
                // Nodes left with both dependents and dependencies are the ones reported as part
                // of the cycle.
                if (!e.dependents.isEmpty() && !e.dependencies.isEmpty()) {
                    arrayList.add(e.component)
                }
            }
            throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(arrayList.toArray()))
        }

        @JvmStatic
        fun preservePadding(j: InsetsPaddingHelper, view: View, q: PaddingCallback) {
            // The padding at attach time; the listeners below leave the view's padding to the
            // callback.
            val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
            ViewSupport.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
                // System bars and keyboard combined; the keyboard height is the IME bottom above the
                // bars, 0 while hidden. The callback runs only when the combined insets change.
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
                val combined = Insets.max(systemBars, ime)
                if (j.insets != combined) {
                    q?.invoke(v, combined, (ime.bottom - systemBars.bottom).coerceAtLeast(0))
                    j.insets = combined
                }
                windowInsets
            }
            // Insets are requested again after every layout change, so resizes reach the callback.
            view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> v.requestApplyInsets() }
        }

        @JvmStatic
        fun newCapacity(i: Int, i1: Int): Int {
            var newCapacity: Int
            // A negative required size means the caller's size computation already overflowed Int.
            if (i1 < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Grows by half plus one, e.g. 10 -> 16. When that still falls short of i1, it jumps
            // to the power of two at or above i1: for 10 and 30, highestOneBit(29) = 16, doubled
            // to 32.
            newCapacity = i + (i shr 1) + 1
            if (newCapacity < i1) {
                newCapacity = Integer.highestOneBit(i1 - 1) shl 1
            }
            // Growth past Int.MAX_VALUE wraps negative and is clamped to Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }

        @JvmStatic
        fun parseFadeAnimation(c: ParsingEnvironment, json: JSONObject): FadeTransition {
            val d = C1_2.n(c, "env", json, "json")
            val f = FadeTransition.ALPHA_DEFAULT_VALUE
            // Each field falls back to its FadeTransition default when absent, and values outside
            // the validator's range are rejected.
            val e = JsonParser.readOptionalExpression(json, "alpha", Converters.NUMBER_TO_DOUBLE, FadeTransition.ALPHA_VALIDATOR, d, f, TypeHelpers.DOUBLE)
            val e_ret = e ?: f
            val n = FadeTransition.DURATION_DEFAULT_VALUE
            val e2 = JsonParser.readOptionalExpression(json, "duration", Converters.NUMBER_TO_INT, FadeTransition.DURATION_VALIDATOR, d, n, TypeHelpers.INT)
            val e2_ret = e2 ?: n
            val p = FadeTransition.INTERPOLATOR_DEFAULT_VALUE
            val e3 = JsonParser.readOptionalExpression(json, "interpolator", EnumConverters.INTERPOLATOR, JsonParser.ALWAYS_VALID, d, p, FadeTransition.INTERPOLATOR_TYPE_HELPER)
            val e3_ret = e3 ?: p
            val m = FadeTransition.START_DELAY_DEFAULT_VALUE
            val e4 = JsonParser.readOptionalExpression(json, "start_delay", Converters.NUMBER_TO_INT, FadeTransition.START_DELAY_VALIDATOR, d, m, TypeHelpers.INT)
            val e4_ret = e4 ?: m
            return FadeTransition(e_ret, e2_ret, e3_ret, e4_ret)
        }

        @JvmStatic
        fun parseTextDiv(c: ParsingEnvironment, json: JSONObject): TextDiv {
            val d = C1_2.n(c, "env", json, "json")
            val accessibility_ret = JsonParser.readOptional(json, "accessibility", Accessibility.CREATOR, d, c)
            val action_creator = Action.CREATOR
            val action_ret = JsonParser.readOptional(json, "action", action_creator, d, c)
            val r0 = JsonParser.readOptional(json, "action_animation", ActionAnimation.CREATOR, d, c)
            // An absent action_animation falls back to the TextDiv default. Fields without a
            // default, such as border, stay null.
            val action_animation_ret = r0 ?: TextDiv.ACTION_ANIMATION_DEFAULT_VALUE
            val a = JsonParser.ALWAYS_VALID
            val actions_ret = JsonParser.readOptionalList(json, "actions", action_creator, d, c)
            val alignment_horizontal_ret = JsonParser.readOptionalExpression(json, "alignment_horizontal", EnumConverters.ALIGNMENT_HORIZONTAL, a, d, null, TextDiv.TYPE_HELPER_ALIGNMENT_HORIZONTAL)
            val alignment_vertical_ret = JsonParser.readOptionalExpression(json, "alignment_vertical", EnumConverters.ALIGNMENT_VERTICAL, a, d, null, TextDiv.TYPE_HELPER_ALIGNMENT_VERTICAL)
            val alpha_ret = JsonParser.readOptionalExpression(json, "alpha", Converters.NUMBER_TO_DOUBLE, TextDiv.ALPHA_VALIDATOR, d, TextDiv.ALPHA_DEFAULT_VALUE, TypeHelpers.DOUBLE)
                ?: TextDiv.ALPHA_DEFAULT_VALUE
            val auto_ellipsize_ret = JsonParser.readOptionalExpression(json, "auto_ellipsize", Converters.ANY_TO_BOOLEAN, a, d, null, TypeHelpers.BOOLEAN)
            val background_ret = JsonParser.readOptionalList(json, "background", Creators.BACKGROUND, d, c)
            val border_ret = JsonParser.readOptional(json, "border", Border.CREATOR, d, c)
            val column_span_ret = JsonParser.readOptionalExpression(json, "column_span", Converters.NUMBER_TO_INT, TextDiv.COLUMN_SPAN_VALIDATOR, d, null, TypeHelpers.INT)
            val disappear_actions_ret = JsonParser.readOptionalList(json, "disappear_actions", DisappearAction.CREATOR, d, c)
            val doubletap_actions_ret = JsonParser.readOptionalList(json, "doubletap_actions", action_creator, d, c)
            val ellipsis_ret = JsonParser.readOptional(json, "ellipsis", ElementCreators.ELLIPSIS, d, c)
            val extensions_ret = JsonParser.readOptionalList(json, "extensions", PropertyCreators.EXTENSION, d, c)
            val focus_ret = JsonParser.readOptional(json, "focus", PropertyCreators.FOCUS, d, c)
            val focused_text_color_ret = JsonParser.readOptionalExpression(json, "focused_text_color", Converters.STRING_TO_COLOR, a, d, null, TypeHelpers.COLOR)
            val font_family_ret = JsonParser.readOptionalExpression(json, "font_family", JsonParser.AS_IS, JsonParser.ALWAYS_VALID_STRING, d, null, TypeHelpers.STRING)
            val font_feature_settings_ret = JsonParser.readOptionalExpression(json, "font_feature_settings", JsonParser.AS_IS, JsonParser.ALWAYS_VALID_STRING, d, null, TypeHelpers.STRING)
            val font_size_ret = JsonParser.readOptionalExpression(json, "font_size", Converters.NUMBER_TO_INT, TextDiv.FONT_SIZE_VALIDATOR, d, TextDiv.FONT_SIZE_DEFAULT_VALUE, TypeHelpers.INT)
                ?: TextDiv.FONT_SIZE_DEFAULT_VALUE
            val font_size_unit_ret = JsonParser.readOptionalExpression(json, "font_size_unit", SizeUnit.FROM_STRING, a, d, TextDiv.FONT_SIZE_UNIT_DEFAULT_VALUE, TextDiv.TYPE_HELPER_FONT_SIZE_UNIT)
                ?: TextDiv.FONT_SIZE_UNIT_DEFAULT_VALUE
            val font_weight_ret = JsonParser.readOptionalExpression(json, "font_weight", FontWeight.FROM_STRING, a, d, TextDiv.FONT_WEIGHT_DEFAULT_VALUE, TextDiv.TYPE_HELPER_FONT_WEIGHT)
                ?: TextDiv.FONT_WEIGHT_DEFAULT_VALUE
            val font_weight_value_ret = JsonParser.readOptionalExpression(json, "font_weight_value", Converters.NUMBER_TO_INT, TextDiv.FONT_WEIGHT_VALUE_VALIDATOR, d, null, TypeHelpers.INT)
            val height_ret = JsonParser.readOptional(json, "height", ElementCreators.SIZE, d, c)
            val height_ret_ret = height_ret ?: TextDiv.HEIGHT_DEFAULT_VALUE
            val id_ret = JsonParser.readOptionalValue(json, "id", JsonParser.AS_IS, a, d) as String?
            val images_ret = JsonParser.readOptionalList(json, "images", TextImage.CREATOR, d, c)
            val layout_provider_ret = JsonParser.readOptional(json, "layout_provider", ProviderCreators.LAYOUT_PROVIDER, d, c)
            val letter_spacing_ret = JsonParser.readOptionalExpression(json, "letter_spacing", Converters.NUMBER_TO_DOUBLE, a, d, TextDiv.LETTER_SPACING_DEFAULT_VALUE, TypeHelpers.DOUBLE)
                ?: TextDiv.LETTER_SPACING_DEFAULT_VALUE
            val line_height_ret = JsonParser.readOptionalExpression(json, "line_height", Converters.NUMBER_TO_INT, TextDiv.LINE_HEIGHT_VALIDATOR, d, null, TypeHelpers.INT)
            val longtap_actions_ret = JsonParser.readOptionalList(json, "longtap_actions", action_creator, d, c)
            val margins_ret = JsonParser.readOptional(json, "margins", EdgeInsets.CREATOR, d, c)
            val max_lines_ret = JsonParser.readOptionalExpression(json, "max_lines", Converters.NUMBER_TO_INT, TextDiv.MAX_LINES_VALIDATOR, d, null, TypeHelpers.INT)
            val min_hidden_lines_ret = JsonParser.readOptionalExpression(json, "min_hidden_lines", Converters.NUMBER_TO_INT, TextDiv.MIN_HIDDEN_LINES_VALIDATOR, d, null, TypeHelpers.INT)
            val paddings_ret = JsonParser.readOptional(json, "paddings", EdgeInsets.CREATOR, d, c)
            val ranges_ret = JsonParser.readOptionalList(json, "ranges", TextRange.CREATOR, d, c)
            val reuse_id_ret = JsonParser.readOptionalExpression(json, "reuse_id", JsonParser.AS_IS, JsonParser.ALWAYS_VALID_STRING, d, null, TypeHelpers.STRING)
            val row_span_ret = JsonParser.readOptionalExpression(json, "row_span", Converters.NUMBER_TO_INT, TextDiv.ROW_SPAN_VALIDATOR, d, null, TypeHelpers.INT)
            val selectable_ret = JsonParser.readOptionalExpression(json, "selectable", Converters.ANY_TO_BOOLEAN, a, d, TextDiv.SELECTABLE_DEFAULT_VALUE, TypeHelpers.BOOLEAN)
            val selectable_ret_ret = selectable_ret ?: TextDiv.SELECTABLE_DEFAULT_VALUE
            val selected_actions_ret = JsonParser.readOptionalList(json, "selected_actions", action_creator, d, c)
            val strike_ret = JsonParser.readOptionalExpression(json, "strike", LineStyle.FROM_STRING, a, d, TextDiv.STRIKE_DEFAULT_VALUE, TextDiv.TYPE_HELPER_STRIKE)
            val strike_ret_ret = strike_ret ?: TextDiv.STRIKE_DEFAULT_VALUE
            // text is the only required field here: when it is missing or invalid, parsing throws.
            // Every other field is optional.
            val text_ret = JsonParser.readExpression(json, "text", JsonParser.AS_IS, a, d, TypeHelpers.STRING)
            val text_alignment_horizontal_ret = JsonParser.readOptionalExpression(json, "text_alignment_horizontal", EnumConverters.ALIGNMENT_HORIZONTAL, a, d, TextDiv.TEXT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE, TextDiv.TYPE_HELPER_TEXT_ALIGNMENT_HORIZONTAL)
            val text_alignment_horizontal_ret_ret = text_alignment_horizontal_ret ?: TextDiv.TEXT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE
            val text_alignment_vertical_ret = JsonParser.readOptionalExpression(json, "text_alignment_vertical", EnumConverters.ALIGNMENT_VERTICAL, a, d, TextDiv.TEXT_ALIGNMENT_VERTICAL_DEFAULT_VALUE, TextDiv.TYPE_HELPER_TEXT_ALIGNMENT_VERTICAL)
            val text_alignment_vertical_ret_ret = text_alignment_vertical_ret ?: TextDiv.TEXT_ALIGNMENT_VERTICAL_DEFAULT_VALUE
            val text_color_ret = JsonParser.readOptionalExpression(json, "text_color", Converters.STRING_TO_COLOR, a, d, TextDiv.TEXT_COLOR_DEFAULT_VALUE, TypeHelpers.COLOR)
            val text_color_ret_ret = text_color_ret ?: TextDiv.TEXT_COLOR_DEFAULT_VALUE
            val text_gradient_ret = JsonParser.readOptional(json, "text_gradient", ElementCreators.TEXT_GRADIENT, d, c)
            val text_shadow_ret = JsonParser.readOptional(json, "text_shadow", Shadow.CREATOR, d, c)
            val tooltips_ret = JsonParser.readOptionalList(json, "tooltips", Tooltip.CREATOR, d, c)
            val transform_ret = JsonParser.readOptional(json, "transform", Transform.CREATOR, d, c)
            val transition_change_ret = JsonParser.readOptional(json, "transition_change", Creators.TRANSITION_CHANGE, d, c)
            val appearance_creator = Creators.TRANSITION_APPEARANCE
            val transition_in_ret = JsonParser.readOptional(json, "transition_in", appearance_creator, d, c)
            val transition_out_ret = JsonParser.readOptional(json, "transition_out", appearance_creator, d, c)
            // Each trigger is checked by TextDiv.TRANSITION_TRIGGERS_VALIDATOR, as a strict list.
            val transition_triggers_ret = JsonParser.readOptionalStrictList(json, "transition_triggers", TextDiv.TRANSITION_TRIGGERS_VALIDATOR, d)
            val underline_ret = JsonParser.readOptionalExpression(json, "underline", LineStyle.FROM_STRING, a, d, TextDiv.UNDERLINE_DEFAULT_VALUE, TextDiv.TYPE_HELPER_UNDERLINE)
            val underline_ret_ret = underline_ret ?: TextDiv.UNDERLINE_DEFAULT_VALUE
            val variable_triggers_ret = JsonParser.readOptionalList(json, "variable_triggers", Trigger.CREATOR, d, c)
            val variables_ret = JsonParser.readOptionalList(json, "variables", ActionCreators.VARIABLE, d, c)
            val visibility_ret = JsonParser.readOptionalExpression(json, "visibility", Visibility.FROM_STRING, JsonParser.ALWAYS_VALID, d, TextDiv.VISIBILITY_DEFAULT_VALUE, TextDiv.TYPE_HELPER_VISIBILITY)
            val visibility_ret_ret = visibility_ret ?: TextDiv.VISIBILITY_DEFAULT_VALUE
            // The singular visibility_action and the visibility_actions list are read
            // independently, and both are passed on.
            val visibility_action_ret = JsonParser.readOptional(json, "visibility_action", VisibilityAction.CREATOR, d, c)
            val visibility_actions_ret = JsonParser.readOptionalList(json, "visibility_actions", VisibilityAction.CREATOR, d, c)
            val width_ret = JsonParser.readOptional(json, "width", ElementCreators.SIZE, d, c)
                ?: TextDiv.WIDTH_DEFAULT_VALUE
            return TextDiv(
                accessibility_ret,
                action_ret,
                action_animation_ret,
                actions_ret,
                alignment_horizontal_ret,
                alignment_vertical_ret,
                alpha_ret,
                auto_ellipsize_ret,
                background_ret,
                border_ret,
                column_span_ret,
                disappear_actions_ret,
                doubletap_actions_ret,
                ellipsis_ret,
                extensions_ret,
                focus_ret,
                focused_text_color_ret,
                font_family_ret,
                font_feature_settings_ret,
                font_size_ret,
                font_size_unit_ret,
                font_weight_ret,
                font_weight_value_ret,
                height_ret_ret,
                id_ret,
                images_ret,
                layout_provider_ret,
                letter_spacing_ret,
                line_height_ret,
                longtap_actions_ret,
                margins_ret,
                max_lines_ret,
                min_hidden_lines_ret,
                paddings_ret,
                ranges_ret,
                reuse_id_ret,
                row_span_ret,
                selectable_ret_ret,
                selected_actions_ret,
                strike_ret_ret,
                text_ret,
                text_alignment_horizontal_ret_ret,
                text_alignment_vertical_ret_ret,
                text_color_ret_ret,
                text_gradient_ret,
                text_shadow_ret,
                tooltips_ret,
                transform_ret,
                transition_change_ret,
                transition_in_ret,
                transition_out_ret,
                transition_triggers_ret,
                underline_ret_ret,
                variable_triggers_ret,
                variables_ret,
                visibility_ret_ret,
                visibility_action_ret,
                visibility_actions_ret,
                width_ret
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseFolder(json: JSONObject): Folder {
            // The check is case-sensitive. "#000000" and "#000FFF" give black text; any other
            // value, such as "#111", gives white. A missing textColor throws JSONException.
            val z7 = json.getString("textColor").startsWith("#000", false)
            val i = Color.BLACK
            val i2 = Color.WHITE
            val i3 = if (z7) {
                i
            } else {
                i2
            }
            // An unparsable color falls back to white.
            val r2: Int? = try {
                Color.parseColor(json.getString("color"))
            } catch (e: Throwable) {
                null
            }
            // -1 is the ARGB int for opaque white.
            val i4 = if (r2 != null) {
                r2
            } else {
                -1
            }
            val i5 = json.getInt("id")
            val string = json.getString("name")
            // A missing count gives 0. A missing id or name throws JSONException.
            val optInt = json.optInt("count")
            // Only the exact strings "true" and "false" parse. Anything else, or a missing value,
            // becomes false.
            val boolean = d_2.z("notify", json)?.toBooleanStrictOrNull()
            val boolean2 = boolean ?: false
            val boolean3 = d_2.z("public", json)?.toBooleanStrictOrNull()
            val boolean4 = boolean3 ?: false
            val optJSONArray2 = json.optJSONArray("site_ids")
            // A missing site_ids array leaves the set null rather than empty.
            val set = if (optJSONArray2 != null) {
                d_2.K(optJSONArray2)?.mapTo(LinkedHashSet()) { (it as Number).toInt() }?.let { SiteIds(it) }
            } else {
                null
            }
            val folder = Folder(
                i5,
                string,
                optInt,
                boolean2,
                boolean4,
                i4,
                i3,
                set
            )
            return folder
        }

        @JvmStatic
        fun getActivityHost(b: B_2): HostActivity? {
            val i2 = b.requireActivity()
            // Returns null for any host that is not a HostActivity, including no host.
            return if (i2 is HostActivity) {
                i2
            } else {
                null
            }
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getParcelableCompat(bundle: Bundle, s: String, c: Class<*>): Any? {
            // On API 34 and above, the typed getter handles the class check.
            if (Build.VERSION.SDK_INT >= 34) {
                return BundleApi34.getParcelable(bundle, s, c)
            }
            val parcelable: Parcelable? = bundle.getParcelable(s)
            // A missing entry or one of another class returns null instead of throwing.
            return if (!c.isInstance(parcelable)) null else parcelable
        }

        @JvmStatic
        fun getDefaultInstance(): Tracker {
            val registry = ServiceRegistry.getInstance()
            // The cast throws when the registered entry is not a TrackerComponent.
            val component = registry.get(TrackerComponent::class.java) as TrackerComponent
            return component.getTracker()
        }

        // Recognizes the format from the leading magic bytes; PNG is the fallback.
        @JvmStatic
        fun detectImageType(stream: InputStream): ImageFormat {
            var format = ImageFormat.PNG
            // The reader is consumed in sequence, so each check depends on the bytes read by the
            // checks before it. Reordering the checks changes what later reads see.
            val b = StreamReader(stream, 0)
            val chunkType: Int = try {
                val i = b.readUInt16()
                if (i == 65496) {
                    return ImageFormat.JPEG
                }
                val i1 = i shl 8 or b.readUInt8()
                if (i1 == 4671814) {
                    return ImageFormat.GIF
                }
                var i2 = i1 shl 8 or b.readUInt8()
                if (i2 == -1991225785) {
                    b.skip(21L)
                    return format
                }
                if (i2 != 1380533830) {
                    if ((b.readUInt16() shl 16 or b.readUInt16()) == 1718909296) {
                        val brand = b.readUInt16() shl 16 or b.readUInt16()
                        if (brand != 1635150182 && brand != 1635150195) {
                            b.skip(4L)
                            // The first 4 bytes serve as a length. Subtracting the 16 bytes
                            // already consumed leaves the remaining length, which must be a
                            // multiple of 4 for the loop below.
                            i2 -= 16
                            if (i2 % 4 != 0) {
                                return format
                            }
                            var found = false
                            var i5 = 0
                            // At most five 4-byte entries are checked. The loop also stops once
                            // the remaining length is used up.
                            while (i5 < 5 && i2 > 0) {
                                val compatible = b.readUInt16() shl 16 or b.readUInt16()
                                if (compatible == 1635150182 || compatible == 1635150195) {
                                    found = true
                                    break
                                }
                                i5++
                                i2 -= 4
                            }
                            if (!found) {
                                return format
                            }
                        }
                        format = ImageFormat.AVIF
                    }
                    return format
                }
                b.skip(4L)
                if ((b.readUInt16() shl 16 or b.readUInt16()) != 1464156752) {
                    return format
                }
                val i3 = b.readUInt16() shl 16 or b.readUInt16()
                if ((i3 and 0xff.inv()) != 1448097792) {
                    return format
                }
                val type = i3 and 0xff
                if (type == 88) {
                    b.skip(4L)
                    // When the bit with value 2 is set, the image is reported as animated.
                    if ((b.readUInt8() and 2) != 0) {
                        return ImageFormat.ANIMATED_WEBP
                    }
                }
                type
            } catch (e: IOException) {
                return format
            }
            val webp = ImageFormat.WEBP
            if (chunkType == 76) {
                try {
                    b.skip(4L)
                    return webp
                } catch (e: IOException) {
                    // falls back to the default format
                }
            } else {
                format = webp
            }
            return format
        }

        @JvmStatic
        fun <T> unwrapIntercepted(d: Continuation<T>): Continuation<T> {
            return d.intercepted()
        }

        @JvmStatic
        fun isBlockedMedia(media: Media): Boolean {
            var isBlockedMedia: Boolean
            val c = ContentMode.CENSORED
            val m = ContentSettings.completeStatus
            if (m == c) {
                val f = media.type
                // In CENSORED mode, every item whose type lacks this substring is blocked. The
                // match ignores case. In any other mode, nothing is blocked.
                val f2 = f.contains("\u0440\u0443\u043c\u0430\u043d\u0433\u0430", ignoreCase = true)
                if (!f2) {
                    isBlockedMedia = true
                } else {
                    isBlockedMedia = false
                }
            } else {
                isBlockedMedia = false
            }
            return isBlockedMedia
        }

        @JvmStatic
        fun isAtLeastStarted(r: StateOwner): Boolean {
            val m = ComponentState.STARTED
            val target = m
            val other = r.lifecycle.currentState
            // Relies on the state enum's declaration order: any state declared at or after STARTED
            // counts as started.
            return other.compareTo(target) >= 0
        }

        @JvmStatic
        fun logInstallReferrerVerbose(s: String) {
            // Priority 2 is Log.VERBOSE. Nothing is written unless the tag is enabled at that
            // level.
            val isLoggable = Log.isLoggable("InstallReferrerClient", 2)
            if (isLoggable) {
                Log.v("InstallReferrerClient", s)
                return
            }
        }

        @JvmStatic
        fun logInstallReferrerWarning(s: String) {
            // Priority 5 is Log.WARN, gated on the tag's level like the verbose variant.
            val isLoggable = Log.isLoggable("InstallReferrerClient", 5)
            if (isLoggable) {
                Log.w("InstallReferrerClient", s)
                return
            }
        }

        @JvmStatic
        fun readAllBytes(stream: InputStream): ByteArray {
            // available() is only an estimate, so it sizes the first buffer, with a floor of 8192
            // bytes. The output grows as needed, and the stream is read to its end and left open.
            val max = stream.available().coerceAtLeast(minimumValue = 8192)
            val byteArrayOutputStream = ByteArrayOutputStream(max)
            copyStream(stream = stream, out = byteArrayOutputStream)
            return byteArrayOutputStream.toByteArray()
        }

        @JvmStatic
        fun resolveThemeAttribute(context: Context, i: Int): TypedValue? {
            val value = TypedValue()
            var result: TypedValue? = null
            // Passing true follows references, so an attribute pointing at another resource yields
            // the final value.
            if (context.theme.resolveAttribute(i, value, true)) {
                result = value
            }
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(stream: InputStream, out: OutputStream): Long {
            val buffer = ByteArray(8192)
            var bytes = stream.read(buffer)
            var result: Long
            var l = 0L
            // Reads stop only at end of stream (-1). A read of 0 bytes writes nothing and
            // continues. The returned total counts every byte written, and neither stream is
            // closed.
            while (bytes >= 0) {
                out.write(buffer, 0, bytes)
                l += bytes.toLong()
                bytes = stream.read(buffer)
            }
            result = l
            return result
        }

    }

    override fun a(i: Int, v: View, group: ViewGroup): Float {
        // Returns the view's current horizontal translation. The index and the parent group do not
        // affect the result.
        return v.translationX
    }

}
