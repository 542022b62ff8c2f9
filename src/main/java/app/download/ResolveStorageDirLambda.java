/*
 * Coroutine body that picks the directory for downloads: the path saved in the download-dir
 * preference wins when it names a writable directory, and otherwise the storage manager's default
 * directory is returned.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import app.files.StorageDirs;

import java.io.File;

public final class ResolveStorageDirLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DownloadManager this$0;

   public ResolveStorageDirLambda(DownloadManager manager, Continuation completion) {
      super(2, completion);
      this.this$0 = manager;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ResolveStorageDirLambda(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ResolveStorageDirLambda)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      StorageDirs storage = this.this$0.getStorageManager();
      String path = this.this$0.getFlowPreferences().downloadDir().get();
      File file;
      // A null preference skips the checks and goes straight to the default directory.
      if (path != null) {
         Object dir;
         try {
            File candidate = new File(path);
            // A path that does not exist, names a file, or is read-only yields null; e.g. a saved
            // path pointing at a regular file falls back to the default.
            dir = candidate.isDirectory() && candidate.canWrite() ? candidate : null;
         } catch (Throwable e) {
            // Any Throwable from the File checks, such as a SecurityException, is kept as a
            // failure value instead of escaping the coroutine.
            dir = ResultKt.createFailure(e);
         }
         // A failed lookup falls back to the default storage directory.
         file = (File)(dir instanceof kotlin.Result.Failure ? null : dir);
         if (file != null) {
            return file;
         }
      }
      file = storage.getStorageDir();
      return file;
   }
}
