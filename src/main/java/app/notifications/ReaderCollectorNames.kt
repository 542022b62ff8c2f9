package app.notifications

import app.model.AttachmentRef
import ru.zenvavo.client.data.model.image.AttachmentData

/** The image's size as ReaderCollector kind 14 reads it: the attachment, with its width and height. */
internal val AttachmentRef.size: AttachmentData get() = attachment
