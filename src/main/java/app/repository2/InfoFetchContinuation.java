/*
 * Resume state for the static ChapterRepository2.getLocalPages: invokeSuspend stores the delivered
 * value, sets label's sign bit and calls getLocalPages with three nulls and this object.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class InfoFetchContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public InfoFetchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChapterRepository2.getLocalPages(null, null, null, this);
    }
}
