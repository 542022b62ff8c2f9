/*
 * Suspend lambda that reacts to each Media value by setting the host view model's refreshing flag
 * to true; the value itself is not read.
 */
package app.controls;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ru.zenvavo.feature.media.data.Media;

public final class MediaSetSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {

	public final UserContentViewModel host;

	public MediaSetSuspendLambda(UserContentViewModel host, Continuation continuation) {
		super(2, continuation);
		this.host = host;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new MediaSetSuspendLambda(this.host, completion);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Continuation create = this.create((Media) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		((MediaSetSuspendLambda) create).invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// throwOnFailure rethrows when the resume value is a failed Result, so the flag is set
		// only on a successful resume.
		ResultKt.throwOnFailure(result);
		this.host.setRefreshing(true);

		return Unit.INSTANCE;
	}
}
