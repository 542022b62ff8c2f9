package ru.zenvavo.ui.preview.details.adapter;

import app.ui.delegates2.ScrollButtonsUpdater;

import app.ui.binding.ListScreenBinding;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.z0_2;

import app.adapter2.AdapterViewHolder;

public final class DetailsAdapterDelegatesKt$infoBlockSectionAD$2$1 extends LinearLayoutManager {
    public final AdapterViewHolder $this_adapterSectionDelegate;

    public DetailsAdapterDelegatesKt$infoBlockSectionAD$2$1(AdapterViewHolder holder) {
        this.$this_adapterSectionDelegate = holder;
        super(0);
    }

    /**
     * Runs the superclass work first. It then posts a scroll-button update only when the list has
     * at least one item.
     */
    @Override
    public final void G0(z0_2 state) {
        super.G0(state);
        AdapterViewHolder holder = this.$this_adapterSectionDelegate;
        RecyclerView recyclerView = ((ListScreenBinding)holder.binding).recyclerList;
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
