/*
 * Serves as the one initializer class for four lazy values of FavouritesFragment, choosing what to
 * build by kind. Kind 0 gives the parent fragment as the view model's store owner, kind 1 builds
 * the delegate list adapter, and kind 2 wraps the fragment's recycler view and that adapter in a
 * ScrollHelper. Any other kind reads the itemWidth argument. Kinds 0 and 1 need a parent fragment,
 * and kind 2 needs the fragment's binding to exist, so each value must first be read at a point in
 * the lifecycle where that holds.
 */
package app.ui.delegates3

import app.ui.delegates3.FavouriteBindingInflater as BindingInflater
import app.ui.delegates3.FavouritesListAdapter as ItemListAdapter
import app.ui.delegates3.FavouriteRowBinder as DelegateBinder
import app.adapter.ParentInflaterFactory
import app.adapter.TypeMatchers
import app.adapter2.ViewHolderDelegate
import app.download.adapter.ItemDiffCallback
import app.ui.binding.RefreshableListBinding

class FavouritesLazy<T>(
    private val owner: FavouritesFragment,
    private val kind: Int
) : Function0<T> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        // The result is cast to T without a check, so the type each lazy declares must match what
        // its kind returns. Any unlisted kind reads itemWidth, which is 0 if the key is absent,
        // and requireArguments throws when there are no arguments.
        return when (kind) {
            0 -> {
                owner.requireParentFragment()
            }
            1 -> {
                // The parent must implement FavouriteItemListener, or this cast throws. The same
                // listener is handed to every binder that takes one.
                val listener = owner.requireParentFragment() as FavouriteItemListener
                val adapter =
                    ItemListAdapter(ItemDiffCallback(18)).apply {
                        val delegates = delegates

                        // View types 50 to 53 are given explicitly, and these same numbers are
                        // passed to ScrollHelper under kind 2, so the two must change together.
                        delegates.addDelegate(
                            50,
                            ViewHolderDelegate(
                                BindingInflater { DelegateImageBinding.inflate(it) },
                                TypeMatchers(TeamItem::class),
                                DelegateBinder(DelegateImageBinder(listener)::start),
                                ParentInflaterFactory.FACTORY_0
                            )
                        )

                        delegates.addDelegate(
                            51,
                            ViewHolderDelegate(
                                BindingInflater { DelegateItemFavouritesBinding.inflate(it) },
                                TypeMatchers(ImageItem::class),
                                DelegateBinder(DelegateItemFavouritesBinder(listener)::start),
                                ParentInflaterFactory.FACTORY_1
                            )
                        )

                        delegates.addDelegate(
                            52,
                            ViewHolderDelegate(
                                BindingInflater { DelegateItemSearchBinding.inflate(it) },
                                TypeMatchers(EmptyItem::class),
                                DelegateBinder(DelegateItemSearchBinder(listener)::start),
                                ParentInflaterFactory.FACTORY_2
                            )
                        )

                        delegates.addDelegate(
                            53,
                            ViewHolderDelegate(
                                BindingInflater { DelegateCharacterBinding.inflate(it) },
                                TypeMatchers(CharacterItem::class),
                                DelegateBinder(DelegateCharacterBinder(listener)::start),
                                ParentInflaterFactory.FACTORY_3
                            )
                        )

                        // The people and news binders take no listener. This and the next two
                        // delegates get no explicit view type number, so they are not among the
                        // types given to ScrollHelper.
                        delegates.addDelegate(
                            ViewHolderDelegate(
                                BindingInflater { DelegatePeopleBinding.inflate(it) },
                                TypeMatchers(PeopleItem::class),
                                DelegateBinder(DelegatePeopleBinder::start),
                                ParentInflaterFactory.FACTORY_4
                            )
                        )

                        delegates.addDelegate(
                            ViewHolderDelegate(
                                BindingInflater { DelegateNewsBinding.inflate(it) },
                                TypeMatchers(NewsItem::class),
                                DelegateBinder(DelegateNewsBinder::start),
                                ParentInflaterFactory.FACTORY_5
                            )
                        )

                        delegates.addDelegate(
                            ViewHolderDelegate(
                                BindingInflater { ViewItemListBinding.inflate(it) },
                                TypeMatchers(ButtonItem::class),
                                DelegateBinder(ButtonItemBinder(listener)::start),
                                ParentInflaterFactory.FACTORY_6
                            )
                        )
                    }
                adapter
            }
            2 -> {
                val fragment = owner
                // binding!! throws if read before the view exists or after it is destroyed, and it
                // must be a RefreshableListBinding. Reading adapter2 builds kind 1 first if
                // needed, so the helper gets the same adapter instance that createAdapter returns.
                val recyclerView = ScrollHelper(
                    (fragment.binding!! as RefreshableListBinding).recyclerView,
                    fragment.adapter2,
                    intArrayOf(50, 51, 52, 53)
                )
                recyclerView
            }
            else -> owner.requireArguments().getInt("itemWidth")
        } as T
    }
}
