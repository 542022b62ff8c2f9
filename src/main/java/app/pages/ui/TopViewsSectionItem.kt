/*
 * One entry of a TopViewsSectionView. It inflates a row holding an image and two text views and
 * sends clicks on the row to ClickDispatcher with code 23 and the section view. It renders either
 * a placeholder or the item's content. setLoading is the only rendering path and reads item at
 * call time, so callers assign item before calling setLoading(false). Because showPlaceholder
 * starts true, every new entry starts in the placeholder state.
 */
package app.pages.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.VariantViewBinding
import app.ui.click.ClickDispatcher
import com.google.android.material.imageview.ShapeableImageView
import images.ImageLoader
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.TopViewsSectionView
import ui.home.model.MediaItem2
import util.thread.DimensionUtils
import androidx.viewbinding.ViewBindings

class TopViewsSectionItem(
    val sectionView: TopViewsSectionView,
    container: LinearLayout
) {
    /**
     * Declared before the init block, so binding is already inflated when init wires the click
     * listener.
     */
    val binding = inflateBinding(sectionView, container)
    var item: MediaItem2? = null
    var showPlaceholder = true

    init {
        binding.root.setOnClickListener(
            ClickDispatcher(this, 23, sectionView)
        )
        setLoading(showPlaceholder)
    }

    private fun inflateBinding(
        sectionView: TopViewsSectionView,
        container: LinearLayout
    ): VariantViewBinding {
        val view = LayoutInflater.from(sectionView.context).inflate(2131558631, container, false)
        // missingId tracks the view being looked up, so the exception below names the one that was
        // absent.
        var missingId = 2131362338
        val imageView = ViewBindings.findChildViewById(view, R.id.image_view) as ShapeableImageView?
        if (imageView != null) {
            missingId = 2131363045
            val titleView = ViewBindings.findChildViewById(view, R.id.title_text_4) as TextView?
            if (titleView != null) {
                missingId = 2131363051
                val typeView = ViewBindings.findChildViewById(view, R.id.text_view5) as TextView?
                if (typeView != null) {
                    return VariantViewBinding(view as LinearLayout, imageView, titleView, typeView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun setLoading(isLoading: Boolean) {
        val b = binding
        val context = sectionView.context

        b.firstView.visibility = View.VISIBLE

        // While loading, both text views get the same background and minimum widths of 160 and 56
        // dp, drawing placeholder bars without text; once loaded, backgrounds are removed and
        // widths reset to 0 so the text sizes the views.
        val titleBg =
            if (isLoading) context.getDrawable(2131231173)
            else null
        b.thirdView.background = titleBg

        val typeBg =
            if (isLoading) context.getDrawable(2131231173)
            else null
        b.fourthView.background = typeBg

        (b.thirdView as TextView).minWidth = if (isLoading) DimensionUtils.dpToPx(context, 160) else 0
        (b.fourthView as TextView).minWidth = if (isLoading) DimensionUtils.dpToPx(context, 56) else 0

        // Texts are cleared while loading, and also when loaded if item or its media is null.
        val title = if (!isLoading) item?.media?.name else null
        b.thirdView.text = title

        val type = if (!isLoading) item?.media?.type else null
        b.fourthView.text = type

        val thumbView = b.secondView as ShapeableImageView
        if (isLoading) {
            thumbView.setImageResource(2131231359)
        } else {
            // When loaded without item or media, the image is left as it was, so an earlier
            // placeholder stays.
            item?.media?.let { media ->
                ImageLoader.load(
                    thumbView,
                    media.imageUrl,
                    2131231359
                )
            }
        }
    }
}
