/*
 * Decides if it applies to a SlotOwner and builds its continuation slots.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class SlotPolicy {

    public abstract Continuation[] createSlots(SlotOwner owner);

    public abstract boolean isApplicable(SlotOwner owner);
}
