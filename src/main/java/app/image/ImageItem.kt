package app.image

/**
 * An image the reader loads: its id and its address.
 */
interface ImageItem {
    val id: Long
    val url: String
}
