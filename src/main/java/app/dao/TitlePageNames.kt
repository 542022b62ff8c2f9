package app.dao

import app.comments2.BookmarkFragment
import app.comments2.ContentViewModel
import ru.zenvavo.feature.media.data.Media

// The names the title page's menu (DelegateLambda kind 24) gives the page's members.

/** The title page's view model. */
val BookmarkFragment.titleViewModel: ContentViewModel get() = viewModel

/** The site section of the title's pages ("/{section}/{slug}/..."): the media model. */
val Media.section: String get() = model

val Media.slug: String get() = slugUrl

/** The title page's comment/chapter list state (kind 25 resets it after a cancelled load). */
val ContentViewModel.chapterItems: kotlinx.coroutines.flow.MutableStateFlow<List<Any>> get() = commentsState

/** Sets [value] (the inlined StateFlow updateState(expected, new) with no expected value). */
fun <T> kotlinx.coroutines.flow.MutableStateFlow<T>.update(expected: T?, value: T) {
    this.value = value
}

/** The title can be deleted from the menu: a downloaded title (its files). */
fun ContentViewModel.isDeletable(): Boolean = isLocal()
