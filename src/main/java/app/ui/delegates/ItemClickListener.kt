/*
 * Handles taps on search-result rows by running one of six handlers chosen by the kind fixed at
 * construction. Handlers read the clicked model from holder.item at tap time. Person and media
 * taps first check viewModel.mode, and mode 2 only passes the model to select. Otherwise these
 * taps, and every team or user tap, either return the model through putResult followed by
 * postEmpty when viewModel.payload is set, or push a FragmentScreen keyed by the model. Show-more
 * flips its expanded flag in place, and the remaining kind deletes media from history on
 * Dispatchers.IO.
 */
package app.ui.delegates

import kotlinx.coroutines.Dispatchers
import android.view.View
import app.fragments.UserFragmentFactory
import app.search.insertMedia
import app.search.SearchViewModel
import app.search.deleteHistory
import app.search.SearchFragment
import app.search.model.SearchMediaItem
import app.search.model.SearchPersonItem
import app.search.model.SearchShowMore
import app.search.model.SearchTeamItem
import app.search.model.SearchUserItem
import app.tasks.ActionDispatcher
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.binding.ButtonBinding
import app.util7.AppUtils
import ru.zenvavo.feature.media.data.Media
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.base.BaseViewModel.Companion.launchScoped

class ItemClickListener : View.OnClickListener {
    /**
     * Kind 0 is team, 1 person, 2 user, 3 show-more and 4 media; any other value deletes the media
     * from history.
     */
    val kind: Int
    val holder: AdapterDelegateViewBindingViewHolder<*, *>
    val callback: SearchFragment

    constructor(callback: SearchFragment, holder: AdapterDelegateViewBindingViewHolder<*, *>, kind: Int) {
        this.callback = callback
        this.holder = holder
        this.kind = kind
    }

    /**
     * This shorthand always builds a show-more listener, kind 3.
     */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, callback: SearchFragment) :
            this(callback = callback, holder = holder, kind = 3)


    private fun onPersonClick(view: View) {
        val person = (holder.item as SearchPersonItem).person
        // In mode 2 the person is only selected and no navigation happens; the team and user
        // handlers have no such check.
        if (callback.viewModel.mode == 2) {
            callback.viewModel.select(person)
        } else if (callback.viewModel.payload != null) {
            // When a payload is set, the person goes back through putResult under that payload,
            // then postEmpty follows, and no screen is opened.
            AppUtils.getNavigationController(callback).putResult(person, callback.viewModel.payload!!)
            AppUtils.getNavigationController(callback).postEmpty()
        } else {
            AppUtils.getNavigationController(callback)
                .postScreen(
                    FragmentScreen(
                        "person_" + person.model + "_" + person.slugUrl,
                        fragmentCreator = ActionDispatcher(person, 6, null),
                        clearContainer = false
                    )
                )
        }
    }

    private fun onMediaClick(view: View) {
        val item = holder.item as SearchMediaItem
        val media: Media = item.media
        val viewModel: SearchViewModel = callback.viewModel
        if (viewModel.mode == 2) {
            viewModel.select(media)
        } else {
            // The history insert starts before the result/navigation split, so it runs on every click
            // outside mode 2.
            viewModel.launchScoped(
                Dispatchers.IO
            ) { viewModel.insertMedia(item) }

            if (callback.viewModel.payload != null) {
                AppUtils.getNavigationController(callback).putResult(media, callback.viewModel.payload!!)
                AppUtils.getNavigationController(callback).postEmpty()
            } else {
                // The screen key comes from the timestamp, so timestamp 42 gives "preview_42".
                AppUtils.getNavigationController(callback)
                    .postScreen(
                        FragmentScreen(
                            "preview_" + media.timestamp,
                            fragmentCreator = ActionDispatcher(media, 2, null),
                            clearContainer = false
                        )
                    )

            }
        }
    }

    private fun onShowMoreClick(view: View) {
        val showMore = holder.item as SearchShowMore
        // The flag lives on the item model itself, so the expanded state stays with the item
        // rather than with the holder.
        showMore.isExpanded = !showMore.isExpanded

        val isExpanded = showMore.isExpanded
        // The expanded state shows the collapse label, and the collapsed state shows a label with
        // the offset appended, for example ending in "5" when offset is 5; both branches pass
        // count and the new state to setItemSelected.
        if (isExpanded) {
            (holder.binding as ButtonBinding).button.text = "скрыть"
            callback.setItemSelected(showMore.count, true)

        } else {
            (holder.binding as ButtonBinding).button.text = "+ показать еще " + showMore.offset
            callback.setItemSelected(showMore.count, false)
        }
    }

    private fun onTeamClick(view: View) {
        val team = (holder.item as SearchTeamItem).team
        // Unlike the person and media handlers, no mode check is made here, so mode 2 still
        // returns or navigates.
        if (callback.viewModel.payload != null) {
            AppUtils.getNavigationController(callback).putResult(team, callback.viewModel.payload!!)
            AppUtils.getNavigationController(callback).postEmpty()
        } else {
            AppUtils.getNavigationController(callback)
                .postScreen(
                    FragmentScreen(
                        "team_" + team.id,
                        fragmentCreator = ActionDispatcher(team, 4, null),
                        clearContainer = false
                    )
                )

        }
    }

    private fun onMediaFilterClick(view: View) {
        val media: Media = ((holder.item as SearchMediaItem).media)
        val viewModel: SearchViewModel = callback.viewModel
        // The delete runs on the IO dispatcher inside the view model's scope, so onClick returns
        // before it finishes.
        viewModel.launchScoped(
            Dispatchers.IO
        ) { viewModel.deleteHistory(media) }
    }

    private fun onUserClick(view: View) {
        val user = (holder.item as SearchUserItem).user
        if (callback.viewModel.payload != null) {
            AppUtils.getNavigationController(callback).putResult(user, callback.viewModel.payload!!)
            AppUtils.getNavigationController(callback).postEmpty()
        } else {
            AppUtils.getNavigationController(callback).postScreen(
                FragmentScreen(
                    "profile_" + user.id,
                    fragmentCreator = UserFragmentFactory(user, 1),
                    clearContainer = false
                )
            )
        }
    }

    /**
     * The parameter is the tapped view; no handler reads it, and all of them take their data from
     * holder instead.
     */
    override fun onClick(items: View) {
        when (kind) {
            0 -> onTeamClick(items)
            1 -> onPersonClick(items)
            2 -> onUserClick(items)
            3 -> onShowMoreClick(items)
            4 -> onMediaClick(items)

            else -> onMediaFilterClick(items)
        }
    }
}
