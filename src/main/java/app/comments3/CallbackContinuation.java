/*
 * Continuation for fetchCommentToast: invokeSuspend keeps the resumed value in result and
 * re-enters that method with itself as the continuation.
 */
package app.comments3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallbackContinuation extends ContinuationImpl {
    public final CommentToastFetcher fetcher;
    public int label;
    public Object result;

    public CallbackContinuation(CommentToastFetcher commentToastFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.fetcher = commentToastFetcher;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, so a label of 1 becomes 0x80000001 and
        // the low bits keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetchCommentToast(0L, null, this);
    }
}
