package app.coroutines;

import app.coroutines.internal.Continuation;
import app.debounce.CommentsViewModel;

/**
 * Suspension frame for NotificationsViewModel.refreshNotifications.
 */
public final class StoreSyncContinuation extends Continuation
{

    public final NotificationsViewModel owner;
    public int state;
    public Object result;
    public CommentsViewModel viewModel;

    public StoreSyncContinuation(NotificationsViewModel owner, Continuation continuation)
    {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        // The sign bit marks a resume before refreshNotifications re-enters with this frame.
        state |= 0x80000000;
        return owner.refreshNotifications(this);
    }

}
