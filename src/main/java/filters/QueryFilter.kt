package filters

/**
 * The query filter of a user's comment list: request parameter name to value (CommentLoader passes
 * its filter map straight through; buildUrlWithParams appends each entry).
 */
typealias QueryFilter = Map<String, String>
