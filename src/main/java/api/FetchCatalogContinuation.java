/*
 * Resume handle for MediaApi.fetchCatalog: the outcome lands in result and fetchCatalog is
 * re-entered with this object, whose state field can hold a SearchType across the pause.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.MediaApi;

import app.search.SearchType;

public final class FetchCatalogContinuation extends ContinuationImpl {
    /**
     * Nothing in this class sets it; it is here so the value outlives the suspension.
     */
    public SearchType state;
    public int resumeLabel;
    public Object result;
    public final MediaApi owner;

    public FetchCatalogContinuation(MediaApi mediaApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchCatalog(null, null, null, this);
    }
}
