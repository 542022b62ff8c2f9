/*
 * Fills recycled list rows for many adapter delegates from one class. invoke receives the payload
 * object and switches on viewType. It casts the holder's view binding and current item to the
 * types that row expects, then hands them to the matching bindN method. Apart from bind20, each
 * method only writes to the row's views: text, visibility, padding, layout params and images
 * loaded through ImageLoader. No state is kept between calls except what is left in the views. The
 * payload is cast to a List in every branch except view type 20, where it is MediaArgs.
 */
package app.download.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.adapters2.EntityItem
import app.adapters2.HistoryLabel
import app.adapters2.QueryItem
import app.comments2.MediaArgs
import app.content.ComicItem
import app.content.NovelItem
import app.list.TimestampItem
import app.list.VoteItem
import app.menus.TextListItem
import app.search.model.SearchHeaderLabel
import app.search.model.SearchLabel
import app.search.model.SearchMediaItem
import app.search.model.SearchPersonItem
import app.search.model.SearchShowMore
import app.search.model.SearchSourceHeader
import app.search.model.SearchTeamItem
import app.search.model.SearchUserItem
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonTextBinding
import app.ui.binding.CardTextBinding
import app.ui.binding.ChapterBinding
import app.ui.binding.ConstraintCardBinding
import app.ui.binding.DetailBinding
import app.ui.binding.DualButtonBinding
import app.ui.binding.ImageRowBinding
import app.ui.binding.ImageTextBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.MediaBinding
import app.ui.binding.PairBinding
import app.ui.binding.ProgressButtonBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.SearchCardBinding
import app.ui.binding.StatusBinding
import app.ui.binding.TabsContainerBinding
import app.ui.binding.TextViewBinding
import app.ui.binding.TitleRowBinding
import app.ui.list.ReviewItemLabel
import app.work.data.ThemeAttrs
import spans.CircleBulletSpan
import ru.zenvavo.R
import ru.zenvavo.ui.content.data.Chapter
import ui.home.model.BottomSpaceItem
import ui.home.model.FlaggedItem
import ui.home.model.IndexKey
import ui.home.model.MediaItem2
import ui.home.model.PostItem
import ui.home.model.TitleItem
import ui.home.model.ToggleKey
import ui.home.model.ChapterItem as UpdateItem
import ui.home.model.WeeklyTopUserItem
import util.context.ComponentManager
import androidx.core.content.res.ResourcesCompat
import util.format.formatState
import images.ImageLoader
import util.listeners.PreDrawCallback
import util.thread.DimensionUtils
import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Binds the current item of an adapter delegate to its view binding; [viewType] selects the delegate.
 */
class DelegateBinder(val binding: AdapterDelegateViewBindingViewHolder<*, *>, val viewType: Int) : Function1<Any?, Unit> {

