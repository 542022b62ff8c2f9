package app.lifecycle

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfoCompat
import accessibility.NodeProviderApi19
import accessibility.NodeProviderApi26
import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import app.util.ActionHandler
import actions.ActionData
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import callbacks.StatementCollector
import checks.Failures
import collections.CollectionUtils
import colors.ColorParser
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import common.ActionBinder
import common.CommonHelper
import common.CommonProvider
import contenthelpers.InputContentHolder
import database.StatementExecutor
import debug.DebugFlags
import deferred.LazyFactory
import kotlin.Lazy as LazyValue
import divview.BindingContext
import divview.DivView
import com.google.firebase.encoders.json.JsonDataEncoderBuilder as JsonEncoderConfig
import encoders.JsonEncoderContext
import entities.Template
import enums.EnumOrdinals
import errorlog.ErrorCollector
import kotlin.NoWhenBranchMatchedException as NoBranchException
import expressions.ExpressionResolver
import factories.RepositoryInitializer
import inputcontent.InputContentApi25
import listeners.MediaEventListener
import org.json.JSONException
import org.json.JSONObject
import androidx.core.os.HandlerCompat as HandlerApi28
import androidx.viewpager.widget.ViewPager as PagerView
import parsing.TemplateProvider
import platform.ContentInfoApi
import com.google.android.material.bottomsheet.BottomSheetDialog.EdgeToEdgeCallback
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import provider.TemplateLookup
import app.typeface.TypefaceProvider
import rawjson.RawJson
import rawjson.RawJsonItem
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import settings.Settings
import settings.SettingsJsonTransform
import sources.StorageSource
import statements.Statement
import store.TemplateStore
import storedvalues.StorageError
import storedvalues.StoredValuesRepository
import tabitems.TabActionContext
import tabitems.TabItem
import tabs.OnTabSelectedListener
import tabs.Tab
import tabs.TabTitlesView
import tabs.TabsHostImpl
import toggles.TwoFlagTarget
import valuestorage.StoredValueStorage
import variables.BooleanVariable
import variables.ColorVariable
import variables.IntegerVariable
import variables.NumberVariable
import variables.StringVariable
import variables.UrlVariable
import viewcompat.ContentInfoBuilderCompat
import viewcompat.ContentInfoCompatImpl
import androidx.core.view.ContentInfoCompat as ContentInfoWrapper
import androidx.core.view.WindowInsetsCompat as InsetsCompat
import viewcompat.InsetsControllerApi20
import viewcompat.InsetsControllerApi26
import viewcompat.InsetsControllerApi30
import viewcompat.InsetsControllerApi35
import viewcompat.KeyboardControllerApi30
import viewcompat.KeyboardRunnable
import androidx.core.view.OnApplyWindowInsetsListener as OnApplyInsetsListener
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Objects

/**
 * Library-internal copies (R8 merged them into CompatHelper; DivKit parsers, AndroidX/Glide/coroutines
 * internals and the like) that no app code calls and that cannot compile against the public API of
 * those libraries; moved here verbatim and left out of the build.
 */
object CompatHelperLibraryCopies {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseVariable(
            variableType: Int,
            name: String,
            json: JSONObject
        ): androidx.appcompat.app.a_2 {
            // Each branch reads "value" with the getter matching the type. A missing key or an
            // incompatible value throws JSONException.
            return when (EnumOrdinals.ordinalOf(variableType)) {
                0 -> {
                    val string = json.getString("value")
                    StringVariable(name, string)
                }
                1 -> {
                    val j = json.getLong("value")
                    IntegerVariable(name, j)
                }
                2 -> {
                    val z = json.getBoolean("value")
                    BooleanVariable(name, z)
                }
                3 -> {
                    val d = json.getDouble("value")
                    NumberVariable(name, d)
                }
                4 -> {
                    val string = json.getString("value")
                    ColorVariable(name, ColorParser.parse(string))
                }
                5 -> {
                    val string = json.getString("value")
                    try {
                        // The URL is built only to validate the string, and the original string is
                        // what gets stored. A malformed URL surfaces as IllegalArgumentException.
                        URL(string)
                    } catch (e: MalformedURLException) {
                        throw IllegalArgumentException("Invalid url " + string)
                    }
                    UrlVariable(name, string)
                }
                else -> throw NoBranchException()
            }
        }

