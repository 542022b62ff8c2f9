/*
 * Resume handle for ChapterRemoteSource.fetchContentAttachments; on resumption it saves the
 * outcome and calls the method again with this object as its continuation.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.ChapterRemoteSource;

public final class FetchContentAttachmentsContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final ChapterRemoteSource owner;

    public FetchContentAttachmentsContinuation(ChapterRemoteSource chapterRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chapterRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the step number in the low bits
        // stays intact.
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchContentAttachments(null, null, null, null, null, null, this);
    }
}
