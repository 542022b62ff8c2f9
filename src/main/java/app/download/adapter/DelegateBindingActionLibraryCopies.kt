/*
 * Restyles a text row for three list kinds, then binds it. Each function casts the holder to an
 * AdapterViewHolder over a TextViewBinding, changes the row's padding, colours and text style in
 * place, and as its last step hands the holder to a binder with a fixed kind number. Kinds 10 and
 * 12 bind through DelegateBinder, with kinds 16 and 11; kind 21 binds through
 * AdapterDelegateBinder, with kind 2. The styling is applied before bind is called.
 */
package app.download.adapter

// Library-internal copies: the `when` branches of DelegateBindingAction whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterViewHolder
import app.ban.Ban
import app.comments2.MediaArgs
import app.notes.dto.NoteResponse
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.ElementImageBinding
import app.ui.binding.TextViewBinding
import app.ui.delegates2.AdapterDelegateBinder
import app.work.data.ThemeAttrs
import ban.model.BanDTO as BanDto
import java.io.File
import ru.zenvavo.R
import ru.zenvavo.feature.launcher.notes.domain.model.Note
import ru.zenvavo.feature.launcher.notes.domain.model.Notes
import util.thread.DimensionUtils

object DelegateBindingActionLibraryCopies {
    /**
     * Kind 10 turns the text row into a tinted box: a container background tinted with a theme
     * colour, 12 dp left and right and 8 dp top and bottom padding, and 12 dp above and 6 dp
     * below.
     */
    fun delegateBindingActionKind10() {
                val adapterViewHolder =
                    p1 as AdapterViewHolder<*, TextViewBinding>
                val holderContext = adapterViewHolder.context


                adapterViewHolder.binding.root.apply {
                    background = holderContext.getDrawable(R.drawable.bg_container_48)
                    // withAlpha(20) keeps only 20 of 255 alpha steps of the theme colour, so the
                    // tint stays faint behind the text.
                    backgroundTintList = ColorStateList.valueOf(
                        ThemeAttrs.color(
                            holderContext,
                            2130969983
                        )
                    ).withAlpha(20)
                    setPadding(
                        DimensionUtils.dp(12),
                        DimensionUtils.dp(8),
                        DimensionUtils.dp(12),
                        DimensionUtils.dp(8)
                    )
                    // The cast needs the parent to have given margin layout params. Assigning the
                    // params back makes the view request a new layout with the new margins.
                    layoutParams =
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            topMargin = DimensionUtils.dp(12)
                            bottomMargin = DimensionUtils.dp(6)
                        }


                    adapterViewHolder.binding.textView.apply {
                        gravity = 16
                        typeface = ResourcesCompat.getFont(holderContext, R.font.inter_medium)
                        textSize = 14.0f
                        // The text uses the same theme attribute as the tint, so the text is the
                        // full-strength form of the background's colour.
                        setTextColor(ThemeAttrs.color(holderContext, 2130969983))
                    }
                }
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 16))
    }

    /**
     * Kind 12 only pushes the text 50 dp down from the top; the other three paddings keep their
     * inflated values.
     */
    fun delegateBindingActionKind12() {
                val adapterViewHolder =
                    p1 as AdapterViewHolder<*, TextViewBinding>
                adapterViewHolder.binding.root.apply {
                    setPadding(
                        paddingLeft,
                        DimensionUtils.dp(50),
                        paddingRight,
                        paddingBottom
                    )
                }
                adapterViewHolder.binding.textView.apply {
                    gravity = 1
                    textSize = 13.0f
                }
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 11))
    }

    /**
     * Kind 21 keeps the inflated top and bottom padding and sets the left and right padding to 12
     * dp.
     */
    fun delegateBindingActionKind21() {
                val adapterViewHolder =
                    p1 as AdapterViewHolder<*, TextViewBinding>
                adapterViewHolder.binding.root.apply {
                    setPadding(
                        DimensionUtils.dp(12),
                        paddingTop,
                        DimensionUtils.dp(12),
                        paddingBottom
                    )
                }
                val holderContext = adapterViewHolder.context
                // This is a second theme attribute, used only for the background. The text colour
                // below comes from the same attribute as in kind 10.
                val color = ThemeAttrs.color(holderContext, 2130968876)
                adapterViewHolder.binding.root.apply {
                    // Text colour, size and typeface are set on the root itself, so in this kind
                    // the root is the text view.
                    setBackgroundColor(color)
                    setTextColor(ThemeAttrs.color(holderContext, 2130969983))
                    textSize = 18.0f
                    typeface = ResourcesCompat.getFont(holderContext, R.font.inter_medium)
                    gravity = 16


                }
                // Binds through AdapterDelegateBinder, like kinds 26 and 27, instead of
                // DelegateBinder.
                adapterViewHolder.bind(AdapterDelegateBinder(adapterViewHolder, 2))
    }

}
