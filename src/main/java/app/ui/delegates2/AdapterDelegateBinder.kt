package app.ui.delegates2

import android.view.View
import android.widget.TextView
import adapters.ExpandableItem
import app.binding2.TeamRow
import app.catalog.ErrorItem
import app.catalog.ExpandableTextItem
import app.catalog.PersonItem
import app.catalog.TeamItem as CatalogTeamItem
import app.catalog.UserItem
import app.filters.BookmarkStats
import app.filters.MediaEntry
import app.filters.RatingStatsSection
import app.filters.SortKey
import app.filters.TeamItem
import app.ui.binding.ActionRowBinding
import app.ui.binding.ButtonBarBinding
import app.ui.binding.CardBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.CoverCardBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.ItemGridBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.MediaCardBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ShapeCoverBinding
import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import images.ImageLoader
import ru.zenvavo.R
import ru.zenvavo.ui.team.adapter.TeamItemUpdatedItem
import ui.adapter.items.MediaHeaderItem
import ui.home.model.CollectionItem

/**
 * Bind block shared by several adapter delegates; [type] selects which delegate's item is bound
 * into which binding. Each branch casts the holder's binding and item to a fixed class. Kinds 13
 * and 14 are the callbacks of a similar-title vote load and take its error (null on success);
 * every other kind ignores its argument.
 */
