/*
 * Coroutine frame for NotificationsViewModel.refreshNotifications. invokeSuspend saves the resumed
 * value in result, sets the sign bit of state, and re-enters refreshNotifications with this frame.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class StoreSyncContinuation extends ContinuationImpl
{

    public final NotificationsViewModel owner;
    public int state;
    public Object result;
    public NotificationsViewModel viewModel;

    public StoreSyncContinuation(NotificationsViewModel owner, Continuation continuation)
    {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        state |= 0x80000000;
        return owner.refreshNotifications(this);
    }

}
