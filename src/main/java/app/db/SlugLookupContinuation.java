/*
 * Keeps the suspended state of Dao.deleteBySlug, holding owner and slug across suspensions. On
 * resume it stores the result, sets labelState's top bit and re-enters deleteBySlug.
 */
package app.db;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;


public final class SlugLookupContinuation extends ContinuationImpl {
    public Object result;

    public int labelState;

    public Dao owner;

    public String slug;

    public SlugLookupContinuation(final Continuation $completion) {
        super($completion);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.labelState |= Integer.MIN_VALUE;
        return Dao.deleteBySlug(null, null, this);
    }
}
