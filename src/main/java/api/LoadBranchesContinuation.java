/*
 * Resume handle for ChapterApiClient.loadBranches, holding a long position so it outlives the
 * suspension; resuming stores the result and calls loadBranches again.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.ChapterApiClient;

import org.json.JSONException;

public final class LoadBranchesContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final ChapterApiClient owner;
    public long position;

    public LoadBranchesContinuation(ChapterApiClient chapterApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chapterApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.loadBranches(0L, null, this);
    }
}
