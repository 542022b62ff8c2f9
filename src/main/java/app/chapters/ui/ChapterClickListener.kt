package app.chapters.ui

import android.view.View

import util.thread.dp

import popup.showPopup

import toast.buildAnimatedToast

/**
 * The kind picks the target: 0 row, 1 author, 2 status, 3 tertiary button, and anything else the
 * secondary button.
 */
class ChapterClickListener(
    val owner:ChapterViewHolder,
    val kind: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(kind){
      //press on view
      0 ->{
        // A row tap opens the chapter only while the status view is hidden.
        if(owner.binding.statusView.visibility != View.VISIBLE) {
          owner.actions.checkAccessAndRead(
              owner.item.branch,
              owner.item.chapter
          )
        }
      }
      //press on author
      1 ->{
        owner.context.branchInfoPopup(owner.host, owner.actions, owner.item.branch, false)
            .showPopup(owner.binding.authorView, 0, 12.dp, 2)
      }
      //press on status
      2 ->{
        val moderation = owner.item.branch.moderation
        // Without a moderation label the tap does nothing.
        if(moderation != null && moderation.label != null) {
          owner.context.buildAnimatedToast(
              owner.item.branch.moderation?.label!!,
              0,
              0,
              owner.host,
              null,
              94
          ).showPopup(owner.binding.statusView, 0, 14.dp, 2)
        }


      }
      //press on locked
      3 ->{
        // The popup appears only for a closed branch with a positive expiredType and a known
        // expiredAt.
        if(!owner.item.branch.isOpen && owner.item.branch.expiredType > 0 && owner.item.branch.expiredAt != null) {
          owner.context.expiryPopup(owner.host, owner.item.branch.expiredAt!!)
              .showPopup(owner.binding.tertiaryButton, 0, 14.dp, 2)
        }

      }
      else ->{
        // A finished download with a local file offers both actions, a finished one without a file
        // opens in the reader, and anything unfinished is downloaded.
        if (owner.item.state.isFinished() && owner.item.branch.hasLocalPath()) {
          v!!.showReadOrDeleteMenu(
              ChapterActionCallback(owner, 0),
              ChapterActionCallback(owner, 1)
          )
        } else if (owner.item.state.isFinished()) {
          owner.actions.openReaderActivity(
              owner.item.branch,
              owner.item.chapter
          )
        } else {
          owner.actions.downloadChapter(
              owner.item.branch,
              owner.item.chapter
          )
        }
      }
    }

  }
}
