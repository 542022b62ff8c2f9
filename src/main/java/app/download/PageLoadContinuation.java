package app.download;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * The child coroutine LaunchPageLoadLambda starts for one entry: the same as LaunchEntryLoadLambda's
 * (EntryLoadLambda), under the name LaunchPageLoadLambda uses.
 */
public final class PageLoadContinuation extends EntryLoadLambda {
   public PageLoadContinuation(DownloadEntity entry, HashMap cache, ProducerScope scope, Continuation completion) {
      super(entry, cache, scope, completion);
   }
}
