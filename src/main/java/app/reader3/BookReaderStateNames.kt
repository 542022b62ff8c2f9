package app.reader3

import ru.zenvavo.ui.reader.ReaderUIState

/* The names the book reader's progress reads the reader state by. */

/** The page being read: the state's position in the chapter's list. */
internal var ReaderUIState.currentPage: Int
    get() = position
    set(value) {
        position = value
    }

/** The chapter's page count: the state's total. */
internal var ReaderUIState.totalPages: Int
    get() = total
    set(value) {
        total = value
    }
