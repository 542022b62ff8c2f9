/*
 * Runs one of several small UI callbacks through a single function object, chosen by an integer
 * kind fixed at construction. Each instance carries a receiver, an extra value and an expanded
 * flag, which every branch casts to the types it expects. Kind 3 receives a popup window and
 * installs a kind 4 instance as the list's item click handler, so a menu choice later acts on the
 * collection fragment and then closes that window. Kind 5 wires the buttons of a dialog row
 * holder, and kind 6 fills an end-of-chapter reader page. Every call returns Unit, and kinds
 * outside 3 to 6 do nothing.
 */
package app.ui.click

import android.content.res.ColorStateList
import app.comments.ui.SectionCommentActions
import app.content.adapter.CallbackClickListener
import app.db.DbDelegateLambda
import app.prefs.EnumPreference
import app.ui.binding.DialogButtonsBinding
import app.ui.binding.btnCancel
import app.ui.binding.cardView
import app.ui.binding.playTutorialButton
import app.ui.binding.searchMediaButton
import app.ui.binding.setupMediaButton
import android.view.LayoutInflater
import android.widget.PopupWindow
import app.ui.animation.ViewAnimations
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.click.ClickActionListener
import app.collection.detail.CollectionFragment
import app.collection.detail.CollectionSetupAction
import app.fragments.ScreenFactory
import com.bumptech.glide.AppHelpers
import app.pages.ui.ItemListView
import app.reader4.ReaderActivity
import app.ui.binding.OptionRowBinding
import app.ui.binding.ReaderPageBinding
import app.util7.AppUtils as NavigationUtils
import app.work.data.ThemeAttrs
import util.ApiUtils
import ui.reader.adapter.EndTitle
import images.ImageLoader
import ru.zenvavo.R

class DelegateLambda : Function1<Any?, Any?> {
    /**
     * Chooses the branch in invoke; only 3, 4, 5 and 6 have bodies.
     */
    val kind: Int
    /**
     * Cast to a different type in each branch, so a receiver that does not match the kind fails
     * with ClassCastException on invoke.
     */
    val receiver: Any?
    val expanded: Boolean
    val extra: Any?

    constructor(receiver: Any?, expanded: Boolean, extra: Any?, kind: Int) {
        this.kind = kind
        this.receiver = receiver
        this.expanded = expanded
        this.extra = extra
    }

    /**
     * Same four fields as the other constructor with the first two parameters swapped, so callers
     * can pass expanded first.
     */
    constructor(expanded: Boolean, receiver: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.expanded = expanded
        this.receiver = receiver
        this.extra = extra
    }

