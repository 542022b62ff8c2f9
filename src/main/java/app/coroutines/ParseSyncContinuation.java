/*
 * Coroutine frame for NotificationsViewModel.fetchPage. invokeSuspend stores the resumed value in
 * result, sets the top bit of state, and calls fetchPage again with two zero arguments and this
 * frame as the continuation.
 */
package app.coroutines;

import java.text.ParseException;

import org.json.JSONException;

import app.api.ApiException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ParseSyncContinuation extends ContinuationImpl
{

    public final NotificationsViewModel owner;
    public int state;
    public Object result;
    public NotificationsViewModel target;

    public ParseSyncContinuation(NotificationsViewModel owner, Continuation continuation)
    {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        state |= 0x80000000;
        return owner.fetchPage(0, 0, this);
    }

}
