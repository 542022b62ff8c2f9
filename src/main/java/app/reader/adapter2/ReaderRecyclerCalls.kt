package app.reader.adapter2

import app.db.CallbackDispatcher
import app.menus.DispatchLambda
import app.ui.delegates4.DelegateBinder
import app.ui.text.LazyInitializer
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView

// The set-up of a pager page's own list (ReaderRecyclerBinder), in the call forms it uses.

/** Keeps the parent pager from taking the list's touches while it is zoomed in. */
fun ScalingRecyclerView.setDisallowInterceptTouchEvent(disallow: Boolean) {
    disallowInterceptTouchEvent = disallow
}

/** Sets the check that allows a double tap to zoom (a reader setting). */
internal fun ScalingRecyclerView.setDoubleTapZoom(enabled: LazyInitializer) = setDoubleTapZoom { enabled() as Boolean }

/** Sets the check whether a single tap on a child view may start a zoom (only on the page). */
fun ScalingRecyclerView.setOnSingleTapPrediction(prediction: DelegateBinder) {
    onSingleTapPrediction = { view -> prediction(view) as Boolean }
}

/** Hands each new zoom scale of the list to [listener]. */
fun ScalingRecyclerView.setOnScaleTarget(listener: CallbackDispatcher) {
    gestureHelper.scaleListener = { scale -> listener(scale) }
}

/** Binds the holder's rows with a DispatchLambda (it takes the payload list as its argument). */
@Suppress("UNCHECKED_CAST")
fun AdapterDelegateViewBindingViewHolder<*, *>.bind(block: DispatchLambda) = bind(block as (List<Any>) -> Unit)
