/*
 * Runs one of many small one-argument callbacks, selected by caseId, using the receiver and
 * argument captured at construction and cast to whatever that case expects. Most cases wire up or
 * rebind list rows held by an AdapterDelegateViewBindingViewHolder; others handle popup-menu
 * picks, a role pick in a comment dialog, a flag check and two Dao calls. Some cases create
 * further instances: 9 installs a case-10 callback, 23 a case-24 one, and 13 binds case 12, so the
 * outer case must run before the inner one can fire. Side-effect cases return Unit.
 */
package app.dao

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.PopupWindow

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.auth2.AppPreferences
import app.auth2.UpdateChecker as AppSession
import app.access.AccessRules as MediaRestrictions
import app.comments.DelegateClickListener2
import app.comments2.BookmarkFragment
import app.comments2.ChapterSelectFragment as DownloadBottomSheet
import app.config.AppConfig
import app.navigation.FragmentExtensions2
import app.text.CommonUtilsUrl
import app.urls.UrlBuilder
import app.coroutines.NotificationsFragment
import app.detail.ReviewsFragment
import app.dialog.CommentDialogFragment
import app.images.ImageLoader
import com.bumptech.glide.request.target.ViewTarget
import app.history.DelegateFactory
import app.history.HistoryFragment as MediaListFragment
import app.menus.DownloadViewModel
import app.models.Role
import app.pages.ui.ItemListView
import app.db.Dao
import app.review.ui.ReviewDetailRow
import app.ui.animation.ViewAnimations
import app.ui.binding.ItemCardLinksBinding
import app.ui.binding.PostItemBinding
import app.controls.UserContentFragment
import app.detail2.BindingAction
import app.dispatch2.ItemBinder
import app.dispatch2.ItemClickListener
import app.ui.delegates2.ClickDelegate
import app.ui.movement.ClickableMovementMethod
import comments.html.HtmlRenderer
import app.ui.binding.TopViewsBinding as ItemDetailBinding
import app.ui.binding.ListItemBinding
import app.ui.binding.TextViewBinding
import app.ui.binding.LabelBinding
import ui.home.ClickCallback
import app.ui.click.ClickDispatcher
import app.ui.click.DelegateClickListener
import app.ui.delegates2.NavigationClickListener
import ui.home.model.ChapterDetailItem as ListItem
import ui.home.model.content
import ui.home.model.count
import ui.home.model.date
import ui.home.model.isPlaceholder
import app.ui.binding.titleText
import app.ui.binding.subtitleText
import app.ui.binding.chapterText
import app.ui.binding.dateText
import app.ui.binding.labelText
import app.ui.binding.coverImage
import ru.zenvavo.R
import ru.zenvavo.feature.media.data.title
import ru.zenvavo.feature.media.data.subtitle
import ru.zenvavo.feature.media.data.coverUrl
import ui.home.model.SectionsItem
import app.ui.list.ReviewDelegateBinder
import adapters.ItemClickListener as ClickCallbackAdapter
import app.notice.SourceEntry as SubtitleStyle
import app.ui.text.RichTextBuilder
import util.thread.DimensionUtils
import app.util7.formatCount
import app.volumes.VolumeEntry
import app.work.data.ThemeAttrs

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

import ru.zenvavo.client.model.StringPair
import ru.zenvavo.ui.content.data.Chapter

import java.util.Locale

/**
 * Shared body of several one-argument callbacks; [caseId] selects which one runs.
 */
class DelegateLambda : Function1<Any?, Any?> {
    /**
     * Picks the branch in invoke. Any value without its own branch, such as 8 or 14, runs the
     * final else branch and calls Dao.replace.
     */
    @JvmField val caseId: Int
    /**
     * What receiver and argument hold depends on caseId; a mismatched type makes the casts in
     * invoke throw ClassCastException.
     */
    @JvmField val receiver: Any?
    @JvmField val argument: Any?

