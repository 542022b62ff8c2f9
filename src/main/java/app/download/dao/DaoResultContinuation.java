package app.download.dao;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for DownloadQueue.processDownloadBatch. Only label and result are kept between
 * suspensions.
 */
public final class DaoResultContinuation extends ContinuationImpl {
    public final DownloadQueue dao;
    public int label;
    public Object result;

    public DaoResultContinuation(DownloadQueue downloadQueue, ContinuationImpl continuation) {
        super(continuation);
        this.dao = downloadQueue;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.dao.processDownloadBatch(null, null, this);
    }
}
