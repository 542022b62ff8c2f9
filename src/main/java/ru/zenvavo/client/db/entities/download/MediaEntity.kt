package ru.zenvavo.client.db.entities.download

/** A title's download request, a row of a *_download_queue table. */
typealias MediaEntity = app.download.DownloadRequest
