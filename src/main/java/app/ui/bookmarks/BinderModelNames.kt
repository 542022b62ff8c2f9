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

/** A filter option's colour, read as 'position' by kind 13 (P4: TitledOption.color). */
val app.filter3.TitledOption.position: Int get() = color

/** The cover row's image: the binding's root is the CoverImageView itself. */
val app.ui.binding.CoverBinding.coverImage: ru.zenvavo.ui.widgets.CoverImageView get() = rootView
