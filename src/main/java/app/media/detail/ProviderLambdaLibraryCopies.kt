/*
 * Holds one method per provider kind, each giving the branch that kind evaluates from its source.
 * Most branches cast source to a screen or fragment, or invoke a nested provider and require a
 * ViewModelStoreOwner. Others open a database, check a preferences file, build a key string or a
 * serial descriptor. A method's when matches only its own kind, so on an instance of another kind
 * it evaluates nothing. A source of the wrong type for the kind fails with ClassCastException.
 * Only providerLambdaStorage returns its value, and it gives null for kinds other than 3 and 17.
 */
package app.media.detail

import androidx.lifecycle.ViewModelStoreOwner
import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.B_2
import app.bookmarks.notes.NotesBookmarkFragment
import app.bookmarks3.BookmarkFoldersFragment
import app.bookmarks4.FolderSelectSheet
import app.bookmarks4.BookmarkFoldersFragment as BookmarkFoldersFragment4
import catalog.FragmentStateLambda
import app.collections.CollectionsFragment2
import app.collections.FragmentValueSupplier
import app.db.DatabaseHolder
import app.db.DatabaseOpenHelper
import app.dispatch.LambdaDispatcher
import app.errors.ErrorHandler
import app.factories.IndexedFactory
import app.keys.CompositeKey
import app.lists.ListPageScreen
import app.lists.ListScreen
import app.pages.PageScreen
import app.prefs.PreferencesFileLambda
import app.work.data.DeleteLocalRequestBuilder
import app.ui.lambda.DispatchLambda as SerialBuilderLambda
import app.storage.Storage
import app.sync.DeleteContinuation
import app.ui.actions.SearchResultsFragment
import app.ui2.ValueSupplier
import app.util3.DivHelpers
import person.ui.FavouriteFragment
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Library-internal copies: the ProviderLambda kinds that no app code constructs, moved here verbatim
 * (one function per kind). They can't compile against the public library API; left out of the build.
 */
abstract class ProviderLambdaLibraryCopies(private val kind: Int, private val source: Any) : () -> Any? {

