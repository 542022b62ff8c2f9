/*
 * Touch listener that pages a TopViewsSectionView when a gesture ends. If the current scroll is
 * right of lastScrollX, cachedWidth goes up; if it is left, cachedWidth goes down. smoothScrollTo
 * then moves to cachedWidth times the feature width. cachedWidth only rises below 2 and only falls
 * above 0, so a start in 0 to 2 stays in that range. The event is consumed only when a scroll was
 * started.
 */
package app.pages.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;


import ru.zenvavo.ui.widgets.TopViewsSectionView;

/**
 * Kind 0 treats target as a TopViewsSectionView; any other kind consumes nothing (see TouchDelegateListenerLibraryCopies).
 */
public final class TouchDelegateListener implements View.OnTouchListener {


  public final Object target;
  public final int kind;

  public TouchDelegateListener(int i, Object target) {
    this.kind = i;
    this.target = target;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    int i = this.kind;
    Object obj = this.target;
    switch (i) {
      case 0:
        boolean handled = false;
        if (event == null) {
          return false;
        }
        int action = event.getAction();
        // 1 and 3 are ACTION_UP and ACTION_CANCEL; presses and moves pass through unconsumed.
        if (action != 1 && action != 3) {
          return false;
        }
        // Snap to the next or previous page depending on the scroll direction.
        if (((TopViewsSectionView) obj).lastScrollX < ((TopViewsSectionView) obj).getScrollX() &&
            ((TopViewsSectionView) obj).cachedWidth < 2) {
          ((TopViewsSectionView) obj).cachedWidth = ((TopViewsSectionView) obj).cachedWidth + 1;
          TopViewsSectionView sectionView = ((TopViewsSectionView) obj);
          // Example: with a feature width of 300 and cachedWidth raised from 0 to 1, the view
          // scrolls to x = 300.
          sectionView.smoothScrollTo(sectionView.getFeatureWidth() * ((TopViewsSectionView) obj).cachedWidth, 0);
          handled = true;

        } else {
          // If the scroll position equals lastScrollX, or cachedWidth is already at the bound for
          // that direction, neither branch runs and false is returned.
          if (((TopViewsSectionView) obj).lastScrollX > ((TopViewsSectionView) obj).getScrollX() &&
              ((TopViewsSectionView) obj).cachedWidth > 0) {
            ((TopViewsSectionView) obj).cachedWidth = ((TopViewsSectionView) obj).cachedWidth - 1;

            TopViewsSectionView sectionView = ((TopViewsSectionView) obj);
            sectionView.smoothScrollTo(sectionView.getFeatureWidth()
                * ((TopViewsSectionView) obj).cachedWidth, 0);
            handled = true;

          }
        }
        return handled;

    }
    return false;
  }
}
