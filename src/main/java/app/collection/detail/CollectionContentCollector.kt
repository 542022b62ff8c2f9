/*
 * Consumes emissions from the fragment's flows and applies them to the screen. With kind 0, each
 * non-null ExtendedCollection fills the author row, counters and vote state. It also wires every
 * header button to a listener holding that collection and rebuilds the adapter list. Other kinds
 * treat each value as a Toast and show it. collectWhileCreated runs the kind-0 instance inside
 * repeatOnLifecycle, so binding must exist while collecting; it is read with !!. Each emission
 * rebinds everything and replaces earlier listeners.
 */
package app.collection.detail

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import app.collection.CollectionBlock
import app.collections2.CollectionTab
import app.ui.binding.CollectionBinding
import app.ui.delegates4.BlockTitle
import app.ui.delegates4.Card
import app.ui.delegates4.CollectionItem
import app.ui.delegates4.EmptyCollectionItem
import app.ui.delegates4.ExtendedCollectionItem
import app.ui.util.AppUtils
import imaging.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.collections.data.model.ExtendedCollection
import util.thread.DimensionUtils

/**
 * Flow collector of [CollectionFragment]: kind 0 binds a loaded [ExtendedCollection],
 * any other kind shows a [Toast].
 */
class CollectionContentCollector(
    scope: CoroutineScope,
    private val screen: CollectionFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null emission is skipped and leaves the screen as it was; a value of another
                // type throws ClassCastException.
                val data: ExtendedCollection? = value as ExtendedCollection?
                if (data == null) return
                val binding = screen.binding!!
                val collectionBinding: CollectionBinding = binding as CollectionBinding
                collectionBinding.userContainer.setVisibility(View.VISIBLE)
                val author = data.user
                val avatar = author.avatar
                // Without an avatar URL the avatar image is not touched, so it keeps whatever it
                // showed before.
                if (avatar != null) {
                    ImageLoader.loadAvatar(
                        imageView = collectionBinding.avatarImage,
                        url = avatar,
                        placeholder = R.drawable.ic_cover_placeholder,
                    )
                }
                val username: String? = author.username
                collectionBinding.usernameView.setText(username)
                val usernameView: TextView = collectionBinding.usernameView
                usernameView.setBackground(null)
                val nameView: TextView = collectionBinding.usernameView
                nameView.setMinWidth(0)
                val commentsButton: TextView = collectionBinding.commentsButton
                // The comments button is given viewsCount as its text.
                commentsButton.setText(data.viewsCount.toString())
                screen.updateFavoriteButton(data)
                // vote must be non-null here; the !! throws otherwise.
                screen.updateVoteState(data.vote!!)
                // Kind numbers must match the branches of the two listener classes: click kinds 0
                // tooltip, 1 profile, 2 follow, 3 and 4 votes; menu kinds 0 menu, 1 comments, 2
                // report.
                val votesClickListener: View.OnClickListener = CollectionClickListener(0, screen, data)
                collectionBinding.votesButton.setOnClickListener(votesClickListener)
                val menuClickListener: View.OnClickListener = CollectionMenuClickListener(screen, 0)
                collectionBinding.menuButton.setOnClickListener(menuClickListener)
                val avatarClickListener: View.OnClickListener = CollectionClickListener(1, screen, data)
                collectionBinding.avatarView.setOnClickListener(avatarClickListener)
                val commentsClickListener: View.OnClickListener = CollectionMenuClickListener(screen, 1)
                collectionBinding.commentsButton.setOnClickListener(commentsClickListener)
                val favoriteClickListener: View.OnClickListener = CollectionClickListener(2, screen, data)
                collectionBinding.favoriteButton.setOnClickListener(favoriteClickListener)
                val reportClickListener: View.OnClickListener = CollectionMenuClickListener(screen, 2)
                collectionBinding.reportButton.setOnClickListener(reportClickListener)
                val voteUpClickListener: View.OnClickListener = CollectionClickListener(3, screen, data)
                collectionBinding.voteUpButton.setOnClickListener(voteUpClickListener)
                val voteDownClickListener: View.OnClickListener = CollectionClickListener(4, screen, data)
                collectionBinding.voteDownButton.setOnClickListener(voteDownClickListener)
                val list: List<Any> = buildList {
                    // Unchecked cast: a null items list means no blocks, and elements are assumed
                    // to be CollectionBlock only when iterated.
                    val blocks: List<CollectionBlock>? = data.items as List<CollectionBlock>?
                    // The title is hidden when there is at most one block and the first one has no title.
                    val hiddenTitle: Boolean =
                        (blocks?.size ?: 0) <= 1 && blocks?.getOrNull(0)?.title == null
                    // Worked cases: null or empty blocks give true, and one untitled block gives
                    // true. One block titled "A", or any two blocks, give false. The flag is
                    // stored in the header item as selected.
                    add(ExtendedCollectionItem(collection = data, selected = hiddenTitle))
                    // The tab lookup reads the view model's current collection state rather than
                    // the emitted data, and matches its slug against the CollectionTab keys.
                    val currentCollection: ExtendedCollection? = screen.viewModel.collectionState.value as ExtendedCollection?
                    val slug: String? = currentCollection?.slug
                    val matchingTab: CollectionTab? = if (slug != null) {
                        CollectionTab.values().firstOrNull { entry: CollectionTab ->
                            entry.key == slug
                        }
                    } else {
                        null
                    }
                    // When no tab matches, including a null slug, the list holds only the header
                    // and EmptyCollectionItem, and no block content is shown.
                    if (matchingTab != null) {
                        if (blocks != null) {
                            // Each block contributes its title row, if it has one, followed by its
                            // cards in order.
                            for (block: CollectionBlock in blocks) {
                                val blockTitle: String? = block.title
                                if (blockTitle != null) {
                                    add(BlockTitle(text = blockTitle))
                                }
                                val childItems: List<Any?>? = block.items
                                if (childItems != null) {
                                    val allItems = ArrayList<Card>()
                                    for (element: Any? in childItems) {
                                        // Only Media and Person elements become cards; any other
                                        // element, including null, is dropped silently.
                                        when (element) {
                                            is Media -> {
                                                val card: Card = Card(
                                                    title = element.name,
                                                    subtitle = element.type,
                                                    imageUrl = element.imageUrl,
                                                    model = element as Parcelable,
                                                )
                                                allItems.add(card)
                                            }
                                            is Person -> {
                                                val card: Card = Card(
                                                    title = element.name,
                                                    imageUrl = element.cover ?: "",
                                                    model = element as Parcelable,
                                                )
                                                allItems.add(card)
                                            }
                                        }
                                    }
                                    if (allItems.isNotEmpty()) {
                                        addAll(allItems)
                                    }
                                }
                            }
                        }
                    } else {
                        add(EmptyCollectionItem)
                    }
                }
                // The mixed list is cast to List<CollectionItem> and handed to the adapter
                // together with the fragment's loadListener.
                screen.adapter.value.setItems(list as List<CollectionItem>, screen.loadListener)
                return
            }
            else -> {
                // For non-zero kinds every emitted value must be a Toast, otherwise the cast
                // throws; it is shown offset by 62 dp.
                val toast: Toast = value as Toast
                AppUtils.showFragmentToast(screen, toast, DimensionUtils.dpFloat(62.0f), null, 10)
                return
            }
        }
    }
}
