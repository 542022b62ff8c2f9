/*
 * Carries the suspension state of MediaRemoteSource.fetchLatestUpdates; savedInt and dateFormat
 * carry an int and a SimpleDateFormat across suspension, and invokeSuspend stores the resumed
 * value, sets label's sign bit and re-enters fetchLatestUpdates.
 */
package app.api;

import java.text.SimpleDateFormat;

import app.api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ResumableN extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public int savedInt;

    public SimpleDateFormat dateFormat;

    public Object result;

    public ResumableN(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchLatestUpdates(null, 0, 0, this);
    }
}
