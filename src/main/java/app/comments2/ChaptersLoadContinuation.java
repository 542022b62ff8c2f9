/*
 * Keeps the suspension state for ContentViewModel.loadChapters: two intermediate values, the
 * chapter list, a paging StateFlow and the last result, all held between suspension points.
 */
package app.comments2;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChaptersLoadContinuation extends ContinuationImpl {
    public Object firstValue;
    public Object secondValue;
    public List chapterList;
    public kotlinx.coroutines.flow.StateFlow pagingResult;
    public Object result;
    public int labelBits;
    public final ContentViewModel owner;

    public ChaptersLoadContinuation(ContentViewModel contentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = contentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so loadChapters continues from the saved label with
        // this state instead of starting a new call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.loadChapters(null, this);
    }
}
