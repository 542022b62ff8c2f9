package app.model

/**
 * A gallery: several images shown together.
 */
class AttachmentGroup(val images: List<AttachmentRef>) : TextFormat {
    /** The images, as the gallery views read them. */
    val items: List<AttachmentRef>
        get() = images

    /** The images, as the chapter parser reads them. */
    val children: List<AttachmentRef>
        get() = images

    override fun equals(other: Any?): Boolean = other is AttachmentGroup && images == other.images

    override fun hashCode(): Int = images.hashCode()
}
