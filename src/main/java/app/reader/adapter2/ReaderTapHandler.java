/*
 * Turns a tap in the reader into paging: the left 30% of the width goes one way, the right 30% the
 * other, and the middle is left to other handlers. In single-page mode the current page image
 * first gets a chance to scroll within itself.
 */
package app.reader.adapter2;

import android.view.MotionEvent;
import android.view.View;

import ru.zenvavo.ui.reader.widgets.ReaderPageLayout;

public final class ReaderTapHandler extends ReaderPagerFragment {

    @Override
    public final boolean onEdgeTouch(MotionEvent e, int width) {
        PageImageView pageImage;
        float x = e.getX();
        float f = (float) width;
        // Both edges are truncated to int. For a width of 1000, leftEdge is 300 and rightEdge is
        // 700, so x 250 takes the left branch, x 500 returns false and x 700 takes the right
        // branch.
        int leftEdge = (int) (0.3f * f);
        int rightEdge = (int) (f * 0.7f);
        boolean isHandled;
        if (x <= leftEdge) {
            // This applies only when getPageLimit() is 1. If the current view is not a
            // PageImageView, or it cannot scroll further left, control falls through to
            // onContentLoaded.
            if (getPageLimit() == 1) {
                isHandled = false;
                ReaderPageLayout current = getCurrentPageLayout();
                if (current != null) {
                    View pageView = current.pageView;
                    pageImage = null;
                    if (pageView instanceof PageImageView) {
                        pageImage = (PageImageView) pageView;
                    }
                    if (pageImage != null) {
                        isHandled = pageImage.scrollPageLeft();
                    }
                    if (isHandled) {
                        return true;
                    }
                }
            }
            onContentLoaded();
            return true;
        }
        if (!(e.getX() >= rightEdge)) {
            return false;
        }
        // Mirrors the left side using scrollPageRight and falls back to onContentUnloaded. Either
        // edge returns true, so the tap is consumed.
        if (getPageLimit() == 1) {
            isHandled = false;
            ReaderPageLayout v = getCurrentPageLayout();
            if (v != null) {
                View pageView = v.pageView;
                pageImage = null;
                if (pageView instanceof PageImageView) {
                    pageImage = (PageImageView) pageView;
                }
                if (pageImage != null) {
                    isHandled = pageImage.scrollPageRight();
                }
                if (isHandled) {
                    return true;
                }
            }
        }
        onContentUnloaded();
        return true;
    }
}
