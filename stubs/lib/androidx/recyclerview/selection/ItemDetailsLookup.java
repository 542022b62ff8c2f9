// Stand-in for androidx.recyclerview.selection.ItemDetailsLookup (recyclerview-selection; only Google's
// Maven serves it): tells the selection tracker which item lies under a touch. Only the members the app calls.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemDetailsLookup<K> {

    /** The details of the item under the event, or null when there is none. */
    public abstract @Nullable ItemDetails<K> getItemDetails(@NonNull MotionEvent e);

    final boolean overItemWithSelectionKey(@NonNull MotionEvent e) {
        ItemDetails<K> details = getItemDetails(e);
        return details != null && details.getSelectionKey() != null;
    }

    /** Position and selection key of one item. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract @Nullable K getSelectionKey();

        /** True when the event hits the item's own selection control (a tap there toggles at once). */
        public boolean inSelectionHotspot(@NonNull MotionEvent e) {
            return false;
        }
    }
}
