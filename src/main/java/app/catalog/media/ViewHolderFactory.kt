/*
 * Supplies the LayoutInflater for a view holder from the parent ViewGroup's context. Every kind
 * gives the same result; kind only tells apart the four shared instances, which FilterAdapter
 * pairs one-to-one with its four delegates. The arity of 1 matches the single ViewGroup parameter.
 */
package app.catalog.media

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class ViewHolderFactory(
    arity: Int,
    private val kind: Int,
) : Lambda<LayoutInflater>(arity), Function1<ViewGroup, LayoutInflater> {
    override fun invoke(parent: ViewGroup): LayoutInflater = when (kind) {
        0 -> LayoutInflater.from(parent.context)
        1 -> LayoutInflater.from(parent.context)
        2 -> LayoutInflater.from(parent.context)
        else -> LayoutInflater.from(parent.context)
    }

    /**
     * Exposed as JVM fields so the same instances can be shared without creating new ones.
     */
    companion object {
        @JvmField
        val typeFactory0 = ViewHolderFactory(
            arity = 1,
            kind = 0
        )

        @JvmField
        val typeFactory1 = ViewHolderFactory(
            1,
            1
        )

        @JvmField
        val typeFactory2 = ViewHolderFactory(
            1,
            2
        )

        @JvmField
        val typeFactory3 = ViewHolderFactory(
            1,
            3
        )
    }
}
