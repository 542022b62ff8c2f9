/*
 * List item that is a FlaggedBlockItem carrying the given boolean.
 */
package ui.home.model;

import app.blockitem.FlaggedBlockItem;

public final class ToggleKey extends FlaggedBlockItem implements ListItem {
    public ToggleKey(boolean z) {
        super(z);
    }
}
