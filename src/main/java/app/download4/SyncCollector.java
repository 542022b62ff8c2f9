/*
 * Forwards each value of a flow to a LibrarySearchFragment; kind decides whether a list goes to
 * the adapter or a DownloadRequest goes to the progress or state update.
 */
package app.download4;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;
import app.download.DownloadRequest;
import kotlin.Unit;

import java.util.List;

public final class SyncCollector implements FlowCollector {

    public final int kind;

    public final LibrarySearchFragment host;

    public SyncCollector(CoroutineScope scope, LibrarySearchFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // Kind 0 expects a List and kind 1 a DownloadRequest. Every other kind falls to the
        // default branch and also expects a DownloadRequest, so a value of the wrong type fails
        // with ClassCastException. The method returns Unit at once and never suspends.
        switch (kind) {
            case 0: {
                List list = (List) obj;
                host.getAdapter().submitList(list);
                return Unit.INSTANCE;
            }
            case 1: {
                DownloadRequest downloadRequest = (DownloadRequest) obj;
                host.updateProgress(downloadRequest);
                return Unit.INSTANCE;
            }
            default: {
                DownloadRequest downloadRequest = (DownloadRequest) obj;
                host.updateState(downloadRequest);
                return Unit.INSTANCE;
            }
        }
    }
}
