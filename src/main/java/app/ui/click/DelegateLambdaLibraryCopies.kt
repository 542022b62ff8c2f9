/*
 * Binds four kinds of list rows: a bookmark entry, an end-of-chapter comment row with its teams,
 * an end-of-chapter card in the book reader, and a row of setup buttons. Each function reads
 * value, receiver, extra and the expanded flag as they stand, casts them to the holder, binding
 * and host it needs, and sets visibility, text and listeners from the bound item. Most visibility
 * choices pass 0 (View.VISIBLE) or 8 (View.GONE), picked by whether a nullable field of the item
 * is set. Views built in code, such as team rows and covers, are only added while their container
 * is still empty, so binding the same holder again appends no duplicates.
 */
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
    /**
     * Binds a bookmark row; the notes badge is created once and kept in the reference passed as
     * extra, so later binds only update its number.
     */
    fun delegateLambdaKind1() {
                value as List<*>
                val pageHolder = receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val badgeRef = extra as Ref.ObjectRef<CounterBadge?>
                val binding = pageHolder.binding as ExtendedItemBinding
                val item = pageHolder.bindItem as BookmarkItem
                binding.llActionContainer.visibility = if (expanded) 0 else 8
                val shouldShow = item.media.notes > 0
                val notesBadge = binding.notesBadge
                // The badge view hides when there are no notes or the row is collapsed; with 3
                // notes and expanded true it shows.
                notesBadge.visibility = if (!shouldShow || !expanded) 8 else 0
                val context = pageHolder.context
                if (shouldShow) {
                    val existingDrawable = badgeRef.element
                    if (existingDrawable != null) {
                        existingDrawable.setNumber(item.media.notes)
                    } else {
                        // First bind with notes: build a 4 dp badge with theme colours and
                        // offsets, store it, and run DispatchRunnable kind 5 once on the badge
                        // view's next pre-draw, after layout.
                        val newDrawable = CounterBadge.create(context)
                        newDrawable.setBounds(0, 0, DimensionUtils.dp(4), DimensionUtils.dp(4))
                        newDrawable.setBackgroundColor(ThemeAttrs.resolveColor(context, 2130969983))
                        val selectionColor = ThemeAttrs.resolveColor(context, 2130968876)
                        // The text colour is written to both the current and the overriding badge
                        // state and then refreshed, only when the paint's colour differs from the
                        // resolved one.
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
                        PreDrawRunner.add(notesBadge, DispatchRunnable(notesBadge, badgeRef, binding, 5))
                    }
                }
                val media = item.media.media
                val rating = item.media.rating
                val ratingBadge = binding.ratingBadge
                // The rating badge appears only for a positive rating: 4 shows "4" on a tint from
                // RatingColors.forRating, while 0 hides it and leaves its text as it was.
                ratingBadge.visibility = if (rating > 0) 0 else 8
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
                // tvAuthorName shares the 40-day check with tvStatusNeeded, but its text comes
                // from the last item's content and is set only when lastItem is not null.
                tvAuthorName.visibility = if (BookmarkUtils.isOlderThan40Days(item.media)) 0 else 8
                if (item.media.lastItem != null) {
                    val lastItem = item.media.lastItem!!
                    tvAuthorName.text = BookmarkUtils.buildChapterLabel(context, lastItem.content, false)
                }
                val tvTotalChapters = binding.tvTotalChapters
                // Total chapters hide only when content is null and totalNumber is 0 or less;
                // content null with totalNumber 12 still shows them.
                tvTotalChapters.visibility = if (item.media.content == null && item.media.totalNumber <= 0) 8 else 0
                tvTotalChapters.text = BookmarkUtils.buildProgressText(context, item.media)
                ImageLoader.load(binding.mediaPreviewImage, media.imageUrl, 2131231360)
    }

    /**
     * Binds the end-of-chapter comment row from an EndTitle: thread guide, padding, a one-time
     * list of teams and the closing label.
     */
    fun delegateLambdaKind0() {
                value as List<*>
                val pageHolder = receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val commentActions = extra as CommentActions
                val binding = pageHolder.binding as CommentItemBinding
                val item = pageHolder.bindItem as EndTitle

                binding.threadGuide.visibility = if (item.siblings != null) 0 else 8
                // The avatar selection and the delete block show only when the item has no footer.
                binding.avatarSelection.visibility = if (item.footer == null) 0 else 8
                binding.clDelete.visibility = if (item.footer == null) 0 else 8
                val root = binding.root
                // Top and bottom padding are both 50 dp only when expanded and a footer exists;
                // otherwise top 0 and bottom 25 dp, and the side padding is kept.
                val top = if (expanded && item.footer != null) DimensionUtils.dp(50) else 0
                root.setPadding(root.paddingLeft, top, root.paddingRight, DimensionUtils.dp(if (!expanded || item.footer == null) 25 else 50))
                // Teams are added only while collapsed and only into an empty container; every row
                // after the first gets a divider before it.
                if (!expanded) {
                    val llSiblings = binding.llSiblings
                    if (llSiblings.childCount <= 0 && item.siblings != null) {
                        item.siblings!!.forEachIndexed { siblingIndex, teamWithLinks ->
                            val context = pageHolder.context
                            if (siblingIndex > 0) {
                                llSiblings.addView(ViewAnimations.createDivider(context))
                            }
                            val layoutBinding = OptionRowBinding.inflate(LayoutInflater.from(context), llSiblings)
                            layoutBinding.titleText.text = teamWithLinks.name
                            ImageLoader.load(layoutBinding.imageView, teamWithLinks.cover, 2131231360)
                            val twitterButton = layoutBinding.secondaryButton
                            ViewAnimations.addPressEffect(twitterButton, 0.96f, 0f, 6)
                            val discordButton = layoutBinding.primaryButton
                            ViewAnimations.addPressEffect(discordButton, 0.96f, 0f, 6)
                            // A link button hides when its link is null or empty; both get the
                            // press effect either way.
                            twitterButton.visibility = if (teamWithLinks.twitter.isNullOrEmpty()) 8 else 0
                            discordButton.visibility = if (teamWithLinks.discord.isNullOrEmpty()) 8 else 0
                            // A tap on the row goes to ClickDispatcher kind 0 with the comment
                            // actions and the team; secondaryButton and primaryButton use
                            // TeamLinkClickListener kinds 0 and 1.
                            val clickDispatcher = ClickDispatcher(commentActions, 0, teamWithLinks)
                            val container = layoutBinding.container
                            container.setOnClickListener(clickDispatcher)
                            twitterButton.setOnClickListener(TeamLinkClickListener(pageHolder, teamWithLinks, 0))
                            discordButton.setOnClickListener(TeamLinkClickListener(pageHolder, teamWithLinks, 1))
                            llSiblings.addView(container)
                        }
                    }
                }
                // The label puts the chapter number between fixed text, e.g. number 12 gives
                // "Конец 12 главы".
                binding.tvEndContent.text = ApiUtils.concat("Конец ", item.chapter.number, " главы")
                // finishBind runs last, after every view of the row is set.
                ContinuationRunner.finishBind(pageHolder)
    }

    /**
     * Binds the end-of-chapter card of the book reader: a footer-dependent button, team covers,
     * and a line of team names that can each be tapped.
     */
    fun delegateLambdaKind2() {
                value as List<*>
                val cardHolder = receiver as BindingViewHolder
                val readerActivity = extra as BookReaderActivity
                val binding = cardHolder.binding as CardBinding2
                val item = cardHolder.item as EndTitle
                binding.footerPlaceholder.visibility = if (item.footer == null) 0 else 8
                // The button is dimmed to 60% alpha when the item has no subtitle; its icon and
                // text take one resource pair with a footer and the other without.
                binding.button.alpha = if (item.subtitle != null) 1.0f else 0.6f
                val iconRes = if (item.footer != null) 2131231034 else 2131231087
                val materialButton = binding.actionButton
                materialButton.setIconResource(iconRes)
                materialButton.text = cardHolder.getStringRes(if (item.footer != null) 2131952324 else 2131952604)
                val llSiblings = binding.llSiblings
                llSiblings.visibility = if (item.siblings != null) 0 else 8
                binding.threadGuide.visibility = if (item.siblings != null) 0 else 8
                val hierarchyPath = binding.teamsText
                hierarchyPath.visibility = if (item.siblings != null) 0 else 8
                val titleBlock = binding.titleBlock
                // With siblings the title block wraps its width (-2), gets height 0 (match
                // constraint) and no start constraint (-1); without them it has width 0, height 46
                // dp and a start tied to the parent (0).
                val layoutParams = titleBlock.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = if (item.siblings != null) -2 else 0
                layoutParams.height = if (item.siblings != null) 0 else DimensionUtils.dp(46)
                layoutParams.startToStart = if (item.siblings == null) 0 else -1
                titleBlock.layoutParams = layoutParams
                // DispatchRunnable kind 16 runs once, on the title block's next pre-draw after
                // these layout changes.
                PreDrawRunner.add(titleBlock, DispatchRunnable(titleBlock, cardHolder, binding, 16))
                // Title text is 15 sp with siblings and 14 sp without; the progress indicator
                // shows only without siblings.
                binding.titleText.textSize = if (item.siblings != null) 15.0f else 14.0f
                binding.circularProgressIndicator.visibility = if (item.siblings == null) 0 else 8
                // Each 46 dp cover after the first has a -24 dp start margin and overlaps the one
                // before it, so three teams span 46 + 22 + 22 = 90 dp.
                if (!expanded && llSiblings.childCount <= 0 && item.siblings != null) {
                    item.siblings!!.forEachIndexed { siblingIndex, team ->
                        val tag = team.cover
                        val dest = siblingIndex > 0
                        val materialCardView = MaterialCardView(cardHolder.context, null)
                        materialCardView.layoutParams = LinearLayout.LayoutParams(DimensionUtils.dp(46), DimensionUtils.dp(46)).apply {
                            marginStart = if (dest) -DimensionUtils.dp(24) else 0
                        }
                        // The holder's theme colour is used when there is a theme, else a resolved
                        // theme attribute.
                        materialCardView.setCardBackgroundColor(
                            cardHolder.theme?.cardBackgroundColor() ?: ThemeAttrs.resolveColor(materialCardView.context, 2130968918)
                        )
                        // Colour 0 is fully transparent, so taps show no ripple.
                        materialCardView.rippleColor = ColorStateList.valueOf(0)
                        val cardCornerSize = DimensionUtils.dpFloat(6f)
                        val shapeDrawable_Path = ShapeAppearanceModel.builder()
                            .setAllCorners(RoundedCornerTreatment())
                            .setAllCornerSizes(cardCornerSize)
                            .build()
                        materialCardView.setShapeAppearanceModel(shapeDrawable_Path)
                        materialCardView.cardElevation = 0f
                        val imageView = ShapeableImageView(materialCardView.context)
                        imageView.layoutParams = LinearLayout.LayoutParams(-1, -1)
                        // The image sits 2 dp inside the card with the same 6 dp corners and shows
                        // a drawable resource until ImageLoader fills it from the team's cover.
                        imageView.setPadding(DimensionUtils.dp(2), DimensionUtils.dp(2), DimensionUtils.dp(2), DimensionUtils.dp(2))
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        imageView.setImageResource(2131231359)
                        val imageCornerSize = DimensionUtils.dpFloat(6f)
                        val shapeDrawable_Path2 = ShapeAppearanceModel.builder()
                            .setAllCorners(RoundedCornerTreatment())
                            .setAllCornerSizes(imageCornerSize)
                            .build()
                        imageView.setShapeAppearanceModel(shapeDrawable_Path2)
                        ImageLoader.load(imageView, tag, 2131231360)
                        materialCardView.addView(imageView)
                        materialCardView.setOnClickListener(ClickActionListener(readerActivity, 16, team))
                        llSiblings.addView(materialCardView)
                    }
                }
                // Names are joined with " & ". For teams A and B the text is "A & B": the colour
                // span covers " &" (indices 1 to 3, end exclusive) and the 12 dp size span covers
                // only "&" (2 to 3).
                val spannableStringBuilder = SpannableStringBuilder()
                item.siblings?.forEachIndexed { index, teamWithLinks ->
                    val startIndex2 = spannableStringBuilder.length
                    if (index > 0) {
                        spannableStringBuilder.append(" & ")
                        spannableStringBuilder.setSpan(AbsoluteSizeSpan(12, true), startIndex2 + 1, startIndex2 + 2, 33)
                        // Without a theme the separator colour falls back to 0.
                        spannableStringBuilder.setSpan(ForegroundColorSpan(cardHolder.theme?.separatorColor() ?: 0), startIndex2, startIndex2 + 2, 33)
                    }
                    val startIndex3 = spannableStringBuilder.length
                    spannableStringBuilder.append(teamWithLinks.name)
                    // Only the name itself carries the CallbackLinkSpan, which runs
                    // BackgroundTaskRunnable kind 10 for that team.
                    val onClickDispatcher = BackgroundTaskRunnable(readerActivity, 10, teamWithLinks)
                    val linkSpan = CallbackLinkSpan(false, onClickDispatcher)
                    val startIndex4 = spannableStringBuilder.length
                    spannableStringBuilder.setSpan(linkSpan, startIndex3, startIndex4, 33)
                }
                // The text is copied into an immutable SpannedString; null or empty siblings give
                // empty text.
                hierarchyPath.text = SpannedString(spannableStringBuilder)
                AppUtils.bindLikeState(cardHolder)
    }

    /**
     * Binds the setup row: an optional banner, a theme background, padding, and listeners on its
     * four buttons, then registers the row's bind and theme steps.
     */
    fun delegateLambdaKindElse() {
                val pageHolder = value as BindingViewHolder
                val preferences = receiver as AppPreferences
                val presenter = extra as BaseCommentPresenter
                val viewBinding = pageHolder.binding
                // The banner's height is 40% of the screen width in dp, capped at half the screen
                // height: 400 x 800 dp gives min(160, 400) = 160, while 800 x 400 dp gives
                // min(320, 200) = 200.
                if (expanded) {
                    val context = pageHolder.context
                    val displayMetrics = context.resources.displayMetrics
                    val heightDp = AppHelpers.roundToInt(displayMetrics.heightPixels / displayMetrics.density)
                    val widthDp = AppHelpers.roundToInt(context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density)
                    val widthBasedHeight = (widthDp * 0.4f).toInt()
                    val halfHeight = heightDp / 2
                    val adHeight = if (widthBasedHeight > halfHeight) halfHeight else widthBasedHeight
                    val bannerAdSize = BannerAdSize.inlineSize(context, widthDp, adHeight)
                    val banner = BannerAdHolder(context, bannerAdSize, true)
                    val adContainer = banner.getAdContainer()
                    val marginLP = adContainer.layoutParams as ViewGroup.MarginLayoutParams
                    marginLP.topMargin = DimensionUtils.dp(8)
                    marginLP.bottomMargin = DimensionUtils.dp(8)
                    adContainer.layoutParams = marginLP
                    val topRow = (viewBinding as ActionRowBinding3).root
                    // The banner goes in as the root's first child and starts loading only after
                    // it is added.
                    topRow.addView(adContainer, 0)
                    banner.loadBanner()
                }
                val binding = viewBinding as ActionRowBinding3
                binding.root.setBackgroundColor(ThemeAttrs.resolveColor(pageHolder.context, 2130968876))
                val root = binding.root
                val top = DimensionUtils.dp(4)
                // 4 dp padding on left, top and right; the bottom padding is kept.
                root.setPadding(DimensionUtils.dp(4), top, DimensionUtils.dp(4), root.paddingBottom)
                // Tutorial uses DelegateClickListener kind 16 with the holder, preferences and
                // presenter; setup and cancel share ReaderCallbackClickListener with kinds 1 and
                // 2; search uses ReaderCommentClickListener kind 1.
                val listener_1 = DelegateClickListener(pageHolder, preferences, presenter, 16)
                binding.playTutorialButton.setOnClickListener(listener_1)
                val listener11 = ReaderCallbackClickListener(presenter, 1)
                binding.setupMediaButton.setOnClickListener(listener11)
                val listener12 = ReaderCommentClickListener(presenter, pageHolder, 1)
                binding.searchMediaButton.setOnClickListener(listener12)
                val listener_2 = ReaderCallbackClickListener(presenter, 2)
                val cancelButton = binding.btnCancel
                cancelButton.setOnClickListener(listener_2)
                // The cancel tint is a theme colour at alpha 20 out of 255, about 8% opacity.
                cancelButton.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(pageHolder.context, 2130969983)).withAlpha(20)
                ViewAnimations.addPressEffect(cancelButton, 0.96f, 0.0f, 6)
                // ChapterDelegateLambda kind 3 with the preferences becomes the bind step, and
                // ReaderItemBinder kind 12 is set through setApplyTheme.
                pageHolder.setBind(ChapterDelegateLambda(pageHolder, 3, preferences))
                pageHolder.setApplyTheme(ReaderItemBinder(pageHolder, 12))
    }

}
