package app.notifications

import app.image.ChapterPage
import app.image.ImageLoadListener

/** Loads [page] again after the running load (the page's own retry, with nothing to run after it). */
fun ImageLoadListener.load(page: ChapterPage) = load(page) {}
