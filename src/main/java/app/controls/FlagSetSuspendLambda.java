/*
 * Coroutine body that takes a UserSettingsContinuation value, discards it and switches the host
 * view model into the refreshing state.
 */
package app.controls;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlagSetSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

	public final UserContentViewModel host;

	public FlagSetSuspendLambda(UserContentViewModel host, Continuation continuation) {
		super(2, continuation);
		this.host = host;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new FlagSetSuspendLambda(this.host, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Each invoke creates a new instance for the same host and runs it straight away with Unit
		// as the resume value; the returned continuation is cast back to this class.
		Continuation create = this.create((UserSettingsContinuation) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		((FlagSetSuspendLambda) create).invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		this.host.setRefreshing(true);

		return Unit.INSTANCE;
	}
}
