/*
 * Resume handle for BanListViewModel.fetchPage: invokeSuspend keeps the awaited value, flags
 * resumeLabel with the sign bit and calls fetchPage(0, this) again.
 */
package app.media.ui;

public final class BanListLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final BanListViewModel owner;

    public BanListLoadContinuation(BanListViewModel banListViewModel, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = banListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchPage(0, this);
    }
}
