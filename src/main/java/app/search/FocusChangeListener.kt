/*
 * Focus listener shared by several search and edit screens: target holds the owning fragment and
 * mode selects which fragment type it is cast to. When the view gains focus, AppUtils.showKeyboard
 * receives the owner's context and the view's focused descendant; modes 9 and 11 first check the
 * owner's lifecycle. Losing focus does nothing in any mode.
 */
package app.search

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import ui.base.BaseFragment
import app.collections.CollectionsFragment2
import app.comments.ui.CommentEditFragment
import androidx.lifecycle.Lifecycle
import app.download4.LibrarySearchFragment
import app.controls2.BaseListFragment
import app.ui.delegates3.PeopleSearchFragment
import app.search.SearchFragment as TabbedSearchFragment
import app.ui.util.AppUtils
import ru.zenvavo.ui.widgets.LibSearchView

class FocusChangeListener(
    private val mode: Int,
    private val target: Any?
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, focus: Boolean) {
        val v1 = view
        val hasFocus = focus
        // Modes 5, 6, 7, 9 and 11 have their own branches; every other value treats target as a
        // LibrarySearchFragment, so a target of another type fails the cast with
        // ClassCastException.
        when (mode) {
            5 -> {
                // The nullable cast lets a null target through, but the !! below throws if target
                // or view is null once focus is gained.
                val owner3 = target as CollectionsFragment2?
                if (hasFocus) {
                    AppUtils.showKeyboard(
                        owner3!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }

            6 -> {
                val owner4 = target as PeopleSearchFragment?
                if (hasFocus) {
                    AppUtils.showKeyboard(
                        owner4!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }

            7 -> {
                // Fully qualified to pick the SearchFragment in package search2.
                val owner5 = target as app.search2.SearchFragment?
                if (hasFocus) {
                    AppUtils.showKeyboard(
                        owner5!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }

            9 -> {
                // Refers to the SearchFragment in package search, not the one in this package or
                // in search2.
                val owner7 = target as search.SearchFragment?
                if (hasFocus && owner7!!.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    AppUtils.showKeyboard(
                        owner7!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }

            11 -> {
                // The keyboard is shown only while the owner is resumed.
                val owner9 = target as CommentEditFragment?
                if (hasFocus && owner9!!.isResumed) {
                    AppUtils.showKeyboard(
                        owner9!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }

            else -> {
                // Fallback for every mode without its own branch, for example 0 or 8.
                val owner8 = target as LibrarySearchFragment?
                if (hasFocus) {
                    AppUtils.showKeyboard(
                        owner8!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }
        }
    }
}
