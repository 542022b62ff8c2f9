package person.ui

import androidx.lifecycle.Observer

/** LiveData observer of the person page: hands each value to StateBinder of the same kind. */
internal class CommentItem(owner: FavouriteFragment, kind: Int) : Observer<Any?> {
    private val binder = StateBinder(owner, kind)

    override fun onChanged(value: Any?) {
        binder(value)
    }
}
