/*
 * Coroutine frame for BookmarkRepositoryFacade.getBookmarkTree. invokeSuspend saves the resumed
 * value, sets the high bit of state, and re-enters getBookmarkTree with nulls, zeros and this
 * frame.
 */
package app.media.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackCallContinuation extends ContinuationImpl
{

	public final BookmarkRepositoryFacade owner;
	public Object result;
	public int state;

	public PlaybackCallContinuation(BookmarkRepositoryFacade owner, Continuation continuation)
	{
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		result = obj;
		state |= 0x80000000;
		return owner.getBookmarkTree(null, 0L, null, 0, this);
	}

}
