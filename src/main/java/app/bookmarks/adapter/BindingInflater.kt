/*
 * Maps an integer kind to one view binding for a list adapter. The object is itself a function of
 * (LayoutInflater, ViewGroup), so it can be passed wherever such a factory is expected and called
 * once per new view. Simple kinds delegate to each binding class's own inflate method. Kinds 7, 8,
 * 9, 13, 14 and 19 to 24 instead inflate a layout resource directly, look up each required child
 * by id in a fixed order and call the binding's constructor. The kind is fixed at construction and
 * no other state is kept, so each instance always yields the same binding type.
 */
package app.bookmarks.adapter

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import bindings.SearchBarBinding
import app.ui.binding.ActionRowBinding2
import app.ui.binding.ButtonLabelBinding
import app.ui.binding.CardDetailsBinding
import app.ui.binding.CheckboxItemBinding
import app.ui.binding.ConstraintCardBinding
import app.ui.binding.CoverBinding
import app.ui.binding.CoverCardBinding
import app.ui.binding.CoverDetailBinding
import app.ui.binding.CoverDetailBinding2
import app.ui.binding.DateFieldsBinding
import app.ui.binding.DualButtonCardBinding
import app.ui.binding.DualButtonItemBinding
import app.ui.binding.ExtendedItemBinding
import app.ui.binding.ImageViewerBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.SearchCardBinding
import app.ui.binding.ShapeCoverBinding
import app.ui.binding.TextViewBinding
import app.ui.binding.TwoLineBinding


import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText

import ru.zenvavo.R
import ru.zenvavo.ui.preview.image.ImageViewerLayout
import ru.zenvavo.ui.widgets.CoverImageView
import ru.zenvavo.ui.widgets.ThreeStateCheckbox

