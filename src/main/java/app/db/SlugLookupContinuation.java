package app.db;

public final class SlugLookupContinuation extends C6.c_2 {
    public Object result;

    public int labelState;

    public Dao owner;

    /**
     * Argument held in the frame so it is available again after resumption.
     */
    public String slug;

    public SlugLookupContinuation(final A6.d_2 $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // The top bit of labelState marks a resume; the nulls leave the saved state in this frame.
        this.labelState |= Integer.MIN_VALUE;
        return androidx.appcompat.app.a_2.w(null, null, this);
    }
}
