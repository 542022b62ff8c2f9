/*
 * Fades header views as a scroll view moves, with arity picking the layout. 0 expects a
 * ProgressBinding owned by ArticleVoteDialog; any other value expects an ArticleScrollBinding
 * owned by an ArticleFragment2 whose parent is an ArticleHostFragment. Both branches turn the
 * scroll offset into a fraction of a header height, clamped to 0..1, and fade the header out as it
 * grows.
 */
package app.article

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.binding.ProgressBinding
import app.ui.binding.ArticleScrollBinding
import app.util3.*
import kotlin.math.abs

/** Fades headers while scrolling: 0 for the vote dialog, any other value for the article page. */
internal class ArticleScrollListener(
    private val arity: Int,
    private val binding: ViewBinding,
    private val owner: Fragment
) : View.OnScrollChangeListener {

    constructor(binding: ViewBinding, owner: Fragment, arity: Int) : this(arity, binding, owner)

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (arity) {
            0 -> {
                val binding = binding as ProgressBinding
                val fragment = owner as ArticleVoteDialog
                val topLayout = binding.textViewTitle

                // The header height is the title's measured height plus its bottom margin, with
                // zero margin when the params carry none. For example, 100px plus a 20px margin
                // gives 120, so scrollY 60 gives fraction 0.5 and title alpha 0.5.
                val topLayoutHeight = topLayout.measuredHeight +
                        (topLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero()
                val isCurrentDirectionDown = abs(scrollY) > topLayoutHeight
                val fraction = (abs(scrollY).toFloat() / topLayoutHeight).coerceIn(0F, 1F)

                val fab = binding.textViewToolbarTitle
                when {
                    // The toolbar title animates only when its state changes. It is shown once the
                    // scroll passes the header height and hidden when it comes back, so repeated
                    // scroll events don't restart the animation.
                    fab.visibility != View.VISIBLE && isCurrentDirectionDown -> {
                        fab.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), 2130772058))
                        fab.visibility = View.VISIBLE
                    }
                    fab.visibility == View.VISIBLE && !isCurrentDirectionDown -> {
                        fab.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), 2130772059))
                        fab.visibility = View.GONE
                    }
                }
                topLayout.alpha = 1F - fraction
            }
            else -> {
                val binding = binding as ArticleScrollBinding
                val fragment = owner as ArticleFragment2

                // This height counts both the content padding and the header margin twice. The
                // host's toolbar title fades in by the same fraction that the header fades out.
                val topLayoutHeight = binding.contentLayout.paddingBottom * 2 +
                        binding.headerView.measuredHeight +
                        (binding.headerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin.orZero() * 2
                val fraction = (abs(scrollY).toFloat() / topLayoutHeight).coerceIn(0F, 1F)

                val host = fragment.requireParentFragment() as ArticleHostFragment

                host.binding!!.toolbarTitle.alpha = fraction
                binding.headerView.alpha = 1F - fraction
            }
        }
    }
}
