package app.db;

import app.volumes.VolumeEntry;

public final class ObserveContinuation extends C6.c_2 {
    public Object result;

    public int labelState;

    public Dao owner;

    /**
     * Entity held in the frame so it is available again after resumption.
     */
    public VolumeEntry entity;

    public ObserveContinuation(final A6.d_2 $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // The top bit of labelState marks a resume; arguments are read back from this frame.
        this.labelState |= Integer.MIN_VALUE;
        return androidx.appcompat.app.a_2.b0(null, null, this);
    }
}
