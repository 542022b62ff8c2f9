package app.click

/**
 * A card of a home carousel.
 */
interface ImageViewerItem
