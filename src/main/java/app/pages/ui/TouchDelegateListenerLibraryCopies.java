package app.pages.ui;

import android.view.MotionEvent;
import android.widget.PopupWindow;

import androidx.appcompat.widget.F0_2;

/**
 * The branch of TouchDelegateListener for kinds other than 0: AppCompat's ListPopupWindow touch
 * interceptor (its private popup, handler and resize runnable), merged in by R8. No app file builds
 * the listener with such a kind; left out of the build. Moved here verbatim.
 */
final class TouchDelegateListenerLibraryCopies {
  static boolean onTouch(int i, Object obj, MotionEvent event) {
    switch (i) {
      default:
        int touchAction = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        F0_2 popup = (F0_2) obj;
        // ACTION_DOWN (0) inside the showing popup window posts s after 250 ms. ACTION_UP (1)
        // cancels it.
        if (touchAction == 0) {
          PopupWindow window = popup.A;
          if (window != null && window.isShowing() && x >= 0 && x < popup.A.getWidth() && y >= 0
              && y < popup.A.getHeight()) {
            popup.w.postDelayed(popup.s, 250L);
            return false;
          }
        }
        if (touchAction == 1) {
          popup.w.removeCallbacks(popup.s);
        }
        // Always false, so the view still handles the touch itself.
        return false;
    }
  }
}
