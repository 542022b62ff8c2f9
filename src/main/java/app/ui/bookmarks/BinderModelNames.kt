package app.ui.bookmarks

import app.ui.binding.ProgressOverlayBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.zenvavo.client.model.VoteData
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.collections.data.model.Collection

// The names AdapterDelegateBinder's rows read on the list models (same values under the models' own names).

/** A person's picture (= cover). */
val Person.avatarUrl: String? get() = cover

/** A team's picture (= cover). */
val Team.avatarUrl: String get() = cover

/** A user's picture (= avatar). */
val LibUser.avatarUrl: String? get() = avatar

/** A user's display name (= username). */
val LibUser.name: String get() = username

/** A collection's name (= title). */
val Collection.name: String get() = title

/** A collection's votes (= vote). */
val Collection.votes: VoteData? get() = vote

/** The overlay's progress ring (= progress). */
val ProgressOverlayBinding.progressBar: CircularProgressIndicator get() = progress

/** A filter option's colour, read as 'position' by kind 13 (TitledOption.color). */
val app.filter3.TitledOption.position: Int get() = color

/** The cover row's image: the binding's root is the CoverImageView itself. */
val app.ui.binding.CoverBinding.coverImage: ru.zenvavo.ui.widgets.CoverImageView get() = rootView

/** A catalog title's score text (= rating, the average score "7.9"). */
val ru.zenvavo.feature.core.ui.model.ContentMediaItem.score: String get() = rating

/** A catalog title's caption (= name). */
val ru.zenvavo.feature.core.ui.model.ContentMediaItem.summary: String get() = name

/** The bookmark folder a catalog title is in (= folder). */
val ru.zenvavo.feature.core.ui.model.ContentMediaItem.bookmark: ru.zenvavo.client.data.model.bookmark.Folder? get() = folder

/** A catalog title's cover (= imageUrl). */
val ru.zenvavo.feature.core.ui.model.ContentMediaItem.cover: String get() = imageUrl

/** The cover card's bookmark-folder label (= detail). */
val app.ui.binding.CoverDetailBinding2.textViewBookmark: android.widget.TextView get() = detail

/** The cover card's image (= cover). */
val app.ui.binding.CoverDetailBinding2.imageView: ru.zenvavo.ui.widgets.CoverImageView get() = cover

/** A range filter's lower bound (= minValue). */
val model.FilterField.min: Float? get() = minValue

/** A range filter's upper bound (= maxValue). */
val model.FilterField.max: Float? get() = maxValue

/** The action row's container (= its root). */
val app.ui.binding.ActionRowBinding2.container: android.widget.LinearLayout get() = rootView

/** A person's counts (= credits: pairs of kind and number text). */
val ru.zenvavo.client.model.person.ExtendedPerson.counts: Array<Pair<Int, String>>? get() = credits

/** A site's number text "1".."5" (= siteId), the 1-based index into per-site counts. */
val ru.zenvavo.client.source.SourceType.numberText: String get() = siteId

/** A friend row's relation (= checked, the friendship type of the row; 4 for mutual friends). */
val friends.adapter.FriendItem.relation: Int get() = checked

/**
 * A site's label in the catalog's site row: the kind of content it serves (manga for the manga
 * sites). A titleRes member on SourceType, once there, takes precedence.
 */
val ru.zenvavo.client.source.SourceType.titleRes: Int
    get() = when (contentType) {
        api.ContentType.BOOK, api.ContentType.RANOBE -> ru.zenvavo.R.string.content_type_book
        api.ContentType.ANIME, api.ContentType.MOVIES, api.ContentType.EPISODES -> ru.zenvavo.R.string.content_type_anime
        else -> ru.zenvavo.R.string.manga
    }

