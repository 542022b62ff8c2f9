/*
 * Reports parent edges and a start offset for a CarouselLayoutManager, with each override
 * switching on kind. Kind 0 pads left and right from the manager's padding, leaves top at 0 and
 * uses field p as the bottom. Every other kind pads top and bottom, with left at 0 and right at
 * field o.
 */
package app.carousel;

import app.orientation.OrientationHelper;

import com.google.android.material.carousel.CarouselLayoutManager;

/** Parent bounds of a {@link CarouselLayoutManager}; {@code kind} 0 and 1 select the two layouts. */
public final class CarouselBounds extends OrientationHelper {
    public final int kind;
    public final CarouselLayoutManager layoutManager;

    public CarouselBounds(CarouselLayoutManager manager, int kind) {
        // Only kind 1 passes 0 here; kind 0 and any other value pass 1.
        super(kind == 1 ? 0 : 1);
        this.kind = kind;
        this.layoutManager = manager;
    }

    @Override
    public final int getParentBottom() {
        switch (kind) {
            case 0:
                return this.layoutManager.p;
            default:
                {
                    CarouselLayoutManager layoutManager = this.layoutManager;
                    return layoutManager.p - layoutManager.getPaddingBottom();
                }
        }
    }

    @Override
    public final int getParentLeft() {
        switch (kind) {
            case 0:
                return layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    @Override
    public final int getParentRight() {
        switch (kind) {
            case 0:
                {
                    // Example: with o of 1080 and a right padding of 16, kind 0 reports 1064,
                    // while other kinds report 1080.
                    CarouselLayoutManager layoutManager = this.layoutManager;
                    return layoutManager.o - layoutManager.getPaddingRight();
                }
            default:
                return this.layoutManager.o;
        }
    }

    @Override
    public final int getStartOffset() {
        switch (kind) {
            case 0:
                return 0;
            default:
                {
                    CarouselLayoutManager layoutManager = this.layoutManager;
                    // Reads i1() at call time, so the offset can change between calls: it is o
                    // when i1() is true and 0 otherwise.
                    return layoutManager.i1() ? layoutManager.o : 0;
                }
        }
    }

    @Override
    public final int getParentTop() {
        switch (kind) {
            case 0:
                return 0;
            default:
                return layoutManager.getPaddingTop();
        }
    }
}
