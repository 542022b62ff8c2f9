package app.detail

/** Whether a review is published or kept as a draft; [key] is the server's value. */
enum class ReviewStatus(val key: String) {
    PUBLISHED("published"),
    DRAFT("draft")
}