class AdapterDelegateBinder(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            // Home collections row: title, counters and the covers of the first three titles.
            0 -> {
                val binding = binding.binding as MediaCardBinding
                val item = this.binding.item as CollectionItem
                binding.textFirst.text = item.collection.title
                binding.textSecond.text = item.collection.viewsCount.toString()
                binding.textThird.text = item.collection.itemsCount.toString()
                binding.textFourth.text = "${item.collection.vote?.up ?: 0} / ${item.collection.vote?.down ?: 0}"
                ImageLoader.load(binding.imageFirst, item.keys?.getOrNull(0), R.drawable.default_cover)
                ImageLoader.load(binding.imageSecond, item.keys?.getOrNull(1), R.drawable.default_cover)
                ImageLoader.load(binding.imageThird, item.keys?.getOrNull(2), R.drawable.default_cover)
            }

            // Drawer teams card.
            4 -> {
                val binding = binding.binding as CardItemBinding
                val team = (this.binding.item as TeamRow).team
                binding.titleText.text = team.name
                ImageLoader.load(binding.imageView, team.cover, R.drawable.default_cover)
            }

            // Team page: a title with its newest chapter.
            5 -> {
                val binding = binding.binding as ListItemBinding
                val item = this.binding.item as TeamItemUpdatedItem
                binding.titleView.text = item.name
                binding.subtitleView.text =
                    this.binding.getString(R.string.word_volume_short_number, item.chapter.volume, item.chapter.number)
                binding.dateView.text = item.updatedDate
                ImageLoader.load(binding.icon, item.imageUrl, R.drawable.default_cover)
            }

            // Team page loading row.
            6 -> {
                (binding.binding as ProgressOverlayBinding).progress.visibility = View.VISIBLE
            }

            // Team page label shown when a list has no rows.
            7 -> {
                (binding.binding as TextViewBinding).text.text = this.binding.getString(R.string.empty_list_message)
            }

            // Team members strip: "more" row with the number of members not listed.
            8 -> {
                val binding = binding.binding as ActionRowBinding
                binding.titleText.text =
                    this.binding.getString(R.string.chips_more_count, (this.binding.item as app.binding2.ShowMoreItem).count)
            }

            // User content header: the title filter, with the clear button while one is set.
            9 -> {
                val binding = binding.binding as ButtonBarBinding
                val media = (this.binding.item as MediaHeaderItem).media
                binding.firstButton.text = media ?: this.binding.getString(R.string.btn_select)
                binding.secondButton.visibility = if (media != null) View.VISIBLE else View.GONE
            }

            // Error row of the notifications list.
            10 -> {
                val binding = binding.binding as ItemActionBinding
                val item = this.binding.item as ExpandableItem
                binding.titleText.text = this.binding.getString(
                    if (item.isNetworkError) R.string.error_load_message else R.string.generic_error
                )
                binding.container.visibility = if (!item.expanded) View.VISIBLE else View.GONE
            }

            11 -> {
                (binding.binding as TextViewBinding).text.text = (this.binding.item as adapters.LabelItem).title
            }

            // Vote on a similar title finished: the card shows the item's current votes.
            13, 14 -> {
                val binding = binding.binding as CardBinding
                val vote = (this.binding.item as MediaEntry).vote
                binding.primaryButton.text = (vote?.down ?: 0).toString()
                binding.secondaryButton.text = (vote?.up ?: 0).toString()
            }

            // Title page: how many users have the title in their bookmarks.
            16 -> {
                (binding.binding as TextViewBinding).text.text = (this.binding.item as BookmarkStats).count.toString()
            }

            // Title page rating: total votes, then one label/percent pair a row.
            17 -> {
                val grid = (binding.binding as ItemGridBinding).rootView
                val item = this.binding.item as RatingStatsSection
                grid.removeAllViews()
                grid.addView(TextView(this.binding.context).apply { text = item.votes })
                grid.addView(TextView(this.binding.context).apply { text = item.rating?.first })
                for (key in item.items) {
                    key as SortKey
                    grid.addView(TextView(this.binding.context).apply { text = key.key })
                    grid.addView(TextView(this.binding.context).apply { text = key.label })
                }
            }

            // Similar title card.
            19 -> {
                val binding = binding.binding as CardBinding
                val item = this.binding.item as MediaEntry
                binding.titleView.text = item.media.name
                binding.subtitleView.text = item.title
                binding.detailView.text = item.subtitle
                binding.primaryButton.text = (item.vote?.down ?: 0).toString()
                binding.secondaryButton.text = (item.vote?.up ?: 0).toString()
                ImageLoader.load(binding.image, item.media.imageUrl, R.drawable.default_cover)
            }

            // Title page teams row.
            20 -> {
                val binding = binding.binding as CardItemBinding
                val team = (this.binding.item as TeamItem).team
                binding.titleText.text = team.name
                ImageLoader.load(binding.imageView, team.cover, R.drawable.default_cover)
            }

            // Users directory row (BookmarkDelegateBinder 4): avatar, name, the row's text and, for the
            // points lists, the level progress as the weekly top's row shows it.
            27 -> {
                val binding = binding.binding as ProgressCardBinding
                val item = this.binding.item as UserItem
                binding.titleText.text = item.user.username
                binding.subtitleText.text = item.subtitle
                val points = item.pointInfo
                binding.detailText.visibility = if (points != null) View.VISIBLE else View.GONE
                binding.progressBar.visibility = if (points != null) View.VISIBLE else View.GONE
                if (points != null) {
                    binding.detailText.text = "${points.currentLevelPoints} / ${points.maxLevelPoints}"
                    if (points.currentLevelPoints > 0 && points.maxLevelPoints > 0) {
                        binding.progressBar.setProgressCompat((points.currentLevelPoints.toFloat() / points.maxLevelPoints * 100).toInt(), false)
                    } else {
                        binding.progressBar.setProgressCompat(0, false)
                    }
                }
                ImageLoader.load(binding.image, item.user.avatar, R.drawable.ic_avatar_placeholder)
            }

            // Teams directory card (BookmarkDelegateBinder 2): cover, name and up to three of the
            // team's counters ("value label").
            28 -> {
                val binding = binding.binding as ShapeCoverBinding
                val item = this.binding.item as CatalogTeamItem
                binding.title.text = item.team.name
                val stats = item.stats.orEmpty()
                listOf(binding.subtitle, binding.detail, binding.footer).forEachIndexed { index, view ->
                    val stat = stats.getOrNull(index)
                    view.text = stat?.let { "${it.first} ${it.second}" }
                    view.visibility = if (stat != null) View.VISIBLE else View.GONE
                }
                ImageLoader.load(binding.cover, item.team.cover, R.drawable.default_cover)
            }

            // Entity grid cover card of a person (BookmarkDelegateBinder 0): cover, name, nickname and bio.
            26 -> {
                val binding = binding.binding as CoverCardBinding
                val person = (this.binding.item as PersonItem).person
                binding.title.text = person.name
                binding.author.text = person.nickname
                binding.author.visibility = if (person.nickname.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.description.text = person.bio
                binding.description.visibility = if (person.bio.isNullOrEmpty()) View.GONE else View.VISIBLE
                ImageLoader.load(binding.cover, person.cover, R.drawable.default_cover)
            }

            // Compact entity grid card of a person (BookmarkDelegateBinder 3, detail hidden): cover, name,
            // nickname and the first of its counters ("value label").
            25 -> {
                val binding = binding.binding as ShapeCoverBinding
                val person = (this.binding.item as PersonItem).person
                binding.title.text = person.name
                binding.subtitle.text = person.nickname
                binding.subtitle.visibility = if (person.nickname.isNullOrEmpty()) View.GONE else View.VISIBLE
                val credit = person.credits?.firstOrNull()
                binding.footer.text = credit?.let { "${it.first} ${it.second}" }
                binding.footer.visibility = if (credit != null) View.VISIBLE else View.GONE
                ImageLoader.load(binding.cover, person.cover, R.drawable.default_cover)
            }

            // Expandable error row of the catalog lists; an ErrorItem also picks its text as the
            // notifications list's error row does, and shows the hide button only when enabled.
            23 -> {
                val binding = binding.binding as ItemActionBinding
                val item = this.binding.item
                if (item is ErrorItem) {
                    binding.titleText.text = this.binding.getString(
                        if (item.isNetworkError) R.string.error_load_message else R.string.generic_error
                    )
                    binding.secondButton.visibility = if (item.detailsEnabled) View.VISIBLE else View.GONE
                }
                binding.container.visibility =
                    if (!(this.binding.item as ExpandableTextItem).expanded) View.VISIBLE else View.GONE
            }
        }
    }
}
