package adapters

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.catalog.FieldModel
import app.catalog.FilterItem
import app.catalog.filter.EditorActionListener
import app.catalog.filter.FieldTextWatcher
import app.catalog.filter.FocusChangeListener
import app.catalog.filter.RangeInputFilter
import app.dispatch2.ItemBinder
import app.ui.binding.DateFieldsBinding
import app.ui.binding.DualButtonCardBinding
import app.ui.binding.PlaceholderBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.TextViewBinding
import app.ui.delegates2.AdapterDelegateBinder
import app.ui.delegates2.ClickDelegate
import app.work.data.getThemeColor
import api.SourceResolver
import com.google.android.material.badge.BadgeDrawable
import binders.BindingCallback
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import comments.html.HtmlRenderer
import util.thread.dpToPx
import java.io.File
import ru.zenvavo.R

/**
 * Kind-switch branches that R8 had merged into ViewHolderBinder and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies, or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object ViewHolderBinderLibraryCopies {
    fun viewHolderBinder8(p1: Any?): Any? {
        when (type) {
		8 -> {
			holder as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
			holder.binding.text.updateLayoutParams<MarginLayoutParams> { height = MATCH_PARENT }
			holder.bind(AdapterDelegateBinder(holder, 21))
		}
        }
    }

    fun viewHolderBinder26(p1: Any?): Any? {
        when (type) {
		26 -> {
			holder as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
			holder.binding.text.updateLayoutParams { height = MATCH_PARENT }
			holder.bind(BindingCallback(holder, 21))
		}
        }
    }


    /** Kinds 13 to 15 (a File test, a File length, a FieldModel test): no app file builds them; they return a
     * Boolean or a Long, not the Unit of a bind block. */
    fun viewHolderBinder13to15(holder: Any): Any? = when (type) {
		13 -> (holder as File).isFile
		14 -> (holder as File).length()
		// A FieldModel that is not a FilterItem gives null here, which compares false. An argument
		// that is not a FieldModel throws.
		15 -> (holder as FieldModel as? FilterItem)?.query == "bookmarks"
        else -> null
    }
}
