package app.repository2;

/**
 * Frame for the static getLocalPages, so it holds no repository reference.
 */
public final class InfoFetchContinuation extends C6.c_2 {
    public int label;
    public Object result;

    public InfoFetchContinuation(A6.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this frame carries data; the other three arguments are null.
        return ChapterRepository2.getLocalPages(null, null, null, this);
    }
}
