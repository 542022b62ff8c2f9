/*
 * Coroutine body run for each DownloadSortKey value; it disregards the key and asks the host view
 * model to show refreshing.
 */
package app.controls;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadSetSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

	public final UserContentViewModel host;

	public ReadSetSuspendLambda(UserContentViewModel host, Continuation continuation) {
		super(2, continuation);
		this.host = host;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new ReadSetSuspendLambda(this.host, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// The cast to DownloadSortKey throws ClassCastException for any other argument type; the
		// new instance shares this host and is run synchronously with Unit.
		Continuation create = this.create((DownloadSortKey) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		((ReadSetSuspendLambda) create).invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		this.host.setRefreshing(true);

		return Unit.INSTANCE;
	}
}
