package app.person

import androidx.lifecycle.MutableLiveData
import app.bookmarks.adapter.DelegateCallback
import ru.zenvavo.client.model.person.ExtendedPerson
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.core.ui.model.ContentMediaItem

/**
 * Clicks on the rows of a media/person/team/user list (the host fragment of the list). The same
 * contract is taken as callbacks.ItemClickCallback by the bookmark and catalog list delegates.
 */
interface AdapterViewHolder {

    /** A title row; [position] is the bookmark folder id of the title, null when it has none. */
    fun onMediaClick(media: ContentMediaItem, position: Int?)

    fun onPersonClick(person: ExtendedPerson)

    fun onTeamClick(team: Team)

    fun onUserClick(user: LibUser)

    /**
     * The subscribe button of a person row: [loading] shows the progress of the request and
     * [callback] gets the new (subscribed, text, number) triple.
     */
    fun onPersonLoading(person: ExtendedPerson, loading: MutableLiveData<Boolean>, callback: DelegateCallback)
}
