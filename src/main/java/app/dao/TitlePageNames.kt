package app.dao

import app.comments2.BookmarkFragment
import app.comments2.ContentViewModel
import ru.zenvavo.feature.media.data.Media

// The names the title page's menu (DelegateLambda kind 22) gives the page's members.

/** The title page's view model. */
val BookmarkFragment.titleViewModel: ContentViewModel get() = viewModel

/** The site section of the title's pages ("/{section}/{slug}/..."): the media model. */
val Media.section: String get() = model

val Media.slug: String get() = slugUrl

/** Whether the menu's delete entry applies: the title has a local (downloaded) copy. */
fun ContentViewModel.isDeletable(): Boolean = isLocal()
