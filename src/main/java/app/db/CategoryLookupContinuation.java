/*
 * Keeps the suspended state of Dao.clearAll. On resume it saves the result, sets the top bit of
 * labelState and calls clearAll again with itself as the frame.
 */
package app.db;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;


public final class CategoryLookupContinuation extends ContinuationImpl {
    public Object result;

    public int labelState;

    public Dao owner;

    public CategoryLookupContinuation(final Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.labelState |= Integer.MIN_VALUE;
        return Dao.clearAll(null, this);
    }
}
