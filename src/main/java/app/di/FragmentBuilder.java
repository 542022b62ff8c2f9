/*
 * Builds the fragment-level component. The constructor takes the application, retained and
 * activity components, and fragment() must be called before build(). Each build() returns a new
 * DataComponent made from the application and activity components.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder of the fragment component (DataComponent) that Hilt's FragmentComponentManager asks the
 * activity component for.
 */
public final class FragmentBuilder implements FragmentComponentBuilder {
    public final AppComponent appComponent;
    public final ComponentRegistry registry;
    /**
     * Passed on, with appComponent, to every DataComponent that build() creates.
     */
    public final ConfigurationFactory activityComponent;
    public Fragment fragment;

    public FragmentBuilder(AppComponent appComponent, ComponentRegistry registry, ConfigurationFactory activityComponent) {
        this.appComponent = appComponent;
        this.registry = registry;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentBuilder fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Throws IllegalStateException if fragment() was never called. A null fragment has already
        // been rejected with NullPointerException in fragment().
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new DataComponent(appComponent, activityComponent);
    }
}
