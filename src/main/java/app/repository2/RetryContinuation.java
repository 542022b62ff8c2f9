/*
 * Resume state for ChapterRepository.getLocalCover, holding only the repository, label and result.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ChapterRepository this$0;

    public RetryContinuation(ChapterRepository chapterRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Called with null and 0; the resume point travels in label, now with its sign bit set.
        return this.this$0.getLocalCover(null, 0, this);
    }
}
