/*
 * Layout manager that holds the adapter-delegate holder, so that after RecyclerView finishes a
 * layout pass it can reach the holder's list binding and schedule a ScrollButtonsUpdater for that
 * holder. The constructor builds a horizontal, non-reversed LinearLayoutManager from the holder's
 * context.
 */
package ru.zenvavo.ui.preview.details.adapter;

import app.ui.delegates2.ScrollButtonsUpdater;

import app.ui.binding.ListScreenBinding;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder;

/**
 * Horizontal layout of the title details' info block (the named value rows); after each layout the
 * block's scroll buttons follow the list.
 */
public final class InfoBlockLayoutManager extends LinearLayoutManager {
    public final AdapterDelegateViewBindingViewHolder<?, ?> holder;

    public InfoBlockLayoutManager(AdapterDelegateViewBindingViewHolder<?, ?> holder) {
        super(holder.getContext(), 0, false);
        this.holder = holder;
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        AdapterDelegateViewBindingViewHolder<?, ?> holder = this.holder;
        // The list is taken from the holder's binding, and the cast requires the holder to bind a
        // ListScreenBinding.
        RecyclerView recyclerView = ((ListScreenBinding)holder.getBinding()).recyclerList;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = 0;
        }

        // A missing adapter counts as zero items, and an empty list posts nothing.
        if (itemCount <= 0) {
            recyclerView = null;
        }

        if (recyclerView != null) {
            // Posting runs the update later on the view's message queue instead of inside
            // onLayoutCompleted; the 3 is passed to ScrollButtonsUpdater as given.
            recyclerView.post(new ScrollButtonsUpdater(holder, 3));
        }

    }
}
