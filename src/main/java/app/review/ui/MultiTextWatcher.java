/*
 * Shared text watcher that acts on only two kinds. For kind 0, every text change sets the row's
 * title. For kind 1, every finished edit stores the whole text as the "about" field of the profile
 * fragment's user copy. Kind 0 acts only in onTextChanged and kind 1 only in afterTextChanged, and
 * beforeTextChanged does nothing.
 */
package app.review.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.profile.ProfileFragment;
import ru.zenvavo.client.model.user.LibUserExtended;

/**
 * kind picks the behaviour and the required target type: 0 ReviewDetailRow, 1 ProfileFragment; other
 * kinds do nothing. A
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
                LibUserExtended libUserExtended = profileFragment.getUserCopy();
                // If the fragment has no user copy, the edit is dropped rather than stored.
                if (libUserExtended != null) {
                    libUserExtended.setAbout(String.valueOf(s));
                }
                return;
            case 4:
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
                // Empty text clears the title with null instead of setting it to ""; for example,
                // "" gives null and "Tea" gives "Tea".
                String title = string.length() == 0 ? null : string;
                ReviewDetailRow reviewDetailRow = (ReviewDetailRow) this.target;
                reviewDetailRow.setTitle(title);
                return;
            case 1:
            case 2:
            case 3:
                return;
            default:
                return;
        }
    }
}
