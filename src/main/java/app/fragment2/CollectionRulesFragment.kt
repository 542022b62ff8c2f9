/*
 * Sheet where a collection's spoiler, adult and interactive flags are toggled and its rules
 * accepted before saving. onBindView seeds the checkboxes from the arguments, then attaches
 * listeners that write each flag into the view model of the parent CollectionEditFragment, which
 * is found lazily through collectionEditFragment. Save asks that parent to save and then
 * dismisses, and it is enabled only once the stored rules preference is true. createBinding
 * inflates the layout and fails with a resource name when a required view is missing.
 */
package app.fragment2

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView
import app.ui.animation.ViewAnimations
import app.auth2.AppPreferences
import app.notifications.CheckChangeListener
import app.text.SpanMovementMethod
import app.ui.binding.SheetCollectionRulesBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import javax.inject.Inject
import ru.zenvavo.R
import spans.CallbackLinkSpan

class CollectionRulesFragment :
	HiltBaseFragment<SheetCollectionRulesBinding>() {

	@Inject
	lateinit var preferences: AppPreferences

	override fun getTheme() = R.style.ThemeOverlay_App_BottomSheetDialog

	override val collapsedState = 3
	override val isDraggable = true
	override val isFullscreen = true

	/**
	 * Resolved by RulesArticleSupplier kind 1 on first access, then cached; this includes a null
	 * result when the parent is not a CollectionEditFragment.
	 */
	val collectionEditFragment by
	lazy(RulesArticleSupplier(1, this))

	override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
		// A missing key reads as false, so every flag starts off and the sheet uses its
		// non-creating layout.
		val creating = requireArguments().getBoolean("creating")
		val containsSpoilers = requireArguments().getBoolean("containsSpoilers")
		val interactive = requireArguments().getBoolean("interactive")
		val rateAdult = requireArguments().getBoolean("adult")
		val sheet = binding!! as SheetCollectionRulesBinding

		// The checkboxes are seeded before their listeners are attached below, so these starting
		// values are not written back to the view model.
		sheet.spoilersCheckBox.isChecked = containsSpoilers
		sheet.interactiveCheckBox.isChecked = interactive
		sheet.adultCheckBox.isChecked = rateAdult

		// Visibility 0 is View.VISIBLE and 8 is View.GONE, so the save button, like the hint,
		// divider and rules checkbox, shows only while creating.
		sheet.saveButton.apply {
			ViewAnimations.scaleOnPress(this, 0.97f)
			(if (creating) 0 else 8).let { visibility = it }
		}
		sheet.hintText.visibility = if (creating) View.VISIBLE else View.GONE
		sheet.divider.visibility = if (creating) View.VISIBLE else View.GONE
		sheet.rulesCheckBox.visibility = if (creating) View.VISIBLE else View.GONE

		sheet.closeLayout.setOnClickListener(RulesClickListener(0, this))
		sheet.spoilersCheckBox.setOnCheckedChangeListener(RulesCheckedListener(0, this))
		sheet.adultCheckBox.setOnCheckedChangeListener(RulesCheckedListener(1, this))
		sheet.interactiveCheckBox.setOnCheckedChangeListener(RulesCheckedListener(2, this))

		sheet.saveButton.setOnClickListener(RulesClickListener(1, this))

		// Save stays disabled and dimmed to 0.3 alpha until this preference records that the rules
		// were accepted.
		val accepted = preferences.preferenceStore.booleanPreference("accept_collection_rules", false).get()
		sheet.saveButton.isEnabled = accepted
		sheet.saveButton.alpha = if (accepted) 1f else 0.3f

		// The framework then does not restore the checkbox from a previous instance, so its value
		// comes from the preference below.
		sheet.rulesCheckBox.isSaveEnabled = false

		sheet.rulesCheckBox.isChecked = accepted

		// A TextView passes taps to the spans in its text through its movement method; without
		// one, the link set below would not react.
		sheet.rulesCheckBox.movementMethod = SpanMovementMethod.DEFAULT
		val builder = SpannableStringBuilder()
		val str = getString(2131951653)
		builder.append(str)
		// Make the word "правилами" open the collection rules article
		val index = str.indexOf(string = "правилами")
			.takeUnless { it == -1 }
		// The span covers nine characters, the length of that word. If the string lacks the word,
		// indexOf gives -1, index is null and no link is added.
		index?.let {
			builder.setSpan(CallbackLinkSpan { RulesArticleSupplier(0, this).invoke() }, it, it + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		sheet.rulesCheckBox.text = SpannedString(builder)

		// Attached last, so setting isChecked from the preference above does not trigger it.
		sheet.rulesCheckBox.setOnCheckedChangeListener(CheckChangeListener(this, 1, sheet))
	}

	override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): SheetCollectionRulesBinding {
		// Each lookup runs only if the one before it succeeded. id is reassigned before each
		// lookup, so when one returns null the thrown message names the resource id last assigned.
		val view = inflater.inflate(2131558750, root, false)
		var id = 2131361974
		val saveButton: MaterialButton? = ViewBindings.findChildViewById(view, R.id.save_button)
		if (saveButton != null) {
			id = 2131362110
			val rulesCheckBox: AppCompatCheckBox? = ViewBindings.findChildViewById(view, R.id.rules_check_box)
			if (rulesCheckBox != null) {
				id = 2131362111
				val adultCheckBox: MaterialCheckBox? = ViewBindings.findChildViewById(view, R.id.adult_check_box)
				if (adultCheckBox != null) {
					id = 2131362121
					val interactiveCheckBox: MaterialCheckBox? = ViewBindings.findChildViewById(view, R.id.interactive_check_box)
					if (interactiveCheckBox != null) {
						id = 2131362124
						val spoilersCheckBox: MaterialCheckBox? = ViewBindings.findChildViewById(view, R.id.spoilers_check_box)
						if (spoilersCheckBox != null) {
							id = 2131362444
							val closeLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.container_4)
							if (closeLayout != null) {
								id = 2131362513
								// container_5 and title_text_2 must exist, but the binding keeps
								// neither.
								if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.container_5) != null) {
									id = 2131362899
									if (ViewBindings.findChildViewById<TextView>(view, R.id.title_text_2) != null) {
										id = 2131362952
										val hintText: TextView? = ViewBindings.findChildViewById(view, R.id.hint_text_2)
										if (hintText != null) {
											id = 2131363136
											val divider: View? = ViewBindings.findChildViewById(view, R.id.top_view)
											if (divider != null) {
												// The layout root must be a NestedScrollView, or
												// this cast throws.
												return SheetCollectionRulesBinding(
													view as NestedScrollView, saveButton, rulesCheckBox, adultCheckBox,
													interactiveCheckBox, spoilersCheckBox, closeLayout, hintText, divider
												)
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}
}
