/*
 * Resume state for ChapterRepository2.getFirstLocalItem, keeping only the repository, label and
 * result.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListRetryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ChapterRepository2 this$0;

    public ListRetryContinuation(ChapterRepository2 chapterRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The int argument is 0 and the other is null; the resume point travels in label.
        return this.this$0.getFirstLocalItem(null, 0, this);
    }
}
