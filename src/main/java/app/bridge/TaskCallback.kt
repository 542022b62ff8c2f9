/*
 * Wraps three untyped arguments and an integer kind in one object that serves as a fragment
 * creator for navigation or as a position listener for option rows. create builds a review
 * fragment when kind is 2 and a source settings fragment for any other kind, passing the arguments
 * in a Bundle. onPositionSelected ignores kind and reads a view holder, an ItemActionCallback and
 * a fallback tag. A cast throws ClassCastException if the arguments do not match the path being
 * used.
 */
package app.bridge

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import callbacks.ItemActionCallback
import items.ListItem
import items.OptionItem
import items.state
import items.action
import callbacks.onAction
import callbacks.onItemSelected
import app.catalog.FieldModel
import app.pages.ui.OnPositionListener as ValueListener
import com.github.terrakok.cicerone.androidx.Creator
import app.menus.SourceSettingsFragment as SourceFragment
import app.detail.ReviewType
import app.review.ui.CriteriaFragment as ReviewFragment
import ru.zenvavo.feature.media.data.Media

/**
 * Shared callback holder; [kind] selects which body runs for the callbacks that have more than one.
 */
class TaskCallback(val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val kind: Int) :
    Creator<FragmentFactory, Fragment>, ValueListener {

    override fun create(factory: FragmentFactory): Fragment {
        when (kind) {
            2 -> {
                val media = firstArg as Media
                val reviewType = secondArg as ReviewType
                val bundle = Bundle()
                bundle.putParcelable("media", media)
                // Only the ordinal is stored, so reordering ReviewType constants changes how the
                // receiving fragment reads this value.
                bundle.putInt("reviewType", reviewType.ordinal)
                // A null review id leaves the key out of the bundle, so the fragment sees it as
                // absent rather than as zero.
                val reviewId = thirdArg as Long?
                if (reviewId != null) {
                    bundle.putLong("reviewId", reviewId)
                }
                val fragment: Fragment = ReviewFragment()
                fragment.arguments = bundle
                return fragment
            }
            else -> {
                val slug = firstArg as String
                val source = secondArg as String
                val name = thirdArg as String
                val bundle = Bundle()
                bundle.putString("slug", slug)
                bundle.putString("source", source)
                bundle.putString("name", name)
                val fragment: Fragment = SourceFragment()
                fragment.arguments = bundle
                return fragment
            }
        }
    }

    override fun onPositionSelected(value: Int) {
        val holder = firstArg as AdapterDelegateViewBindingViewHolder<*, *>
        val callback = secondArg as ItemActionCallback
        val tag = thirdArg as String
        (holder.item as OptionItem).state = value
        if ((holder.item as OptionItem).action != null) {
            // For items with an action, only selecting position 1 forwards it, with code 1; other
            // positions just update the state.
            if (value == 1) {
                val action = (holder.item as OptionItem).action
                callback.onAction(1, action!!)
            }
        } else {
            val item = holder.item as FieldModel
            val key = (holder.item as OptionItem).key
            // A null key falls back to the tag, so the selection is always reported under some
            // name.
            val name = key ?: tag
            holder.absoluteAdapterPosition
            callback.onItemSelected(item, name)
            // For example, switching the "licensed" item to 0 reports the selection and also sends
            // "can_purchase" with code 0.
            if ((holder.item as OptionItem).key == "licensed" && value != 1) {
                callback.onAction(0, "can_purchase")
            }
        }
    }

}
