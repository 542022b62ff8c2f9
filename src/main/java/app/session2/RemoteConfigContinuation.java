/*
 * Holds resume state for ConfigFetchHandler.fetchConfigs, with fields for data and a FetchState;
 * invokeSuspend stores the result and re-enters fetchConfigs.
 */
package app.session2;

import app.semaphore.FetchState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the config update of {@link ConfigFetchHandler}.
 */
public final class RemoteConfigContinuation extends ContinuationImpl {

    public final ConfigFetchHandler owner;
    public Object data;
    public FetchState fetchState;
    public Object result;
    public int state;

    public RemoteConfigContinuation(ConfigFetchHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, so the other bits of state stay as they were.
        this.state |= Integer.MIN_VALUE;
        return owner.fetchConfigs(this);
    }
}
