/*
 * State for a suspended ChapterRepository.loadPage call, saving an object, a String and an
 * Integer.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PageLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Integer L$2;
    public int label;
    public Object result;
    public final ChapterRepository this$0;

    public PageLoadContinuation(ChapterRepository chapterRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Passes four nulls and this object, so the saved String and Integer reach loadPage only
        // through these fields.
        return this.this$0.loadPage(null, null, null, null, this);
    }
}
