/*
 * Sets up an info block on a details screen in two modes. Kind 0 builds a horizontal list whose
 * only child delegate is itself an InfoBlockBinder of kind 1, and kind 1 wires each row of that
 * list. The two public constructors take the same three arguments in different orders, and that
 * order alone selects the kind. Every instance created this way shares the outer instance's
 * ChipSelectionListener, preferences and LifecycleOwner.
 */
package app.filters

import androidx.constraintlayout.widget.ConstraintLayout
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.adapter2.ViewHolderDelegate
import app.auth2.AppPreferences
import app.download.adapter.ItemDiffCallback
import androidx.lifecycle.LifecycleOwner
import app.media.detail.ChipSelectionListener
import app.binding2.ViewBindingFactory
import app.menus.DispatchLambda
import app.ui.binding.DoubleRowBinding
import app.ui.binding.ListScreenBinding
import app.ui.delegates2.ClickDelegate
import app.ui.delegates2.DelegateBinder2
import ui.home.ScrollStateListener
import ru.zenvavo.ui.preview.details.adapter.InfoBlockLayoutManager
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils

class InfoBlockBinder private constructor(
    private val kind: Int,
    private val callbacks: ChipSelectionListener,
    private val flowPreferences: AppPreferences,
    private val viewState: LifecycleOwner
) : Function1<Any?, Unit> {

    /**
     * The argument order (callbacks, viewState, flowPreferences) picks kind 0, the list set-up.
     */
    constructor(callbacks: ChipSelectionListener, viewState: LifecycleOwner, flowPreferences: AppPreferences) : this(
        0,
        callbacks,
        flowPreferences,
        viewState
    )

    /**
     * The argument order (callbacks, flowPreferences, viewState) picks kind 1, the row set-up.
     * Kind 0 calls this constructor for its child delegate.
     */
    constructor(callbacks: ChipSelectionListener, flowPreferences: AppPreferences, viewState: LifecycleOwner) : this(
        1,
        callbacks,
        flowPreferences,
        viewState
    )

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>

                val diff = ItemDiffCallback(11)

                val vh5 = ViewHolderDelegate(
                    ViewBindingFactory(22),
                    ItemTypeMatcher(3, 5),
                    InfoBlockBinder(callbacks, flowPreferences, viewState),
                    ViewBindingInflater.FACTORY_5
                )

                val adapter = AsyncListDifferDelegationAdapter(diff, vh5)

                val listBinding = holder.binding as ListScreenBinding

                listBinding.recyclerList.layoutManager = InfoBlockLayoutManager(holder)
                val rv = listBinding.recyclerList
                rv.setHasFixedSize(true)
                // With allowReverseScroll false, rightward drags always block parent interception.
                // On release, DetailsBinder kind 5 hands the list to callbacks.onRecyclerReady.
                rv.addOnItemTouchListener(
                    HorizontalSwipeInterceptor(false).apply {
                        onReleaseCallback = DetailsBinder(callbacks, 5)
                    }
                )
                val btn1 = listBinding.primaryButton
                val btn2 = listBinding.secondaryButton

                btn2.setOnClickListener(ClickDelegate(holder, 10))
                btn1.setOnClickListener(ClickDelegate(holder, 11))

                // Let the list wrap its width inside the ConstraintLayout
                val surfaceParams = rv.layoutParams as ConstraintLayout.LayoutParams

                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; constrainedWidth keeps the wrapped
                // width inside the constraints.
                surfaceParams.width = -2
                surfaceParams.constrainedWidth = true
                rv.layoutParams = surfaceParams

                // The scroll listener receives both buttons, with the secondary button passed
                // first.
                rv.addOnScrollListener(ScrollStateListener(btn2, 1, btn1))
                // With no item animator, changes to the list apply without animation.
                rv.itemAnimator = null

                rv.adapter = adapter

                // Adds 10dp of padding on both horizontal sides; vertical padding is kept.
                rv.setPadding(
                    DimensionUtils.dp(10),
                    rv.paddingTop,
                    DimensionUtils.dp(10),
                    rv.paddingBottom
                )

                val bg = ThemeAttrs.resolveColor(
                    holder.context,
                    2130968863
                )
                listBinding.root.setBackgroundColor(bg)

                holder.addBinder(DelegateBinder2(adapter, holder))
            }
            else -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>

                val info = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                val binding = holder.binding as DoubleRowBinding
                // A long press on the row goes to DetailsLongClickListener in mode 0, with the
                // shared callbacks.
                binding.root.setOnLongClickListener(
                    DetailsLongClickListener(holder, callbacks, 0)
                )

                // The row binder: the label and one chip a value.
                holder.addBinder(
                    InfoRowBinder(holder, callbacks)
                )
            }
        }
    }
}
