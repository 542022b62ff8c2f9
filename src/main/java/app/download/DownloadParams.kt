package app.download

/** The download dependencies of one content kind (the providers' name for it). */
typealias DownloadParams = params.DownloadParams
