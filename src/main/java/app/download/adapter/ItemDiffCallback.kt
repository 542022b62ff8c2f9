/*
 * Tells RecyclerView's DiffUtil whether two entries are the same row, whether their contents
 * match, and what payload to send when they do not. The viewType given at construction fixes which
 * numbered branch runs in all three overrides for the callback's whole life. Most branches cast
 * both items to one family of list types and then apply a rule per subtype. Identity is usually an
 * id, slug, title or key, contents mostly fall back to equals, and most changed rows get Unit as
 * their payload. Comment rows are routed to two open methods that a subclass can override.
 */
package app.download.adapter

import androidx.recyclerview.widget.DiffUtil
import app.filters.DataValue
import app.filters.RatingStatsSection
import app.filters.ExpandableSection
import app.filters.ItemList
import app.filters.FranchiseList
import app.filters.BookmarkStats
import app.filters.FilterGroupState
import app.filters.NamedValue
import app.filters.MediaEntry
import app.menus.DownloadListItem
import app.menus.EntityListItem
import app.ui.list.ItemKey
import app.ui.list.ReviewItemReview
import app.list.ListItem as BaseListItem
import app.list.TimestampItem
import app.list.VoteItem
import app.search.model.SearchItem
import app.search.model.SearchSourceHeader
import app.search.model.SearchMediaItem
import app.search.model.SearchPersonItem
import app.search.model.SearchTeamItem
import app.search.model.SearchUserItem
import app.search.model.SearchLabel
import app.search.model.SearchShowMore
import app.adapters2.HistoryItem
import app.adapters2.EntityItem
import app.adapters2.QueryItem
import ui.home.model.ListItem
import ui.home.model.TitleItem
import ui.home.model.SectionDataItem
import ui.home.model.FlaggedSectionItem
import ui.home.model.FlaggedItem
import ui.home.model.MediaItem2 as MediaItem
import ui.home.model.StringItem as HomeTextItem
import ui.home.model.PostItem
import ui.home.model.SectionsItem
import ui.home.model.SectionItem
import ui.home.model.CollectionItem
import ui.home.list.CommentResult as HomeListItem
import ui.home.list.FilterGroup
import ui.ignore.IgnoreListItem as IgnoreItem
import ui.ignore.IgnoredUser
import app.binding2.MarkerInterface
import app.binding2.TeamRow
import app.binding2.MemberItem
import app.binding2.ShowMoreItem
import adapters.ListItem as AdapterEntry
import adapters.ContentItem
import adapters.ExpandableItem
import app.catalog.CatalogItem
import app.catalog.MediaEntry as CatalogMediaEntry
import app.catalog.MediaItem2 as CatalogMediaItem
import app.catalog.TeamItem
import app.catalog.UserItem
import app.catalog.PersonItem
import app.catalog.FieldModel
import app.catalog.TitledValue
import app.catalog.TagGroup
import app.catalog.RangeItem
import app.catalog.FilterItem
import app.click.ImageViewerItem as ClickItem
import app.click.MainItem
import app.click.CarouselCard
import app.catalog.media.MediaItem2 as MediaListItem
import app.catalog.media.Title
import app.catalog.media.FilterOption
import app.filter3.TitledOption
import app.adapter.Item
import app.adapter.BaseItem
import app.adapter.TitledItem
import friends.adapter.FriendsListItem
import friends.adapter.FriendItem
import ui.reader.adapter.ReaderItem
import ui.reader.adapter.PageItem
import ui.reader.adapter.Text
import ui.reader.adapter.Image
import ui.reader.adapter.Gallery
import ui.reader.adapter.CommentItem as CommentItem2
import ui.reader.adapter.PageWrapper
import ui.reader.adapter.StickyComment
import ui.reader.adapter.EndTitle
import ui.reader.adapter.ChapterHeader
import ui.reader.adapter.ChapterStatus
import ui.reader.adapter.EmptyItem2
import app.ui.delegates4.Card
import app.ui.delegates4.CardAdd
import app.ui.delegates4.CollectionItem as CollectionEditItem
import app.ui.delegates4.CollectionWithTags
import app.ui.delegates4.ExtendedCollectionItem
import app.ui.delegates4.EditingBlockTitle
import app.ui.delegates4.ListState
import app.blockitem.BlockItem
import ui.comments.CommentItem
import ui.comments.CommentEntry
import ui.comments.IndexedComment
import app.reader.chapters.ChapterItem2
import app.reader.chapters.ChapterBranchItem
import app.reader.chapters.ChapterItem
import app.reader.chapters.BranchState
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.ui.team.adapter.TeamItemUpdatedItem as UpdatedItem

