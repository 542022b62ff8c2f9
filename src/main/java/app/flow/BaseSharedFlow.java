package app.flow;

/**
 * Subclasses must implement onSlotChange; the superclass is built with three zeros.
 */
public abstract class BaseSharedFlow extends X6.O_2 implements X6.U_2 {

    protected BaseSharedFlow() {
        super(0, 0, 0);
    }

    public abstract void onSlotChange(int index);
}
