/*
 * Adapts PageViewHolder to a ReaderPageLayout page: each override casts binding.pageLayout to
 * ReaderPageLayout and forwards to it, so a different layout type makes the cast throw.
 */
package app.reader.adapter2

import android.net.Uri
import android.view.View
import app.content.media.PageController
import app.reader4.NotesFragmentBase
import app.reader4.PageListener
import reader.PageViewHolder
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout

class ReaderPageView(
  view: View,
  pageController: PageController,
  listener: PageListener,
  notesFragment: NotesFragmentBase<*>
) : PageViewHolder(view, pageController, listener, notesFragment) {

	override fun showPage() {
		// Shows the loading view and hides the error view before unhiding the layout; either view
		// may be null and is then skipped.
		loadingView?.visibility = View.VISIBLE
		if (errorView != null) errorView!!.visibility = View.GONE
		(binding.pageLayout as ReaderPageLayout).setHidden(false)
	}

	override fun loadPageUri(uri: Uri, index: Int) {
		(binding.pageLayout as ReaderPageLayout).setImageUri(uri, index)
	}

	override fun reset() {
		// Unhides the layout only after the base reset has run.
		super.reset()
		(binding.pageLayout as ReaderPageLayout).setHidden(false)
	}

	/**
	 * Binding clears the old image; in this class, only loadPageUri sets a new one.
	 */
	override fun bindContent() {
		(binding.pageLayout as ReaderPageLayout).clearImage()
	}

}
