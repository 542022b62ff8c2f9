/*
 * Carries the suspension state of MediaRemoteSource.fetchTopViewsPage; savedString and
 * savedString2 carry two string locals across suspension, and invokeSuspend stores the resumed
 * value in result, sets label's sign bit, and re-enters fetchTopViewsPage with itself.
 */
package app.api;

import app.api.EmptyResponseException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class ResumableM extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public String savedString;

    public String savedString2;

    public Object result;

    public ResumableM(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchTopViewsPage(null, null, null, 0, this);
    }
}
