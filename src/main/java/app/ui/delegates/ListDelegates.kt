package app.ui.delegates

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.adapter2.ViewHolderDelegate
import app.auth2.AuthSession
import app.content.adapter.ActionButtonBinder
import app.content.adapter.ItemHolderFactory
import app.content.adapter.ItemTypeMatcher
import app.lifecycle.collect.ViewBindingFactory
import app.ui.click.DelegateLambda
import app.ui.delegates2.SwitchingCallback
import app.ui.list.ListController
import app.ui.state.ScreenState
import bindings.CommentItemBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * The rows of a comment list that report to its host [ListController]; row types and inflaters are
 * numbered as ItemTypeMatcher and ItemHolderFactory number them (2 CommentEntry, 3
 * CommentPlaceholder, 5 CommentFooter, 6 IndexedComment, 8 ToggleItem), bindings as the comment
 * lists' ViewBindingFactory. The review screen builds the same set under its own names.
 */
object ListDelegates {

    /** The list's header row (CommentPlaceholder): the sort order [state] and the help buttons. */
    fun stateDelegate(listController: ListController?, state: ScreenState?, expanded: Boolean): AdapterDelegate<List<Any>> =
        ViewHolderDelegate(
            ViewBindingFactory(5),
            ItemTypeMatcher(3),
            { DelegateLambda(state, expanded, listController, 5).invoke(this) },
            ItemHolderFactory.ITEM_FACTORY_3,
        )

    /** A comment (CommentEntry): author, text, votes, reply and menu, for [owner]'s signed-in user. */
    fun authDelegate(listController: ListController?, owner: LifecycleOwner?, authManager: AuthSession): AdapterDelegate<List<Any>> =
        ViewHolderDelegate(
            { inflater, parent -> CommentItemBinding.inflate(inflater, parent, false) },
            ItemTypeMatcher(2),
            { SwitchingCallback(owner, authManager, listController, 22).invoke(this) },
            ItemHolderFactory.ITEM_FACTORY_2,
        )

    /** The load-all-comments button (ToggleItem). */
    fun loadingDelegate(listController: ListController?): AdapterDelegate<List<Any>> =
        ViewHolderDelegate(
            ViewBindingFactory(3),
            ItemTypeMatcher(8),
            rowInitializer(listController, 0),
            ItemHolderFactory.ITEM_FACTORY_8,
        )

    /** The action row under the list (CommentFooter). */
    fun errorDelegate(listController: ListController?): AdapterDelegate<List<Any>> =
        ViewHolderDelegate(
            ViewBindingFactory(2),
            ItemTypeMatcher(5),
            rowInitializer(listController, 1),
            ItemHolderFactory.ITEM_FACTORY_5,
        )

    /** The reply link under a comment (IndexedComment). */
    fun emptyDelegate(listController: ListController?): AdapterDelegate<List<Any>> =
        ViewHolderDelegate(
            ViewBindingFactory(9),
            ItemTypeMatcher(6),
            rowInitializer(listController, 2),
            ItemHolderFactory.ITEM_FACTORY_6,
        )

    private fun rowInitializer(listController: ListController?, mode: Int): AdapterDelegateViewBindingViewHolder<Any, ViewBinding>.() -> Unit {
        val binder = ActionButtonBinder(listController!!, mode)
        return { binder(this) }
    }

    /** The same rows under the names the review screen's list uses. */
    fun mediaDelegate(listController: ListController?, state: ScreenState?, expanded: Boolean) =
        stateDelegate(listController, state, expanded)

    fun authorDelegate(listController: ListController?, owner: LifecycleOwner?, authManager: AuthSession) =
        authDelegate(listController, owner, authManager)

    fun textDelegate(listController: ListController?) = loadingDelegate(listController)

    fun votesDelegate(listController: ListController?) = errorDelegate(listController)

    fun actionsDelegate(listController: ListController?) = emptyDelegate(listController)
}
