/*
 * Runs one-time setup on a new adapter view holder or, for one kind, a BadgeDrawable, with the
 * integer type choosing the branch. Most branches cast the argument to an
 * AdapterDelegateViewBindingViewHolder with a set binding class, then adjust layout params,
 * padding, colors and listeners. Many then pass a callback object to holder.bind, which the
 * adapterdelegates library runs on each bind, so the view work here happens once per holder. The
 * argument must match what the chosen branch casts to, or a ClassCastException is thrown.
 */
package adapters

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.catalog.FieldModel
import app.catalog.FilterItem
import app.catalog.filter.EditorActionListener
import app.catalog.filter.FieldTextWatcher
import app.catalog.filter.FocusChangeListener
import app.catalog.filter.RangeInputFilter
import app.dispatch2.ItemBinder
import app.ui.binding.DateFieldsBinding
import app.ui.binding.DualButtonCardBinding
import app.ui.binding.PlaceholderBinding
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.TextViewBinding
import app.ui.delegates2.AdapterDelegateBinder
import app.ui.delegates2.ClickDelegate
import app.work.data.getThemeColor
import api.SourceResolver
import com.google.android.material.badge.BadgeDrawable
import app.ui.bookmarks.AdapterDelegateBinder as BindingCallback
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import comments.html.HtmlRenderer
import util.thread.dpToPx
import java.io.File
import ru.zenvavo.R

/**
 * type is fixed at construction, so one instance always applies the same branch and can be shared
 * by every holder of its kind.
 */
