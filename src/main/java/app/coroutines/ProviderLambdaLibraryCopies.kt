/*
 * A set of functions, one per kind number, each switching on kind and running only the branch for
 * its own number. Most of them cast the owner to a fragment or other owner type and pass its
 * defaultViewModelProviderFactory to resolveFactory. The rest each do one job: run a WorkManager
 * database step and reschedule, parse a JSON column of a cursor row, scan an item list from a
 * caller-held index, or forward a click or call. No function keeps state of its own; kind 13 moves
 * an index that its caller owns.
 */
package app.coroutines

import android.view.View
import androidx.fragment.app.Fragment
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
import app.cursor.CursorHolder
import app.cursor.ColumnLookup
import app.media.detail.MediaDetailFragment
import app.ui.actions.SearchResultsFragment
import app.workdb.DatabaseAction
import catalog.CatalogFragment
import fragment.UserProfileFragment
import app.filters.ItemList
import image.decode.ListItem
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.UUID
import person.ui.FavouriteFragment
import person.ui.PersonListFragment
import g6.s4_2

/**
 * Kind-switch branches that R8 had merged into ProviderLambda and that no app code constructs (only kind 10 is
 * built, by DataStoreDelegate; lead decision 13:33): library-internal copies (WorkManager, DivKit) and view-model
 * factory lookups whose constructors are lost. They can't compile against the public APIs; left out of the build.
 * Moved here verbatim, one function per kind.
 */
object ProviderLambdaLibraryCopies {
    /**
     * Each function's when has only the branch for its own number, so a call with any other kind
     * matches nothing and returns without effect.
     */
    fun providerLambda0(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    // The owner is cast with a plain as, so an owner of another type throws ClassCastException
    // before resolveFactory is reached; the factory is read inside the lambda handed to
    // resolveFactory.
    0 -> resolveFactory { (owner as CollectAction).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda1(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    1 -> resolveFactory { (owner as EnumConverter).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda2(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    2 -> {
      // The owner must be the WorkManagerImpl, whose workDatabase, configuration and schedulers
      // are all read from that one instance.
      val workManagerState = owner as WorkManagerImpl
      val roomDatabase = workManagerState.workDatabase
      // The argument must be a UUID; its string form is the id handed on.
      val workSpecId = argument as UUID
      // The call below runs inside a database transaction. The transaction is marked successful
      // only if that call returns, and endTransaction in finally closes it either way, so a throw
      // ends the transaction without the success mark.
      roomDatabase.beginTransaction()
      try {
        s2.a_2.d(workManagerState, workSpecId.toString())
        roomDatabase.setTransactionSuccessful()
      } finally {
        roomDatabase.endTransaction()
      }
      // Scheduling runs only after the transaction has closed, and is never reached when the call
      // inside it threw, because the exception propagates first.
      Schedulers.schedule(workManagerState.configuration, workManagerState.workDatabase, workManagerState.schedulers)
    }
        }
    }

    fun providerLambda3(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    // Hands the argument to the owner's invoke as a WorkDatabase; a different argument type throws
    // ClassCastException.
    3 -> (owner as DatabaseAction).invoke(argument as WorkDatabase)
        }
    }

    fun providerLambda4(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    4 -> resolveFactory { (owner as SimilarRulesFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda5(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    5 -> resolveFactory { (owner as ChapterSelectFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda6(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    6 -> resolveFactory { (owner as ChapterListFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda7(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    7 -> resolveFactory { (owner as CommentsFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda8(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    8 -> resolveFactory { (owner as CommentsPanelFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda9(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    9 -> resolveFactory { (owner as MediaDetailFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda11(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    11 -> {
      val cursorHolder = owner as CursorHolder
      // Once the holder is marked invalidated, the branch throws instead of reading its cursor.
      if (cursorHolder.invalidated) {
        throw IllegalStateException("Data no longer valid!")
      }

      val cursor = cursorHolder.cursor
      val columnLookup = argument as ColumnLookup
      // Reads the blob of the raw_json_data column (its index found through
      // ColumnLookup.getIndex), decodes it as UTF-8 and parses it as a JSON object; text that
      // isn't a JSON object makes JSONObject throw.
      JSONObject(String(cursor.getBlob(ColumnLookup.getIndex(columnLookup, cursor, "raw_json_data")), StandardCharsets.UTF_8))
    }
        }
    }

    fun providerLambda12(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    12 -> resolveFactory { (owner as SearchResultsFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda13(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    13 -> {
      // The IntRef belongs to the caller, so the position this branch reaches stays visible to the
      // caller after the call and is where the next call starts.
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
        }
    }

    fun providerLambda14(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    14 -> resolveFactory { (owner as BookmarkFoldersFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda15(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    15 -> resolveFactory { (owner as BookmarkFolderListFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda16(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    16 -> resolveFactory { (owner as FolderSelectSheet).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda17(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    17 -> resolveFactory { (owner as CatalogFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda18(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    18 -> resolveFactory { (owner as FavouriteFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda19(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    19 -> resolveFactory { (owner as PersonListFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda20(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    20 -> resolveFactory { (owner as UserProfileFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda21(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    // This branch accepts any Fragment, not one specific screen class.
    21 -> resolveFactory { (owner as Fragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda22(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    22 -> resolveFactory { (owner as NotesBookmarkFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda23(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    23 -> resolveFactory { (owner as GridListFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda24(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    24 -> resolveFactory { (owner as ControlsFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda25(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    25 -> resolveFactory { (owner as CollectionsFragment).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda26(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    26 -> resolveFactory { (owner as CollectionsFragment2).defaultViewModelProviderFactory }
        }
    }

    fun providerLambda27(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    // The owner must be a View.OnClickListener and the argument the clicked View; the click is
    // forwarded unchanged.
    27 -> (owner as View.OnClickListener).onClick(argument as View)
        }
    }

    fun providerLambda28(owner: Any, kind: Int, argument: Any) {
        when (kind) {
    // The call's result is cast to Boolean, so a result of any other type throws
    // ClassCastException.
    28 -> (owner as s4_2).b.a(argument as V5.h) as Boolean
        }
    }
}
