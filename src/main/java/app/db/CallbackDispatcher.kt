/*
 * Routes one incoming argument to one of many unrelated callbacks, picked by the integer branch
 * fixed at construction, with captured holding the object that branch acts on. invoke casts both
 * captured and p1 to the types the chosen branch expects, so pairing a branch with the wrong
 * captured object or argument fails with ClassCastException. Branches 0 and 1 hand the argument to
 * DAO calls as a Continuation and return their result, while every other branch returns Unit. Any
 * branch number not listed falls through to the scale handler in else.
 */
package app.db

import app.comments.manager.CommentThreadPresenter
import kotlinx.coroutines.Dispatchers
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import base.LaunchHelpers
import app.ui.binding.DialogButtonsBinding2
import app.ui.binding.RefreshableListBinding
import app.ui.bookmarks.AdapterDelegateBinder
import app.bookmarks3.BookmarkFoldersFragment
import app.collections.CollectionsFragment2
import app.comments.ui.CommentEditFragment
import app.db.Dao2
import friends.adapter.FriendActionListener
import app.friends.SearchFragment
import android.view.View
import view.walk.SourceIterator
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import app.reader.ReaderMode as ReadingMode
import person.ui.PersonViewModel
import person.ui.ReloadLambda
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import util.ContinuationRunner
import app.search3.SearchListFragment
import app.reader.settings2.PagerSettingsFragment
import ui.tabs.TabsFragment

class CallbackDispatcher(
    @JvmField val branch: Int,
    @JvmField val captured: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val p = captured
        return when (branch) {
            // Whatever the DAO call returns is passed straight back, so the caller sees its result
            // unchanged.
            0 -> Dao.clearAll(p as Dao, p1 as Continuation<*>)
            1 -> Dao2.execute(p as Dao2, p1 as Continuation<*>)
            2 -> {
                val option = p1 as View
                val input = p as ExtendedTextInput
                val callback = input.callback
                if (callback != null) {
                    // Position of the chosen option among the input's items, or -1
                    val index = Sequence { SourceIterator(0, input) }.indexOfFirst { option == it }
                    // The index is passed on even when the option was not found, so the callback
                    // can receive -1.
                    callback.onOptionSelected(index)
                }
                Unit
            }
            3 -> {
                val query = p1 as String?
                val fragment = p as BookmarkFoldersFragment
                // A null query is submitted, but an empty or one-character query is skipped: "a"
                // is ignored, while "ab" is submitted.
                if (query == null || query.length > 1) {
                    fragment.searchModel().query.submit(query)
                }
                Unit
            }
            7 -> {
                val err = p1 as Throwable
                val vm = p as PersonViewModel
                // The previous currentJob goes to launchWith and is replaced by the job it
                // returns, so only the latest reload is kept in the field.
                vm.currentJob = LaunchHelpers.launchWith(vm, vm.currentJob, Dispatchers.Default) { ReloadLambda(vm).reload() }
                Unit
            }
            11 -> {// CollectionsFragment2
                val query = p1 as String?
                val host = p as CollectionsFragment2
                // Every child SearchListFragment that has a paginator is reset before the host
                // model refreshes.
                host.childFragmentManager.fragments.filterIsInstance<SearchListFragment<*, *>>().forEach {
                    it.paginator?.reset()
                }
                host.hostModel().refresh()
                Unit
            }
            12 -> {// TabsFragment
                val refreshing = p1 as Boolean
                val fragment = p as TabsFragment
                // Only the end of a refresh is mirrored here; true never starts the refresh
                // indicator.
                if (!refreshing) {
                    val b = fragment.viewBinding as RefreshableListBinding
                    b.refreshLayout.isRefreshing = false
                }
                Unit
            }
            13 -> {// SearchFragment
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val fragment = p as SearchFragment
                val bDual = holder.binding as DialogButtonsBinding2

                // Cover and secondary button get listeners built with codes 1 and 2, while the
                // primary button uses the constructor that takes holder first.
                bDual.coverImage.setOnClickListener(FriendActionListener(fragment, holder, 1))
                bDual.secondaryButton.setOnClickListener(FriendActionListener(fragment, holder, 2))
                bDual.primaryButton.setOnClickListener(FriendActionListener(holder, fragment))

                // Binding runs after the click listeners are set on the holder's views.
                holder.bind(AdapterDelegateBinder(holder, 19))
                Unit
            }
            20 -> {// CommentThreadPresenter
                val err = p1 as Throwable
                val presenter = p as CommentThreadPresenter

                // The cancelled flag is written before the matching callback runs, so the callback
                // can read it.
                if (err is CancellationException) {
                    presenter.cancelled = true
                    presenter.onCancelled()
                } else {
                    presenter.cancelled = false
                    presenter.onFailed()
                }
                Unit
            }
            21 -> {// CommentEditFragment
                val newLength = p1 as Int
                val fragment = p as CommentEditFragment
                // When canUpdate returns false the new length is dropped and the counter keeps its
                // old value.
                if (fragment.canUpdate()) {
                    fragment.updateCounter(newLength)
                }
                Unit
            }
            27 -> {// PagerSettingsFragment
                val which = p1 as Int
                val fragment = p as PagerSettingsFragment
                // which indexes ReadingMode values in declaration order, so a value outside that
                // range throws ArrayIndexOutOfBoundsException.
                fragment.settingsModel().readingMode().set(ReadingMode.values()[which])
                Unit
            }
            28 -> {
                // The error is not inspected; the captured action runs only if it is non-null.
                val err = p1 as Throwable
                val lambda = p as (() -> Unit)?
                lambda?.invoke()
                Unit
            }
            else -> {
                val scale = p1 as Float
                val view = p as ScalingRecyclerView
                // Back at normal scale: scroll the first page back into place
                if (scale == 1f) {
                    view.findViewHolderForAdapterPosition(0)?.let { it1 ->
                        val layout = it1.itemView as? ReaderPageLayout
                        if (layout?.alignOnReset == true) {
                            // The offset is negated to scroll the page back, so an offset of 40
                            // gives a scroll of -40, animated over 220 ms.
                            val restoreScrollY =
                                -ContinuationRunner.offsetOf(view, layout)
                            view.smoothScrollBy(0, restoreScrollY, view.interpolator, 220)
                        }
                    }
                }
                Unit
            }
        }
    }
}
