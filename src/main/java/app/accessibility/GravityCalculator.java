/*
 * Turns free space, a gravity value and an item count into three public fields: where the first
 * item starts (gravityOffset), the distance between neighbouring items (gravityStep) and an int
 * taken as half the offset (gravityIndex). Callers call applyGravity and then read the fields, and
 * each call overwrites all three, so nothing from an earlier call carries over.
 */
package app.accessibility;

import android.view.Gravity;

import com.google.android.gms.internal.measurement.C1_2;

// Computes the start offset, the step between items and half of the offset for a gravity.
public final class GravityCalculator {
    public float gravityOffset = 0;
    public float gravityStep = 0;
    public int gravityIndex = 0;

    /**
     * Recomputes offset, step and index for the given free space, gravity and item count.
     */
    public final void applyGravity(final float totalSpace, final int gravity, int cell)
    {
        float noStep = 0;

        // Reset first so a case that sets only one field leaves the other two at 0; LEFT or TOP
        // sets none and leaves everything 0.
        gravityOffset = 0;
        gravityStep = 0;
        gravityIndex = 0;

        switch (gravity) {

            case Gravity.CENTER_HORIZONTAL:
            case Gravity.CENTER_VERTICAL:
                gravityOffset = totalSpace / 2;
                break;

            case Gravity.LEFT:
            case Gravity.TOP:
                break;

            case Gravity.RIGHT:
            case Gravity.BOTTOM:
                gravityOffset = totalSpace;
                break;

            // space around
            case 16777216:
            case 268435456: {
                int flags = GravityFlags.mode;
                // For totalSpace 120 and 3 items this gives offset 20, step 40 and index 10: a
                // half gap at each end and a full gap between items.
                gravityOffset = totalSpace / (cell * 2);
                gravityStep = gravityOffset * 2;
                gravityIndex = (int) (gravityOffset / 2);
                break;
            }

            // space between
            case 33554432:
            case 536870912: {
                int flags = GravityFlags.mode;
                // With one item there is no gap to divide, so the step stays 0 instead of a float
                // division by zero; 90 over 4 items gives step 30.
                gravityStep = (cell != 1 ? totalSpace / (cell - 1) : noStep);
                break;
            }

            // space evenly
            case 67108864:
            case 1073741824: {
                int flags = GravityFlags.mode;
                gravityOffset = totalSpace / (cell + 1);
                gravityStep = gravityOffset;
                gravityIndex = (int) (gravityOffset / 2);
                break;
            }

            default:
                throw new IllegalStateException(C1_2.r(gravity, "Invalid gravity is set: "));
        }
    }
}
