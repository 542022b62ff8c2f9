package app.download4;

import A6.d_2;
import U6.A_2;
import X6.i_2;
import download.DownloadRequest;
import w6.w_2;

import java.util.List;

/**
 * kind picks the handler: 0 passes a List to the adapter, 1 updates progress, and anything else
 * updates state.
 */
public final class SyncCollector implements i_2 {

    public final int kind;

    public final LibrarySearchFragment host;

    public SyncCollector(A_2 scope, LibrarySearchFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * obj must have the type its kind expects, or the cast throws ClassCastException.
     */
    @Override
    public Object emit(Object obj, d_2 continuation) {
        switch (kind) {
            case 0: {
                List list = (List) obj;
                host.getAdapter().c(list);
                return w_2.a;
            }
            case 1: {
                DownloadRequest downloadRequest = (DownloadRequest) obj;
                host.updateProgress(downloadRequest);
                return w_2.a;
            }
            default: {
                DownloadRequest downloadRequest = (DownloadRequest) obj;
                host.updateState(downloadRequest);
                return w_2.a;
            }
        }
    }
}
