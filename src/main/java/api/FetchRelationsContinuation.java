/*
 * Resume handle for MediaApi.fetchRelations that also carries a String key across the pause;
 * invokeSuspend records the result and calls fetchRelations again with this object.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.MediaApi;

public final class FetchRelationsContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final MediaApi owner;
    public String key;

    public FetchRelationsContinuation(MediaApi mediaApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchRelations(null, null, null, this);
    }
}
