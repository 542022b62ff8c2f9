package app.ui.click

// Library-internal copies: the `when` branches of DelegateLambda whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.animation.ViewAnimations
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.auth2.AppPreferences
import app.chapters.ui.ChapterDelegateLambda
import app.click.ClickActionListener
import app.collection.detail.CollectionFragment
import app.collection.detail.CollectionSetupAction
import app.comments.ui.SectionCommentActions
import app.content.adapter.CallbackClickListener
import app.db.DbDelegateLambda
import app.dispatch2.DispatchRunnable
import app.fragments.ScreenFactory
import com.bumptech.glide.AppHelpers
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.ReaderItemBinder
import app.pages.ui.ItemListView
import app.prefs.EnumPreference
import app.reader.BannerAdHolder
import app.reader.adapter2.ReaderCallbackClickListener
import app.reader.adapter2.ReaderCommentClickListener
import app.reader4.CommentActions
import app.reader4.ReaderActivity
import app.review.BackgroundTaskRunnable
import app.ui.BaseCommentPresenter
import app.ui.binding.ActionRowBinding3
import app.ui.binding.CardBinding2
import app.ui.binding.CommentItemBinding
import app.ui.binding.DialogButtonsBinding
import app.ui.binding.ExtendedItemBinding
import app.ui.binding.OptionRowBinding
import app.ui.binding.ReaderPageBinding
import app.ui.bookmarks.BookmarkUtils
import app.util2.AppUtils
import app.util5.Asn1Codec
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import app.util7.AppUtils as NavigationUtils
import app.work.data.ThemeAttrs
import com.google.android.material.badge.BadgeDrawable as CounterBadge
import bookmarklist.BookmarkItem
import colors.RatingColors
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.yandex.mobile.ads.banner.BannerAdSize
import util.ApiUtils
import continuation.ContinuationRunner
import ui.reader.adapter.EndTitle
import images.ImageLoader
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.book.BookReaderActivity
import spans.CallbackLinkSpan
import util.thread.DimensionUtils
import androidx.core.view.OneShotPreDrawListener as PreDrawRunner

object DelegateLambdaLibraryCopies {
    fun delegateLambdaKind1() {
                value as List<*>
                val pageHolder = receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val badgeRef = extra as Ref.ObjectRef<CounterBadge?>
                val binding = pageHolder.binding as ExtendedItemBinding
                val item = pageHolder.bindItem as BookmarkItem
                binding.llActionContainer.visibility = if (expanded) 0 else 8
                // The notes badge requires a positive count and expanded set to true. A count of
                // zero or less hides it, and no drawable is created.
                val shouldShow = item.media.notes > 0
                val notesBadge = binding.notesBadge
                notesBadge.visibility = if (!shouldShow || !expanded) 8 else 0
                val context = pageHolder.context
                if (shouldShow) {
                    // The badge is kept in a shared Ref. It is created once, and later binds only
                    // update its number.
                    val existingDrawable = badgeRef.element
                    if (existingDrawable != null) {
                        existingDrawable.setNumber(item.media.notes)
                    } else {
                        val newDrawable = CounterBadge.create(context)
                        newDrawable.setBounds(0, 0, DimensionUtils.dp(4), DimensionUtils.dp(4))
                        newDrawable.setBackgroundColor(ThemeAttrs.resolveColor(context, 2130969983))
                        val selectionColor = ThemeAttrs.resolveColor(context, 2130968876)
                        // The text colour is overwritten and refreshed only when it differs from
                        // the resolved colour.
                        if (newDrawable.textHelper.paint.color != selectionColor) {
                            val state = newDrawable.state
                            state.current.textColor = selectionColor
                            state.overriding.textColor = selectionColor
                            newDrawable.refreshTextColor()
                        }
                        newDrawable.setHorizontalOffset(DimensionUtils.dp(5))
                        newDrawable.setVerticalOffset(DimensionUtils.dp(3))
                        newDrawable.setNumber(item.media.notes)
                        badgeRef.element = newDrawable
                        // The pre-draw hand-off is registered only when the badge is first
                        // created, so it runs once per Ref.
                        PreDrawRunner.add(notesBadge, DispatchRunnable(notesBadge, badgeRef, binding, 5))
                    }
                }
                val media = item.media.media
                val rating = item.media.rating
                val ratingBadge = binding.ratingBadge
                ratingBadge.visibility = if (rating > 0) 0 else 8
                // A rating of zero or less hides the badge, and its text and tint are not touched.
                if (rating > 0) {
                    ratingBadge.text = rating.toString()
                    ratingBadge.backgroundTintList = ColorStateList.valueOf(RatingColors.forRating(context, rating))
                }
                binding.titleText.text = media.name
                val readingStatusTag = binding.readingStatusTag
                readingStatusTag.visibility = if (BookmarkUtils.needsResume(item.media)) 0 else 8
                readingStatusTag.text = pageHolder.getString(2131952160).lowercase()
                binding.tvStatusNeeded.visibility = if (BookmarkUtils.isOlderThan40Days(item.media)) 0 else 8
                val tvAuthorName = binding.tvAuthorName
                tvAuthorName.visibility = if (BookmarkUtils.isOlderThan40Days(item.media)) 0 else 8
                // The chapter label is set only when a last item exists. Otherwise the view keeps
                // whatever text it had.
                if (item.media.lastItem != null) {
                    val lastItem = item.media.lastItem!!
                    tvAuthorName.text = BookmarkUtils.buildChapterLabel(context, lastItem.content, false)
                }
                val tvTotalChapters = binding.tvTotalChapters
                // The total is hidden only when there is no content and the total number is zero
                // or less.
                tvTotalChapters.visibility = if (item.media.content == null && item.media.totalNumber <= 0) 8 else 0
                tvTotalChapters.text = BookmarkUtils.buildProgressText(context, item.media)
                ImageLoader.load(binding.mediaPreviewImage, media.imageUrl, 2131231360)
    }

    fun delegateLambdaKind5() {
                val pageHolder = value as AdapterDelegateViewBindingViewHolder<*, *>
                val preference = receiver as EnumPreference
                val commentActions = extra as SectionCommentActions
                val binding = pageHolder.binding as DialogButtonsBinding
                binding.cardView.visibility = if (expanded) 0 else 8
                val listener = DelegateClickListener(pageHolder, preference, commentActions, 12)
                binding.playTutorialButton.setOnClickListener(listener)
                val listener6 = CallbackClickListener(commentActions, 1)
                binding.setupMediaButton.setOnClickListener(listener6)
                val listener7 = CallbackClickListener(commentActions, 2)
                binding.searchMediaButton.setOnClickListener(listener7)
                val listener10 = CallbackClickListener(commentActions, 3)
                val cancelButton = binding.btnCancel
                cancelButton.setOnClickListener(listener10)
                // The tint is the resolved colour at alpha 20 of 255.
                cancelButton.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(pageHolder.context, 2130969983)).withAlpha(20)
                ViewAnimations.addPressEffect(cancelButton, 0.96f, 0.0f, 6)
                // The holder's bind callback is replaced on each call, after the listeners are
                // wired.
                pageHolder.bind(DbDelegateLambda(pageHolder, 26, preference))
    }

}
