package ru.zenvavo.ui.preview.details.adapter;

import app.ui.delegates2.ScrollButtonsUpdater;

import app.ui.binding.ListPanelBinding;

import app.filters.ExpandableSection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.z0_2;

import app.adapter2.AdapterViewHolder;

public final class DetailsAdapterDelegatesKt$mediaSection$2$1 extends LinearLayoutManager {
    public final AdapterViewHolder $mediaSection;

    public DetailsAdapterDelegatesKt$mediaSection$2$1(AdapterViewHolder holder) {
        this.$mediaSection = holder;
        super(0);
    }

    @Override
    public final void G0(z0_2 state) {
        super.G0(state);
        RecyclerView postTarget;
        // Only an enabled section schedules an update. A disabled section posts nothing, and so
        // does a list with no adapter or no items.
        if(((ExpandableSection)this.$mediaSection.getItem()).enabled) {
           AdapterViewHolder holder = this.$mediaSection;
            RecyclerView recyclerView = ((ListPanelBinding)holder.binding).recyclerView;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
          int itemCount;

            if (adapter != null) {
                itemCount = adapter.getItemCount();
            } else {
                itemCount = 0;
            }

            if (itemCount <= 0) {
                postTarget = null;
            } else {
                postTarget = recyclerView;
            }

            if (postTarget != null) {
                // Posting queues the update on the view, so it runs after this method returns
                // rather than inside it.
                postTarget.post(new ScrollButtonsUpdater(holder, 4));
            }
        }

    }
}