    /**
     * Every cast here is unchecked at compile time, so a holder whose binding or item does not
     * match the branch for its viewType throws ClassCastException before any view is touched. Any
     * viewType outside 0..28 falls through to bind29.
     */
    override fun invoke(list: Any?) {
        when (viewType) {
            0 -> {
                bind0(list as List<*>,
                    this.binding.binding as ImageTextBinding,
                    this.binding.item as NamedIndexItem)
            }
            1 -> {
                bind1(list as List<*>,
                    this.binding.binding as SearchCardBinding,
                    this.binding.item!!)
            }
            2 -> {
                bind2(list as List<*>,
                    this.binding.binding as ChapterBinding,
                    this.binding.item as CommentsViewModel)
            }
            3 -> {
                bind3(list as List<*>,
                    this.binding.binding as TextViewBinding,
                    this.binding.item as StringItem)
            }
            4 -> {
                bind4(list as List<*>,
                    this.binding.binding as TextViewBinding,
                    this.binding.item as TextListItem)
            }
            5 -> {
                bind5(list as List<*>,
                    this.binding.binding as TextViewBinding,
                    this.binding.item as ReviewItemLabel)
            }
            6 -> {
                bind6(list as List<*>,
                    this.binding.binding as TextViewBinding,
                    this.binding.item as app.list.StringItem)
            }
            7 -> {
                bind7(list as List<*>,
                    this.binding.binding as TextViewBinding,
                    this.binding.item as VoteItem)
            }
            8 -> {
                bind8(list as List<*>,
                    this.binding.binding as CardTextBinding,
                    this.binding.item as TimestampItem)
            }
            9 -> {
                bind9(list as List<*>,
                    this.binding.binding as ConstraintCardBinding,
                    this.binding.item as SearchTeamItem)
            }
            10 -> {
                bind10(list as List<*>,
                    this.binding.binding as ConstraintCardBinding,
                    this.binding.item as SearchPersonItem)
            }
            11 -> {
                bind11(list as List<*>,
                    this.binding.binding as TextViewBinding,
                    this.binding.item as SearchLabel)
            }
            12 -> {
                bind12(list as List<*>,
                    this.binding.binding as ImageTextBinding,
                    this.binding.item as SearchSourceHeader)
            }
            13 -> {
                bind13(list as List<*>,
                    this.binding.binding as TitleRowBinding,
                    this.binding.item as SearchUserItem)
            }
            14 -> {
                bind14(list as List<*>,
                    this.binding.binding as ButtonBinding,
                    this.binding.item as SearchShowMore)
            }
            15 -> {
                bind15(list as List<*>,
                    this.binding.binding as DualButtonBinding,
                    this.binding.item as SearchMediaItem)
            }
            16 -> {
                bind16(list as List<*>,
                    this.binding.binding as TextViewBinding,
                    this.binding.item as SearchHeaderLabel)
            }
            17 -> {
                bind17(list as List<*>,
                    this.binding.binding as DetailBinding,
                    this.binding.item as EntityItem)
            }
            18 -> {
                bind18(list as List<*>,
                    this.binding.binding as TextViewBinding,
                    this.binding.item as HistoryLabel)
            }
            19 -> {
                bind19(list as List<*>,
                    this.binding.binding as SearchCardBinding,
                    this.binding.item as QueryItem)
            }
            20 -> {
                // Only this branch treats the payload as MediaArgs and passes the whole holder
                // rather than its view binding.
                bind20(list as MediaArgs,
                    this.binding,
                    this.binding.item as FlaggedItem)
            }
            21 -> {
                bind21(list as List<*>,
                    this.binding.binding as ItemActionBinding,
                    this.binding.item as ToggleKey)
            }
            22 -> {
                bind22(list as List<*>,
                    this.binding.binding as TabsContainerBinding,
                    this.binding.item as IndexKey)
            }
            23 -> {
                bind23(list as List<*>,
                    this.binding.binding as ButtonTextBinding,
                    this.binding.item as ui.home.model.StringItem)
            }
            24 -> {
                bind24(list as List<*>,
                    this.binding.binding as ImageRowBinding,
                    this.binding.item as TitleItem)
            }
            25 -> {
                bind25(list as List<*>,
                    this.binding.binding as PairBinding,
                    this.binding.item as PostItem)
            }
            26 -> {
                bind26(list as List<*>,
                    this.binding.binding as ProgressButtonBinding,
                    this.binding.item as BottomSpaceItem)
            }
            27 -> {
                bind27(list as List<*>,
                    this.binding.binding as MediaBinding,
                    this.binding.item as MediaItem2)
            }
            28 -> {
                bind28(list as List<*>,
                    this.binding.binding as ProgressCardBinding,
                    this.binding.item as WeeklyTopUserItem)
            }
            else -> {
                bind29(list as List<*>,
                    this.binding.binding as StatusBinding,
                    this.binding.item as FlaggedItem)
            }
        }
    }

    /**
     * Section-style row. Top padding is 22dp for any position above 0 and 10dp for position 0, so
     * the first row sits 12dp closer to the top. The other sides are fixed at 12dp and 10dp.
     */
    fun bind0(list: List<*>, l: ImageTextBinding, item: NamedIndexItem) {
        val container = l.container
        container.setPadding(
            DimensionUtils.dp(12),
            if (item.position > 0) DimensionUtils.dp(22) else DimensionUtils.dp(10),
            DimensionUtils.dp(12),
            DimensionUtils.dp(10))
        // 8 is View.GONE, so the image takes no space and the text starts at the padding.
        l.image.setVisibility(8)
        l.text.setText(item.title)
        // setTextSize(float) is in sp, so this is 15sp.
        l.text.setTextSize(15f)
    }

