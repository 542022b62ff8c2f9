/*
 * Continuation for SearchViewModel.fetchPage: on resumption it keeps the value in result, sets the
 * sign bit of label and calls fetchPage(false, this) again.
 */
package app.search3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryCharactersContinuation extends ContinuationImpl {
    /**
     * Slots for a view model and a flag; nothing in this class assigns them.
     */
    public SearchViewModel L$0;
    public boolean Z$0;
    public Object result;
    public final SearchViewModel repository;
    public int label;

    public RetryCharactersContinuation(SearchViewModel searchViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchPage(false, this);
    }
}
