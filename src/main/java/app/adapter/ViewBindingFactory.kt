/*
 * Builds the view binding for one item layout, picked by an integer kind. For most kinds invoke
 * hands off to a binding class's own inflate. For kinds 2, 10, 15, 17, 19, 20, 21 and every
 * unlisted kind, it inflates the layout itself, finds any required children by ID and passes them
 * to the binding constructor. Where there are lookups, they run in a fixed order nested inside
 * each other, and the first missing child stops the build with a NullPointerException naming that
 * ID. Every hand-built branch casts the root to the top-level view class its binding expects.
 * Several kinds share one binding class.
 */
package app.adapter

import app.ui.binding.ButtonBinding
import ru.zenvavo.R
import app.ui.binding.ButtonPanelBinding
import app.ui.binding.ButtonRowBinding2
import app.ui.binding.CardBinding2
import app.ui.binding.CoverCardBinding2
import app.ui.binding.DialogButtonsBinding2
import app.ui.binding.FooterBinding
import app.ui.binding.FrameBinding
import app.ui.binding.InputBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.ItemBinding
import app.ui.binding.MediaCardBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.TextViewBinding

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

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
import com.google.android.material.textfield.TextInputEditText

import ru.zenvavo.ui.widgets.CoverImageView
import ru.zenvavo.ui.widgets.FormattingView
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import ru.zenvavo.ui.widgets.input.InputToolbar