    fun bind1(list: List<*>, l: SearchCardBinding, item: Any) {
        val searchView = l.searchView
        // The item never has the type this delegate casts it to.
        throw ClassCastException()
    }

    /**
     * Title, type and state all come from item.record; the state goes through formatState before
     * display, and the cover is loaded from record.media.imageUrl.
     */
    fun bind2(list: List<*>, l: ChapterBinding, item: CommentsViewModel) {
        val record = item.record
        l.titleText.setText(record.media.name)
        l.typeText.setText(item.record.media.type)
        l.stateText.setText(formatState(item.record.state))
        ImageLoader.load(l.coverImage, record.media.imageUrl, 2131231360)
    }

    fun bind3(list: List<*>, l: TextViewBinding, item: StringItem) {
        (l.root.getLayoutParams() as ViewGroup.MarginLayoutParams).height = -1
        val text = l.text
        // 17 is Gravity.CENTER, so the text is centred both ways inside the full-height row.
        text.setGravity(17)
        text.setTextSize(14f)
        text.setText(item.text)
    }

    fun bind4(list: List<*>, l: TextViewBinding, item: TextListItem) {
        l.root.setText(item.text)
    }

    /**
     * Same MATCH_PARENT height as bind3, but here the params are handed back through
     * setLayoutParams before the title is set.
     */
    fun bind5(list: List<*>, l: TextViewBinding, item: ReviewItemLabel) {
        val root = l.root
        val params = root.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.height = -1
        root.setLayoutParams(params)
        root.setText(item.title)
    }

    fun bind6(list: List<*>, l: TextViewBinding, item: app.list.StringItem) {
        l.root.setText(item.value)
    }

