/*
 * Holds only label and result for the static ChapterRepository2.fetchRemotePages; resuming records
 * the value and calls fetchRemotePages again with six nulls and this object.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class InfoResolveContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public InfoResolveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChapterRepository2.fetchRemotePages(null, null, null, null, null, null, this);
    }
}
