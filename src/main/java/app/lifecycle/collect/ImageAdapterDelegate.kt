/*
 * Lets an AdapterDelegates list show Image items as pictures. The delegate creates an
 * ImageViewHolder for each inflated view and gives it the current theme. On every bind it sizes
 * the image view from the attachment's stored dimensions, then starts the load through the
 * holder's ImageLoadListener. Bound holders are kept in a list so that a theme change reaches
 * every holder in use. Recycling drops a holder from that list, clears its Glide request and
 * cancels its pending load job. The theme must already be set when a holder is created or first
 * bound.
 */
package app.lifecycle.collect

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.content.media.CoverImageLoader
import app.image.PageStatus
import app.reader.ReaderHost
import app.reader.settings.ReaderPrefs
import themes.ThemeColors as ReaderTheme
import app.theme.ThemeChangeListener
import app.ui.util.parentsWithSelf
import app.ui.util.AppUtils as ValueUtils
import ru.zenvavo.client.data.model.image.AttachmentData
import ui.reader.adapter.Image
import util.thread.DimensionUtils

internal class ImageAdapterDelegate(
  val imageLoader: CoverImageLoader,
  val preferences: ReaderPrefs,
  val gestureDetector: GestureDetector,
  val fragment: LifecycleOwner?,
  val fixedWidth: Int?,
  private var theme: ReaderTheme?,
) : AdapterDelegate<List<Any?>>(), ThemeChangeListener {

  /**
   * Holders that have been bound and not yet recycled; onThemeChanged pushes each new theme to
   * every one of them.
   */
  private val attachedViewHolders: MutableList<ImageViewHolder> = mutableListOf()

  override fun isForViewType(items: List<Any?>, position: Int): Boolean {
    return items[position] is Image
  }

  override fun onThemeChanged(theme: ReaderTheme, config: ReaderHost?) {
    for (viewHolder in attachedViewHolders) {
      viewHolder.onThemeChanged(theme, config)
    }
    this.theme = theme
  }

  override fun onBindViewHolder(
    items: List<Any?>,
    position: Int,
    holder: RecyclerView.ViewHolder,
    payloads: List<Any?>,
  ) {
    val item = items[position] as Image
    val viewHolder = holder as ImageViewHolder
    // A recycled holder is no longer in the list, so when it is bound again it first gets the
    // current theme and is added back; the check keeps each holder in the list at most once.
    if (viewHolder !in attachedViewHolders) {
      viewHolder.onThemeChanged(theme!!, null)
      attachedViewHolders.add(viewHolder)
    }
    viewHolder.item = item
    with(viewHolder.binding) {
      val recyclerView = rootView
        .parentsWithSelf
        .firstNotNullOfOrNull { it as? RecyclerView }
      // The widest the image may be: the enclosing RecyclerView's measured width, or the screen
      // width when no RecyclerView is found, minus twice the start padding, for example 1080 - 2 *
      // 16 = 1048.
      val optimalWidth =
        (recyclerView?.measuredWidth ?: rootView.context.resources.displayMetrics.widthPixels) -
          rootView.paddingStart * 2
      val image: AttachmentData = viewHolder.item!!.format.attachment
      val delegate = viewHolder.delegate
      imageView.updateLayoutParams {
        // When the width is known and there is no fixed width, the pixel width is clamped to
        // optimalWidth, so a 1200 px image in a 1048 px list becomes 1048 wide; an unknown width
        // gives -1, which is MATCH_PARENT.
        width = if (image.width > 0) {
          when {
            delegate.fixedWidth != null -> {
              ValueUtils.scaleSize(
                DimensionUtils.toPx(image.height),
                DimensionUtils.toPx(image.width),
                delegate.fixedWidth,
              )
            }

            else -> {
              val proposedWidth = DimensionUtils.toPx(image.width)
              when {
                proposedWidth > optimalWidth -> optimalWidth
                else -> proposedWidth
              }
            }
          }
        } else {
          when {
            delegate.fixedWidth != null -> DimensionUtils.toPx(160)
            else -> -1
          }
        }
        // In fixed-width mode the height is left to the MATCH_PARENT set by the holder. Otherwise
        // an image of unknown width gets a toPx(120) placeholder height until onImageReady resizes
        // it.
        if (delegate.fixedWidth == null) {
          height = when (image.width) {
            0 -> DimensionUtils.toPx(rootView.context, 120)
            else -> ValueUtils.scaleSize(
              DimensionUtils.toPx(image.width),
              DimensionUtils.toPx(image.height),
              optimalWidth,
            )
          }
        }
      }
    }
    viewHolder.attachmentBinder.launchLoad(viewHolder.item!!)
  }

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(
      2131558533,
      parent, false
    )
    val viewHolder = ImageViewHolder(this, view)
    viewHolder.onThemeChanged(theme!!, null)
    return viewHolder
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
  }

  /**
   * Clearing the Glide request and cancelling the job keep an old load from reaching this view
   * after it is rebound; resetting state and result lets the next bind start from EMPTY.
   */
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    if (holder is ImageViewHolder) {
      attachedViewHolders.remove(holder)
      holder.glideTarget?.request?.clear()
      holder.attachmentBinder.run {
        state = PageStatus.EMPTY
        result = null
        job?.cancel()
      }
    }
  }
}
