/*
 * Continuation state for ReviewViewModel.uploadAttachment. On each resume it stores the result,
 * sets the top bit of label, and re-enters uploadAttachment with itself and two null arguments.
 */
package app.review.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {

    public Object result;

    public int label;

    public Object value;

    public Throwable error;

    public ContinuationState(final ReviewViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.uploadAttachment(null, null, this);
    }

    public final ReviewViewModel owner;

}
