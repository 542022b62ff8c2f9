package app.coroutines

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import app.bookmarks.notes.NotesBookmarkFragment
import app.bookmarks3.BookmarkFoldersFragment
import app.bookmarks4.BookmarkFoldersFragment as BookmarkFolderListFragment
import app.bookmarks4.FolderSelectSheet
import app.collections2.CollectionsFragment
import app.collections.CollectionsFragment2
import app.comments2.ChapterListFragment
import app.comments.ui.CommentsFragment
import app.comments2.CommentsPanelFragment
import app.comments2.ChapterSelectFragment
import app.comments2.SimilarRulesFragment
import app.controls2.ControlsFragment
import app.controls2.GridListFragment
import app.datastore.DataStoreDelegate
import app.cursor.CursorHolder
import app.cursor.ColumnLookup
import app.media.detail.MediaDetailFragment
import app.persons.PersonFragment
import app.ui.actions.SearchResultsFragment
import app.workdb.DatabaseAction
import catalog.CatalogFragment
import fragment.UserProfileFragment
import app.filters.ItemList
import image.decode.ListItem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.UUID
import person.ui.FavouriteFragment
import person.ui.PersonListFragment
import g6.s4_2

/** Several provider bodies in one class; [kind] selects the one that [invoke] runs. */
class ProviderLambda(
    val owner: Any,
    val kind: Int,
    val argument: Any,
) : Lambda<Any?>(0), Function0<Any?> {

  // Prefers the lazily resolved owner's default factory, else the given fallback.
  private fun resolveFactory(fallback: () -> ViewModelProvider.Factory): ViewModelProvider.Factory {
    // The lazy value is forced here, so the first invoke creates the store owner.
    val provider = (argument as kotlin.Lazy<ViewModelStoreOwner>).value

    when (provider) {
      is HasDefaultViewModelProviderFactory -> {
        val ownerFactory = provider.defaultViewModelProviderFactory
        // A null default factory falls back rather than returning null.
        if (ownerFactory != null) {
          return ownerFactory
        }
      }
    }

    return fallback()
  }

  /**
   * Any kind not listed, including negatives, falls through to the PersonFragment factory.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> resolveFactory { (owner as CollectAction).defaultViewModelProviderFactory }
    1 -> resolveFactory { (owner as EnumConverter).defaultViewModelProviderFactory }
    2 -> {
      val workManagerState = owner as WorkManagerImpl
      val roomDatabase = workManagerState.workDatabase
      val workSpecId = argument as UUID
      // The call's writes commit together, or are rolled back when it throws.
      roomDatabase.beginTransaction()
      try {
        s2.a_2.d(workManagerState, workSpecId.toString())
        roomDatabase.setTransactionSuccessful()
      } finally {
        roomDatabase.endTransaction()
      }
      // Reached only after a successful commit, so schedulers read the committed state.
      Schedulers.schedule(workManagerState.configuration, workManagerState.workDatabase, workManagerState.schedulers)
    }
    3 -> (owner as DatabaseAction).invoke(argument as WorkDatabase)
    4 -> resolveFactory { (owner as SimilarRulesFragment).defaultViewModelProviderFactory }
    5 -> resolveFactory { (owner as ChapterSelectFragment).defaultViewModelProviderFactory }
    6 -> resolveFactory { (owner as ChapterListFragment).defaultViewModelProviderFactory }
    7 -> resolveFactory { (owner as CommentsFragment).defaultViewModelProviderFactory }
    8 -> resolveFactory { (owner as CommentsPanelFragment).defaultViewModelProviderFactory }
    9 -> resolveFactory { (owner as MediaDetailFragment).defaultViewModelProviderFactory }
    10 -> {
      val context = owner as Context
      val name = (argument as DataStoreDelegate).name
      // For name "settings" the file is filesDir/datastore/settings.preferences_pb under the
      // application context.
      File(
          context.applicationContext.filesDir,
          "datastore/" + name + ".preferences_pb",
      )
    }
    11 -> {
      val cursorHolder = owner as CursorHolder
      // A cursor holder marked invalid is rejected instead of reading stale rows.
      if (cursorHolder.invalidated) {
        throw IllegalStateException("Data no longer valid!")
      }

      val cursor = cursorHolder.cursor
      val columnLookup = argument as ColumnLookup
      // The blob is decoded as UTF-8; malformed JSON makes the constructor throw.
      JSONObject(String(cursor.getBlob(ColumnLookup.getIndex(columnLookup, cursor, "raw_json_data")), StandardCharsets.UTF_8))
    }
    12 -> resolveFactory { (owner as SearchResultsFragment).defaultViewModelProviderFactory }
    13 -> {
      // The index is shared with the caller and persists across calls. It stops on a ListItem
      // without passing it, so a repeat call returns the same payload unless the caller advances
      // it. For [A, L1] from 0, the index becomes 1 and L1's payload is returned. Past the end it
      // stays at size and the result is null.
      val index = owner as Ref.IntRef
      val item = argument as ItemList
      // Moves the shared index forward to the next ListItem, if any.
      while (index.element < item.items.size) {
        if (item.items[index.element] is ListItem) {
          break
        }
        index.element++
      }

      (item.items.getOrNull(index.element) as? ListItem)?.payload
    }
    14 -> resolveFactory { (owner as BookmarkFoldersFragment).defaultViewModelProviderFactory }
    15 -> resolveFactory { (owner as BookmarkFolderListFragment).defaultViewModelProviderFactory }
    16 -> resolveFactory { (owner as FolderSelectSheet).defaultViewModelProviderFactory }
    17 -> resolveFactory { (owner as CatalogFragment).defaultViewModelProviderFactory }
    18 -> resolveFactory { (owner as FavouriteFragment).defaultViewModelProviderFactory }
    19 -> resolveFactory { (owner as PersonListFragment).defaultViewModelProviderFactory }
    20 -> resolveFactory { (owner as UserProfileFragment).defaultViewModelProviderFactory }
    21 -> resolveFactory { (owner as Fragment).defaultViewModelProviderFactory }
    22 -> resolveFactory { (owner as NotesBookmarkFragment).defaultViewModelProviderFactory }
    23 -> resolveFactory { (owner as GridListFragment).defaultViewModelProviderFactory }
    24 -> resolveFactory { (owner as ControlsFragment).defaultViewModelProviderFactory }
    25 -> resolveFactory { (owner as CollectionsFragment).defaultViewModelProviderFactory }
    26 -> resolveFactory { (owner as CollectionsFragment2).defaultViewModelProviderFactory }
    // Runs the listener and yields Unit.
    27 -> (owner as View.OnClickListener).onClick(argument as View)
    // The result must be a Boolean, or the cast throws.
    28 -> (owner as s4_2).b.a(argument as V5.h) as Boolean
    else -> resolveFactory { (owner as PersonFragment).defaultViewModelProviderFactory }
  }
}
