/*
 * Carries the suspension state of MediaRemoteSource.fetchTopViews; savedSource carries a source
 * reference across suspension, and invokeSuspend stores the resumed value, sets label's sign bit
 * and re-enters fetchTopViews with itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ResumableI extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public MediaRemoteSource savedSource;

    public Object result;

    public ResumableI(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchTopViews(null, null, this);
    }
}
