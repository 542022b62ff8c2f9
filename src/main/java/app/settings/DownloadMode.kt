package app.settings

/** The image server the chapters of a title are downloaded from (the options dialog's name for it). */
typealias DownloadMode = app.reader.DefaultEnum
