package app.menus

/**
 * A row of the downloads settings list: a saved title, a content type header or a text row.
 */
interface DownloadListItem