    /**
     * Draws the vote title with a round bullet and sets padding. The start padding depends on
     * whether the owner carries a timestamp.
     */
    fun bind7(list: List<*>, l: TextViewBinding, item: VoteItem) {
        val root = l.root
        val builder = SpannableStringBuilder()
        builder.append(item.title)
        val bulletSpan = CircleBulletSpan(DimensionUtils.dp(10), DimensionUtils.dp(3))
        // The span covers the whole title, from index 0 to the builder's length, so the bullet is
        // drawn once for the full text. SpannedString makes an immutable copy for the TextView.
        builder.setSpan(bulletSpan, 0, builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        root.setText(SpannedString(builder))
        val container = l.root
        container.setPadding(
            if (item.owner?.timestamp == null) DimensionUtils.dp(2) else DimensionUtils.dp(12),
            DimensionUtils.dp(12),
            DimensionUtils.dp(2),
            DimensionUtils.dp(12))
    }

    fun bind8(list: List<*>, l: CardTextBinding, item: TimestampItem) {
        l.titleText.setText(item.label)
        // The count is passed as the format argument of a string resource through the holder's
        // getString.
        l.countText.setText(this.binding.getString(2131952423, item.count))
    }

    /**
     * Team search card: name, cover and a row of number/label pairs built at bind time inside
     * detailsLayout.
     */
    fun bind9(list: List<*>, l: ConstraintCardBinding, item: SearchTeamItem) {
        l.titleText.setText(item.team.name)
        ImageLoader.load(l.coverImage, item.team.cover, 2131231360)
        // Rows are added only while detailsLayout is empty, so rebinding never duplicates them.
        // Earlier rows are removed first, so each bind shows the current item's rows.
        l.detailsLayout.removeAllViews()
        if (l.detailsLayout.getChildCount() <= 0) {
            val entries = item.entries
            if (entries != null) {
                var i = 0
                // i counts every entry, including skipped ones. For six entries, indices 0, 1 and
                // 4 are shown, and each adds two views, so detailsLayout gets six TextViews.
                for (column in entries) {
                    val i2 = i + 1
                    // Only the first two entries and the fifth one are shown.
                    if (i <= 1 || i == 4) {
                        // The casts assume each entry's first is a Number and its second a String.
                        // Any other type throws ClassCastException and leaves only the views added
                        // so far.
                        val intValue = (column.first as Number).toInt()
                        val second = column.second as String
                        val container = l.detailsLayout
                        val context = container.getContext()
                        val textView = TextView(context)
                        // -2 is WRAP_CONTENT in both directions, so the pairs sit side by side at
                        // their natural width.
                        val layoutParams = LinearLayout.LayoutParams(-2, -2)
                        textView.setLayoutParams(layoutParams)
                        textView.setTypeface(ResourcesCompat.getFont(context, R.font.app_font_bold))
                        textView.setEllipsize(TextUtils.TruncateAt.END)
                        textView.setMaxLines(1)
                        textView.setText(intValue.toString())
                        container.addView(textView)
                        val textView2 = TextView(context)
                        // The label gets 6dp start margin to separate it from its number and 12dp
                        // end margin before the next pair. It also gets a 1dp top margin, is one
                        // line at 12sp and ends with an ellipsis.
                        textView2.setLayoutParams(LinearLayout.LayoutParams(-2, -2).apply {
                            setMarginStart(DimensionUtils.dp(6))
                            setMarginEnd(DimensionUtils.dp(12))
                            topMargin = DimensionUtils.dp(1)
                        })
                        textView2.setTextColor(ThemeAttrs.getColor(textView2.getContext(),
                            2130969986))
                        textView2.setEllipsize(TextUtils.TruncateAt.END)
                        textView2.setMaxLines(1)
                        textView2.setTextSize(12f)
                        textView2.setText(second)
                        container.addView(textView2)
                    }
                    i = i2
                }
            }
        }
    }

    /**
     * Person search card. The text column's start margin and the cover's visibility both follow
     * whether the cover is null or empty, so the text moves flush left when no picture is shown.
     */
    fun bind10(list: List<*>, l: ConstraintCardBinding, item: SearchPersonItem) {
        l.titleText.setText(item.person.name)
        val labelContainer = l.textContainer
        val params = labelContainer.getLayoutParams() as ViewGroup.MarginLayoutParams
        // With a cover the margin is 8dp; with a null or empty cover it is 0.
        params.setMarginStart(if (!item.person.cover.isNullOrEmpty()) DimensionUtils.dp(8) else 0)
        labelContainer.setLayoutParams(params)
        val image = l.coverImage
        val cover1 = item.person.cover
        // Any non-null cover is handed to ImageLoader, including an empty one. The visibility line
        // below still hides the image in that case.
        if (cover1 != null) {
            ImageLoader.load(image, cover1, 2131231360)
        }
        // 0 is VISIBLE and 8 is GONE.
        image.setVisibility(if (item.person.cover.isNullOrEmpty()) 8 else 0)
        val role = item.role
        // A role row is added only when role is non-null and non-empty and detailsLayout has no
        // child yet. The row is full width (MATCH_PARENT), 12sp and at most two lines.
        if (role != null) {
            if (role.length != 0) {
                val container2 = l.detailsLayout
                if (container2.getChildCount() <= 0) {
                    val textView = TextView(this.binding.context)
                    val layoutParams = LinearLayout.LayoutParams(-1, -2)
                    textView.setLayoutParams(layoutParams)
                    textView.setTextColor(ThemeAttrs.getColor(textView.getContext(), 2130969986))
                    textView.setEllipsize(TextUtils.TruncateAt.END)
                    textView.setMaxLines(2)
                    textView.setTextSize(12f)
                    textView.setText(item.role)
                    container2.addView(textView)
                }
            }
        }
    }

    fun bind11(list: List<*>, l: TextViewBinding, item: SearchLabel) {
        val label = l.text
        // Fixed text for the empty-result label; nothing from the item is read.
        label.setText("По вашему запросу ничего не найдено")
    }

    fun bind12(list: List<*>, l: ImageTextBinding, item: SearchSourceHeader) {
        // The icon resource comes from sourceType given the Activity found from the row's context.
        // The cast requires findActivity to return an Activity.
        l.image.setImageResource(item.sourceType.getIconRes(
            ComponentManager.findActivity(this.binding.itemView.getContext()) as Activity))
        l.text.setText(item.sourceType.title)
    }

    fun bind13(list: List<*>, l: TitleRowBinding, item: SearchUserItem) {
        l.titleText.setText(item.user.name)
        if (item.user.avatar != null) {
            val image = l.image
            val avatar = item.user.avatar!!
            ImageLoader.load(image, avatar, 2131231360)
        }
    }

    /**
     * Button text follows isExpanded. Collapsed shows the show-more text with the offset appended,
     * so offset 5 ends in " 5". Expanded shows the hide text.
     */
    fun bind14(list: List<*>, l: ButtonBinding, item: SearchShowMore) {
        l.button.setText("+ показать еще " + item.offset)
        val button = l.button
        if (!item.isExpanded) {
            l.button.setText("+ показать еще " + item.offset)
        } else {
            button.setText("скрыть")
        }
    }

    fun bind15(list: List<*>, l: DualButtonBinding, item: SearchMediaItem) {
        val badgeLabel = l.badge
        val isHighlighted = item.isHighlighted
        // 0 is VISIBLE and 8 is GONE, so the badge only takes space on highlighted items.
        badgeLabel.setVisibility(if (isHighlighted) 0 else 8)
        l.titleText.setText(item.media.name)
        val status = item.status
        l.statusText.setText(status)
        // Rating, type and year are joined with " · " in that order into one line.
        l.infoText.setText("${item.media.rating} · ${item.media.type} · ${item.year}")
        ImageLoader.load(l.coverImage, item.media.imageUrl, 2131231360)
    }

    fun bind16(list: List<*>, l: TextViewBinding, item: SearchHeaderLabel) {
        // item.index is passed to getString as a string resource id.
        l.text.setText(this.binding.getString(item.index))
    }

    /**
     * Chapter details row: the volume and number fill one format string, and pages and pageCount
     * fill another. Both page values are turned into strings first. The update time is formatted
     * by ImageLoader.formatTime.
     */
    fun bind17(list: List<*>, l: DetailBinding, item: EntityItem) {
        val entity = item.entity
        l.titleText.setText(entity.name)
        l.chapterText.setText(this.binding.getString(2131952658, entity.volume, entity.number))
        l.pagesText.setText(this.binding.getString(2131952380,
            entity.pages.toString(), entity.pageCount.toString()))
        l.dateText.setText(ImageLoader.formatTime(entity.updatedAt))
        ImageLoader.load(l.coverImage, entity.imageUrl, 2131231360)
    }

    fun bind18(list: List<*>, l: TextViewBinding, item: HistoryLabel) {
        l.root.setText(item.text)
    }

    fun bind19(list: List<*>, l: SearchCardBinding, item: QueryItem) {
        val searchView = l.searchView
        searchView.setQuery(item.query, false)
    }

    /**
     * Writes no view. It reads item.content with !!, so a null content throws
     * NullPointerException. A non-null progress is stored as "localVersion" in the payload's args
     * bundle; a null progress leaves the bundle untouched.
     */
    fun bind20(list: MediaArgs, l: AdapterDelegateViewBindingViewHolder<*, *>, item: FlaggedItem) {
        val content = item.content!!
        val progress = content.progress
        if (progress != null) {
            list.args.putInt("localVersion", progress)
        }
    }

    /**
     * One flag, isEmpty, picks the subtitle and title resources and which control shows. imageView
     * is visible only when empty and buttonRetry only when not. linearLayout is hidden by
     * hideLayout on its own.
     */
    fun bind21(list: List<*>, l: ItemActionBinding, item: ToggleKey) {
        val subtitleText = l.subtitleText
        val context = this.binding.context
        val string = context.getString(if (item.isEmpty) 2131952580 else 2131952550)
        subtitleText.setText(string)
        val text = l.titleText
        val resId2 = if (item.isEmpty) 2131952111 else 2131951685
        val string2 = context.getString(resId2)
        text.setText(string2)
        val icon = l.imageView
        val bool = item.isEmpty
        icon.setVisibility(if (bool) 0 else 8)
        val secondButton = l.buttonRetry
        val bool2 = item.isEmpty
        secondButton.setVisibility(if (!bool2) 0 else 8)
        l.linearLayout.setVisibility(if (!item.hideLayout) 0 else 8)
    }

    fun bind22(list: List<*>, l: TabsContainerBinding, item: IndexKey) {
        // TabLayout.getTabAt returns null for an index outside 0 until tab count, in which case
        // the current selection is kept.
        val tabAt = l.tabLayout.getTabAt(item.index)
        if (tabAt != null) {
            tabAt.select()
        }
    }

    fun bind23(list: List<*>, l: ButtonTextBinding, item: ui.home.model.StringItem) {
        l.titleText.setText(item.text)
    }

    fun bind24(list: List<*>, l: ImageRowBinding, item: TitleItem) {
        val rootView = l.rootView
        val paddingLeft = rootView.getPaddingLeft()
        val paddingTop = rootView.getPaddingTop()
        val paddingRight = rootView.getPaddingRight()
        // Only the bottom padding changes: 12dp for a selected title, 0 otherwise. The other three
        // sides are read back so they keep their layout values.
        val paddingBottom = if (item.selected) DimensionUtils.dp(12) else 0
        rootView.setPadding(paddingLeft, paddingTop,
            paddingRight, paddingBottom)
        l.titleText.setText(item.title)
    }

    fun bind25(list: List<*>, l: PairBinding, item: PostItem) {
        l.titleText.setText(item.post.title)
        l.subtitleText.setText(item.post.text)
    }

    /**
     * The bottom spacer grows to 76dp when count is above 1 and stays at 12dp otherwise. For
     * example, count 2 gives 76dp and count 1 gives 12dp.
     */
    fun bind26(list: List<*>, l: ProgressButtonBinding, item: BottomSpaceItem) {
        val root = l.root
        root.setPadding(
            root.getPaddingLeft(),
            root.getPaddingTop(),
            root.getPaddingRight(),
            if ((item.count > 1)) DimensionUtils.dp(76) else DimensionUtils.dp(12))
    }

    /**
     * checked switches the row between two layouts. Checked gives typeText and titleText the same
     * drawable background, fixed widths of 56dp and 112dp, and 20dp bottom padding on
     * linearLayout. Unchecked clears the backgrounds, sets both widths to MATCH_PARENT and
     * registers a PreDrawCallback on titleText.
     */
    fun bind27(list: List<*>, l: MediaBinding, item: MediaItem2) {
        val e = l.typeText
        val checked = item.checked
        val context = this.binding.context
        e.setBackground(if (checked) context.getDrawable(2131231173) else null)
        val drawable = if (item.checked) {
            context.getDrawable(2131231173)
        } else {
            null
        }
        val f = l.titleText
        f.setBackground(drawable)
        val g = l.chapterText
        val bool = item.checked
        // This visibility is overwritten below by the UpdateItem check, so the final state of
        // chapterText depends only on the item's class.
        g.setVisibility(if (!bool) 0 else 8)
        val layoutParams = f.getLayoutParams() as ViewGroup.LayoutParams
        layoutParams.width = if (item.checked) DimensionUtils.dp(112) else -1
        f.setLayoutParams(layoutParams)
        val image = l.typeText
        val layoutParams2 = image.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams2.width = if (item.checked) DimensionUtils.dp(56) else -1
        image.setLayoutParams(layoutParams2)
        // Chapter text is set only for an UpdateItem whose chapter is a Chapter; other items keep
        // whatever text the recycled view held, but the line below hides it for them.
        if (item is UpdateItem) {
            if (item.chapter is Chapter) {
                val chapter = item.chapter as Chapter
                val string = this.binding.getString(2131951778, chapter.number)
                g.setText(string)
            }
        }
        g.setVisibility(if (item !is UpdateItem) 8 else 0)
        val badgeRow = item.media
        // A null media sets null text on both typeText and titleText.
        image.setText(badgeRow?.type)
        val titleView = item.media?.name
        f.setText(titleView)
        if ((item.checked)) {
            val linearLayout2 = l.linearLayout
            val paddingLeft = linearLayout2.getPaddingLeft()
            val paddingTop = linearLayout2.getPaddingTop()
            val paddingRight = linearLayout2.getPaddingRight()
            val paddingBottom = DimensionUtils.dp(20)
            linearLayout2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        } else {
            val observer = f.getViewTreeObserver()
            // The callback receives 1 and the whole binding and is added to titleText's
            // ViewTreeObserver on every unchecked bind.
            observer.addOnPreDrawListener(PreDrawCallback(1, l))
        }
        // The cover is loaded only when media is present, with a different resource id from the
        // other rows.
        if (item.media != null) {
            ImageLoader.load(l.coverImage,
                item.media!!.imageUrl, 2131231359)
        }
    }

    fun bind28(list: List<*>, l: ProgressCardBinding, item: WeeklyTopUserItem) {
        l.nameText.setText(item.user.name)
        l.levelText.setText(this.binding.getString(2131952116, item.pointInfo.level))
        // The place is followed by "#", so place 3 shows "3#".
        l.placeText.setText("${item.place}#")
        l.pointsText.setText(item.pointInfo.currentLevelPoints.toString()
            + " / " + item.pointInfo.maxLevelPoints)
        // Progress is updated only when both values are positive, which avoids dividing by zero.
        // Otherwise the bar is set to 0. For example, 30 of 120 gives 25.
        if (item.pointInfo.currentLevelPoints > 0 && item.pointInfo.maxLevelPoints > 0) {
            val v = item.pointInfo.currentLevelPoints
            val i2 = (v.toFloat() / item.pointInfo.maxLevelPoints * 100).toInt()
            l.progressBar.updateProgress(i2, true)
        } else {
            l.progressBar.updateProgress(0, false)
        }
        val avatar = item.user.avatar
        if (avatar != null) {
            ImageLoader.load(l.avatarImage, avatar, 2131231360)
        }
    }

    /**
     * Reading-progress row. selected hides the title, turns the title into a fixed 140dp box with
     * a background and shows a fixed cover resource. Unselected constrains the title between its
     * start and button_5 and fills in progress text, the progress bar and the loaded cover.
     */
    fun bind29(list: List<*>, l: StatusBinding, item: FlaggedItem) {
        val content = item.content
        val selected = item.selected
        // The title is null when the row is selected or has no content, which clears the TextView.
        val title = if (item.selected || content == null) null else content.name
        l.titleText.setText(title)
        val context = this.binding.context
        val container = l.titleText
        container.setBackground(if (selected) context.getDrawable(2131231173) else null)
        val layoutParams = container.getLayoutParams() as ConstraintLayout.LayoutParams
        // Width 0 in ConstraintLayout is MATCH_CONSTRAINT, so unselected titles stretch up to
        // button_5. endToStart -1 is UNSET, so a selected title keeps only its fixed 140dp width.
        layoutParams.width = if (item.selected) DimensionUtils.dp(140) else 0
        layoutParams.endToStart = if (item.selected) -1 else R.id.button_5
        container.setLayoutParams(layoutParams)
        // Novels show the chapter string plus pages of pageCount, e.g. 12 of 40 gives "… — 12 из
        // 40". Comics show a percent built from pages / pageCount * 100 in Float, e.g. 15 of 60
        // gives 25.0 before d_2.k with bounds 0 and 100 and truncation to Int. Any other content,
        // or null, gives null text.
        val str3 = when (content) {
            is NovelItem -> this.binding.getString(2131951778, content.number) + " — " + content.pages + " из " + content.pageCount
            is ComicItem -> this.binding.getString(2131951778, content.number) + " — " + com.bumptech.glide.d_2.k(content.pages.toFloat() / content.pageCount * 100, 0.0f, 100.0f).toInt() + "%"
            else -> null
        }
        l.progressText.setText(str3)
        // 4 is INVISIBLE, so when selected the progress views keep their space in the layout
        // instead of collapsing as with GONE.
        l.progressLayout.setVisibility(if (item.selected) 4 else 0)
        l.progressText.setVisibility(if (item.selected) 4 else 0)
        // A row that is not selected and has no content leaves coverImage as the recycled view had
        // it.
        if (item.selected) {
            l.coverImage.setImageResource(2131231360)
        } else if (content != null) {
            val image = content.imageUrl
            ImageLoader.load(l.coverImage, image, 2131231360)
        }
        // Same Float percent as the comic text, used for every content type. Float division means
        // a pageCount of 0 reaches d_2.k as Infinity or NaN instead of throwing. A selected row or
        // missing content gives 0.
        val i3 = if (!item.selected && content != null)
            com.bumptech.glide.d_2.k(content.pages.toFloat() / content.pageCount * 100, 0.0f, 100.0f).toInt()
        else
            0
        // The bar animates only when list.firstOrNull() is Unit; otherwise the progress is
        // set without animation.
        l.progressBar.updateProgress(i3, list.firstOrNull() is Unit)
    }
}
