package app.review.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import app.accessibility.AutoGrowEditText;
import app.profile.ProfileFragment;
import app.text.ListenerHolder;
import app.ui.binding.ConfigurableScreenBinding;
import kotlin.jvm.functions.Function1;
import ru.zenvavo.client.model.user.LibUserExtended;
import ru.zenvavo.ui.widgets.color.ColorPickerView;

/**
 * kind picks the behaviour and the required target type: 0 ReviewDetailRow, 1 ProfileFragment, 2
 * AutoGrowEditText, 3 ConfigurableScreenBinding, 4 SearchView, any other ListenerHolder. A
 * mismatched target throws ClassCastException.
 */
public final class MultiTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public MultiTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                ProfileFragment profileFragment = (ProfileFragment) target;
                LibUserExtended libUserExtended = profileFragment.userCopy;
                // With no user copy, the edit is dropped.
                if (libUserExtended != null) {
                    libUserExtended.about = String.valueOf(s);
                }
                return;
            case 2:
                AutoGrowEditText autoGrowEditText = (AutoGrowEditText) target;
                // The line count is clamped to 1..maxLines, e.g. 0 lines gives 1, and 7 lines with
                // a max of 5 gives 5. With height -3, layout is requested only when the clamped
                // count changes.
                if (autoGrowEditText.getLayoutParams() == null || autoGrowEditText.getLayoutParams().height != -3) {
                    autoGrowEditText.lines = autoGrowEditText.getLineCount() != 0 ? autoGrowEditText.getLineCount() > autoGrowEditText.getMaxLines() ? autoGrowEditText.getMaxLines() : autoGrowEditText.getLineCount() : 1;
                } else {
                    int i = autoGrowEditText.lines;
                    int i2 = autoGrowEditText.getLineCount() != 0 ? autoGrowEditText.getLineCount() > autoGrowEditText.getMaxLines() ? autoGrowEditText.getMaxLines() : autoGrowEditText.getLineCount() : 1;
                    if (i != i2) {
                        autoGrowEditText.lines = autoGrowEditText.getLineCount() != 0 ? autoGrowEditText.getLineCount() > autoGrowEditText.getMaxLines() ? autoGrowEditText.getMaxLines() : autoGrowEditText.getLineCount() : 1;
                        autoGrowEditText.requestLayout();
                    }
                }
                return;
            case 3:
                ConfigurableScreenBinding configurableScreenBinding = (ConfigurableScreenBinding) target;
                if (((EditText) configurableScreenBinding.infoView).isFocused()) {
                    // Runs only while the text field has focus. Text that Color.parseColor
                    // rejects, such as a half-typed value, is ignored.
                    try {
                        ((ColorPickerView) configurableScreenBinding.inputField).setColor(Integer.valueOf(Color.parseColor(((EditText) configurableScreenBinding.infoView).getText().toString())).intValue());
                    } catch (Throwable unused) {
                    }
                }
                return;
            case 4:
                return;
            default:
                ListenerHolder listeners = (ListenerHolder) target;
                // Every listener gets the same Editable, in list order.
                for (Function1 listener : listeners.listeners) {
                    listener.invoke(s);
                }
                return;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                String string = String.valueOf(s);
                // Empty text clears the title by passing null.
                String title = string.length() == 0 ? null : string;
                ReviewDetailRow reviewDetailRow = (ReviewDetailRow) this.target;
                reviewDetailRow.setTitle(title);
                return;
            case 1:
            case 2:
            case 3:
                return;
            case 4:
                SearchView searchView = (SearchView) this.target;
                searchView.b0 = searchView.q.getText();
                boolean isEmpty = TextUtils.isEmpty(searchView.b0);
                searchView.y(!isEmpty);
                boolean enabled = searchView.W;
                // 8 and 0 are View.GONE and View.VISIBLE.
                int i = 8;
                if (enabled && !searchView.P && isEmpty) {
                    searchView.v.setVisibility(8);
                    i = 0;
                }
                searchView.x.setVisibility(i);
                searchView.u();
                searchView.x();
                // Notifies only when s differs from the text saved by the previous call, then
                // saves s.
                if (((SearchView) this.target).L != null && !TextUtils.equals(s, ((SearchView) this.target).a0)) {
                    ((SearchView) this.target).L.i(s.toString());
                }
                ((SearchView) this.target).a0 = s.toString();
                return;
            default:
                return;
        }
    }
}
