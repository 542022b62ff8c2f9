/*
 * Coroutine frame for FolderCache.syncFolders. The resumed value goes into value rather than
 * result, state gains its top bit, and syncFolders is called again with this frame.
 */
package app.media.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentUpdateContinuation extends ContinuationImpl
{

	public final FolderCache repository;
	public Object result;
	public int state;
	public Object value;

	public ContentUpdateContinuation(FolderCache repository, Continuation continuation)
	{
		super(continuation);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		value = obj;
		state |= 0x80000000;
		return repository.syncFolders(this);
	}

}
