package app.download.adapter

/**
 * A row of the downloads list: a saved title, a download in progress or a section header.
 */
interface DownloadSortKey
