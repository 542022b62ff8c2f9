/*
 * Row wrapping a HiddenPost. It equals another PostItem exactly when the two posts are equal.
 */
package ui.home.model

class PostItem(val post: HiddenPost) : ListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostItem) return false

        return post == other.post
    }

    override fun hashCode(): Int {
        return post.hashCode()
    }

}
