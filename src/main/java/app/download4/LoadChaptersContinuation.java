package app.download4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class LoadChaptersContinuation extends ContinuationImpl {

    public Object item;
    public y6.c_2 flow;
    public List items;
    public Object result;
    public final DownloadQueuePresenter owner;

    public int label;

    public LoadChaptersContinuation(DownloadQueuePresenter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Setting the high bit of label tells loadChapters that it is resuming from a stored result,
     * not starting fresh.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DownloadQueuePresenter.loadChapters(this.owner, this);
    }
}
