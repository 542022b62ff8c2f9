/*
 * Deferred jump to a saved item; the recyclerView argument is not stored, and only the fragment,
 * position and flag are kept.
 */
package app.reader3;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRestoreRunnable implements Runnable {
    public final BookReaderFragment target;
    public final int position;
    public final boolean smoothScroll;

    public ScrollRestoreRunnable(RecyclerView recyclerView, BookReaderFragment bookReaderFragment, int position, boolean smoothScroll) {
        this.target = bookReaderFragment;
        this.position = position;
        this.smoothScroll = smoothScroll;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BookReaderFragment bookReaderFragment = this.target;
        bookReaderFragment.scrollToItem(this.position);
        if (!this.smoothScroll) {
            // Progress is updated right away only for a non-smooth scroll; a smooth scroll skips
            // this call.
            bookReaderFragment.updateProgress(true);
        }
    }
}
