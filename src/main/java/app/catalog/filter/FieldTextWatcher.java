/*
 * Text watcher bound to one row of a list adapter that copies edits from an input into that row's
 * item, with fieldIndex choosing which input is read and which item field is written. Indices
 * other than 0, 1 and 2 all take the note-text path and also refresh a length counter. All updates
 * happen in onTextChanged; the before and after callbacks do nothing.
 */
package app.catalog.filter;

import android.text.Editable;
import android.text.TextWatcher;

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder;
import app.catalog.RangeItem;
import app.ui.binding.ChapterLabelBinding;
import app.ui.binding.DateFieldsBinding;
import note.NoteItem;
import kotlin.text.StringsKt;

public final class FieldTextWatcher implements TextWatcher {
    public final AdapterDelegateViewBindingViewHolder presenter;
    public final int fieldIndex;

    private void notifyEditableChanged(Editable s) {
    }

    private void notifyBeforeCount(int start, int after, int count, CharSequence s) {
    }

    private void notifyFieldUpdated(Editable s) {
    }

    private void notifyTextSettled(Editable s) {
    }

    private void notifyTextAdded(int start, int before, int count, CharSequence s) {
    }

    private void notifyTextRemoved(int start, int before, int count, CharSequence s) {
    }

    private void notifyBeforeChange(int start, int before, int count, CharSequence s) {
    }

    private void notifyAfterChange(Editable s) {
    }

    /**
     * The holder is asked for its binding and item on every callback, so the watcher writes to
     * whatever item the holder holds at that moment.
     */
    public FieldTextWatcher(AdapterDelegateViewBindingViewHolder adapterViewHolder, int fmodel) {
        this.fieldIndex = fmodel;
        this.presenter = adapterViewHolder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable text;
        Number value;
        int index = this.fieldIndex;
        String toString;
        AdapterDelegateViewBindingViewHolder holder;
        // Indices 0 and 1 edit the range bounds, 2 and 3 the note fields.
        if (index == 0) {
            holder = this.presenter;
            text = ((DateFieldsBinding) holder.getBinding()).minInput.getText();
            // Blank or missing text becomes null, so the bound is cleared rather than parsed.
            if (text == null || (toString = text.toString()) == null || toString.length() == 0)
                toString = null;
            // Parsing follows the type of the filter's own bound: with a Float minValue, "12.5"
            // gives 12.5f; otherwise toIntOrNull("12.5") gives null, so a non-integer entry clears
            // the bound.
            value = ((RangeItem) holder.getItem()).filter.minValue instanceof Float ?
                    (toString == null ? null : (Number) StringsKt.toFloatOrNull(toString)) :
                    (toString == null ? null : (Number) StringsKt.toIntOrNull(toString));
            ((RangeItem) holder.getItem()).min = value;
        } else if (index == 1) {
            holder = this.presenter;
            text = ((DateFieldsBinding) holder.getBinding()).maxInput.getText();
            if (text == null || (toString = text.toString()) == null || toString.length() == 0)
                toString = null;
            value = ((RangeItem) holder.getItem()).filter.maxValue instanceof Float ?
                    (toString == null ? null : (Number) StringsKt.toFloatOrNull(toString)) :
                    (toString == null ? null : (Number) StringsKt.toIntOrNull(toString));
            ((RangeItem) holder.getItem()).max = value;
        } else if (index == 2) {
            holder = this.presenter;
            // Changes that arrive while the input lacks focus, such as text set in code, leave the
            // item untouched.
            if (((ChapterLabelBinding) holder.getBinding()).positionInput.isFocused())
                ((NoteItem) holder.getItem()).setPosition(String.valueOf(s));
        } else {
            holder = this.presenter;
            if (((ChapterLabelBinding) holder.getBinding()).textInput.isFocused())
                ((NoteItem) holder.getItem()).setText(String.valueOf(s));
            ((ChapterLabelBinding) holder.getBinding()).counter.setText((s != null ? s.length() : 0) + " / 200");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int unused = this.fieldIndex;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int unused = this.fieldIndex;
    }
}
