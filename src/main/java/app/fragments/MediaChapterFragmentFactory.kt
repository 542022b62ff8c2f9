/*
 * Builds a NotesFragment whose arguments hold a Media item, two chapter number strings, and an
 * optional bookmark id, bookmark request and chapter metadata.
 */
package app.fragments

import com.github.terrakok.cicerone.androidx.Creator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.notes.NotesFragment
import ru.zenvavo.feature.bookmarks.data.model.BookmarkRequestDto
import ru.zenvavo.feature.bookmarks.data.model.ContentMetadataDto
import ru.zenvavo.feature.media.data.Media

class MediaChapterFragmentFactory(private val media: Media, private val bookmarkId: Long, private val numberFirst: String, private val numberSecond: String, private val metadata: ContentMetadataDto.Chapter?, private val bookmark: BookmarkRequestDto.Bookmark?) : Creator<FragmentFactory, Fragment> {

    override fun create(it: FragmentFactory): Fragment {
        val bundle = Bundle()
        bundle.putParcelable("media", media)
        // -1 marks "no bookmark id": the key is then absent rather than stored as -1.
        if (bookmarkId != -1L) bundle.putLong("bookmarkId", bookmarkId)
        // Unlike bookmarkId, the bookmark and metadata Parcelables are put even when null, so
        // their keys are always present and may hold null.
        bundle.putParcelable("bookmark_dto", bookmark)
        bundle.putString("numberFirst", numberFirst)
        bundle.putString("numberSecond", numberSecond)
        bundle.putParcelable("metadata", metadata)
        val fragment: Fragment = NotesFragment()
        fragment.arguments = bundle
        return fragment
    }
}
