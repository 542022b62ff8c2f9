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
 * Kind picks the branch. The source must be the type that branch casts to, or a ClassCastException
 * is thrown.
 */
class ProviderLambda(private val kind: Int, private val source: Any) : () -> Any? {
    override fun invoke(): Any? {
        // kind selects what is produced from the captured source
        return when (kind) {
            0 -> (source as ListProvider).invoke() as ViewModelStoreOwner
            1 -> {
                val builder = (source as DeleteContinuation).requestBuilder as DeleteLocalRequestBuilder
                val holder = builder.databaseHolder as DatabaseHolder
                // Opening the database, counting it and registering the current thread all happen
                // under the holder's lock, so concurrent callers see a consistent count.
                val database = synchronized(holder) {
                    holder.database = (holder.openHelper as DatabaseOpenHelper).writableDatabase
                    holder.activeCount++
                    val threads: MutableSet<Thread> = holder.activeThreads as LinkedHashSet<Thread>
                    threads.add(Thread.currentThread())
                    (holder.database as SQLiteDatabase?)!!
                }
                // execute runs outside the lock, on the database obtained under it.
                builder.execute(database)
            }
            2 -> {
                val file = (source as PreferencesFileLambda).invoke() as File
                // extension is the text after the last dot. So "data.preferences_pb" passes, while
                // "prefs.pb" or a name without a dot throws.
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException("File extension for file: $file does not match required extension for Preferences file: preferences_pb")
                }
                file
            }
            3 -> {
                (source as Storage).errorHandler
                IndexedFactory(29)
            }
            4 -> source as SearchResultsFragment
            // Branches like this evaluate a nested ProviderLambda and require its result to be
            // ViewModelStoreOwner.
            5 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            6 -> source as BookmarkFoldersFragment
            7 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            8 -> source as FolderSelectSheet
            9 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            10 -> source as BookmarkFoldersFragment4
            11 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            12 -> (source as FragmentStateLambda).invoke() as ViewModelStoreOwner
            13 -> source as FavouriteFragment
            14 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            15 -> (source as LambdaDispatcher).invoke() as ViewModelStoreOwner
            16 -> {
                val key = source as CompositeKey
                val tag = key.tag
                // For prefix "a", tag "t" and suffix "s" this yields "a#t#s". An empty tag drops
                // its segment and gives "a#s".
                StringBuilder().append(key.prefix)
                    .append(if (tag.length > 0) "#" + tag else "")
                    .append('#')
                    .append(key.suffix)
                    .toString()
            }
            // When MD5 is unavailable, this reports through the storage's error handler and
            // returns null instead of throwing.
            17 -> {
                try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    ((source as Storage).errorHandler as ErrorHandler)
                        .report(IllegalStateException("Storage cannot work with templates!", e))
                    null
                }
            }
            18 -> source as PageScreen
            19 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            20 -> ((source as ValueSupplier).holder as B_2).requireParentFragment()
            21 -> {
                val kind = h7.c_2.b
                val typeParameters = arrayOf<h7.g_2>()
                val serializer = source as f7.d_2
                // The descriptor gets the fixed name kotlinx.serialization.Polymorphic and no type
                // parameters.
                val descriptor = DivHelpers.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    kind,
                    typeParameters,
                    SerialBuilderLambda(12, serializer)
                )
                val baseClass = serializer.a
                h7.b_2(descriptor, baseClass)
            }
            22 -> source as NotesBookmarkFragment
            23 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            24 -> source as ListScreen
            25 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            26 -> source as ListPageScreen
            27 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            28 -> (source as FragmentValueSupplier).invoke() as ViewModelStoreOwner
            else -> source as CollectionsFragment2
        }
    }
}
