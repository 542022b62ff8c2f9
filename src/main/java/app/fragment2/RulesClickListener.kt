/*
 * Kind 0 only dismisses the sheet. Any other kind first asks the parent CollectionEditFragment to
 * save, then dismisses even when no such parent exists.
 */
package app.fragment2

import android.view.View
import app.collection.edit.CollectionEditFragment

class RulesClickListener(private val kind: Int, private val fragment: CollectionRulesFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.dismiss()
            else -> {
                (fragment.collectionEditFragment as? CollectionEditFragment)?.saveCollection()
                fragment.dismiss()
            }
        }
    }
}
