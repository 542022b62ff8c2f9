/*
 * Builds on demand one of two list objects for the fragment, chosen by kind: the filter adapter
 * bound to the loading state, or the scroll helper over the recycler view.
 */
package person.ui

import app.catalog.media.FilterAdapter
import kotlin.jvm.functions.Function0
import ui.list.ScrollHelper

// Фабрика для ленивой инициализации RecyclerView и его адаптера
internal class ContentFactory(private val owner: FavouriteFragment, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return FilterAdapter(owner, owner, owner.viewModel.loadingState)
            else -> return ScrollHelper(owner.binding.recyclerView, owner.adapter, intArrayOf(40))
        }
    }
}
