/*
 * Bind callbacks for two person-related view holders. Both cast the holder's item and report
 * clicks to the shared ChipSelectionListener. Kind 0 fills a chip group with one chip per person
 * of a FranchiseList. Any other kind renders a CrewList: up to two linked names joined by an
 * ampersand, a "+ n" badge for the rest, a role label chosen by role and count, an overlapping
 * second avatar and the first person's cover in the main avatar.
 */
package app.filters

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import images.ImageLoader
import app.media.detail.ChipSelectionListener
import app.work.data.resolveColor
import app.ui.binding.ChipGroupBinding
import app.ui.binding.ItemImageCardBinding
import com.bumptech.glide.d_2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import ru.zenvavo.R
import ru.zenvavo.client.model.person.Person
import ui.ignore.LinkSpan
import util.thread.DimensionUtils

class PersonChipBinder(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val presenter: ChipSelectionListener,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val payload = p1 as List<*>
                val holder = binding
                val controller = presenter
                val binder = holder.binding as ChipGroupBinding
        
                // Chips are only built while the group is empty, so on later binds the existing
                // chips are kept as they are.
                if (binder.chipGroup.childCount <= 0) {
                    val chipList = mutableListOf<Chip>()
                    
                    val itemList = (holder.item as FranchiseList).franchises
        
                    // Each chip's click lambda captures its own person and opens that person.
                    val chips = itemList.map { item: Person ->
                        d_2.t(
                            holder.context,
                            item.name,
                            binder.chipGroup,
                            null,
                            null,
                            { controller.openPerson(item) }
                        )
                    }
        
                    chipList.addAll(chips)
                    binder.chipGroup.setChips(chipList)
                }
                Unit
            }
            else -> {
                val payload = p1 as List<*>
                val holder = binding
                val controller = presenter
                val binder = holder.binding as ItemImageCardBinding
                // Name links only react to taps when there are several persons, which matches the
                // spans set below.
                binder.namesText.movementMethod = if ((holder.item as CrewList).persons.size > 1) LinkMovementMethod.getInstance() else null
                
                val builder = SpannableStringBuilder()

                // At most the first two names are written, joined by " & ".
                val count = (holder.item as CrewList).persons.size
                for (index in 0 until minOf(2, count)) {
                    val person: Person = (holder.item as CrewList).persons[index]
                    builder.append(person.name)
                    if ((holder.item as CrewList).persons.size > 1) {
                        // With several persons, each name gets a LinkSpan over exactly its own
                        // characters, and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. For persons A
                        // and B the text reads "A & B", with links on "A" and "B".
                        builder.setSpan(LinkSpan(controller, 1, person), builder.length - person.name.length, builder.length, 33)
                        if (index == 0) {
                            builder.append(" & ")
                            // The colour span covers just the three characters of " & " appended
                            // on the line above.
                            builder.setSpan(ForegroundColorSpan(holder.context.resolveColor(2130969986)), builder.length - 3, builder.length, 33)
                        }
                    }
                }
        
                binder.namesText.text = SpannedString(builder)
                // Example: five persons show two names and "+ 3". With two or fewer persons the
                // badge is hidden, although its text is still written.
                binder.extraCountContainer.isVisible = ((holder.item as CrewList).persons.size > 2)
                
                binder.extraCountText.text = "+ " + ((holder.item as CrewList).persons.size - 2)

                // The label depends on the role and on whether there are several persons.
                val entry: String = holder.getString(
                    when ((holder.item as CrewList).role.ordinal) {
                        // Role ordinals 1 and 2 and the default pick a plural or singular label by
                        // person count, while ordinal 3 always uses one fixed resource.
                        1 -> if ((holder.item as CrewList).persons.size > 1) R.string.role_artists_many else R.string.role_artist_one
                        2 -> if ((holder.item as CrewList).persons.size > 1) R.string.role_publishers_many else R.string.role_publisher_one
                        3 -> 2131951714
                        else -> if ((holder.item as CrewList).persons.size > 1) R.string.role_authors_many else R.string.role_author_one
                    }
                )
        
                binder.roleText.text = entry
        
                // The second person's avatar is added only while the stack holds at most one
                // child, so repeated binds do not pile up cards. It is skipped when that person
                // has no cover.
                if (binder.avatarStack.childCount <= 1 && (holder.item as CrewList).persons.size > 1) {
                    val cover = (holder.item as CrewList).persons[1].cover
                    if (cover != null) {
                        val checkOutRadius = MaterialCardView(holder.context, null).apply {
                            layoutParams = LinearLayout.LayoutParams(DimensionUtils.dp(32), DimensionUtils.dp(32)).apply {
                                // The negative start margin makes this 32 dp card overlap the
                                // previous avatar by 14 dp.
                                marginStart = -DimensionUtils.dp(14)
                            }
                            setCardBackgroundColor(context.resolveColor(2130968918))
                            // A corner size of half the 32 dp height turns the card into a circle.
                            shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(layoutParams.height * 0.5f)
                            cardElevation = 0.0f
                            addView(ShapeableImageView(context).apply {
                                layoutParams = LinearLayout.LayoutParams(-1, -1)
                                // The 2 dp padding leaves a ring of the card's background colour
                                // around the image.
                                setPadding(DimensionUtils.dp(2), DimensionUtils.dp(2), DimensionUtils.dp(2), DimensionUtils.dp(2))
                                scaleType = ImageView.ScaleType.CENTER_CROP
                                setImageResource(2131231359)
                                shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(DimensionUtils.dpFloat(14.5f))
                                ImageLoader.load(this, cover, R.drawable.ic_cover_placeholder)
                            })
                        }
                        binder.avatarStack.addView(checkOutRadius)
                    }
                }
        
                // The main avatar is only loaded when the first person has a non-null cover.
                val site: String? = (holder.item as CrewList).persons.first().cover
                if (site != null) {
                    ImageLoader.load(binder.avatar, site, R.drawable.ic_cover_placeholder)
                }
                Unit
            }
        }
    }
}
