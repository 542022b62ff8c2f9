/*
 * Carries the suspension state of MediaRemoteSource.fetchEntityPage; savedString and savedInt
 * carry locals across suspension, and invokeSuspend stores the resumed value in result, sets
 * label's sign bit, and re-enters fetchEntityPage with itself.
 */
package app.api;

import app.api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class ResumableH extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public String savedString;

    public int savedInt;

    public Object result;

    public ResumableH(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchEntityPage(null, null, null, 0, this);
    }
}
