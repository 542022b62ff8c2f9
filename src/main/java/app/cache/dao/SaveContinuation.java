package app.cache.dao;

public final class SaveContinuation extends C6.c_2 {
    public Dao dao;
    public Object arg;
    public Object result;
    public int state;
    public final Dao owner;

    public SaveContinuation(Dao dao, A6.d_2 continuation) {
        super(continuation);
        this.owner = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return Dao.save(this.owner, null, this);
    }
}
