/*
 * Shows a full-screen bottom sheet that previews a media item and lets the user pick a review type
 * and accept the publishing rules before opening the review editor. createBinding inflates the
 * layout and verifies every required child view. onBindView then fills the preview from the lazily
 * read media argument and wires the controls. The submit button stays disabled until the agreement
 * box is checked, which refreshSubmit tracks. Pressing it posts the editor screen through
 * openEditor and dismisses the sheet, while the rules link opens a separate page sheet through
 * openPage.
 */
package app.review.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.animation.pressScale
import app.bridge.TaskCallback as ReviewEditorCreator
import app.detail.ReviewType
import app.navigation.getNavigationController
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.binding.ReviewFormBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import images.loadCover
import ru.zenvavo.R
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.widgets.CoverImageView
import spans.CallbackLinkSpan
import app.work.data.resolveColor
import ui.base.BaseBottomSheetFragment

/**
 * Форма отзыва в bottom sheet: превью медиа (обложка, название, подзаголовок),
 * выбор типа, согласие с правилами публикации и кнопка отправки.
 */
class ReviewFormFragment :
    BaseBottomSheetFragment<ReviewFormBinding>() {

    init {
        setStyle(STYLE_NORMAL, R.style.Theme_App_FullScreenDialog)
    }

    override val isFullscreen: Boolean get() = true
    override val collapsedState: Int get() = 3
    override val isDraggable: Boolean get() = true

    /**
     * The "media" argument, read on first access.
     */
    private val media: Media by lazy(FragmentAction(this, 1) as () -> Media)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ReviewFormBinding {
        // Inflated without attaching, so the returned root is what the binding wraps; it is cast
        // to NestedScrollView below, and a different root type would fail with a
        // ClassCastException.
        val v = inflater.inflate(R.layout.frag_review_form, container, false)
        // id always holds the view being looked up when a lookup returns null. For example, if the
        // first two views exist but the checkbox is missing, id stays at the third value, and the
        // exception at the end names that resource.
        var id = 2131361955
        val close = ViewBindings.findChildViewById<MaterialButton>(v, 2131361955)
        if (close != null) {
            id = 2131362023
            val submitButton = ViewBindings.findChildViewById<MaterialButton>(v, 2131362023)
            if (submitButton != null) {
                id = 2131362110
                val agreeCheckBox = ViewBindings.findChildViewById<AppCompatCheckBox>(v, 2131362110)
                if (agreeCheckBox != null) {
                    id = 2131362338
                    val coverImage = ViewBindings.findChildViewById<CoverImageView>(v, 2131362338)
                    if (coverImage != null) {
                        id = 2131362444
                        // This view and the next two are only checked for presence; they are not
                        // passed into the binding.
                        if (ViewBindings.findChildViewById<LinearLayout>(v, 2131362444) != null) {
                            id = 2131362513
                            if (ViewBindings.findChildViewById<LinearLayout>(v, 2131362513) != null) {
                                id = 2131362726
                                if (ViewBindings.findChildViewById<MaterialRadioButton>(v, 2131362726) != null) {
                                    id = 2131362725
                                    val typeGroup = ViewBindings.findChildViewById<RadioGroup>(v, 2131362725)
                                    if (typeGroup != null) {
                                        id = R.id.radio_review
                                        if (ViewBindings.findChildViewById<MaterialRadioButton>(v, R.id.radio_review) != null) {
                                            id = 2131362899
                                            val titleView = ViewBindings.findChildViewById<TextView>(v, 2131362899)
                                            if (titleView != null) {
                                                id = 2131362983
                                                val subtitleView = ViewBindings.findChildViewById<TextView>(v, 2131362983)
                                                if (subtitleView != null) {
                                                    return ReviewFormBinding(
                                                        v as NestedScrollView,
                                                        close,
                                                        submitButton,
                                                        agreeCheckBox,
                                                        coverImage,
                                                        typeGroup,
                                                        titleView,
                                                        subtitleView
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
        // Reached only when one lookup returned null.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?) {

        val b = binding
        b.close.setOnClickListener { dismiss() }
        b.close.pressScale(0.96F)
        b.titleView.text = media.name
        b.subtitleView.text = media.rating + " · " + media.type
        b.coverImage.loadCover(media.imageUrl, 2131231360)
        // Preselects the option that openEditor maps to ReviewType.FULL.
        b.typeGroup.check(R.id.radio_review)

        // Кликабельная ссылка «правилами» в чекбоксе.
        val ss = android.text.SpannableStringBuilder()
        // s1 is taken before appending the link word, so the span covers exactly that word: the
        // prefix is 15 characters and the word 9, giving the range 15 to 24.
        ss.append("Я соглашаюсь с ")
        val s1 = ss.length
        ss.append("правилами")
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended next from joining the clickable range.
        ss.setSpan(
            CallbackLinkSpan { openPage(ReviewPage.RULES) },
            s1,
            ss.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.append(" публикации отзывов")
        b.agreeCheckBox.text = android.text.SpannedString(ss)
        // The link span only reacts to taps through a movement method set on the view.
        b.agreeCheckBox.movementMethod =
            links.ClickableMovementMethod
        // The listener's arguments are ignored, because refreshSubmit reads the checkbox state
        // itself.
        b.agreeCheckBox.setOnCheckedChangeListener { _, _ -> refreshSubmit(b) }

        // Кнопка отправки изначально неактивна
        b.submitButton.alpha = 0.5F
        // Matches refreshSubmit's unchecked state, since the checkbox starts unchecked and its
        // listener has not fired yet.
        b.submitButton.isEnabled = false
        b.submitButton.pressScale(0.97F, 0.78F)
        // The theme colour is used as a fill with alpha 20 out of 255.
        b.submitButton.backgroundTintList = android.content.res.ColorStateList.valueOf(
            requireContext().resolveColor(2130969983)
        ).withAlpha(20)
        b.submitButton.setOnClickListener {
            // The editor screen is posted before the sheet is dismissed, while this fragment is
            // still the one navigation is resolved from.
            openEditor(b)
            dismiss()
        }
    }

    /**
     * Opens the review editor for [media] with the type picked in the form (the editor reads
     * "media" and "reviewType", as the review screen's edit action passes them; no review id: a new
     * review).
     */
    private fun openEditor(b: ReviewFormBinding) {
        // Any selection other than radio_review, including none, gives ReviewType.SHORT.
        val reviewType = if (b.typeGroup.checkedRadioButtonId == R.id.radio_review) ReviewType.FULL else ReviewType.SHORT
        // The screen key is built from media.timestamp, so a timestamp of 42 gives
        // "create_review_42".
        getNavigationController(this).postScreen(FragmentScreen("create_review_" + media.timestamp, false, ReviewEditorCreator(media, reviewType, null, 2)))
    }

    private fun openPage(page: ReviewPage) {
        // The page opens as its own sheet in parentFragmentManager, and this form stays open
        // underneath.
        val sheet = ReviewPage.PageSheetFragment.newInstance(page)
        sheet.show(parentFragmentManager, sheet.tag)
    }

    /**
     * Keeps the enabled state and the alpha in step: 1.0 when checked, 0.5 otherwise.
     */
    private fun refreshSubmit(b: ReviewFormBinding) {
        val checked = b.agreeCheckBox.isChecked
        b.submitButton.isEnabled = checked
        b.submitButton.alpha = if (checked) 1.0F else 0.5F
    }
}
