package app.reader5

import app.content.media.ChapterNavigator

/** Forgets the loaded chapters, so the open chapter is loaded again from the start. */
fun ChapterNavigator.clear() = cache.clear()
