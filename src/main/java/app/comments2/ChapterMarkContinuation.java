/*
 * Keeps the suspension state for ChapterMarkCallsKt.applyChapterMarks on a ContentViewModel: the
 * view model, the chapter filter, the last result and the label bits carried between suspension
 * points.
 */
package app.comments2;

import app.details.ChapterFilter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChapterMarkContinuation extends ContinuationImpl {
    public ContentViewModel owner;
    public ChapterFilter params;
    public Object result;
    public int labelBits;
    public final ContentViewModel owner2;

    public ChapterMarkContinuation(ContentViewModel contentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = contentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this state as a resumption, so applyChapterMarks can tell it
        // apart from a first call and continue with this object.
        this.labelBits |= Integer.MIN_VALUE;
        return ChapterMarkCallsKt.applyChapterMarks(this.owner2, null, this);
    }
}
