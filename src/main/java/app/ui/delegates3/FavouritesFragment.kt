/*
 * Lists favourites inside a parent fragment; its view model, adapter, ScrollHelper and span count
 * are each built lazily by FavouritesLazy with kinds 0 to 3. The view model lives in the parent
 * fragment's ViewModelStore, so it outlives this fragment and is shared with anything else asking
 * the parent for it.
 */
package app.ui.delegates3

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import app.adapter.Item
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.search3.SearchListFragment

class FavouritesFragment : SearchListFragment<FavouritesDataSource, Item>() {

    /**
     * Renames the JVM getter so it does not clash with getViewModel() below.
     */
    @get:JvmName("getViewModelField")
    private val viewModel: FavouritesDataSource by viewModels(
        ownerProducer = FavouritesLazy<ViewModelStoreOwner>(this, 0)
    )
    val adapter2: AsyncListDifferDelegationAdapter<Any> by lazy(FavouritesLazy<AsyncListDifferDelegationAdapter<Any>>(this, 1))

    private val itemDecoration: ScrollHelper by lazy(FavouritesLazy<ScrollHelper>(this, 2))

    override fun createAdapter(): AsyncListDifferDelegationAdapter<Any> =
        adapter2

    override val spanCount: Int get() =
        itemWidth

    override val adapter: ScrollHelper get() {
        return itemDecoration
    }

    private val itemWidth: Int by lazy(FavouritesLazy<Int>(this, 3))

    override fun getViewModel(): FavouritesDataSource = viewModel
}
