package app.content.media

import ru.zenvavo.ui.content.data.Chapter

/** The chapter is on the device (the navigator's name for [Chapter.hasLocalPath]). */
fun Chapter.isLocal(): Boolean = hasLocalPath()
