/*
 * Sets up the view holders of several RecyclerView item kinds when each holder is created. The
 * integer type picks one branch of invoke. Each branch casts the holder's binding, wires listeners
 * to the shared ClickCallback and fixes sizes, padding and colours, then registers the binder that
 * fills the views on every bind. The branches with a horizontal list build their own inner
 * AsyncListDifferDelegationAdapter. Its delegates use new ViewDelegate instances with types 10 to
 * 13, so the same dispatch sets up both the rows and the items inside them.
 */
package app.ui.delegates2

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import api.SourceResolver
import app.adapters2.ViewBindingFactory
import app.dao.DelegateLambda
import app.download.adapter.DelegateBinder
import app.download.adapter.ItemDiffCallback
import app.search.TabSelectedListener
import app.ui.binding.ButtonTextBinding
import app.ui.binding.ConstraintButtonBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.button
import app.ui.binding.actionView
import app.ui.binding.indicatorView
import app.ui.binding.firstAction
import app.ui.binding.secondAction
import app.ui.binding.ListPanelBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.MediaBinding
import app.ui.binding.MediaCardBinding
import app.ui.binding.PairBinding
import app.ui.binding.PlaceholderBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.StatusBinding
import app.ui.binding.TabsContainerBinding
import app.work.data.resolveColor
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import ui.home.ClickCallback
import ui.home.ScrollStateListener
import util.thread.dpToPx
import util.thread.dpToPxF
import app.ui.animation.addPressEffect
import app.ui.animation.setTextColors
import kotlin.jvm.internal.Ref

/**
 * Implements Function1 so an instance can be passed as the setup block of
 * adapterDelegateViewBinding. That block runs once when a holder is created, not on each rebind.
 * handler receives every click wired here, and type chooses the branch.
 */
class ViewDelegate(val handler: ClickCallback, val type: Int) : Function1<Any?, Unit> {

