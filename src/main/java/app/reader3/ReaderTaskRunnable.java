/*
 * Runs one of two tasks, chosen by kind. Kind 0 updates the reader activity's top and bottom bar
 * visibility from the list's scroll position. Any other kind posts a kind-0 task onto the list
 * view, so the update runs on a later turn of its message queue.
 */
package app.reader3;

import app.reader4.ReaderActivity;

import app.scroll.ScrollUtils;

import app.ui.binding.ProgressListBinding;

import ru.zenvavo.ui.reader.book.BookReaderActivity;

public final class ReaderTaskRunnable implements Runnable {
    public final int kind;
    public final BookReaderFragment owner;

    public ReaderTaskRunnable(BookReaderFragment bookReaderFragment, int kind) {
        this.kind = kind;
        this.owner = bookReaderFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                BookReaderFragment bookReaderFragment = this.owner;
                // Returns without action when the view binding is gone.
                if (!bookReaderFragment.hasBinding()) {
                    return;
                }
                ((BookReaderActivity) bookReaderFragment.requireActivity()).updateBarsVisibility(((BookReaderActivity) bookReaderFragment.requireActivity()).isAppBarVisible() || ScrollUtils.isAtStart(bookReaderFragment.getRecyclerView()), ((BookReaderActivity) bookReaderFragment.requireActivity()).isAppBarVisible() || ScrollUtils.isAtEnd(bookReaderFragment.getRecyclerView()), false);
                return;
            default:
                BookReaderFragment bookReaderFragment2 = this.owner;
                ProgressListBinding progressListBinding = bookReaderFragment2.getViewBinding();
                // With no binding there is no list to post to, so nothing is scheduled.
                if (progressListBinding == null) {
                    return;
                }
                progressListBinding.list.post(new ReaderTaskRunnable(bookReaderFragment2, 0));
                return;
        }
    }
}
