/*
 * Coroutine frame for BookmarkRepositoryFacade.removeBookmark. invokeSuspend stores the resumed
 * value, sets bit 31 of state, and calls removeBookmark again with null as its first argument and
 * this frame as the continuation.
 */
package app.media.continuation;

import org.json.JSONException;

import app.api.EmptyResponseException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.zenvavo.feature.media.data.Media;

public final class MediaFetchContinuation extends ContinuationImpl
{

	public final BookmarkRepositoryFacade owner;
	public int state;
	public Object result;
	public Media media;

	public MediaFetchContinuation(BookmarkRepositoryFacade owner, Continuation continuation)
	{
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		result = obj;
		state |= 0x80000000;
		return owner.removeBookmark(null, this);
	}

}
