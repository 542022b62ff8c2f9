/*
 * Suspension state for CommentsController.loadComments. It holds the controller, a second
 * controller reference, a flag, the latest result and the state label. Each resume re-enters
 * loadComments with this object as its continuation.
 */
package app.comments.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public CommentsController viewModel;
    public CommentsController target;
    public boolean flag;
    public Object result;
    public int label;
    public final CommentsController this$0;

    public UpdateContinuation(CommentsController commentsLoader, Continuation continuation) {
        super(continuation);
        this.this$0 = commentsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value delivered on resume.
        this.result = obj;
        // Setting the sign bit flags a resume.
        this.label |= Integer.MIN_VALUE;
        // The returned value is whatever loadComments yields for this resume.
        return this.this$0.loadComments(0L, null, null, false, this);
    }
}
