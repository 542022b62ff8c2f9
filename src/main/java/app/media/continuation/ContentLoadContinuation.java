/*
 * Coroutine frame for FolderCache.fetchFolders. invokeSuspend keeps the resumed value in result,
 * sets the top bit of state and re-enters fetchFolders with this frame.
 */
package app.media.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ContentLoadContinuation extends ContinuationImpl
{

	public final FolderCache repository;
	public FolderCache owner;
	public Object result;
	public int state;
	public Mutex track;

	public ContentLoadContinuation(FolderCache repository, Continuation continuation)
	{
		super(continuation);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		result = obj;
		// Setting bit 31 makes state negative; for example, 1 becomes 0x80000001.
		state |= 0x80000000;
		return repository.fetchFolders(this);
	}

}
