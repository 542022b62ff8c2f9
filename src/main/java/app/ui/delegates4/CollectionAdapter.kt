/*
 * CollectionAdapter is a list adapter of CollectionItem rows. Its view types are served by adapter
 * delegates registered once in init, and each delegate pairs a view binding factory, an item
 * predicate and a setup block. Several setup blocks are ItemDelegate instances that share the same
 * CollectionView, so clicks from different rows reach one view. Dragging runs through a lazily
 * built ItemTouchHelper. Its ItemMoveCallback accepts only view type 16, the type given explicitly
 * to the second delegate, and reports moves to the CollectionMoveHandler, which may be null.
 */
package app.ui.delegates4

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewbinding.ViewBinding
import app.adapter.ViewBindingFactory
import app.collection.edit.CollectionMoveHandler
import app.collections2.CollectionView
import app.collection.detail.CollectionDetailView
import app.collection.detail.CollectionFragment
import app.db.DelegateLambda
import app.download.adapter.ItemDiffCallback
import app.editor.AttachmentCallback
import adapters.ViewHolderBinder
import base.DelegateListAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

class CollectionAdapter(collectionView: CollectionView, attachmentCallback: AttachmentCallback?, collectionMoveHandler: CollectionMoveHandler?) : DelegateListAdapter<CollectionItem>(ItemDiffCallback(22)) {
    /**
     * Lazy because the callback takes this adapter. It is first built when init reads touchHelper.
     */
    private val moveCallback by lazy { ItemMoveCallback(this, collectionMoveHandler) }
    private val touchHelper by lazy { ItemTouchHelper(moveCallback) }
    /** The drag helper the editor attaches to its list. */
    val itemTouchHelper: ItemTouchHelper
        get() = touchHelper

    /** The collection screen's adapter: its rows open their titles and persons through [CollectionDetailView]. */
    constructor(fragment: CollectionFragment, attachmentCallback: AttachmentCallback?, collectionMoveHandler: CollectionMoveHandler?) :
        this(CollectionDetailView(fragment) as CollectionView, attachmentCallback, collectionMoveHandler)

    /**
     * Keep the lazy properties declared above this block. Their delegate objects are created in
     * declaration order, and this block already reads touchHelper, so moving them below it would
     * fail at construction.
     */
    init {
        // The first three delegates get the fixed view types 40, 16 and 17. The rest get types
        // picked by the delegates manager as they are added, so reordering them changes their
        // numbers.
        delegatesManager.addDelegate(40, adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(25), ItemTypePredicate(3, 4), block = ItemDelegate(collectionView, 5)))
        // View type 16 must stay equal to the type list in ItemMoveCallback. This is the only
        // delegate handed the touch helper.
        delegatesManager.addDelegate(16, adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(17), ItemTypePredicate(3, 2), block = DelegateLambda(collectionView, 17, touchHelper)))
        delegatesManager.addDelegate(17, adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(15), ItemTypePredicate(3, 1), block = ItemDelegate(collectionView, 0)))

        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(19), ItemTypePredicate(3, 7), block = DelegateLambda(attachmentCallback, 18, collectionView)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(20), ItemTypePredicate(3, 8), block = ItemDelegate(collectionView, 3)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(21), ItemTypePredicate(3, 3), block = StaticItemDelegate(1)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(18), ItemTypePredicate(3, 5), block = ItemDelegate(collectionView, 2)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(23), ItemTypePredicate(3, 6), block = ItemDelegate(collectionView, 4)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(13), ItemTypePredicate(3, 0), block = ViewHolderBinder(28)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(11), ItemTypePredicate(3, 10), block = StaticItemDelegate(0)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(21), ItemTypePredicate(3, 11), block = DelegateBinder(1)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(24), ItemTypePredicate(3, 9), block = StaticItemDelegate(3)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(22), ItemTypePredicate(3, 14), block = StaticItemDelegate(2)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(16), ItemTypePredicate(3, 12), block = ItemDelegate(collectionView, 1)))
        delegatesManager.addDelegate(adapterDelegateViewBinding<CollectionItem, CollectionItem, ViewBinding>(ViewBindingFactory(12), ItemTypePredicate(3, 13), block = ViewHolderBinder(27)))
    }
}
