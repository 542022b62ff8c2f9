package app.download.sync

import app.di.AppComponent

// The app component's providers of the local content caches, under the names the resolvers give them.

/** The manga content cache (app.content.cache.ChapterRepository). */
val AppComponent.cachedChapterRepositoryProvider get() = chapterRepositoryProvider

/** The book content cache (app.content.cache.ChapterSource). */
val AppComponent.cachedChapterSourceProvider get() = chapterSourceProvider
