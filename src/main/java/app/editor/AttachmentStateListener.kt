package app.editor

/** The attachment view's own name for [AttachmentTarget], which it implements. */
typealias AttachmentStateListener = AttachmentTarget
