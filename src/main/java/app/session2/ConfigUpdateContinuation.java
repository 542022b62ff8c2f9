/*
 * Holds resume state for ConfigRequest.execute: invokeSuspend stores the resume value and calls
 * execute again with this object.
 */
package app.session2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the request of {@link ConfigRequest}.
 */
public final class ConfigUpdateContinuation extends ContinuationImpl {

    public final ConfigRequest owner;
    public Object result;
    public int state;

    public ConfigUpdateContinuation(ConfigRequest owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Both leading arguments are passed as null on re-entry; only this continuation carries
        // state.
        return owner.execute(null, null, this);
    }
}
