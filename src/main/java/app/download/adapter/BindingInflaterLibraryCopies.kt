/*
 * Inflates a row layout and looks up its required child views by id to build a view binding. Each
 * lookup is nested inside the null check of the one before, so a binding is built only when every
 * view in the chain is found. Before each lookup, the shared `id` variable is set to the id about
 * to be looked up. If any check fails, control falls out of the nesting, and `id` names the view
 * that was missing in the thrown message. `bindingInflaterKind5` builds a `CommentItemBinding`
 * this way, and `bindingInflaterKind9` builds a `CardsBinding`.
 */
package app.download.adapter

// Library-internal copies: the `when` branches of BindingInflater whose kind no app code constructs
// (branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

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
import app.ui.binding.CardsBinding
import app.ui.binding.ChapterBinding
import app.ui.binding.CommentItemBinding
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
import androidx.viewbinding.ViewBindings as ViewFinder
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import ru.zenvavo.ui.widgets.FormattingView

/**
 * Holds two branch bodies as functions named by their kind, 5 and 9. Neither function keeps any
 * state between calls.
 */
object BindingInflaterLibraryCopies {
    fun bindingInflaterKind5() {
                // With `attachToRoot` false, the inflated view is returned without being added to
                // `parent`, and `parent` only supplies its layout params. The row's container adds
                // the view later.
                val rootView = layoutInflater.inflate(2131558550, parent, false)
                // `id` starts at the first lookup's id and is overwritten just before each later
                // lookup. When a check fails, it still holds the id of the view that came back
                // null.
                var id = 2131362017
                // The same pattern as viewType 3: update id, look up, and nest. Every view in the
                // chain must exist before the binding is built.
                val cardView = ViewFinder.findChildViewById(rootView, 2131362017) as MaterialCardView?
                if (cardView != null) {
                    // For example, if the card at 2131362017 is found but the view at 2131362098
                    // is not, `id` is 2131362098 when control reaches the throw below.
                    id = 2131362098
                    val constraintLayout = ViewFinder.findChildViewById(rootView, 2131362098) as ConstraintLayout?
                    if (constraintLayout != null) {
                        id = 2131362284
                        val frameLayout = ViewFinder.findChildViewById(rootView, 2131362284) as FrameLayout?
                        if (frameLayout != null) {
                            id = 2131362338
                            // This `imageView` is kept and passed to the binding, unlike the
                            // presence-only image view checked next.
                            val imageView = ViewFinder.findChildViewById(rootView, 2131362338) as ImageView?
                            if (imageView != null) {
                                id = 2131362345
                                // This view and the checks at 2131362517 and 2131362904 test
                                // presence only. Their views are not kept in CommentItemBinding.
                                if ((ViewFinder.findChildViewById(rootView, 2131362345) as ImageView?) != null) {
                                    id = 2131362413
                                    val constraintLayout2 = ViewFinder.findChildViewById(rootView, 2131362413) as ConstraintLayout?
                                    if (constraintLayout2 != null) {
                                        id = 2131362491
                                        // `linearLayout` and `linearLayout2` are kept for the
                                        // binding, while the layout at 2131362517 between them is
                                        // only checked.
                                        val linearLayout = ViewFinder.findChildViewById(rootView, 2131362491) as LinearLayout?
                                        if (linearLayout != null) {
                                            id = 2131362517
                                            if ((ViewFinder.findChildViewById(rootView, 2131362517) as LinearLayout?) != null) {
                                                id = 2131362529
                                                val linearLayout2 = ViewFinder.findChildViewById(rootView, 2131362529) as LinearLayout?
                                                if (linearLayout2 != null) {
                                                    id = 2131362904
                                                    if ((ViewFinder.findChildViewById(rootView, 2131362904) as TextView?) != null) {
                                                        // The view at 2131362910 is likewise checked for
                                                        // presence only and is not passed to
                                                        // `CommentItemBinding`.
                                                        id = 2131362910
                                                        if ((ViewFinder.findChildViewById(rootView, 2131362910) as TextView?) != null
                                                                && (ViewFinder.findChildViewById(rootView, 2131362910) as TextView?) != null) {
                                                            id = 2131362963
                                                            // The three text views found from here on become the
                                                            // last three constructor arguments, in lookup order.
                                                            val textView = ViewFinder.findChildViewById(rootView, 2131362963) as TextView?
                                                            if (textView != null) {
                                                                id = 2131362989
                                                                val textView2 = ViewFinder.findChildViewById(rootView, 2131362989) as TextView?
                                                                if (textView2 != null) {
                                                                    id = 2131363042
                                                                    val textView3 = ViewFinder.findChildViewById(rootView, 2131363042) as TextView?
                                                                    if (textView3 != null) {
                                                                        // The root is cast to LinearLayout, but this cast
                                                                        // runs only after all eleven checks pass. The
                                                                        // argument order must match the CommentItemBinding
                                                                        // constructor.
                                                                        return CommentItemBinding(rootView as LinearLayout, cardView, constraintLayout, frameLayout, imageView, constraintLayout2, linearLayout, linearLayout2, textView, textView2, textView3)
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
                // `getResourceName` turns the numeric id into its full resource name for the
                // message. For an id the resources don't know, it throws
                // `Resources.NotFoundException` instead.
                val resourceName2 = rootView.resources.getResourceName(id)
                // This is reached only when a lookup returned null. A view of the wrong class
                // fails earlier: the cast to a nullable type throws `ClassCastException` for a
                // non-null value of another type.
                throw NullPointerException("Missing required view with ID: " + resourceName2)
    }

    fun bindingInflaterKind9() {
                // Follows the same lookup-and-nest contract as kind 5, with three required views
                // instead of eleven.
                val rootView = layoutInflater.inflate(2131558614, parent, false)
                // For example, if the `FormattingView` and `GridLayout` are found but the text
                // view is missing, `id` is 2131363045 at the throw.
                var id = 2131362273
                // FormattingView is a custom widget, so the cast needs the layout to declare
                // exactly that class or a subclass at this id.
                val formattingView = ViewFinder.findChildViewById(rootView, 2131362273) as FormattingView?
                if (formattingView != null) {
                    id = 2131362306
                    // Any `GridLayout` subclass in the layout passes this cast. A missing view
                    // gives null and ends the chain.
                    val gridLayout = ViewFinder.findChildViewById(rootView, 2131362306) as GridLayout?
                    if (gridLayout != null) {
                        id = 2131363045
                        val textView = ViewFinder.findChildViewById(rootView, 2131363045) as TextView?
                        if (textView != null) {
                            // All three child views must be present. Only then is the root cast to
                            // LinearLayout.
                            return CardsBinding(rootView as LinearLayout, formattingView, gridLayout, textView)
                        }
                    }
                }
                // The message names the first missing view, which is the only one reported even if
                // later views are also absent.
                val resourceName4 = rootView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName4)
    }
}
