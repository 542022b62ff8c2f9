package app.ui.delegates3

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.collection.detail.CollectionFragment
import app.collection.edit.CollectionEditFragment
import app.collections2.CollectionsFragment
import app.comments.ui.CommentEditFragment
import app.comments.ui.CommentsFragment
import app.work.data.PageCache
import app.util4.CompositeHelper
import app.descriptors.SearchDescriptor
import app.find.SearchFragment
import app.json2.JsonFormat
import app.json2.JsonNames
import app.json3.DescriptorChecks
import app.download4.LibrarySearchFragment
import app.lookup.LookupFragment
import app.notes.NoteEditorFragment
import app.notes.NotesFragment
import app.friends.ResultsFragment
import app.ui.actions.SearchResultsFragment
import app.scope.ScopeState
import app.serialization.EnumDescriptorImpl
import app.serialization.EnumSerializer
import app.serialization.JsonElementWrapper
import app.serialization.core.SerializationFailure
import app.serialization.core.SerializerHandle
import ui.tabs.TabsFragment
import ui.tabs.TabsFragment2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * Several producers sharing one class; [kind] selects the one that runs.
 */
class LazyStoreProvider(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Dispatches on kind; any value outside 0 to 18 falls through to the last branch. Each branch
     * casts first and second to the types it expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> factoryOf<PeopleSearchFragment>()

        1 -> factoryOf<FavouritesFragment>()

        2 -> factoryOf<SearchFragment>()

        3 -> factoryOf<TabsFragment>()

        4 -> factoryOf<TabsFragment2>()

        5 -> factoryOf<SearchResultsFragment>()

        6 -> factoryOf<ResultsFragment>()

        // The target of first must be a one-argument function that accepts a KClass; its result is
        // wrapped as a SerializerHandle.
        7 -> ((first as PageCache).target as (Any?) -> Any?)
            .invoke(second as KClass<*>).let { JsonElementWrapper(it as SerializerHandle) }

        // Reuses the existing descriptor when there is one. Otherwise it builds one named by
        // second, with one element per enum value in declaration order.
        8 -> (first as EnumSerializer).run {
            descriptor ?: EnumDescriptorImpl(
                second as String,
                values.size
            ).also { impl -> values.forEach { impl.addElement(it.name, false) } }
        }

        9 -> factoryOf<LookupFragment>()

        // Maps each alternative name to the index of its property. Validation runs before any
        // names are collected.
        10 -> LinkedHashMap<String, Int>().apply {
            val descriptor = first as SearchDescriptor
            DescriptorChecks.validate(descriptor, second as JsonFormat)
            // singleOrNull skips properties that carry no JsonNames annotation or more than one.
            repeat(descriptor.elementCount()) { index ->
                (descriptor.elementAnnotations(index) as Iterable<*>)
                    .mapNotNull { it as? JsonNames }
                    .singleOrNull()
                    ?.names()
                    ?.forEach { name ->
                        if (containsKey(name)) {
                            // If property 0 lists "a" and "b" and property 1 lists "b", this
                            // throws on "b" instead of letting the later property take the name.
                            throw SerializationFailure(
                                "The suggested name '$name' for property ${descriptor.elementName(index)} is already one of the names for property ${descriptor.elementName(getValue(name))} in $descriptor"
                            )
                        }
                        put(name, index)
                    }
            }
        }.ifEmpty { emptyMap() }

        11 -> factoryOf<CollectionEditFragment>()

        12 -> factoryOf<CollectionsFragment>()

        13 -> factoryOf<CollectionFragment>()

        14 -> factoryOf<CommentEditFragment>()

        15 -> factoryOf<CommentsFragment>()

        // The entry's marker is released only after its expression has been evaluated; the
        // evaluation result is what gets returned.
        16 -> (second as ScopeState).run {
            (first as CompositeHelper).evaluateExpression(entry)
                .also { release(entry.marker) }
        }

        17 -> factoryOf<NotesFragment>()

        18 -> factoryOf<NoteEditorFragment>()

        else -> factoryOf<LibrarySearchFragment>()
    }

    // The owner's default factory, else the fragment's own.
    private inline fun <reified T : Fragment> factoryOf(): ViewModelProvider.Factory {
        // Reading value forces the shared owner lazy. second must be a Lazy that yields a
        // ViewModelStoreOwner.
        val owner = (second as Lazy<*>).value as ViewModelStoreOwner
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (first as T).defaultViewModelProviderFactory
    }
}
