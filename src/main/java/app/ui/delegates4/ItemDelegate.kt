/*
 * ItemDelegate is the setup block that adapter delegates run when they create a view holder. Its
 * type picks which binding the holder has and how that binding is styled and wired. Clicks go to
 * the shared CollectionView through DelegateClickListener, which also gets the holder, or through
 * PagePickerListener, each with its own code number. Some branches also register a per-item bind
 * step or a recycle step on the holder through the delegate DSL. CollectionAdapter uses types 0 to
 * 5, and type 5 takes the else branch.
 */
package app.ui.delegates4

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.ui.animation.applyPressEffect
import app.collections2.CollectionView
import app.detail2.BindingAction
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding2
import collectionitems.ToggleClickListener as PagePickerListener
import app.ui.binding.FrameBinding
import app.ui.binding.MediaCardBinding
import app.ui.binding.TextViewBinding
import app.ui.bookmarks.AdapterDelegateBinder
import app.work.data.ThemeAttrs
import com.google.android.material.button.MaterialButton
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.R
import util.thread.dp

class ItemDelegate(val listener: CollectionView, val type: Int) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        // Each branch casts the binding. The type must match the binding factory it is paired with
        // in CollectionAdapter, or creating the holder throws ClassCastException.
        when (type) {
            4 -> (holder.binding as ButtonBinding).button.run {
                applyPressEffect(.97f, .78f)
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = dp(40)
                    marginStart = dp(6)
                    marginEnd = dp(6)
                    topMargin = dp(5)
                    bottomMargin = dp(6)
                }
                // Vertical padding and MaterialButton's top and bottom insets are set to zero, so
                // the 40dp height set above is the visible size.
                setPadding(paddingLeft, 0, paddingRight, 0)
                insetTop = 0
                insetBottom = 0
                cornerRadius = dp(8)
                val tint = ThemeAttrs.resolveColor(context, 2130968908)
                // withAlpha(24) keeps about 9% of the color's opacity (24 of 255), which gives a
                // faint background behind the error-colored text and icon.
                backgroundTintList = ColorStateList.valueOf(tint).withAlpha(24)
                setTextColor(ThemeAttrs.resolveColor(context, R.attr.colorError))
                iconTint = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorError))
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                setIconResource(R.drawable.ic_delete)
                text = holder.getString(R.string.btn_delete)
                iconPadding = dp(10)
                iconSize = dp(14)
                setTextSize(14f)
                setOnClickListener(PagePickerListener(listener, 3))
            }
            0 -> (holder.binding as FrameBinding).root.setOnClickListener(DelegateClickListener(listener, holder, 1))
            1 -> (holder.binding as TextViewBinding).root.run {
                setOnClickListener(PagePickerListener(listener, 0))
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dp(6)
                    marginStart = dp(6)
                    marginEnd = dp(6)
                }
                background = holder.context.getDrawable(R.drawable.ripple_medium)
                backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorLink)).withAlpha(25)
                setPadding(dp(12), dp(6), dp(12), dp(6))
                setTextSize(13f)
                gravity = Gravity.CENTER_VERTICAL
                setTextColor(ThemeAttrs.resolveColor(context, R.attr.colorLink))
                setText(context.getText(R.string.open_added_note_))
            }
            2 -> (holder.binding as ButtonBinding).button.run {
                setOnClickListener(PagePickerListener(listener, 2))
                applyPressEffect(.97f)
                holder.bind(AdapterDelegateBinder(holder, 27))
            }
            // Each of the three buttons gets its own code: first 4, third 5, second 6. Swapping
            // these listener lines changes which action a button triggers.
            3 -> (holder.binding as ButtonRowBinding2).run {
                titleInput.addTextChangedListener(CollectionEditViewModel(holder, listener))
                firstButton.setOnClickListener(DelegateClickListener(listener, holder, 4))
                thirdButton.setOnClickListener(DelegateClickListener(listener, holder, 5))
                secondButton.setOnClickListener(DelegateClickListener(listener, holder, 6))
                holder.bind(AdapterDelegateBinder(holder, 26))
            }
            else -> (holder.binding as MediaCardBinding).rootLayout.run {
                // Type 5 lands here. Besides the click, the branch registers a step run on each
                // bind and a step run when the view is recycled.
                setOnClickListener(DelegateClickListener(listener, holder, 0))
                holder.bind(AdapterDelegateBinder(holder, 23))
                holder.onViewRecycled(BindingAction(holder, 2))
            }
        }
    }
}
