/*
 * Extension functions on DispatchLambda, one for each kind. Each does its work only when the
 * receiver's kind matches and otherwise returns null. Each casts the receiver's target and the
 * single input to the types its kind expects, so a wrong type throws ClassCastException. Some
 * return Unit after a side effect, and others return a computed value such as a Boolean, a String
 * or a query result. The record-request function has no kind test and treats every receiver as
 * bound to an error binding. The private class at the end pairs a kind with its target, and one of
 * its constructors fixes kind 15 for a view group.
 */
package app.ui.lambda

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.b0_2
import app.accessibility.BadgeView
import app.accessibility.EllipsizingTextView
import app.accessibility.LabelTextView
import app.binding.BindingScope
import app.builders.DescriptorBuilders
import app.callbacks.CallbackIterator
import app.datastore.DataStoreImpl
import app.datastore.Failure
import app.db.ReadScope
import app.div.CompositeLogId
import app.div.DivViewBinder
import app.div.ObserverSubscription
import app.div.RecordRequest
import app.error.ErrorBinding
import app.error.ErrorCallback
import app.error.ErrorView
import app.error.StateHolder
import app.error.ViewState
import app.image.ImageDrawable
import app.indicator.Indicator
import app.layout.Orientation
import app.layout.Scale
import app.log.LogIdSource
import app.predicate.FloatPredicate
import app.prefs2.DownloadSortKey
import kotlinx.coroutines.sync.Semaphore as Gate
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as ClassBuilder
import app.serial.DeleteContinuation
import app.serial.DescriptorHolder
import app.serial.SerialKinds
import app.serial.impl.ElementsSerializer
import app.serial.impl.SerializerHolder
import app.serial.impl.StringSerializer
import app.serial.impl.TripleSerializer
import kotlinx.serialization.PolymorphicSerializer as PolymorphicRef
import app.tasks.EventBus
import app.ui.actions.ClickHandler
import app.ui.view.DivActionBinder
import app.ui.view.FilterItem
import app.ui.view.FilterState
import app.ui.view.GridContainer
import app.ui.view.PagePickerListener
import app.ui.view.PathView
import app.ui.view.TouchInterceptor
import app.ui.view.WrapContainer
import com.google.android.gms.internal.measurement.C1_2
import coroutines.BulkReadContinuation
import java.util.LinkedHashMap
import util.thread.DimensionUtils
import video.player.BaseVideoView

// Library-internal copies: DispatchLambda branches whose kind no app code constructs (moved verbatim,
// left out of the build).

