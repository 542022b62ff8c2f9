/*
 * Saves a reading-position bookmark for the current media and keeps the controller's cached
 * bookmark state in step with the server's reply. saveBookmark checks the auth token, cancels any
 * pending save and launches saveBookmarkSuspend. That call builds a request from media and the
 * cached bookmark status, sends it through the repository and passes the reply to onBookmarkSaved.
 * onBookmarkSaved then refreshes bookmark, bookmarkMedia, pageIndex, chapter and chapterId through
 * applyMedia. media must be set before a save, and all feedback goes through eventHandler, so
 * events are dropped while it is null.
 */
package app.bookmarks5

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import app.media.continuation.BookmarkRepositoryFacade
import app.notice.ToastFactory
import app.reader4.FiltersContent
import app.reader4.ReaderDeferredAction
import app.auth2.AuthSession
import events.ListEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.ApiException
import ru.zenvavo.client.data.model.bookmark.Bookmark
import ru.zenvavo.client.model.Toast
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.bookmarks.data.model.ContentMetadataDto
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class BookmarkController(val repository: BookmarkRepositoryFacade, val authManager: AuthSession) {
   var bookmark: Bookmark? = null
   var media: Media? = null
   var chapterId: Long? = null
   var chapter: Chapter? = null
   var bookmarkMedia: BookmarkMedia? = null
   var lastMediaId: Long = -1L
   var lastChapterId: Long = -1L
   var pageIndex: Int = -1
   /**
    * Set to the async flag of each successful save, not to the server's status.
    */
   val isBookmarked = AtomicBoolean(false)
   var syncJob: Job? = null
   var eventHandler: FiltersContent? = null
   var onComplete: ReaderDeferredAction? = null
   var onCancel: ReaderDeferredAction? = null

   /** Messages for the reader screen (the reader emits its not-signed-in toast here). */
   val messages = MutableSharedFlow<Toast>()

   /** The pending save, as the reader launches it (the same job saveBookmark replaces). */
   var saveJob: Job?
      get() = syncJob
      set(value) { syncJob = value }

   /** The bookmark's note count (kept in pageIndex, which applyMedia sets from the notes). */
   var notesCount: Int
      get() = pageIndex
      set(value) { pageIndex = value }

   /** The reader's progress sync: saveBookmark under the name the reader calls. */
   fun saveProgress(chapterId: Long, position: Int, page: Int, silent: Boolean, async: Boolean) =
      saveBookmark(chapterId, position, page, silent, async)

   /** A save the reader runs in its own job; a missing media shows a toast. */
   suspend fun saveBookmark(chapterId: Long, position: Int, page: Int, silent: Boolean) =
      saveBookmarkCoroutine(chapterId, position, page, silent)

   /**
    * Without this name the function's JVM signature would clash with the generated setter of the
    * bookmarkMedia property.
    */
   @JvmName("setBookmarkMediaCall")
   fun setBookmarkMedia(data: BookmarkMedia) = applyMedia(data)

   fun saveBookmark(mediaId: Long, chapter: Int, page: Int, silent: Boolean, async: Boolean) {
      // Without a token nothing is launched, and the toast shows only when async is true;
      // runBlocking holds the calling thread until the handler returns.
      if (!this.authManager.hasToken) {
         if (async) {
            val toast = ToastFactory.create("Вы не авторизованы.")
            runBlocking { dispatchEvent(toast) }
         }
         return
      }

      // A new request replaces the pending one
      this.syncJob?.cancel()
      // The process lifecycle scope lives as long as the process, so a save is not tied to any one
      // screen and stops only when a newer save cancels it.
      this.syncJob = ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch(Dispatchers.Default) {
         saveBookmarkSuspend(mediaId, chapter, page, silent, async)
      }
   }

   suspend fun saveBookmarkSuspend(mediaId: Long, chapter: Int, page: Int, silent: Boolean, async: Boolean) {
      if (this.media == null) {
         if (async) {
            this.dispatchEvent(ToastFactory.create("The session has ended."))
         }
         return
      }

      try {
         // With no cached bookmark the status sent is 1, so a first save of page 12 sends
         // Bookmark(1, mediaId, "12").
         val status: Int = this.bookmark?.status ?: 1
         val request = BookmarkRequestDto(
            BookmarkRequestDto.Bookmark(status, mediaId, page.toString()),
            this.media!!.slugUrl,
            this.media!!.model
         )
         val chapterMetadata = ContentMetadataDto.Chapter(chapter)
         val saved: BookmarkMedia = this.repository.addBookmark(this.media!!, request, chapterMetadata)
         this.onBookmarkSaved(saved, async, silent)
      } catch (e: Throwable) {
         // Coroutine cancellation is a java.util.concurrent.CancellationException, so a save
         // cancelled by a newer one shows no error toast.
         if (e is ApiException) {
            // API errors carry their own event to show
            this.dispatchEvent(e.error)
         } else if (e !is CancellationException) {
            this.dispatchEvent(ToastFactory.create("Ошибка: " + e.message))
         }

         // The stack trace is printed for every failure, cancellation included.
         e.printStackTrace()
      }
   }

   /**
    * A null handler skips the event without error.
    */
   suspend fun dispatchEvent(event: ListEvent) {
      this.eventHandler?.invoke(event)
   }

   /**
    * applyMedia runs first so the LauncherBookmarkEvent carries the chapter id from this reply
    * rather than the previous one.
    */
   fun onBookmarkSaved(data: BookmarkMedia, async: Boolean, silent: Boolean) {
      this.applyMedia(data)
      this.isBookmarked.set(async)
      val event = LauncherBookmarkEvent(this.chapterId)
      // This runs on the Default dispatcher thread of the save, which stays blocked for each
      // dispatch.
      runBlocking { dispatchEvent(event) }
      this.onComplete?.invoke()

      if (silent) {
         val toast = ToastFactory.createSuccess("Закладка добавлена")
         runBlocking { dispatchEvent(toast) }
      }
   }

   /**
    * The cached bookmark is replaced only when missing or when its status differs: a cached status
    * 2 against a reply status 2 keeps the old object and id, while a reply status 3 makes
    * Bookmark(data.id, 3).
    */
   fun applyMedia(data: BookmarkMedia) {
      val current: Bookmark? = this.bookmark
      val status: Int = data.status
      if (current == null || current.status != status) {
         this.bookmark = Bookmark(data.id, status)
      }

      this.bookmarkMedia = data
      this.pageIndex = data.notes
      // Content that is not a Chapter leaves both chapter and chapterId null.
      this.chapter = data.content as? Chapter
      this.chapterId = this.chapter?.id
   }
}
