/*
 * Holds resume state for ConfigFetchManager.loadConfigs: invokeSuspend stores the resume value and
 * re-enters loadConfigs with this same object.
 */
package app.session2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the config load of {@link ConfigFetchManager}.
 */
public final class ConfigFetchContinuation extends ContinuationImpl {

    public final ConfigFetchManager owner;
    public ConfigFetchManager manager;
    public Object result;
    public int state;

    public ConfigFetchContinuation(ConfigFetchManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the sign bit, so the other bits of state stay as they were.
        this.state |= Integer.MIN_VALUE;
        return owner.loadConfigs(this);
    }
}
