package reader

import manga.page.MangaPage
import ui.reader.adapter.PageItem

/** The page a page item shows, by the name the reader's settings collector reloads it under. */
val PageItem.chapter: MangaPage
    get() = page
