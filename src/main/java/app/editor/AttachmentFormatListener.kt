package app.editor

/** The attachment view an upload reports to (the collection editor's name for [AttachmentTarget]). */
typealias AttachmentFormatListener = AttachmentTarget
