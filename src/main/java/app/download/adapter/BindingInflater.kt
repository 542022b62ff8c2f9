/*
 * Turns an integer view type into an inflated view binding. BindingInflater is itself a
 * (LayoutInflater, ViewGroup) -> ViewBinding function, so an instance built with a fixed viewType
 * can be passed to any code that expects such a factory. Most types call a binding class's own
 * inflate. Types 3, 8, 10, 15, 17, 24 and 26 instead inflate a layout by resource id, look up each
 * required child, and build the binding from the views they find. Apart from viewType the instance
 * holds no state, so each call produces a new binding.
 */
package app.download.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ActionRowBinding
import app.ui.binding.ButtonBinding
import app.ui.binding.CardTextBinding
import app.ui.binding.ChapterBinding
import app.ui.binding.ConstraintCardBinding
import app.ui.binding.DualButtonBinding
import app.ui.binding.ImageTextBinding
import app.ui.binding.ItemBinding
import app.ui.binding.LabelBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.SearchCardBinding
import app.ui.binding.SingleButtonBinding
import app.ui.binding.TextViewBinding
import app.ui.binding.TitleRowBinding
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.FormattingView

// Creates the view binding picked by viewType. The numbers are layout and view resource ids;
// a missing required view throws with the name of the first id that was not found.
class BindingInflater(val viewType: Int) : (LayoutInflater, ViewGroup) -> ViewBinding {
    /**
     * Several viewTypes share one binding (0, 7, 13, 14, 16, 18 and 21 all give ItemBinding), and
     * any value not listed also falls back to ItemBinding, so an unknown type never throws here.
     * The result is typed ViewBinding, so the caller must cast it to the binding class it expects for that
     * viewType.
     */
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // Matching is by exact value. Types 5 and 9 are not listed, so like negative or larger
        // numbers they reach else and get ItemBinding, just as 0 does. The hand-built branches
        // leave invoke with an early return on success, so the when yields a value only from the
        // inflate calls and from type 26.
        return when(viewType) {
            0 -> ItemBinding.inflate(layoutInflater, parent)
            1 -> ButtonBinding.inflate(layoutInflater, parent)
            2 -> SearchCardBinding.inflate(layoutInflater, parent)
            // Each nested if runs only when the previous lookup found its view, so the chain stops
            // at the first missing child and control drops to the throw below. ChapterBinding is
            // built only when all eight lookups succeed.
            3 -> {
                // attachToRoot is false, so parent only supplies layout parameters and the view is
                // not added to it. Every hand-built branch inflates the same way.
                val rootView = layoutInflater.inflate(2131558567, parent, false)
                // id is reassigned just before each lookup, so after a failure it holds the value
                // set for the stage that failed.
                var id = 2131362027
                // The nullable cast gives null when the child is absent. A child with this id but
                // of another class throws ClassCastException and never reaches the missing-view
                // error.
                val button = ViewBindings.findChildViewById(rootView, R.id.button_secondary) as MaterialButton?
                if (button != null) {
                    id = 2131362338
                    val imageView = ViewBindings.findChildViewById(rootView, R.id.image_view) as ShapeableImageView?
                    if (imageView != null) {
                        // The root is cast before the remaining lookups, so a root that is not a
                        // ConstraintLayout fails with ClassCastException before the later children
                        // are checked.
                        val constraintLayout = rootView as ConstraintLayout
                        id = 2131362522
                        // linear_layout_16, material_card_view and title_2 must exist but are only
                        // checked for presence; none of them is passed to ChapterBinding.
                        if ((ViewBindings.findChildViewById(rootView, R.id.linear_layout_16) as LinearLayout?) != null) {
                            id = 2131362581
                            if ((ViewBindings.findChildViewById(rootView, R.id.material_card_view) as MaterialCardView?) != null) {
                                id = 2131362923
                                if ((ViewBindings.findChildViewById(rootView, R.id.title_2) as TextView?) != null) {
                                    id = 2131362949
                                    val textView = ViewBindings.findChildViewById(rootView, R.id.text_view2_2) as TextView?
                                    if (textView != null) {
                                        id = 2131363034
                                        val textView2 = ViewBindings.findChildViewById(rootView, R.id.title_text_3) as TextView?
                                        if (textView2 != null) {
                                            id = 2131363045
                                            val title = ViewBindings.findChildViewById(rootView, R.id.title_text_4) as TextView?
                                            if (title != null) {
                                                // After the root, the views are passed in lookup
                                                // order: button_secondary, image_view, text_view2_2,
                                                // title_text_3, title_text_4.
                                                return ChapterBinding(constraintLayout, button, imageView, textView, textView2, title)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached from any failed check. Example: if button_secondary is found but
                // image_view is not, id was last set to 2131362338, so the name of that resource
                // goes into the message.
                val resourceName = rootView.resources.getResourceName(id)
                // A NullPointerException signals the missing view, and every hand-built branch
                // below uses the same message format.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Types 4, 11 and 27 all give ImageTextBinding. Likewise 1 and 20 give ButtonBinding,
            // 2 and 28 give SearchCardBinding, and 12 and 22 give ConstraintCardBinding.
            4 -> ImageTextBinding.inflate(layoutInflater, parent)
            6 -> ProgressSpinnerBinding.inflate(layoutInflater, parent)
            7 -> ItemBinding.inflate(layoutInflater, parent)
            // Type 8 requires button_3 and title_text_2 but keeps only the button; title_text_2 is
            // a presence check. The root is cast to LinearLayout only after both are found.
            8 -> {
                val rootView = layoutInflater.inflate(2131558569, parent, false)
                var id = 2131361968
                val button = ViewBindings.findChildViewById(rootView, R.id.button_3) as MaterialButton?
                if (button != null) {
                    id = 2131362899
                    if ((ViewBindings.findChildViewById(rootView, R.id.title_text_2) as TextView?) != null) {
                        return SingleButtonBinding(rootView as LinearLayout, button)
                    }
                }
                val resourceName3 = rootView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName3)
            }
            // Type 10 has the longest chain, with twelve lookups. image_view_9, image_view_10 and
            // image_view_11 are only checked for presence, so LabelBinding receives nine child
            // views. The root is cast to MaterialCardView only after every lookup succeeds.
            10 -> {
                val rootView = layoutInflater.inflate(2131558613, parent, false)
                var id = 2131362338
                // Here image_view is cast to ImageView, while types 3 and 24 cast the same id to
                // ShapeableImageView, so each layout must hold a view of the class its own branch
                // expects.
                val imageView = ViewBindings.findChildViewById(rootView, R.id.image_view) as ImageView?
                if (imageView != null) {
                    id = 2131362356
                    val imageView2 = ViewBindings.findChildViewById(rootView, R.id.image_view2) as ImageView?
                    if (imageView2 != null) {
                        id = 2131362369
                        if ((ViewBindings.findChildViewById(rootView, R.id.image_view_9) as ImageView?) != null) {
                            id = 2131362370
                            if ((ViewBindings.findChildViewById(rootView, R.id.image_view_10) as ImageView?) != null) {
                                id = 2131362371
                                if ((ViewBindings.findChildViewById(rootView, R.id.image_view_11) as ImageView?) != null) {
                                    id = 2131362954
                                    val textView = ViewBindings.findChildViewById(rootView, R.id.author) as TextView?
                                    if (textView != null) {
                                        id = 2131362956
                                        val textView2 = ViewBindings.findChildViewById(rootView, R.id.label_view) as TextView?
                                        if (textView2 != null) {
                                            id = 2131362966
                                            val textView3 = ViewBindings.findChildViewById(rootView, R.id.rating_text) as TextView?
                                            if (textView3 != null) {
                                                id = 2131363045
                                                val textView4 = ViewBindings.findChildViewById(rootView, R.id.title_text_4) as TextView?
                                                if (textView4 != null) {
                                                    id = 2131363051
                                                    val textView5 = ViewBindings.findChildViewById(rootView, R.id.text_view5) as TextView?
                                                    if (textView5 != null) {
                                                        id = 2131363059
                                                        val textView6 = ViewBindings.findChildViewById(rootView, R.id.text_third) as TextView?
                                                        if (textView6 != null) {
                                                            id = 2131363062
                                                            val textView7 = ViewBindings.findChildViewById(rootView, R.id.text_rating_votes) as TextView?
                                                            if (textView7 != null) {
                                                                return LabelBinding(rootView as MaterialCardView, imageView, imageView2, textView, textView2, textView3, textView4, textView5, textView6, textView7)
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
                val resourceName5 = rootView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName5)
            }
            11 -> ImageTextBinding.inflate(layoutInflater, parent)
            12 -> ConstraintCardBinding.inflate(layoutInflater, parent)
            // Type 13 returns TextViewBinding, as do 23 and 25. The ItemBinding types are 0, 7,
            // 14, 16, 18, 21 and every value that reaches else.
            13 -> TextViewBinding.inflate(layoutInflater, parent)
            14 -> ItemBinding.inflate(layoutInflater, parent)
            // Type 15 requires container_5 but only checks that it is present. title_text_3 and
            // title_text_4 become the two text views of CardTextBinding, under a MaterialCardView
            // root.
            15 -> {
                val rootView = layoutInflater.inflate(2131558573, parent, false)
                var id = 2131362513
                if ((ViewBindings.findChildViewById(rootView, R.id.container_5) as LinearLayout?) != null) {
                    id = 2131363034
                    val textView7 = ViewBindings.findChildViewById(rootView, R.id.title_text_3) as TextView?
                    if (textView7 != null) {
                        id = 2131363045
                        val textView8 = ViewBindings.findChildViewById(rootView, R.id.title_text_4) as TextView?
                        if (textView8 != null) {
                            return CardTextBinding(rootView as MaterialCardView, textView7, textView8)
                        }
                    }
                }
                val resourceName6 = rootView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName6)
            }
            16 -> ItemBinding.inflate(layoutInflater, parent)
            // Type 17 needs six children. As in type 15, container_5 is only a presence check,
            // which leaves five views for DualButtonBinding.
            17 -> {
                val rootView = layoutInflater.inflate(2131558618, parent, false)
                var id = 2131361978
                val button4 = ViewBindings.findChildViewById(rootView, R.id.button_5) as MaterialButton?
                if (button4 != null) {
                    id = 2131362338
                    val imageView14 = ViewBindings.findChildViewById(rootView, R.id.image_view) as ImageView?
                    if (imageView14 != null) {
                        id = 2131362513
                        if ((ViewBindings.findChildViewById(rootView, R.id.container_5) as LinearLayout?) != null) {
                            id = 2131363028
                            val textView9 = ViewBindings.findChildViewById(rootView, R.id.text_view9) as TextView?
                            if (textView9 != null) {
                                id = 2131363034
                                val textView10 = ViewBindings.findChildViewById(rootView, R.id.title_text_3) as TextView?
                                if (textView10 != null) {
                                    id = 2131363045
                                    val textView11 = ViewBindings.findChildViewById(rootView, R.id.title_text_4) as TextView?
                                    if (textView11 != null) {
                                        return DualButtonBinding(rootView as MaterialCardView, button4, imageView14, textView9, textView10, textView11)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName7 = rootView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName7)
            }
            18 -> ItemBinding.inflate(layoutInflater, parent)
            // Type 19 is the only type that gives ProgressOverlayBinding, just as type 6 is the
            // only one that gives ProgressSpinnerBinding.
            19 -> ProgressOverlayBinding.inflate(layoutInflater, parent)
            20 -> ButtonBinding.inflate(layoutInflater, parent)
            21 -> ItemBinding.inflate(layoutInflater, parent)
            22 -> ConstraintCardBinding.inflate(layoutInflater, parent)
            23 -> TextViewBinding.inflate(layoutInflater, parent)
            // Type 24 checks image_view as a ShapeableImageView, then title_text_2, and wraps both
            // in TitleRowBinding with a LinearLayout root.
            24 -> {
                val rootView = layoutInflater.inflate(2131558619, parent, false)
                var id = 2131362338
                val imageView15 = ViewBindings.findChildViewById(rootView, R.id.image_view) as ShapeableImageView?
                if (imageView15 != null) {
                    id = 2131362899
                    val textView12 = ViewBindings.findChildViewById(rootView, R.id.title_text_2) as TextView?
                    if (textView12 != null) {
                        return TitleRowBinding(rootView as LinearLayout, imageView15, textView12)
                    }
                }
                val resourceName8 = rootView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName8)
            }
            25 -> TextViewBinding.inflate(layoutInflater, parent)
            // Type 26 has one required child, so it has no id variable and passes its fixed id
            // straight to getResourceName. On success the binding is the value of the branch, not
            // an early return.
            26 -> {
                val linearLayout7 = layoutInflater.inflate(2131558616, parent, false)
                val materialButton = ViewBindings.findChildViewById(linearLayout7, R.id.material_button_5) as MaterialButton?
                if (materialButton == null) {
                    val resourceName9 = linearLayout7.resources.getResourceName(2131361962)
                    throw NullPointerException("Missing required view with ID: " + resourceName9)
                }
                ActionRowBinding(linearLayout7 as LinearLayout, materialButton)
            }
            27 -> ImageTextBinding.inflate(layoutInflater, parent)
            28 -> SearchCardBinding.inflate(layoutInflater, parent)
            else -> ItemBinding.inflate(layoutInflater, parent)
        }
    }
}
