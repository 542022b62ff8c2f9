package errors

/** The API failure carrying a toast, under the name its callers import. */
typealias ToastException = app.api.ApiException
