package app.reader3

import androidx.recyclerview.widget.RecyclerView

/* The names the book reader's scroll runnable calls the fragment by. */

/** The reader's list (the fragment's [BookReaderFragment.recyclerView]). */
fun BookReaderFragment.getRecyclerView(): RecyclerView = recyclerView

/** True while the fragment's view (and so its binding) exists. */
fun BookReaderFragment.isViewCreated(): Boolean = hasBinding()