// kind selects which view binding gets inflated
class BindingInflater(
    private val kind: Int
) : (LayoutInflater, ViewGroup) -> ViewBinding {

    /**
     * Returns the binding typed as ViewBinding, so the caller must cast it to the binding its kind
     * produces. Any kind outside 0 to 28, negative ones included, falls through to
     * CoverCardBinding rather than failing.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBinding {
        // The when is an expression, so each branch's final value (a binding, or a thrown
        // exception) is the result. Hand-built branches must therefore end in the constructor call
        // rather than in a statement.
        return when (kind) {
            // Kinds 0 and 1 yield the same ShapeCoverBinding, so a caller cannot tell them apart
            // from the type of the returned object.
            0 -> ShapeCoverBinding.inflate(layoutInflater, parent)
            1 -> ShapeCoverBinding.inflate(layoutInflater, parent)
            2 -> ProgressCardBinding.inflate(layoutInflater, parent)
            // Kind 15 returns this same binding type.
            3 -> ProgressOverlayBinding.inflate(layoutInflater, parent)
            // Kind 18 maps to the same TextViewBinding.
            4 -> TextViewBinding.inflate(layoutInflater, parent)
            5 -> SearchCardBinding.inflate(layoutInflater, parent)
            // Kind 28 also returns ProgressSpinnerBinding.
            6 -> ProgressSpinnerBinding.inflate(layoutInflater, parent)
            // Kind 7 builds DualButtonItemBinding by hand. Each lookup runs only after the
            // previous one found its view, so the exception names the first missing id in the
            // order buttonEdit, buttonOpen, textTitle.
            7 -> {
                // Because attachToRoot is false, parent only supplies layout parameters. The
                // returned view is the layout's root and is not added to parent here.
                val view = layoutInflater.inflate(R.layout.item_dual_button, parent, false)
                // findChildViewById searches below the root and returns null when no child has the
                // id; the nested checks turn that null into an exception. A view that has the id
                // but another class fails the cast with ClassCastException before the null check
                // is reached.
                val buttonEdit: MaterialButton? =
                    ViewBindings.findChildViewById(view, R.id.buttonEdit) as MaterialButton?
                if (buttonEdit != null) {
                    val buttonOpen: MaterialButton? =
                        ViewBindings.findChildViewById(view, R.id.buttonOpen) as MaterialButton?
                    if (buttonOpen != null) {
                        val textTitle: TextView? = ViewBindings.findChildViewById(view, R.id.textTitle) as TextView?
                        if (textTitle != null) {
                            // The root cast throws ClassCastException if the top element of
                            // item_dual_button is not a ConstraintLayout. The binding keeps the
                            // root plus the three children that were found.
                            DualButtonItemBinding(
                                view as ConstraintLayout,
                                buttonEdit,
                                buttonOpen,
                                textTitle
                            )
                        } else {
                            // The message is the fixed prefix followed by the full resource name
                            // that getResourceName returns for the id. For example, a layout
                            // lacking textTitle fails here after both buttons were found.
                            throw NullPointerException("Missing required view with ID: ".plus(
                                view.getResources().getResourceName(R.id.textTitle)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.buttonOpen)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.buttonEdit)))
                }
            }
            // Kind 8 checks seven children in the order actionBtn, cover, coverBg, textPrimary,
            // textSecondary, textInfo, textFooter. A layout missing both coverBg and textInfo
            // reports only coverBg, because the walk stops at the first null.
            8 -> {
                val view = layoutInflater.inflate(R.layout.item_cover_detail, parent, false)
                // The lookup and the cast happen together: a view under actionBtn that is not a
                // MaterialButton throws ClassCastException, while a missing view yields null and
                // reaches the else branch below.
                val actionBtn: MaterialButton? = ViewBindings.findChildViewById(view, R.id.actionBtn) as MaterialButton?
                if (actionBtn != null) {
                    // cover must be a CoverImageView. A plain ImageView under that id fails the
                    // cast instead of reaching the null check.
                    val cover: CoverImageView? = ViewBindings.findChildViewById(view, R.id.cover) as CoverImageView?
                    if (cover != null) {
                        val coverBg: ImageView? = ViewBindings.findChildViewById(view, R.id.coverBg) as ImageView?
                        if (coverBg != null) {
                            val textPrimary: TextView? = ViewBindings.findChildViewById(view, R.id.textPrimary) as TextView?
                            if (textPrimary != null) {
                                val textSecondary: TextView? =
                                    ViewBindings.findChildViewById(view, R.id.textSecondary) as TextView?
                                if (textSecondary != null) {
                                    val textInfo: TextView? =
                                        ViewBindings.findChildViewById(view, R.id.textInfo) as TextView?
                                    if (textInfo != null) {
                                        val textFooter: TextView? =
                                            ViewBindings.findChildViewById(view, R.id.textFooter) as TextView?
                                        if (textFooter != null) {
                                            // Arguments follow the lookup order above, with the
                                            // ConstraintLayout root first.
                                            CoverDetailBinding(
                                                view as ConstraintLayout,
                                                actionBtn,
                                                cover,
                                                coverBg,
                                                textPrimary,
                                                textSecondary,
                                                textInfo,
                                                textFooter
                                            )
                                        } else {
                                            // Each else branch pairs with its own if, so the
                                            // innermost else belongs to the last lookup. This
                                            // pairing must stay aligned when a child is added or
                                            // removed.
                                            throw NullPointerException("Missing required view with ID: ".plus(
                                                view.getResources().getResourceName(R.id.textFooter)))
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ".plus(
                                            view.getResources().getResourceName(R.id.textInfo)))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(R.id.textSecondary)))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(R.id.textPrimary)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(
                                view.getResources().getResourceName(R.id.coverBg)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.cover)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.actionBtn)))
                }
            }
            // Kind 9 inflates item_extended but reads several ids shared with kind 8. actionOpen
            // comes from buttonOpen, actionFav from actionBtn, and textRow2 to textRow5 from
            // textPrimary, textSecondary, textInfo and textFooter, so all of those ids must exist
            // in item_extended.
            9 -> {
                val view = layoutInflater.inflate(R.layout.item_extended, parent, false)
                val actionOpen: MaterialButton? = ViewBindings.findChildViewById(view, R.id.buttonOpen) as MaterialButton?
                if (actionOpen != null) {
                    val actionFav: MaterialButton? = ViewBindings.findChildViewById(view, R.id.actionBtn) as MaterialButton?
                    if (actionFav != null) {
                        // Here cover is read as a ShapeableImageView rather than kind 8's
                        // CoverImageView, so the same id carries a different view class in each
                        // layout.
                        val cover: ShapeableImageView? = ViewBindings.findChildViewById(view, R.id.cover) as ShapeableImageView?
                        if (cover != null) {
                            // textContainer is held as a LinearLayout and is checked before any
                            // text row.
                            val textContainer: LinearLayout? =
                                ViewBindings.findChildViewById(view, R.id.textContainer) as LinearLayout?
                            if (textContainer != null) {
                                val textRow1: TextView? = ViewBindings.findChildViewById(view, R.id.textRow1) as TextView?
                                if (textRow1 != null) {
                                    val textRow2: TextView? = ViewBindings.findChildViewById(view, R.id.textPrimary) as TextView?
                                    if (textRow2 != null) {
                                        val textRow3: TextView? = ViewBindings.findChildViewById(view, R.id.textSecondary) as TextView?
                                        if (textRow3 != null) {
                                            val textRow4: TextView? = ViewBindings.findChildViewById(view, R.id.textInfo) as TextView?
                                            if (textRow4 != null) {
                                                val textRow5: TextView? = ViewBindings.findChildViewById(view, R.id.textFooter) as TextView?
                                                if (textRow5 != null) {
                                                    // There are ten arguments: the root, the two
                                                    // buttons, cover, textContainer, then textRow1 to
                                                    // textRow5 in row order.
                                                    ExtendedItemBinding(
                                                        view as ConstraintLayout,
                                                        actionOpen,
                                                        actionFav,
                                                        cover,
                                                        textContainer,
                                                        textRow1,
                                                        textRow2,
                                                        textRow3,
                                                        textRow4,
                                                        textRow5
                                                    )
                                                } else {
                                                    // Error messages name the resource id that was
                                                    // actually looked up, so a missing textRow5 view is
                                                    // reported as textFooter.
                                                    throw NullPointerException("Missing required view with ID: ".plus(
                                                        view.getResources().getResourceName(R.id.textFooter)))
                                                }
                                            } else {
                                                throw NullPointerException("Missing required view with ID: ".plus(
                                                    view.getResources().getResourceName(R.id.textInfo)))
                                            }
                                        } else {
                                            throw NullPointerException("Missing required view with ID: ".plus(
                                                view.getResources().getResourceName(R.id.textSecondary)))
                                        }
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ".plus(
                                            view.getResources().getResourceName(R.id.textPrimary)))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(R.id.textRow1)))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(R.id.textContainer)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(
                                view.getResources().getResourceName(R.id.cover)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.actionBtn)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.buttonOpen)))
                }
            }
            // Kinds 10, 11 and 12 all return DualButtonCardBinding, which is a different class
            // from kind 7's DualButtonItemBinding.
            10 -> DualButtonCardBinding.inflate(layoutInflater, parent)
            11 -> DualButtonCardBinding.inflate(layoutInflater, parent)
            12 -> DualButtonCardBinding.inflate(layoutInflater, parent)
            // Kind 13's layout root is itself the CoverImageView, so there are no children to find
            // and the binding wraps only the root.
            13 -> {
                val view = layoutInflater.inflate(R.layout.item_cover, parent, false)

                // A null root is reported with the message rootView. A non-null root of another
                // class fails the cast below with ClassCastException instead.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                CoverBinding(view as CoverImageView)
            }
            // Kind 14's root is an ImageViewerLayout with one required ShapeableImageView child
            // under the cover id, the same id that kinds 8 and 9 use.
            14 -> {
                val view = layoutInflater.inflate(R.layout.layout_image_viewer, parent, false)
                val coverImage: ShapeableImageView? = ViewBindings.findChildViewById(view, R.id.cover) as ShapeableImageView?
                if (coverImage != null) {
                    // The root cast runs only after the child was found, so a wrong root type
                    // fails here rather than at the lookup.
                    ImageViewerBinding(view as ImageViewerLayout, coverImage)
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.cover)))
                }
            }
            15 -> ProgressOverlayBinding.inflate(layoutInflater, parent)
            // This is the only delegating branch that passes a third argument (false), and its
            // binding class comes from a different package from the rest.
            16 -> SearchBarBinding.inflate(layoutInflater, parent, false)
            // CoverDetailBinding2 is inflated by its own method, while kind 8's CoverDetailBinding
            // is assembled by hand above.
            17 -> CoverDetailBinding2.inflate(layoutInflater, parent)
            18 -> TextViewBinding.inflate(layoutInflater, parent)
            // Kind 19 has a LinearLayout root. It reads the button from the generic button id
            // first, then the title from textTitle.
            19 -> {
                val view = layoutInflater.inflate(R.layout.item_action_row, parent, false)
                val actionBtn: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button) as MaterialButton?
                if (actionBtn != null) {
                    val textTitle: TextView? = ViewBindings.findChildViewById(view, R.id.textTitle) as TextView?
                    if (textTitle != null) {
                        ActionRowBinding2(view as LinearLayout, actionBtn, textTitle)
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.textTitle)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.button)))
                }
            }
            // Kind 20's root is a MaterialCardView. cardDetails is taken from the textFooter id,
            // so a missing details view is reported as textFooter.
            20 -> {
                val view = layoutInflater.inflate(R.layout.item_card_details, parent, false)
                val cardTitle: TextView? = ViewBindings.findChildViewById(view, R.id.cardTitle) as TextView?
                if (cardTitle != null) {
                    val cardDetails: TextView? = ViewBindings.findChildViewById(view, R.id.textFooter) as TextView?
                    if (cardDetails != null) {
                        CardDetailsBinding(view as MaterialCardView, cardTitle, cardDetails)
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.textFooter)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.cardTitle)))
                }
            }
            // Kind 21 requires editTextStarted, then editTextEnded, then a TextView under
            // textTitle, which the binding receives as buttonRemove.
            21 -> {
                val view = layoutInflater.inflate(R.layout.item_date_fields, parent, false)
                // Both date fields must be TextInputEditText or a subclass of it; any other
                // EditText under these ids fails the cast.
                val editTextStarted: TextInputEditText? =
                    ViewBindings.findChildViewById(view, R.id.editTextStarted) as TextInputEditText?
                if (editTextStarted != null) {
                    val editTextEnded: TextInputEditText? =
                        ViewBindings.findChildViewById(view, R.id.editTextEnded) as TextInputEditText?
                    if (editTextEnded != null) {
                        val buttonRemove: TextView? = ViewBindings.findChildViewById(view, R.id.textTitle) as TextView?
                        if (buttonRemove != null) {
                            DateFieldsBinding(
                                view as ConstraintLayout,
                                editTextStarted,
                                editTextEnded,
                                buttonRemove
                            )
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(
                                view.getResources().getResourceName(R.id.textTitle)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.editTextEnded)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.editTextStarted)))
                }
            }
            // Kind 22 checks icon, checkbox and textTitle in that order, and checkbox must be a
            // ThreeStateCheckbox.
            22 -> {
                val view = layoutInflater.inflate(R.layout.list_item_checkbox, parent, false)
                val icon: ImageView? = ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
                if (icon != null) {
                    val checkbox: ThreeStateCheckbox? =
                        ViewBindings.findChildViewById(view, R.id.checkbox) as ThreeStateCheckbox?
                    if (checkbox != null) {
                        val text: TextView? = ViewBindings.findChildViewById(view, R.id.textTitle) as TextView?
                        if (text != null) {
                            CheckboxItemBinding(
                                view as ConstraintLayout,
                                icon,
                                checkbox,
                                text
                            )
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(
                                view.getResources().getResourceName(R.id.textTitle)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.checkbox)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.icon)))
                }
            }
            // Kind 23 looks up textTitle before listSubtitle, so a layout missing both reports
            // textTitle.
            23 -> {
                val view = layoutInflater.inflate(R.layout.list_item_two_line, parent, false)
                val listTitle: TextView? = ViewBindings.findChildViewById(view, R.id.textTitle) as TextView?
                if (listTitle != null) {
                    val listSubtitle: TextView? = ViewBindings.findChildViewById(view, R.id.listSubtitle) as TextView?
                    if (listSubtitle != null) {
                        TwoLineBinding(view as LinearLayout, listTitle, listSubtitle)
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.listSubtitle)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.textTitle)))
                }
            }
            // Kind 24 uses the same button and textTitle ids and the same LinearLayout root as
            // kind 19, but inflates list_item_button_label and builds a ButtonLabelBinding.
            24 -> {
                val view = layoutInflater.inflate(R.layout.list_item_button_label, parent, false)
                val button: MaterialButton? = ViewBindings.findChildViewById(view, R.id.button) as MaterialButton?
                if (button != null) {
                    val label: TextView? = ViewBindings.findChildViewById(view, R.id.textTitle) as TextView?
                    if (label != null) {
                        ButtonLabelBinding(view as LinearLayout, button, label)
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.textTitle)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.button)))
                }
            }
            // Kinds 25, 26 and 27 share ConstraintCardBinding.
            25 -> ConstraintCardBinding.inflate(layoutInflater, parent)
            26 -> ConstraintCardBinding.inflate(layoutInflater, parent)
            27 -> ConstraintCardBinding.inflate(layoutInflater, parent)
            28 -> ProgressSpinnerBinding.inflate(layoutInflater, parent)
            else -> CoverCardBinding.inflate(layoutInflater, parent)
        }
    }
}
