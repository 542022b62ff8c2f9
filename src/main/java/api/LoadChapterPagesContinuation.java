/*
 * Resume handle for ChapterApiClient.loadChapterPages; the awaited value is kept in result and
 * loadChapterPages is called again, taking this object as its continuation.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.ChapterApiClient;

public final class LoadChapterPagesContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final ChapterApiClient owner;

    public LoadChapterPagesContinuation(ChapterApiClient chapterApiClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chapterApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.loadChapterPages(null, null, null, null, null, null, false, this);
    }
}
