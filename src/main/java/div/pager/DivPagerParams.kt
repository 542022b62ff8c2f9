/*
 * Groups a pager's Div2View, page items and action handler with a page-change callback that can be
 * replaced and stays null until one is set.
 */
package div.pager

import androidx.viewpager2.widget.ViewPager2
import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.view2.Div2View
import com.yandex.div.internal.core.DivItemBuilderResult

class DivPagerParams(
    val divView: Div2View,
    val items: List<DivItemBuilderResult>,
    val stateCache: DivActionHandler
) {
    var pageListener: ViewPager2.OnPageChangeCallback? = null
}
