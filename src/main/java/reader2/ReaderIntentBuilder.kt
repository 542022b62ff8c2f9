/*
 * Builds a reader launch Intent or tracks requests, depending on kind. The media constructor uses
 * kind 3, keeping the media as target and an Intent carrying it as holder, which the put methods
 * extend with extras. Kind 4 keeps a weak-keyed request set as target and a strong HashSet as
 * holder, which release and toString use.
 */
package reader2

import android.content.Context
import android.content.Intent
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.content.data.Content
import com.bumptech.glide.request.Request
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

// kind tells which constructor built this instance and so what target and holder contain.
class ReaderIntentBuilder private constructor(
    val kind: Int,
    var target: Any,
    var holder: Any?,
) {
    var attached: Boolean = false

    /**
     * Only kind 4 gets the two request sets; other kinds get a placeholder target and a null
     * holder, so the put methods and release throw on their casts.
     */
    constructor(kind: Int) : this(
        kind,
        if (kind != 4) Any() else Collections.newSetFromMap(WeakHashMap<Any, Boolean>()),
        if (kind != 4) null else HashSet<Any>(),
    )



    constructor(context: Context, media: Media, cls: Class<*>) : this(
        3,
        media,
        Intent(context, cls).apply { putExtra("ru.zenvavo.reader.media", media) },
    )



    fun putBranchId(branchId: Long?) {
        if (branchId != null) {
            (holder as Intent).putExtra("ru.zenvavo.reader.branch_id", branchId)
        }
    }

    /**
     * Removes [r] from both tracked sets and clears it if it was in either of them.
     */
    fun release(r: Request?): Boolean {
        // A null request counts as released.
        if (r == null) {
            return true
        }
        val isTracked = (target as MutableSet<*>).remove(r)
        var isPending = (holder as HashSet<*>).remove(r)
        // Returns false, clearing nothing, when the request was in neither set.
        if (!isPending && !isTracked) {
            return false
        }

        r.clear()
        return true
    }

    fun putChapter(chapter: Content?) {
        // Other Content types add no extra.
        if (chapter is Chapter) {
            (holder as Intent).putExtra("ru.zenvavo.reader.chapter", chapter)
        }
    }




    fun putLocalExtras(isLocalChapter: Boolean, localBranchesCount: Int?) {
        val intent = holder as Intent
        if (isLocalChapter) {
            intent.putExtra("ru.zenvavo.reader.is_local", true)
        }
        if (localBranchesCount != null) {
            intent.putExtra("ru.zenvavo.reader.local_version", localBranchesCount)
        }
    }



    override fun toString(): String {
        return if (kind != 4) {
            super.toString()
        } else {
            super.toString() + "{" + "numRequests=" + (target as Set<*>).size + ", isPaused=" + attached + "}"
        }
    }


}