fun DispatchLambda.dispatchLambdaKind15(input: Any?): Any? = when (kind) {
        // The clipping flag is written to the group. Only when clipping is turned off is the
        // parent also told not to clip its children, and turning it back on leaves the parent's
        // setting as it was.
        15 -> {
            val needClipping = input as Boolean; val group = target as ViewGroup
            (group as FilterItem).setNeedClipping(needClipping)
            val parent = group.parent
            if (!needClipping && parent is ViewGroup) parent.setClipChildren(false)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind25(input: Any?): Any? = when (kind) {
        // Only casts the builder and the target and adds no elements, so a call with the right
        // types leaves the builder unchanged.
        25 -> {
            input as ClassBuilder; target as SerializerHolder; Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind6(input: Any?): Any? = when (kind) {
        6 -> {
            // A non-null error first moves the store's state to a Failure. The file path is then
            // removed from the shared active-files set under its lock, whether the call ended with
            // an error or not.
            val error = input as Throwable?; val store = target as DataStoreImpl
            if (error != null) store.state.updateState(null, Failure(error))
            synchronized(DataStoreImpl.activeFilesLock) { DataStoreImpl.activeFiles.remove(store.file.absolutePath) }
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind14(input: Any?): Any? = when (kind) {
        14 -> {
            // The cached state is cleared and the changed flag set before invalidating, so the
            // redraw that invalidateSelf requests finds the new bitmap marked as changed.
            val bitmap = input as Bitmap; val drawable = target as ImageDrawable
            drawable.bitmap = bitmap
            drawable.cachedState = null
            drawable.bitmapChanged = true
            drawable.invalidateSelf()
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind22(input: Any?): Any? = when (kind) {
        22 -> {
            val scale = input as Scale; (target as BaseVideoView).setScale(scale)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind3(input: Any?): Any? = when (kind) {
        3 -> {
            // Returns the negation of the target predicate at the indicator's centre offset, so
            // the result is true when the predicate rejects that offset.
            val offset = (input as Indicator).centerOffset; !((target as FloatPredicate).test(offset))
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind18(input: Any?): Any? = when (kind) {
        18 -> {
            val value = (input as Number).toLong()
            // Clamp the long to the int range
            val high = value shr 31
            // Shifting right by 31 leaves 0 or -1 exactly when the value fits in an Int.
            // 2147483647 gives 0 and passes through unchanged. 5000000000 gives 2 and becomes
            // Int.MAX_VALUE, and -5000000000 gives -3 and becomes Int.MIN_VALUE.
            val count = if (high != 0L && high != -1L) (if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE) else value.toInt()
            (target as GridContainer).setColumnCount(count)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind5(input: Any?): Any? = when (kind) {
        5 -> {
            val name = input as String
            // Each listener of the target is called with the same name, in the list's iteration
            // order.
            for (listener in (target as GlobalVariables).listeners) listener.invoke(name)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind17(input: Any?): Any? = when (kind) {
        17 -> {
            // HORIZONTAL maps to wrap direction 0, and every other orientation maps to 1.
            val orientation = input as Orientation
            (target as WrapContainer).setWrapDirection(when (orientation) { Orientation.HORIZONTAL -> 0; else -> 1 })
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind12(input: Any?): Any? = when (kind) {
        12 -> {
            val builder = input as ClassBuilder
            // The descriptor gets two elements: "type" as a string and "value" as a contextual
            // kind. The value's serial name wraps the base descriptor's name, so a base named
            // Shape gives "kotlinx.serialization.Polymorphic<Shape>".
            builder.element("type", StringSerializer.descriptor)
            val serializer = (target as PolymorphicRef).serializer
            builder.element("value", DescriptorBuilders.buildDescriptorOfKind("kotlinx.serialization.Polymorphic<" + serializer.descriptorName() + '>', DeleteContinuation.NAMESPACE_KIND, emptyArray(), SerialKinds.KIND_CONTEXTUAL))
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind1(input: Any?): Any? = when (kind) {
        1 -> {
            val key = input as DownloadSortKey
            val bus = target as EventBus
            // The topic's names are turned into a list before the loop. For each name, its pending
            // entry is dropped and then every callback registered for it runs through the
            // iterator. A key with no topic, or a name with no callbacks, runs nothing.
            val names = bus.topicKeys.get(key.key())?.toList()
            if (names != null) {
                for (name in names) {
                    bus.pendingKeys.remove(name)
                    val callbacks = bus.callbacks.get(name)
                    if (callbacks != null) {
                        val iterator = CallbackIterator(callbacks)
                        while (iterator.hasNext()) (iterator.next() as () -> Any?).invoke()
                    }
                }
            }
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind13(input: Any?): Any? = when (kind) {
        13 -> {
            // Returns true for any view that is not a PathView. A PathView returns false, and if
            // its path is non-null it is also stored in the target map under that path, replacing
            // any earlier view with the same path.
            val view = input as View
            if (view !is PathView) true else {
                val path = view.path
                if (path != null) (target as LinkedHashMap<Any, Any>)[path] = view
                false
            }
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind2(input: Any?): Any? = when (kind) {
        2 -> {
            // Looks the index up in the target array and casts the element to String. An index out
            // of range throws, and so does a non-string element.
            val index = (input as Number).toInt(); (target as Array<*>)[index] as String
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind16(input: Any?): Any? = when (kind) {
        16 -> {
            val orientation = input as Orientation
            (target as PagePickerListener).setOrientation(when (orientation) { Orientation.HORIZONTAL -> 0; else -> 1 })
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind26(input: Any?): Any? = when (kind) {
        26 -> {
            // Joins the element's name and its descriptor's serial name with a colon and a space.
            // An element named id gives "id: " followed by that serial name.
            val index = (input as Number).toInt(); (target as ElementsSerializer).elementNames[index] + ':' + ' ' + (target as ElementsSerializer).elementDescriptor(index).serialName()
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind27(input: Any?): Any? = when (kind) {
        27 -> {
            val builder = input as ClassBuilder; val serializer = target as TripleSerializer
            // Elements are added in the order first, second, third, each with its component
            // serializer's descriptor.
            builder.element("first", serializer.firstSerializer.descriptor)
            builder.element("second", serializer.secondSerializer.descriptor)
            builder.element("third", serializer.thirdSerializer.descriptor)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind7(input: Any?): Any? = when (kind) {
        7 -> {
            (target as BulkReadContinuation).resumeWith(Result.success(Unit))
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind8(input: Any?): Any? = when (kind) {
        8 -> {
            val readScope = input as ReadScope
            // The ids become the query's bound arguments in the set's iteration order, which
            // matches the placeholders one to one.
            val ids = (target as Set<String>).toTypedArray()
            // One bound placeholder per id
            val query = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n " + ids.joinToString(", ", "(", ")") { "?" }
            // Three ids give the list "(?, ?, ?)", and an empty set gives "()". The query runs on
            // the scope's database with the ids as its arguments, and its result is returned.
            readScope.db.rawQuery(query, ids)
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind9(input: Any?): Any? = when (kind) {
        9 -> {
            // True only when the composite id's id equals the target source's id.
            val logId = input as CompositeLogId; logId.id == (target as LogIdSource).id
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind10(input: Any?): Any? = when (kind) {
        10 -> {
            ((target as DivViewBinder).handler as Handler).removeCallbacksAndMessages(input as Map<*, *>)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind11(input: Any?): Any? = when (kind) {
        11 -> {
            (target as Gate).release()
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind23(input: Any?): Any? = when (kind) {
        23 -> {
            // Gives the same "name: serial name" text as kind 26, read from the holder's names and
            // descriptors at the same index.
            val index = (input as Number).toInt(); (target as DescriptorHolder).names[index] + ':' + ' ' + (target as DescriptorHolder).descriptors[index].serialName()
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind24(input: Any?): Any? = when (kind) {
        24 -> {
            // True installs the default interceptor, and false removes any interceptor.
            val intercept = input as Boolean; (target as DivActionBinder).setOnInterceptTouchEventListener(if (intercept) TouchInterceptor.DEFAULT else null)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind20(input: Any?): Any? = when (kind) {
        20 -> {
            val text = input as CharSequence; (target as EllipsizingTextView).setEllipsis(text)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind21(input: Any?): Any? = when (kind) {
        21 -> {
            // The text is set with BufferType.NORMAL.
            val text = input as CharSequence; (target as TextView).setText(text, TextView.BufferType.NORMAL)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind0(input: Any?): Any? = when (kind) {
        0 -> {
            (input as MutableList<Any?>).add(target)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind19(input: Any?): Any? = when (kind) {
        19 -> {
            val enabled = input as Boolean; val view = target as FilterState
            // When a focused view is being disabled, a helper is called on it before
            // setEnabled(false). Any other case goes straight to setEnabled.
            if (!enabled && view.isFocused()) com.bumptech.glide.d_2.f(view)
            view.setEnabled(enabled)
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind28(input: Any?): Any? = when (kind) {
        28 -> {
            val state = input as ViewState; val holder = target as StateHolder; val previous = holder.previous
            val isError = state.isError
            val root = holder.root
            // With no previous state, or when the error flag flipped, both the badge and the error
            // view are removed and cleared, so the code below creates the one that fits the new
            // state.
            if (previous == null || previous.isError != isError) {
                val badgeView = holder.badge
                if (badgeView != null) root.removeView(badgeView)
                holder.badge = null
                val errorView = holder.errorView
                if (errorView != null) root.removeView(errorView)
                holder.errorView = null
            }
            val errorCount = state.errorCount
            val warningCount = state.warningCount
            if (!isError) {
                // A non-empty summary creates the badge once: a text view of 24 dp square with 8
                // dp margins, converted to pixels and placed inside a BadgeView on the root. An
                // empty summary removes the badge.
                if (state.summary().length > 0) {
                    if (holder.badge == null) {
                        val context = root.context
                        val textView = b0_2(context, null)
                        textView.setBackgroundResource(2131230991)
                        textView.setTextSize(12.0f)
                        textView.setTextColor(-16777216)
                        textView.setGravity(17)
                        textView.setElevation(textView.getResources().getDimension(2131165375))
                        textView.setOnClickListener(ClickHandler(16, holder))
                        val displayMetrics = root.context.resources.displayMetrics
                        val size = DimensionUtils.toPixels(24, displayMetrics)
                        val layoutParams = ViewGroup.MarginLayoutParams(size, size)
                        val margin = DimensionUtils.toPixels(8, displayMetrics)
                        layoutParams.topMargin = margin
                        layoutParams.leftMargin = margin
                        layoutParams.rightMargin = margin
                        layoutParams.bottomMargin = margin
                        val badgeView = BadgeView(root.context, null, 0)
                        badgeView.addView(textView, layoutParams)
                        root.addView(badgeView, -1, -1)
                        holder.badge = badgeView
                    }
                } else {
                    val badgeView = holder.badge
                    if (badgeView != null) root.removeView(badgeView)
                    holder.badge = null
                }
                // The badge's first child shows the summary. Its background is one of three,
                // chosen by whether there are both errors and warnings, errors only, or anything
                // else.
                val textView = holder.badge?.getChildAt(0) as? b0_2
                if (textView != null) {
                    textView.setText(state.summary())
                    textView.setBackgroundResource(if (errorCount > 0 && warningCount > 0) 2131231378 else if (errorCount > 0) 2131231377 else 2131230991)
                }
            } else {
                // The error view is created once and kept on the holder. Its two callbacks are
                // ErrorCallback kinds 0 and 1, bound to the same holder.
                if (holder.errorView == null) {
                    val context = root.context
                    val errorView = ErrorView(context, ErrorCallback(holder, 0), ErrorCallback(holder, 1))
                    root.addView(errorView, ViewGroup.LayoutParams(-1, -1))
                    holder.errorView = errorView
                }
                val errorView = holder.errorView
                if (errorView != null) {
                    // With both warnings and errors, the title, a blank-line separator and the
                    // message are passed to a helper, and its result is shown. With no errors the
                    // title alone is shown. Otherwise the message is shown as it is.
                    var text = state.message
                    val title = state.title
                    if (warningCount > 0 && errorCount > 0) text = C1_2.u(title, "\n\n", text)
                    else if (errorCount <= 0) text = title

                    errorView.messageView.setText(text)
                }
            }
            // The state is saved last, so the next call compares against it.
            holder.previous = state
            Unit
        }
        else -> null
}

fun DispatchLambda.dispatchLambdaKind4(input: Any?): Any? = when (kind) {
        4 -> {
            // Does the same as kind 5 for a local-variables target: each listener gets the name.
            val name = input as String; for (listener in (target as LocalVariables).listeners) listener.invoke(name)
            Unit
        }
        else -> null
}


/**
 * There is no kind test, so this runs for every receiver. The previous subscription is closed
 * first, so the controller follows one model. The observer is added, the model updated, and the
 * observer called at once with the current errors and warnings. The new subscription is kept for
 * the next call to close.
 */
fun DispatchLambda.dispatchLambdaKindRecordRequest(input: Any?): Any? = when (kind) {
        else -> {
            val request = input as RecordRequest
            val controller = (target as ErrorBinding).controller
            controller.subscription?.close()
            val model = controller.modelCache.getModel(request.tag, request.dataTag)
            val observer = controller.observer
            model.observers.add(observer)
            model.update()
            observer.invoke(model.errors, model.warnings)
            controller.subscription = ObserverSubscription(model, 1, observer)
            Unit
        }
}


/**
 * Pairs a kind with the target its dispatch functions cast.
 */
private class DispatchLambdaLibraryMembersCtors(val kind: Int, val target: Any?) {
    /**
     * Takes the text view as the target and does not keep the scope.
     */
    constructor(textView: LabelTextView, scope: BindingScope, kind: Int) : this(kind, textView)

    /**
     * Fixes kind 15 with the group as target, the type that dispatchLambdaKind15 casts it to.
     */
    constructor(scope: BindingScope, group: ViewGroup) : this(15, group)

}
