package viewutils

import app.util.applyVote
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ru.zenvavo.client.model.VoteData

/** Shows [votes] on the vote buttons of this comment row. */
fun AdapterDelegateViewBindingViewHolder<*, *>.updateVotes(votes: VoteData) = applyVote(this, votes)
