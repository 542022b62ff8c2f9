/*
 * Keeps the suspended state of Dao.replace, with owner and entity held across suspensions. On
 * resume it stores the result, sets labelState's top bit and re-enters replace with itself.
 */
package app.db;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;


import app.volumes.VolumeEntry;

public final class ObserveContinuation extends ContinuationImpl {
    public Object result;

    public int labelState;

    public Dao owner;

    public VolumeEntry entity;

    public ObserveContinuation(final Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.labelState |= Integer.MIN_VALUE;
        return Dao.replace(null, null, this);
    }
}
