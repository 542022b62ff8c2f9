package app.cache.dao;

public final class RefreshAllContinuation extends C6.c_2 {
    public FilterDao dao;
    public Object result;
    public int state;
    public final FilterDao owner;

    /**
     * Only owner is set here; dao, result and state start at null and 0.
     */
    public RefreshAllContinuation(FilterDao filterDao, A6.d_2 continuation) {
        super(continuation);
        this.owner = filterDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return FilterDao.refreshAll(this.owner, this);
    }
}
