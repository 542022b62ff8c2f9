/*
 * Supplies a float width and height for each indexed child view of a parent.
 */
package widget.measure;

import android.view.View;
import android.view.ViewGroup;

public interface Measurer {
   float measureWidth(int index, View view, ViewGroup parent);

   float measureHeight(int index, View view, ViewGroup parent);
}
