package app.comments.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChapterLoadContinuation extends ContinuationImpl {
    public CommentsViewModel2 viewModel;
    public Object lastValue;
    public int label;
    public final CommentsViewModel2 this$0;

    public ChapterLoadContinuation(CommentsViewModel2 commentsViewModel2, Continuation continuation) {
        super(continuation);
        this.this$0 = commentsViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        // Setting the sign bit flags a resume. loadChapter then continues from the label and the
        // viewModel saved here.
        this.label |= Integer.MIN_VALUE;
        return CommentsViewModel2.loadChapter(this.this$0, 0L, null, 0L, null, this);
    }
}