/**
 * Shared diff callback; [viewType] selects which kind of list items is compared.
 */
open class ItemDiffCallback(val viewType: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * DiffUtil calls this to pair old rows with new ones. The branch is picked by viewType, not by
     * the items, so every item in a list diffed with this callback must belong to the family that
     * branch casts to; anything else throws ClassCastException. Inside a branch the first matching
     * subtype arm wins. The else arm usually treats any two items of the same class as the same
     * row, which fits rows that appear once, such as headers.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            // Download list family. The first arm rejects pairs of different runtime classes, so
            // every later arm sees only same-class pairs and the else arm is then always true.
            0 -> (oldItem as DownloadSortKey).let { old ->
                (newItem as DownloadSortKey).let { new ->
                    when {
                        old.javaClass != new.javaClass -> false
                        // A model row keeps its identity only while both slugUrl and sourceId of
                        // its media stay equal. The same slug under another sourceId is a
                        // different row, so DiffUtil removes and inserts it rather than rebinding
                        // it.
                        old is ModelItem && new is ModelItem -> old.model.media.let {
                            it.slugUrl == new.model.media.slugUrl && it.sourceId == new.model.media.sourceId
                        }

                        // A view-state row needs id, slug and title of its root to match, so a
                        // changed title alone makes DiffUtil treat it as a new row.
                        old is ViewState && new is ViewState -> old.root.let {
                            it.id == new.root.id && it.slug == new.root.slug && it.title == new.root.title
                        }

                        else -> old::class == new::class
                    }
                }
            }

            // Only entity rows are told apart, by entity id; every other subtype of this family is
            // matched by class, as a one-per-class row.
            1 -> (oldItem as DownloadListItem).let { old ->
                (newItem as DownloadListItem).let { new ->
                    when {
                        old is EntityListItem && new is EntityListItem -> old.entity.id == new.entity.id
                        else -> old::class == new::class
                    }
                }
            }

            // Reviews match by review id; other rows in this family match by class alone.
            2 -> (oldItem as ItemKey).let { old ->
                (newItem as ItemKey).let { new ->
                    when {
                        old is ReviewItemReview && new is ReviewItemReview -> old.review.id == new.review.id
                        else -> old::class == new::class
                    }
                }
            }

            // Timestamp and vote rows each match by their own id. getChangePayload has no arm for
            // this family, so a changed row here gets a null payload and is bound without
            // payloads.
            3 -> (oldItem as BaseListItem).let { old ->
                (newItem as BaseListItem).let { new ->
                    when {
                        old is TimestampItem && new is TimestampItem -> old.id == new.id
                        old is VoteItem && new is VoteItem -> old.id == new.id
                        else -> old::class == new::class
                    }
                }
            }

            // Search results. After the class check, each kind keys on its own identifier: source
            // headers by sourceType, media, people and teams by slugUrl, users by id.
            4 -> (oldItem as SearchItem).let { old ->
                (newItem as SearchItem).let { new ->
                    when {
                        old.javaClass != new.javaClass -> false
                        old is SearchSourceHeader && new is SearchSourceHeader -> old.sourceType == new.sourceType
                        old is SearchMediaItem && new is SearchMediaItem -> old.media.slugUrl == new.media.slugUrl
                        old is SearchPersonItem && new is SearchPersonItem -> old.person.slugUrl == new.person.slugUrl
                        old is SearchTeamItem && new is SearchTeamItem -> old.team.slugUrl == new.team.slugUrl
                        old is SearchUserItem && new is SearchUserItem -> old.user.id == new.user.id
                        // All labels count as one row, so a label whose text changes is updated in
                        // place instead of being removed and inserted.
                        old is SearchLabel && new is SearchLabel -> true
                        // A show-more row stays the same row only while its count is equal. With
                        // counts 3 and 5 this is false, and DiffUtil removes the old row and
                        // inserts the new one.
                        old is SearchShowMore && new is SearchShowMore -> old.count == new.count
                        else -> old::class == new::class
                    }
                }
            }

            // History rows with an entity match by entity id; query rows and every other kind
            // match by class.
            5 -> (oldItem as HistoryItem).let { old ->
                (newItem as HistoryItem).let { new ->
                    when {
                        old is EntityItem && new is EntityItem -> old.entity.id == new.entity.id
                        else -> old::class == new::class
                    }
                }
            }

            6 -> (oldItem as ListItem).let { old ->
                (newItem as ListItem).let { new ->
                    when {
                        old is TitleItem && new is TitleItem -> old.title == new.title

                        // Sections match by title, so two sections with the same title in one list
                        // cannot be told apart by DiffUtil.
                        old is SectionDataItem && new is SectionDataItem ->
                            old.sectionData.title == new.sectionData.title

                        old is FlaggedSectionItem && new is FlaggedSectionItem ->
                            old.section.title == new.section.title

                        // Collections match by collection id.
                        old is CollectionItem && new is CollectionItem ->
                            old.collection.id == new.collection.id

                        // Media rows match by the timestamp of their media. When both media are
                        // null, null == null makes them the same row.
                        old is MediaItem && new is MediaItem ->
                            old.media?.timestamp == new.media?.timestamp

                        // Flagged rows match by content id, and two rows with null content
                        // likewise count as the same.
                        old is FlaggedItem && new is FlaggedItem ->
                            old.content?.id == new.content?.id

                        old is PostItem && new is PostItem -> old.post.id == new.post.id
                        else -> old::class == new::class
                    }
                }
            }

            // Filter groups match by the key of their filter; after the class check, other kinds
            // are one-per-class rows.
            7 -> (oldItem as HomeListItem).let { old ->
                (newItem as HomeListItem).let { new ->
                    when {
                        old.javaClass != new.javaClass -> false
                        old is FilterGroup && new is FilterGroup -> old.filter.key == new.filter.key
                        else -> old::class == new::class
                    }
                }
            }

            // Ignore list. Its else arm uses equals instead of a class check, so two non-user rows
            // of the same class are the same row only when they are equal.
            8 -> (oldItem as IgnoreItem).let { old ->
                (newItem as IgnoreItem).let { new ->
                    when {
                        old.javaClass != new.javaClass -> false
                        old is IgnoredUser && new is IgnoredUser -> {
                            // Both the user id and the ignore name must match. The same user under
                            // a different ignore name becomes one removed row plus one inserted
                            // row.
                            old.user.id == new.user.id && old.ignore.name == new.ignore.name
                        }

                        else -> old == new
                    }
                }
            }

            9 -> (oldItem as MarkerInterface).let { old ->
                (newItem as MarkerInterface).let { new ->
                    when {
                        old.javaClass != new.javaClass -> false
                        // Team rows match by team id.
                        old is TeamRow && new is TeamRow -> old.team.id == new.team.id
                        // Updated-chapter rows need the same updated value and the same chapter
                        // id, so a new updated value produces a new row.
                        old is UpdatedItem && new is UpdatedItem -> {
                            old.updated == new.updated && old.chapter.id == new.chapter.id
                        }

                        // Member rows compare nullable user ids, so two members without a user
                        // match each other.
                        old is MemberItem && new is MemberItem -> old.user?.id == new.user?.id
                        else -> old::class == new::class
                    }
                }
            }

            10 -> (oldItem as AdapterEntry).let { old ->
                (newItem as AdapterEntry).let { new ->
                    when {
                        // Only content rows carry an id here; every other row in this family
                        // matches by class.
                        old is ContentItem && new is ContentItem -> old.content.id == new.content.id
                        else -> old::class == new::class
                    }
                }
            }

            // Profile data family. Named values match by name, media entries by media timestamp,
            // and expandable sections by header.
            11 -> (oldItem as DataValue).let { old ->
                (newItem as DataValue).let { new ->
                    when {
                        old is NamedValue && new is NamedValue -> old.name == new.name
                        old is MediaEntry && new is MediaEntry -> old.media.timestamp == new.media.timestamp
                        old is ExpandableSection && new is ExpandableSection -> old.header == new.header
                        else -> old::class == new::class
                    }
                }
            }

            // Bookmark folders match by id alone; the when holds only its else arm.
            12 -> (oldItem as Folder).let { old ->
                (newItem as Folder).let { new ->
                    when {
                        else -> old.id == new.id
                    }
                }
            }

            // Catalog results. Media entries match by timestamp; teams, users and people match by
            // their id.
            13 -> (oldItem as CatalogItem).let { old ->
                (newItem as CatalogItem).let { new ->
                    when {
                        old is CatalogMediaEntry && new is CatalogMediaEntry -> old.media.timestamp == new.media.timestamp
                        old is TeamItem && new is TeamItem -> old.team.id == new.team.id
                        old is UserItem && new is UserItem -> old.user.id == new.user.id
                        old is PersonItem && new is PersonItem -> old.person.id == new.person.id
                        else -> old::class == new::class
                    }
                }
            }

            14 -> (oldItem as ClickItem).let { old ->
                (newItem as ClickItem).let { new ->
                    when {
                        // Image viewer rows. Main items match by url and carousel cards by
                        // imageUrl.
                        old is MainItem && new is MainItem -> old.url == new.url
                        old is CarouselCard && new is CarouselCard -> old.imageUrl == new.imageUrl
                        else -> old::class == new::class
                    }
                }
            }

            15 -> (oldItem as MediaListItem).let { old ->
                (newItem as MediaListItem).let { new ->
                    when {
                        // Title rows match by media slugUrl.
                        old is Title && new is Title -> old.media.slugUrl == new.media.slugUrl
                        else -> old::class == new::class
                    }
                }
            }

            // Filter fields. Titled values match by title, tag groups by tag, and range items by
            // filter key.
            16 -> (oldItem as FieldModel).let { old ->
                (newItem as FieldModel).let { new ->
                    when {
                        old is TitledValue && new is TitledValue -> old.title == new.title
                        old is TagGroup && new is TagGroup -> old.tag == new.tag
                        old is RangeItem && new is RangeItem -> old.filter.key == new.filter.key
                        // A filter item needs both its filter key and its value to match, so one
                        // filter shown with several values gives one row per value.
                        old is FilterItem && new is FilterItem -> {
                            old.filter.key == new.filter.key && old.value == new.value
                        }
                        else -> old::class == new::class
                    }
                }
            }

            // Options match by title alone, with no class check, so two options with equal titles
            // are one row whatever their runtime class.
            17 -> (oldItem as TitledOption).let { old ->
                (newItem as TitledOption).let { new -> old.title == new.title }
            }

            18 -> (oldItem as Item).let { old ->
                (newItem as Item).let { new ->
                    when {
                        // Base items match by id.
                        old is BaseItem && new is BaseItem -> old.id == new.id
                        else -> old::class == new::class
                    }
                }
            }

            // Friends list. After the class check, friends match by userId and other rows fall
            // back to equals.
            19 -> (oldItem as FriendsListItem).let { old ->
                (newItem as FriendsListItem).let { new ->
                    when {
                        old.javaClass != new.javaClass -> false
                        old is FriendItem && new is FriendItem -> old.userId == new.userId
                        else -> old.equals(new)
                    }
                }
            }

            // Reader family. Each kind keys on what names it: page rows on chapterId plus slug,
            // text on id, galleries on pageId, sticky comments on comment id, and chapter rows on
            // chapter id.
            20 -> (oldItem as ReaderItem).let { old ->
                (newItem as ReaderItem).let { new ->
                    when {
                        old is EndTitle && new is EndTitle -> old.chapter.id == new.chapter.id

                        old is PageItem && new is PageItem -> {
                            old.page.chapterId == new.page.chapterId && old.page.slug == new.page.slug
                        }

                        old is Text && new is Text -> old.id == new.id

                        // An image in another format is a different row even with the same
                        // imageId, because format.id must match too.
                        old is Image && new is Image -> {
                            old.imageId == new.imageId && old.format.id == new.format.id
                        }

                        old is Gallery && new is Gallery -> old.pageId == new.pageId
                        old is StickyComment && new is StickyComment -> old.comment.id == new.comment.id

                        // Page wrappers key on the page of their root, the same way page rows do.
                        old is PageWrapper && new is PageWrapper -> {
                            old.root.page.chapterId == new.root.page.chapterId && old.root.page.slug == new.root.page.slug
                        }

                        old is ChapterStatus && new is ChapterStatus -> old.chapter.id == new.chapter.id
                        old is ChapterHeader && new is ChapterHeader -> old.chapter.id == new.chapter.id
                        else -> old::class == new::class
                    }
                }
            }

            // Block items decide identity themselves. The result is whatever matchesType returns
            // when the new item is asked about the old one; the when only restates that Boolean.
            21 -> (oldItem as BlockItem).let { old ->
                (newItem as BlockItem).let { new ->
                    when {
                        new.matchesType(old) -> true
                        else -> false
                    }
                }
            }

            22 -> (oldItem as CollectionEditItem).let { old ->
                (newItem as CollectionEditItem).let { new ->
                    when {
                        old is CollectionWithTags && new is CollectionWithTags -> {
                            old.collection.id == new.collection.id
                        }

                        // Cards match by title plus badge, while areContentsTheSame compares title
                        // plus count.
                        old is Card && new is Card -> {
                            old.title == new.title && old.badge == new.badge
                        }

                        // The add card keys on its from and to values.
                        old is CardAdd && new is CardAdd -> {
                            old.from == new.from && old.to == new.to
                        }

                        else -> old::class == new::class
                    }
                }
            }

            // Comments go through the open isSameItem, so a subclass can change comment identity
            // without touching the other branches.
            23 -> isSameItem(oldItem as CommentItem, newItem as CommentItem)
            else -> (oldItem as ChapterItem2).let { old ->
                (newItem as ChapterItem2).let { new ->
                    when {
                        // Every viewType not listed above, 24 included, lands in this else and
                        // casts to the chapter family. Chapter rows need both chapter id and
                        // branch id to match; null chapters and null branches on both sides also
                        // match.
                        old is ChapterItem && new is ChapterItem -> {
                            old.chapter?.id == new.chapter?.id && old.branch?.branchId == new.branch?.branchId
                        }

                        // Branch rows need the same branchId and the same date.
                        old is ChapterBranchItem && new is ChapterBranchItem ->
                            old.branch.branchId == new.branch.branchId && old.branch.date == new.branch.date

                        // Branch state rows match by branch id only.
                        old is BranchState && new is BranchState -> {
                            old.branch?.branchId == new.branch?.branchId
                        }

                        else -> old::class == new::class
                    }
                }
            }
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, to decide whether the row
     * must be rebound. Most branches first reject different classes and then rely on equals, so
     * each item type's equals decides what counts as its contents.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> (oldItem as DownloadSortKey).let { old ->
                (newItem as DownloadSortKey).let { new ->
                    when {
                        old.javaClass != new.javaClass -> false
                        // Plain text rows compare only their text; other same-class pairs fall
                        // back to equals.
                        old is StringItem && new is StringItem -> old.text == new.text
                        else -> old == new
                    }
                }
            }

            1 -> (oldItem as DownloadListItem).let { old ->
                (newItem as DownloadListItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            2 -> (oldItem as ItemKey).let { old ->
                (newItem as ItemKey).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            3 -> (oldItem as BaseListItem).let { old ->
                (newItem as BaseListItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            4 -> (oldItem as SearchItem).let { old ->
                (newItem as SearchItem).let { new ->
                    when {
                        old.javaClass != new.javaClass -> false
                        else -> old == new
                    }
                }
            }

            5 -> (oldItem as HistoryItem).let { old ->
                (newItem as HistoryItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            6 -> (oldItem as ListItem).let { old ->
                (newItem as ListItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            7 -> (oldItem as HomeListItem).let { old ->
                (newItem as HomeListItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            // Ignore rows compare with equals directly, with no separate class check.
            8 -> (oldItem as IgnoreItem).equals(newItem)

            9 -> (oldItem as MarkerInterface).let { old ->
                (newItem as MarkerInterface).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            10 -> (oldItem as AdapterEntry).let { old ->
                (newItem as AdapterEntry).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            11 -> (oldItem as DataValue).let { old ->
                (newItem as DataValue).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            // Folders that match by id are compared with equals. A Folder whose fields changed
            // under the same id is rebound with the payload from getChangePayload.
            12 -> (oldItem as Folder) == (newItem as Folder)

            13 -> (oldItem as CatalogItem).let { old ->
                (newItem as CatalogItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            14 -> (oldItem as ClickItem).let { old ->
                (newItem as ClickItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            15 -> (oldItem as MediaListItem).let { old ->
                (newItem as MediaListItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            16 -> (oldItem as FieldModel).let { old ->
                (newItem as FieldModel).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            // Options compare with equals only.
            17 -> (oldItem as TitledOption).let { old ->
                (newItem as TitledOption).let { new ->
                    when {
                        else -> old == new
                    }
                }
            }

            18 -> (oldItem as Item).let { old ->
                (newItem as Item).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            19 -> (oldItem as FriendsListItem).let { old ->
                (newItem as FriendsListItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            20 -> (oldItem as ReaderItem).let { old ->
                (newItem as ReaderItem).let { new ->
                    when {
                        old::class != new::class -> false
                        // Page rows compare only chapterId and slug, the same fields used for
                        // identity. Once two page rows are the same item they always count as
                        // unchanged, so no change is dispatched for them whatever else differs.
                        old is PageItem && new is PageItem -> {
                            old.page.chapterId == new.page.chapterId && old.page.slug == new.page.slug
                        }
                        else -> old == new
                    }
                }
            }

            // Block items compare with equals; when that is false, getChangePayload lets the new
            // item build the payload.
            21 -> (oldItem as BlockItem).equals(newItem)

            22 -> (oldItem as CollectionEditItem).let { old ->
                (newItem as CollectionEditItem).let { new ->
                    when {
                        old::class != new::class -> false
                        // Cards count as unchanged while title and count match. A changed badge
                        // already makes a new item in areItemsTheSame.
                        old is Card && new is Card -> {
                            old.title == new.title && old.count == new.count
                        }
                        else -> old == new
                    }
                }
            }

            // Comments use the class check plus equals; entries that differ go on to the comment
            // overload of getChangePayload.
            23 -> (oldItem as CommentItem).let { old ->
                (newItem as CommentItem).let { new ->
                    when {
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }

            else -> (oldItem as ChapterItem2).let { old ->
                (newItem as ChapterItem2).let { new ->
                    when {
                        // Fallback for the chapter family and for every unlisted viewType.
                        old::class != new::class -> false
                        else -> old == new
                    }
                }
            }
        }
    }

    /**
     * DiffUtil calls this only after areItemsTheSame is true and areContentsTheSame is false. A
     * non-null result reaches the adapter's bind as a payload, so the existing holder can be
     * updated in place. Subtypes with no arm here get super's default null.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return when (viewType) {
            0 -> (oldItem as DownloadSortKey).let { old ->
                (newItem as DownloadSortKey).let { new ->
                    when {
                        // Model and view-state rows rebind with Unit, which tells the adapter only
                        // that something changed, not which field.
                        old is ModelItem && new is ModelItem -> Unit
                        old is ViewState && new is ViewState -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            1 -> (oldItem as DownloadListItem).let { old ->
                (newItem as DownloadListItem).let { new ->
                    when {
                        old is EntityListItem && new is EntityListItem -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            2 -> (oldItem as ItemKey).let { old ->
                (newItem as ItemKey).let { new ->
                    when {
                        old is ReviewItemReview && new is ReviewItemReview -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            // Search rows other than headers and labels get a Unit payload; headers and labels get
            // super's null.
            4 -> (oldItem as SearchItem).let { old ->
                (newItem as SearchItem).let { new ->
                    when {
                        old is SearchMediaItem && new is SearchMediaItem -> Unit
                        old is SearchUserItem && new is SearchUserItem -> Unit
                        old is SearchTeamItem && new is SearchTeamItem -> Unit
                        old is SearchPersonItem && new is SearchPersonItem -> Unit
                        old is SearchShowMore && new is SearchShowMore -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            5 -> (oldItem as HistoryItem).let { old ->
                (newItem as HistoryItem).let { new ->
                    when {
                        // Entity and query history rows both get Unit.
                        old is EntityItem && new is EntityItem -> Unit
                        old is QueryItem && new is QueryItem -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            // Home feed payloads. Two arms can return 1 instead of Unit, so a bound row can tell a
            // change in its first child apart from any other change.
            6 -> (oldItem as ListItem).let { old ->
                (newItem as ListItem).let { new ->
                    when {
                        old is SectionsItem && new is SectionsItem -> Unit
                        old is SectionItem && new is SectionItem -> Unit

                        old is FlaggedSectionItem && new is FlaggedSectionItem -> {
                            // The first child of each section is cast to FlaggedItem and its
                            // content id is compared. For example, ids 5 and 7 give 1, while two
                            // empty sections both yield null and give Unit. A first child of
                            // another type throws ClassCastException.
                            if ((old.section.items.firstOrNull() as FlaggedItem?)?.content?.id != (new.section.items.firstOrNull() as FlaggedItem?)?.content?.id) 1 else Unit
                        }

                        old is SectionDataItem && new is SectionDataItem -> {
                            // Here the first children are compared with equals, so one empty and
                            // one non-empty section give 1.
                            if (old.sectionData.items.firstOrNull() != new.sectionData.items.firstOrNull()) 1 else Unit
                        }

                        old is MediaItem && new is MediaItem -> Unit
                        old is FlaggedItem && new is FlaggedItem -> Unit
                        old is HomeTextItem && new is HomeTextItem -> Unit
                        old is PostItem && new is PostItem -> Unit
                        old is CollectionItem && new is CollectionItem -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            7 -> (oldItem as HomeListItem).let { old ->
                (newItem as HomeListItem).let { new ->
                    when {
                        // Filter groups get Unit; other kinds in this family get null.
                        old is FilterGroup && new is FilterGroup -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            8 -> (oldItem as IgnoreItem).let { old ->
                (newItem as IgnoreItem).let { new ->
                    when {
                        // Ignored users get Unit; other ignore rows get null.
                        old is IgnoredUser && new is IgnoredUser -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            9 -> (oldItem as MarkerInterface).let { old ->
                (newItem as MarkerInterface).let { new ->
                    when {
                        // Members, show-more rows and team rows get Unit; updated-chapter rows are
                        // not listed and get null.
                        old is MemberItem && new is MemberItem -> Unit
                        old is ShowMoreItem && new is ShowMoreItem -> Unit
                        old is TeamRow && new is TeamRow -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            10 -> (oldItem as AdapterEntry).let { old ->
                (newItem as AdapterEntry).let { new ->
                    when {
                        // Content and expandable rows get Unit.
                        old is ContentItem && new is ContentItem -> Unit
                        old is ExpandableItem && new is ExpandableItem -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            // Profile data payloads. Only expandable sections can yield 1, when their first items
            // differ; every other listed kind gets Unit.
            11 -> {
                (oldItem as DataValue).let { old ->
                    (newItem as DataValue).let { new ->
                        when {
                            old is ItemList && new is ItemList -> Unit
                            old is FranchiseList && new is FranchiseList -> Unit
                            old is BookmarkStats && new is BookmarkStats -> Unit
                            old is RatingStatsSection && new is RatingStatsSection -> Unit

                            old is ExpandableSection && new is ExpandableSection -> {
                                // For example, if only the third item changed, the first items are
                                // still equal and the payload is Unit.
                                if (old.items.firstOrNull() != new.items.firstOrNull()) 1 else Unit
                            }

                            old is FilterGroupState && new is FilterGroupState -> Unit
                            old is NamedValue && new is NamedValue -> Unit
                            old is MediaEntry && new is MediaEntry -> Unit
                            else -> super.getChangePayload(old, new)
                        }
                    }
                }
            }

            // Folders whose contents changed rebind in place with a payload.
            12 -> Unit

            13 -> (oldItem as CatalogItem).let { old ->
                (newItem as CatalogItem).let { new ->
                    when {
                        // Each listed catalog kind gets Unit; unlisted kinds get null.
                        old is CatalogMediaEntry && new is CatalogMediaEntry -> Unit
                        old is TeamItem && new is TeamItem -> Unit
                        old is UserItem && new is UserItem -> Unit
                        old is CatalogMediaItem && new is CatalogMediaItem -> Unit
                        old is PersonItem && new is PersonItem -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            14 -> (oldItem as ClickItem).let { old ->
                (newItem as ClickItem).let { new ->
                    when {
                        // Main items and carousel cards get Unit.
                        old is MainItem && new is MainItem -> Unit
                        old is CarouselCard && new is CarouselCard -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            15 -> (oldItem as MediaListItem).let { old ->
                (newItem as MediaListItem).let { new ->
                    when {
                        // Filter options and title rows get Unit.
                        old is FilterOption && new is FilterOption -> Unit
                        old is Title && new is Title -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            // Filter fields always get Unit whatever their subtype, so no pair in this family gets
            // a null payload.
            16 -> Unit

            // Options always get Unit as well.
            17 -> Unit

            18 -> (oldItem as Item).let { old ->
                (newItem as Item).let { new ->
                    when {
                        // Base and titled items get Unit.
                        old is BaseItem && new is BaseItem -> Unit
                        old is TitledItem && new is TitledItem -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            19 -> (oldItem as FriendsListItem).let { old ->
                (newItem as FriendsListItem).let { new ->
                    when {
                        // Friends get Unit; other friends-list rows get null.
                        old is FriendItem && new is FriendItem -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            // Reader rows. Every kind listed below gets Unit.
            20 -> (oldItem as ReaderItem).let { old ->
                (newItem as ReaderItem).let { new ->
                    when {
                        old is PageWrapper && new is PageWrapper -> Unit
                        old is PageItem && new is PageItem -> Unit
                        old is Text && new is Text -> Unit
                        old is Image && new is Image -> Unit
                        old is Gallery && new is Gallery -> Unit
                        old is EndTitle && new is EndTitle -> Unit
                        old is ChapterStatus && new is ChapterStatus -> Unit

                        old is StickyComment && new is StickyComment -> {
                            // The expanded flag is copied onto the new sticky comment before it is
                            // bound. It is only ever set here, never cleared, so a comment
                            // expanded in the old list stays expanded.
                            if (old.isExpanded) new.isExpanded = true
                            Unit
                        }

                        old is CommentItem2 && new is CommentItem2 -> Unit
                        old is EmptyItem2 && new is EmptyItem2 -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            // The new block builds the payload from the old one through render, and whatever
            // render returns, null included, is passed on unchanged.
            21 -> (oldItem as BlockItem).let { old ->
                (newItem as BlockItem).let { new -> new.render(old) }
            }

            22 -> (oldItem as CollectionEditItem).let { old ->
                (newItem as CollectionEditItem).let { new ->
                    when {
                        // Every listed collection-editor kind gets Unit.
                        old is CollectionWithTags && new is CollectionWithTags -> Unit
                        old is Card && new is Card -> Unit
                        old is EditingBlockTitle && new is EditingBlockTitle -> Unit
                        old is CardAdd && new is CardAdd -> Unit
                        old is ListState && new is ListState -> Unit
                        old is ExtendedCollectionItem && new is ExtendedCollectionItem -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            // The cast to CommentItem makes Kotlin pick the more specific overload below, instead
            // of calling this method again with the same Any arguments.
            23 -> getChangePayload(oldItem as CommentItem, newItem as CommentItem)
            // Unlike the other two methods, viewType 24 has its own arm here. The else below
            // returns super's null for any unlisted viewType.
            24 -> (oldItem as ChapterItem2).let { old ->
                (newItem as ChapterItem2).let { new ->
                    when {
                        old is ChapterItem && new is ChapterItem -> Unit
                        old is ChapterBranchItem && new is ChapterBranchItem -> Unit
                        old is BranchState && new is BranchState -> Unit
                        else -> super.getChangePayload(old, new)
                    }
                }
            }

            else -> super.getChangePayload(oldItem, newItem)
        }
    }

    /**
     * Comment identity: entries match by comment id, and any other pair matches by Java class. The
     * method is open, and an override changes only branch 23 of areItemsTheSame.
     */
    open fun isSameItem(oldItem: CommentItem, newItem: CommentItem): Boolean {
        return when {
            oldItem is CommentEntry && newItem is CommentEntry -> oldItem.comment.id == newItem.comment.id
            else -> oldItem::class.java == newItem::class.java
        }
    }

    /**
     * Payload for comment rows. The super call in its else reaches DiffUtil.ItemCallback's own
     * method, which returns null, not this class's Any overload.
     */
    open fun getChangePayload(oldItem: CommentItem, newItem: CommentItem): Any? {
        return when {
            oldItem is CommentEntry && newItem is CommentEntry -> {
                // The selected state carries over from the old entry to the new one. It can be set
                // but is never cleared here. This runs only when the two entries differ in
                // contents.
                if (oldItem.selected) newItem.selected = true
                Unit
            }

            // Indexed comments get Unit, and no state is carried over to the new item.
            oldItem is IndexedComment && newItem is IndexedComment -> Unit
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}
