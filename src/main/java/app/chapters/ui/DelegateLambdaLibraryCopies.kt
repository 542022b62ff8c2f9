/*
 * Runs the set-up and bind bodies of list-row delegates, picking the body by `caseId` and casting
 * the captured owner and argument to the types that case needs. Each function acts only when
 * `caseId` matches its case, and does nothing for any other id. Cases 0 and 1 wire clicks, text
 * watchers and colours once per holder, then hand a binder to `holder.bind`. The else case sets a
 * label's text on each bind.
 */
package app.chapters.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import android.content.res.ColorStateList
import api.EditorMode
import app.auth2.AppPreferences
import app.catalog.filter.FieldTextWatcher
import app.click.ClickActionListener
import app.collection.edit.EditCallback
import app.comments2.ChapterActions
import app.content.adapter.ItemBinder
import app.lifecycle.LiveDataObserver
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as ReaderDelegateHolder
import app.reader.adapter.HintBinder
import app.reader.ReaderMode
import app.reader.settings2.ReaderSettingsFragment
import app.ui.binding.ActionRowBinding
import app.ui.binding.LinkFormBinding
import app.ui.binding.ReaderLabelBinding
import app.ui.binding.ReaderSettingsBinding
import app.ui.click.DelegateClickListener
import app.ui.extensions.colorWithAlpha
import app.work.data.ThemeAttrs
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Library-internal copies: the DelegateLambda kinds that no app code constructs, moved here verbatim
 * (one function per kind). They can't compile against the public library API; left out of the build.
 */
internal abstract class DelegateLambdaLibraryCopies(val capturedOwner: Any?, val caseId: Int, val capturedArgument: Any?) :
    (Any?) -> Any? {

    /**
     * In case 0, `value` is the row holder, the owner is a LifecycleOwner and the argument the
     * ChapterActions. Each holder gets its own `state` LiveData, starting at false. That flag is
     * shared by the action button's DelegateClickListener (kind 14) and the ItemBinder of kind 4
     * passed with the owner. The bind step gets ItemBinder kind 5.
     */
    fun delegateLambdaKind0(value: Any?) {
        when (caseId) {
            0 -> {
                val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
                val lifecycleOwner = capturedOwner as LifecycleOwner
                val actions = capturedArgument as ChapterActions
                val state: LiveData<Boolean> = MutableLiveData(false)
                val binding = holder.binding as ActionRowBinding
                binding.root.setOnClickListener(ClickActionListener(holder, actions))
                val actionListener = DelegateClickListener(holder, actions, state, 14)
                binding.actionButton.setOnClickListener(actionListener)
                val observer = ItemBinder(holder, 4)
                state.e(lifecycleOwner, LiveDataObserver(7, observer))
                holder.bind(ItemBinder(holder, 5))
            }
        }
    }

    /**
     * In case 1, EditorMode.EDIT picks one title and hint resource pair and every other mode picks
     * the other pair. HintBinder gets both ids when the row is bound.
     */
    fun delegateLambdaKind1(value: Any?) {
        when (caseId) {
            1 -> {
                val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
                val mode = capturedOwner as EditorMode
                val callback = capturedArgument as EditCallback
                val titleRes = when (mode) {
                    EditorMode.EDIT -> 2131952382
                    else -> 2131952376
                }
                val hintRes = when (mode) {
                    EditorMode.EDIT -> 2131952383
                    else -> 2131952379
                }
                val binding = holder.binding as LinkFormBinding
                val button = binding.submitButton
                val context = holder.context
                // The submit button's tint is a theme colour with alpha 20 out of 255, so it is
                // faintly tinted.
                button.setBackgroundTintList(
                    ColorStateList.valueOf(ThemeAttrs.resolveColor(context, 2130969741)).withAlpha(20))
                // Each field's hint uses the same theme colour at half opacity. It is resolved
                // once per field, so both fields get equal values.
                val firstHintColor = colorWithAlpha(0.5f, ThemeAttrs.resolveColor(context, 2130969983))
                val firstField = binding.firstField
                firstField.setHintTextColor(firstHintColor)
                val secondHintColor = colorWithAlpha(0.5f, ThemeAttrs.resolveColor(context, 2130969983))
                val secondField = binding.secondField
                secondField.setHintTextColor(secondHintColor)
                // The two watchers share the holder and differ only in kind: 2 for the first
                // field, 3 for the second.
                firstField.addTextChangedListener(FieldTextWatcher(holder, 2))
                secondField.addTextChangedListener(FieldTextWatcher(holder, 3))
                // A submit tap goes through ClickActionListener kind 20 with the edit callback and
                // this holder.
                val submitListener = ClickActionListener(callback, 20, holder)
                binding.submitButton.setOnClickListener(submitListener)
                holder.bind(HintBinder(holder, titleRes, hintRes))
            }
        }
    }

    /**
     * The else branch runs for any `caseId`. `value` must be a List, or the cast throws. Here the
     * owner is the holder and the argument the preferences. The label shows the title of the
     * comment sort type read at that moment, so each bind reflects the current setting.
     */
    fun delegateLambdaElse(value: Any?) {
        when (caseId) {
            else -> {
                value as List<*>
                val holder = capturedOwner as ReaderDelegateHolder<*, *>
                val flowPreferences = capturedArgument as AppPreferences
                (holder.binding as ReaderLabelBinding).labelText.setText(
                    holder.getString(flowPreferences.commentSortType().get().titleRes))
            }
        }
    }

}
