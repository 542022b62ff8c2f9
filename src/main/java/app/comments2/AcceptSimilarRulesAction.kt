/*
 * Dismiss callback for SimilarRulesFragment that, when addSimilar is false, first sets the stored
 * accept_adding_similar_rules flag to true.
 */
package app.comments2

class AcceptSimilarRulesAction(private val addSimilar: Boolean, private val owner: SimilarRulesFragment) : () -> Unit {

    override fun invoke() {
        if (!addSimilar) {
            owner.viewModel.value.prefs.preferenceStore.booleanPreference("accept_adding_similar_rules", false).set(true)
        }
        owner.dismiss()
    }
}
