/*
 * Keeps the div views of a ViewPager2's pages bound and moves sight actions to the selected page.
 * Each page callback leads to bindWhenLaidOut, which binds the RecyclerView's current children
 * with each item's own expression resolver, either at once or after the next layout.
 * onPageSelected also tracks currentPosition, so the previous page's actions are unbound before
 * the new page's sight actions are bound.
 */
package div.pager

import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.yandex.div.core.util.hasSightActions
import com.yandex.div.core.util.isActuallyLaidOut
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.internal.core.DivItemBuilderResult
import com.yandex.div2.DivPager

internal class DivPagerPageListener(
    div: DivPager,
    private val items: List<DivItemBuilderResult>,
    private val bindingContext: BindingContext,
    private val recyclerView: RecyclerView,
    private val actionBinder: DivActionBinder
) : ViewPager2.OnPageChangeCallback() {

    private val divView = bindingContext.divView
    /**
     * -1 means no page has been selected yet, so the first onPageSelected skips the unbinding
     * step.
     */
    private var currentPosition = -1

    var scrollDistance = 0

    init {
        divView.config
    }

    private fun bindVisibleItems() {
        for (child in recyclerView.children) {
            val position = recyclerView.getChildAdapterPosition(child)
            // The first child with no adapter position ends the whole pass, so the children after
            // it stay unbound until the next call.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val item = items[position]
            val resolver = item.expressionResolver
            divView.div2Component.viewBinder().bind(bindingContext.withResolver(resolver), child, item.div)
        }
    }

    private fun bindWhenLaidOut() {
        // Размеры дочерних View могут быть еще недоступны, ждем когда они будут лейаутиться.
        if (recyclerView.children.count() > 0) {
            bindVisibleItems()
        } else if (recyclerView.isActuallyLaidOut && !recyclerView.isLayoutRequested) {
            bindVisibleItems()
        } else {
            recyclerView.doOnNextLayout {
                bindVisibleItems()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            bindWhenLaidOut()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)

        // One twentieth of the layout manager's width, so 1080 px gives 54. With no layout manager
        // the limit is 0.
        val distanceLimit = (recyclerView.layoutManager?.width ?: 0) / 20

        // Each callback adds its current page offset, not a delta. Offsets of 30 and then 30 reach
        // 60, pass 54 and trigger a rebind.
        scrollDistance += positionOffsetPixels
        if (scrollDistance > distanceLimit) {
            scrollDistance = 0
            bindWhenLaidOut()
        }
    }

    override fun onPageSelected(position: Int) {
        bindWhenLaidOut()

        // A repeated selection still rebinds the views. Only the action work below is skipped.
        if (position == currentPosition) {
            return
        }

        if (currentPosition != -1) {
            divView.unbindActionBinder(actionBinder)
            divView.div2Component.onPageUnselected()
            val resolver = items[position].expressionResolver
        }

        val div = items[position].div
        if (div.value().hasSightActions) {
            divView.bindActions(actionBinder, div)
        }
        currentPosition = position
    }
}
