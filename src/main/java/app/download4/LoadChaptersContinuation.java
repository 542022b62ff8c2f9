package app.download4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class LoadChaptersContinuation extends ContinuationImpl {

    public Object item;
    public kotlin.collections.builders.ListBuilder flow;
    public List items;
    public Object result;
    public final DownloadQueuePresenter owner;

    public int label;

    public LoadChaptersContinuation(DownloadQueuePresenter owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Setting the high bit of label tells loadAllDownloads that it is resuming from a stored result,
     * not starting fresh.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadAllDownloads(this);
    }
}
