/*
 * Runs one of many branches, picked by the kind number given at construction, on whatever argument
 * it receives. Most branches take an AdapterDelegateViewBindingViewHolder, restyle its root view
 * or layout params, and then pass bind() a DelegateBinder or AdapterDelegateBinder that carries
 * its own, separate kind number. Other branches map server DTOs to domain objects (bans, notes),
 * turn a File into a path string, edit MarginLayoutParams in place, or put a tab index into a
 * MediaArgs bundle. Branches that produce a value return early. Every other kind ends by returning
 * Unit, including the empty branches and numbers without their own branch.
 */
package app.download.adapter

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ban.Ban
import app.comments2.MediaArgs
import app.notes.dto.NoteDto
import app.notes.dto.NoteResponse
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.ImageRowBinding as ElementImageBinding
import app.ui.binding.TextViewBinding
import app.ui.delegates2.AdapterDelegateBinder
import app.work.data.ThemeAttrs
import ban.model.BanDTO as BanDto
import java.io.File
import ru.zenvavo.R
import ru.zenvavo.feature.launcher.notes.domain.model.Note
import ru.zenvavo.feature.launcher.notes.domain.model.Notes
import util.thread.DimensionUtils

internal class DelegateBindingAction(
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 with an unchecked `as`, so passing the wrong type for a kind throws
     * ClassCastException. Generic binding types are erased, so a wrong binding class fails only
     * when binding is first read.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val adapterViewHolder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                // Kinds 0, 1, 6 and 11 only register a binder. The binder's kind is not this
                // object's kind: 0 passes 3, 1 passes 0, 6 passes 5 and 11 passes 12.
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 3))
            }

            1 -> {
                val adapterViewHolder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 0))
            }

            2 -> {
            }

            3 -> {
                val adapterViewHolder =
                    p1 as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
                (adapterViewHolder.binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the text row fills its
                    // parent's height. Assigning the params back makes the view request a new
                    // layout.
                    height = -1
                }.also {
                    adapterViewHolder.binding.root.layoutParams = it
                }
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 4))
            }

            4 -> {
            }

            5 -> {
            }

            6 -> {
                val adapterViewHolder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 5))
            }

            // this variant hands its argument back unchanged
            7 -> return p1
            8 -> {
                val adapterViewHolder =
                    p1 as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
                // Sets 8dp of vertical padding and resets any horizontal padding to 0.
                adapterViewHolder.binding.root.setPadding(0, DimensionUtils.dp(8), 0, DimensionUtils.dp(8))
                val holderContext = adapterViewHolder.context

                val typeface = ResourcesCompat.getFont(holderContext, R.font.inter_medium)
                adapterViewHolder.binding.root.apply {
                    // 16 is Gravity.CENTER_VERTICAL.
                    gravity = 16
                    setTextColor(ThemeAttrs.color(holderContext, 2130969986))
                    textSize = 14.0f
                    this.typeface = typeface
                }
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 6))
            }

            9 -> {
                // Maps a ban DTO to Ban. metadata is read without a null check, but details and
                // its related and relation fields may be absent, in which case they pass on as
                // null.
                val dto = p1 as BanDto
                val restriction = dto.metadata
                val target = restriction.details
                val primary = target?.related
                val secondary = target?.relation
                // Each timestamp is formatted with the dd.MM.yyyy HH:mm pattern only when present.
                // A missing timestamp stays null in the result.
                val createdAt = dto.createdAt?.let {
                    formatServerDate(it, "dd.MM.yyyy HH:mm")
                }
                val expiresAt = dto.expiredAt?.let {
                    formatServerDate(it, "dd.MM.yyyy HH:mm")
                }
                // Ban takes its arguments by position, so primary must come before secondary and
                // the creation time before the expiry time.
                return Ban(
                    dto.id,
                    dto.status,
                    dto.reason,
                    dto.type,
                    dto.isExpired,
                    restriction.modComment,
                    primary,
                    secondary,
                    createdAt,
                    expiresAt
                )
            }


            11 -> {
                val adapterViewHolder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 12))
            }


            13 -> {
                val adapterViewHolder =
                    p1 as AdapterDelegateViewBindingViewHolder<*, ViewBinding>
                (adapterViewHolder.binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Moves the row down by a 36dp top margin. This kind registers no binder.
                    topMargin = DimensionUtils.dp(36)
                }.also {
                    adapterViewHolder.binding.root.layoutParams = it
                }
            }

            14 -> {
            }

            15 -> {
                val adapterViewHolder =
                    p1 as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
                adapterViewHolder.binding.root.setPadding(
                    adapterViewHolder.binding.root.paddingLeft,
                    DimensionUtils.dp(56),
                    adapterViewHolder.binding.root.paddingRight,
                    adapterViewHolder.binding.root.paddingBottom
                )
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 18))
            }

            16 -> {
                val adapterViewHolder =
                    p1 as AdapterDelegateViewBindingViewHolder<*, ElementImageBinding>
                // 8 is View.GONE, so the icon leaves the layout instead of only being hidden.
                adapterViewHolder.binding.iconView.visibility = 8
                adapterViewHolder.binding.root.setBackgroundColor(
                    ThemeAttrs.color(
                        adapterViewHolder.context,
                        2130968876
                    )
                )
                adapterViewHolder.bind(DelegateBinder(adapterViewHolder, 24))
            }

            17 -> {
                (p1 as MediaArgs).bundle.putInt("tab", 1)
            }

            18 -> {
            }

            19 -> {
                val adapterViewHolder =
                    p1 as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
                adapterViewHolder.binding.root.apply {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = DimensionUtils.dp(6)
                        marginEnd = DimensionUtils.dp(6)
                        topMargin = DimensionUtils.dp(12)
                    }
                    background = adapterViewHolder.context.getDrawable(R.drawable.bg_container_25)
                    // The theme colour tints the rounded background at alpha 25 of 255, about 10%
                    // opacity, while the text below uses the same colour at full strength.
                    backgroundTintList = ColorStateList.valueOf(
                        ThemeAttrs.color(
                            context,
                            2130968721
                        )
                    ).withAlpha(25)
                    setPadding(
                        DimensionUtils.dp(18),
                        DimensionUtils.dp(12),
                        DimensionUtils.dp(18),
                        DimensionUtils.dp(12)
                    )
                    gravity = 16
                    setTextColor(
                        ThemeAttrs.color(
                            context,
                            2130968721
                        )
                    )
                    // The text is fixed here and no bind() call follows, so this row never changes
                    // with its item.
                    text = "Теги будут добавлены только после релиза."
                }
            }

            20 -> {
            }


            22 -> {
                // A null File gives the string "null", because toString on a null receiver returns
                // that text.
                return (p1 as File?)?.absolutePath.toString()
            }

            23 -> {
            }

            24 -> {
            }

            25 -> {
                (p1 as ViewGroup.MarginLayoutParams).apply {
                    topMargin = -DimensionUtils.dp(8)
                    bottomMargin = -DimensionUtils.dp(8)
                    marginStart = DimensionUtils.dp(20)
                    marginEnd = DimensionUtils.dp(20)
                }
            }

            26 -> {
                val adapterViewHolder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                // Kinds 26 and 27 use AdapterDelegateBinder instead of DelegateBinder, with kinds
                // 7 and 6.
                adapterViewHolder.bind(AdapterDelegateBinder(adapterViewHolder, 7))
            }

            27 -> {
                val adapterViewHolder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                adapterViewHolder.bind(AdapterDelegateBinder(adapterViewHolder, 6))
            }

            28 -> {
                val response = p1 as NoteResponse
                // Every element is cast to NoteDto, so an element of another type throws. map
                // keeps the notes in their original order.
                val notes = response.notes.map { note ->
                    Note((note as NoteDto).position, note.text)
                }
                return Notes(response.id, notes, response.content)
            }

            else -> {
                (p1 as MediaArgs).bundle.putInt("tab", 1)
            }
        }
        // Reached by every branch that does not return a value of its own.
        return Unit
    }
}
