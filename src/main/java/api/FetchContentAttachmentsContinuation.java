package api;

public final class FetchContentAttachmentsContinuation extends coroutines.ContinuationFrame {
    public int resumeLabel;
    public Object result;
    public final ChapterRemoteSource owner;

    public FetchContentAttachmentsContinuation(ChapterRemoteSource chapterRemoteSource, coroutines.ContinuationFrame continuation) {
        super(continuation);
        this.owner = chapterRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as resumed; fetchContentAttachments is re-entered
        // with placeholder arguments and this frame.
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchContentAttachments(null, null, null, null, null, null, this);
    }
}
