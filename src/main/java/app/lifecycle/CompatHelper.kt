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
import checks.Failures
import com.google.android.material.behavior.SwipeDismissBehavior
import common.ActionBinder
import common.CommonHelper
import contenthelpers.InputContentHolder
import debug.DebugFlags
import deferred.LazyFactory
import kotlin.Lazy as LazyValue
import divview.BindingContext
import divview.DivView
import com.google.firebase.encoders.json.JsonDataEncoderBuilder as JsonEncoderConfig
import encoders.JsonEncoderContext
import entities.Template
import expressions.ExpressionResolver
import factories.RepositoryInitializer
import inputcontent.InputContentApi25
import listeners.MediaEventListener
import org.json.JSONObject
import androidx.core.os.HandlerCompat as HandlerApi28
import androidx.viewpager.widget.ViewPager as PagerView
import parsing.TemplateProvider
import platform.ContentInfoApi
import com.google.android.material.bottomsheet.BottomSheetDialog.EdgeToEdgeCallback
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import provider.TemplateLookup
import app.typeface.TypefaceProvider
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import sources.StorageSource
import store.TemplateStore
import tabitems.TabActionContext
import tabitems.TabItem
import tabs.OnTabSelectedListener
import tabs.Tab
import tabs.TabTitlesView
import tabs.TabsHostImpl
import toggles.TwoFlagTarget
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

/**
 * Multi-purpose helper; which role an instance plays is selected by [kind].
 */