    fun providerLambdaKind0() {
        when (kind) {
            // This branch, like every one ending in as ViewModelStoreOwner, throws
            // ClassCastException when the invoked provider yields a value of another type.
            0 -> (source as ListProvider).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind1() {
        when (kind) {
            1 -> {
                // The builder's database holder is the lock, so opening the database and updating
                // the holder's bookkeeping happen together for concurrent callers.
                val builder = (source as DeleteContinuation).requestBuilder as DeleteLocalRequestBuilder
                val holder = builder.databaseHolder as DatabaseHolder
                val database = synchronized(holder) {
                    holder.database = (holder.openHelper as DatabaseOpenHelper).writableDatabase
                    // Each call adds one to activeCount and records the calling thread in
                    // activeThreads. Nothing in this branch takes them back out.
                    holder.activeCount++
                    val threads: MutableSet<Thread> = holder.activeThreads as LinkedHashSet<Thread>
                    threads.add(Thread.currentThread())
                    (holder.database as SQLiteDatabase?)!!
                }
                // The request runs outside the lock, on the database read while the lock was held.
                // A null database has already failed at the !! with a NullPointerException.
                builder.execute(database)
            }
        }
    }

    fun providerLambdaKind2() {
        when (kind) {
            2 -> {
                val file = (source as PreferencesFileLambda).invoke() as File
                // The check looks only at the text after the last dot: settings.preferences_pb is
                // returned, while settings.json or a name without an extension throws
                // IllegalStateException.
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException("File extension for file: $file does not match required extension for Preferences file: preferences_pb")
                }
                file
            }
        }
    }

    fun providerLambdaKind4() {
        when (kind) {
            // Branches that only cast source, like this one, check its type and yield the same
            // object.
            4 -> source as SearchResultsFragment
        }
    }

    fun providerLambdaKind5() {
        when (kind) {
            // Branches like this evaluate a nested ProviderLambda and require its result to be
            // ViewModelStoreOwner.
            5 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind6() {
        when (kind) {
            6 -> source as BookmarkFoldersFragment
        }
    }

    fun providerLambdaKind7() {
        when (kind) {
            7 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind8() {
        when (kind) {
            8 -> source as FolderSelectSheet
        }
    }

    fun providerLambdaKind9() {
        when (kind) {
            9 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind10() {
        when (kind) {
            10 -> source as BookmarkFoldersFragment4
        }
    }

    fun providerLambdaKind11() {
        when (kind) {
            11 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind12() {
        when (kind) {
            12 -> (source as FragmentStateLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind13() {
        when (kind) {
            13 -> source as FavouriteFragment
        }
    }

    fun providerLambdaKind14() {
        when (kind) {
            14 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind15() {
        when (kind) {
            15 -> (source as LambdaDispatcher).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind16() {
        when (kind) {
            16 -> {
                val key = source as CompositeKey
                val tag = key.tag
                // Example: prefix "list", empty tag and suffix "7" give "list#7", while tag "a"
                // gives "list#a#7". An empty tag adds no extra separator.
                StringBuilder().append(key.prefix)
                    .append(if (tag.length > 0) "#" + tag else "")
                    .append('#')
                    .append(key.suffix)
                    .toString()
            }
        }
    }

    fun providerLambdaKind18() {
        when (kind) {
            18 -> source as PageScreen
        }
    }

    fun providerLambdaKind19() {
        when (kind) {
            19 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind20() {
        when (kind) {
            // requireParentFragment throws IllegalStateException when the holder fragment has no
            // parent fragment.
            20 -> ((source as ValueSupplier).holder as B_2).requireParentFragment()
        }
    }

    fun providerLambdaKind21() {
        when (kind) {
            21 -> {
                val kind = h7.c_2.b
                val typeParameters = arrayOf<h7.g_2>()
                val serializer = source as f7.d_2
                // The descriptor is named kotlinx.serialization.Polymorphic, has no type
                // parameters, and gets its elements from a builder lambda bound to the serializer.
                val descriptor = DivHelpers.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    kind,
                    typeParameters,
                    SerialBuilderLambda(12, serializer)
                )
                val baseClass = serializer.a
                h7.b_2(descriptor, baseClass)
            }
        }
    }

    fun providerLambdaKind22() {
        when (kind) {
            22 -> source as NotesBookmarkFragment
        }
    }

    fun providerLambdaKind23() {
        when (kind) {
            23 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind24() {
        when (kind) {
            24 -> source as ListScreen
        }
    }

    fun providerLambdaKind25() {
        when (kind) {
            25 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind26() {
        when (kind) {
            26 -> source as ListPageScreen
        }
    }

    fun providerLambdaKind27() {
        when (kind) {
            27 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
        }
    }

    fun providerLambdaKind28() {
        when (kind) {
            28 -> (source as FragmentValueSupplier).invoke() as ViewModelStoreOwner
        }
    }


    // DivKit's storage templates (the MessageDigest of its templates), moved from ProviderLambda.
    fun providerLambdaStorage(): Any? {
        // Unlike the methods above, this one returns the matched branch's value to its caller.
        return when (kind) {
            3 -> {
                (source as Storage).errorHandler
                // Kind 3 reads the storage's errorHandler, then yields a new IndexedFactory(29) on
                // every call.
                IndexedFactory(29)
            }
            17 -> {
                try {
                    // A missing MD5 algorithm does not reach the caller as an exception. It is
                    // wrapped in an IllegalStateException and reported to the storage's error
                    // handler, and the branch yields null.
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    ((source as Storage).errorHandler as ErrorHandler)
                        .report(IllegalStateException("Storage cannot work with templates!", e))
                    null
                }
            }
            else -> null
        }
    }
}
