package app.content.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ContentContinuation extends ContinuationImpl {
    public ChapterNavigator navigator;
    /**
     * stage and navigator survive suspensions inside loadPrevious.
     */
    public int stage;
    public Object result;
    public int label;

    public final ChapterNavigator this$0;

    public ContentContinuation(ChapterNavigator chapterNavigator, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterNavigator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume so loadPrevious continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPrevious(null, null, null, false, false, this);
    }
}
