/*
 * Pairs an optional tag with an optional parent tag; both may be null.
 */
package app.auth2

data class FragmentInfo(
    val tag: String?,
    val parentTag: String?
)
