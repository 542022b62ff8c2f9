package app.profile;

import java.io.File;

/**
 * Stores the chosen file's absolute path in the preference, then calls applySettings on the
 * fragment.
 */
public final class SaveFileCoroutine extends C6.i_2 implements J6.p_2 {
   public final StorageFragment settings;
   public final File file;

   public SaveFileCoroutine(StorageFragment settings, File file, A6.d_2 completion) {
      super(2, completion);
      this.settings = settings;
      this.file = file;
   }

   @Override
   public final A6.d_2 create(Object value, A6.d_2 completion) {
      return new SaveFileCoroutine(this.settings, this.file, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The body runs synchronously, its return value is dropped, and Unit is always returned.
      SaveFileCoroutine coroutine = (SaveFileCoroutine) this.create((U6.A_2) scope, (A6.d_2) completion);
      w6.w_2 unit = w6.w_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      w6.a_2.f(result);
      StorageFragment fragment = this.settings;
      // The path is written before applySettings is called.
      fragment.getFlowPreferences().preference().set(this.file.getAbsolutePath());
      fragment.applySettings();
      return w6.w_2.a;
   }
}
