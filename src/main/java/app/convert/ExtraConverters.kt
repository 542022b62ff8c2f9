package app.convert

/** The Room type converters of string lists, under the name their callers import. */
typealias ExtraConverters = app.util.ContentUtils
