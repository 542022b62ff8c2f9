package app.ui.delegates2

import android.view.View
import android.widget.TextView
import adapters.ExpandableItem
import app.binding2.TeamRow
import app.catalog.ExpandableTextItem
import app.filters.BookmarkStats
import app.filters.MediaEntry
import app.filters.RatingStatsSection
import app.filters.SortKey
import app.filters.TeamItem
import app.ui.binding.ActionRowBinding
import app.ui.binding.ButtonBarBinding
import app.ui.binding.CardBinding
import app.ui.binding.CardItemBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.ItemGridBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.MediaCardBinding
import app.ui.binding.ProgressOverlayBinding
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
                item.keys?.getOrNull(0)?.let { ImageLoader.load(binding.imageFirst, it, R.drawable.default_cover) }
                item.keys?.getOrNull(1)?.let { ImageLoader.load(binding.imageSecond, it, R.drawable.default_cover) }
                item.keys?.getOrNull(2)?.let { ImageLoader.load(binding.imageThird, it, R.drawable.default_cover) }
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
                binding.firstButton.text = media ?: this.binding.getString(R.string.empty_title)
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
                binding.primaryButton.text = (vote?.up ?: 0).toString()
                binding.secondaryButton.text = (vote?.down ?: 0).toString()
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
                binding.titleView.text = item.title
                binding.subtitleView.text = item.subtitle
                binding.primaryButton.text = (item.vote?.up ?: 0).toString()
                binding.secondaryButton.text = (item.vote?.down ?: 0).toString()
                ImageLoader.load(binding.image, item.media.imageUrl, R.drawable.default_cover)
            }

            // Title page teams row.
            20 -> {
                val binding = binding.binding as CardItemBinding
                val team = (this.binding.item as TeamItem).team
                binding.titleText.text = team.name
                ImageLoader.load(binding.imageView, team.cover, R.drawable.default_cover)
            }

            // Expandable help row.
            23 -> {
                val binding = binding.binding as ItemActionBinding
                binding.container.visibility =
                    if (!(this.binding.item as ExpandableTextItem).expanded) View.VISIBLE else View.GONE
            }
        }
    }
}
