package app.di;

import app.generated.GeneratedComponentMarker;
import app.managers.ActivityBuilderEntry;
import app.managers.RetainedLifecycleEntry;
import app.scoped.DoubleCheckProvider;
import app.scoped.ScopedProvider;

public final class ComponentRegistry implements ActivityBuilderEntry, RetainedLifecycleEntry, GeneratedComponentMarker {
    public final AppComponent appComponent;
    public final ScopedProvider factory;
    public final ComponentRegistry self;

    public ComponentRegistry(AppComponent appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        LibraryProvider inner = new LibraryProvider();
        // The inner provider creates a new holder per call, so it is wrapped before being stored
        // as factory.
        ScopedProvider outer = DoubleCheckProvider.of(inner);
        this.factory = outer;
    }
}
