/*
 * Runs one of several small jobs from three captured values, chosen by selector: zip a file or
 * folder, wrap a banner ad in a frame, reset a chapter's download state, hand a user or team to
 * the chapter actions, or build a reader scroll listener. Each kind method casts capturedC,
 * capturedD and capturedE to the types its job expects. Methods 1 to 5 act only when selector
 * equals their number, while the last one acts for any selector. The secondary constructors put
 * their arguments into the c, d, e slots those methods read.
 */
package app.click

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.archive.ZipArchiveWriter
import app.comments2.ChapterActions
import app.download.ChapterDownloadState
import app.download.DownloadState
import app.download4.LibrarySearchFragment
import app.files.FileUtils
import app.image.ImageTarget
import app.list.ListAdapter
import app.reader.BannerAdHolder
import app.reader.ChapterListFragment
import app.reader.adapter2.ReaderPagerFragment
import app.reader.adapter2.ReaderScrollListener
import app.sheet.ActionSheet
import app.ui.binding.ImageViewerBinding
import app.ui.binding.ReaderListBinding
import com.bumptech.glide.RequestManager
import com.yandex.mobile.ads.banner.BannerAdSize
import kotlin.jvm.internal.Ref
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import util.thread.DimensionUtils
import java.io.File
import java.io.IOException

/**
 * Library-internal copies: the SwitchingLambda kinds that no app code constructs, moved here verbatim
 * (one function per kind). They can't compile against the public library API; left out of the build.
 */
abstract class SwitchingLambdaLibraryCopies(
    private val capturedC: Any?,
    private val capturedD: Any?,
    private val capturedE: Any?,
    private val selector: Int,
) : () -> Any? {

    fun switchingLambdaKind1() {
        when (selector) {
            1 -> {
                // Zips the source into "<name>.zip", going through a ".tmp" file first
                val c = capturedC as File
                // d is the base name, c the folder the zip goes into, and e the file or folder to
                // pack. With d = "logs" the writer fills "logs.zip.tmp" and the result is
                // "logs.zip".
                val d = capturedD as String
                val e = capturedE as File
                val fileInjectorCompress = d + ".zip"
                val file = File(c, fileInjectorCompress + ".tmp")
                val writer = ZipArchiveWriter(file)
                val fileInjectorCompress1 = d + ".zip"
                val file1 = File(c, fileInjectorCompress1)
                // Checked before anything is written, so the failure path deletes "<d>.zip" only
                // if this call created it.
                val exists = file1.exists()

                // Errors while adding entries are caught into result rather than thrown, so the
                // cleanup below still runs.
                val result = runCatching {
                    if (e.isDirectory) {
                        // listFiles gives null when the folder can't be listed, which is turned
                        // into an IOException.
                        val files = e.listFiles()
                        if (files != null) {
                            for (i in files) {
                                // Each direct child is added under its own name.
                                writer.addEntry(writer.zipStream, i, i.name)
                            }
                            Unit
                        } else throw IOException("Cannot list directory " + e)
                    } else {
                        writer.addEntry(writer.zipStream, e, e.name)
                    }
                }
                val failed = result?.isFailure == true
                val file2 = writer.tempFile
                // The stream is finished, flushed and closed before the rename, so the archive is
                // complete when it takes its final name. If closing throws, the temp file is
                // deleted and nothing is renamed.
                if (!failed) {
                    val stream = writer.zipStream
                    try {
                        stream.finish()
                        stream.flush()
                        stream.close()
                    } catch (ex: Exception) {
                        runCatching { stream.close() }
                        FileUtils.delete(file2)
                        return
                    }
                    // The source is deleted only after the temp file has been renamed to the final
                    // name.
                    file2.renameTo(file1)
                    FileUtils.delete(e)
                }
                // On failure the stream is closed and the temp file removed. A zip that existed
                // before this call is kept.
                if (result?.exceptionOrNull() == null) {
                    file1
                } else {
                    val stream = writer.zipStream
                    stream.finish()
                    stream.flush()
                    stream.close()
                    if (!exists) FileUtils.delete(file1)
                    FileUtils.delete(file2)
                    null
                }
            }
        }
    }

    fun switchingLambdaKind2() {
        when (selector) {
            2 -> {
                val c = capturedC as Context
                val d = capturedD as BannerAdHolder
                val e = capturedE as BannerAdSize
                val viewGroup = FrameLayout(c)
                // The width is -1 (MATCH_PARENT). The height is -2 (WRAP_CONTENT) for a compact
                // holder, otherwise the ad size's height passed through DimensionUtils.toPixels.
                viewGroup.layoutParams = LinearLayout.LayoutParams(
                    -1,
                    if (d.compact) -2 else DimensionUtils.toPixels(c, e.height)
                )
                viewGroup.addView(d.bannerView)
                viewGroup
            }
        }
    }

    fun switchingLambdaKind3() {
        when (selector) {
            3 -> {
                val c = capturedC as Chapter
                val d = capturedD as Branch?
                val e = capturedE as ChapterListFragment
                // The key is the hash of the chapter id followed by the branch id, or 0 without a
                // branch. Chapter 12 with no branch gives "12:0".hashCode().
                val branchId = "${c.id}:${d?.branchId ?: 0}".hashCode()
                // Only a callback registered under that key is told. With no entry the safe call
                // skips the update.
                e.viewModel.downloadCallbacks[branchId]?.onStateChanged(
                    ChapterDownloadState(DownloadState.NONE, null)
                )
                Unit
            }
        }
    }

    fun switchingLambdaKind4() {
        when (selector) {
            4 -> {
                val d = capturedD as ChapterActions
                val e = capturedE as LibUser
                // The sheet is read through the ObjectRef when the click runs, so it may be set
                // after this lambda is made. A null element skips the dismiss.
                val c = capturedC as Ref.ObjectRef<ActionSheet?>
                // The user is handed over before the sheet closes.
                d.onUserClick(e)
                c.element?.dismiss()
                Unit
            }
        }
    }

    fun switchingLambdaKind5() {
        when (selector) {
            5 -> {
                val d = capturedD as ChapterActions
                val e = capturedE as Team
                val c = capturedC as Ref.ObjectRef<ActionSheet?>
                // Same order as the user case: the team is handed over first, then the sheet is
                // dismissed.
                d.onTeamClick(e)
                c.element?.dismiss()
                Unit
            }
        }
    }

    // Selectors 4 and 5: hands a user or team to the callback and dismisses the sheet
    constructor(d: ChapterActions, e: Any?, c: Ref.ObjectRef<ActionSheet?>, selector: Int)
            : this(c, d, e, selector)

    // Selector 7: builds the scroll listener for a holder
    constructor(e: AdapterDelegateViewBindingViewHolder<*, *>, c: ListAdapter<*, *>, d: ReaderPagerFragment) : this(c, d, e, 7)

    /**
     * Runs for any selector, so a caller must pick it only for kind 7.
     */
    fun switchingLambdaKindElse(): Any? {
        return when (selector) {
            else -> {
                val e = capturedE as AdapterDelegateViewBindingViewHolder<*, *>
                val c = capturedC as ListAdapter<*, *>
                val d = capturedD as ReaderPagerFragment
                // The holder's binding must be a ReaderListBinding, or the cast throws. The
                // listener gets the layout manager of that list.
                ReaderScrollListener(
                    c,
                    d,
                    e,
                    (e.binding as ReaderListBinding).recyclerView.layoutManager
                )
            }
        }
    }
}
