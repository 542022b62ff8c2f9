/*
 * Resume state for the static ChapterRepository.fetchLocalPages. With no owner field it holds only
 * label and result, and invokeSuspend calls fetchLocalPages again with this object.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class FetchContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public FetchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChapterRepository.fetchLocalPages(null, null, null, null, this);
    }
}
