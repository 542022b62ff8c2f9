/*
 * Resumes a suspended MediaRepository.getMediaList call, with one String saved in L$0.
 */
package app.repository2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountContinuation extends ContinuationImpl {
    public String L$0;
    public int label;
    public Object result;
    public final MediaRepository this$0;

    public CountContinuation(MediaRepository mediaRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The int argument is 0 and the others null; this object is the continuation that carries
        // the saved state.
        return this.this$0.getMediaList(0, null, null, this);
    }
}
