/*
 * Turns an integer view type into a newly inflated view binding under a given parent. Most types
 * call a binding class's own inflate, and several types share one class. Types 5, 12, 15, 23 and
 * 25 instead inflate a layout resource directly and find each required child by id in a fixed
 * order, building the binding by hand. During that search, a variable holds the id currently being
 * looked for, so the first child that is absent is the one named in the NullPointerException. Any
 * type without its own branch, negative ones included, yields DetailPanelBinding2.
 */
package app.lifecycle.collect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding.ActionRowBinding3
import app.ui.binding.BookmarkCardBinding
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.ChapterLabelBinding
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.DialogButtonsBinding
import app.ui.binding.FlexboxTextBinding
import app.ui.binding.ItemBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ReaderListBinding
import app.ui.binding.ReaderPageBinding
import app.ui.binding.RecyclerPairBinding
import app.ui.binding.TextViewBinding
import ru.zenvavo.ui.reader.manga.viewer.pager.PagerScrollView
import ru.zenvavo.ui.widgets.IconWithBadgeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * The view type is fixed at construction and is the only state, so one instance can serve every
 * inflation of that type when passed wherever a (LayoutInflater, ViewGroup) function is expected.
 */
class ViewBindingFactory(val viewType: Int) :
    (LayoutInflater, ViewGroup) -> ViewBinding {
    /**
     * Returns the binding as ViewBinding, so the caller casts it to the binding it expects for that
     * type. A wrong cast fails there, not here.
     */
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // There is no range check: any value that no branch matches reaches the final else branch.
        when (viewType) {
            // TextViewBinding is produced for types 0, 4, 7, 13, 18 and 26, so different types can
            // yield identically shaped bindings.
            0 -> return TextViewBinding.inflate(layoutInflater, parent)

            1 -> return RecyclerPairBinding.inflate(layoutInflater, parent)

            // ButtonRowBinding is also produced for type 24.
            2 -> return ButtonRowBinding.inflate(layoutInflater, parent)

            // ProgressButtonBinding is also produced for type 22.
            3 -> return ProgressButtonBinding.inflate(layoutInflater, parent)

            4 -> return TextViewBinding.inflate(layoutInflater, parent)

            // This binding is assembled by hand, with five required children under a
            // ConstraintLayout root.
            5 -> {
                // Passing the parent with attachToRoot false lets the parent supply layout params
                // without adding the view; the caller attaches it.
                val view: View = layoutInflater.inflate(2131558560, parent, false)
                // Id of the first required child that could not be found, reported below
                var missingId = 2131362058
                // Lookups search below the inflated root; a child of the wrong class fails this
                // cast with ClassCastException instead of reaching the NullPointerException below.
                val firstButton = ViewLookup.findChildViewById(view, 2131362058) as MaterialButton?
                if (firstButton != null) {
                    // Trace: if the first button is found but the second is not, missingId was
                    // already moved to the second button's id, the nested ifs fall through, and
                    // the exception names that second id.
                    missingId = 2131362060
                    val secondButton = ViewLookup.findChildViewById(view, 2131362060) as MaterialButton?
                    if (secondButton != null) {
                        missingId = 2131362978
                        val firstText = ViewLookup.findChildViewById(view, 2131362978) as TextView?
                        if (firstText != null) {
                            missingId = 2131363019
                            val secondText = ViewLookup.findChildViewById(view, 2131363019) as TextView?
                            if (secondText != null) {
                                missingId = 2131363045
                                val thirdText = ViewLookup.findChildViewById(view, 2131363045) as TextView?
                                if (thirdText != null) {
                                    // The layout's root must be a ConstraintLayout, or this cast
                                    // throws.
                                    return DialogButtonsBinding(
                                        view as ConstraintLayout,
                                        firstButton,
                                        secondButton,
                                        firstText,
                                        secondText,
                                        thirdText
                                    )
                                }
                            }
                        }
                    }
                }
                // Reached by any null lookup. getResourceName turns missingId into its package,
                // type and entry name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // FlexboxTextBinding is also produced for type 17.
            6 -> return FlexboxTextBinding.inflate(layoutInflater, parent)

            7 -> return TextViewBinding.inflate(layoutInflater, parent)

            // ProgressOverlayBinding is produced for types 8, 11 and 20.
            8 -> return ProgressOverlayBinding.inflate(layoutInflater, parent)

            // ButtonBinding is produced for types 9, 14 and 19.
            9 -> return ButtonBinding.inflate(layoutInflater, parent)

            // DetailPanelBinding2 is also the result for every unmatched type.
            10 -> return DetailPanelBinding2.inflate(layoutInflater, parent)

            11 -> return ProgressOverlayBinding.inflate(layoutInflater, parent)

            // Hand-built binding with five required children: two frames, a badge icon, a circular
            // progress indicator and a label, under a MaterialCardView root.
            12 -> {
                val view: View = layoutInflater.inflate(2131558537, parent, false)
                // Starting at the first id means that a missing first frame is the one reported.
                var missingId = 2131362278
                val firstFrame = ViewLookup.findChildViewById(view, 2131362278) as FrameLayout?
                if (firstFrame != null) {
                    missingId = 2131362294
                    val secondFrame = ViewLookup.findChildViewById(view, 2131362294) as FrameLayout?
                    if (secondFrame != null) {
                        missingId = 2131362362
                        // This child must be an IconWithBadgeView, or the cast throws before the
                        // null check.
                        val badgeIcon = ViewLookup.findChildViewById(view, 2131362362) as IconWithBadgeView?
                        if (badgeIcon != null) {
                            missingId = 2131362715
                            val progressIndicator =
                                ViewLookup.findChildViewById(view, 2131362715) as CircularProgressIndicator?
                            if (progressIndicator != null) {
                                missingId = 2131362899
                                val label = ViewLookup.findChildViewById(view, 2131362899) as TextView?
                                if (label != null) {
                                    // The layout's root must be a MaterialCardView, or this cast
                                    // throws.
                                    return BookmarkCardBinding(
                                        view as MaterialCardView,
                                        firstFrame,
                                        secondFrame,
                                        badgeIcon,
                                        progressIndicator,
                                        label
                                    )
                                }
                            }
                        }
                    }
                }
                // Names whichever of the five ids was being searched when a lookup returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            13 -> return TextViewBinding.inflate(layoutInflater, parent)

            14 -> return ButtonBinding.inflate(layoutInflater, parent)

            // Hand-built binding that looks up six children but keeps five: a button, two text
            // inputs and two texts, under a MaterialCardView root.
            15 -> {
                val view: View = layoutInflater.inflate(2131558597, parent, false)
                var missingId = 2131361978
                val button = ViewLookup.findChildViewById(view, 2131361978) as MaterialButton?
                if (button != null) {
                    missingId = 2131362226
                    // Both inputs must be TextInputEditText instances to pass their casts.
                    val firstInput = ViewLookup.findChildViewById(view, 2131362226) as TextInputEditText?
                    if (firstInput != null) {
                        missingId = 2131362235
                        val secondInput = ViewLookup.findChildViewById(view, 2131362235) as TextInputEditText?
                        if (secondInput != null) {
                            missingId = 2131362514
                            // This LinearLayout is checked only for presence and is not passed to
                            // the binding, yet its absence still throws.
                            if ((ViewLookup.findChildViewById(view, 2131362514) as LinearLayout?) != null) {
                                missingId = 2131362949
                                val firstText = ViewLookup.findChildViewById(view, 2131362949) as TextView?
                                if (firstText != null) {
                                    missingId = 2131363011
                                    val secondText = ViewLookup.findChildViewById(view, 2131363011) as TextView?
                                    if (secondText != null) {
                                        // The order of arguments here must match the
                                        // ChapterLabelBinding constructor, since several children
                                        // share a type and a swap would still compile.
                                        return ChapterLabelBinding(
                                            view as MaterialCardView,
                                            button,
                                            firstInput,
                                            secondInput,
                                            firstText,
                                            secondText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Names the first of the six ids found missing, including the presence-only
                // LinearLayout.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // ItemBinding is produced only for type 16.
            16 -> return ItemBinding.inflate(layoutInflater, parent)

            17 -> return FlexboxTextBinding.inflate(layoutInflater, parent)

            18 -> return TextViewBinding.inflate(layoutInflater, parent)

            19 -> return ButtonBinding.inflate(layoutInflater, parent)

            20 -> return ProgressOverlayBinding.inflate(layoutInflater, parent)

            // ReaderListBinding is produced only for type 21.
            21 -> return ReaderListBinding.inflate(layoutInflater, parent)

            22 -> return ProgressButtonBinding.inflate(layoutInflater, parent)

            // Uses the same four child ids, in the same order, as type 5 but with a different
            // layout, a LinearLayout root and no third text.
            23 -> {
                val view: View = layoutInflater.inflate(2131558609, parent, false)
                var missingId = 2131362058
                val firstButton = ViewLookup.findChildViewById(view, 2131362058) as MaterialButton?
                if (firstButton != null) {
                    missingId = 2131362060
                    val secondButton = ViewLookup.findChildViewById(view, 2131362060) as MaterialButton?
                    if (secondButton != null) {
                        missingId = 2131362978
                        val firstText = ViewLookup.findChildViewById(view, 2131362978) as TextView?
                        if (firstText != null) {
                            missingId = 2131363019
                            val secondText = ViewLookup.findChildViewById(view, 2131363019) as TextView?
                            if (secondText != null) {
                                // The layout's root must be a LinearLayout, or this cast throws.
                                return ActionRowBinding3(
                                    view as LinearLayout,
                                    firstButton,
                                    secondButton,
                                    firstText,
                                    secondText
                                )
                            }
                        }
                    }
                }
                // Names the first of the four ids found missing.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            24 -> return ButtonRowBinding.inflate(layoutInflater, parent)

            // The largest hand-built binding: it makes seventeen lookups under a FrameLayout root,
            // and fourteen of the children found are passed on.
            25 -> {
                val view: View = layoutInflater.inflate(2131558549, parent, false)
                var missingId = 2131362017
                val card = ViewLookup.findChildViewById(view, 2131362017) as MaterialCardView?
                if (card != null) {
                    missingId = 2131362098
                    val firstConstraint = ViewLookup.findChildViewById(view, 2131362098) as ConstraintLayout?
                    if (firstConstraint != null) {
                        missingId = 2131362284
                        val frame = ViewLookup.findChildViewById(view, 2131362284) as FrameLayout?
                        if (frame != null) {
                            missingId = 2131362338
                            val image = ViewLookup.findChildViewById(view, 2131362338) as ImageView?
                            if (image != null) {
                                missingId = 2131362345
                                // This second ImageView is checked only for presence; the binding
                                // does not receive it, but its absence still throws.
                                if ((ViewLookup.findChildViewById(view, 2131362345) as ImageView?) != null) {
                                    missingId = 2131362413
                                    val secondConstraint =
                                        ViewLookup.findChildViewById(view, 2131362413) as ConstraintLayout?
                                    if (secondConstraint != null) {
                                        missingId = 2131362491
                                        val firstRow = ViewLookup.findChildViewById(view, 2131362491) as LinearLayout?
                                        if (firstRow != null) {
                                            missingId = 2131362513
                                            val secondRow =
                                                ViewLookup.findChildViewById(view, 2131362513) as LinearLayout?
                                            if (secondRow != null) {
                                                missingId = 2131362517
                                                // This LinearLayout is checked only for presence and
                                                // sits between the second and third rows in the
                                                // search order.
                                                if ((ViewLookup.findChildViewById(view, 2131362517) as LinearLayout?) != null) {
                                                    missingId = 2131362529
                                                    val thirdRow =
                                                        ViewLookup.findChildViewById(view, 2131362529) as LinearLayout?
                                                    if (thirdRow != null) {
                                                        missingId = 2131362764
                                                        val scrollView =
                                                            ViewLookup.findChildViewById(view, 2131362764) as PagerScrollView?
                                                        if (scrollView != null) {
                                                            missingId = 2131362910
                                                            // This TextView is checked only for presence, before
                                                            // the five texts that the binding keeps.
                                                            if ((ViewLookup.findChildViewById(view, 2131362910) as TextView?) != null) {
                                                                missingId = 2131362963
                                                                val firstText =
                                                                    ViewLookup.findChildViewById(view, 2131362963) as TextView?
                                                                if (firstText != null) {
                                                                    missingId = 2131362987
                                                                    val secondText =
                                                                        ViewLookup.findChildViewById(view, 2131362987) as TextView?
                                                                    if (secondText != null) {
                                                                        missingId = 2131362989
                                                                        val thirdText =
                                                                            ViewLookup.findChildViewById(view, 2131362989) as TextView?
                                                                        if (thirdText != null) {
                                                                            missingId = 2131363002
                                                                            val fourthText =
                                                                                ViewLookup.findChildViewById(view, 2131363002) as TextView?
                                                                            if (fourthText != null) {
                                                                                missingId = 2131363042
                                                                                val fifthText =
                                                                                    ViewLookup.findChildViewById(view, 2131363042) as TextView?
                                                                                if (fifthText != null) {
                                                                                    // Fourteen children follow the root; the several
                                                                                    // TextViews and LinearLayouts share a type, so a
                                                                                    // swapped argument would still compile.
                                                                                    return ReaderPageBinding(
                                                                                        view as FrameLayout,
                                                                                        card,
                                                                                        firstConstraint,
                                                                                        frame,
                                                                                        image,
                                                                                        secondConstraint,
                                                                                        firstRow,
                                                                                        secondRow,
                                                                                        thirdRow,
                                                                                        scrollView,
                                                                                        firstText,
                                                                                        secondText,
                                                                                        thirdText,
                                                                                        fourthText,
                                                                                        fifthText
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Names the first of the seventeen ids found missing, counting the three
                // presence-only checks.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Type 26 is the last explicit branch; every higher or negative value gets
            // DetailPanelBinding2 from the else branch.
            26 -> return TextViewBinding.inflate(layoutInflater, parent)

            else -> return DetailPanelBinding2.inflate(layoutInflater, parent)
        }
    }
}
