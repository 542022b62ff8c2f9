/*
 * Carries the suspension state of MediaRemoteSource.addFavorite, storing each resumed value in
 * result before re-entering addFavorite with this object as its continuation.
 */
package app.api;

import app.api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class ResumableF extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public Object result;

    public ResumableF(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit flags the resume while leaving the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.source.addFavorite(0L, null, null, this);
    }
}
