package app.errors

/** The empty-answer failure, under the name its callers import. */
typealias EmptyResponseException = app.api.EmptyResponseException
