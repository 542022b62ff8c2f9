package app.click

/**
 * A carousel item of the image viewer.
 * @param imageUrl URL of the image to load
 */
class CarouselCard(val imageUrl: String?) : ImageViewerItem {

    /**
     * Two cards are equal only when their URLs match. A null URL equals another null URL and
     * hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CarouselCard
        return imageUrl == other.imageUrl
    }

    override fun hashCode(): Int = imageUrl?.hashCode() ?: 0
}
