package app.cache.dao;

public final class SyncUserStateContinuation extends C6.c_2 {
    public SyncDao dao;
    public Object result;
    public int state;
    public final SyncDao owner;

    public SyncUserStateContinuation(SyncDao syncDao, A6.d_2 continuation) {
        super(continuation);
        this.owner = syncDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state and leaves the low 31 bits as they were.
        this.state |= Integer.MIN_VALUE;
        return SyncDao.syncUserState(this.owner, this);
    }
}
