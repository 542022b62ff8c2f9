/*
 * Retained-activity component that links the app component to activity builders and supplies a
 * retained lifecycle. At construction it wraps a LibraryProvider in DoubleCheckProvider.
 * getActivityRetainedLifecycle reads through that wrapper, and activityComponentBuilder passes
 * both this and the app component down to ActivityBuilder.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import app.scoped.DoubleCheckProvider;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import app.scoped.ScopedProvider;

public final class ComponentRegistry implements ActivityRetainedComponent, ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final AppComponent appComponent;
    public final ScopedProvider factory;
    public final ComponentRegistry self;

    public ComponentRegistry(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        LibraryProvider inner = new LibraryProvider();
        // LibraryProvider itself returns a new RetainedLifecycleImpl on every get, so any reuse
        // between calls comes only from this wrapper.
        ScopedProvider outer = DoubleCheckProvider.of(inner);
        this.factory = outer;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityBuilder(appComponent, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because the value LibraryProvider supplies is a RetainedLifecycleImpl.
        return (ActivityRetainedLifecycle) factory.get();
    }
}