    constructor(receiver: Any?, caseId: Int, argument: Any?) {
        // The constructor takes receiver, caseId, argument in that order, unlike the field order;
        // the nested constructions in cases 9, 13 and 23 follow it.
        this.caseId = caseId
        this.receiver = receiver
        this.argument = argument
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Returns Unit for side-effect cases, null or a StringPair for case 6, and the Dao result
        // for case 28 and the else branch.
        when (this.caseId) {
            5 -> {
                // p1 is ignored; reload happens only if some other code has already set the shared
                // flag to true.
                if ((this.receiver as Ref.BooleanRef).element) (this.argument as DownloadViewModel).reload()
                return Unit
            }
            6 -> {
                // Works as a map-or-reject step. A title of 3 or more characters maps to
                // StringPair(title, value). An empty or null title sets the receiver flag, and a
                // 1–2 character title sets the argument flag; both return null. For example "ab"
                // sets the argument flag and yields null, while "abc" yields StringPair("abc",
                // value). A p1 of another type returns null and sets no flag.
                if (p1 is ReviewDetailRow) {
                    val title = p1.title
                    if (title != null && title.length != 0) {
                        if (p1.title!!.length >= 3) {
                            return StringPair(p1.title!!, p1.value)
                        }
                        (this.argument as Ref.BooleanRef).element = true
                    } else {
                        (this.receiver as Ref.BooleanRef).element = true
                    }
                }
                return null
            }
            7 -> {
                // Runs once per holder: registers the row click through ClickDispatcher, then
                // binds ReviewDelegateBinder in mode 0 with the shared text builder. Case 19 uses
                // the same binder in mode 2.
                val l = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val text = this.argument as RichTextBuilder
                val cv = l.binding as LabelBinding
                cv.root.setOnClickListener(ClickDispatcher(this.receiver as ReviewsFragment, 5, l))
                l.bind(
                    ReviewDelegateBinder(l, text, 0)
                )
                return Unit
            }
            // Replaces the list view's selection callback with a case-10 instance. Its receiver is
            // this.argument and its argument is p1, which case 10 casts to PopupWindow.
            9 -> {
                (this.receiver as ItemListView).onItemSelected = DelegateLambda(
                    this.argument,
                    10,
                    p1
                )
                return Unit
            }
            10 -> {
                // Only position 0 makes the call with the clear-history confirmation text and a
                // DelegateFactory bound to the fragment. The popup is dismissed for every
                // position, 0 included.
                if ((p1 as Int) == 0) {
                    com.bumptech.glide.d_2.p0(
                        (this.receiver as MediaListFragment).requireContext(),
                        this.receiver.getString(R.string.confirm_clear_history),
                        2131951895,
                        0,
                        null,
                        DelegateFactory(
                            this.receiver as MediaListFragment,
                            1
                        ),
                        28
                    )
                }
                (this.argument as PopupWindow).dismiss()
                return Unit
            }
            11 -> {
                // p1 is the payload list from the adapter; only its type is checked and its
                // contents are not read.
                p1 as List<*>
                // target holds the last request returned by ImageLoader.loadImage. It persists
                // across rebinds of this holder so that load can be cleared when the row later has
                // no media.
                val l = this.receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val target = this.argument as Ref.ObjectRef<Any?>
                val cv = l.binding as ListItemBinding
                cv.titleText.text = (l.item as ListItem).media?.title
                cv.subtitleText.text = (l.item as ListItem).media?.subtitle
                // Placeholder rows get minimum widths of 156, 96 and 70 dp and a background
                // drawable, so empty fields still take up space. Real rows reset these to 0 and
                // null, so a recycled view does not keep placeholder styling.
                cv.subtitleText.minWidth = if ((l.item as ListItem).isPlaceholder) DimensionUtils.dpToPx(156) else 0
                cv.chapterText.minWidth = if ((l.item as ListItem).isPlaceholder) DimensionUtils.dpToPx(96) else 0
                cv.dateText.minWidth = if ((l.item as ListItem).isPlaceholder) DimensionUtils.dpToPx(70) else 0
                cv.subtitleText.background = if ((l.item as ListItem).isPlaceholder) l.context.getDrawable(2131231173) else null
                cv.chapterText.background = if ((l.item as ListItem).isPlaceholder) l.context.getDrawable(2131231173) else null
                cv.dateText.background = if ((l.item as ListItem).isPlaceholder) l.context.getDrawable(2131231173) else null
                // The label is shown only when the item has one; otherwise it is GONE and takes no
                // layout space.
                cv.labelText.visibility = if ((l.item as ListItem).label != null) View.VISIBLE else View.GONE
                cv.labelText.text = (l.item as ListItem).label
                var chapterTitle: String? = null
                if ((l.item as ListItem).content is Chapter) {
                    // A volume/chapter title exists only for Chapter content; for any other
                    // content the chapter line is cleared below.
                    chapterTitle = l.getString(R.string.volume_chapter, ((l.item as ListItem).content as Chapter).volume, ((l.item as ListItem).content as Chapter).number)
                }
                var chapterDiffTitle = String()
                // The chapter name is appended after " - " only when it is non-empty.
                if ((l.item as ListItem).content is Chapter && ((l.item as ListItem).content as Chapter).name.length > 0) {
                    chapterDiffTitle += " - ${((l.item as ListItem).content as Chapter).name}"
                }
                var moreText = String()
                // The extra suffix shows count minus one. For example, count 3 appends
                // formatCount(2), and count 1 or less appends nothing.
                if ((l.item as ListItem).count > 1) {
                    moreText += "   + еще " + formatCount((l.item as ListItem).count - 1)
                }
                if (chapterTitle == null) {
                    cv.chapterText.text = null
                } else {
                    val formattedText = SpannableString.valueOf("$chapterTitle$chapterDiffTitle$moreText")
                    // The colour span starts at chapterTitle.length, so only the appended name and
                    // count are coloured. With a 10-character title and an 8-character suffix, the
                    // span covers 10 to 18. With no suffix, no span is added.
                    if (chapterDiffTitle.length > 0 || moreText.length > 0) {
                        // The colour is resolved from a theme attribute in the holder's context,
                        // so it follows the current theme.
                        val color = ThemeAttrs.resolveColor(
                            l.context,
                            2130969986
                        )
                        formattedText.setSpan(
                            ForegroundColorSpan(color),
                            chapterTitle.length,
                            formattedText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    cv.chapterText.text = formattedText
                }
                // Placeholder rows show no date; real rows show the item date formatted by
                // ImageLoader.formatDate.
                cv.dateText.text = if ((l.item as ListItem).isPlaceholder) null else ImageLoader.formatDate((l.item as ListItem).date)

                // The foreground drawable is applied only to real rows; placeholders get null,
                // which removes one left by a recycled view.
                val foreground = if ((l.item as ListItem).isPlaceholder) null else l.context.getDrawable(2131230898)

                cv.coverImage.foreground = foreground
                // With media, the new request replaces the one in target. Without media, the
                // stored request is cleared first so a pending load cannot overwrite the fallback
                // image set next.
                if ((l.item as ListItem).media != null) {
                    target.element = ImageLoader.loadImage(
                        cv.coverImage,
                        (l.item as ListItem).media!!.coverUrl,
                        2131231359
                    )
                } else {
                    (target.element as ViewTarget<*, *>?)?.request?.clear()
                    cv.coverImage.setImageResource(2131231359)
                }
                return Unit
            }
            12 -> {
                p1 as List<*>
                // Built by case 13 with the holder as receiver and the preferences as argument, so
                // this branch runs on each bind.
                val l = this.receiver as AdapterDelegateViewBindingViewHolder<*, *>
                var target = this.argument as AppPreferences
                val cv = l.binding as ItemDetailBinding
                // The stored style string is upper-cased with Locale.ROOT, so the result does not
                // depend on the device locale, and then resolved with valueOf. A stored value
                // matching no constant throws IllegalArgumentException.
                cv.periodButton.setText(SubtitleStyle.valueOf((target.subtitleStyle().get() as String).uppercase(Locale.ROOT)).title)
                val cc = cv.sectionsView

                // The illustration flag is reapplied on every bind, unlike the sections below.
                cc.setIllustration((l.item as SectionsItem).showIllustration)
                // Sections are replaced only when the view has none yet or when
                // p1.firstOrNull() is Unit. Otherwise the current sections are kept
                // across rebinds.
                if ((cc.currentSections as Collection<*>?).isNullOrEmpty() || p1.firstOrNull() is Unit) {
                    cc.setSections((l.item as SectionsItem).sections)
                }
                return Unit
            }
            13 -> {
                // One-time setup per holder: wires the buttons, press effects and section
                // callback, then binds a case-12 instance sharing the same preferences. The cast
                // to (List<Any>) -> Unit is unchecked and works because invoke accepts Any?.
                val l = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val target = this.argument as AppPreferences
                val cv = l.binding as ItemDetailBinding
                // The period button listener gets the preferences, the holder and action 4; the
                // more button gets the fragment callback with action 5.
                cv.periodButton.setOnClickListener(DelegateClickListener(target, l, this.receiver as ClickCallback, 4))
                val cl = NavigationClickListener(this.receiver as ClickCallback, 5)

                cv.moreButton.setOnClickListener(cl)

                ViewAnimations.addPressEffect(cv.headerView, 0.96F, 0.0F, 6)

                ViewAnimations.addPressEffect(cv.periodButton, 0.96F, 0.0F, 6)

                // Taps inside the sections view go straight to the fragment's ClickCallback.
                cv.sectionsView.setCallback(this.receiver as ClickCallback)

                l.bind(
                    DelegateLambda(
                        l,
                        12,
                        target
                    ) as (List<Any>) -> Unit
                )
                return Unit
            }
            16 -> {
                // p1 is an index into the role list; an index outside it throws
                // IndexOutOfBoundsException. selectedRole is set before onRoleSelected, so the
                // field already holds the new role while the handler runs.
                val role = (this.receiver as List<Role>).get(p1 as Int)
                val dialog = this.argument as CommentDialogFragment
                dialog.selectedRole = role
                dialog.onRoleSelected(role)
                return Unit
            }
            17 -> {
                // One-time setup for a post row. The author tap goes through ClickDispatcher
                // action 17 with the fragment. Upvote, downvote, reply, replies and menu go to
                // UserContentFragment as actions 1 to 5, and expand uses ClickDelegate action 5.
                val l = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val target = this.receiver as androidx.fragment.app.Fragment
                val cv = l.binding as PostItemBinding
                cv.authorView.setOnClickListener(ClickDispatcher(l, 17, target))
                val cl = ItemClickListener(this.argument as UserContentFragment, l, 1)

                cv.upvoteButton.setOnClickListener(cl)
                val cl2 = ItemClickListener(this.argument, l, 2)

                cv.downvoteButton.setOnClickListener(cl2)
                val cl3 = ClickDelegate(l, 5)

                cv.expandButton.setOnClickListener(cl3)

                val cl4 = ItemClickListener(this.argument, l, 3)

                cv.replyButton.setOnClickListener(cl4)
                val cl5 = ItemClickListener(this.argument, l, 4)

                cv.repliesButton.setOnClickListener(cl5)

                val cl6 = ItemClickListener(this.argument, l, 5)

                cv.menuButton.setOnClickListener(cl6)

                val tw = BindingAction(l, 1)

                // The text-changed hook and ClickableMovementMethod, together with linksClickable
                // and isClickable, let links inside the body text receive taps.
                cv.bodyText.onTextChanged = tw
                cv.bodyText.movementMethod = ClickableMovementMethod.instance
                cv.bodyText.linksClickable = true
                cv.bodyText.isClickable = true
                ViewAnimations.applyClickEffect(cv.expandButton, 0.0F, null, 7)
                // The renderer gets its target text view and is enabled before ItemBinder is
                // bound, so every later bind renders into the body text through it.
                val callback = HtmlRenderer(l.context,
                    false
                )

                callback.textView = cv.bodyText

                callback.enabled = true
                l.bind(
                    ItemBinder(l, callback, 0)
                )
                return Unit
            }
            19 -> {
                // One-time setup for a notification card: a root tap is action 1 and the action
                // button is action 0, both to the fragment. The menu button uses the two-argument
                // listener constructor, and the binder runs in mode 2.
                val l = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val binder = this.receiver as NotificationsFragment
                val read = this.argument as RichTextBuilder
                val cv = l.binding as ItemCardLinksBinding
                cv.root.setOnClickListener(ClickCallbackAdapter(binder, l, 1))
                val cl = ClickCallbackAdapter(l, binder)

                cv.menuButton.setOnClickListener(cl)
                val cl3 = ClickCallbackAdapter(binder, l, 0)

                cv.actionButton.setOnClickListener(cl3)

                l.bind(
                    ReviewDelegateBinder(l, read, 2)
                )
                return Unit
            }
            23 -> {
                (this.receiver as ItemListView).onItemSelected = DelegateLambda(
                    this.argument,
                    24,
                    p1
                )
                return Unit
            }
            24 -> {
                // Menu positions: 0 shares the title link, 1 deletes or opens the chapter page, 2
                // opens add-chapter, 3 opens edit, and 4 starts a download. Any higher position
                // only dismisses the popup.
                if ((p1 as Int) != 0) {
                    if ((p1 as Int) != 1) {
                        if ((p1 as Int) != 2) {
                            if ((p1 as Int) != 3) {
                                // Position 4 acts only while the fragment is added. Restricted
                                // media takes the V call; all other media opens the download
                                // bottom sheet in the child fragment manager.
                                if ((p1 as Int) == 4 && (this.receiver as BookmarkFragment).isAdded) {
                                    val downloadPolicy = AppSession.completeStatus
                                    if (MediaRestrictions.isRestricted((this.receiver as BookmarkFragment).titleViewModel.media)) {
                                        com.bumptech.glide.d_2.V((this.receiver as BookmarkFragment).requireContext())
                                    } else {
                                        DownloadBottomSheet().show((this.receiver as BookmarkFragment).childFragmentManager, "DownloadBottomSheet")
                                    }
                                }
                            } else {
                                FragmentExtensions2.openLink(
                                    (this.receiver as BookmarkFragment).requireContext(),
                                    Uri.parse(
                                        "https://" + AppConfig.host() + "/ru" + UrlBuilder.join(
                                            "/",
                                            (this.receiver as BookmarkFragment).titleViewModel.media.section,
                                            "/",
                                            (this.receiver as BookmarkFragment).titleViewModel.media.slug,
                                            "/edit"
                                        )
                                    )
                                )
                            }
                        } else {
                            FragmentExtensions2.openLink(
                                (this.receiver as BookmarkFragment).requireContext(),
                                Uri.parse(
                                    "https://" + AppConfig.host() + "/ru" + UrlBuilder.join(
                                        "/",
                                        (this.receiver as BookmarkFragment).titleViewModel.media.section,
                                        "/",
                                        (this.receiver as BookmarkFragment).titleViewModel.media.slug,
                                        "/add-chapter"
                                    )
                                )
                            )
                        }
                    } else if ((this.receiver as BookmarkFragment).titleViewModel.isDeletable()) {
                        // Only deletable titles get the confirmation with a DelegateClickListener2
                        // that carries the popup; other titles open the "/chapter" page instead.
                        com.bumptech.glide.d_2.p0(
                            (this.receiver as BookmarkFragment).requireContext(),
                            "Вы действительно хотите удалить тайтл?",
                            2131951895,
                            0,
                            null,
                            DelegateClickListener2(
                                this.receiver as BookmarkFragment,
                                5,
                                this.argument as PopupWindow
                            ),
                            28
                        )
                    } else {
                        FragmentExtensions2.openLink(
                            (this.receiver as BookmarkFragment).requireContext(),
                            Uri.parse(
                                "https://" + AppConfig.host() + "/ru" + UrlBuilder.join(
                                    "/",
                                    (this.receiver as BookmarkFragment).titleViewModel.media.section,
                                    "/",
                                    (this.receiver as BookmarkFragment).titleViewModel.media.slug,
                                    "/chapter"
                                )
                            )
                        )
                    }
                } else {
                    // The share link is built from section and slug, then joined with the scheme,
                    // host and "/ru" through CommonUtilsUrl.join.
                    val url = "/" + (this.receiver as BookmarkFragment).titleViewModel.media.section + "/" + (this.receiver as BookmarkFragment).titleViewModel.media.slug
                    val shareUrl = CommonUtilsUrl.join("https://", AppConfig.host(), "/ru", url)
                    val context = (this.receiver as BookmarkFragment).requireContext()
                    val shareIntent = Intent()
                        .setAction("android.intent.action.SEND")
                    // The caller package is stored under both the androidx and the older
                    // support-library keys, so a receiver reading either key finds it.
                    shareIntent
                        .putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
                    shareIntent
                        .putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
                    shareIntent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    // Walk the wrapper chain to find the hosting activity, if any
                    var baseContext: Context? = context
                    var activity: Activity? = null
                    // The loop climbs the ContextWrapper chain until it finds an Activity or
                    // reaches a context that is not a wrapper. If no activity is found, the
                    // calling-activity extras are left out.
                    while (baseContext is ContextWrapper) {
                        if (baseContext is Activity) {
                            activity = baseContext
                            break
                        }
                        baseContext = baseContext.baseContext
                    }
                    if (activity != null) {
                        val componentName = activity.componentName
                        shareIntent
                            .putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                        shareIntent
                            .putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                    }
                    shareIntent
                        .setType("text/plain")
                    val title = (this.receiver as BookmarkFragment).getString(R.string.action_share)
                    shareIntent
                        .putExtra("android.intent.extra.TEXT", shareUrl as CharSequence)
                    // Re-setting SEND and removing any stream, clip data and read-URI grant makes
                    // the intent a plain-text share that carries no URI permission.
                    shareIntent
                        .setAction("android.intent.action.SEND")
                    shareIntent
                        .removeExtra("android.intent.extra.STREAM")
                    shareIntent
                        .setClipData(null)
                    shareIntent
                        .setFlags(shareIntent.getFlags() and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv())
                    // The chooser is titled with the action_share string and started from the
                    // fragment's context.
                    context.startActivity(Intent.createChooser(shareIntent, title))
                }
                (this.argument as PopupWindow).dismiss()
                return Unit
            }
            28 -> {
                // p1 is the Continuation for Dao.replaceAll over the captured list, and the call's
                // result is returned as is.
                return Dao.replaceAll(this.receiver as Dao, this.argument as List<*>, p1 as Continuation<in Any?>)
            }
            else -> {
                // Every caseId without its own branch ends here, calling Dao.replace with the
                // captured VolumeEntry and p1 as the Continuation.
                return Dao.replace(this.receiver as Dao, this.argument as VolumeEntry, p1 as Continuation<in Any?>)
            }
        }
    }
}
