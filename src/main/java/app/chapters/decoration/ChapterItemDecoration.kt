package app.chapters.decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The thin divider between the rows of the title page's chapter list.
 */
class ChapterItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
