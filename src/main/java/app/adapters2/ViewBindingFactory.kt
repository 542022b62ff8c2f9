/*
 * Maps an adapter view type to a newly inflated view binding, and its function type lets an
 * instance be passed wherever an (inflater, parent) -> ViewBinding lambda is expected. Most types
 * call a binding class's own inflate method, while the rest inflate a layout by hand, look up each
 * required child by id in a fixed order and stop with a NullPointerException naming the first id
 * that is absent. Several view types share one binding class, and any value without a branch falls
 * back to CardItemBinding. The only state is viewType, so each call builds a new binding from
 * scratch.
 */
package app.adapters2

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ActionRowBinding
import app.ui.binding.ButtonTextBinding
import app.ui.binding.ButtonTextBinding2
import app.ui.binding.CardActionBinding
import app.ui.binding.CardButtonsBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.ConstraintButtonBinding
import app.ui.binding.DetailBinding
import app.ui.binding.ImageRowBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.ListPanelBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.MediaBinding
import app.ui.binding.MediaCardBinding
import app.ui.binding.PairBinding
import app.ui.binding.PlaceholderBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.StatusBinding
import app.ui.binding.SwitchableViewBinding
import app.ui.binding.TabsContainerBinding
import app.ui.binding.TextViewBinding
import app.ui.binding.TopViewsBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.CoverImageView
import ru.zenvavo.ui.widgets.TopViewsSectionView

// Inflates the item view binding that belongs to the given view type
class ViewBindingFactory(val viewType: Int) : (LayoutInflater, ViewGroup) -> ViewBinding {

