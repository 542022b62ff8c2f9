package app.filters

import android.widget.LinearLayout
import android.widget.TextView
import app.media.detail.ChipSelectionListener
import app.ui.animation.ViewAnimations
import app.ui.binding.DoubleRowBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.client.model.filter.IndependentFilter
import util.thread.DimensionUtils

/**
 * Binds one row of the title's info block (a [NamedValue] in a DoubleRowBinding): its label, and
 * one chip a value. A filter value ([IndependentFilter]: type, status, genre...) opens the catalog
 * filtered by it through [callbacks]; any other value is a plain label. (app.menus.DispatchLambda
 * kind 4 binds the same row under other names: FilterPreviewBinding, FilterGroupItem.)
 */
class InfoRowBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val callbacks: ChipSelectionListener
) : (List<Any?>) -> Unit {

    override fun invoke(payloads: List<Any?>) {
        val binding = holder.binding as DoubleRowBinding
        val item = holder.item as NamedValue
        binding.titleText.text = item.name
        val chips = binding.contentLayout
        // Rows are reused for other items, so the chips are built again on every bind.
        chips.removeAllViews()
        item.value.forEachIndexed { index, value ->
            val chip = TextView(holder.context)
            chip.textSize = 14.0f
            chip.text = if (value is IndependentFilter) value.title else value?.toString()
            if (value is IndependentFilter) {
                ViewAnimations.applyPressScale(chip, 0.97f, 0.78f, 4)
                chip.setOnClickListener { callbacks.onFilterChanged(value) }
            }
            // -2 is WRAP_CONTENT for both sides; chips after the first get an 8dp start margin.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (index > 0) {
                params.marginStart = DimensionUtils.dp(8)
            }
            chips.addView(chip, params)
        }
    }
}
