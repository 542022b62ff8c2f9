/*
 * Handles list emissions from a flow for a BookmarkFragment. A non-null list that arrives while
 * the view model's currentItem is still null applies the folder status for the stored position and
 * then cancels the scope. A null list, or a currentItem that is already set, leaves the fragment
 * unchanged.
 */
package app.comments2;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChaptersCollector implements FlowCollector {
    public final BookmarkFragment fragment;
    public final int position;
    public final CoroutineScope scope;

    public ChaptersCollector(CoroutineScope coroutineScope, BookmarkFragment bookmarkFragment, int i) {
        this.fragment = bookmarkFragment;
        this.position = i;
        this.scope = coroutineScope;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        if (list != null) {
            BookmarkFragment bookmarkFragment = this.fragment;
            if (bookmarkFragment.getViewModel().currentItem.getValue() == null) {
                BookmarkFragment.applyFolderStatus(bookmarkFragment, this.position);
                // Cancelling the owning scope stops collection once the folder status has been
                // applied.
                CoroutineScopeKt.cancel(this.scope, null);
            }
        }
        return Unit.INSTANCE;
    }
}
