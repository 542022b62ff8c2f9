/*
 * Resume state for the static ChapterRepository.fetchRemotePages, holding just label and result;
 * invokeSuspend records the resumed value and calls fetchRemotePages again with six nulls and this
 * object.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ResolveContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public ResolveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChapterRepository.fetchRemotePages(null, null, null, null, null, null, this);
    }
}
