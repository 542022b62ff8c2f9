/*
 * Gives the LayoutInflater for a parent view: every branch, the else included, returns
 * LayoutInflater.from(parent.context), so kind never changes the result. The companion holds seven
 * shared instances, kinds 0 to 6, each with arity 1 for its one ViewGroup argument.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import kotlin.jvm.internal.Lambda

class ParentInflaterFactory(arity: Int, val kind: Int) : Lambda<LayoutInflater>(arity), Function1<ViewGroup, LayoutInflater> {
  override fun invoke(parent: ViewGroup): LayoutInflater = when (kind) {
    0 -> LayoutInflater.from(parent.context)
    1 -> LayoutInflater.from(parent.context)
    2 -> LayoutInflater.from(parent.context)
    3 -> LayoutInflater.from(parent.context)
    4 -> LayoutInflater.from(parent.context)
    5 -> LayoutInflater.from(parent.context)
    else -> LayoutInflater.from(parent.context)
  }

  companion object {
    @JvmField
    val FACTORY_0 = ParentInflaterFactory(1, 0)

    @JvmField
    val FACTORY_1 = ParentInflaterFactory(1, 1)

    @JvmField
    val FACTORY_2 = ParentInflaterFactory(1, 2)

    @JvmField
    val FACTORY_3 = ParentInflaterFactory(1, 3)

    @JvmField
    val FACTORY_4 = ParentInflaterFactory(1, 4)

    @JvmField
    val FACTORY_5 = ParentInflaterFactory(1, 5)

    @JvmField
    val FACTORY_6 = ParentInflaterFactory(1, 6)
  }
}
