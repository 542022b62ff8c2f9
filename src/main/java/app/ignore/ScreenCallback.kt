/*
 * Runs fragment and list-row callbacks, choosing the action by the id fixed at construction. Id 0
 * reloads the list from the view model. Id 1 stops the swipe-refresh spinner, but only when given
 * false. Id 2 binds a row with a HolderBinder. Any other id, such as the 3 used for ignore rows,
 * sets click listeners on the delete, privateStatus and editName views and then binds a RowBinder.
 */
package app.ignore

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.IgnoreItemBinding
import app.ui.binding.delete
import app.ui.binding.editName
import app.ui.binding.privateStatus
import ui.holders.HolderBinder
import ui.ignore.IgnoreClickListener
import ui.rows.RowBinder

class ScreenCallback (
    private val fragment: IgnoreListFragment,
    private val id: Int
) : (Any?) -> Unit{

    /**
     * The id fixes p1's type: String, Boolean, or AdapterDelegateViewBindingViewHolder<*, *>. Passing the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when(id){
            0 ->{
                p1 as String

                // If scrollListener is null the reset is skipped, but the list is still reloaded
                // with true.
                fragment.scrollListener
                    ?.reset()

                fragment.viewModel.updateList(true)
            }

            1 ->{
                if (!(p1 as Boolean)) {
                    fragment.binding!!.swipeRefresh.isRefreshing = false
                }
            }

            2 ->{
                with(p1 as AdapterDelegateViewBindingViewHolder<*, *>){
                    bind(HolderBinder(this, 15, fragment))
                }
            }

            else ->{
                with(p1 as AdapterDelegateViewBindingViewHolder<*, *>) holder@{
                    // The delegate's binding must be an IgnoreItemBinding, otherwise this cast
                    // throws ClassCastException.
                    with(binding as IgnoreItemBinding){

                        delete
                            .setOnClickListener(
                                IgnoreClickListener(
                                    fragment,
                                    this@holder))

                        privateStatus
                            .setOnClickListener(
                                IgnoreClickListener(
                                    this@holder,
                                    fragment, 2))

                        editName
                            .setOnClickListener(
                                IgnoreClickListener(
                                    this@holder,
                                    fragment, 0))

                    }
                    // The listeners are attached before bind registers the RowBinder.
                    bind(RowBinder(this, 3))
                }

            }

        }

    }

}
