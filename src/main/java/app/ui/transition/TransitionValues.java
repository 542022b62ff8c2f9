/*
 * Captures one view together with a map of named values and a list of transitions that target it.
 * Two captures are equal when they hold the same view instance and equal value maps.
 */
package app.ui.transition;

import android.view.View;

import com.google.android.gms.internal.measurement.C1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import text.Strings;

public final class TransitionValues {
    public final View view;

    public final HashMap values;
    public final ArrayList targetedTransitions;

    public TransitionValues(View view) {
        values = new HashMap();
        targetedTransitions = new ArrayList();
        this.view = view;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TransitionValues) {
            final TransitionValues values = (TransitionValues) o;
            // The view is compared by identity, so captures of two different views never match,
            // even when their values are equal.
            if (view == values.view && this.values.equals(values.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the view hash times 31 with the map hash, using the same two fields that equals
        // compares.
        final int result = 31 * view.hashCode();
        return result + values.hashCode();
    }

    @Override
    public final String toString() {
        // The header shows the identity hash in hex, then the view on its own line.
        final StringBuilder sb = Strings.builder("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ");
        sb.append(view);
        sb.append("\n");
        String result = C1_2.t(sb.toString(), "    values:");
        final Set keys = values.keySet();
        // Every key must be a String, because the loop casts each key before building its line.
        for (String key : (Set<String>) keys) {
            result += "    " + key + ": " + values.get(key) + "\n";
        }
        return result;
    }
}
