package app.model

/**
 * A gallery: several images shown together.
 */
class AttachmentGroup(val images: List<AttachmentRef>) : TextFormat {
    override fun equals(other: Any?): Boolean = other is AttachmentGroup && images == other.images

    override fun hashCode(): Int = images.hashCode()
}
