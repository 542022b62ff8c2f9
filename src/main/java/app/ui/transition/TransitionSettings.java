/*
 * Mutable holder for one visibility transition's start and end parents, its start and end
 * visibilities, and its enabled and reverse flags.
 */
package app.ui.transition;

import android.view.ViewGroup;

public final class TransitionSettings {
    public boolean enabled;
    public ViewGroup startParent;
    public ViewGroup endParent;
    public int startVisibility;
    public int endVisibility;
    public boolean reverse;
}
