package app.comments2

import app.details.ChapterFilter

/** The site id of the loaded title (the site parameter of its API requests). */
val ChapterFilter.siteId: String get() = source
