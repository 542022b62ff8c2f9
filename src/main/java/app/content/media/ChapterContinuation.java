package app.content.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ChapterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChapterNavigator this$0;

    public ChapterContinuation(ChapterNavigator chapterNavigator, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chapterNavigator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume so loadSource continues from the label saved in
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadSource(null, null, null, false, false, this);
    }
}
