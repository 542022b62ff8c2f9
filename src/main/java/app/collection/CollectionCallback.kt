package app.collection

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.collection.detail.CollectionFragment
import com.github.terrakok.cicerone.androidx.Creator

/**
 * Opens the collection screen of [collectionId] (its view model reads "collectionId"); the
 * description and the comment id the caller passes along are not read by that screen.
 */
class CollectionCallback(
    val collectionId: Long,
    val description: String?,
    val commentId: Long?,
) : Creator<FragmentFactory, Fragment> {

    override fun create(argument: FragmentFactory): Fragment {
        val bundle = Bundle()
        bundle.putLong("collectionId", collectionId)
        val fragment: Fragment = CollectionFragment()
        fragment.arguments = bundle
        return fragment
    }
}
