package app.comments2

import androidx.lifecycle.MutableLiveData
import app.content.MediaItem2
import app.progress.ReadProgress

/** Posts the stored read position [progress] of a downloaded title (as reloadLocalBookmark does). */
fun MutableLiveData<ReadProgress?>.submit(progress: MediaItem2) = postValue(ReadProgress(progress.toChapter()))
