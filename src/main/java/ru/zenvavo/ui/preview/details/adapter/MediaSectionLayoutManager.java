/*
 * Horizontal LinearLayoutManager bound to an adapter-delegate holder. After each layout pass it
 * posts a ScrollButtonsUpdater to the holder's list, but only when the holder's current item, cast
 * to ExpandableSection, is enabled and the list has items. The holder supplies both the context
 * and the list binding.
 */
package ru.zenvavo.ui.preview.details.adapter;

import app.ui.delegates2.ScrollButtonsUpdater;

import app.ui.binding.ListPanelBinding;

import app.filters.ExpandableSection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder;

/**
 * Horizontal layout of a title-detail section's nested list (similar and related titles); after
 * each layout an enabled section's scroll buttons follow the list.
 */
public final class MediaSectionLayoutManager extends LinearLayoutManager {
    public final AdapterDelegateViewBindingViewHolder<?, ?> holder;

    public MediaSectionLayoutManager(AdapterDelegateViewBindingViewHolder<?, ?> holder) {
        super(holder.getContext(), 0, false);
        this.holder = holder;
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        RecyclerView postTarget;
        // The item is read on every layout pass, so a change to the section's enabled state takes
        // effect on the next pass without rebuilding this manager.
        if(((ExpandableSection)this.holder.getItem()).getEnabled()) {
           AdapterDelegateViewBindingViewHolder<?, ?> holder = this.holder;
            // The cast requires the holder to bind a ListPanelBinding, and the list used is the
            // one in that binding.
            RecyclerView recyclerView = ((ListPanelBinding)holder.getBinding()).recyclerView;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
          int itemCount;

            if (adapter != null) {
                itemCount = adapter.getItemCount();
            } else {
                itemCount = 0;
            }

            // A missing adapter or zero items leaves postTarget null, so nothing is posted.
            if (itemCount <= 0) {
                postTarget = null;
            } else {
                postTarget = recyclerView;
            }

            if (postTarget != null) {
                // Posted rather than run directly, so it executes after this layout pass; the 4
                // goes to ScrollButtonsUpdater unchanged.
                postTarget.post(new ScrollButtonsUpdater(holder, 4));
            }
        }

    }
}
