package app.search3;

public final class RetryContinuation extends C6.c_2 {
    public SearchSession L$0;
    public boolean Z$0;
    public Object result;
    public final SearchSession repository;
    public int label;

    public RetryContinuation(SearchSession searchSession, C6.c_2 continuation) {
        super(continuation);
        this.repository = searchSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadPage(false, this);
    }
}
