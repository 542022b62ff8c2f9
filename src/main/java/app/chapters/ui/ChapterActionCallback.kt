package app.chapters.ui

class ChapterActionCallback(
    val owner: ChapterViewHolder,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
      // Kind 0 runs the long-click action, and any other kind opens the chapter for reading.
      when(kind){
        0->{
          owner.actions.onChapterLongClick(
              item = owner.item.branch,
              current = owner.item.chapter
          )
        }
        else ->{
          owner.actions.onChapterRead(
              item = owner.item.branch,
              current = owner.item.chapter
          )
        }
      }

    }
}
