package app.work.data

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/**
 * Theme attribute lookups: the colour an attribute of the context's theme points at.
 */
object ThemeAttrs {

    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun getColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun resolve(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun color(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun resolveAttr(context: Context, @AttrRes attrResId: Int): Int = resolveColor(context, attrResId)

    /** An intent that lets the user pick one image. */
    @JvmStatic
    fun imagePickIntent(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

    /**
     * The work request that deletes the local copy of [chapter] of [media]: its key is
     * "chapterId-branchId" for [branch] (or the chapter's first branch; its branchId, which the
     * saved archive's name carries, not its id), else "chapterId", as the
     * chapter list's own delete builds it.
     */
    @JvmStatic
    fun createDeleteRequest(
        media: ru.zenvavo.feature.media.data.Media,
        chapter: ru.zenvavo.ui.content.data.Chapter,
        branch: ru.zenvavo.ui.content.chapters.Branch?,
    ): androidx.work.OneTimeWorkRequest {
        val branchId = branch?.branchId ?: chapter.branches?.firstOrNull()?.branchId
        val key = if (branchId != null) "${chapter.id}-$branchId" else chapter.id.toString()
        return androidx.work.OneTimeWorkRequest.Builder(ru.zenvavo.ui.download.worker.DeleteLocalWorker::class.java)
            .setInputData(
                androidx.work.workDataOf(
                    "slug" to media.slugUrl,
                    "source" to media.sourceId,
                    "ids" to arrayOf(key),
                )
            )
            .build()
    }
}
