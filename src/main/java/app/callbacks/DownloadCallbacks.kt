package app.callbacks

/**
 * A screen that lists a title's downloads (the download rows call back into it).
 */
interface DownloadCallbacks
