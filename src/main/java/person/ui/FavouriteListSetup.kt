package person.ui

import app.catalog.media.FilterAdapter
import scroll.ScrollHelper
import ui.base.BaseViewModel.Companion.launchScoped

/** The titles grid of the person page (ContentFactory kind 0). */
internal fun FavouriteFragment.createAdapter(): FilterAdapter = ContentFactory(this, 0).invoke() as FilterAdapter

/** Span helper of the grid over its adapter (ContentFactory's other kind). */
internal fun FavouriteFragment.createSpacingDecoration(): ScrollHelper = ContentFactory(this, 1).invoke() as ScrollHelper

/** The person page offers the favourite button to a signed-in user. */
internal val PersonViewModel.account get() = authManager

/** The favourite button: sends the favourite request for the loaded person (FavouriteLoadLambda). */
internal fun PersonViewModel.toggleFavourite() {
    launchScoped { FavouriteLoadLambda(this@toggleFavourite).load() }
}
