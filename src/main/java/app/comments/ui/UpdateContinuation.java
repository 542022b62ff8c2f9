package app.comments.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public CommentsViewModel2 viewModel;
    public CommentsViewModel2 target;
    public boolean flag;
    public Object result;
    public int label;
    public final CommentsViewModel2 this$0;

    public UpdateContinuation(CommentsViewModel2 commentsViewModel2, Continuation continuation) {
        super(continuation);
        this.this$0 = commentsViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume. Note that loadComments takes this continuation as
        // its second argument, not its last.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadComments(0L, this, null, null, false);
    }
}
