package api

/**
 * The kind of content a site serves. The order fixes the ordinals that the download code
 * dispatches on (MANGA 0, BOOK 1). [label] is the name used in messages and request keys.
 */
enum class ContentType(val label: String) {
    MANGA("manga"),
    BOOK("book"),
    ANIME("anime"),
    RANOBE("ranobe"),
    LIBRARY("library"),
    LIBRARY_ADULT("library_adult"),
    MOVIES("movies"),
    EPISODES("episodes"),
    VOLUME("volume");

    val key: String
        get() = label
}
