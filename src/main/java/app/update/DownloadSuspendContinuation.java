/*
 * Continuation for UpdateDownloadWorker.doWork that keeps the worker's locals between suspension
 * points. When resumed, it records the result and re-enters doWork with itself.
 */
package app.update;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.zenvavo.ui.main.update.UpdateDownloadWorker;

public final class DownloadSuspendContinuation extends ContinuationImpl {

	public String url;
	public File targetFile;
	public File tempFile;
	public UpdateDownloadWorker downloadWorker;
	/**
	 * Holds the value the continuation was last resumed with, including a failed Result.
	 */
	public Object result;
	public int label;

	public final UpdateDownloadWorker worker;

	public DownloadSuspendContinuation(UpdateDownloadWorker worker, ContinuationImpl continuation) {
		super(continuation);
		this.worker = worker;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// the sign bit tells the worker that it is being resumed
		this.label |= Integer.MIN_VALUE;
		return this.worker.doWork(this);
	}
}
