package app.comments.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChapterLoadContinuation extends ContinuationImpl {
    public CommentsController viewModel;
    public Object lastValue;
    public int label;
    public final CommentsController this$0;

    public ChapterLoadContinuation(CommentsController commentsLoader, Continuation continuation) {
        super(continuation);
        this.this$0 = commentsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        // Setting the sign bit flags a resume. reply then continues from the label and the
        // viewModel saved here.
        this.label |= Integer.MIN_VALUE;
        return ReplyCoroutineKt.reply(this.this$0, 0L, null, 0L, null, this);
    }
}
