package app.db;

public final class CategoryLookupContinuation extends C6.c_2 {
    public Object result;

    public int labelState;

    public Dao owner;

    public CategoryLookupContinuation(final A6.d_2 $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // The top bit of labelState marks this frame as resuming before it is passed back.
        this.labelState |= Integer.MIN_VALUE;
        return androidx.appcompat.app.a_2.u(null, this);
    }
}
