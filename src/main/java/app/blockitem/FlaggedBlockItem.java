/*
 * Base for block items that carry a fixed enabled flag and a mutable selected flag; the expanded
 * accessors read and write selected.
 */
package app.blockitem;

public abstract class FlaggedBlockItem {
    public final boolean enabled;
    public boolean selected = false;

    public FlaggedBlockItem(boolean z) {
        this.enabled = z;
    }

    /** The expanded state of a toggle row (ToggleKey): the mutable flag, [selected]. */
    public boolean getExpanded() {
        return selected;
    }

    public void setExpanded(boolean expanded) {
        this.selected = expanded;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlaggedBlockItem)) {
            return false;
        }
        FlaggedBlockItem flaggedBlockItem = (FlaggedBlockItem) obj;
        // The instanceof test is against this base class, so items of different subclasses with
        // equal flags compare equal.
        return this.selected == flaggedBlockItem.selected && this.enabled == flaggedBlockItem.enabled;
    }

    @Override
    public int hashCode() {
        // Example: selected true, enabled false gives 1231*31+1237 = 39398. Toggling selected
        // changes the hash.
        return (this.selected ? 1231 : 1237) * 31 + (this.enabled ? 1231 : 1237);
    }
}
