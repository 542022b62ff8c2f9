package app.ui.list
import adapters.ContentItem
import api.SourceResolver
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.editor.AttachmentImageTarget
import app.image.ImageLoader
import app.media.parse.NotificationType
import app.model.content.MediaEntry
import app.model.content.MediaTitleEntry
import app.model.content.TextEntry
import app.ui.binding.FooterBinding
import app.ui.binding.InputBinding
import app.ui.binding.ItemCardLinksBinding
import app.ui.binding.LabelBinding
import app.ui.delegates4.ExtendedCollectionItem
import app.ui.delegates4.ListState
import app.ui.text.RichTextBuilder
import app.work.data.ThemeAttrs
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import binders.ReviewBinder
import com.bumptech.glide.Glide
import image.decode.ModuleKey
import ru.zenvavo.R
import util.thread.DimensionUtils

/**
 * The else branch of ReviewDelegateBinder (a collection row with its description): no app file builds
 * the binder with a kind other than 0, 2 or 3. Left out of the build; moved here verbatim.
 */
object ReviewDelegateBinderLibraryCopies {
    fun bindCollection(holder: AdapterDelegateViewBindingViewHolder<*, *>, formatting: RichTextBuilder, kind: Int, p1: Any?) {
        when(kind) {
            else -> { (p1 as List<*>)
                val binding = holder.binding as FooterBinding
                // Selected collections get an 8dp bottom margin. The explicit 0 clears it on
                // reused holders.
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = if ((holder.item as ExtendedCollectionItem).selected) DimensionUtils.dpToPx(8) else 0
                }
                binding.textTitle.text = (holder.item as ExtendedCollectionItem).collection.title
                binding.textDate.text = ImageLoader.formatDate((holder.item as ExtendedCollectionItem).collection.timestamp)
                binding.textItemCount.text = "${(holder.item as ExtendedCollectionItem).collection.itemCount}"
                binding.textViewCount.text = "${(holder.item as ExtendedCollectionItem).collection.viewCount}"

                binding.descriptionView.apply {
                    // The view is hidden when there is no description. A failure while posting is
                    // printed, not thrown.
                    isVisible = (holder.item as ExtendedCollectionItem).collection.description != null
                    if ((holder.item as ExtendedCollectionItem).collection.description != null) {
                        runCatching {
                            post(ReviewBinder(formatting, holder, binding, 20))
                        }.onFailure { it.printStackTrace() }
                    }
                }
            }
        }
    }
}
