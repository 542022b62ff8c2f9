/*
 * Each function answers the zero-argument call for one value of [kind], reading [first] and
 * [second] as that kind needs. Most kinds return factoryOf for a fragment type, while the others
 * build a serializer wrapper, an enum descriptor or a JSON alternative-name map, or evaluate a
 * scoped expression. Each branch casts [first] and [second] to the types its kind expects, so a
 * kind paired with the wrong arguments fails with a ClassCastException.
 */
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
 * Library-internal copies: the LazyStoreProvider kinds that no app code constructs, moved here verbatim
 * (one function per kind). They can't compile against the public library API; left out of the build.
 */
abstract class LazyStoreProviderLibraryCopies(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?
) : Lambda<Any?>(0), () -> Any? {

    fun lazyStoreProviderKind1(): Any? = when (kind) {
        when (kind) {
        // Kinds 1 to 6, 9, 11, 13, 15, 17 and 18 take no arguments and differ only in the fragment
        // type given to factoryOf.
        1 -> factoryOf<FavouritesFragment>()

        }
    }

    fun lazyStoreProviderKind2(): Any? = when (kind) {
        when (kind) {
        2 -> factoryOf<SearchFragment>()

        }
    }

    fun lazyStoreProviderKind3(): Any? = when (kind) {
        when (kind) {
        3 -> factoryOf<TabsFragment>()

        }
    }

    fun lazyStoreProviderKind4(): Any? = when (kind) {
        when (kind) {
        4 -> factoryOf<TabsFragment2>()

        }
    }

    fun lazyStoreProviderKind5(): Any? = when (kind) {
        when (kind) {
        5 -> factoryOf<SearchResultsFragment>()

        }
    }

    fun lazyStoreProviderKind6(): Any? = when (kind) {
        when (kind) {
        6 -> factoryOf<ResultsFragment>()

        }
    }

    fun lazyStoreProviderKind7(): Any? = when (kind) {
        when (kind) {
        // The target of [first] is called with [second] as the class, and its result must be a
        // SerializerHandle before it is wrapped.
        7 -> ((first as PageCache).target as (Any?) -> Any?)
            .invoke(second as KClass<*>).let { JsonElementWrapper(it as SerializerHandle) }

        }
    }

    fun lazyStoreProviderKind8(): Any? = when (kind) {
        when (kind) {
        8 -> (first as EnumSerializer).run {
            // An existing descriptor is returned unchanged. Otherwise a descriptor named by
            // [second] is built with one element per enum value, in declaration order: values A
            // and B give elements "A" and "B".
            descriptor ?: EnumDescriptorImpl(
                second as String,
                values.size
            ).also { impl -> values.forEach { impl.addElement(it.name, false) } }
        }

        }
    }

    fun lazyStoreProviderKind9(): Any? = when (kind) {
        when (kind) {
        9 -> factoryOf<LookupFragment>()

        }
    }

    fun lazyStoreProviderKind10(): Any? = when (kind) {
        when (kind) {
        // Maps each alternative JSON name to the index of the property that declares it.
        10 -> LinkedHashMap<String, Int>().apply {
            val descriptor = first as SearchDescriptor
            // Validation runs before any names are read, so a rejected descriptor yields no map.
            DescriptorChecks.validate(descriptor, second as JsonFormat)
            // A property counts only if it has exactly one JsonNames annotation. With none or
            // several, singleOrNull gives null and the property adds no names.
            repeat(descriptor.elementCount()) { index ->
                (descriptor.elementAnnotations(index) as Iterable<*>)
                    .mapNotNull { it as? JsonNames }
                    .singleOrNull()
                    ?.names()
                    ?.forEach { name ->
                        if (containsKey(name)) {
                            // A repeated name throws, and the message names both properties. With
                            // property 0 naming "a" and property 1 also naming "a", the second put
                            // is refused.
                            throw SerializationFailure(
                                "The suggested name '$name' for property ${descriptor.elementName(index)} is already one of the names for property ${descriptor.elementName(getValue(name))} in $descriptor"
                            )
                        }
                        // For property 0 naming "a" and "b" and property 1 naming "c", the map
                        // becomes {a=0, b=0, c=1}. With no names at all, ifEmpty returns
                        // emptyMap().
                        put(name, index)
                    }
            }
        }.ifEmpty { emptyMap() }

        }
    }

    fun lazyStoreProviderKind11(): Any? = when (kind) {
        when (kind) {
        11 -> factoryOf<CollectionEditFragment>()

        }
    }

    fun lazyStoreProviderKind13(): Any? = when (kind) {
        when (kind) {
        13 -> factoryOf<CollectionFragment>()

        }
    }

    fun lazyStoreProviderKind15(): Any? = when (kind) {
        when (kind) {
        15 -> factoryOf<CommentsFragment>()

        }
    }

    fun lazyStoreProviderKind16(): Any? = when (kind) {
        when (kind) {
        // The entry is evaluated first and its marker released afterwards, and the evaluation
        // result is what the branch returns.
        16 -> (second as ScopeState).run {
            (first as CompositeHelper).evaluateExpression(entry)
                .also { release(entry.marker) }
        }

        }
    }

    fun lazyStoreProviderKind17(): Any? = when (kind) {
        when (kind) {
        17 -> factoryOf<NotesFragment>()

        }
    }

    fun lazyStoreProviderKind18(): Any? = when (kind) {
        when (kind) {
        18 -> factoryOf<NoteEditorFragment>()

        }
    }

}
