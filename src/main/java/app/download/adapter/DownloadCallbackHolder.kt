package app.download.adapter

/** A chapter row's download state holder, under the name the reader's download collector uses. */
typealias DownloadCallbackHolder = app.download.callback.DownloadCallbackHolder
