package app.di;

import app.about.AboutActivityInjector;
import app.builders.MapBuilder;
import app.checks.ArgumentChecks;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.main.events.MainActivityInjector;
import app.media.viewer.ImageViewerComponent;
import app.reader2.BookReaderComponent;
import app.reader5.MangaReaderComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import app.maps.ImmutableMap;
import app.moderation.ModerationActivityInjector;
import app.scoped.ScopedProviderAdapter;
import app.settings.SettingsActivityInjector;
import app.update.UpdateActivityInjector;
import app.viewmodel.ComponentLink;
import app.work.data.WorkSpecStore;
import app.wiki.WikiActivityInjector;

public final class ConfigurationFactory implements ActivityComponent, FragmentComponentBuilderEntryPoint, GeneratedComponent,
        MainActivityInjector, SettingsActivityInjector, UpdateActivityInjector, AboutActivityInjector,
        ModerationActivityInjector, WikiActivityInjector, ImageViewerComponent, BookReaderComponent,
        MangaReaderComponent {
    public final ComponentRegistry serviceComp;
    public final AppComponent appComp;
    /**
     * Assigned before any other field, so self always refers to this instance.
     */
    public final ConfigurationFactory self;

    public ConfigurationFactory(AppComponent appComp, ComponentRegistry serviceComp) {
        this.self = this;
        this.appComp = appComp;
        this.serviceComp = serviceComp;
    }

    /**
     * Each call builds a new map, a new adapter and a new WorkSpecStore; nothing is kept between
     * calls.
     */
    public final WorkSpecStore providerComponentFactory() {
        // The 47 checked here is the same capacity given to MapBuilder below and equals the number
        // of keys added.
        ArgumentChecks.checkNonNegative(47, "expectedSize");
        MapBuilder brand = new MapBuilder(47);
        // Every key maps to true; when adding or removing a key, keep the 47 above in step.
        brand.put("Rb.m", true);
        brand.put("M9.h", true);
        brand.put("mb.p", true);
        brand.put("a9.t", true);
        brand.put("ca.s", true);
        brand.put("la.w", true);
        brand.put("na.m", true);
        brand.put("oa.s", true);
        brand.put("sa.j", true);
        brand.put("sa.O", true);
        brand.put("Lb.m", true);
        brand.put("Ca.g", true);
        brand.put("za.x", true);
        brand.put("c9.s", true);
        brand.put("Ga.H", true);
        brand.put("gb.m", true);
        brand.put("ga.g", true);
        brand.put("ib.v", true);
        brand.put("Ia.q", true);
        brand.put("Ka.C", true);
        brand.put("Ob.t", true);
        brand.put("ab.u", true);
        brand.put("Ea.i", true);
        brand.put("Na.J", true);
        brand.put("wb.u", true);
        brand.put("c9.F", true);
        brand.put("f9.j", true);
        brand.put("w9.z", true);
        brand.put("Qb.v", true);
        brand.put("Ua.x", true);
        brand.put("fa.n", true);
        brand.put("cb.s", true);
        brand.put("Wa.T0", true);
        brand.put("db.B", true);
        brand.put("Ra.l", true);
        brand.put("Db.F", true);
        brand.put("Gb.y", true);
        brand.put("Fb.p", true);
        brand.put("Hb.t", true);
        brand.put("Za.m", true);
        brand.put("Sb.O", true);
        brand.put("ha.k", true);
        brand.put("ia.l", true);
        brand.put("Ta.q", true);
        brand.put("fb.j", true);
        brand.put("T9.s", true);
        brand.put("ja.n", true);
        ImmutableMap map = brand.build();
        ScopedProviderAdapter adapter = new ScopedProviderAdapter(map);
        // Links the application and service components that were given to the constructor.
        ComponentLink comp = new ComponentLink(appComp, 4, serviceComp);
        return new WorkSpecStore(adapter, comp);
    }
}
