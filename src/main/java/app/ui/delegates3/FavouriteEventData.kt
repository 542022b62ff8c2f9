package app.ui.delegates3

import events.ListEvent

import app.adapter.BaseItem

/**
 * ToggleFavouriteSuspend sends this, and there favourite.first is always false.
 */
data class FavouriteEventData(
    val item: BaseItem,
    val favourite: Triple<Boolean, String, Int>
) : ListEvent
