package app.media.ui;

public final class BanListLoadContinuation extends coroutines.ContinuationFrame {
    public int resumeLabel;
    public Object result;
    public final BanListViewModel owner;

    public BanListLoadContinuation(BanListViewModel banListViewModel, coroutines.ContinuationFrame continuation) {
        super(continuation);
        this.owner = banListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume. load is re-entered with a placeholder zero and this same
        // frame.
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.load(0, this);
    }
}
