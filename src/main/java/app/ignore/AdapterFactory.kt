/*
 * Builds, on each call, either the ignore-list adapter or the scroll helper for an
 * IgnoreListFragment, depending on the type given at construction. Type 0 yields an IgnoreAdapter
 * with four row delegates. Any other type wraps the fragment's recycler view and its current
 * adapter in a ScrollHelper. So a non-zero factory needs the adapter already stored in
 * fragment.adapter and the view binding created.
 */
package app.ignore

import app.adapter2.ViewHolderDelegate
import app.adapters2.ViewBindingFactory
import app.download.adapter.DelegateBindingAction
import app.download.adapter.ItemDiffCallback
import scroll.ScrollHelper
import ui.ignore.IgnoreAdapter
import ui.ignore.IgnoreTypeCheck
import ui.ignore.InflaterFactory

class AdapterFactory(
    private val fragment: IgnoreListFragment,
    private val type: Int
) : () -> Any{

    override fun invoke(): Any = when(type){
        0 ->{
            IgnoreAdapter(
                diffCallback = ItemDiffCallback(8)
            ).apply {
                // Only this first delegate is added with an explicit 40, while the others are
                // added without one. The first two delegates bind rows through ScreenCallback with
                // ids 3 and 2.
                delegatesManager.addDelegate(
                    40,
                    ViewHolderDelegate(
                        ViewBindingFactory(26),
                        IgnoreTypeCheck(3, 0),
                        ScreenCallback(fragment, 3),
                        InflaterFactory.getInflaterOne()
                    )
                )


                delegatesManager.addDelegate(
                    ViewHolderDelegate(
                        ViewBindingFactory(25),
                        IgnoreTypeCheck(3, 1),
                        ScreenCallback(fragment, 2),
                        InflaterFactory.getInflaterTwo()
                    )
                )


                // The last two delegates bind through DelegateBindingAction instead of
                // ScreenCallback.
                delegatesManager.addDelegate(
                    ViewHolderDelegate(
                        ViewBindingFactory(27),
                        IgnoreTypeCheck(3, 3),
                        { DelegateBindingAction(24)(this) },
                        InflaterFactory.getInflaterFour()
                    )
                )


                delegatesManager.addDelegate(
                    ViewHolderDelegate(
                        ViewBindingFactory(24),
                        IgnoreTypeCheck(3, 2),
                        { DelegateBindingAction(23)(this) },
                        InflaterFactory.getInflaterThree()
                    )
                )

            }

        }

        else -> {
            // binding!! throws if the view is not created, and the cast fails unless adapter.value
            // holds an IgnoreAdapter.
            ScrollHelper(
                recyclerView = fragment.binding!!.recyclerView,
                adapter = fragment.adapter.value as IgnoreAdapter,
                dimensions = intArrayOf(
                    40
                )
            )

        }

    }

}
