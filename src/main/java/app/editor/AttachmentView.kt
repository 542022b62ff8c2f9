/*
 * Displays one image attachment inside a FrameLayout, using an inflated ConstraintLayout that
 * holds the image, an options button, a retry button and a circular progress indicator. Setting
 * imageFormat loads the image with Glide. The AttachmentStateListener callbacks switch between the
 * progress, error (retry shown) and bound states. The type property chooses one of two layouts
 * through applyLayout: 0 fills the parent with a square-cornered button near the top-end corner,
 * and 1 is a fixed-size card whose image sits under a small round button. The binding is built
 * before anything else, so every later member can rely on its views being present.
 */
package app.editor

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.animation.ViewAnimations
import app.model.AttachmentRef
import app.ui.binding.ViewAttachmentBinding as OptionRowBinding
import app.work.data.ThemeAttrs
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import util.thread.DimensionUtils
import androidx.viewbinding.ViewBindings as ViewLookup

class AttachmentView(
    context: Context
) : FrameLayout(context, null, 0), AttachmentStateListener {
    // Inflates the layout and binds its required views
    private val widgetU: OptionRowBinding = run {
        // The layout is inflated without attaching it, so init has to add the root itself. The
        // lookups below are chained, so the first missing view ends the search.
        val view = LayoutInflater.from(context).inflate(2131558582, this, false)
        // missingId always holds the ID of the view currently being looked up. When a lookup
        // returns null, the exception after the chain therefore names exactly that view.
        var missingId = 2131361935
        val button = ViewLookup.findChildViewById(view, missingId) as MaterialButton?
        if (button != null) {
            missingId = 2131362041
            val buttonRetry = ViewLookup.findChildViewById(view, missingId) as MaterialButton?
            if (buttonRetry != null) {
                // If the layout's root is not a ConstraintLayout, this cast throws
                // ClassCastException instead of the NullPointerException below.
                val root = view as ConstraintLayout
                missingId = 2131362338
                val imageView = ViewLookup.findChildViewById(view, missingId) as ShapeableImageView?
                if (imageView != null) {
                    missingId = 2131362715
                    val progressBar =
                        ViewLookup.findChildViewById(view, missingId) as CircularProgressIndicator?
                    if (progressBar != null) {
                        return@run OptionRowBinding(root, button, buttonRetry, imageView, progressBar)
                    }
                }
            }
        }
        // Reached only when one lookup failed. getResourceName turns the stored numeric ID into
        // its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Read each time imageFormat is set, so a new placeholder applies only to later loads. init
     * replaces this null initial value before any load can start.
     */
    var placeholder: Drawable? = null
    /**
     * Property initializers do not call the setter, so init applies the starting layout itself.
     * Assigning any value other than 0 or 1 stores it but changes no layout.
     */
    var type: Int = 0
        set(value) {
            field = value
            applyLayout(value)
        }
    /**
     * The color can be read back only while the background is a ColorDrawable, as
     * setBackgroundColor leaves it; any other background reads as 0.
     */
    var imageBackgroundTint: Int
        get() {
            return (widgetU.imageView.background as? ColorDrawable)?.color ?: 0
        }
        set(value) {
            widgetU.imageView.setBackgroundColor(value)
        }
    /**
     * The value is kept in the field as well as pushed to the image, so the getter returns the
     * last value set.
     */
    var strokeWidth: Float = 0f
        set(value) {
            field = value

            widgetU.imageView.strokeWidth = value
        }
    var onOptionsClick: ((View?, AttachmentView?) -> Unit)? = null
    var onResourceReady: ((Any?) -> Unit)? = null

    /** Called with the item picked in the image's options menu (insert or remove). */
    var onActionClick: ((ImageInputAction, ImageAlign) -> Unit)? = null
    /**
     * A null value keeps whatever image is already shown. A non-null value starts a new Glide load
     * scoped to this view, showing the placeholder until the centre-cropped result arrives.
     */
    var imageFormat: AttachmentRef? = null
        set(value) {
            field = value

            value?.let {
                Glide.with(this)
                    .load(it.buildUrl())
                    .placeholder(placeholder)
                    .centerCrop()
                    .listener(AttachmentImageTarget(this))
                    .into(widgetU.imageView)
            }
        }

    /**
     * Runs after widgetU and the property initializers, so the binding already exists and type is
     * still 0 when the layout is first applied.
     */
    init {
        placeholder = context.getDrawable(2131231359)
        applyLayout(type)
        ViewAnimations.applyClickEffect(widgetU.button, 0f, null, 7)
        widgetU.buttonRetry.setOnClickListener(AttachmentClickDispatcher(this, 3))

        // The root is added last, after applyLayout has given it FrameLayout parameters for this
        // container.
        addView(widgetU.root)
    }

    /**
     * Rebuilds the sizes, constraints and button styling for layout 1 or 0; any other value leaves
     * everything unchanged. The root and the image get new LayoutParams each time, so constraints
     * from the other layout do not carry over. The button's existing params are edited in place
     * and then reassigned so the view lays out again.
     */
    fun applyLayout(i: Int) {
        when (i) {
            1 -> {
                val root = widgetU.root

                // A fixed 132 by 132 dp card with 4 dp margins on the sides and bottom, converted
                // to pixels for the current density.
                val cardParams = FrameLayout.LayoutParams(DimensionUtils.dpToPx(context, 132),
                    DimensionUtils.dpToPx(context, 132))

                with(cardParams) {
                    topMargin = 0
                    marginEnd = DimensionUtils.dpToPx(context, 4)
                    marginStart = DimensionUtils.dpToPx(context, 4)
                    bottomMargin = DimensionUtils.dpToPx(context, 4)
                }

                root.layoutParams = cardParams

                // Image constrained to the parent and the options button
                val imageParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                )
                // Negative margins let the image extend 12 dp past the button's start and 12 dp
                // above the button's bottom. On a 24 dp button, this puts the button's centre on
                // the image's top-end corner.
                imageParams.marginEnd = -DimensionUtils.dpToPx(context, 12)
                imageParams.topMargin = -DimensionUtils.dpToPx(context, 12)
                val button = widgetU.button
                imageParams.endToStart = button.id
                imageParams.topToBottom = button.id
                imageParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                imageParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                widgetU.imageView.layoutParams = imageParams

                widgetU.button.apply {
                    elevation = DimensionUtils.dpAsFloat(this@AttachmentView.context, 3f)
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.width = DimensionUtils.dpToPx(this@AttachmentView.context, 24)
                    params.height = DimensionUtils.dpToPx(this@AttachmentView.context, 24)
                    params.marginEnd = 0
                    params.topMargin = 0
                    layoutParams = params

                    // A 12 dp radius on a 24 dp button makes the button a full circle.
                    cornerRadius = DimensionUtils.dpToPx(this@AttachmentView.context, 12)

                    backgroundTintList = ColorStateList.valueOf(
                        ThemeAttrs.resolveColor(this@AttachmentView.context, 2130968927)
                    )
                    iconTint = ColorStateList.valueOf(
                        ThemeAttrs.resolveColor(this@AttachmentView.context, 2130969741)
                    )
                    iconSize = DimensionUtils.dpToPx(this@AttachmentView.context, 12)
                    setIconResource(2131231168)
                    setOnClickListener(
                        AttachmentClickDispatcher(
                            this@AttachmentView,
                            1
                        )
                    )
                    setOnClickListener(
                        AttachmentClickDispatcher(
                            this@AttachmentView,
                            2
                        )
                    )
                }
            }

            0 -> {
                // Layout 0 lets the root and the image fill this view. The image's new params
                // carry no constraints, which replaces those set by layout 1.
                widgetU.root.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                val imageView = widgetU.imageView
                val imageViewParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

                imageViewParams.apply {
                    marginEnd = 0
                    topMargin = 0
                }

                imageView.layoutParams = imageViewParams

                widgetU.button.apply {
                    elevation = 0f
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    // A 32 dp button inset 5 dp from the top and end, with 8 dp corners, a white
                    // 14 dp icon and no elevation.
                    params.width = DimensionUtils.dpToPx(this@AttachmentView.context, 32)
                    params.height = DimensionUtils.dpToPx(this@AttachmentView.context, 32)
                    params.marginEnd = DimensionUtils.dpToPx(this@AttachmentView.context, 5)
                    params.topMargin = DimensionUtils.dpToPx(this@AttachmentView.context, 5)
                    layoutParams = params

                    cornerRadius = DimensionUtils.dpToPx(this@AttachmentView.context, 8)
                    backgroundTintList = ColorStateList.valueOf(
                        this@AttachmentView.context.getColor(2131099707)
                    )
                    iconTint = ColorStateList.valueOf(Color.WHITE)
                    iconSize = DimensionUtils.dpToPx(this@AttachmentView.context, 14)
                    setIconResource(2131231075)
                    setOnClickListener(AttachmentClickDispatcher(
                        this@AttachmentView,
                        0
                    ))
                }
            }
        }
    }

    /**
     * Swaps the progress indicator for the retry button; the throwable itself is not read.
     */
    override fun showError(throwable: Throwable) {
        widgetU.progressBar.visibility = View.GONE
        widgetU.buttonRetry.visibility = View.VISIBLE
    }

    /**
     * progress is a fraction scaled to a percentage, so 0.42 becomes an animated change to 42. A
     * value of 0 or below hides the indicator, and every update hides the retry button.
     */
    override fun showProgress(progress: Float) {
        widgetU.buttonRetry.visibility = View.GONE
        widgetU.progressBar.apply {
            setProgressCompat((progress * 100).toInt(), true)
            visibility = if (progress > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Clears both status views and stores the attachment on the current imageFormat; when
     * imageFormat is null, the attachment is dropped. Setting a property on imageFormat does not
     * run its setter, so no new image load starts here.
     */
    override fun bindAttachment(attachment: AttachmentData) {
        widgetU.progressBar.visibility = View.GONE
        widgetU.buttonRetry.visibility = View.GONE
        imageFormat?.attachment = attachment
    }

    var extendedTextInput: ExtendedTextInput? = null

    fun setOptionsEnabled(enabled: Boolean) {
        // The button is hidden with GONE, so optionsEnabled reads false afterwards.
        widgetU.button.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** Whether the options button shows. */
    var optionsEnabled: Boolean
        get() = widgetU.button.visibility == View.VISIBLE
        /**
         * Renamed on the JVM because the default setter name would clash with the
         * setOptionsEnabled(Boolean) function above.
         */
        @JvmName("changeOptionsEnabled")
        set(value) = setOptionsEnabled(value)

    /** Shows [format]'s image (sets [imageFormat]). */
    @JvmName("applyImageFormat")
    fun setImageFormat(format: AttachmentRef) {
        // The enclosing function has its own JVM name because setImageFormat would clash with the
        // imageFormat property's generated setter. Assigning here runs that setter and its Glide
        // load.
        imageFormat = format
    }
}
