/*
 * Callback that receives a CollectAction paired with a ConstraintsState value.
 */
package app.constraints;

import app.work.data.CollectAction;

public interface ConstraintListener {
    void onConstraintsStateChanged(CollectAction action, ConstraintsState state);
}