class ViewHolderBinder(
	private val type: Int
) : Function1<Any, Unit> {

	/**
	 * Every branch returns Unit (kinds 13 to 15, which gave a Boolean or a Long, are in
	 * ViewHolderBinderLibraryCopies).
	 */
	override fun invoke(holder: Any): Unit = when (type) {
		// The generic cast is unchecked, so a holder with another binding class gets past this
		// line and only fails when binding.text is read as a TextViewBinding.
		0 -> {
			holder as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
			holder.binding.text.updateLayoutParams { height = MATCH_PARENT }
			holder.bind(AdapterDelegateBinder(holder, 11))
		}

		// Kinds 1, 4, 7, 9, 18, 19, 20, 24 and 25 do nothing at setup, the same as any type not
		// listed, negatives included.
		1 -> {}
		2 -> {
			val binding = (holder as AdapterDelegateViewBindingViewHolder<*, *>).binding as ProgressOverlayBinding
			val root = binding.root
			root.updateLayoutParams { height = WRAP_CONTENT }
			val indicator = binding.progress
			// Only the top padding changes, to dpToPx(36); the current left, right and bottom
			// paddings are read back and passed through unchanged.
			indicator.setPadding(indicator.paddingLeft, dpToPx(36), indicator.paddingRight, indicator.paddingBottom)
		}

		3 -> (holder as AdapterDelegateViewBindingViewHolder<*, *>).bind(AdapterDelegateBinder(holder, 16))
		4 -> {}
		5 -> {
			// Kind 5 expects a BadgeDrawable rather than a view holder, and passing a holder here
			// throws ClassCastException.
			holder as BadgeDrawable
			holder.setHorizontalOffset(dpToPx(7))
			holder.setVerticalOffset(dpToPx(12))
		}

		6 -> {
			holder as AdapterDelegateViewBindingViewHolder<*, PlaceholderBinding>
			// The title is formatted once, at setup, with the name SourceResolver.defaultSource
			// has at that moment; it is not rebuilt on later binds by this code.
			holder.binding.titleText.setText(
				holder.getString(R.string.network_s_blocks_requests, SourceResolver.defaultSource.name)
			)
		}

		7 -> {}

		9 -> {}
		10 -> {
			val binding = (holder as AdapterDelegateViewBindingViewHolder<*, *>).binding as DualButtonCardBinding
			binding.root.id = View.NO_ID
			with(binding.titleText) {
				updateLayoutParams { width = WRAP_CONTENT }
				text = null
				minWidth = dpToPx(120)
				background = holder.context.getDrawable(R.drawable.button_background_secondary)
			}
			with(binding.secondaryButton) {
				insetTop = dpToPx(4)
				insetBottom = dpToPx(4)
				// The tint is looked up from the holder's theme through getThemeColor with a raw
				// attribute id instead of an R.attr constant.
				backgroundTintList = ColorStateList.valueOf(holder.context.getThemeColor(2130968862))
				minWidth = dpToPx(58)
				text = null
				icon = null
			}
			binding.primaryButton.isVisible = false
		}

		11 -> (holder as AdapterDelegateViewBindingViewHolder<*, *>).bind(BindingCallback(holder, 6))
		12 -> (holder as AdapterDelegateViewBindingViewHolder<*, *>).bind(BindingCallback(holder, 5))
		16 -> {
			holder as AdapterDelegateViewBindingViewHolder<*, DateFieldsBinding>

			// One RangeInputFilter, built with the holder, is shared by both time fields; Android
			// applies input filters before text is committed, so the watchers added below only see
			// text the filter let through.
			val filter = RangeInputFilter(holder)
			with(holder.binding) {
				timeFrom.filters = arrayOf(filter)
				timeTo.filters = arrayOf(filter)
			}
			with(holder.binding) {
				// The editor-action listeners take their index first and the holder second, while
				// the focus listeners, watchers and click delegates take the holder first.
				timeFrom.setOnEditorActionListener(EditorActionListener(1, holder))
				timeTo.setOnEditorActionListener(EditorActionListener(0, holder))
			}
			with(holder.binding) {
				timeFrom.onFocusChangeListener = FocusChangeListener(holder, 0)
				timeTo.onFocusChangeListener = FocusChangeListener(holder, 1)
			}
			with(holder.binding) {
				timeFrom.addTextChangedListener(FieldTextWatcher(holder, 0))
				timeTo.addTextChangedListener(FieldTextWatcher(holder, 1))
			}
			with(holder.binding) {
				timeFrom.setOnClickListener(ClickDelegate(holder, 12))
				timeTo.setOnClickListener(ClickDelegate(holder, 13))
			}
			holder.bind(BindingCallback(holder, 7))
		}

		17 -> (holder as AdapterDelegateViewBindingViewHolder<*, *>).bind(BindingCallback(holder, 13))
		18 -> {}
		19 -> {}
		20 -> {}
		21 -> {
			holder as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>

			val textView = holder.binding.text
			textView.minHeight = dpToPx(100)
			val themedContext = holder.context
			textView.background = themedContext.getDrawable(R.drawable.bg_card_clickable)
			textView.backgroundTintList = ColorStateList.valueOf(
				themedContext.getThemeColor(R.attr.colorOnSurfaceVariant)
			)
			// updateLayoutParams<MarginLayoutParams> casts the current params, so the text view's
			// parent must give it margin-capable params or this throws.
			textView.updateLayoutParams<MarginLayoutParams> {
				topMargin = dpToPx(2)
				bottomMargin = dpToPx(2)
				marginStart = dpToPx(8)
				marginEnd = dpToPx(8)
			}

			holder.bind(BindingCallback(holder, 20))
		}

		22 -> {
			val binding = (holder as AdapterDelegateViewBindingViewHolder<*, *>).binding as ProgressSpinnerBinding
			// The root's params must also be MarginLayoutParams; height and top margin are changed
			// in one update, so the params are set back only once.
			binding.root.updateLayoutParams<MarginLayoutParams> {
				height = WRAP_CONTENT
				topMargin = dpToPx(40)
			}
			val indicator = binding.progress
			indicator.indicatorSize = dpToPx(22)
			indicator.trackThickness = dpToPx(2)
		}

		23 -> {
			holder as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
			// The renderer is created once per holder, here at setup, and handed to ItemBinder
			// together with the holder.
			val render = HtmlRenderer(holder.context, false)
			val textView = holder.binding.text
			textView.updateLayoutParams<MarginLayoutParams> {
				topMargin = dpToPx(6)
				bottomMargin = dpToPx(6)
			}
			textView.background = holder.context.getDrawable(R.drawable.bg_reason)
			// withAlpha takes 0 to 255, so 25 gives about 25 / 255 ≈ 10% opacity of the primary
			// color behind the text.
			textView.backgroundTintList = ColorStateList.valueOf(textView.context.getThemeColor(R.attr.colorPrimary))
				.withAlpha(25)
			textView.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
			// Assigning textSize uses setTextSize(float), which reads the value as scaled pixels
			// (sp).
			textView.textSize = 13f
			textView.gravity = Gravity.CENTER
			textView.setTextColor(textView.context.getThemeColor(R.attr.colorPrimary))
			holder.bind(ItemBinder(holder, render, 1))
		}

		24 -> {}
		25 -> {}

		// No bind callback is registered for kind 27, so its HTML warning text is only set here,
		// at setup.
		27 -> {
			holder as AdapterDelegateViewBindingViewHolder<*, TextViewBinding>
			with(holder.binding.text) {
				updateLayoutParams<MarginLayoutParams> {
					marginStart = dpToPx(6)
					marginEnd = dpToPx(6)
					topMargin = dpToPx(12)
					bottomMargin = dpToPx(6)
				}
				background = holder.context.getDrawable(R.drawable.bg_reason)
				backgroundTintList = ColorStateList.valueOf(
					context.getThemeColor(R.attr.colorTertiary)
				).withAlpha(25)
				setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
				textSize = 12f
				gravity = Gravity.CENTER_VERTICAL
				setTextColor(context.getThemeColor(R.attr.colorTertiary))
				text = HtmlRenderer(context, false)
					.parse("<strong>ВНИМАНИЕ!</strong> Все коллекции будут удалены перед релизом. Поэтому не забудьте сохранить их на своём устройстве. ")
			}
		}

		// Kind 28 changes no layout and only registers BindingCallback with code 24.
		28 -> (holder as AdapterDelegateViewBindingViewHolder<*, *>).bind(BindingCallback(holder, 24))
		else -> Unit
	}
}
