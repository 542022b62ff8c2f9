package app.editor

/** The attachment view an upload reports to (the review editor's name for [AttachmentTarget]). */
typealias FormatListener = AttachmentTarget
