package app.bookmarks.notes

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/**
 * The bookmark notes side sheet's views (layout fragment_notes_bookmark, built by NotesBookmarkFragment.onCreateView
 * in this argument order), typed as the sheet and its OffsetChangedListener use them. The field
 * names follow app.ui.binding.ConfigurableScreenBinding's constructor for the same views (it
 * was the merged binding the sheet used; its fields are plain Views): [primaryButton] = [appBar]
 * (the collapsing app bar), [secondaryButton] the cover, [inputField] the folder label,
 * [titleText] the header title, [infoView] the notes count, [footerView] the media name.
 */
class NotesSheetBinding(
    val rootView: CoordinatorLayout,
    val primaryButton: AppBarLayout,
    val secondaryButton: ShapeableImageView,
    val contentLayout: LinearLayout,
    val listView: RecyclerView,
    val inputField: MaterialTextView,
    val titleText: TextView,
    val infoView: MaterialTextView,
    val footerView: MaterialTextView,
) : ViewBinding {
    val appBar: AppBarLayout get() = primaryButton

    override fun getRoot(): View = rootView
}
