/*
 * A list adapter whose diffs run through AsyncListDiffer and whose rows are drawn by adapter
 * delegates, one per row type. Each fixed constructor sets a diff callback and a delegate set for
 * one screen: a single generic row, the image viewer's two row types, or a list screen with state,
 * auth, loading, error and empty rows followed by four item rows. The remaining constructors pass
 * caller-supplied parts through. Delegates get view types in the order they are added, and the
 * first whose isForViewType accepts an item draws it, so the order in each list decides overlaps.
 */
package app.ui.click

import app.adapter2.ViewHolderDelegate as DslViewBindingListAdapterDelegate
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.auth2.AuthSession as AuthManager
import app.download.adapter.ItemDiffCallback
import app.reader.adapter.ReaderBindingFactory
import app.ui.actions.ActivityInitializer
import app.ui.bindings.BindingFactory
import app.ui.delegates.ListDelegates
import app.ui.insets.InsetsInitializer
import app.ui.items.ItemInitializer
import app.ui.list.ListController
import app.ui.listitems.ListItemInflaters
import app.ui.listitems.ListItemInitializer
import app.ui.listitems.ListItemTypeMatcher
import app.ui.misc.PlainItemInitializer
import app.ui.state.ScreenState
import app.ui.types.InflaterLambdas
import app.ui.types.ItemTypeMatcher
import app.ui.viewer.ViewerInflaters
import app.ui.viewer.ViewerTypeMatcher
import ru.zenvavo.ui.preview.image.ImageViewerActivity

class ReaderDelegationAdapter : AsyncListDifferDelegationAdapter<Any> {

    constructor() : super(
        ItemDiffCallback(17),
        DslViewBindingListAdapterDelegate(BindingFactory(23), ItemTypeMatcher(3), ItemInitializer(17), InflaterLambdas.INSTANCE),
    )

    /**
     * Both viewer delegates get the activity; only the first also receives the host and the bottom
     * insets flow.
     */
    constructor(
        activity: ImageViewerActivity?,
        host: ImageViewerActivity?,
        insetsBottomFlow: kotlinx.coroutines.flow.MutableStateFlow<Int>,
    ) : super(
        ItemDiffCallback(14),
        DslViewBindingListAdapterDelegate(
            BindingFactory(14),
            ViewerTypeMatcher(3, 1),
            InsetsInitializer(insetsBottomFlow, host, activity, 13),
            ViewerInflaters.ITEM_1,
        ),
        DslViewBindingListAdapterDelegate(
            BindingFactory(13),
            ViewerTypeMatcher(3, 0),
            ActivityInitializer(5, activity),
            ViewerInflaters.ITEM_0,
        ),
    )

    /**
     * The listController reaches every delegate here, and the state, auth, loading, error and
     * empty delegates are added before the item rows, so they are checked first.
     */
    constructor(
        listController: ListController?,
        fragment: LifecycleOwner?,
        state: ScreenState?,
        authManager: AuthManager,
    ) : super(
        ItemDiffCallback(23),
        ListDelegates.stateDelegate(listController, state, false),
        ListDelegates.authDelegate(listController, fragment, authManager),
        ListDelegates.loadingDelegate(listController),
        ListDelegates.errorDelegate(listController),
        ListDelegates.emptyDelegate(listController),
        DslViewBindingListAdapterDelegate(
            ReaderBindingFactory(6),
            ListItemTypeMatcher(3, 1),
            ListItemInitializer(listController, 0),
            ListItemInflaters.ITEM_1,
        ),
        DslViewBindingListAdapterDelegate(
            ReaderBindingFactory(7),
            ListItemTypeMatcher(3, 0),
            ListItemInitializer(listController, 1),
            ListItemInflaters.ITEM_0,
        ),
        DslViewBindingListAdapterDelegate(
            ReaderBindingFactory(8),
            ListItemTypeMatcher(3, 4),
            PlainItemInitializer(5),
            ListItemInflaters.ITEM_4,
        ),
        DslViewBindingListAdapterDelegate(
            ReaderBindingFactory(4),
            ListItemTypeMatcher(3, 7),
            PlainItemInitializer(4),
            ListItemInflaters.ITEM_7,
        ),
    )

    /**
     * Starts with no delegates; add them through addDelegate before submitting items, since an
     * item no delegate accepts makes the delegates manager fail.
     */
    constructor(diffCallback: DiffUtil.ItemCallback<Any>) : super(diffCallback)

    constructor(diffCallback: DiffUtil.ItemCallback<Any>, manager: AdapterDelegatesManager<List<Any>>) : super(diffCallback, manager)

    constructor(diffCallback: DiffUtil.ItemCallback<Any>, vararg delegates: AdapterDelegate<List<Any>>) : super(diffCallback, *delegates)

    /** The reader lists: their delegates are typed by the reader's item class. */
    constructor(diffCallback: ItemDiffCallback, vararg delegates: AdapterDelegate<out List<*>>) : super(diffCallback) {
        // Added one by one in argument order, so view types follow the order of the arguments.
        delegates.forEach { addDelegate(it) }
    }

    /** Adds a delegate for one more row type of the list. */
    @Suppress("UNCHECKED_CAST")
    fun addDelegate(delegate: AdapterDelegate<out List<*>>) {
        // The cast is unchecked because of type erasure, so each delegate must itself check the
        // item's type in isForViewType before treating it as its own.
        delegatesManager.addDelegate(delegate as AdapterDelegate<List<Any>>)
    }
}
