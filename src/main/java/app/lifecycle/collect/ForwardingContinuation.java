/*
 * Continuation for StyleEmitter.emit: on resumption it stores the value in result, sets the sign
 * bit of label and re-enters emit(null, this).
 */
package app.lifecycle.collect;

public final class ForwardingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public StyleEmitter L$0;
    public final StyleEmitter this$0;

    public ForwardingContinuation(StyleEmitter styleEmitter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = styleEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null goes as the value argument; the resumed value stays in result.
        return this.this$0.emit(null, this);
    }
}
