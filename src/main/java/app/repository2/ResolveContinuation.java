package app.repository2;

/**
 * Frame for the static fetchRemotePages, so it holds no repository reference.
 */
public final class ResolveContinuation extends C6.c_2 {
    public int label;
    public Object result;

    public ResolveContinuation(A6.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChapterRepository.fetchRemotePages(null, null, null, null, null, null, this);
    }
}
