/*
 * Keeps the suspended state of Dao.replaceAll, with owner and iterator held across suspensions. On
 * resume it stores the result, sets labelState's top bit and re-enters replaceAll with itself.
 */
package app.db;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;


import java.util.Iterator;

public final class IteratorInsertContinuation extends ContinuationImpl {
    public Object result;

    public int labelState;

    public Dao owner;

    public Iterator iterator;

    public IteratorInsertContinuation(final Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.labelState |= Integer.MIN_VALUE;
        return Dao.replaceAll(null, null, this);
    }
}
