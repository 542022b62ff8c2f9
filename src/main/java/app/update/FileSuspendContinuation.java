/*
 * Continuation for UpdateDownloadWorker.downloadFile that saves the source, sink, input and resume
 * value across suspension, and re-enters downloadFile when resumed.
 */
package app.update;

import java.io.FileNotFoundException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.zenvavo.ui.main.update.UpdateDownloadWorker;
import okio.BufferedSink;

public final class FileSuspendContinuation extends ContinuationImpl {

	public Object source;
	public BufferedSink stream;
	public Object input;
	public Object result;
	public int label;

	public final UpdateDownloadWorker worker;

	public FileSuspendContinuation(UpdateDownloadWorker worker, ContinuationImpl continuation) {
		super(continuation);
		this.worker = worker;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// the sign bit tells the worker that it is being resumed
		this.label |= Integer.MIN_VALUE;
		// Null is passed for the three leading arguments, so on re-entry only the state kept in
		// this continuation carries the call forward.
		return this.worker.downloadFile(null, null, null, this);
	}
}
