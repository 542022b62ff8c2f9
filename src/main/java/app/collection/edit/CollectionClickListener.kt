/*
 * Handles clicks on the collection edit screen, with the index fixed at construction picking the
 * action. Index 0 opens the settings sheet for the collection being edited, and index 1 leaves the
 * screen. Any other index saves a collection that already exists, or opens the same sheet in
 * creating mode for a new one.
 */
package app.collection.edit

import android.os.Bundle
import android.view.View
import app.fragment2.CollectionRulesFragment as CollectionSettingsSheet
import util.navigationController

class CollectionClickListener(
    val fragment: CollectionEditFragment,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The three content flags are copied from the view model, so the sheet opens with
                // the current choices.
                val containsSpoilers = fragment.viewModel.containsSpoilers
                val interactive = fragment.viewModel.interactive
                val adult = fragment.viewModel.adult
                val bundle = Bundle()
                bundle.putBoolean("containsSpoilers", containsSpoilers)
                bundle.putBoolean("interactive", interactive)
                bundle.putBoolean("adult", adult)
                bundle.putBoolean("creating", false)
                val sheet = CollectionSettingsSheet()
                sheet.arguments = bundle
                sheet.show(fragment.childFragmentManager, "CollectionSettingsSheet")
            }
            1 -> fragment.navigationController.exit()
            else -> {
                // Only an existing collection is saved directly; a new one goes through the sheet
                // with creating set to true.
                if (fragment.viewModel.isExistingCollection) {
                    fragment.saveCollection()
                } else {
                    val containsSpoilers = fragment.viewModel.containsSpoilers
                    val interactive = fragment.viewModel.interactive
                    val adult = fragment.viewModel.adult
                    val bundle = Bundle()
                    bundle.putBoolean("containsSpoilers", containsSpoilers)
                    bundle.putBoolean("interactive", interactive)
                    bundle.putBoolean("adult", adult)
                    bundle.putBoolean("creating", true)
                    val sheet = CollectionSettingsSheet()
                    sheet.arguments = bundle
                    sheet.show(fragment.childFragmentManager, "CollectionSettingsSheet")
                }
            }
        }

    }
}
