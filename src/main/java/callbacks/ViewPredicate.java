/*
 * Single-method test on a view, so a check can be passed as a lambda.
 */
package callbacks;

import android.view.View;

public interface ViewPredicate {
    boolean matches(View view);
}
