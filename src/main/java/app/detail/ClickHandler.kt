/*
 * Handles clicks on the reviews screen, with kind choosing the action. Kind 0 posts an empty
 * navigation command. Kind 1 opens a bottom sheet with three single-choice sections built from the
 * view model's sortOrder, evaluationFilter and typeFilter. Any other kind starts a media search
 * whose result comes back through ResultListener kind 0. The fragment's view model and child
 * fragment manager are read at click time, so they must be live when the view is clicked.
 */
package app.detail

import android.os.Bundle
import android.view.View
import api.SourceResolver
import app.fragments.ScreenFactory
import app.navigation.getNavigationController
import app.pages.ui.SectionsFragment
import app.search.SearchType
import app.util7.AppUtils
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem

class ClickHandler(
    @JvmField val fragment: ReviewsFragment,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val reviewsFragment = fragment
        when (kind) {
            0 -> getNavigationController(reviewsFragment).postEmpty()
            1 -> {
                val actionTitle = reviewsFragment.getString(2131952554)
                val actions = CollectAction.values()
                val actionItems = ArrayList<MenuItem>(actions.size)
                for (collectAction in actions) {
                    val label = reviewsFragment.getString(collectAction.label)
                    actionItems.add(MenuItem(label))
                }
                val selectedAction = reviewsFragment.viewModel.sortOrder.value
                // The preselected index is the enum ordinal, which matches the item list because
                // labels were added in values() order; an ordinal of 2 selects the third label,
                // and a null value selects the first.
                val actionIndex = selectedAction?.ordinal ?: 0
                val actionSection = ControlsSection(actionTitle, true, actionItems, actionIndex)

                val ratingTitle = reviewsFragment.getString(2131951983)
                val ratings = ReviewRating.values()
                val ratingItems = ArrayList<MenuItem>(ratings.size)
                for (reviewRating in ratings) {
                    val label = reviewsFragment.getString(reviewRating.label)
                    ratingItems.add(MenuItem(label))
                }
                val selectedRating = reviewsFragment.viewModel.evaluationFilter.value
                val ratingIndex = selectedRating?.ordinal ?: 0
                val ratingSection = ControlsSection(ratingTitle, true, ratingItems, ratingIndex)

                val typeTitle = reviewsFragment.getString(2131952615)
                val types = ReviewType.values()
                val typeItems = ArrayList<MenuItem>(types.size)
                for (reviewType in types) {
                    val label = reviewsFragment.getString(reviewType.label)
                    typeItems.add(MenuItem(label))
                }
                val selectedType = reviewsFragment.viewModel.typeFilter.value
                val typeIndex = selectedType?.ordinal ?: 0

                val itemsOf = arrayListOf(actionSection, ratingSection, ControlsSection(typeTitle, true, typeItems, typeIndex))
                val title = String()
                val bundle = Bundle()
                if (title.length > 0) {
                    bundle.putString("title", title)
                }
                bundle.putParcelableArrayList("items", itemsOf)
                val sectionsFragment = SectionsFragment()
                sectionsFragment.arguments = bundle
                // The sheet is shown on the child fragment manager, so it belongs to the reviews
                // fragment rather than to its activity.
                sectionsFragment.show(reviewsFragment.childFragmentManager, "ControlsBottomSheet")
            }
            else -> {
                // A random four-character suffix gives each tap its own key in practice; for
                // example, "create_review_" plus "a7Qz" gives "create_review_a7Qz", so results of
                // separate searches are kept apart.
                val str = "create_review_" + AppUtils.randomAlphanumeric(4)
                // The callback is registered under the key before the search screen is posted, so
                // the listener is already in place when a result arrives under that key;
                // ResultListener kind 0 then opens the review form for the chosen Media.
                getNavigationController(reviewsFragment).addCallback(str, ResultListener(0, reviewsFragment))
                getNavigationController(reviewsFragment).postScreen(ScreenFactory.searchRequest(SearchType.MEDIA, str, SourceResolver.defaultSource, 4))
            }
        }
    }
}
