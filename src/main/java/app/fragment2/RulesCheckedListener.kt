/*
 * Copies a checkbox's new state into one flag of the parent CollectionEditFragment's view model,
 * chosen by kind: 0 for spoilers, 1 for adult, any other for interactive. When
 * collectionEditFragment is null, the change is dropped and only the checkbox shows it.
 */
package app.fragment2

import android.widget.CompoundButton
import app.collection.edit.CollectionEditFragment
import app.collection.edit.adult
import app.collection.edit.containsSpoilers
import app.collection.edit.interactive

class RulesCheckedListener(private val kind: Int, private val fragment: CollectionRulesFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 ->
                (fragment.collectionEditFragment as? CollectionEditFragment)?.let { it.viewModel.containsSpoilers = isChecked }
            1 ->
                (fragment.collectionEditFragment as? CollectionEditFragment)?.let { it.viewModel.adult = isChecked }
            else ->
                (fragment.collectionEditFragment as? CollectionEditFragment)?.let { it.viewModel.interactive = isChecked }
        }
    }
}
