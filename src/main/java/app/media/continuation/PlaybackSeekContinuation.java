/*
 * On resume, the incoming value is saved in result and bit 31 of state is set. getBookmarkCount is
 * then called again with zeros and nulls for all its other arguments.
 */
package app.media.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for getBookmarkCount, which takes it as its last argument.
 */
public final class PlaybackSeekContinuation extends ContinuationImpl
{

	public final BookmarkRepositoryFacade owner;
	public int state;
	public Object result;

	public PlaybackSeekContinuation(BookmarkRepositoryFacade owner, Continuation continuation)
	{
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		result = obj;
		state |= 0x80000000;
		return owner.getBookmarkCount(0, 0L, null, null, this);
	}

}
