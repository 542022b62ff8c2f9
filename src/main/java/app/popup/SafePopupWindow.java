/*
 * Popup window whose content and dismiss handling depend on the constructor used: the view and
 * size constructor sets mode 0, and the attribute constructor sets mode 1.
 */
package app.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public final class SafePopupWindow extends PopupWindow {
    // 0: filters touches while obscured and ignores dismiss failures; otherwise plain behaviour
    public final int mode;

    public SafePopupWindow(View view, int width, int height, boolean focusable) {
        super(view, width, height, focusable);
        this.mode = 0;
    }

    public SafePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mode = 1;
    }

    @Override
    public void setContentView(View contentView) {
        switch (this.mode) {
            case 0:
                if (contentView != null) {
                    // A null content view is passed on without setting the touch filter.
                    contentView.setFilterTouchesWhenObscured(true);
                }
                super.setContentView(contentView);
                return;
            default:
                super.setContentView(contentView);
                return;
        }
    }

    @Override
    public void dismiss() {
        switch (this.mode) {
            case 0:
                try {
                    // An IllegalArgumentException or IllegalStateException from the platform
                    // dismiss is swallowed, so in mode 0 the call returns normally.
                    super.dismiss();
                } catch (IllegalArgumentException | IllegalStateException unused) {
                }
                return;
            default:
                // In mode 1 any dismiss exception reaches the caller.
                super.dismiss();
                return;
        }
    }
}
