/*
 * Supplies the ViewModelProvider.Factory for a ViewModelLazy, with one instance per screen and an
 * Int code choosing which fragment type is used for the fallback. Each branch reads the owner from
 * the lazy in [second] and, if that owner has no default factory, uses the fragment in [first].
 */
package app.ui.delegates3

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.collections2.CollectionsFragment
import app.comments.ui.CommentEditFragment
import app.download4.LibrarySearchFragment
import kotlin.jvm.internal.Lambda

/**
 * Several producers sharing one class; [kind] selects the one that runs.
 */
class LazyStoreProvider(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Codes other than 0, 12 and 14 fall through to the LibrarySearchFragment branch, so an
     * unknown code still returns a factory.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> factoryOf<PeopleSearchFragment>()

        12 -> factoryOf<CollectionsFragment>()

        14 -> factoryOf<CommentEditFragment>()

        else -> factoryOf<LibrarySearchFragment>()
    }

    // The owner's default factory, else the fragment's own.
    private inline fun <reified T : Fragment> factoryOf(): ViewModelProvider.Factory {
        // Reading the Lazy's value creates the owner on first call, and the casts throw
        // ClassCastException if [second] or the owner has another type.
        val owner = (second as Lazy<*>).value as ViewModelStoreOwner
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as T).defaultViewModelProviderFactory
    }
}
