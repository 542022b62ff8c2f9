package app.rebind;

/**
 * Represents a binding to a rebind target.
 */
public final class RebindBinding {

    /**
     * Whether the binding is currently in an activated state.
     */
    public boolean active;

    /**
     * The bound target.
     */
    public final RebindTarget target;

    /**
     * @param target Target to bind to.
     */
    public RebindBinding(RebindTarget target) {
        // The target is fixed at construction; only active can change afterwards.
        this.target = target;
    }
}
