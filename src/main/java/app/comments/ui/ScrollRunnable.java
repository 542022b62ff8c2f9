/*
 * Queues a scroll request on a LibLinearLayoutManager instead of scrolling directly. run pairs a
 * ValueSupplier built from the adapter with a ScrollToItemFunction for the stored RecyclerView and
 * position, wraps them in a SourceConfig and appends it to the manager's pending actions.
 */
package app.comments.ui;

import androidx.recyclerview.widget.RecyclerView;

import ru.zenvavo.ui.widgets.LibLinearLayoutManager;

public final class ScrollRunnable implements Runnable {
    public final LibLinearLayoutManager layoutManager;
    public final com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter<?> adapterWrapper;
    public final RecyclerView recyclerView;
    /**
     * The target item position, held as a long.
     */
    public final long position;

    public ScrollRunnable(
            RecyclerView recyclerView,
            LibLinearLayoutManager libLinearLayoutManager,
            com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter<?> adapter,
            RecyclerView recyclerViewRef,
            long position) {
        this.layoutManager = libLinearLayoutManager;
        this.adapterWrapper = adapter;
        // The field comes from recyclerViewRef; the first constructor argument is not stored.
        this.recyclerView = recyclerViewRef;
        this.position = position;
    }

    @Override
    public final void run() {
        app.ui2.ValueSupplier valueSupplier = new app.ui2.ValueSupplier(2, this.adapterWrapper);
        ScrollToItemFunction scrollToItemFunction = new ScrollToItemFunction(this.adapterWrapper, this.recyclerView, this.position);
        LibLinearLayoutManager libLinearLayoutManager = this.layoutManager;
        // Each run appends one more entry, so running it twice queues two requests.
        libLinearLayoutManager.getPendingActions().add(new app.pages.ui.SourceConfig(valueSupplier, scrollToItemFunction));
    }
}
