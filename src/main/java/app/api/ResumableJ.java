/*
 * Carries the suspension state of MediaRemoteSource.fetchFavorites: invokeSuspend keeps the
 * resumed value in result, sets label's sign bit without touching its lower bits, and re-enters
 * fetchFavorites with itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class ResumableJ extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public Object result;

    public ResumableJ(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchFavorites(0, null, null, this);
    }
}
