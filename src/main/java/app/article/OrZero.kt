package app.article

/** A missing margin or size counts as zero. */
internal fun Int?.orZero(): Int = this ?: 0
