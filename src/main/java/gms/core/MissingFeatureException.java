/*
 * Unchecked exception naming a Play services Feature that is absent.
 */
package gms.core;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
   public final Feature feature;

   public MissingFeatureException(Feature feature) {
      this.feature = feature;
   }

   @Override
   public final String getMessage() {
      // String.valueOf makes a null feature read "Missing null" rather than throw.
      String s = String.valueOf(this.feature);
      return "Missing ".concat(s);
   }
}
