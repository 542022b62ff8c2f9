/*
 * Wraps a MediaRecord so it can sit in a DownloadSortKey list.
 */
package app.download.adapter

import records.MediaRecord

class ModelItem(val model: MediaRecord) : DownloadSortKey
