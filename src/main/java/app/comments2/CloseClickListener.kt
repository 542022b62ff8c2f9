package app.comments2

import android.view.View

class CloseClickListener(private val fragment: ScoreFragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0, 1 -> fragment.dismiss()
      else -> {
        // The picked score is sent as the user's vote when some score exists (the sheet was
        // opened with one or one was tapped).
        if (fragment.score > 0 || fragment.savedScore > 0) {
          val page = fragment.owner ?: (fragment.requireParentFragment() as? BookmarkFragment)
          page?.viewModel?.rate(fragment.score)
        }
        // dismiss runs whether or not a vote was launched.
        fragment.dismiss()
      }
    }
  }
}
