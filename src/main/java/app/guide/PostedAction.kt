package app.guide

import androidx.lifecycle.LifecycleOwner
import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.FilterPreviewBinding
import app.util7.AppUtils
import ru.zenvavo.R

/**
 * Actions a list row posts to run after its layout; [kind] picks the action. Kind 10 is the
 * one-time guide of the filter preview row (the status group): a balloon under the group's title
 * telling that a chip opens the search with that filter.
 */
class PostedAction(
    private val holder: BindingViewHolder,
    private val lifecycleOwner: LifecycleOwner,
    private val binding: FilterPreviewBinding,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            10 -> {
                val context = binding.root.context
                AppUtils.buildAnimatedToast(
                    context,
                    context.getString(R.string.guide_preview_filter_search),
                    0,
                    0,
                    lifecycleOwner,
                    null,
                    0,
                ).showAlignBottom(binding.titleView)
            }
            else -> Unit
        }
    }
}
