/*
 * State for a suspended ChapterRepository2.loadPage call, saving a String and an Integer besides
 * an object in L$0.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentLoadContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public Integer L$2;
    public int label;
    public Object result;
    public final ChapterRepository2 this$0;

    public ContentLoadContinuation(ChapterRepository2 chapterRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Example: label 0 becomes -2147483648, label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPage(null, null, null, null, this);
    }
}
