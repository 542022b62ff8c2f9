package coroutines

import selects.SelectImplementation
import selects.SelectInstance

// Registers a join clause in a select: completes the clause at once when the job is already done,
// otherwise resumes it from a completion handler.
internal object RegisterSelectForOnJoin : (JobSupport, SelectInstance<*>, Any?) -> Unit {
	override fun invoke(job: JobSupport, select: SelectInstance<*>, _param: Any?) {
		while (true) {
			val state = job.state
			// An already finished job completes the clause at once without a handler.
			if (state !is Incomplete) {
				(select as SelectImplementation<*>).internalResult = Unit
				return
			}
			// A negative result from startInternal sends the loop back to re-read the state
			// instead of registering.
			if (job.startInternal(state) >= 0) break
		}
		(select as SelectImplementation<*>).disposableHandle = job.invokeOnCompletion(onCancelling = false, invokeImmediately = true, handler = JoinDisposer(job, select, 1))
	}
}
