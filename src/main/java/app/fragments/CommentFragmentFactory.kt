/*
 * Builds a CommentEditFragment and packs the post coordinates and an optional comment into its
 * arguments Bundle. sourceId, postType, postId and tagKey are always written, and a null tagKey is
 * stored as null.
 */
package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.comments.ui.CommentEditFragment
import ru.zenvavo.ui.comments.data.model.Comment

class CommentFragmentFactory(private val tagKey: String?, private val sourceId: String, private val postType: String, private val postId: Long, private val comment: Comment?, private val postPage: Int?, private val isEdit: Boolean) : Creator<FragmentFactory, Fragment> {
    override fun create(it: FragmentFactory): Fragment {
        val bundle = Bundle()
        bundle.putString("tagKey", tagKey)
        bundle.putString("sourceId", sourceId)
        bundle.putString("postType", postType)
        bundle.putLong("postId", postId)
        // A null comment adds no key. Otherwise isEdit decides whether it goes under "editComment"
        // or "comment", so at most one of the two keys is ever set.
        if (comment != null) bundle.putParcelable(if (isEdit) "editComment" else "comment", comment)
        // postPage is left out when null rather than stored as a default, so the Bundle then has
        // no "postPage" key at all.
        if (postPage != null) bundle.putInt("postPage", postPage)
        val fragment: Fragment = CommentEditFragment()
        fragment.arguments = bundle
        return fragment
    }
}
