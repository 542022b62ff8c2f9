/*
 * Carries the suspension state of MediaRemoteSource.fetchHomeSections; savedSource carries a
 * source reference across suspension, and invokeSuspend stores the resumed value, sets label's
 * sign bit and re-enters fetchHomeSections with itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ResumableG extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public MediaRemoteSource savedSource;

    public Object result;

    public ResumableG(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchHomeSections(null, null, this);
    }
}
