/*
 * Packs several deferred UI actions into one Runnable: kind picks the action, target and argument
 * are cast to the types that action needs, and value is the integer it uses. Kinds 0 to 3 enqueue
 * an intent, drive a bottom sheet, set a typeface style and adjust a list's fab and scroll; any
 * other kind scrolls a list to a position. A wrong target or argument type fails with
 * ClassCastException only when run.
 */
package constraints;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListFabBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;


import ru.zenvavo.ui.widgets.LibFloatingActionButton;

import runnables.IndexedRunnable;

import util.ContinuationRunner;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;
    public final Object argument;

    /**
     * Parameter names do not match their use: position becomes value, index becomes kind, thread
     * becomes target and intent becomes argument.
     */
    public UiActionRunnable(int position, int index, Object thread, Object intent) {
        this.kind = index;
        this.target = thread;
        this.argument = intent;
        this.value = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BulkUpdateContinuation) this.target).enqueue((Intent) this.argument, this.value);
                return;
            case 1:
                ((BottomSheetBehavior) this.argument).N((View) this.target, this.value, false);
                return;
            case 2:
                ((TextView) this.target).setTypeface((Typeface) this.argument, this.value);
                return;
            case 3:
                ListFabBinding listFabBinding = (ListFabBinding) this.argument;
                LibFloatingActionButton floatingView = listFabBinding.fab;
                RecyclerView recyclerView = listFabBinding.list;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int i = 0;
                // The fab gets 8 (View.GONE) when the layout manager is not linear or the last
                // visible item is the final one; with 10 items and 9 last visible, 9 >= 9 hides
                // it.
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // A null adapter counts as 0 items, so the bound is -1 and any position, even
                    // -1 for none visible, hides the fab.
                    if (lastPosition >= (adapter != null ? adapter.getItemCount() : 0) - 1) {
                        i = 8;
                    }
                } else {
                    i = 8;
                }
                floatingView.setVisibility(i);
                LibFloatingActionButton libFloatingActionButton = listFabBinding.fab;
                if (libFloatingActionButton.getVisibility() == 0 && ContinuationRunner.isScrollable(recyclerView)) {
                    libFloatingActionButton.hide(true);
                }
                // If the item at value is not laid out, no holder is found and nothing scrolls.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(this.value);
                View view = viewHolder != null ? viewHolder.itemView : null;
                if (view != null) {
                    recyclerView.scrollBy(0, -ContinuationRunner.getOffset(recyclerView, view));
                    return;
                }
                return;
            default:
                RecyclerView recyclerView2 = (RecyclerView) this.argument;
                int position = this.value;
                recyclerView2.scrollToPosition(position);
                // Posted so the follow-up for the same position runs after the scroll request.
                recyclerView2.post(new IndexedRunnable(position, 5, recyclerView2));
                return;
        }
    }

    /**
     * Fixes kind 1, so run passes the view and state to the behavior's N along with false.
     */
    public UiActionRunnable(BottomSheetBehavior behavior, View view, int state) {
        this.kind = 1;
        this.argument = behavior;
        this.target = view;
        this.value = state;
    }
}
