package app.catalog.media

/**
 * A row of the media list (titles, labels, filter options).
 */
interface MediaItem2
