/*
 * Coroutine body that makes sure a file exists: it creates missing parent directories, then the
 * file itself, and returns the result of createNewFile. invoke builds a fresh instance through
 * create and resumes it with Unit; the value passed to create is not kept.
 */
package app.ui2;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CreateFileAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;

    public CreateFileAction(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        return new CreateFileAction(file, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((CreateFileAction) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        try {
            final File file;
            ResultKt.throwOnFailure(obj);
            file = this.file;
            final File parentFile = file.getParentFile();
            // The directory step is skipped when the path has no parent. The result of mkdirs is
            // not checked, so a failure there only shows once createNewFile runs.
            if (parentFile != null && !parentFile.exists()) {
                final File parentFile2 = file.getParentFile();
                if (parentFile2 != null) {
                    parentFile2.mkdirs();
                }
            }
            // Gives true when the file was just created and false when a file already existed at
            // that path; the boolean is boxed as the coroutine result.
            return file.createNewFile();
        } catch (Throwable thrown) {
            // Every Throwable leaves unwrapped; sneakyThrow always throws, so this throw statement
            // is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing and thrown propagates as its own
        // type.
        throw (T) thrown;
    }
}
