/*
 * Holds per-kind text-watcher bodies as static methods. Each takes a kind code, an untyped target
 * and the changed text, casts the target to the type that kind expects, and acts only when the
 * kind matches its case, except afterTextChangedDefault, which acts on every kind. A target of
 * another type throws ClassCastException.
 */
package app.review.ui;

import android.text.Editable;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import app.accessibility.AutoGrowEditText;
import app.text.ListenerHolder;
import app.ui.binding.ConfigurableScreenBinding;
import kotlin.jvm.functions.Function1;
import ru.zenvavo.ui.widgets.color.ColorPickerView;

/**
 * Kind-switch branches that R8 had merged into MultiTextWatcher and that no app code constructs (only kind 1 is
 * built; lead decision 13:33): library-internal copies (AppCompat SearchView internals) or bodies whose only
 * constructor is lost. They can't compile against the public APIs; left out of the build. Moved here verbatim,
 * one method per kind.
 */
final class MultiTextWatcherLibraryCopies {
    /**
     * The line value is the line count clamped to [1, maxLines], with 0 lines counting as 1: 0
     * lines gives 1, 7 lines with maxLines 5 gives 5, and 3 lines gives 3.
     */
    static void afterTextChanged2(int kind, Object target, Editable s) {
        switch (kind) {
            case 2:
                AutoGrowEditText autoGrowEditText = (AutoGrowEditText) target;
                // With no layout params, or a height other than -3, the value is stored without a
                // layout pass; only the -3 branch below requests layout.
                if (autoGrowEditText.getLayoutParams() == null || autoGrowEditText.getLayoutParams().height != -3) {
                    autoGrowEditText.lines = autoGrowEditText.getLineCount() != 0 ? autoGrowEditText.getLineCount() > autoGrowEditText.getMaxLines() ? autoGrowEditText.getMaxLines() : autoGrowEditText.getLineCount() : 1;
                } else {
                    int i = autoGrowEditText.lines;
                    int i2 = autoGrowEditText.getLineCount() != 0 ? autoGrowEditText.getLineCount() > autoGrowEditText.getMaxLines() ? autoGrowEditText.getMaxLines() : autoGrowEditText.getLineCount() : 1;
                    // Comparing first means a keystroke that leaves the clamped count unchanged
                    // triggers no requestLayout.
                    if (i != i2) {
                        autoGrowEditText.lines = autoGrowEditText.getLineCount() != 0 ? autoGrowEditText.getLineCount() > autoGrowEditText.getMaxLines() ? autoGrowEditText.getMaxLines() : autoGrowEditText.getLineCount() : 1;
                        autoGrowEditText.requestLayout();
                    }
                }
                return;
        }
    }

    static void afterTextChanged3(int kind, Object target, Editable s) {
        switch (kind) {
            case 3:
                ConfigurableScreenBinding configurableScreenBinding = (ConfigurableScreenBinding) target;
                // Text changes that arrive while the field is unfocused are ignored, so only
                // changes made while it holds focus reach the picker.
                if (((EditText) configurableScreenBinding.infoView).isFocused()) {
                    // Color.parseColor throws on text it can't parse, such as a half-typed "#12";
                    // the catch drops the error and the picker keeps its last colour.
                    try {
                        ((ColorPickerView) configurableScreenBinding.inputField).setColor(Integer.valueOf(Color.parseColor(((EditText) configurableScreenBinding.infoView).getText().toString())).intValue());
                    } catch (Throwable unused) {
                    }
                }
                return;
        }
    }

    static void afterTextChangedDefault(int kind, Object target, Editable s) {
        switch (kind) {
            default:
                ListenerHolder listeners = (ListenerHolder) target;
                // Each listener gets the same Editable in list order; an empty list does nothing.
                for (Function1 listener : listeners.listeners) {
                    listener.invoke(s);
                }
                return;
        }
    }

    /**
     * The visibility given to x is 0 only when W is set, P is not and the text is empty, in which
     * case v is hidden; in every other case x gets 8.
     */
    static void onTextChanged4(int kind, Object target, CharSequence s) {
        switch (kind) {
            case 4:
                SearchView searchView = (SearchView) this.target;
                searchView.b0 = searchView.q.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.b0);
                searchView.y(!isEmpty);
                boolean enabled = searchView.W;
                int i = 8;
                if (enabled && !searchView.P && isEmpty) {
                    searchView.v.setVisibility(8);
                    i = 0;
                }
                searchView.x.setVisibility(i);
                searchView.u();
                searchView.x();
                // L hears only text that differs from the value last stored in a0, so an identical
                // string is not passed on twice; a0 is updated either way.
                if (((SearchView) this.target).L != null && !TextUtils.equals(s, ((SearchView) this.target).a0)) {
                    ((SearchView) this.target).L.i(s.toString());
                }
                ((SearchView) this.target).a0 = s.toString();
                return;
        }
    }

}
