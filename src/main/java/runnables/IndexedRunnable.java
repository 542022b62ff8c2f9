package runnables;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runnable that acts on a position; kind 5 scrolls the RecyclerView given as argument smoothly to
 * that position (the follow-up of a jump, posted so it runs after the layout).
 */
public final class IndexedRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object argument;

    public IndexedRunnable(int value, int kind, Object argument) {
        this.value = value;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((RecyclerView) this.argument).smoothScrollToPosition(this.value);
                return;
        }
    }
}
