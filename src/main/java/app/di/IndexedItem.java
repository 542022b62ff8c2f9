package app.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import ru.zenvavo.client.download.worker.DataDownloadWorker;
import ru.zenvavo.ui.download.worker.DeleteLocalWorker;
import ru.zenvavo.ui.main.update.UpdateDownloadWorker;

// An index paired with the factory it belongs to: the assisted factory of one of the three workers
// (0 data download, 1 local delete, 2 app update), built with the owner's component.
public final class IndexedItem implements WorkerAssistedFactory<ListenableWorker> {
    public final int index;
    public final ServiceFactory owner;

    /**
     * The argument order is owner then index, the reverse of the field order.
     */
    public IndexedItem(ServiceFactory owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public ListenableWorker create(Context context, WorkerParameters params) {
        AppComponent component = owner.module;
        switch (index) {
            case 0:
                return new DataDownloadWorker(context, params, component.downloadManagerProvider.get());
            case 1:
                return new DeleteLocalWorker(context, params, component.mediaRepositoryProvider.get());
            default:
                return new UpdateDownloadWorker(context, params, component.updateCheckerProvider.get(),
                        component.storageDirsProvider.get(), component.httpClientProvider.get());
        }
    }
}