    @Throws(JSONException::class)
    open fun parseSettings(json: JSONObject): Settings {
        // Only settings version 3 has a dedicated transform. Any other version, including a newer
        // one, is logged and parsed with the default transform.
        val value: Int = json.getInt("settings_version")
        val value2: SettingsJsonTransform = if (value != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $value. Using default settings values.",
                null
            )
            CommonHelper(12)
        } else {
             CommonProvider(13)
        }
        return value2.buildFromJson(delegate as CommonProvider, json)
    }

    open fun storeValue(
        variable: androidx.appcompat.app.a_2,
        lifetime: Long,
        errorCollector: ErrorCollector
    ): Boolean {
        // The storage id is the variable's H() value with the "stored_value_" prefix.
        val id = "stored_value_" + variable.H()
        val isString = variable is StringVariable
        val value: Any?
        if (isString || variable is IntegerVariable || variable is BooleanVariable || variable is NumberVariable) {
            // String, integer, boolean and number values are stored as they are. Url and color
            // values are stored as their string form.
            value = variable.N()
        } else {
            if (!(variable is UrlVariable || variable is ColorVariable)) {
                throw NoBranchException()
            }
            value = variable.N().toString()
        }
        val json = JSONObject()
        // lifetime is in seconds. For example, a lifetime of 60 stored at time T gives an
        // expiration of T + 60000 ms.
        json.put("expiration_time", lifetime * 1000 + System.currentTimeMillis())
        val typeCode: Int = if (isString) {
            1
        } else if (variable is IntegerVariable) {
            2
        } else if (variable is BooleanVariable) {
            3
        } else if (variable is NumberVariable) {
            4
        } else if (variable is ColorVariable) {
            5
        } else {
            if (variable !is UrlVariable) {
                throw NoBranchException()
            }
            6
        }
        val typeName = when (typeCode) {
            1 -> "string"
            2 -> "integer"
            3 -> "boolean"
            4 -> "number"
            5 -> "color"
            6 -> "url"
            else -> throw NullPointerException()
        }
        json.put("type", typeName)
        json.put("value", value)
        val items = CollectionUtils.listOfOne(RawJsonItem(id, json))
        val repository = (delegate as LazyValue).value as StoredValuesRepository
        // The in-memory cache is updated before the write, so it holds the new value even when the
        // storage write reports errors.
        for (item in items) {
            val rawJson = item as RawJson
            repository.rawJsonById[rawJson.id] = rawJson
        }
        val storage = repository.storageHolder.storage as StoredValueStorage
        val collector = StatementCollector(storage, 8, items)
        val statements = ArrayList<Statement>()
        collector.invoke(statements)
        val statementArray = statements.toTypedArray()
        val result = (storage.executor as StatementExecutor).execute(1, *statementArray)
        val errors = ArrayList<Any?>()
        errors.addAll(StoredValuesRepository.collectErrors(result.errors))
        for (error in errors) {
            errorCollector.logError(error as StorageError)
        }
        // Every storage error goes to errorCollector. The method returns true only when there were
        // none.
        return errors.isEmpty()
    }

}


fun CompatHelper.compatHelperInsetsKind1() {
    when (kind) {
            // Insets are kept only when the layout fits system windows. Relayout happens only when
            // they change, drawing stays on only while w is set and topInset is above zero, and
            // the insets are returned unconsumed.
            1 -> {
                run {
                    val appBarLayout = delegate as AppBarLayout
                    windowInsetHandler = if (appBarLayout.fitsSystemWindows) insets else null
                    if (!Objects.equals(appBarLayout.h, windowInsetHandler)) {
                        appBarLayout.h = windowInsetHandler
                        appBarLayout.setWillNotDraw(!(appBarLayout.w != null && appBarLayout.topInset > 0))
                        appBarLayout.requestLayout()
                    }
                    return insets
                }
            }
            else -> {}
    }
}

fun CompatHelper.compatHelperInsetsKind2() {
    when (kind) {
            // Unlike kind 1, this branch consumes the system window insets, so they are not passed
            // on further.
            2 -> {
                run {
                    val collapsingToolbarLayout = delegate as CollapsingToolbarLayout
                    windowInsetHandler = if (collapsingToolbarLayout.fitsSystemWindows) insets else null
                    if (!Objects.equals(collapsingToolbarLayout.B, windowInsetHandler)) {
                        collapsingToolbarLayout.B = windowInsetHandler
                        collapsingToolbarLayout.requestLayout()
                    }
                    return insets.impl.consumeSystemWindowInsets()
                }
            }
            else -> {}
    }
}
