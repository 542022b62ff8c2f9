/*
 * Coroutine body that, on each call, ignores its SortOrder argument and sets the host view model's
 * refreshing flag to true.
 */
package app.controls;

import app.notice.SortOrder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BookmarkSetSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

	public final UserContentViewModel host;

	public BookmarkSetSuspendLambda(UserContentViewModel host, Continuation continuation) {
		super(2, continuation);
		this.host = host;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new BookmarkSetSuspendLambda(this.host, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Builds a fresh instance bound to the same host and runs its body at once with Unit, so
		// invoke never suspends and returns Unit.
		Continuation create = this.create((SortOrder) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		((BookmarkSetSuspendLambda) create).invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		this.host.setRefreshing(true);

		return Unit.INSTANCE;
	}
}
