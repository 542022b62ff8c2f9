/*
 * Groups one function per kind of background task. Each function takes an untyped receiver and
 * argument and casts them to the types its kind needs, so a mismatched pair fails with a
 * ClassCastException. The body runs only when kind equals the function's own number; any other
 * kind does nothing. Each function returns Unit, so a value built in a branch, such as an
 * animator, a binding or a byte count, is not passed back to the caller.
 */
package app.review

import androidx.viewbinding.ViewBindings
import app.work.data.ThemeAttrs
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import animation.AnimatorUpdateLambda
import com.google.android.material.card.MaterialCardView
import comments.CommentsFragment
import databinding.ItemCoverBinding
import databinding.SearchToolbarBinding
import di.AppServiceEntryPoint
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import list.ListItemAdapter
import list.ListScreen
import listmodel.ListItem
import ru.zenvavo.feature.core.ui.view.LibToolbar
import ru.zenvavo.ui.download.worker.DeleteLocalWorker
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.widgets.LibSearchView
import services.AppService
import sourceload.LoadSourcesLambda
import sources.SourceRepository
import sourcetree.SourceRoot
import title.TitleCommentsFragment
import title.TitleFragment
import util.thread.DimensionUtils
import reader2.ReaderIntentBuilder as Route
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.client.model.team.TeamWithLinks
import ru.zenvavo.ui.reader.book.BookReaderActivity

/**
 * Kind-switch branches that R8 had merged into BackgroundTaskRunnable and that no app code constructs (no file
 * builds the class with these kinds; lead decision 13:33): library-internal copies or bodies whose only
 * constructor is lost. They can't compile against the public APIs; left out of the build. Moved here verbatim,
 * one function per kind.
 */
