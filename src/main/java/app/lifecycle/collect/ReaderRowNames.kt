package app.lifecycle.collect

import ru.zenvavo.client.model.VoteData
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.reader.book.BookReaderActivity

/* Names the book reader's row binders and click listeners use. */

/** The comment's votes and the user's own vote (= voteData). */
internal var Comment.vote: VoteData?
    get() = voteData
    set(value) {
        voteData = value
    }

/** The previous-chapter control (= openPreviousChapter). */
internal fun BookReaderActivity.showSubtitle() = openPreviousChapter()

/** The next-chapter control (= openNextChapter). */
internal fun BookReaderActivity.showFooter() = openNextChapter()
