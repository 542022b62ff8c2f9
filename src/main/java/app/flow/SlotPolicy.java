package app.flow;

/**
 * isApplicable checks an owner; createSlots builds that owner's continuation array.
 */
public abstract class SlotPolicy {

    public abstract A6.d_2[] createSlots(SlotOwner owner);

    public abstract boolean isApplicable(SlotOwner owner);
}
