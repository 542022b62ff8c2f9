package app.content.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class HeadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CoverImageLoader this$0;

    public HeadContinuation(CoverImageLoader coverImageLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = coverImageLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume so fetchImageFile continues from the label saved in this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchImageFile(null, false, null, this);
    }
}
