/*
 * Keeps eight untyped slots whose contents depend on which of four constructors built the
 * instance. bind and unbind read webSessionItem as a map from key lists to ViewCallback lists.
 * bind stores the view and notifies the callbacks under the key held in viewState, and unbind
 * clears the view and notifies every callback with null. notifyStateChanged stores a state and
 * passes it to each function in the onClickListener set.
 */
package app.binding

import android.content.Context
import android.graphics.Paint

import androidx.appcompat.widget.r_2

import com.google.android.gms.internal.measurement.O1_2
import com.google.android.material.datepicker.o_2

import app.callback.ViewCallback
import app.db.ChapterDownloadDao
import app.div.Div2View
import app.model.ErrorModel
import app.model.ViewState
import app.navigation.Div2Holder
import app.state.LazyBinder
import app.style.StyleableAttrs
import app.tasks.EventBus
import app.util.ActionHandler
import app.util4.CompositeHelper
import app.util6.CommonUtils
import app.util7.AppUtils
import app.view.ContentView

class ViewBinder {

    /**
     * Each slot's type varies by constructor; the methods cast the slots and throw
     * ClassCastException when the instance came from a constructor that stored another type there.
     */
    @JvmField
    val viewContainer: Any?

    @JvmField
    val contentView: Any?

    @JvmField
    val onClickListener: Any?

    @JvmField
    var viewTitle: Any? = null

    @JvmField
    val onFocusChangeListener: Any?

    @JvmField
    val webSessionItem: Any?

    @JvmField
    var viewState: Any? = null

    @JvmField
    var globalListener: Any? = null

    /**
     * webSessionItem starts as an empty map and viewState stays null, so bind only records the
     * view until viewState is set.
     */
    constructor(dao: ChapterDownloadDao, eventBus: EventBus, helper: CompositeHelper, errorModel: ErrorModel, actionHandler: ActionHandler) {
        this.viewContainer = dao
        this.contentView = eventBus
        this.onClickListener = helper
        this.onFocusChangeListener = errorModel
        this.globalListener = actionHandler
        this.webSessionItem = LinkedHashMap<Any?, Any?>()
    }

    /**
     * This LinkedHashSet is the one notifyStateChanged iterates, so listeners are called in
     * insertion order.
     */
    constructor(model: Div2Holder, div2View: Div2View) {
        this.viewContainer = model
        this.contentView = div2View
        this.onClickListener = LinkedHashSet<Any?>()
        this.viewTitle = ArrayList<Any?>()
        this.onFocusChangeListener = ArrayList<Any?>()
        this.webSessionItem = LazyBinder(5, this)
        this.viewState = ViewState(false, 0, 0, "", "")
    }

    constructor(source: String, fingerprint: String, aliases: ArrayList<Any?>, packageName: String, version: String, libId: String, libraryName: String, androidVersion: O1_2) {
        this.viewContainer = source
        this.contentView = fingerprint
        this.viewTitle = aliases
        this.onClickListener = packageName
        this.onFocusChangeListener = version
        this.globalListener = libId
        this.webSessionItem = libraryName
        this.viewState = androidVersion
    }

    /**
     * Reads a style resolved from a theme attribute against StyleableAttrs.calendar; getResourceId
     * yields 0 for any index the style leaves unset.
     */
    constructor(context: Context) {
        val textAppearanceResId = context.obtainStyledAttributes(
            CommonUtils.resolveTypedValue(context, o_2::class.java.canonicalName, 2130969484).data,
            StyleableAttrs.calendar
        )

        this.viewContainer = r_2.e(context, textAppearanceResId.getResourceId(4, 0))
        this.viewTitle = r_2.e(context, textAppearanceResId.getResourceId(2, 0))
        this.contentView = r_2.e(context, textAppearanceResId.getResourceId(3, 0))

        this.onClickListener = r_2.e(context, textAppearanceResId.getResourceId(5, 0))

        // Index 7 is read as a color list, and only its default color reaches the Paint kept in
        // viewState.
        val textColor = AppUtils.getColorStateList(context, textAppearanceResId, 7)
        this.onFocusChangeListener = r_2.e(context, textAppearanceResId.getResourceId(9, 0))

        this.globalListener = r_2.e(context, textAppearanceResId.getResourceId(8, 0))
        this.webSessionItem = r_2.e(context, textAppearanceResId.getResourceId(10, 0))

        val _paint = Paint()
        this.viewState = _paint

        _paint.setColor(textColor.getDefaultColor())
        // Recycling has to follow every read, since a recycled TypedArray throws on access.
        textAppearanceResId.recycle()
    }

    /**
     * Clears the bound view and calls onBound(null) on every callback of every key, in map
     * insertion order.
     */
    fun unbind() {
        this.viewTitle = null
        val it = (this.webSessionItem as LinkedHashMap<*, *>).entries.iterator()
        while (it.hasNext()) {
            val observable = ((it.next() as Map.Entry<*, *>).value as List<*>).iterator()

            while (observable.hasNext()) {
                val viewCallback = observable.next() as ViewCallback
                viewCallback.onBound(null)
            }
        }
    }

    fun bind(view: ContentView) {
        this.viewTitle = view

        // viewState serves as the lookup key; a null key, or a key with no entry, leaves the
        // callbacks untouched.
        val key = this.viewState as List<*>?
        if (key != null) {
            val observables = (this.webSessionItem as LinkedHashMap<*, *>).get(key) as List<*>?
            if (observables != null) {
                val it = observables.iterator()
                while (it.hasNext()) {
                    val viewCallback = it.next() as ViewCallback
                    viewCallback.onBound(view)
                }
            }
        }
    }

    /**
     * The state is stored before any listener runs, so a listener that reads viewState sees the
     * new value.
     */
    fun notifyStateChanged(state: ViewState) {
        this.viewState = state

        val it = (this.onClickListener as LinkedHashSet<*>).iterator()
        while (it.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            val function1 = it.next() as Function1<Any?, Any?>
            function1.invoke(state)
        }
    }
}
