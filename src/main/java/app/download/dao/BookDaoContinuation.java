/*
 * Continuation for removeQueuedDownload on a DownloadQueue: invokeSuspend saves the resumed value,
 * sets the sign bit of label and calls removeQueuedDownload again with null, false and this
 * object.
 */
package app.download.dao;

import app.download.DownloadRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BookDaoContinuation extends ContinuationImpl {
    /**
     * daoRef, entity and savedFlag are public and never assigned in this class; only dao is fixed,
     * by the constructor.
     */
    public DownloadQueue daoRef;
    public DownloadRequest entity;
    public final DownloadQueue dao;
    public int label;
    public Object result;
    public boolean savedFlag;

    public BookDaoContinuation(DownloadQueue downloadQueue, ContinuationImpl continuation) {
        super(continuation);
        this.dao = downloadQueue;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.dao.removeQueuedDownload(null, false, this);
    }
}