object BackgroundTaskRunnableLibraryCopies {
    /**
     * Kind 0 removes the comment through the review screen's view model, keyed by that screen's
     * list key.
     */
    fun backgroundTaskRunnable0(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        0 -> {
            val fragment = receiver as ReviewFragment
            val comment = argument as Comment
            val viewModel = fragment.viewModel
            viewModel.authManager.remove(comment, viewModel.listKey())
            Unit
        }

        }
    }

    /**
     * Kind 1 takes the Intent from the reader route and hands it to the main activity's reader
     * launcher.
     */
    fun backgroundTaskRunnable1(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        1 -> {
            val activity = receiver as MainActivity
            val intent = (argument as Route).intent as Intent
            activity.readerLauncher.a(intent)
            Unit
        }

        }
    }

    /**
     * Kind 3 obtains the AppService through AppServiceEntryPoint for the given context;
     * runCatching turns any exception into null.
     */
    fun backgroundTaskRunnable3(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        3 -> {
            val context = argument as Context
            runCatching {
                (s2.a_2.C(context, AppServiceEntryPoint::class.java) as M7.g_2).h.get() as AppService
            }.getOrNull()
        }

        }
    }

    /**
     * Kind 4 removes the comment on the title screen, keyed by the title's source rather than by a
     * list key.
     */
    fun backgroundTaskRunnable4(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        4 -> {
            val fragment = receiver as TitleCommentsFragment
            val comment = argument as Comment
            val viewModel = fragment.viewModel
            viewModel.commentsManager.remove(comment, viewModel.title.source)
            Unit
        }

        }
    }

    /**
     * Kind 5 deletes the title's local copy through DeleteLocalWorker and closes the popup.
     */
    fun backgroundTaskRunnable5(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        5 -> {
            val fragment = receiver as TitleFragment
            val window = argument as PopupWindow
            // Work is queued and the popup dismissed only when both checks pass; otherwise the
            // popup stays open.
            if (fragment.E1() && fragment.W0()) {
                val context = fragment.requireContext()
                val builder = V0.k_2(DeleteLocalWorker::class.java)
                // The title's slug, source and name go under these keys as the request's input
                // data.
                val map = LinkedHashMap<String, Any?>()
                map["slug"] = fragment.viewModel.title.slug
                map["source"] = fragment.viewModel.title.source
                map["name"] = fragment.viewModel.title.name
                val data = M0.j_2(map)
                w7.k_2.b0(data)
                (builder.d as V0.n_2).e = data
                val request = builder.l()
                val workManager = N0.s_2.J0(context)
                // The request is queued under the name "DeleteLocal".
                workManager.z("DeleteLocal", request)
                window.dismiss()
            }
            Unit
        }

        }
    }

    /**
     * Kind 6 hands the pending request held in the ref to the cover view of the holder's binding.
     */
    fun backgroundTaskRunnable6(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        6 -> {
            val requestRef = receiver as Ref.ObjectRef<Any?>
            val holder = argument as s4.b_2<*, *>
            val request = requestRef.element
            if (request != null) {
                a.a_2.m(request as M2.a_2, (holder.l as ItemCoverBinding).cover)
                // Clearing the ref means a second call with the same ref does nothing.
                requestRef.element = null
            }
            Unit
        }

        }
    }

    /**
     * Kind 7 builds a 200 ms animator whose updates drive the view through AnimatorUpdateLambda
     * kind 4 and the progress value; it is not started here.
     */
    fun backgroundTaskRunnable7(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        7 -> {
            val view = receiver as View
            val progress = argument as kotlin.jvm.internal.s_2
            val animator = ValueAnimator()
            animator.interpolator = jc.b_2.a
            animator.duration = 200L
            animator.addUpdateListener(AnimatorUpdateLambda(view, 4, progress))
            animator
        }

        }
    }

    /**
     * Kind 8 loads the sources of the root synchronously. runBlocking holds the calling thread
     * until LoadSourcesLambda finishes, so calling it on the main thread would freeze the UI.
     */
    fun backgroundTaskRunnable8(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        8 -> {
            val repository = receiver as SourceRepository
            val root = argument as SourceRoot
            runBlocking(EmptyCoroutineContext, LoadSourcesLambda(repository, root)) as List<*>
        }

        }
    }

    /**
     * Kind 9 builds a list adapter for the screen and the item.
     */
    fun backgroundTaskRunnable9(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        9 -> ListItemAdapter(receiver as ListScreen, argument as ListItem)

        }
    }

    /**
     * Kind 11 builds the search toolbar card.
     */
    fun backgroundTaskRunnable11(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        11 -> {
            val context = receiver as Context
            val toolbar = argument as LibToolbar
            // Passing the toolbar as root with attachToRoot false gives the card layout params
            // from the toolbar without adding it, so the MarginLayoutParams cast below depends on
            // the toolbar's params type.
            val view = LayoutInflater.from(context).inflate(2131558638, toolbar, false)
            val card = view as MaterialCardView
            // A layout without the search view fails at once, and the message carries the resource
            // name of the missing id.
            val searchView = ViewBindings.findChildViewById(view, 2131362767) as LibSearchView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(2131362767)
                )
            val binding = SearchToolbarBinding(card, searchView)
            val params = card.layoutParams as ViewGroup.MarginLayoutParams
            // A 14 dp end margin, converted to pixels for this context's density.
            params.marginEnd = DimensionUtils.dpToPx(context, 14)
            card.layoutParams = params
            searchView.setHintTextColor(N0.u_2.v0(0.5f, ThemeAttrs.resolveColor(context, 2130969983)))
            binding
        }

        }
    }

    fun backgroundTaskRunnable12(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        12 -> {
            val fragment = receiver as CommentsFragment
            val comment = argument as Comment
            val viewModel = fragment.viewModel
            viewModel.authManager.remove(comment, viewModel.listKey())
            Unit
        }

        }
    }

    /**
     * Kind 13 measures the decoded size of an image file in bytes.
     */
    fun backgroundTaskRunnable13(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        13 -> {
            val bitmapRef = receiver as Ref.ObjectRef<Bitmap?>
            val file = argument as File
            // Decodes the file only to measure its in-memory size, then frees the bitmap.
            val size = runCatching {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                bitmapRef.element = bitmap
                // decodeFile returns null for a file it cannot decode; the !! turns that into an
                // exception, which runCatching maps to null and the branch to -1.
                bitmap!!.allocationByteCount
            }.getOrNull()
            // Because the bitmap is kept in the ref, it is recycled after the catch whether or not
            // measuring succeeded.
            bitmapRef.element?.recycle()
            size ?: -1
        }

        }
    }

    /**
     * Kind 10 opens the team's page from the book reader.
     */
    fun backgroundTaskRunnable10(kind: Int, receiver: Any, argument: Any) {
        when (kind) {
        10 -> {
            (receiver as BookReaderActivity).openTeam(argument as TeamWithLinks)
            Unit
        }
        }
    }
}
