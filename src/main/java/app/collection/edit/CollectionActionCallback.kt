/*
 * Carries out one of four actions picked by index, with position naming a section, a tab or an
 * adapter row. Indexes 0 to 2 edit the sections in the CollectionEditFragment view model and call
 * update to publish them. Any other index redraws one row of the items fragment's adapter.
 */
package app.collection.edit

import ui.base.BaseFragment
import app.collection.CollectionBlock
import app.ignore.IgnoreListFragment as ItemsFragment
import app.collections2.CollectionTab

class CollectionActionCallback(
    val fragment: BaseFragment<*>,
    val position: Int,
    val index: Int,
) : () -> Unit {

    override fun invoke() {
        val pos = position
        when (index) {
            0 -> with(fragment as CollectionEditFragment) {
                val viewModel = this.viewModel
                // Setting items to null keeps the section in the list but empties it.
                viewModel.sections[pos].items = null
                viewModel.update()
            }

            1 -> with(fragment as CollectionEditFragment) {
                val viewModel = this.viewModel
                viewModel.sections.removeAt(pos)
                viewModel.update()
            }

            2 -> with(fragment as CollectionEditFragment) {
                val viewModel = this.viewModel
                viewModel.sections = arrayListOf(CollectionBlock())
                viewModel.update()
                // The tab is picked by ordinal, so pos 0 selects the first CollectionTab entry.
                this.viewModel.type = CollectionTab.entries[pos]
                this.viewModel.update()
                this.controlsSheet?.dismiss()
                this.controlsSheet = null
            }

            else -> {
                (fragment as ItemsFragment).itemsAdapter.notifyItemChanged(pos, Unit)
            }
        }

    }
}
