package app.ui2;

import java.io.File;

public final class CreateFileAction extends C6.i_2 implements J6.p_2 {
    public final File file;

    public CreateFileAction(File file, A6.d_2 continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final A6.d_2 create(final Object value, final A6.d_2 continuation) {
        return new CreateFileAction(file, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // Every invoke builds a new instance before running.
        return ((CreateFileAction) create(scope, (A6.d_2) continuation)).invokeSuspend(w6.w_2.a);
    }

    /**
     * Returns the Boolean from createNewFile, which is false when the file already exists.
     */
    @Override
    public final Object invokeSuspend(final Object obj) {
        try {
            final File file;
            w6.a_2.f(obj);
            file = this.file;
            final File parentFile = file.getParentFile();
            // mkdirs runs only for a missing parent, and its result is ignored. A failed mkdirs
            // surfaces later as an IOException from createNewFile.
            if (parentFile != null && !parentFile.exists()) {
                final File parentFile2 = file.getParentFile();
                if (parentFile2 != null) {
                    parentFile2.mkdirs();
                }
            }
            return file.createNewFile();
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException propagate unchanged and without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
