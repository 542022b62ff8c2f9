package ru.zenvavo.feature.media.data

/* A title by the names the list rows use for it (the home feed's history row, app.dao.DelegateLambda kind 11). */

/** The title's name. */
val Media.title: String get() = name

/** The line under the name: the title's type ("Манга", ...). */
val Media.subtitle: String get() = type

/** The cover image address. */
val Media.coverUrl: String get() = imageUrl
