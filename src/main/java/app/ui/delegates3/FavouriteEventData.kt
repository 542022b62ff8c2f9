package app.ui.delegates3

import events.ListEvent

import app.adapter.BaseItem

/**
 * ToggleFavouriteSuspend sends this, and there favourite.second is always false.
 */
data class FavouriteEventData(
    val item: BaseItem,
    val favourite: Pair<*, Boolean>
) : ListEvent
