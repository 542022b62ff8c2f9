/*
 * Shows one Image attachment in a list row and loads it with Glide. The init block wraps the row's
 * views in a binding and creates an ImageLoadListener that drives this holder through its
 * PageLoader and ImageLoadCallback methods. It then sets up the row in one of two ways, chosen by
 * the delegate: a full-width row that forwards touches, or a padded fixed-width row. Progress,
 * error and theme colours are applied to the bound views. When an image arrives without stored
 * dimensions, the holder resizes its view and records the real size on the attachment.
 */
package app.lifecycle.collect

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.DataSource
import app.image.ImageLoadCallback
import app.image.ImageLoadListener
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.load.engine.GlideException
import app.image.PageLoader
import com.bumptech.glide.request.target.Target
import app.reader.ReaderHost
import themes.ThemeColors as ReaderTheme
import app.theme.ThemeChangeListener
import app.ui.binding.ItemImagePageBinding as VariantViewBinding
import app.ui.util.AppUtils
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.launch
import ui.reader.adapter.Image
import util.thread.DimensionUtils

internal class ImageViewHolder(
  val delegate: ImageAdapterDelegate,
  view: View,
) : RecyclerView.ViewHolder(view), PageLoader, ImageLoadCallback, ThemeChangeListener {

  var item: Image? = null
  val binding: VariantViewBinding
  val attachmentBinder: ImageLoadListener

  var glideTarget: ViewTarget<*, *>? = null

  /**
   * Each view lookup throws a NullPointerException naming the resource when the inflated layout
   * lacks that view, so a wrong layout fails when the holder is created and not at first use.
   */
  init {
    val imageView = AppUtils.findChildViewById(view, 2131362338) as ShapeableImageView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362338))
    val progressBar = AppUtils.findChildViewById(view, 2131362715) as CircularProgressIndicator?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362715))
    val textViewError = AppUtils.findChildViewById(view, 2131362965) as TextView?
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362965))
    val layout = view as ConstraintLayout
    binding = VariantViewBinding(layout, imageView, progressBar, textViewError)
    attachmentBinder = ImageLoadListener(delegate.imageLoader, this)

    val fixedWidth = delegate.fixedWidth
    // Full-width rows request a new layout on each emission of the container width preference; the
    // collection runs in the fragment's lifecycleScope and ends when that lifecycle is destroyed.
    if (fixedWidth == null) {
      val containerWidth = delegate.preferences.containerWidth.asFlow()
      delegate.fragment!!.lifecycleScope.launch {
        containerWidth.collect {
          layout.requestLayout()
        }
      }

      // Touches go to the shared gesture detector, and making the row clickable and focusable lets
      // it receive them.
      view.setOnTouchListener { _, event -> delegate.gestureDetector.onTouchEvent(event) }
      view.isClickable = true
      view.isFocusable = true
    } else {
      // Fixed-width rows get horizontal padding and fill the parent's height; the image also fills
      // the full height, so its width comes from scaling.
      view.updatePadding(left = DimensionUtils.toPx(8), right = DimensionUtils.toPx(8))
      view.updateLayoutParams {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
      binding.imageView.updateLayoutParams {
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
    }
  }

  override fun clearImage() {
  }

  override fun hideImage() {
  }

  override fun showLoading() {
    binding.progressBar.isVisible = true
    binding.textViewError.isGone = true
  }

  override fun onThemeChanged(theme: ReaderTheme, config: ReaderHost?) {
    binding.imageView.setBackgroundColor(AppUtils.applyAlpha(0.08f, theme.backgroundColor()))
    binding.textViewError.setTextColor(theme.textColor)

    with(binding.progressBar) {
      val rightTrackColor = theme.trackColor
      trackColor = rightTrackColor
      setIndicatorColor(theme.mainColor)
    }
  }

  override fun loadImage(uri: Uri, priority: Int) {
    binding.progressBar.isGone = true
    val imageView = binding.imageView
    // The target is kept so that the delegate's onViewRecycled can clear this request.
    glideTarget = Glide.with(imageView)
      .load(uri)
      .dontAnimate()
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      .listener(ImageLoadRequestListener(this))
      .into(imageView)
  }

  override fun onLoadFailed(e: GlideException?, target: Target<*>) {
  }

  override fun onImageReady(resource: Any?, dataSource: DataSource, model: Any) {
    val drawable = resource as Drawable
    with(item!!.format.attachment) {
      // Only the first load of an image without known dimensions resizes the view
      if (width != 0 || height != 0) return
      resizeImage(DimensionUtils.toPx(drawable.intrinsicWidth), DimensionUtils.toPx(drawable.intrinsicHeight))
      // Storing the intrinsic size lets later binds size the view up front and makes the early
      // return above skip the resize.
      width = drawable.intrinsicWidth
      height = drawable.intrinsicHeight
    }
  }

  fun resizeImage(width: Int, height: Int) {
    // For example, a 1000 px root with 20 px start padding gives 960. A 1200 px image is then
    // shown 960 wide, with its height scaled by scaleSize, while a 500 px image keeps its width of
    // 500 and its own height.
    val containerWidth = binding.rootView.measuredWidth - 2 * binding.rootView.paddingStart
    val layoutParams = binding.imageView.layoutParams
    val fixedWidth = delegate.fixedWidth
    layoutParams.width = when {
      fixedWidth != null -> AppUtils.scaleSize(height, width, fixedWidth)
      width > containerWidth -> containerWidth
      else -> width
    }
    if (delegate.fixedWidth == null) {
      layoutParams.height = when {
        width >= containerWidth -> AppUtils.scaleSize(width, height, containerWidth)
        else -> height
      }
    }
    binding.imageView.layoutParams = layoutParams
  }

  override fun onError(e: Throwable?) {
    binding.textViewError.isVisible = true
    binding.progressBar.isGone = true
  }

  /**
   * The second argument animates the indicator to the new value.
   */
  override fun setProgress(progress: Int) {
    binding.progressBar.setProgressCompat(progress, true)
  }
}
