/*
 * Groups handlers that share one set of mutable fields. caseId picks which handler does any work,
 * and receiver and argument hold that handler's two inputs, which are cast to the case's own types
 * on every call. Each function runs its body only when caseId equals its own number and otherwise
 * returns null, so all three fields must be set before the call. Because they live on a single
 * object, every caller reads and overwrites the same values. The per-call input arrives in p1: a
 * Continuation for the DAO and repository cases, a view holder or payload list for list rows, or a
 * string, colour or error for callbacks.
 */
package app.dao

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.auth2.AppPreferences
import app.auth2.UpdateChecker as AppSession
import app.auth2.BuildVariant
import app.bookmarks.model.ChannelRepository
import ui.comments.ExpandItem
import ui.comments.CommentPlaceholder as ItemDefaults
import ui.comments.CommentItem as ListEntry
import app.comments.ui.CommentsFragment
import app.comments.DelegateClickListener2
import app.comments2.ContentViewModel
import app.config.AppConfig
import app.coroutines.MenuItemHandler
import app.coroutines.NotificationsFragment
import app.detail.ReviewsFragment
import app.detail2.BindingAction
import app.dialog.CommentDialogFragment
import app.dispatch2.ItemBinder
import app.dispatch2.ItemClickListener
import app.entity.StoredEntry
import app.entity.StoredRecord
import androidx.core.graphics.ColorUtils
import app.ignore.BaseHiltFragment
import app.images.ImageLoader
import com.bumptech.glide.request.target.ViewTarget
import app.access.AccessRules as MediaRestrictions
import app.history.DelegateFactory
import app.history.HistoryFragment as MediaListFragment
import app.menus.DownloadViewModel
import app.models.ItemRecord
import app.models.Role
import app.navigation.FragmentExtensions2
import app.pages.ui.ItemListView
import app.progress.ProgressDao
import app.review.ui.ReviewDetailRow
import app.sync.Dao
import app.cache.dao.SyncDao
import app.text.CommonUtilsUrl
import app.comments2.BookmarkFragment
import app.comments2.ContentViewModel as ChaptersViewModel
import app.comments2.ChapterSelectFragment as DownloadBottomSheet
import fragment.UserProfileFragment
import app.ui.actions.ItemActionHandler
import app.ui.animation.ViewAnimations
import app.ui.binding.ActionItemBinding
import app.ui.binding.ConfigurableScreenBinding
import app.ui.binding.ItemBinding
import app.ui.binding.ItemCardLinksBinding
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.MessageItemBinding
import app.ui.binding.PostItemBinding
import app.ui.binding.TextViewBinding
import ui.home.ClickCallback
import app.ui.click.ClickDispatcher
import app.ui.click.DelegateClickListener
import app.ui.click.ModerationBinder
import app.ui.delegates2.ClickDelegate
import app.ui.delegates2.NavigationClickListener
import app.ui.delegates2.SwitchingCallback
import app.ui.filter.FilterItem
import ui.ignore.LinkSpan
import ui.home.model.ListItem
import ui.home.model.SectionsItem
import comments.html.HtmlRenderer
import app.ui.list.ReviewDelegateBinder
import app.ui.movement.ClickableMovementMethod
import adapters.ItemClickListener as ClickCallbackAdapter
import app.ui.status.PageDialogOwner
import app.ui.style.SubtitleStyle
import app.ui.text.RichTextBuilder
import util.thread.DimensionUtils
import app.urls.UrlBuilder
import app.util7.formatCount
import app.util7.AppUtils as AppUtils7
import app.volumes.VolumeEntry
import app.work.data.ThemeAttrs
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import ru.zenvavo.client.model.StringPair
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.data.Chapter
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Kind-switch branches that R8 had merged into DelegateLambda and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies, or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object DelegateLambdaLibraryCopies {
    /**
     * Selects the active handler. A function whose number differs from this value returns null
     * without reading receiver or argument.
     */
    var caseId: Int = 0
    /**
     * The object the active case works on, such as a DAO, fragment, view holder, binding or view
     * model. If it is not the type that case casts to, the call throws ClassCastException.
     */
    var receiver: Any? = null
    /**
     * The second input of the active case, such as the entity to write, the key to delete, a user
     * or a retry callback. Cases 14, 15, 18, 25 and 27 cast it to a nullable type, so null gets
     * past the cast there.
     */
    var argument: Any? = null

    /**
     * p1 is the Continuation of the suspending caller, and the entry in argument is upserted
     * through the DAO in receiver.
     */
    fun delegateLambda0(p1: Any?): Any? {
        when (this.caseId) {
            0 -> {
                // The call may suspend. If it returns COROUTINE_SUSPENDED, that marker must be
                // handed back so the caller suspends as well. Any other result is dropped and the
                // case completes with Unit. Cases 1 to 3 follow the same rule.
                val result = AppUtils7.upsertEntry(
                    this.receiver as StoredEntryDao,
                    this.argument as StoredEntry,
                    p1 as Continuation<in Any?>
                ) as Any?
                return if (result === COROUTINE_SUSPENDED) result else Unit
            }
        }
        // Reached whenever caseId is not 0. Null here therefore means no case matched, which
        // differs from the Unit of a completed write.
        return null
    }

    /**
     * Deletes by the String key in argument and handles suspension the same way as
     * delegateLambda0.
     */
    fun delegateLambda1(p1: Any?): Any? {
        when (this.caseId) {
            1 -> {
                val result = AppUtils7.deleteEntry(
                    this.receiver as StoredEntryDao,
                    this.argument as String,
                    p1 as Continuation<in Any?>
                ) as Any?
                return if (result === COROUTINE_SUSPENDED) result else Unit
            }
        }
        return null
    }

    /**
     * Record counterpart of delegateLambda0: the StoredRecord in argument goes to the DAO in
     * receiver.
     */
    fun delegateLambda2(p1: Any?): Any? {
        when (this.caseId) {
            2 -> {
                val result = AppUtils7.upsertRecord(
                    this.receiver as StoredRecordDao,
                    this.argument as StoredRecord,
                    p1 as Continuation<in Any?>
                ) as Any?
                return if (result === COROUTINE_SUSPENDED) result else Unit
            }
        }
        return null
    }

    /**
     * Record counterpart of delegateLambda1, deleting a record by its String key.
     */
    fun delegateLambda3(p1: Any?): Any? {
        when (this.caseId) {
            3 -> {
                val result = AppUtils7.deleteRecord(
                    this.receiver as StoredRecordDao,
                    this.argument as String,
                    p1 as Continuation<in Any?>
                ) as Any?
                return if (result === COROUTINE_SUSPENDED) result else Unit
            }
        }
        return null
    }

    /**
     * Runs with a newly created view holder in p1. It wires the card's click and press effect
     * once, then registers a bind callback that captures the BuildVariant from argument.
     */
    fun delegateLambda4(p1: Any?): Any? {
        when (this.caseId) {
            4 -> {
                val l = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val role = this.argument as BuildVariant
                val cv = l.binding as ItemBinding
                cv.card.setOnClickListener(ClickDispatcher(this.receiver as PageDialogOwner, 1, l))
                ViewAnimations.addPressEffect(cv.card, 0.97F, 0.78F, 4)
                // bind only registers the callback for later item binds and does not run it now,
                // so the captured role applies to every item this holder shows.
                l.bind(ModerationBinder(l, role, 0))
                return Unit
            }
        }
        return null
    }

    /**
     * Hands the user in argument and the string in p1 to the comments view model's user-action
     * handler. A p1 that is not a String fails the cast before the handler is reached.
     */
    fun delegateLambda8(p1: Any?): Any? {
        when (this.caseId) {
            8 -> {
                (this.receiver as CommentsFragment).viewModel.userActions.handle(this.argument as LibUser, p1 as String)
                return Unit
            }
        }
        return null
    }

    /**
     * Sets up a holder with a renderer and handler that may be null. No item is bound here; only
     * listeners and callbacks for later binds are registered.
     */
    fun delegateLambda14(p1: Any?): Any? {
        when (this.caseId) {
            14 -> {
                val l = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binder = this.receiver as HtmlRenderer?
                val actionHandler = this.argument as ItemActionHandler?
                val cv = l.binding as ActionItemBinding
                // Alpha 17 out of 255 gives roughly a 7% tint of the resolved theme colour.
                cv.cardView.setBackgroundTintList(
                    ColorStateList.valueOf(ThemeAttrs.resolveColor(l.context, 2130969983)).withAlpha(17)
                )
                val cv2 = cv.cardView
                ViewAnimations.addPressEffect(cv2, 0.96F, 0.0F, 6)
                // The card and the action button get separate ClickDelegate instances that share
                // the holder, built with 3 and 4 respectively.
                cv2.setOnClickListener(ClickDelegate(l, 3))
                val cl = ClickDelegate(l, 4)

                cv.actionButton.setOnClickListener(cl)
                // The cast gives the callback the payload-list form that bind expects. It then
                // runs on every bind of this holder with that bind's payloads.
                l.bind(
                    SwitchingCallback(l, binder, actionHandler, 2) as (List<Any>) -> Unit
                )
                // onRecycled registers cleanup that runs when the holder is recycled, after the
                // last item it showed.
                l.onRecycled(BindingAction(l, 0))
                return Unit
            }
        }
        return null
    }

    /**
     * Here the holder comes from receiver and p1 is the payload list of one bind, the reverse of
     * delegateLambda14, where p1 is the holder.
     */
    fun delegateLambda15(p1: Any?): Any? {
        when (this.caseId) {
            15 -> {
                // The payload list is only type-checked and never read, so every bind rebuilds the
                // whole message.
                p1 as List<*>
                val l = this.receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val binder = this.argument as BaseHiltFragment<*>?
                val cv = l.binding as MessageItemBinding
                val mlp = cv.messageText.layoutParams as ViewGroup.MarginLayoutParams
                // -1 is MATCH_PARENT, so the message fills the height and the vertical centering
                // has room to apply.
                mlp.height = -1
                cv.messageText.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
                // Reassigning layoutParams makes the view lay itself out again with the new
                // height. Changing mlp alone would not request a new layout.
                cv.messageText.layoutParams = mlp
                cv.messageText.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
                // Clickable and focusable, so taps reach the movement method set below.
                cv.messageText.isClickable = true
                cv.messageText.isFocusable = true
                // The LinkSpan receives taps only with this movement method set.
                cv.messageText.movementMethod = LinkMovementMethod.getInstance()
                val spanBuilder = SpannableStringBuilder()
                // The bound FilterItem's active flag picks the text. When active, two strings are
                // shown with a link on the second; when inactive, a single plain string is shown.
                return if ((l.item as FilterItem).isActive) {
                    val spoilerText = l.getString(2131952688) + "\n"
                    val infoText = l.getString(2131952668)
                    spanBuilder.append(spoilerText)
                    spanBuilder.append(infoText)
                    // The link covers only infoText. spoilerText already ends with the newline, so
                    // the span starts right after it and ends at the builder's end.
                    spanBuilder.setSpan(
                        LinkSpan(
                            cv.messageText,
                            0,
                            binder
                        ),
                        spoilerText.length,
                        spoilerText.length + infoText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // SpannedString takes an immutable copy, so later changes to spanBuilder would
                    // not reach the view.
                    cv.messageText.text = SpannedString(spanBuilder)
                    Unit
                } else {
                    spanBuilder.append(l.getString(2131952340))
                    cv.messageText.text = SpannedString(spanBuilder)
                    Unit
                }
            }
        }
        return null
    }

    fun delegateLambda18(p1: Any?): Any? {
        when (this.caseId) {
            // The list's selection handler is built from the fragment in argument, the PopupWindow
            // passed in p1 and kind 2, replacing any earlier handler.
            18 -> {
                (this.receiver as ItemListView).onItemSelected = MenuItemHandler(this.argument as NotificationsFragment?, p1 as PopupWindow, 2)
                return Unit
            }
        }
        return null
    }

    /**
     * p1 is the chosen colour as an ARGB Int. The hex field, the preview tint and the preview's
     * text colour are all derived from it.
     */
    fun delegateLambda20(p1: Any?): Any? {
        when (this.caseId) {
            20 -> {
                val binder = this.receiver as ConfigurableScreenBinding
                (binder.hexInput as EditText)
                    .clearFocus()
                val color =  p1 as Int
                val colorStateList = ColorStateList.valueOf(color)
                binder.colorPreview.setBackgroundTintList(colorStateList)
                // Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 and 0x80336699 both
                // become "#336699". %06X pads to six hex digits, and the result is lowercased
                // before display.
                val hexColorText = String.format(
                    "#%06X",
                    0xFFFFFF and color
                )
                (binder.hexInput as EditText).setText(hexColorText.lowercase(Locale.ROOT))
                // Relative luminance runs from 0 for black to 1 for white. For example, opaque
                // yellow 0xFFFFFF00 gives about 0.93 and gets black text, while opaque blue
                // 0xFF0000FF gives about 0.07 and gets white text.
                val luminance = ColorUtils.luminance(
                    color
                )
                // Backgrounds with luminance above 0.4 get black text and darker ones get white,
                // so the preview label stays readable.
                binder.colorPreview.setTextColor(
                    if (luminance.toFloat() > 0.4f) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
                )
                return Unit
            }
        }
        return null
    }

    /**
     * Starts the suspend lambda directly on the caller's continuation from p1, without
     * dispatching, so the repository call begins on the current thread.
     */
    fun delegateLambda21(p1: Any?): Any? {
        when (this.caseId) {
            21 -> {
                // Unlike cases 0 to 3, whatever replaceAll returns, including COROUTINE_SUSPENDED,
                // is passed back unchanged. Cases 26 to 28 and the final branch do the same.
                val result = (suspend { ChannelRepository.replaceAll(this.receiver as ChannelRepository, this.argument as ArrayList<*>) }).startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
                return result
            }
        }
        return null
    }

    /**
     * Same routing as delegateLambda8, but through the profile screen's view model.
     */
    fun delegateLambda22(p1: Any?): Any? {
        when (this.caseId) {
            22 -> {
                (this.receiver as UserProfileFragment)
                    .viewModel.userActions.handle(this.argument as LibUser, p1 as String)
                return Unit
            }
        }
        return null
    }

    /**
     * p1 is the failure of a chapter load. The view model and the retry callback come from
     * receiver and argument.
     */
    fun delegateLambda25(p1: Any?): Any? {
        when (this.caseId) {
            25 -> {
                // A cancelled load is not retried. Instead the list is reset to the default entry
                // plus a collapsed ExpandItem. Any other failure calls retry, which must then be
                // non-null.
                val viewModel = this.receiver as ChaptersViewModel
                val retry = this.argument as (() -> Unit)?
                if (p1 as Throwable is CancellationException) {
                    val expandItem = ExpandItem(false)
                    // The replacement list has exactly two entries: the default placeholder first
                    // and the expand item after it.
                    val updatedList = listOf(
                        *arrayOf<ListEntry>(
                            ItemDefaults,
                            expandItem
                        )
                    )
                    viewModel.chapterItems.update(null, updatedList)
                } else {
                    retry!!.invoke()
                }
                // Both paths return Unit, so the caller cannot tell a reset from a retry by the
                // result.
                return Unit
            }
        }
        return null
    }

    /**
     * Inserts the list in argument in bulk through SyncDao and returns the DAO's result as is. A
     * COROUTINE_SUSPENDED marker therefore reaches the caller, which then suspends.
     */
    fun delegateLambda26(p1: Any?): Any? {
        when (this.caseId) {
            26 -> {
                val result = SyncDao.insertAll(this.receiver as SyncDao, this.argument as ArrayList<*>, p1 as Continuation<in Any?>) as Any?
                return result
            }
        }
        return null
    }

    /**
     * Inserts a single ItemRecord, which may be null. As in delegateLambda26, the DAO's result,
     * suspension marker included, is returned unchanged.
     */
    fun delegateLambda27(p1: Any?): Any? {
        when (this.caseId) {
            27 -> {
                val result = Dao.insert(this.receiver as Dao, this.argument as ItemRecord?, p1 as Continuation<in Any?>) as Any?
                return result
            }
        }
        // Null here only means caseId was not 27, so a caller cannot confuse it with a finished
        // insert unless the DAO itself returns null.
        return null
    }

}
