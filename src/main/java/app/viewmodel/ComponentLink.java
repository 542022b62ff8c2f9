/*
 * Collects the saved-state handle and view-model lifecycle that Hilt's view-model factory supplies
 * for each new view model, then builds a ModuleComponent from the stored app component, registry
 * and handle. Both setters must run before build(), and each returns this so the calls can be
 * chained.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.di.AppComponent;
import app.di.ComponentRegistry;
import app.di.ModuleComponent;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builder of the view-model component (ModuleComponent) that Hilt's view-model factory uses for
 * each new view model; kind is the slot the activity component gave it.
 */
public final class ComponentLink implements ViewModelComponentBuilder {
    public final AppComponent appComponent;
    public final int kind;
    public final ComponentRegistry registry;
    /**
     * Both this field and the lifecycle below stay null until their setters run, and build()
     * checks them.
     */
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ComponentLink(AppComponent appComponent, int kind, ComponentRegistry registry) {
        this.appComponent = appComponent;
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public ComponentLink savedStateHandle(SavedStateHandle handle) {
        // checkNotNull throws on a null handle here, so the setter never stores null.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ComponentLink viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // checkBuilderRequirement throws IllegalStateException naming the class when a setter was
        // never called.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ModuleComponent(appComponent, registry, savedStateHandle);
    }
}
