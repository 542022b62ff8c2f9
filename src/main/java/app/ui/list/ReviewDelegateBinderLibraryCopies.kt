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
import app.ui.binding.CardsBinding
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
 * Kind-switch branches that R8 had merged into ReviewDelegateBinder and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies, or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object ReviewDelegateBinderLibraryCopies {
    fun reviewDelegateBinder1(p1: Any?): Any? {
        when (kind) {
            // Kind 1 shows a ReviewSection. Its content is bound by a posted ReviewBinder, which
            // runs on the UI thread after this call returns.
            1 -> { (p1 as List<*>)
                val binding = holder.binding as CardsBinding
                binding.textTitle.text = (holder.item as ReviewSection).title
                binding.contentView.post(ReviewBinder(formatting, holder, binding, 3))
            }
        }
    }

}