    /**
     * Layouts inflated directly here pass attachToRoot false, so the caller attaches the returned
     * root.
     */
    override fun invoke(rawInflater: LayoutInflater, rawParent: ViewGroup): ViewBinding {
        val inflater = rawInflater
        val container = rawParent
        // Any viewType without its own branch, such as -1 or 0x1D, reaches else and gets a
        // CardItemBinding.
        return when (viewType) {
            // The hand-built branches return from invoke inside their innermost if; the trailing
            // throw has type Nothing, so the branch still type-checks, and that throw runs only
            // when some lookup returned null.
            0x00 -> {
                // With attachToRoot false, inflate returns the layout's own root view rather than
                // the parent, which is what the root casts below rely on.
                val root = inflater.inflate(R.layout.item_author_detail, container, false)
                // id is reassigned right before each lookup, so it always holds the id of the last
                // view searched; if countText is missing, id still equals R.id.countText when the
                // chain ends and the message names countText.
                var id = R.id.buttonContinue
                val background = ViewBindings.findChildViewById<View>(root, id)
                if (background != null) {
                    id = R.id.cover
                    val cover = ViewBindings.findChildViewById<View>(root, id)
                    if (cover != null) {
                        id = R.id.followLayout
                        // followLayout is only checked for presence and is not passed to
                        // DetailBinding, yet a layout without it still fails here.
                        val followLayout = ViewBindings.findChildViewById<View>(root, id)
                        if (followLayout != null) {
                            id = R.id.followText
                            val followText = ViewBindings.findChildViewById<View>(root, id)
                            if (followText != null) {
                                id = R.id.countText
                                val followers = ViewBindings.findChildViewById<View>(root, id)
                                if (followers != null) {
                                    id = R.id.info
                                    val info = ViewBindings.findChildViewById<View>(root, id)
                                    if (info != null) {
                                        id = R.id.text
                                        val title = ViewBindings.findChildViewById<View>(root, id)
                                        if (title != null) {
                                            // These casts require the layout to declare each view
                                            // with exactly these classes; a mismatch throws
                                            // ClassCastException rather than the missing-view
                                            // error below.
                                            return DetailBinding(
                                                root as ConstraintLayout,
                                                background as MaterialButton,
                                                cover as CoverImageView,
                                                followText as TextView,
                                                followers as TextView,
                                                info as TextView,
                                                title as TextView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id into its full package:type/entry name for
                // the message.
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            // Binding classes that inflate themselves are called directly; types 0x01 and 0x02
            // need no child checks here, and 0x0B produces the same ListPanelBinding as 0x02.
            0x01 -> ItemActionBinding.inflate(inflater, container)
            0x02 -> ListPanelBinding.inflate(inflater, container)
            0x03 -> {
                val root = inflater.inflate(R.layout.item_tabs_layout, container, false)
                val id = R.id.tabLayout
                // Single-child form of the same check: the elvis throw replaces the nested ifs,
                // and since only one id is looked up it can stay a val.
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, id) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
                TabsContainerBinding(root as FrameLayout, tabLayout)
            }
            0x04 -> {
                val root = inflater.inflate(R.layout.item_bookmark, container, false)
                // Required order is background, cover, title, text; the error names the first one
                // missing.
                var id = R.id.background
                val background = ViewBindings.findChildViewById<View>(root, id)
                if (background != null) {
                    id = R.id.cover
                    // cover must exist but is not kept; PairBinding receives only the root, the
                    // background button and the title and text views.
                    if (ViewBindings.findChildViewById<View>(root, id) != null) {
                        id = R.id.title
                        val title = ViewBindings.findChildViewById<View>(root, id)
                        if (title != null) {
                            id = R.id.text
                            val userText = ViewBindings.findChildViewById<View>(root, id)
                            if (userText != null) {
                                // The root must be a ConstraintLayout and background a
                                // MaterialButton for these casts to succeed.
                                return PairBinding(root as ConstraintLayout, background as MaterialButton, title as TextView, userText as TextView)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            // 0x05, 0x06 and 0x09 each map to a binding class used by no other view type.
            0x05 -> ListScreenBinding.inflate(inflater, container)
            0x06 -> ProgressButtonBinding.inflate(inflater, container)
            0x07 -> {
                val root = inflater.inflate(R.layout.item_button_text, container, false)
                // Required order is button, cover, subtitle, descriptionText.
                var id = R.id.button
                val button = ViewBindings.findChildViewById<View>(root, id)
                if (button != null) {
                    id = R.id.cover
                    // cover and subtitle are presence checks only; ButtonTextBinding keeps just
                    // the button and the descriptionText view.
                    if (ViewBindings.findChildViewById<View>(root, id) != null) {
                        id = R.id.subtitle
                        if (ViewBindings.findChildViewById<View>(root, id) != null) {
                            id = R.id.descriptionText
                            val text2 = ViewBindings.findChildViewById<View>(root, id)
                            if (text2 != null) {
                                return ButtonTextBinding(root as ConstraintLayout, button as MaterialButton, text2 as TextView)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            0x08 -> {
                val root = inflater.inflate(R.layout.item_button, container, false)
                // Required order is button, title, subtitle.
                var id = R.id.button
                val button = ViewBindings.findChildViewById<View>(root, id)
                if (button != null) {
                    id = R.id.title
                    // title and subtitle must exist, but ConstraintButtonBinding is built from the
                    // root and the button alone.
                    if (ViewBindings.findChildViewById<View>(root, id) != null) {
                        id = R.id.subtitle
                        if (ViewBindings.findChildViewById<View>(root, id) != null) {
                            return ConstraintButtonBinding(root as ConstraintLayout, button as MaterialButton)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            0x09 -> ListItemBinding.inflate(inflater, container)
            0x0A -> {
                val root = inflater.inflate(R.layout.item_image_row, container, false)
                // Required order is icon, then text; this layout's root must be a LinearLayout
                // rather than a ConstraintLayout.
                var id = R.id.icon
                val icon = ViewBindings.findChildViewById<View>(root, id)
                if (icon != null) {
                    id = R.id.text
                    val text = ViewBindings.findChildViewById<View>(root, id)
                    if (text != null) {
                        return ImageRowBinding(root as LinearLayout, icon as ImageView, text as TextView)
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            // 0x0B inflates the same binding class as 0x02.
            0x0B -> ListPanelBinding.inflate(inflater, container)
            0x0C -> MediaCardBinding.inflate(inflater, container)
            0x0D -> {
                val root = inflater.inflate(R.layout.item_section_top_view, container, false)
                // Required order is capsuleDay, capsuleWeek, header, topViews, text; text must
                // exist but is not passed to TopViewsBinding.
                var id = R.id.capsuleDay
                val d = ViewBindings.findChildViewById<View>(root, id)
                if (d != null) {
                    id = R.id.capsuleWeek
                    val week = ViewBindings.findChildViewById<View>(root, id)
                    if (week != null) {
                        id = R.id.header
                        val header = ViewBindings.findChildViewById<View>(root, id)
                        if (header != null) {
                            id = R.id.topViews
                            val topViews = ViewBindings.findChildViewById<View>(root, id)
                            if (topViews != null) {
                                id = R.id.text
                                if (ViewBindings.findChildViewById<View>(root, id) != null) {
                                    // header must be a ConstraintLayout and topViews the custom
                                    // TopViewsSectionView, and both capsule views must be
                                    // MaterialButtons.
                                    return TopViewsBinding(root as LinearLayout, d as MaterialButton, week as MaterialButton, header as ConstraintLayout, topViews as TopViewsSectionView)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            0x0E -> {
                val root = inflater.inflate(R.layout.item_chapter_2, container, false)
                // Required order is cardView, coverImage, dateText, text, text3; cardView is cast
                // to FrameLayout and coverImage to CoverImageView.
                var id = R.id.cardView
                val background = ViewBindings.findChildViewById<View>(root, id)
                if (background != null) {
                    id = R.id.coverImage
                    val cover = ViewBindings.findChildViewById<View>(root, id)
                    // Once coverImage is found, the root is cast to LinearLayout before the
                    // remaining lookups, so a root of another class throws ClassCastException at
                    // that point instead of the missing-view error.
                    if (cover != null) {
                        // The root layout is passed both as root and as the line layout
                        val lineLayout = root as LinearLayout
                        id = R.id.dateText
                        val text1 = ViewBindings.findChildViewById<View>(root, id)
                        if (text1 != null) {
                            id = R.id.text
                            val text2 = ViewBindings.findChildViewById<View>(root, id)
                            if (text2 != null) {
                                id = R.id.text3
                                val text3 = ViewBindings.findChildViewById<View>(root, id)
                                if (text3 != null) {
                                    return MediaBinding(
                                        lineLayout,
                                        background as FrameLayout,
                                        cover as CoverImageView,
                                        lineLayout,
                                        text1 as TextView,
                                        text2 as TextView,
                                        text3 as TextView
                                    )
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            0x0F -> {
                val root = inflater.inflate(R.layout.item_button_status, container, false)
                // Six children are required in the order buttonContinue, cardView, cover,
                // progress, countText, text, and the casts run only after all of them are found.
                var id = R.id.buttonContinue
                val button = ViewBindings.findChildViewById<View>(root, id)
                if (button != null) {
                    id = R.id.cardView
                    val cardView = ViewBindings.findChildViewById<View>(root, id)
                    if (cardView != null) {
                        id = R.id.cover
                        val cover = ViewBindings.findChildViewById<View>(root, id)
                        if (cover != null) {
                            id = R.id.progress
                            val progress = ViewBindings.findChildViewById<View>(root, id)
                            if (progress != null) {
                                id = R.id.countText
                                val text1 = ViewBindings.findChildViewById<View>(root, id)
                                if (text1 != null) {
                                    id = R.id.text
                                    val text2 = ViewBindings.findChildViewById<View>(root, id)
                                    if (text2 != null) {
                                        // The root must be a CardView while the cardView child
                                        // must be a MaterialCardView, cover a ShapeableImageView
                                        // and progress a LinearProgressIndicator.
                                        return StatusBinding(
                                            root as CardView,
                                            button as MaterialButton,
                                            cardView as MaterialCardView,
                                            cover as ShapeableImageView,
                                            progress as LinearProgressIndicator,
                                            text1 as TextView,
                                            text2 as TextView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            // 0x10 is the only type mapped to ProgressCardBinding.
            0x10 -> ProgressCardBinding.inflate(inflater, container)
            0x11 -> {
                // This branch looks up no children; it only requires a LinearLayout root and hands
                // SwitchableViewBinding the value 1 as given.
                val root = inflater.inflate(R.layout.item_fast_files, container, false)
                // A null root throws NullPointerException with the plain message rootView, since
                // there is no child id to name.
                if (root != null) {
                    SwitchableViewBinding(root as LinearLayout, 1)
                } else {
                    throw NullPointerException("rootView")
                }
            }
            0x12 -> PlaceholderBinding.inflate(inflater, container)
            // 0x13, 0x16 and 0x19 all produce TextViewBinding, and 0x15 and 0x1B both produce
            // ProgressSpinnerBinding.
            0x13 -> TextViewBinding.inflate(inflater, container)
            0x14 -> {
                val root = inflater.inflate(R.layout.item_button_text2, container, false)
                // Required order is buttonAction, then title; root must be a LinearLayout and
                // buttonAction a MaterialButton.
                var id = R.id.buttonAction
                val button = ViewBindings.findChildViewById<View>(root, id)
                if (button != null) {
                    id = R.id.title
                    val text1 = ViewBindings.findChildViewById<View>(root, id)
                    if (text1 != null) {
                        return ButtonTextBinding2(root as LinearLayout, button as MaterialButton, text1 as TextView)
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            0x15 -> ProgressSpinnerBinding.inflate(inflater, container)
            0x16 -> TextViewBinding.inflate(inflater, container)
            0x17 -> {
                val root = inflater.inflate(R.layout.item_action, container, false)
                // Seven children are required in the order moreButton, moreLayout, subText1,
                // subText2, text1, text2, view, the deepest chain in this factory, and the error
                // names the first one absent.
                var id = R.id.moreButton
                val moreButton = ViewBindings.findChildViewById<View>(root, id)
                if (moreButton != null) {
                    id = R.id.moreLayout
                    val moreLayout = ViewBindings.findChildViewById<View>(root, id)
                    if (moreLayout != null) {
                        id = R.id.subText1
                        val subText1 = ViewBindings.findChildViewById<View>(root, id)
                        if (subText1 != null) {
                            id = R.id.subText2
                            val subText2 = ViewBindings.findChildViewById<View>(root, id)
                            if (subText2 != null) {
                                id = R.id.text1
                                val text1 = ViewBindings.findChildViewById<View>(root, id)
                                if (text1 != null) {
                                    id = R.id.text2
                                    val text2 = ViewBindings.findChildViewById<View>(root, id)
                                    if (text2 != null) {
                                        id = R.id.view
                                        // The view id only has to exist; it is passed on as a
                                        // plain View, so its class is not constrained.
                                        val v = ViewBindings.findChildViewById<View>(root, id)
                                        if (v != null) {
                                            return CardActionBinding(
                                                root as ConstraintLayout,
                                                moreButton as MaterialButton,
                                                moreLayout as LinearLayout,
                                                subText1 as TextView,
                                                subText2 as TextView,
                                                text1 as TextView,
                                                text2 as TextView,
                                                v as View
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            // 0x18 is the only type mapped to ProgressOverlayBinding.
            0x18 -> ProgressOverlayBinding.inflate(inflater, container)
            0x19 -> TextViewBinding.inflate(inflater, container)
            0x1A -> {
                val root = inflater.inflate(R.layout.item_chart, container, false)
                // Required order is buttonContinue, chartButton, cardView, cover, chartTitle,
                // chartSubtitle; cardView is a presence check only, and the root itself is cast to
                // MaterialCardView.
                var id = R.id.buttonContinue
                val button = ViewBindings.findChildViewById<View>(root, id)
                if (button != null) {
                    id = R.id.chartButton
                    val chartButton = ViewBindings.findChildViewById<View>(root, id)
                    if (chartButton != null) {
                        id = R.id.cardView
                        if (ViewBindings.findChildViewById<View>(root, id) != null) {
                            id = R.id.cover
                            // Here the cover id is cast to a plain ImageView, while 0x0F casts its
                            // cover to ShapeableImageView and 0x00 to CoverImageView, so each
                            // layout must declare a class that fits its own branch.
                            val chartImage = ViewBindings.findChildViewById<View>(root, id)
                            if (chartImage != null) {
                                id = R.id.chartTitle
                                val text1 = ViewBindings.findChildViewById<View>(root, id)
                                if (text1 != null) {
                                    id = R.id.chartSubtitle
                                    val text2 = ViewBindings.findChildViewById<View>(root, id)
                                    if (text2 != null) {
                                        return CardButtonsBinding(
                                            root as MaterialCardView,
                                            button as MaterialButton,
                                            chartButton as MaterialButton,
                                            chartImage as ImageView,
                                            text1 as TextView,
                                            text2 as TextView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            }
            0x1B -> ProgressSpinnerBinding.inflate(inflater, container)
            // 0x1C is the last explicit type and the only one mapped to ActionRowBinding.
            0x1C -> ActionRowBinding.inflate(inflater, container)
            else -> CardItemBinding.inflate(inflater, container)
        }
    }
}
