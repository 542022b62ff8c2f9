/*
 * Looks up serializers for a Kotlin type, runs data-store migrations with their cleanups, converts
 * DateTime values, recognises download deep links, checks a component graph for cycles, parses
 * fade transitions and text divs from JSON, and fetches the remote-config tracker. The static
 * functions keep no shared state and work only from their arguments, except getDefaultInstance,
 * which reads a registry. The two instance members at the end are overridable hooks: one registers
 * nothing, and the other returns a view's horizontal translation.
 */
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
import app.io.stream.ByteStreamReader as StreamReader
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

/**
 * Library-internal copies (R8 merged them into CommonUtils; DivKit parsers, AndroidX/Glide/coroutines
 * internals and the like) that no app code calls and that cannot compile against the public API of
 * those libraries; moved here verbatim and left out of the build.
 */
object CommonUtilsLibraryCopies {
        /**
         * Gathers the type arguments, then asks the cache that matches whether arguments are
         * present and whether the type is nullable. For example, List<String>? goes to
         * parametrizedNullableCache with [String]. A cache hit is returned at once. For a
         * parametrized type, a cached failure returns null immediately when z is false. With z
         * true, it falls through to building a serializer from d_2.
         */
        @JvmStatic
        fun findSerializer(b: b_2, j: TypeInfo, z: Boolean): Serializer? {
            val c = TypeClassifiers.classOf(j)
            val c1 = j.isMarkedNullable()
            val iterable = j.getArguments()
            val list = ArrayList<TypeInfo>(if (iterable is Collection<*>) iterable.size else 10)
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                // A star projection has no type, so it throws through Failures.typeArgumentError
                // and the lookup stops.
                val argType = iterator.next().type ?: throw Failures.typeArgumentError(iterator)
                list.add(argType)
            }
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
                // getOrNull turns a failed lookup into null, so a_support is null and the build
                // path below is tried.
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
            // A type without arguments that missed the cache has no further route and yields null.
            // For a parametrized type, a null from d_2.g0 returns null.
            val a3: Serializer? = if (list.isEmpty()) {
                null
            } else {
                val g0 = d_2.g0(b, list, z) ?: return null
                d_2.X(c, g0, TypeArgumentsProvider(list, 0))
            }
            // A built serializer is wrapped as nullable when the type is marked nullable; a cache
            // hit was already chosen by nullability and is returned as it is.
            return if (a3 != null) {
                if (c1) {
                    SerializerWrappers.nullable(a3)
                } else {
                    a3
                }
            } else {
                null
            }
        }

        // Runs the update, then every collected cleanup; the first failure is rethrown with later ones suppressed.
        @JvmStatic
        suspend fun invokeAllSuspend(list: List<*>, updater: DataUpdater) {
            var first: Throwable? = null
            val arrayList = ArrayList<suspend () -> Unit>()
            // The cleanups run only after updateData returns. If updateData throws, that exception
            // propagates and none of the cleanups runs.
            updater.updateData(MigrationsUpdate(list, arrayList, null))
            val iterator = arrayList.iterator()
            while (iterator.hasNext()) {
                try {
                    iterator.next().invoke()
                } catch (e1: Throwable) {
                    // Every cleanup runs even after one fails. Example: A succeeds, B throws X and
                    // C throws Y, so X is rethrown with Y suppressed.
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

        /**
         * The calendar holds the same instant as timeMillis, with its fields read in the
         * DateTime's own zone.
         */
        @JvmStatic
        fun toCalendar(b: DateTime): Calendar {
            val calendar = Calendar.getInstance()
            calendar.timeZone = b.timeZone
            calendar.timeInMillis = b.timeMillis
            return calendar
        }

        /**
         * Subtracts the zone's raw offset, so daylight saving is not taken into account. With a +3
         * h zone, timeMillis 10800000 becomes Date(0).
         */
        @JvmStatic
        fun toDate(b: DateTime): Date {
            val date = Date(b.timeMillis - b.timeZone.rawOffset)
            return date
        }

        /**
         * True only when the authority is exactly "download", a url query parameter is present,
         * and the facade is a DivRootView. The scheme and path are not checked, so any scheme with
         * that authority and parameter passes. A null uri or another authority gives false.
         */
        @JvmStatic
        fun isDownloadDeepLink(uri: Uri?, divViewFacade: DivViewFacade): Boolean {
            if (uri != null) {
                val authority = uri.authority
                if (authority != null && authority == "download") {
                    if (uri.getQueryParameter("url") == null) {
                        return false
                    }
                    return divViewFacade is DivRootView
                }
            }
            return false
        }

        // Checks that every component can be ordered by its direct dependencies.
        @JvmStatic
        fun sortDependencies(list: ArrayList<Component<*>>) {
            val size = list.size
            // Maps each key of interface and flag to the nodes that provide it. Each component
            // gets one node, which is shared by every interface it provides.
            val hashMap = HashMap<ComponentKey, MutableSet<ComponentNode>>(size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                val e_ret = ComponentNode(e)
                for (t in e.providedInterfaces) {
                    // Type-0 components are keyed with false and may be the only provider of an
                    // interface; other types use true and can share a key. Example: two type-0
                    // components both providing Foo throw on the second.
                    val z = e.type == 0
                    val f_ret = ComponentKey(t, !z)
                    if (!hashMap.containsKey(f_ret)) {
                        hashMap.put(f_ret, HashSet<ComponentNode>())
                    }
                    val set = hashMap.get(f_ret)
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
                        // Only dependencies with injection 0 add edges, and the key flag is true
                        // for dependency type 2. A dependency whose key has no provider is
                        // skipped, not reported.
                        if (dependency.injection == 0) {
                            val z3: Boolean = dependency.type == 2
                            val z2 = dependency.qualified
                            val f2 = ComponentKey(z2, z3)
                            val set2 = hashMap[f2]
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
            // Collects each node once across all keys, since a node may sit under several
            // interfaces.
            val hashSet = HashSet<ComponentNode>()
            for (set in hashMap.values) {
                hashSet.addAll(set)
            }
            // The starting set holds the nodes that nothing depends on.
            val hashSet3 = HashSet<ComponentNode>()
            val iterator2 = hashSet.iterator()
            while (iterator2.hasNext()) {
                val e = iterator2.next()
                if (e.dependents.isEmpty()) {
                    hashSet3.add(e)
                }
            }
            // Takes nodes with no dependents one at a time and unlinks each from the nodes it
            // depends on; any of those left without dependents joins the set. i counts the removed
            // nodes, and reaching the component count ends the check without an error.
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
            if (i == list.size) {
                return
            }
            // Only nodes that still have both dependents and dependencies are listed in the
            // exception message.
            val arrayList = ArrayList<Component<*>>()
            val iterator3 = hashSet.iterator()
            while (iterator3.hasNext()) {
                val e = iterator3.next()
                if (!e.dependents.isEmpty() && !e.dependencies.isEmpty()) {
                    arrayList.add(e.component)
                }
            }
            throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(arrayList.toArray()))
        }

        /**
         * Reads four optional expression fields, each with its own converter and validator.
         * Whenever the reader returns null, it falls back to the FadeTransition default constant,
         * so every field of the result is set.
         */
        @JvmStatic
        fun parseFadeAnimation(c: ParsingEnvironment, json: JSONObject): FadeTransition {
            val d = C1_2.n(c, "env", json, "json")
            val f = FadeTransition.ALPHA_DEFAULT_VALUE
            val e = JsonParser.readOptionalExpression(json, "alpha", Converters.NUMBER_TO_DOUBLE, FadeTransition.ALPHA_VALIDATOR, d, f, TypeHelpers.DOUBLE)
            val e_ret = e ?: f
            val n = FadeTransition.DURATION_DEFAULT_VALUE
            val e2 = JsonParser.readOptionalExpression(json, "duration", Converters.NUMBER_TO_INT, FadeTransition.DURATION_VALIDATOR, d, n, TypeHelpers.INT)
            val e2_ret = e2 ?: n
            val p = FadeTransition.INTERPOLATOR_DEFAULT_VALUE
            // interpolator is the only field here that is accepted without a validator.
            val e3 = JsonParser.readOptionalExpression(json, "interpolator", EnumConverters.INTERPOLATOR, JsonParser.ALWAYS_VALID, d, p, FadeTransition.INTERPOLATOR_TYPE_HELPER)
            val e3_ret = e3 ?: p
            val m = FadeTransition.START_DELAY_DEFAULT_VALUE
            val e4 = JsonParser.readOptionalExpression(json, "start_delay", Converters.NUMBER_TO_INT, FadeTransition.START_DELAY_VALIDATOR, d, m, TypeHelpers.INT)
            val e4_ret = e4 ?: m
            return FadeTransition(e_ret, e2_ret, e3_ret, e4_ret)
        }

        /**
         * Reads every field by its JSON key, and text is the only one read with readExpression
         * instead of an optional reader. Fields that have a default constant, such as alpha, font
         * size, height, width and visibility, fall back to it on null. All the others may stay
         * null and reach TextDiv as null.
         */
        @JvmStatic
        fun parseTextDiv(c: ParsingEnvironment, json: JSONObject): TextDiv {
            val d = C1_2.n(c, "env", json, "json")
            val accessibility_ret = JsonParser.readOptional(json, "accessibility", Accessibility.CREATOR, d, c)
            // One creator is reused for action, actions, doubletap, longtap and selected actions.
            val action_creator = Action.CREATOR
            val action_ret = JsonParser.readOptional(json, "action", action_creator, d, c)
            val r0 = JsonParser.readOptional(json, "action_animation", ActionAnimation.CREATOR, d, c)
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
            // id is read as a plain value, not an expression, and cast to String?, so a non-string
            // id fails the cast.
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
            // transition_in and transition_out share this one creator.
            val appearance_creator = Creators.TRANSITION_APPEARANCE
            val transition_in_ret = JsonParser.readOptional(json, "transition_in", appearance_creator, d, c)
            val transition_out_ret = JsonParser.readOptional(json, "transition_out", appearance_creator, d, c)
            // Read as a strict list checked by TRANSITION_TRIGGERS_VALIDATOR, with no default
            // applied.
            val transition_triggers_ret = JsonParser.readOptionalStrictList(json, "transition_triggers", TextDiv.TRANSITION_TRIGGERS_VALIDATOR, d)
            val underline_ret = JsonParser.readOptionalExpression(json, "underline", LineStyle.FROM_STRING, a, d, TextDiv.UNDERLINE_DEFAULT_VALUE, TextDiv.TYPE_HELPER_UNDERLINE)
            val underline_ret_ret = underline_ret ?: TextDiv.UNDERLINE_DEFAULT_VALUE
            val variable_triggers_ret = JsonParser.readOptionalList(json, "variable_triggers", Trigger.CREATOR, d, c)
            val variables_ret = JsonParser.readOptionalList(json, "variables", ActionCreators.VARIABLE, d, c)
            val visibility_ret = JsonParser.readOptionalExpression(json, "visibility", Visibility.FROM_STRING, JsonParser.ALWAYS_VALID, d, TextDiv.VISIBILITY_DEFAULT_VALUE, TextDiv.TYPE_HELPER_VISIBILITY)
            val visibility_ret_ret = visibility_ret ?: TextDiv.VISIBILITY_DEFAULT_VALUE
            val visibility_action_ret = JsonParser.readOptional(json, "visibility_action", VisibilityAction.CREATOR, d, c)
            val visibility_actions_ret = JsonParser.readOptionalList(json, "visibility_actions", VisibilityAction.CREATOR, d, c)
            val width_ret = JsonParser.readOptional(json, "width", ElementCreators.SIZE, d, c)
                ?: TextDiv.WIDTH_DEFAULT_VALUE
            // The arguments are positional, so their order must stay aligned with TextDiv's
            // constructor parameters.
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

        /**
         * Looks up the component on every call and returns its tracker. The cast throws if the
         * registry holds another type.
         */
        @JvmStatic
        fun getDefaultInstance(): Tracker {
            val registry = ServiceRegistry.getInstance()
            val component = registry.get(TrackerComponent::class.java) as TrackerComponent
            return component.getTracker()
        }

    // Members of CommonUtils' class-level merge (supertypes androidx.core.widget.h, transition.SceneOffsetCalculator:
    // Glide's component registration and androidx Slide's private CalculateSlide), moved with them.
    open fun registerComponents(
        context: Context,
        glide: c_2,
        registry: j_2
    ) {
    }

    /**
     * Returns the view's current translationX and ignores i and group.
     */
    fun a(i: Int, v: View, group: ViewGroup): Float {
        return v.translationX
    }
}
