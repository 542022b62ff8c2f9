package app.coroutines

import adapters.ItemTypeMatcher
import adapters.ItemsAdapter
import adapters.ParentInflater
import adapters.ViewHolderBinder
import app.binding2.ViewBindingFactory
import app.download.adapter.ItemDiffCallback
import app.dao.DelegateLambda
import app.adapter2.ViewHolderDelegate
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
                val binding = parent.binding!!
                return ItemsAdapter(
                    diffCallback = ItemDiffCallback(10),
                    itemTypes = arrayOf(
                        ViewHolderDelegate(
                            viewBindingFactory = ViewBindingFactory(8),
                            servicesProvider = DelegateLambda(
                                routerProvider,
                                19,
                                binding
                            ),
                            itemTypeMatcher = ItemTypeMatcher(3, 2),
                            parentInflater = ParentInflater.THIRD_INFLATER
                        ),
                        ViewHolderDelegate(
                            viewBindingFactory = ViewBindingFactory(9),
                            servicesProvider = DelegateBinder(itemListener, 1),
                            itemTypeMatcher = ItemTypeMatcher(3, 0),
                            parentInflater = ParentInflater.FIRST_INFLATER
                        ),
                        ViewHolderDelegate(
                            viewBindingFactory = ViewBindingFactory(7),
                            servicesProvider = ViewHolderBinder(1),
                            itemTypeMatcher = ItemTypeMatcher(3, 3),
                            parentInflater = ParentInflater.FOURTH_INFLATER
                        ),
                        ViewHolderDelegate(
                            viewBindingFactory = ViewBindingFactory(6),
                            servicesProvider = ViewHolderBinder(0),
                            itemTypeMatcher = ItemTypeMatcher(3, 1),
                            parentInflater = ParentInflater.SECOND_INFLATER
                        )
                    )
                )
            }
        }
    }
}
