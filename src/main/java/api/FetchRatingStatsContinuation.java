/*
 * Resume handle for MediaApi.fetchRatingStats, with a kotlin Triple field in page that outlives
 * the suspension; resuming stores the outcome and re-enters fetchRatingStats with this object.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.MediaApi;

import kotlin.Triple;

public final class FetchRatingStatsContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final MediaApi owner;
    public Triple page;

    public FetchRatingStatsContinuation(MediaApi mediaApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchRatingStats(null, null, null, null, this);
    }
}
