/*
 * Parses typed variables from JSON, stores a variable as an expiring JSON record, and picks a
 * settings transform by version number. It also defines a class whose constructors each set an
 * integer kind and a delegate object, and whose methods handle content info, window insets,
 * keyboards, tabs, swipe dismissal, JSON encoding and template lookup through that delegate. Each
 * method casts the delegate to the type it needs, so the caller must build the object with the
 * matching constructor, or the cast fails. The two CompatHelper extensions act only for kinds 1
 * and 2 and return null for every other kind.
 */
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
        /**
         * Turns variableType into an ordinal with EnumOrdinals.ordinalOf, then reads the "value"
         * key with the matching getter: 0 string, 1 long, 2 boolean, 3 double, 4 a color string
         * passed through ColorParser.parse, 5 a URL string. A missing key or a value of the wrong
         * type throws JSONException, and any other ordinal throws NoWhenBranchMatchedException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseVariable(
            variableType: Int,
            name: String,
            json: JSONObject
        ): androidx.appcompat.app.a_2 {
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
                        // The URL object is built only to check the text. A MalformedURLException
                        // becomes IllegalArgumentException, and the variable keeps the original
                        // string.
                        URL(string)
                    } catch (e: MalformedURLException) {
                        throw IllegalArgumentException("Invalid url " + string)
                    }
                    UrlVariable(name, string)
                }
                else -> throw NoBranchException()
            }
        }

    /**
     * parseSettings reads this as a CommonProvider and storeValue reads it as a Lazy holding a
     * StoredValuesRepository. It starts null, so either method fails on its cast until a value is
     * set.
     */
    var delegate: Any? = null

    @Throws(JSONException::class)
    open fun parseSettings(json: JSONObject): Settings {
        // getInt throws JSONException when settings_version is missing. Only version 3 selects
        // CommonProvider(13); every other version logs an error under the Crashlytics tag and uses
        // CommonHelper(12).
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
        // Both transforms build from the same json, with the delegate passed as their provider.
        return value2.buildFromJson(delegate as CommonProvider, json)
    }

    /**
     * Writes the variable under the id "stored_value_" followed by the result of H(), as a record
     * with expiration_time, type and value. Each error from the write goes to errorCollector, and
     * the method returns true only when there were no errors.
     */
    open fun storeValue(
        variable: androidx.appcompat.app.a_2,
        lifetime: Long,
        errorCollector: ErrorCollector
    ): Boolean {
        val id = "stored_value_" + variable.H()
        val isString = variable is StringVariable
        // String, integer, boolean and number values stay as N() returns them. URL and color
        // values are turned into text with toString, and any other subtype throws before anything
        // is written.
        val value: Any?
        if (isString || variable is IntegerVariable || variable is BooleanVariable || variable is NumberVariable) {
            value = variable.N()
        } else {
            if (!(variable is UrlVariable || variable is ColorVariable)) {
                throw NoBranchException()
            }
            value = variable.N().toString()
        }
        val json = JSONObject()
        // lifetime counts seconds added to the current time in milliseconds. For example, a
        // lifetime of 60 at a time of 1,000,000 ms gives 60 * 1000 + 1,000,000 = 1,060,000.
        json.put("expiration_time", lifetime * 1000 + System.currentTimeMillis())
        // Each subtype gets a code from 1 to 6, and the when below turns that code into the stored
        // type name. The string case reuses the isString flag set above.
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
        // typeCode is always between 1 and 6 at this point, so the else branch is never taken.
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
        // The single record is placed in the repository's rawJsonById under its id before any
        // statements are built from it.
        val items = CollectionUtils.listOfOne(RawJsonItem(id, json))
        val repository = (delegate as LazyValue).value as StoredValuesRepository
        for (item in items) {
            val rawJson = item as RawJson
            repository.rawJsonById[rawJson.id] = rawJson
        }
        val storage = repository.storageHolder.storage as StoredValueStorage
        // StatementCollector fills the list of statements for these items. They all run in one
        // execute call, and collectErrors gathers any errors from its result.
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
        return errors.isEmpty()
    }

}


