package app.chapters.ui

class ChapterActionCallback(
    val owner: ChapterViewHolder,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
      // Kind 0 opens the downloaded chapter in the reader, and any other kind deletes the download.
      when(kind){
        0->{
          owner.actions.openReaderActivity(
              owner.item.branch,
              owner.item.chapter
          )
        }
        else ->{
          owner.actions.deleteLocalChapter(
              owner.item.branch,
              owner.item.chapter
          )
        }
      }

    }
}
