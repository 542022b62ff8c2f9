package ru.zenvavo.ui.reader.book

import kotlinx.coroutines.flow.asStateFlow
import ru.zenvavo.ui.reader.widgets.ReaderAppBar

/* The names the book reader activity calls its app bar by. */

/** The app bar's title, subtitle and buttons. */
val ReaderAppBar.contentBinding: ReaderAppBarViews
    get() = ReaderAppBarViews(this)

/** The flow, read-only (the activity collects it). */
fun <T> kotlinx.coroutines.flow.MutableStateFlow<T>.snapshot(): kotlinx.coroutines.flow.StateFlow<T> = asStateFlow()

/** The flow a read-only view reads (the view itself). */
val <T> kotlinx.coroutines.flow.StateFlow<T>.source: kotlinx.coroutines.flow.StateFlow<T>
    get() = this
