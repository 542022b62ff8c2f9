/*
 * Picks one of several single-argument callbacks by a fixed case id, so one class can stand in for
 * many different lambdas. Each instance pairs a caseId with the receiver that the callback acts
 * on, and invoke casts both the argument and the receiver to the types that case expects. Most
 * cases update a fragment's or activity's view binding from a loading flag or a data value, fill a
 * MediaArgs bundle, style a tooltip builder or set up a list item. Case 24 builds a file name and
 * then shares or saves a reader page image. Listed cases return Unit, while any other id runs a
 * FilterDao refresh as a suspend call.
 */
package app.ui.click
import app.ui.tooltip.dismissOnTouch
import app.ui.tooltip.shadowAlpha
import app.ui.tooltip.marginStart
import app.ui.tooltip.paddingStart
import app.ui.tooltip.setCornerRadius
import app.ui.tooltip.setSpacing
import app.ui.tooltip.setArrowAlignment

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.pages.ui.MenuFragment
import app.reader.runWithStoragePermission
import app.reader5.SaveImageJob
import app.reader5.ShareImageJob
import app.util6.CommonUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import manga.page.MangaPage
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.adapters.ItemViewHolder
import app.content.MediaEntity
import app.comments2.MediaArgs
import app.comments2.SimilarRulesFragment
import app.dialog.CommentDialogFragment
import app.media.ui.MediaListFragment
import app.model.content.CommentEntry
import app.model.content.MediaKey
import app.profile.SettingsFragment3 as CardSettingsFragment
import app.profile.ProfileFragment
import app.profile.SettingsFragment
import app.review.ui.CriteriaFragment
import app.cache.dao.FilterDao
import app.ui.binding.CardItemBinding
import app.ui.binding.CriteriaBinding
import app.ui.binding.ProfileBinding
import app.ui.binding.ProgressLayoutBinding
import app.ui.binding.ProgressScreenBinding
import app.ui.binding.ReportBinding
import app.ui.binding.ToolbarListBinding
import app.lifecycle.CompatHelper
import app.ui.delegates2.AdapterDelegateBinder
import app.work.data.resolveColor
import app.ui.tooltip.BuilderUtils
import com.skydoves.balloon.Balloon
import app.ui.util.AppUtils
import app.auth2.VersionData
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import ru.zenvavo.R
import ru.zenvavo.ui.main.update.UpdatingActivity
import util.thread.DimensionUtils

/**
 * Both properties are fixed at construction, so an instance always runs the same branch on the
 * same receiver. A receiver or argument of the wrong type for that branch makes invoke throw
 * ClassCastException.
 */