    /**
     * value must be an AdapterDelegateViewBindingViewHolder whose binding matches the branch's
     * binding class; otherwise a cast throws ClassCastException.
     */
    override operator fun invoke(value: Any?) {
        // Types 0 to 12 have their own branches. 13 and any other value fall through to the last
        // branch.
        when (type) {
0 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as PlaceholderBinding
    // The default source's name is read once, at holder creation, so a rebind does not refresh
    // this text.
    binding.titleText.text = holder.getString(R.string.placeholder_empty, SourceResolver.defaultSource.name)
    binding.rootView.setOnClickListener(NavigationClickListener(handler, 0))
}
1 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    // Both inner delegates share one ItemDiffCallback(6); each ItemTypeFilter decides which
    // delegate takes an item, and their setups run as types 11 and 10.
    val innerList = AsyncListDifferDelegationAdapter(ItemDiffCallback(6), adapterDelegateViewBinding(ViewBindingFactory(14), ItemTypeFilter(3, 5), ViewHolderFactory.viewHolderFactory5, ViewDelegate(handler, 11)), adapterDelegateViewBinding(ViewBindingFactory(12), ItemTypeFilter(3, 1), ViewHolderFactory.viewHolderFactory1, ViewDelegate(handler, 10)))
    val binding = holder.binding as ListPanelBinding
    binding.recyclerView.apply {
        layoutManager = LibLinearLayoutManager(holder.context, 4)
        setHasFixedSize(true)
        // Setting itemAnimator to null turns off change animations, so diff updates inside the
        // horizontal list do not flash.
        itemAnimator = null
        addOnScrollListener(ScrollStateListener(binding.buttonRight, 1, binding.buttonLeft))
        adapter = innerList
    }
    // The same two buttons given to the scroll listener above also get click delegates, 6 for the
    // right and 7 for the left.
    binding.buttonRight.setOnClickListener(ClickDelegate(holder, 6))
    binding.buttonLeft.setOnClickListener(ClickDelegate(holder, 7))
    // holder.bind registers the per-bind callback, while everything above it runs only once per
    // holder; per-item data therefore belongs in ItemBinder, not here.
    holder.bind(ItemBinder(holder, innerList, handler, 1))
}
2 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as TabsContainerBinding
    // A single surface colour is used for both the root and the tab strip, so they look
    // continuous.
    val backgroundColor = resolveColor(holder.context, R.attr.colorSurface)
    binding.rootView.setBackgroundColor(backgroundColor)
    binding.tabLayout.apply {
        setBackgroundColor(backgroundColor)
        addTab(newTab().apply { text = holder.getString(R.string.media_list_edit) })
        addTab(newTab().apply { text = holder.getString(R.string.removed_items) })
        addOnTabSelectedListener(TabSelectedListener(this@ViewDelegate.handler, binding, 1))
    }
    // The tabs and their listener are added only once, at creation, so rebinding never duplicates
    // them.
    holder.bind(DelegateBinder(holder, 22))
}
3 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as PairBinding
    binding.button.setOnClickListener(DelegateClickListener(handler, holder, 3))
    holder.bind(DelegateBinder(holder, 25))
}
4 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    // The only inner delegate is set up by ViewDelegate(handler, 13), which lands in the last
    // branch and uses ProgressCardBinding.
    val innerList = AsyncListDifferDelegationAdapter(ItemDiffCallback(6), adapterDelegateViewBinding(ViewBindingFactory(16), ItemTypeFilter(3, 15), ViewHolderFactory.viewHolderFactory15, ViewDelegate(handler, 13)))
    val binding = holder.binding as ListScreenBinding
    binding.recyclerList.apply {
        // Unlike branches 1 and 9, this list uses a plain horizontal LinearLayoutManager, not
        // LibLinearLayoutManager.
        layoutManager = LinearLayoutManager(holder.context, LinearLayoutManager.HORIZONTAL, false)
        setHasFixedSize(true)
        itemAnimator = null
        addOnScrollListener(ScrollStateListener(binding.secondaryButton, 1, binding.primaryButton))
        adapter = innerList
    }
    binding.secondaryButton.setOnClickListener(ClickDelegate(holder, 0))
    binding.primaryButton.setOnClickListener(ClickDelegate(holder, 1))
    binding.container.apply {
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            // -2 is WRAP_CONTENT and -1 is ConstraintLayout's UNSET, so the container shrinks to
            // its content instead of stretching to the parent's end.
            width = -2
            endToEnd = -1
        }
        visibility = View.VISIBLE
        addPressEffect(0.0f, 0.78f, 5)
        setOnClickListener(DelegateClickListener(this@ViewDelegate.handler, holder, 2))
    }
    val context = holder.context
    val color = resolveColor(context, 2130968859)
    // The name value hides the invoke parameter from here to the end of this branch. The inset is
    // the half content margin, truncated to whole pixels, less 2 dp: a 16.5 px margin with 2 dp =
    // 4 px gives 16 - 4 = 12 px.
    val value = (context.getResources().getDimension(R.dimen.content_margin_half)).toInt() - dpToPx(2)
    binding.root.apply {
        setBackgroundColor(color)
        // Left and right padding are kept, and only the top (4 dp) and bottom (20 dp) change.
        setPadding(paddingLeft, dpToPx(4), paddingRight, dpToPx(20))
    }
    // The container and the list get the same horizontal inset, so their edges line up.
    binding.container.setPadding(value, binding.container.paddingTop, value, dpToPx(8))
    binding.recyclerList.setPadding(value, binding.recyclerList.paddingTop, value, binding.recyclerList.paddingBottom)
    // Both scroll buttons are tinted with the root background colour.
    binding.secondaryButton.backgroundTintList = ColorStateList.valueOf(color)
    binding.primaryButton.backgroundTintList = ColorStateList.valueOf(color)
    // DelegateBinder2 receives the inner adapter, which lets each bind feed the horizontal list.
    holder.bind(DelegateBinder2(holder, innerList, 0))
}
5 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as ButtonTextBinding
    binding.rootView.setOnClickListener(NavigationClickListener(handler, 3))
    binding.actionButton.setOnClickListener(NavigationClickListener(handler, 4))
    binding.rootView.addPressEffect(0.99f, 0.9f, 4)
    binding.actionButton.addPressEffect(0.97f, 0.0f, 6)
    holder.bind(DelegateBinder(holder, 23))
}
6 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as ConstraintButtonBinding
    binding.root.setOnClickListener(NavigationClickListener(handler, 6))
    binding.button.apply {
        setOnClickListener(NavigationClickListener(this@ViewDelegate.handler, 7))
        // withAlpha(20) keeps the colour at about 8% opacity (20 of 255).
        backgroundTintList = ColorStateList.valueOf(resolveColor(holder.context, R.attr.colorSurfaceVariant)).withAlpha(20)
    }
    binding.root.addPressEffect(0.99f, 0.9f, 4)
    binding.button.addPressEffect(0.97f, 0.0f, 6)
}
7 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as ListItemBinding
    binding.subtitleView.setOnClickListener(DelegateClickListener(holder, handler, 0))
    binding.root.setOnClickListener(DelegateClickListener(holder, handler, 1))
    val context = holder.context
    val color = resolveColor(context, R.attr.colorPrimaryDark)
    val textColor = resolveColor(context, android.R.attr.textColorPrimary)
    binding.subtitleView.setTextColors(color, textColor)
    binding.root.setBackgroundColor(resolveColor(context, R.attr.colorSurface))
    // A Kotlin ObjectRef whose element starts as null, handed to DelegateLambda together with the
    // holder.
    val lambda = Ref.ObjectRef<Any?>()
    // A cast to a function type checks only Function1 at runtime, because of generic erasure; the
    // List<Any> parameter type is not verified.
    holder.bind(DelegateLambda(holder, 11, lambda) as (List<Any>) -> Unit)
}
8 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as ProgressButtonBinding
    binding.button.setOnClickListener(NavigationClickListener(handler, 8))
    val sizeStartLarge = dpToPx(12)
    val context = holder.context
    val color = resolveColor(context, R.attr.colorSurface)
    binding.root.setBackgroundColor(color)
    binding.root.apply {
        // -2 is WRAP_CONTENT, so the row's height follows the button instead of its layout value.
        layoutParams = layoutParams.apply { height = -2 }
        setPadding(sizeStartLarge, dpToPx(6), sizeStartLarge, dpToPx(12))
    }
    // withAlpha(25) gives about 10% opacity (25 of 255) over the primary dark colour.
    val stateList = ColorStateList.valueOf(resolveColor(context, R.attr.colorPrimaryDark)).withAlpha(25)
    binding.button.apply {
        backgroundTintList = stateList
        setText(holder.getString(R.string.message_hide))
        addPressEffect(0.96f, 0.0f, 6)
    }
    // The progress view starts out GONE when the holder is created.
    binding.progress.visibility = View.GONE
    holder.bind(DelegateBinder(holder, 26))
}
9 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val innerList = AsyncListDifferDelegationAdapter(ItemDiffCallback(6), adapterDelegateViewBinding(ViewBindingFactory(15), ItemTypeFilter(3, 3), ViewHolderFactory.viewHolderFactory3, ViewDelegate(handler, 12)))
    val binding = holder.binding as ListPanelBinding
    binding.recyclerView.apply {
        layoutManager = LibLinearLayoutManager(holder.context, 4)
        setHasFixedSize(true)
        itemAnimator = null
        addOnScrollListener(ScrollStateListener(binding.buttonRight, 1, binding.buttonLeft))
        adapter = innerList
    }
    binding.buttonRight.setOnClickListener(ClickDelegate(holder, 6))
    binding.buttonLeft.setOnClickListener(ClickDelegate(holder, 7))
    binding.buttonFirst.apply {
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            // -1 unsets startToEnd and 0 is ConstraintLayout's PARENT_ID, so the button now sits
            // against the parent's end, 8 dp below its top anchor.
            startToEnd = -1
            endToEnd = 0
            topMargin = dpToPx(8)
        }
        setPadding(dpToPx(12), paddingTop, dpToPx(12), paddingBottom)
        setText(holder.getString(R.string.follow))
        // Passing null removes the button's icon, leaving only the text.
        setIcon(null)
        addPressEffect(0.98f, 0.0f, 6)
    }
    binding.iconImage.apply {
        layoutParams = layoutParams.apply {
            width = dpToPx(13)
            height = dpToPx(13)
        }
        visibility = View.VISIBLE
    }
    // textSize here is in sp, the unit of TextView's float setter.
    binding.titleText.textSize = 18.0f
    binding.contentRow.apply {
        setPadding(paddingLeft, dpToPx(10), paddingRight, 0)
    }
    // This overrides the list's padding on all four sides: 4 dp left and right, 12 dp top and
    // bottom.
    binding.recyclerView.setPadding(dpToPx(4), dpToPx(12), dpToPx(4), dpToPx(12))
    binding.contentRow.setOnClickListener(NavigationClickListener(handler, 1))
    binding.buttonFirst.setOnClickListener(NavigationClickListener(handler, 2))
    holder.bind(ItemBinder(holder, innerList, handler, 0))
}
10 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as MediaCardBinding
    binding.rootLayout.setOnClickListener(DelegateClickListener(handler, holder, 12))
    binding.rootLayout.apply {
        addPressEffect(0.99f, 0.0f, 6)
        layoutParams = layoutParams.apply {
            // Fixed 260 × 188 dp card; the inner list's fixed-size setting relies on items not
            // changing size.
            width = dpToPx(260)
            height = dpToPx(188)
        }
    }
    binding.textFirst.textSize = 15.0f
    // All three image frames share one size, 86 × 118 dp, converted to pixels once.
    val targetWidth = dpToPx(86)
    val targetHeight = dpToPx(118)
    val size = dpToPx(2)
    val sizeStartExtraLarge = dpToPx(8)
    binding.rowThird.setPadding(sizeStartExtraLarge, size, sizeStartExtraLarge, size)
    binding.rowFirst.setPadding(sizeStartExtraLarge, size, sizeStartExtraLarge, size)
    binding.rowSecond.setPadding(sizeStartExtraLarge, size, sizeStartExtraLarge, size)
    binding.frameFirst.apply {
        layoutParams = layoutParams.apply {
            // -1 is MATCH_PARENT, so the first frame fills the card's height.
            height = -1
        }
    }
    binding.frameSecond.apply {
        // The second frame sits 60 dp left and 8 dp down. The fourth sits 60 dp right, 20 dp down
        // and 18 dp lower, and the third sits 18 dp lower. Translations do not affect layout, so
        // the frames overlap instead of pushing each other.
        translationX = -dpToPxF(60.0f)
        translationY = dpToPxF(8.0f)
        layoutParams = layoutParams.apply {
            width = targetWidth
            height = targetHeight
        }
    }
    binding.frameThird.apply {
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = targetWidth
            height = targetHeight
            topMargin = dpToPx(18)
        }
    }
    binding.frameFourth.apply {
        translationX = dpToPxF(60.0f)
        translationY = dpToPxF(20.0f)
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = targetWidth
            height = targetHeight
            topMargin = dpToPx(18)
        }
    }
    holder.bind(AdapterDelegateBinder(holder, 0))
}
11 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as MediaBinding
    binding.rootView.addPressEffect(0.98f, 0.0f, 6)
    // The action view and the root report different codes, 6 and 7, so the handler can tell the
    // two taps apart.
    binding.actionView.setOnClickListener(DelegateClickListener(holder, handler, 6))
    binding.rootView.setOnClickListener(DelegateClickListener(holder, handler, 7))
    binding.indicatorView.visibility = View.VISIBLE
    holder.bind(DelegateBinder(holder, 27))
}
12 -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    val binding = holder.binding as StatusBinding
    binding.rootView.setOnClickListener(DelegateClickListener(holder, handler, 9))
    // Each of the three views reports its own code, 9, 10 or 11, through the same handler.
    binding.firstAction.setOnClickListener(DelegateClickListener(holder, handler, 10))
    binding.secondAction.setOnClickListener(DelegateClickListener(holder, handler, 11))
    holder.bind(DelegateBinder(holder, 29))
}
else -> {
    val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
    (holder.binding as ProgressCardBinding).root.setOnClickListener(DelegateClickListener(handler, holder, 8))
    holder.bind(DelegateBinder(holder, 28))
}
}
    }
}
