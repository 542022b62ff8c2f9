/*
 * Builds the activity-level component in two steps. The constructor takes the application
 * component and the retained ComponentRegistry, and activity() must be called before build(). Each
 * build() returns a new ConfigurationFactory made from those two parent components.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder of the activity component (ConfigurationFactory) that Hilt's ActivityComponentManager
 * asks the retained component for.
 */
public final class ActivityBuilder implements ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final ComponentRegistry registry;
    public Activity activity;

    public ActivityBuilder(AppComponent appComponent, ComponentRegistry registry) {
        this.appComponent = appComponent;
        this.registry = registry;
    }

    @Override
    public ActivityBuilder activity(Activity activity) {
        // checkNotNull throws NullPointerException on a null activity, so a bad call fails here
        // rather than at build().
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws IllegalStateException when activity() was never called on this builder.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ConfigurationFactory(appComponent, registry);
    }
}
