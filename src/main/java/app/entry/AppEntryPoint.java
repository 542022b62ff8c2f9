package app.entry;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Entry point of the application component, reached through EntryPoints.get(application, ...): the
 * Hilt fragment bases ask it (FragmentGetContextFix.isFragmentGetContextFixDisabled) whether
 * getContext() may return the wrapper after detach. Other callers cast the component to AppComponent.
 */
public interface AppEntryPoint extends FragmentGetContextFix.FragmentGetContextFixEntryPoint {
}