/**
 * Acts only for kind 1, where the delegate is an AppBarLayout. The new value is insets when the
 * layout fits system windows and null otherwise. Only when that value differs from the one held in
 * h does the method store it, decide whether the view skips drawing (it draws only when w is
 * non-null and topInset is above zero) and request layout. It returns insets unconsumed.
 */
fun CompatHelper.compatHelperInsetsKind1(insets: InsetsCompat): InsetsCompat? {
    var windowInsetHandler: InsetsCompat? = null
    when (kind) {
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
    return null
}

/**
 * Acts only for kind 2, where the delegate is a CollapsingToolbarLayout. It stores the new value
 * in B and requests layout only on a change. Unlike kind 1, it returns the insets with the system
 * window insets consumed.
 */
fun CompatHelper.compatHelperInsetsKind2(insets: InsetsCompat): InsetsCompat? {
    var windowInsetHandler: InsetsCompat? = null
    when (kind) {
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
    return null
}


/**
 * Holds the kind and delegate set by whichever constructor ran. Only the methods whose cast
 * matches that delegate can be called without a ClassCastException.
 */
private class CompatHelperLibraryMembersMerged {
    var kind: Int = 0
    var delegate: Any? = null

    /**
     * The delegate is the builder that ContentInfoApi.createBuilder returns for data and i.
     * setExtras, setFlags, setLinkUri and build all act on it.
     */
    constructor(data: ClipData, i: Int) {
        kind = 12
        delegate = ContentInfoApi.createBuilder(data, i)
    }


    /**
     * getClip, getFlags, getSource and getWrapped read this ContentInfo directly, and toString
     * prints it.
     */
    constructor(info: ContentInfo) {
        kind = 13
        delegate = info
    }


    /**
     * On API 25 and above the delegate is InputContentApi25. Below that it is an
     * InputContentHolder built from the same three values.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 23
        delegate = if (Build.VERSION.SDK_INT >= 25) {
            InputContentApi25(contentUri, description, linkUri)
        } else {
            InputContentHolder(20, contentUri, description, linkUri, false)
        }
    }


    /**
     * Chooses the insets controller by API level, checking the highest first: 35, then 30, then
     * 26, and otherwise the level-20 one. Each controller gets the window and a CompatHelper built
     * from view.
     */
    constructor(window: Window, view: View) {
        kind = 18
        val helper = CompatHelper(view)
        delegate = if (Build.VERSION.SDK_INT >= 35) {
            InsetsControllerApi35(window, helper)
        }
        else if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30(window, helper)
        }
        else if (Build.VERSION.SDK_INT >= 26) {
            InsetsControllerApi26(window, helper)
        }
        else {
            InsetsControllerApi20(window, helper)
        }
    }


    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener, handler: Handler) {
        kind = 14
        delegate = GestureDetector(context, listener, handler)
    }


    /**
     * On API 30 and above the delegate is a KeyboardControllerApi30 whose view is set to view.
     * Below that it is CompatHelper(16, view).
     */
    constructor(view: View) {
        kind = 17
        delegate = if (Build.VERSION.SDK_INT>=30) {
            KeyboardControllerApi30(16, view).also { it.view = view }
        } else {
            CompatHelper(16, view)
        }
    }


    constructor(typefaceProvider: TypefaceProvider) {
        kind = 26
        delegate = typefaceProvider
    }


    /**
     * helper is accepted but not kept. Only store becomes the delegate, and get reads templates
     * from it.
     */
    constructor(store: TemplateStore, helper: CommonHelper) {
        kind = 28
        delegate = store
    }


    constructor(source: StorageSource) {
        kind = 9
        delegate = LazyFactory.create(RepositoryInitializer(0, source))
    }


    companion object {

        /**
         * Wraps the platform CollectionInfo for rowCount rows by columnCount columns, marked not
         * hierarchical, with the given selection mode.
         */
        @JvmStatic
        fun collectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int) : CompatHelper {
            return CompatHelper(19, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }

        /**
         * Passes the row and column index and span, the heading flag and the selected flag to the
         * platform CollectionItemInfo, in that order.
         */
        @JvmStatic
        fun collectionItemInfo(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean, selected: Boolean) : CompatHelper {
            return CompatHelper(20, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected))
        }

        /**
         * Returns normally only for an empty list. If the list has any element, it throws the
         * failure that Failures.unexpected builds from the iterator.
         */
        @JvmStatic
        fun ensureEmpty(list: List<*>) {
            val ite = list.iterator()
            if (ite.hasNext()){
                throw Failures.unexpected(ite)
            }
        }

    }


    /**
     * Ignores kind and treats the delegate as a BottomSheetDialog. It swaps the dialog's
     * edge-to-edge callback for a new one built from the sheet container and these insets, and
     * returns insets unchanged.
     */
    fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {

        var windowInsetHandler: InsetsCompat? = null
        when (kind) {
            else -> {
                val dialog = delegate as SheetDialog
                val callback = dialog.edgeToEdgeCallback
                if (callback != null) {
                    // Removing the old callback from the behavior's list Y before adding the new
                    // one keeps a single callback from this method in that list.
                    dialog.behavior.Y.remove(callback)
                }
                val newCallback = EdgeToEdgeCallback(dialog.sheetContainer, insets)
                dialog.edgeToEdgeCallback = newCallback
                newCallback.setWindow(dialog.window)
                val behavior = dialog.behavior
                val current = dialog.edgeToEdgeCallback
                val list = behavior.Y
                // The contains check means that calling this method again does not add the same
                // callback twice.
                if (!list.contains(current)) {
                    list.add(current)
                }
                return insets
            }
        }
    }


    /**
     * getClip, getFlags and getSource require a delegate that is a ContentInfo. A delegate that is
     * still a builder fails the cast.
     */
    fun getClip(): ClipData {
        return (delegate as ContentInfo).clip
    }


    fun getFlags(): Int {
        return (delegate as ContentInfo).flags
    }


    fun getSource(): Int {
        return (delegate as ContentInfo).source
    }


    /**
     * Builds the ContentInfo and wraps it in a new CompatHelper inside a ContentInfoCompat. The
     * builder stays this object's delegate.
     */
    fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(CompatHelper((delegate as ContentInfo.Builder).build()))
    }


    fun setExtras(bundle: Bundle?) {
        ContentInfoApi.setExtras(delegate as ContentInfo.Builder, bundle)
    }


    fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(delegate as ContentInfo.Builder, flags)
    }


    fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(delegate as ContentInfo.Builder, uri)
    }


    fun getWrapped(): ContentInfo {
         return delegate as ContentInfo
    }


    /**
     * On reselect, looks up the TabItem at the tab's position. If that item has an action, the
     * method finds the DivView and its action handler through the host owner's binding context. It
     * hands the action to the ActionBinder as a "click" only when its isEnabled expression
     * evaluates to true. Kind 25, a null host or null tab items do nothing.
     */
    fun onTabReselected(tab: Tab) {
        if (kind == 25) return
        val titles = delegate as TabTitlesView
        if (titles.host == null) return
        val position: Int = tab.position
        val items = titles.tabItems
        if (items != null) {
            // tab.position must be a valid index into tabItems.
            val item = items[position] as TabItem?
            val action: ActionData? = if (item == null) null else item.data.action
            if (action != null) {
                val context: TabActionContext = (titles.host as TabsHostImpl).owner.actionContext
                if (action.payload != null) {
                    val level = DebugFlags.level
                }
                val bindingContext: BindingContext = context.bindingContext
                val divView: DivView = bindingContext.divView
                val typedView: DivView? = if (divView is DivView) divView else null
                val actionHandler: ActionHandler? = if (typedView != null) typedView.actionHandler else null
                val binder: ActionBinder = context.actionBinder
                val resolver: ExpressionResolver = bindingContext.resolver
                if (!(action.isEnabled.evaluate(resolver) as Boolean)) return
                binder.handleAction(divView, resolver, action, "click", null, actionHandler)
            }
        }
    }


    private fun ignoreTab(tab: Tab) {}


    /**
     * For kind 25 the delegate is a ViewPager, which moves straight to the tab's position. For
     * other kinds the owner's pager is reached through the titles' host, and nothing happens when
     * the host is null.
     */
    fun onTabSelected(tab: Tab) {
        if (kind == 25) {
            (delegate as PagerView).setCurrentItem(tab.position)
        }
        else {
            val host = (delegate as TabTitlesView).host
            if (host != null) {
                (host as TabsHostImpl).owner.viewPager.setCurrentItem(tab.position)
            }
        }
    }


    /**
     * The delegate is the view that holds focus; when it is null, nothing happens. Otherwise the
     * input method manager hides the soft keyboard for that view's window token, with flags 0.
     */
    open fun hideKeyboard() {
        val currentFocus = delegate as View?
        if (currentFocus != null) {
            val inputMethodManager = currentFocus.context.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }


    /**
     * Writes t as JSON through a JsonEncoderContext set up from the builder's object, value and
     * fallback encoders and its null handling. The writer is closed and flushed before the text is
     * read. On an IOException the method returns whatever text had been written by then.
     */
    open fun encode(t: Any?): String {
        val sb = StringWriter()
        try {
            with(delegate as JsonEncoderConfig) {
                val writer = JsonEncoderContext(sb, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues)
                writer.add(t)
                writer.close()
                writer.jsonWriter.flush()
            }
        } catch (unused: IOException) {
        }
        return sb.toString()
    }



    /**
     * Only kind 13, the wrapped ContentInfo, prints its delegate; other kinds use the default
     * Object text.
     */
    override fun toString(): String {
        return if (kind == 13) {
            "ContentInfoCompat{" + delegate + "}"
        } else super.toString()
    }


    /**
     * Passes this object, the key and the JSON to TemplateLookup.getOrThrow.
     */
    fun getOrThrow(
        s: String,
        jsonObject: JSONObject
    ): Template {
        return TemplateLookup.getOrThrow(this, s, jsonObject)
    }


    /**
     * Returns the template stored under s in the delegate TemplateStore, or null when none is
     * stored there.
     */
    fun get(s: String): Template? {
        val template = (delegate as TemplateStore).templates[s] as Template?
        if (template != null) {
            return template
        }
        return null
    }


    /**
     * Returns false when w(view) refuses. Otherwise it moves the view off screen by its width,
     * sets its alpha to 0 and calls the listener c when one is set. With f equal to 0, a
     * right-to-left layout (direction 1) moves the view left by its width and a left-to-right
     * layout moves it right. With f equal to 1 the directions are reversed, and any other value of
     * f always moves the view right.
     */
    fun perform(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        if (!behavior.w(view)) {
            return false
        }
        val layoutDirection = view.layoutDirection
        val swipeDirection = behavior.f
        val constrain: Boolean
        if (swipeDirection != 0) {
            constrain = if (swipeDirection == 1) layoutDirection != 1 else false
        } else {
            constrain = layoutDirection == 1
        }
        val listener = behavior.c
        val left: Int
        if (constrain) {
            left = -view.width
            view.offsetLeftAndRight(left)
            view.alpha = 0f
            listener?.onDismiss(view)
            return true
        }
        left = view.width
        view.offsetLeftAndRight(left)
        view.alpha = 0f
        listener?.onDismiss(view)
        return true
    }


    /**
     * A null delegate does nothing. A view that is in edit mode or is a text editor takes focus
     * itself; otherwise the root's focused view is used, falling back to android.R.id.content. A
     * KeyboardRunnable is posted only when the chosen view has window focus.
     */
    open fun showKeyboard() {
        val view: View = delegate as View? ?: return
        var view2: View? = if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            view.rootView.findFocus()
        } else {
            view.requestFocus()
            view
        }
        if (view2 == null) {
            view2 = view.rootView.findViewById(android.R.id.content)
        }
        if (view2 != null && view2.hasWindowFocus()) {
            val vr = view2
            vr.post(KeyboardRunnable(vr, 0))
        }
    }


    /**
     * Unselecting a tab does nothing here; onTabSelected alone moves the pager.
     */
    fun onTabUnselected() {
    }


    /**
     * Both flag setters require a TwoFlagTarget delegate and pass the flag straight to it.
     */
    open fun setPrimaryEnabled(flag: Boolean) {
        (delegate as TwoFlagTarget).setPrimaryEnabled(flag)
    }


    open fun setSecondaryEnabled(flag: Boolean) {
        (delegate as TwoFlagTarget).setSecondaryEnabled(flag)
    }
}
