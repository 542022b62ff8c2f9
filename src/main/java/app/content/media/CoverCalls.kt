package app.content.media

import app.model.AttachmentRef

/** The key the image file of the attachment is kept under (its address). */
fun AttachmentRef.key(): String = buildUrl()
