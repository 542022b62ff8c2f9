/*
 * Holds the suspension state of FilterRepository.fetchFilters: invokeSuspend stores the resumed
 * value in result, sets the sign bit of label, and re-enters fetchFilters with itself as
 * continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ResumableA extends ContinuationImpl {

    public final FilterRepository repository;

    public int label;

    public Object result;

    public ResumableA(FilterRepository filterRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = filterRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchFilters(null, this);
    }
}
