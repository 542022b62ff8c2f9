package app.coroutines

import adapters.ItemTypeMatcher
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import adapters.ParentInflater
import adapters.ViewHolderBinder
import app.binding2.ViewBindingFactory
import app.download.adapter.ItemDiffCallback
import app.dao.DelegateLambda
import app.ui.delegates2.DelegateBinder
import widget.paging.ItemListener

class NotificationsInitializer(
    private val owner: SortListFragment,
    private val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        val parent = owner
        when (index) {
            0 -> {
                return parent.requireParentFragment()
            }

            1 -> {
                return parent.requireArguments().getInt("tabId")
            }

            else -> {
                val routerProvider = parent.requireParentFragment() as NotificationsFragment
                val itemListener = parent.requireParentFragment() as ItemListener
                val binding = parent.adapter!!
                return AsyncListDifferDelegationAdapter(
                    ItemDiffCallback(10),
                    *arrayOf(
                        ViewHolderDelegate(
                            ViewBindingFactory(8),
                            ItemTypeMatcher(3, 2),
                            DelegateLambda(
                                routerProvider,
                                19,
                                binding
                            ),
                            ParentInflater.THIRD_INFLATER
                        ),
                        ViewHolderDelegate(
                            ViewBindingFactory(9),
                            ItemTypeMatcher(3, 0),
                            DelegateBinder(itemListener, 1),
                            ParentInflater.FIRST_INFLATER
                        ),
                        ViewHolderDelegate(
                            ViewBindingFactory(7),
                            ItemTypeMatcher(3, 3),
                            ViewHolderBinder(1),
                            ParentInflater.FOURTH_INFLATER
                        ),
                        ViewHolderDelegate(
                            ViewBindingFactory(6),
                            ItemTypeMatcher(3, 1),
                            ViewHolderBinder(0),
                            ParentInflater.SECOND_INFLATER
                        )
                    )
                )
            }
        }
    }
}