open class CompatHelper : OnApplyInsetsListener, ViewCommand, MediaEventListener, ContentInfoBuilderCompat,
    ContentInfoCompatImpl, OnTabSelectedListener, TemplateProvider
{

    // The value of kind decides what delegate holds. Each method casts delegate to the type its
    // kind expects, so calling a method meant for another kind throws ClassCastException.
    @JvmField
    val kind: Int

    @JvmField
    var delegate: Any? = null

    constructor(data: ClipData, i: Int) {
        kind = 12
        delegate = ContentInfoApi.createBuilder(data, i)
    }

    constructor(info: ContentInfo) {
        kind = 13
        delegate = info
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 23
        // From API 25 the platform input-content wrapper is used. Older levels keep the URIs and
        // description in a plain holder.
        delegate = if (Build.VERSION.SDK_INT >= 25) {
            InputContentApi25(contentUri, description, linkUri)
        } else {
            InputContentHolder(20, contentUri, description, linkUri, false)
        }
    }

    constructor(window: Window, view: View) {
        kind = 18
        // A kind-17 helper for the same view serves as the keyboard controller passed to the
        // version-specific insets controller.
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

    constructor(view: View) {
        kind = 17
        // Below API 30 a kind-16 helper holding the view is used. showKeyboard and hideKeyboard
        // read the view back from its delegate.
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

    constructor(store: TemplateStore, helper: CommonHelper) {
        kind = 28
        delegate = store
    }

    constructor(source: StorageSource) {
        kind = 9
        // The repository is created lazily. storeValue forces it through LazyValue.value.
        delegate = LazyFactory.create(RepositoryInitializer(0, source))
    }

    // Kind 21 gets an accessibility node provider. Every other kind gets an asynchronous Handler
    // on the main looper.
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                delegate = if (Build.VERSION.SDK_INT >= 26) {
                    NodeProviderApi26(this)
                } else {
                    NodeProviderApi19(this)
                }
            }
            else -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // API 28 exposes async handler creation publicly. Earlier levels reach the same
                // result through the reflected three-argument constructor with async set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerApi28.createAsync(mainLooper)
                } else {
                    // Asynchronous main-thread handler through the hidden constructor.
                    handler = try {
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                            .newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // If reflection fails, the fallback is an ordinary main-looper Handler, so
                        // messages are no longer asynchronous.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // A failure thrown by the constructor itself is unwrapped and rethrown. A
                        // checked cause is wrapped in RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                delegate = handler
            }
        }
    }

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    companion object {

        @JvmStatic
        fun collectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int) : CompatHelper {
            // The collection is always reported as non-hierarchical.
            return CompatHelper(19, AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }

        @JvmStatic
        fun collectionItemInfo(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean, selected: Boolean) : CompatHelper {
            return CompatHelper(20, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected))
        }

        /**
         * Throws on the first element, so only an empty list passes.
         */
        @JvmStatic
        fun ensureEmpty(list: List<*>) {
            val ite = list.iterator()
            if (ite.hasNext()){
                throw Failures.unexpected(ite)
            }
        }

    }

    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {

        var windowInsetHandler: InsetsCompat? = null
        when (kind) {
            else -> {
                // The previous callback is removed before a new one is created for the new insets.
                // Together with the contains check, this keeps at most one edge-to-edge callback
                // in behavior.Y.
                val dialog = delegate as SheetDialog
                val callback = dialog.edgeToEdgeCallback
                if (callback != null) {
                    dialog.behavior.Y.remove(callback)
                }
                val newCallback = EdgeToEdgeCallback(dialog.sheetContainer, insets)
                dialog.edgeToEdgeCallback = newCallback
                newCallback.setWindow(dialog.window)
                val behavior = dialog.behavior
                val current = dialog.edgeToEdgeCallback
                val list = behavior.Y
                if (!list.contains(current)) {
                    list.add(current)
                }
                return insets
            }
        }
    }

    open fun createNodeInfo(virtualViewId: Int): NodeInfoCompat? {
        return null
    }

    override fun getClip(): ClipData {
        return (delegate as ContentInfo).clip
    }

    override fun getFlags(): Int {
        return (delegate as ContentInfo).flags
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(CompatHelper((delegate as ContentInfo.Builder).build()))
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi.setExtras(delegate as ContentInfo.Builder, bundle)
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(delegate as ContentInfo.Builder, flags)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    open fun findFocus(focus: Int): NodeInfoCompat? {
        return null
    }

    override fun getWrapped(): ContentInfo {
         return delegate as ContentInfo
    }

    override fun onTabReselected(tab: Tab) {
        // Kind 25 has no reselect action. Otherwise the tab item's action runs, but nothing
        // happens without a host, items, or an action.
        if (kind == 25) return
        val titles = delegate as TabTitlesView
        if (titles.host == null) return
        val position: Int = tab.position
        val items = titles.tabItems
        if (items != null) {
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
                // A disabled action is dropped silently. The expression is re-evaluated with the
                // current resolver on every reselect.
                if (!(action.isEnabled.evaluate(resolver) as Boolean)) return
                binder.handleAction(divView, resolver, action, "click", null, actionHandler)
            }
        }
    }

    private fun ignoreTab(tab: Tab) {}

    override fun onMedia(media: Media) {
    }

    override fun onChapter(media: Media, chapter: Chapter) {
    }

    override fun onUser(user: LibUser) {
    }

    // Kind 25 drives a PagerView directly. Other kinds go through the host's view pager and ignore
    // the selection while no host is attached.
    override fun onTabSelected(tab: Tab) {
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

    open fun hideKeyboard() {
        val currentFocus = delegate as View?
        if (currentFocus != null) {
            val inputMethodManager = currentFocus.context.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    // An IOException is swallowed, so the result is whatever had been written to the buffer until
    // then, possibly an empty string.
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


    open fun performAction(viewId: Int, action: Int, args: Bundle?): Boolean {
        return false
    }

    override fun toString(): String {
        return if (kind == 13) {
            "ContentInfoCompat{" + delegate + "}"
        } else super.toString()
    }

    override fun getOrThrow(
        s: String,
        jsonObject: JSONObject
    ): Template {
        return TemplateLookup.getOrThrow(this, s, jsonObject)
    }

    // Returns null when no template is stored under s.
    override fun get(s: String): Template? {
        val template = (delegate as TemplateStore).templates[s] as Template?
        if (template != null) {
            return template
        }
        return null
    }

    // Returns false without moving the view when w(view) rejects it. The view is then shifted by
    // its full width, made transparent, and the listener is notified.
    override fun perform(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        if (!behavior.w(view)) {
            return false
        }
        val layoutDirection = view.layoutDirection
        val swipeDirection = behavior.f
        val constrain: Boolean
        // Direction 0 moves left in RTL, direction 1 moves left in LTR, and any other value always
        // moves right. For example, width 300 with direction 0 and RTL layout gives an offset of
        // -300.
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

    open fun showKeyboard() {
        val view: View = delegate as View? ?: return
        // A text editor, or a view in edit mode, takes focus itself. Otherwise the root's current
        // focus is used, and when nothing is focused the content view is used.
        var view2: View? = if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            view.rootView.findFocus()
        } else {
            view.requestFocus()
            view
        }
        if (view2 == null) {
            view2 = view.rootView.findViewById(android.R.id.content)
        }
        // The keyboard is requested only when the chosen view has window focus. The request is
        // posted rather than run inline.
        if (view2 != null && view2.hasWindowFocus()) {
            val vr = view2
            vr.post(KeyboardRunnable(vr, 0))
        }
    }

    override fun onTabUnselected() {
    }

    open fun setPrimaryEnabled(flag: Boolean) {
        (delegate as TwoFlagTarget).setPrimaryEnabled(flag)
    }

    open fun setSecondaryEnabled(flag: Boolean) {
        (delegate as TwoFlagTarget).setSecondaryEnabled(flag)
    }

}
