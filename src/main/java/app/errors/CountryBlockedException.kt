package app.errors

/** Thrown when the server refuses the content in the user's country (err_code_id COUNTRY_BLOCK). */
class CountryBlockedException : RuntimeException()
