package itembinders

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.binding.DualButtonCardBinding
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import util.thread.DimensionUtils
import views.setDrawableSkeleton

/**
 * Holder set-up of rows that stand for content still loading (R8 had merged several; [kind] 10: the
 * notes sheet's placeholder cards show grey bars in place of their texts and no buttons).
 */
class StaticItemBinder(private val kind: Int) : (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) {
        val binding = holder.binding as DualButtonCardBinding
        val color = ThemeAttrs.resolveColor(holder.context, com.google.android.material.R.attr.colorSurfaceVariant)
        binding.primaryButton.visibility = View.INVISIBLE
        binding.secondaryButton.visibility = View.INVISIBLE
        binding.titleText.setDrawableSkeleton(true, DimensionUtils.dpToPx(120), color)
        binding.subtitleText.setDrawableSkeleton(true, DimensionUtils.dpToPx(200), color)
    }
}
