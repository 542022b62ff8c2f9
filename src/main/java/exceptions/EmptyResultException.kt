package exceptions

/** The empty-answer failure, under the name its callers import. */
typealias EmptyResultException = app.api.EmptyResponseException
