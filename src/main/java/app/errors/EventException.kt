package app.errors

/** An API failure carrying the toast (the UI event) to show: the one API failure class. */
typealias EventException = app.api.ApiException
