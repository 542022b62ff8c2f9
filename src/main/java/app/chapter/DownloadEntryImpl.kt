package app.chapter

import app.entity.DownloadEntry

/** The download-queue row the DAO fills column by column. */
class DownloadEntryImpl : DownloadEntry()
