/*
 * Handles an edited ignore note by launching UpdateIgnoreNoteCoroutine on Dispatchers.Default
 * through the fragment's view model. The result is reported to a CollectionActionCallback at
 * position requestCode.
 */
package app.ignore

import kotlinx.coroutines.Dispatchers
import app.collection.edit.CollectionActionCallback

class NameChangeHandler(
    private val oldName: String?,
    private val fragment: IgnoreListFragment,
    private val requestToken: Long,
    private val requestCode: Int
) : (String) -> Unit {

    override fun invoke(name: String) {
        // An unchanged name starts no request. A null oldName never equals the non-null input, so
        // any name is sent.
        if (name != oldName) {
            val viewModel = fragment.viewModel
            val callback = CollectionActionCallback(
                fragment = fragment,
                position = requestCode,
                index = 3
            )
            launchTask(
                viewModel,
                Dispatchers.Default,
                UpdateIgnoreNoteCoroutine(viewModel, requestToken, name, callback)
            )
        }
    }

}
