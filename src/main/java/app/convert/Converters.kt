package app.convert

/** The Room type converters (int arrays as comma-separated text), under the name their callers import. */
typealias Converters = app.util.AppUtils
