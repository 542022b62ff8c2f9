/*
 * Builds a CommentsFragment for one post. It always passes sourceId, postType and postId, and
 * passes the optional fields only when set.
 */
package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.comments.ui.CommentsFragment

class PostCommentsFragmentFactory(private val sourceId: String, private val postType: String?, private val postId: Long, private val commentId: Long?, private val postPage: Int?, private val closed: Boolean) : Creator<FragmentFactory, Fragment> {
    override fun create(it: FragmentFactory): Fragment {
        val bundle = Bundle()
        bundle.putString("sourceId", sourceId)
        bundle.putString("postType", postType)
        bundle.putLong("postId", postId)
        // commentId and postPage are added only when non-null, so an absent key, not a sentinel
        // value, marks them as unset.
        if (commentId != null) bundle.putLong("commentId", commentId)
        if (postPage != null) bundle.putInt("postPage", postPage)
        // closed is written only when true, so a false value leaves the key out.
        if (closed) bundle.putBoolean("closed", true)
        val fragment: Fragment = CommentsFragment()
        fragment.arguments = bundle
        return fragment
    }
}
