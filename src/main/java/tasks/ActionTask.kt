package tasks

import androidx.core.view.isVisible
import ru.zenvavo.ui.profile.BaseProfileFragment

/**
 * A task posted to run after the current layout pass; [kind] picks what it does with [target].
 * Kind 3: a profile section list was laid out, so its two scroll buttons are shown for the
 * directions the list can still scroll (the first button scrolls back, the second forward).
 */
class ActionTask(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val manager = target as BaseProfileFragment.SectionLayoutManager
                manager.firstButton.isVisible = manager.recyclerView.canScrollHorizontally(-1)
                manager.secondButton.isVisible = manager.recyclerView.canScrollHorizontally(1)
            }
        }
    }
}
