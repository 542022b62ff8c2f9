/*
 * Reacts to a focus change by mode number. Modes 0, 4, 8 and 10 show the soft keyboard for the
 * focused view when focus arrives. Mode 0 also requires the fragment to be visible, and mode 10
 * requires the view to be attached. Mode 1 hides the keyboard once none of a group of text fields
 * holds focus. The function keeps no state; each call casts target to the type its mode expects,
 * so a target of another type fails with a cast exception.
 */
package app.search

// Library-internal copies: the `when` branches of FocusChangeListener whose kind no app code
// constructs (kinds 0 to 4, 8 and 10; kinds 2 and 3 are Material text-field internals). Moved here
// verbatim and left out of the build.

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import ui.base.BaseFragment
import app.collections.CollectionsFragment2
import app.comments.ui.CommentEditFragment
import app.entry.TextEntryFragment
import app.form.InputFormFragment
import app.download4.LibrarySearchFragment
import app.controls2.BaseListFragment
import app.ui.delegates3.PeopleSearchFragment
import app.search.SearchFragment as TabbedSearchFragment
import app.ui.util.AppUtils
import ru.zenvavo.ui.widgets.LibSearchView

private fun focusChangeBranches(mode: Int, target: Any?, v1: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val owner = target as SearchFragment?
                if (hasFocus && owner!!.isVisible) {
                    // findFocus gives the focused view inside v1's hierarchy, which may be a child
                    // of v1 rather than v1 itself.
                    AppUtils.showKeyboard(
                        owner!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }

            1 -> {
                // If any field of the group still has focus, focus only moved within the group, so
                // the keyboard stays. Every entry must be non-null, or the loop throws.
                for (editText in target as Array<EditText?>) {
                    if (editText!!.hasFocus()) {
                        return
                    }
                }
                // getSystemService may return null, in which case nothing is hidden.
                val imm = v1!!.context.getSystemService(InputMethodManager::class.java)
                imm?.hideSoftInputFromWindow(v1.windowToken, 0)
            }

            2 -> {
                val editText = target as com.google.android.material.textfield.c_2
                editText.t(editText.u())
            }

            3 -> {
                val divider = target as com.google.android.material.textfield.h
                divider.l = hasFocus
                divider.q()
                if (!hasFocus) {
                    divider.t(false)
                    divider.m = false
                }
            }

            4 -> {
                val owner2 = target as BaseListFragment?
                if (hasFocus) {
                    AppUtils.showKeyboard(
                        owner2!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }

            8 -> {
                val owner6 = target as TextEntryFragment?
                if (hasFocus) {
                    AppUtils.showKeyboard(
                        owner6!!.requireContext(),
                        v1!!.findFocus()
                    )
                }
            }

            10 -> {
                // No fragment owns this case, so the view's own context is used for the keyboard.
                val target2 = target as LibSearchView?
                if (hasFocus && target2!!.isAttachedToWindow()) {
                    AppUtils.showKeyboard(
                        target2!!.context,
                        v1!!.findFocus()
                    )
                }
            }

        }
}
