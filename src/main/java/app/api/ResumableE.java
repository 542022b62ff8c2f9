package app.api;

import app.api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Saved suspension state for executeAction; ApiException from the re-entered call propagates to
 * the resumer.
 */
public final class ResumableE extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public Object result;

    public ResumableE(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets label's sign bit before re-entering with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.source.executeAction(0L, null, null, this);
    }
}
