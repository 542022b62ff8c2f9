/*
 * Resume handle for MediaApi.fetchMediaDetails, with two untyped slots that let values outlive the
 * suspension; invokeSuspend stores the outcome and re-enters the method.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.MediaApi;

import org.json.JSONException;

public final class FetchMediaDetailsContinuation extends ContinuationImpl {
    public int resumeLabel;
    /**
     * Neither slot is written in this class.
     */
    public Object firstValue;
    public Object secondValue;
    public Object result;
    public final MediaApi owner;

    public FetchMediaDetailsContinuation(MediaApi mediaApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchMediaDetails(null, this);
    }
}
