package items

/** A row of the downloads list. */
typealias AdapterItem = app.download.adapter.DownloadSortKey
