package app.image

/** A page image that [ImageLoadListener] loads: a reader page or an attachment image. */
typealias ChapterPage = ImageItem
