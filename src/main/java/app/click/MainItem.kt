package app.click

/**
 * A main item of the image viewer.
 * @param url URL of the image to load
 */
class MainItem(
    val index: Int,
    val url: String,
    val title: String?,
    val subtitle: String?,
    /** The full-size image, when the page has one apart from [url]. */
    val originalUrl: String? = null,
    /** A small copy shown until the image has loaded. */
    val previewUrl: String? = null,
) : ImageViewerItem {

    /**
     * All four fields take part. Items at different indexes with the same URL stay distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MainItem
        if (url != other.url) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        return index == other.index
    }

    /**
     * Uses the same fields as equals, combined with factor 31. A null title or subtitle
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + index
        return result
    }
}
