package app.ui.delegates2

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Runs once before the list next draws, after a diff of new items committed ([ScrollButtonsUpdater]
 * kinds 0 and 1), so the panel's scroll arrows reflect the new contents: each shows only while
 * [recyclerView] can still move that way (the arrow update of [ScrollButtonsUpdater]'s panel kind).
 * [kind] names the panel kind of [holder] that asked.
 */
internal class PreDrawAction(
    private val recyclerView: RecyclerView,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val kind: Int
) : Runnable {
    override fun run() {
        ScrollButtonsUpdater(holder, PANEL_ARROWS).run()
    }

    private companion object {
        /** The ScrollButtonsUpdater kind that updates a ListPanelBinding's arrows. */
        const val PANEL_ARROWS = 4
    }
}
