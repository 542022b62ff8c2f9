/*
 * State for a suspended ContentRepository.filterByPageNumber call, keeping one String in L$0.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public String L$0;
    public int label;
    public Object result;
    public final ContentRepository this$0;

    public SearchContinuation(ContentRepository contentRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = contentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit: label 2 becomes -2147483646, and its low bits stay 2.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.filterByPageNumber(null, this);
    }
}
