package app.api;

import java.util.List;

import app.api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

/**
 * Saved suspension state for fetchCatalog; savedList and savedString carry locals across
 * suspension, and ApiException or JSONException propagate.
 */
public final class ResumableK extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public List savedList;

    public String savedString;

    public Object result;

    public ResumableK(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets label's sign bit before re-entering with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchCatalog(0, null, null, null, null, this);
    }
}
