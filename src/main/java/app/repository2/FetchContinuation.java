package app.repository2;

/**
 * Frame for the static fetchLocalPages, so it holds no repository reference.
 */
public final class FetchContinuation extends C6.c_2 {
    public int label;
    public Object result;

    public FetchContinuation(A6.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this frame carries data; the other four arguments are null.
        return ChapterRepository.fetchLocalPages(null, null, null, null, this);
    }
}