class LambdaDispatcher(val caseId: Int, val receiver: Any?) : Function1<Any?, Any?> {
    override fun invoke(p:Any?): Any? {
        val unit = Unit
        // Any id without its own branch, including gaps such as 1, 4 and 5, falls into the else
        // branch, which needs a FilterDao receiver and a Continuation argument.
        return when (caseId) {


            2 -> {
                // Styles a tooltip builder before it is built; colours come from theme attributes
                // resolved against the view holder's context, so they follow the current theme.
                val b = p as Balloon.Builder
                val item = receiver as ItemViewHolder
                b.setArrowAlignment(5)
                b.setSpacing(12)
                b.textColor = resolveColor(item.context, R.attr.tipText)
                // mutate gives this tooltip its own drawable state, so changes made to it do not
                // reach other users of the same resource; a missing drawable leaves null.
                b.arrowDrawable = AppUtils.getDrawableCompat(item.context, R.drawable.arrow)?.mutate()
                b.backgroundColor = resolveColor(item.context, com.google.android.material.R.attr.colorTertiary)
                b.setCornerRadius(16)
                // unit 1 is TypedValue.COMPLEX_UNIT_DIP
                b.paddingStart = BuilderUtils.toPx(2, 1)
                b.arrowSize = 2
                b.marginStart = BuilderUtils.toPx(8, 1)
                b.shadowAlpha = 0.5f
                b.textSize = 12f
                b.paddingTop = BuilderUtils.toPx(4, 1)
                b.dismissOnTouch = true
                unit
            }

            3 -> {
                val loading = p as Boolean
                // binding!! requires the fragment's view to exist; a call after it is gone throws
                // NullPointerException. While loading, the button is dimmed and disabled to block
                // a second submit.
                val fragment = receiver as CriteriaFragment
                (fragment.binding!! as CriteriaBinding).submitButton.setAlpha(if (loading) 0.4f else 1f)
                (fragment.binding!! as CriteriaBinding).submitButton.setEnabled(!loading)
                unit
            }




            7 -> {
                val args = p as MediaArgs
                val item = receiver as MediaEntity
                // localVersion is written only when progress is non-null; otherwise the bundle is
                // left as it was.
                item.progress?.let {
                    args.args.putInt("localVersion", it)
                }
                unit
            }

            8 -> {
                val args = p as MediaArgs
                // A null receiver makes this a no-op; otherwise the args are passed straight
                // through to the listener.
                val listener = (receiver as Function1<MediaArgs, Unit>?)
                listener?.invoke(args)
                unit
            }

            9 -> {
                val loading = p as Boolean
                val progressBar = (receiver as ProgressLayoutBinding).progressBar
                progressBar.setVisibility(if (loading) View.VISIBLE else View.GONE)
                unit
            }

            10 -> {
                val it = p as String?
                if (it != null) {
                    val binding = (receiver as ProfileFragment).binding!! as ProfileBinding
                    binding.usernameText.setText(it as CharSequence)
                    // The user copy is updated only if one exists, so the view and the copy can
                    // differ when it is null.
                    val user = receiver.userCopy
                    user?.username = it
                }
                unit
            }

            11 -> {
                val cardsCount = p as Int
                // A value of 3 is stored as 0 and every other value is shifted up by two, e.g. 1
                // is stored as 3.
                val finalValue = if (cardsCount != 3) cardsCount + 2 else 0
                val fragment = receiver as CardSettingsFragment
                fragment.prefs.preferenceStore.intPreference(0, "cardsCount").setValue(finalValue)
                unit
            }

            12 -> {
                val update = p as VersionData?
                val binding = (receiver as SettingsFragment).binding!! as ReportBinding

                // Visibility is set on every call, but the text is replaced only when an update is
                // present, so a hidden view keeps its old text.
                val visible = if (update != null) View.VISIBLE else View.GONE
                binding.textViewReportUpdate.setVisibility(visible)
                if (update != null) {
                    val text = receiver.getString(R.string.new_version_available, update.versionName)
                    binding.textViewReportUpdate.setText(text)
                }
                unit
            }

            13 -> {
                val loading = p as Boolean
                val fragment = receiver as MediaListFragment
                // Only the end of loading acts: it stops the refresh indicator, while true leaves
                // it unchanged.
                if (!loading) {
                    val binding = fragment.binding!! as ToolbarListBinding
                    binding.refreshLayout.setRefreshing(false)
                }
                unit
            }



            16 -> {
                val loading = p as Boolean
                val binding = (receiver as CommentDialogFragment).binding!!
                binding.progressBar.setVisibility(if (loading) View.VISIBLE else View.GONE)
                unit
            }




            20 -> {
                val loading = p as Boolean
                val i = (receiver as UpdatingActivity).binding as ProgressScreenBinding
                i.circularProgress.setVisibility(if (loading) View.VISIBLE else View.GONE)
                unit
            }

            21 -> {
                val it = p as AdapterDelegateViewBindingViewHolder<*, *>
                val helper = receiver as CompatHelper
                val b = it.binding as CardItemBinding
                // The click listener is set before bind, so it is already in place when the item
                // is first bound.
                b.root.setOnClickListener(ClickDispatcher(helper, 16, it))
                val root = b.root
                // The cast assumes the parent supplies margin layout params; any other type throws
                // ClassCastException.
                val rootParams = root.layoutParams as ViewGroup.MarginLayoutParams
                rootParams.height = DimensionUtils.dpToPx(34)
                rootParams.bottomMargin = 0
                rootParams.marginStart = DimensionUtils.dpToPx(4)
                rootParams.marginEnd = DimensionUtils.dpToPx(4)
                // Assigning the params back makes the view request a new layout, so the changed
                // size and margins take effect.
                root.layoutParams = rootParams
                val contentLayout = b.contentLayout
                contentLayout.setPadding(DimensionUtils.dpToPx(2), contentLayout.paddingTop, DimensionUtils.dpToPx(2), contentLayout.paddingBottom)
                val imageView = b.imageView
                val imageParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
                imageParams.width = DimensionUtils.dpToPx(30)
                imageParams.height = DimensionUtils.dpToPx(30)
                imageParams.marginEnd = 0
                imageView.layoutParams = imageParams
                val titleText = b.titleText
                val titleParams = titleText.layoutParams as ViewGroup.MarginLayoutParams
                titleParams.marginStart = DimensionUtils.dpToPx(8)
                titleParams.marginEnd = DimensionUtils.dpToPx(8)
                titleText.layoutParams = titleParams
                val textSize = 13f
                titleText.setTextSize(textSize)
                // Binding is registered only after the compact sizes are applied, so every bind
                // sees the adjusted layout.
                it.bind(AdapterDelegateBinder(it, 4))
                unit
            }

            22 -> {
                val args = p as MediaArgs
                val item = (receiver as MediaKey as CommentEntry).comment
                args.args.putParcelable("comment", item)
                unit
            }



            24 -> {
                val itemId = p as Int
                val fragment = receiver as MenuFragment
                val helper = fragment.helper
                // Without a helper nothing happens and the page stays open.
                if (helper != null) {
                    val pageData = helper.data as Pair<*, *>
                    val readerActivity = helper.host as MangaReaderActivity
                    val rawUri = pageData.second as Uri
                    // take the decoded path of a "file://" URI to get a plain path
                    val path = rawUri.takeIf { it.scheme == "file" }?.path ?: rawUri.toString()
                    val file = File(path)
                    // Reading the file's header is wrapped so a missing or unreadable file becomes
                    // a failed result instead of an exception.
                    val imageType = runCatching {
                        FileInputStream(file).use { CommonUtils.detectImageType(it) }
                    }
                    val error = imageType.exceptionOrNull()
                    // On failure the user sees a generic error toast, typeInfo is null, and
                    // neither sharing, saving nor closing the page takes place.
                    if (error != null) {
                        Toast.makeText(readerActivity, readerActivity.getString(R.string.generic_error), Toast.LENGTH_SHORT).show()
                        error.printStackTrace()
                    }
                    val typeInfo = imageType.getOrNull()
                    if (typeInfo != null) {
                        val baseTitle = buildString {
                            val title = readerActivity.viewModel.media.name
                            // The title is cut to at most 30 characters; an empty title gives -1,
                            // raised to 0, so substring returns an empty prefix instead of
                            // throwing. The name then reads prefix, then v-volume c-number when a
                            // chapter is known, then p-slug and the detected extension.
                            val safeIndex = minOf(title.length - 1, 30).coerceAtLeast(0)
                            append("${title.substring(0, safeIndex)} ")
                            val chapter = readerActivity.viewModel.getCurrentChapter()
                            if (chapter != null) {
                                append("v-${chapter.volume} c-${chapter.number} ")
                            }
                            append("p-${(pageData.first as MangaPage).slug}")
                            append(".${typeInfo.extension}")
                        }
                        // Item 0 shares and item 1 saves; any other id does neither but still
                        // closes the page below.
                        when (itemId) {
                            0 -> {
                                // Main.immediate runs the job at once when already on the main
                                // thread, and viewModelScope cancels it when the ViewModel is
                                // cleared.
                                readerActivity.viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
                                    ShareImageJob(file, baseTitle, readerActivity).run()
                                }
                            }

                            1 -> {
                                // The save job is passed to runWithStoragePermission as a block
                                // instead of being launched directly.
                                runWithStoragePermission(readerActivity, readerActivity.permissionObserver, { readerActivity.viewModel.viewModelScope.launch(Dispatchers.Main.immediate) { SaveImageJob(file, baseTitle, readerActivity).run() } }, 4)
                            }
                        }
                        // The page is closed once a type was detected, whatever the item id.
                        fragment.closePage()
                    }
                }
                unit
            }

            25 -> {
                val it = p as ru.zenvavo.client.model.Toast
                val fragment = receiver as SimilarRulesFragment
                // The 12 dp text size is converted to pixels as a float before the toast dialog is
                // shown.
                val textSize = DimensionUtils.dpToPxF(12f)
                AppUtils.showDialogToast(fragment, it, textSize)
                unit
            }




            else -> {
                val dao = receiver as FilterDao
                val block: suspend () -> Any? = { dao.refreshAll() }
                // Starts the refresh with the caller's continuation and returns either its result
                // or the suspension marker, so the caller must handle both.
                block.startCoroutineUninterceptedOrReturn(p as Continuation<Any?>)
            }
        }
    }
}
