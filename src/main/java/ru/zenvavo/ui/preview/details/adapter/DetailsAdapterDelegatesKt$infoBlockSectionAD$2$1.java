package ru.zenvavo.ui.preview.details.adapter;

import app.ui.delegates2.ScrollButtonsUpdater;

import app.ui.binding.ListScreenBinding;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder;

public final class DetailsAdapterDelegatesKt$infoBlockSectionAD$2$1 extends LinearLayoutManager {
    public final AdapterDelegateViewBindingViewHolder<?, ?> $this_adapterSectionDelegate;

    public DetailsAdapterDelegatesKt$infoBlockSectionAD$2$1(AdapterDelegateViewBindingViewHolder<?, ?> holder) {
        super(holder.getContext(), 0, false);
        this.$this_adapterSectionDelegate = holder;
    }

    /**
     * Runs the superclass work first. It then posts a scroll-button update only when the list has
     * at least one item.
     */
    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        AdapterDelegateViewBindingViewHolder<?, ?> holder = this.$this_adapterSectionDelegate;
        RecyclerView recyclerView = ((ListScreenBinding)holder.getBinding()).recyclerList;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = 0;
        }

        // A missing adapter counts as zero items, so nothing is posted for it.
        if (itemCount <= 0) {
            recyclerView = null;
        }

        if (recyclerView != null) {
            // Posting queues the update on the view, so it runs after this method returns.
            recyclerView.post(new ScrollButtonsUpdater(holder, 3));
        }

    }
}
