package lists

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import footer.FooterAdapter

/** Set-up of paged lists. */
object RecyclerViews {
    /**
     * Lays [recyclerView] out as a vertical list whose [footer] row (the next page's loading spinner) is
     * [footerHeight] px high; [mask] is the decompiled default-arguments form, the defaults apply.
     */
    @JvmStatic
    fun setupFooter(recyclerView: RecyclerView, footerHeight: Int, footer: FooterAdapter, mask: Int) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        footer.height = footerHeight
    }
}