    // kind selects which of the merged lambda bodies runs
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            3 -> {
                val window = value as PopupWindow
                val menu = receiver as ItemListView
                val fragment = extra as CollectionFragment
                // Uses the expanded-first constructor, so the fragment becomes the receiver and
                // the window the extra, which is the layout kind 4 reads.
                menu.onItemClick = DelegateLambda(expanded, fragment, window, 4)
            }
            // The expanded flag changes what rows 0 and 1 do: with expanded true, row 0 posts a
            // collection screen request and row 1 opens a confirmation dialog; with false, row 0
            // shows the report dialog and row 1 shares.
            4 -> {
                val itemIndex = value as Int
                val fragment = receiver as CollectionFragment
                val window = extra as PopupWindow
                when (itemIndex) {
                    0 -> {
                        if (expanded) {
                            NavigationUtils.getNavigationController(fragment).postScreen(ScreenFactory.createCollectionRequest(2, fragment.viewModel.collectionId, null))
                        } else {
                            fragment.showReportDialog()
                        }
                    }
                    1 -> {
                        if (expanded) {
                            AppHelpers.showConfirmationDialog(fragment.requireContext(), fragment.getString(2131951900), 2131951895, 0, null, CollectionSetupAction(fragment, 3), 28)
                        } else {
                            fragment.shareCollection()
                        }
                    }
                    // Row 2 shares whatever the flag, so with expanded false rows 1 and 2 do the
                    // same thing.
                    2 -> fragment.shareCollection()
                }
                // Runs after every index, including ones no case matches, so any item click closes
                // the popup.
                window.dismiss()
            }
            // The value is the view holder; the preference and comment actions are handed on to
            // the listeners and the bind callback.
            5 -> {
                val pageHolder = value as AdapterDelegateViewBindingViewHolder<*, *>
                val preference = receiver as EnumPreference<*>
                val commentActions = extra as SectionCommentActions
                val binding = pageHolder.binding as DialogButtonsBinding
                // 0 and 8 are View.VISIBLE and View.GONE, so the card is shown only when expanded.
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
                // withAlpha(20) keeps the resolved theme color at about 8 percent opacity out of
                // 255.
                cancelButton.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(pageHolder.context, 2130969983)).withAlpha(20)
                ViewAnimations.addPressEffect(cancelButton, 0.96f, 0.0f, 6)
                // Registers a callback that the holder runs on each bind with the payload list.
                pageHolder.bind(DbDelegateLambda(pageHolder, 26, preference) as (List<Any>) -> Unit)
            }
            // The payload list is only cast; all content comes from the holder's bound item.
            6 -> {
                value as List<*>
                val pageHolder = receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val readerActivity = extra as ReaderActivity
                val binding = pageHolder.binding as ReaderPageBinding
                val item = pageHolder.bindItem as EndTitle
                // Holders are reused, so the scroll is reset so that a new page opens at the top.
                binding.scrollView.scrollTo(0, 0)
                binding.scrollTopInclude.visibility = if (item.siblings != null) 0 else 8
                // The same empty-footer test chooses the title, the body text and whether this
                // view shows, keeping the three in step.
                binding.textView34.visibility = if (item.footer.isNullOrEmpty()) 0 else 8
                binding.titleTextView.text = pageHolder.getString(if (item.footer.isNullOrEmpty()) 2131952047 else 2131952323)
                binding.textView3.text = if (item.footer.isNullOrEmpty())
                    pageHolder.getString(2131952604)
                else
                    pageHolder.getFormattedString(2131951778, item.footer!!)
                // The like card shows whether the chapter is liked and its like count; the previous
                // button names the chapter before, and without one it has nothing to open.
                binding.imageView.setImageResource(if (item.isLiked) R.drawable.ic_like_filled else R.drawable.ic_like)
                binding.likesCountText.text = item.likesCount.toString()
                binding.prevButton.visibility = if (item.subtitle.isNullOrEmpty()) 8 else 0
                binding.textView.text = item.subtitle?.let { pageHolder.getFormattedString(R.string.chapter_short_number, it) }

                // When expanded, the siblings container is neither cleared nor refilled and keeps
                // its current rows.
                if (!expanded) {
                    val llSiblings = binding.llSiblings
                    // Rows are rebuilt on every bind, so a reused page shows only this chapter's
                    // teams and never appends duplicate rows.
                    llSiblings.removeAllViews()
                    if (item.siblings != null) {
                        item.siblings!!.forEachIndexed { siblingIndex, teamWithLinks ->
                            val context = pageHolder.context
                            // A divider goes only before rows after the first, so three teams give
                            // two dividers.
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
                            // Each link button is shown only when its link is non-null and
                            // non-empty.
                            twitterButton.visibility = if (teamWithLinks.twitter.isNullOrEmpty()) 8 else 0
                            discordButton.visibility = if (teamWithLinks.discord.isNullOrEmpty()) 8 else 0
                            // A tap on the row is handled by the reader activity with action 23
                            // and this team.
                            val listener = ClickActionListener(readerActivity, 23, teamWithLinks)
                            val container = layoutBinding.container
                            container.setOnClickListener(listener)
                            twitterButton.setOnClickListener(TeamLinkClickListener(pageHolder, teamWithLinks, 2))
                            discordButton.setOnClickListener(TeamLinkClickListener(pageHolder, teamWithLinks, 3))
                            // The row container, with its listeners set, is appended in sibling
                            // order.
                            llSiblings.addView(container)
                        }
                    }
                }
                // Joins the two fixed text parts around the chapter number.
                binding.textView27.text = ApiUtils.concat("Конец ", item.chapter.number, " главы")
                // Runs after every view on the page has been set.
                ThemeAttrs.applyToHolder(pageHolder)
            }
        }
        // Unit is returned for every kind, matched or not.
        return Unit
    }
}
