package app.download4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class SaveContinuation extends ContinuationImpl {

    public Object result;
    public DownloadQueuePresenter owner;
    public List items;

    public final DownloadQueuePresenter owner2;
    public int label;

    public SaveContinuation(DownloadQueuePresenter owner2, ContinuationImpl completion) {
        super(completion);
        this.owner2 = owner2;
    }

    /**
     * On resume, sortDownloads gets null as its list argument, so the state it needs must
     * already be in this object's fields.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.sortDownloads(null, this);
    }
}
