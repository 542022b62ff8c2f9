/*
 * Sets up a search-result view holder once, when it is created, by choosing from the kind fixed at
 * construction one of six routines that invoke runs with the holder. Each routine casts the
 * holder's binding to its layout type and attaches ItemClickListener or ButtonClickListener
 * instances to it. All but the header routine then register a DelegateBinder as the holder's bind
 * block. Each click listener reads holder.item only when tapped, so a listener attached once still
 * acts on whatever item the holder shows at that moment.
 */
package app.ui.delegates

import android.content.res.ColorStateList
import android.view.ViewGroup
import app.download.adapter.DelegateBinder
import app.search.ButtonClickListener
import app.search.SearchFragment
import app.ui.binding.ActionRowBinding
import app.ui.binding.ButtonBinding
import app.ui.binding.ConstraintCardBinding
import app.ui.binding.DualButtonBinding
import app.ui.binding.TitleRowBinding
import app.work.data.ThemeAttrs
import kotlin.jvm.functions.Function1
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R
import util.thread.DimensionUtils

class DelegateBindingInitializer : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 4 select specific routines in invoke; any other value, including negatives, falls
     * to the header routine.
     */
    val kind: Int
    val callback: SearchFragment

    constructor(callback: SearchFragment, kind: Int) {
        this.callback = callback
        this.kind = kind
    }

    private fun bindShowMore(items: Any?): Any? {
        // A null argument, or any object that is not a view-binding holder, makes this cast throw
        // ClassCastException; the binding must also really be a ButtonBinding.
        val holder = items as AdapterDelegateViewBindingViewHolder<*, *>
        val binding = holder.binding as ButtonBinding
        // The two-argument constructor fixes listener kind 3, so a tap toggles the show-more item.
        binding.button.setOnClickListener(ItemClickListener(holder, callback))
        binding.button.setTextSize(12.0f)
        // 2130968927 is a theme colour attribute
        binding.button.setBackgroundTintList(
            ColorStateList.valueOf(ThemeAttrs.resolveColor(holder.context, R.attr.colorAttachmentTint))
        )

        // The margins are read from the current layout params, changed, then written back with
        // setLayoutParams, which requests a new layout; the cast needs the parent to supply
        // MarginLayoutParams.
        val params = binding.button.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.topMargin = DimensionUtils.dp(8)
        params.bottomMargin = DimensionUtils.dp(8)
        binding.button.setLayoutParams(params)

        // The adapter-delegates DSL runs this bind block on every bind, while the listeners above
        // are set only once per holder.
        holder.bind(DelegateBinder(holder, 14))
        return Unit
    }

    private fun bindMedia(items: Any?): Any? {
        val holder = items as AdapterDelegateViewBindingViewHolder<*, *>
        val binding = holder.binding as DualButtonBinding
        // The left button uses listener kind 4, the media handler, and the right uses kind 5,
        // which reaches that listener's else branch and removes the media from history.
        binding.btnLeft.setOnClickListener(ItemClickListener(callback, holder, 4))
        binding.btnRight.setOnClickListener(ItemClickListener(callback, holder, 5))

        holder.bind(DelegateBinder(holder, 15))
        return Unit
    }

    private fun bindTeam(items: Any?): Any? {
        // Only the card root gets a listener, kind 0, which is the team handler.
        val holder = items as AdapterDelegateViewBindingViewHolder<*, *>
        (holder.binding as ConstraintCardBinding).rootLayout.setOnClickListener(ItemClickListener(callback, holder, 0))

        holder.bind(DelegateBinder(holder, 9))
        return Unit
    }

    private fun bindUser(items: Any?): Any? {
        // The whole row is clickable through listener kind 2, the user handler.
        val holder = items as AdapterDelegateViewBindingViewHolder<*, *>
        (holder.binding as TitleRowBinding).root.setOnClickListener(ItemClickListener(callback, holder, 2))
        holder.bind(DelegateBinder(holder, 13))
        return Unit
    }

    private fun bindPerson(items: Any?): Any? {
        // Same card layout as the team routine, but listener kind 1 routes taps to the person
        // handler.
        val holder = items as AdapterDelegateViewBindingViewHolder<*, *>
        (holder.binding as ConstraintCardBinding).rootLayout.setOnClickListener(ItemClickListener(callback, holder, 1))

        holder.bind(DelegateBinder(holder, 10))
        return Unit
    }

    private fun bindHeader(items: Any?): Any? {
        // No bind block is registered here, so this holder gets only the click listener on its
        // more button.
        val holder = items as AdapterDelegateViewBindingViewHolder<*, *>
        (holder.binding as ActionRowBinding).btnMore.setOnClickListener(ButtonClickListener(callback, 1))

        return Unit
    }

    /**
     * Every routine returns Unit, so callers receive Unit whatever the kind.
     */
    override fun invoke(items: Any?): Any? {
        return when (kind) {
            0 -> bindShowMore(items)
            1 -> bindMedia(items)
            2 -> bindTeam(items)
            3 -> bindUser(items)
            4 -> bindPerson(items)
            else -> bindHeader(items)
        }

    }
}
