/*
 * Carries the suspension state of MediaRemoteSource.fetchTitle; savedString carries a local across
 * suspension, and invokeSuspend stores the resumed value in result, sets label's sign bit and
 * re-enters fetchTitle with itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class ResumableL extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public String savedString;

    public Object result;

    public ResumableL(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchTitle(null, null, null, this);
    }
}