// kind selects which item layout is inflated into a view binding.
class ViewBindingFactory(val kind: Int) : Function2<LayoutInflater, ViewGroup, ViewBinding> {
  /**
   * Returns the binding as ViewBinding, so the caller must cast it to the class its kind produces. For
   * example, kind 10 gives ButtonPanelBinding and kind 19 gives InputBinding. Any kind not listed,
   * including negatives and values above 28, falls to the else branch and yields CardBinding2
   * instead of failing.
   */
  override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
    // The when is exhaustive through its else branch, so every Int kind yields a binding or
    // throws, and none returns null. Kinds that reuse a class: 0, 1, 5 and 11 give
    // ProgressOverlayBinding; 3, 6, 9, 12, 13, 16, 22, 24 and 26 give TextViewBinding; 4, 8, 14
    // and 27 give ProgressSpinnerBinding; 18 and 23 give ButtonBinding.
    return when (kind) {
      // Delegated branches pass both the inflater and parent on, so what happens to parent is
      // decided inside each binding class's inflate, not here.
      0 -> ProgressOverlayBinding.inflate(layoutInflater, parent)
      1 -> ProgressOverlayBinding.inflate(layoutInflater, parent)
      2 -> {
        // attachToRoot is false, so parent only supplies layout parameters and the new view stays
        // detached; rootView is then the layout's own root. With true, inflate would return parent
        // instead, and the casts below would act on the wrong view.
        val rootView = layoutInflater.inflate(R.layout.dialog_buttons, parent, false)
        // Each lookup searches rootView's children for the ID and gives null when none has it. A
        // null skips every deeper lookup and drops to the throw after its block, so only the first
        // missing view in this order is reported. For example, if both button_negative and
        // dialog_title are absent, the message names button_negative.
        val button_negative: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.button_negative)
        if (button_negative != null) {
          val button_positive: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.button_positive)
          if (button_positive != null) {
            val dialog_icon: ImageView? = ViewBindings.findChildViewById(rootView, R.id.thumbnail_image)
            if (dialog_icon != null) {
              val dialog_header_actions: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.dialog_header_actions)
              if (dialog_header_actions != null) {
                val dialog_title: TextView? = ViewBindings.findChildViewById(rootView, R.id.dialog_title)
                if (dialog_title != null) {
                  val dialog_content: TextView? = ViewBindings.findChildViewById(rootView, R.id.dialog_content)
                  if (dialog_content != null) {
                    // Reached only when all six lookups succeeded. The root is cast to
                    // FrameLayout, so a dialog_buttons layout with another root type fails here
                    // with ClassCastException.
                    return DialogButtonsBinding2(rootView as FrameLayout, button_negative, button_positive, dialog_icon, dialog_title, dialog_content)
                  }
                  // getResourceName turns the integer ID into its full name in package:type/entry
                  // form, so the message shows a readable name rather than a number. It throws
                  // Resources.NotFoundException if rootView's resources do not know the ID.
                  val missingId: String = rootView.resources.getResourceName(R.id.dialog_content)
                  // Every failing branch in this method throws NullPointerException with this same
                  // prefix, so only the named ID tells which view was missing.
                  throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
                val missingId: String = rootView.resources.getResourceName(R.id.dialog_title)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
              }
              val missingId: String = rootView.resources.getResourceName(R.id.dialog_header_actions)
              throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            val missingId: String = rootView.resources.getResourceName(R.id.thumbnail_image)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
          }
          val missingId: String = rootView.resources.getResourceName(R.id.button_positive)
          throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // This throw is reached only when button_negative itself is absent. The throws above
        // belong to the later lookups, read from the innermost block outward.
        val missingId: String = rootView.resources.getResourceName(R.id.button_negative)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
      }
      3 -> TextViewBinding.inflate(layoutInflater, parent)
      4 -> ProgressSpinnerBinding.inflate(layoutInflater, parent)
      5 -> ProgressOverlayBinding.inflate(layoutInflater, parent)
      6 -> TextViewBinding.inflate(layoutInflater, parent)
      7 -> ItemActionBinding.inflate(layoutInflater, parent)
      8 -> ProgressSpinnerBinding.inflate(layoutInflater, parent)
      9 -> TextViewBinding.inflate(layoutInflater, parent)
      // Kind 10 needs a single child, actionButton, and its root must be a ConstraintLayout.
      10 -> {
        val rootView = layoutInflater.inflate(R.layout.button_panel, parent, false)
        val actionButton: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.actionButton)
        if (actionButton != null) {
          // A root of any other type fails this cast with ClassCastException even though the
          // button was found.
          return ButtonPanelBinding(rootView as ConstraintLayout, actionButton)
        }
        val missingId: String = rootView.resources.getResourceName(R.id.actionButton)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
      }
      11 -> ProgressOverlayBinding.inflate(layoutInflater, parent)
      12 -> TextViewBinding.inflate(layoutInflater, parent)
      13 -> TextViewBinding.inflate(layoutInflater, parent)
      14 -> ProgressSpinnerBinding.inflate(layoutInflater, parent)
      // Kind 15 does no child lookups. The inflated root is the whole binding, and the only checks
      // are the null guard and the FrameLayout cast.
      15 -> {
        val rootView = layoutInflater.inflate(R.layout.frame, parent, false)
        // The guard turns a null root into a NullPointerException with the message rootView before
        // the cast is tried.
        if (rootView == null) throw NullPointerException("rootView")
        return FrameBinding(rootView as FrameLayout)
      }
      16 -> TextViewBinding.inflate(layoutInflater, parent)
      // Kind 17 requires eight children, checked in this order: button_positive, go_to_article,
      // progress_bar_layout, thumbnail_image, title_container, description, section_name,
      // updated_date. CoverCardBinding2 is built only once all eight are found, and the first
      // absent one is the ID named in the exception.
      17 -> {
        val rootView = layoutInflater.inflate(R.layout.item_card_cover, parent, false)
        // The download button is found under R.id.button_positive, the same ID kind 2 uses for its
        // positive button, so item_card_cover must define that ID for this branch to succeed.
        val downloadButton: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.button_positive)
        if (downloadButton != null) {
          val goToArticle: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.go_to_article)
          if (goToArticle != null) {
            val progressBarLayout: FrameLayout? = ViewBindings.findChildViewById(rootView, R.id.progress_bar_layout)
            if (progressBarLayout != null) {
              // The found view is cast to the declared CoverImageView type. A different view class
              // under thumbnail_image therefore fails with ClassCastException, not with the
              // missing-view error.
              val thumbnailImage: CoverImageView? = ViewBindings.findChildViewById(rootView, R.id.thumbnail_image)
              if (thumbnailImage != null) {
                val title: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.title_container)
                if (title != null) {
                  val description: TextView? = ViewBindings.findChildViewById(rootView, R.id.description)
                  if (description != null) {
                    val sectionName: TextView? = ViewBindings.findChildViewById(rootView, R.id.section_name)
                    if (sectionName != null) {
                      val updatedDate: TextView? = ViewBindings.findChildViewById(rootView, R.id.updated_date)
                      if (updatedDate != null) {
                        // The root must be a ConstraintLayout here, unlike the LinearLayout roots
                        // of kinds 19, 20, 21 and the fallback.
                        return CoverCardBinding2(rootView as ConstraintLayout, downloadButton, goToArticle, thumbnailImage, title, sectionName, updatedDate)
                      }
                      val missingId: String = rootView.resources.getResourceName(R.id.updated_date)
                      throw NullPointerException("Missing required view with ID: ".plus(missingId))
                    }
                    val missingId: String = rootView.resources.getResourceName(R.id.section_name)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                  }
                  val missingId: String = rootView.resources.getResourceName(R.id.description)
                  throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
                val missingId: String = rootView.resources.getResourceName(R.id.title_container)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
              }
              val missingId: String = rootView.resources.getResourceName(R.id.thumbnail_image)
              throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            val missingId: String = rootView.resources.getResourceName(R.id.progress_bar_layout)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
          }
          val missingId: String = rootView.resources.getResourceName(R.id.go_to_article)
          throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val missingId: String = rootView.resources.getResourceName(R.id.button_positive)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
      }
      18 -> ButtonBinding.inflate(layoutInflater, parent)
      // Kind 19 needs five children, in order: the ExtendedTextInput et_input_view, the
      // TextInputEditText et_input, input_toolbar, input_buttons and tv_error_info. Its root must
      // be a LinearLayout.
      19 -> {
        val rootView = layoutInflater.inflate(R.layout.input, parent, false)
        val et_input_view: ExtendedTextInput? = ViewBindings.findChildViewById(rootView, R.id.et_input_view)
        if (et_input_view != null) {
          val et_input: TextInputEditText? = ViewBindings.findChildViewById(rootView, R.id.et_input)
          if (et_input != null) {
            val input_toolbar: InputToolbar? = ViewBindings.findChildViewById(rootView, R.id.input_toolbar)
            if (input_toolbar != null) {
              val input_buttons: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.input_buttons)
              if (input_buttons != null) {
                val tv_error_info: TextView? = ViewBindings.findChildViewById(rootView, R.id.tv_error_info)
                if (tv_error_info != null) {
                  // All five found views go to InputBinding in lookup order, after the
                  // LinearLayout root.
                  return InputBinding(rootView as LinearLayout, et_input_view, et_input, input_toolbar, input_buttons, tv_error_info)
                }
                val missingId: String = rootView.resources.getResourceName(R.id.tv_error_info)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
              }
              val missingId: String = rootView.resources.getResourceName(R.id.input_buttons)
              throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            val missingId: String = rootView.resources.getResourceName(R.id.input_toolbar)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
          }
          val missingId: String = rootView.resources.getResourceName(R.id.et_input)
          throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val missingId: String = rootView.resources.getResourceName(R.id.et_input_view)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
      }
      // Kind 20 checks four children in order: first the one under R.id.button_positive, then
      // neutral, positive and input_text. It builds ButtonRowBinding2 from them in that same
      // order, after the LinearLayout root.
      20 -> {
        val rootView = layoutInflater.inflate(R.layout.button_row, parent, false)
        val negative: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.button_positive)
        if (negative != null) {
          val neutral: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.neutral)
          if (neutral != null) {
            val positive: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.positive)
            if (positive != null) {
              // This et_input is looked up by R.id.input_text, a different ID from the one kind 19
              // uses for its et_input.
              val et_input: TextInputEditText? = ViewBindings.findChildViewById(rootView, R.id.input_text)
              if (et_input != null) {
                // The root is cast to LinearLayout; a different root type fails with
                // ClassCastException.
                return ButtonRowBinding2(rootView as LinearLayout, negative, neutral, positive, et_input)
              }
              val missingId: String = rootView.resources.getResourceName(R.id.input_text)
              throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            val missingId: String = rootView.resources.getResourceName(R.id.positive)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
          }
          val missingId: String = rootView.resources.getResourceName(R.id.neutral)
          throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val missingId: String = rootView.resources.getResourceName(R.id.button_positive)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
      }
      // Kind 21 requires six children in order: done_button as a FormattingView, footer_panel,
      // result_date, result_ver, the view under R.id.dialog_title, and result_clicks.
      21 -> {
        val rootView = layoutInflater.inflate(R.layout.footer, parent, false)
        val doneButton: FormattingView? = ViewBindings.findChildViewById(rootView, R.id.done_button)
        if (doneButton != null) {
          val footer_panel: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.footer_panel)
          if (footer_panel != null) {
            val result_date: TextView? = ViewBindings.findChildViewById(rootView, R.id.result_date)
            if (result_date != null) {
              val result_ver: TextView? = ViewBindings.findChildViewById(rootView, R.id.result_ver)
              if (result_ver != null) {
                val result_download: TextView? = ViewBindings.findChildViewById(rootView, R.id.dialog_title)
                if (result_download != null) {
                  val result_clicks: TextView? = ViewBindings.findChildViewById(rootView, R.id.result_clicks)
                  if (result_clicks != null) {
                    // Built only when all six were found; the root must be a LinearLayout.
                    return FooterBinding(rootView as LinearLayout, doneButton, result_date, result_ver, result_download, result_clicks)
                  }
                  val missingId: String = rootView.resources.getResourceName(R.id.result_clicks)
                  throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
                val missingId: String = rootView.resources.getResourceName(R.id.dialog_title)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
              }
              val missingId: String = rootView.resources.getResourceName(R.id.result_ver)
              throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            val missingId: String = rootView.resources.getResourceName(R.id.result_date)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
          }
          val missingId: String = rootView.resources.getResourceName(R.id.footer_panel)
          throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val missingId: String = rootView.resources.getResourceName(R.id.done_button)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
      }
      // Kinds 22 to 28 each delegate to a single binding class's inflate and do no lookups in this
      // method.
      22 -> TextViewBinding.inflate(layoutInflater, parent)
      23 -> ButtonBinding.inflate(layoutInflater, parent)
      24 -> TextViewBinding.inflate(layoutInflater, parent)
      25 -> MediaCardBinding.inflate(layoutInflater, parent)
      26 -> TextViewBinding.inflate(layoutInflater, parent)
      27 -> ProgressSpinnerBinding.inflate(layoutInflater, parent)
      28 -> ItemBinding.inflate(layoutInflater, parent)
      else -> {
        // The fallback inflates item_card and needs eleven children, the most of any branch: card,
        // delete_button, edit_button, item_top_bar, thumbnail_image, title, date, read_duration,
        // views, the view under R.id.dialog_content, and downloads.
        val rootView = layoutInflater.inflate(R.layout.item_card, parent, false)
        val card: MaterialCardView? = ViewBindings.findChildViewById(rootView, R.id.card)
        if (card != null) {
          val deleteButton: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.delete_button)
          if (deleteButton != null) {
            val editButton: MaterialButton? = ViewBindings.findChildViewById(rootView, R.id.edit_button)
            if (editButton != null) {
              val item_top_bar: ConstraintLayout? = ViewBindings.findChildViewById(rootView, R.id.item_top_bar)
              if (item_top_bar != null) {
                val thumbnail_image: ImageView? = ViewBindings.findChildViewById(rootView, R.id.thumbnail_image)
                if (thumbnail_image != null) {
                  val title: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.title)
                  if (title != null) {
                    val date: TextView? = ViewBindings.findChildViewById(rootView, R.id.date)
                    if (date != null) {
                      val read_duration: TextView? = ViewBindings.findChildViewById(rootView, R.id.read_duration)
                      if (read_duration != null) {
                        val views: TextView? = ViewBindings.findChildViewById(rootView, R.id.views)
                        if (views != null) {
                          val description: TextView? = ViewBindings.findChildViewById(rootView, R.id.dialog_content)
                          if (description != null) {
                            val downloads: TextView? = ViewBindings.findChildViewById(rootView, R.id.downloads)
                            if (downloads != null) {
                              // All eleven views go to CardBinding2 in lookup order, after the
                              // LinearLayout root. Making CardBinding2 take another view from
                              // item_card therefore means adding another nested lookup here, with
                              // its own matching throw.
                              return CardBinding2(rootView as LinearLayout, card, deleteButton, editButton, item_top_bar, thumbnail_image, title, date, read_duration, views, description, downloads)
                            }
                            val missingId: String = rootView.resources.getResourceName(R.id.downloads)
                            throw NullPointerException("Missing required view with ID: ".plus(missingId))
                          }
                          val missingId: String = rootView.resources.getResourceName(R.id.dialog_content)
                          throw NullPointerException("Missing required view with ID: ".plus(missingId))
                        }
                        val missingId: String = rootView.resources.getResourceName(R.id.views)
                        throw NullPointerException("Missing required view with ID: ".plus(missingId))
                      }
                      val missingId: String = rootView.resources.getResourceName(R.id.read_duration)
                      throw NullPointerException("Missing required view with ID: ".plus(missingId))
                    }
                    val missingId: String = rootView.resources.getResourceName(R.id.date)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                  }
                  val missingId: String = rootView.resources.getResourceName(R.id.title)
                  throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }
                val missingId: String = rootView.resources.getResourceName(R.id.thumbnail_image)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
              }
              val missingId: String = rootView.resources.getResourceName(R.id.item_top_bar)
              throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
            val missingId: String = rootView.resources.getResourceName(R.id.edit_button)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
          }
          val missingId: String = rootView.resources.getResourceName(R.id.delete_button)
          throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // Reached when the outermost lookup, card, fails, before any other child is checked.
        val missingId: String = rootView.resources.getResourceName(R.id.card)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
      }
    }
  }
}
