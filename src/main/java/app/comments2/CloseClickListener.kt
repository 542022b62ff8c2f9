package app.comments2

import android.view.View
import ui.base.BaseViewModel.Companion.launchScoped
import kotlinx.coroutines.Dispatchers

class CloseClickListener(private val fragment: ScoreFragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0, 1 -> fragment.dismiss()
      else -> {
        // A vote is sent only when some score exists. carry is savedScore when a new score differs
        // from it or when only savedScore is set, and 0 otherwise; e.g. score 4 with saved 2 gives
        // 2.
        if (fragment.score > 0 || fragment.savedScore > 0) {
          val binding = fragment.owner ?: (fragment.requireParentFragment() as? BookmarkFragment)
          if (binding != null) {
            val pendingScore = fragment.score
            val carry = if (pendingScore > 0 && fragment.savedScore > 0 && pendingScore != fragment.savedScore) {
              fragment.savedScore
            } else if (pendingScore > 0) 0 else fragment.savedScore
            val vm = binding.viewModel
            val entry = vm.comment.value
            if (entry != null) {
              launchScoped(vm, Dispatchers.Default, VoteSubmitCoroutine(entry, vm, carry))
            }
          }
        }
        // dismiss runs whether or not a vote was launched.
        fragment.dismiss()
      }
    }
  }
}
