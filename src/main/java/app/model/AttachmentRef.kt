/*
 * Wraps an image attachment as a content block with display flags and builds its load URL.
 * buildUrl returns the attachment's URL unchanged when useRawUrl is set, and otherwise passes it
 * with sourceId to d_2.C. Equality and hashing cover the attachment and the three flags but not
 * sourceId, so refs that differ only in source compare equal.
 */
package app.model

import api.SourceResolver
import com.bumptech.glide.d_2
import ru.zenvavo.client.data.model.image.AttachmentData

class AttachmentRef(
   var attachment: AttachmentData,
   val withThumbnail: Boolean = true,
   val fullSize: Boolean = false,
   var useRawUrl: Boolean = false,
   val sourceId: String = SourceResolver.defaultSource.id,
) : ContentBlock {
   fun buildUrl(): String {
      return if (this.useRawUrl) this.attachment.url else d_2.C(this.attachment.url, this.sourceId)
   }

   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else if (other !is AttachmentRef) {
         return false
      } else if (this.attachment != other.attachment) {
         return false
      } else if (this.withThumbnail != other.withThumbnail) {
         return false
      } else if (this.fullSize != other.fullSize) {
         return false
      } else {
         return this.useRawUrl == other.useRawUrl
      }
   }

   override fun hashCode(): Int {
      return ((this.withThumbnail.hashCode() + this.attachment.hashCode() * 31) * 31 + this.fullSize.hashCode()) * 31 + this.useRawUrl.hashCode()
   }
}
