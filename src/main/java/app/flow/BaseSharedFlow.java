/*
 * Shared flow with no replay, no extra buffer and suspending overflow. Subclasses must handle
 * onSlotChange for a slot index.
 */
package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

public abstract class BaseSharedFlow extends SharedFlowImpl implements StateFlow {

    protected BaseSharedFlow() {
        super(0, 0, BufferOverflow.SUSPEND);
    }

    public abstract void onSlotChange(int index);
}
