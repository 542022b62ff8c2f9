package app.di;

import app.background.ProviderInjector;
import app.background.ReceiverInjector;
import app.background.ServiceInjector;
import app.background.WidgetInjector;
import app.background.WorkerInjector;
import app.common.ApiUtils;
import app.entry.AppEntryPoint;
import app.generated.GeneratedComponentMarker;
import app.managers.RetainedBuilderEntry;
import app.scoped.DoubleCheckProvider;
import app.scoped.ScopedProvider;
import app.scoped.SingleCheckProvider;
import app.singleton.SingletonScopedComponent;
import app.util.AppModule;

/**
 * Application-wide component that implements the injector interfaces for services, receivers,
 * workers, widgets and providers.
 */
public final class AppComponent implements SingletonScopedComponent, RetainedBuilderEntry, GeneratedComponentMarker,
        AppInjector, AppEntryPoint, ServiceInjector, ReceiverInjector, WorkerInjector, WidgetInjector,
        ProviderInjector {
    public final ScopedProvider providerC;
    public final ScopedProvider providerD;
    public final ScopedProvider providerE;
    public final ScopedProvider providerF;
    public final ScopedProvider providerG;
    public final ScopedProvider providerH;
    public final ScopedProvider providerI;
    public final ScopedProvider providerJ;
    public final ScopedProvider providerK;
    public final ScopedProvider providerL;
    public final ScopedProvider providerM;
    public final ScopedProvider providerN;
    public final ScopedProvider providerO;
    public final ScopedProvider providerP;
    public final ScopedProvider providerQ;
    public final ScopedProvider providerR;
    public final ScopedProvider providerS;
    public final ScopedProvider providerT;
    public final ScopedProvider providerU;
    public final ScopedProvider providerV;
    public final ScopedProvider providerW;
    public final ScopedProvider providerX;
    public final ScopedProvider providerY;
    public final ScopedProvider providerZ;
    public final ScopedProvider providerA3;
    public final ScopedProvider providerB;
    public final ScopedProvider providerCc;
    public final ScopedProvider providerDd;
    public final ScopedProvider providerEe;
    public final ScopedProvider providerFf;
    public final ScopedProvider providerGg;
    public final ScopedProvider providerHh;
    public final ScopedProvider providerIi;
    public final ScopedProvider providerJj;
    public final ScopedProvider providerKk;
    public final ScopedProvider providerLl;
    public final ScopedProvider providerMm;
    public final AppModule appModule;
    public final AppComponent self;

    /**
     * This instance is passed out while the constructor is still running, so provider fields
     * assigned later are still null at that point.
     */
    public AppComponent(AppModule module) {
        // self and appModule are set before any provider is created, so they are already assigned
        // when factories receive this.
        this.self = this;
        this.appModule = module;
        // The indices passed to createComponent and ServiceFactory cover 0 to 37, each used
        // exactly once, in an order that does not follow the field names.
        this.providerC = ApiUtils.createComponent(this, 6);
        this.providerD = ApiUtils.createComponent(this, 5);
        this.providerE = ApiUtils.createComponent(this, 7);
        this.providerF = ApiUtils.createComponent(this, 4);
        this.providerG = ApiUtils.createComponent(this, 9);
        this.providerH = ApiUtils.createComponent(this, 8);
        this.providerI = ApiUtils.createComponent(this, 3);
        this.providerJ = ApiUtils.createComponent(this, 2);
        this.providerK = ApiUtils.createComponent(this, 10);
        this.providerL = ApiUtils.createComponent(this, 11);
        this.providerM = ApiUtils.createComponent(this, 12);
        this.providerN = ApiUtils.createComponent(this, 13);
        this.providerO = ApiUtils.createComponent(this, 14);
        this.providerP = ApiUtils.createComponent(this, 1);
        // Indices 0, 15 and 18 are wrapped with SingleCheckProvider instead of createComponent or
        // DoubleCheckProvider.
        this.providerQ = SingleCheckProvider.of(new ServiceFactory(this, 0));
        this.providerR = ApiUtils.createComponent(this, 17);
        this.providerS = ApiUtils.createComponent(this, 16);
        this.providerT = SingleCheckProvider.of(new ServiceFactory(this, 15));
        this.providerU = SingleCheckProvider.of(new ServiceFactory(this, 18));
        this.providerV = ApiUtils.createComponent(this, 19);
        DoubleCheckProvider.of(new ServiceFactory(this, 20));
        this.providerW = DoubleCheckProvider.of(new ServiceFactory(this, 21));
        this.providerX = ApiUtils.createComponent(this, 22);
        this.providerY = ApiUtils.createComponent(this, 23);
        this.providerZ = ApiUtils.createComponent(this, 24);
        // From providerA3 onward, every field wraps a ServiceFactory in DoubleCheckProvider; 29 is
        // assigned before 28, and 35 and 36 before 34.
        this.providerA3 = DoubleCheckProvider.of(new ServiceFactory(this, 25));
        this.providerB = DoubleCheckProvider.of(new ServiceFactory(this, 26));
        this.providerCc = DoubleCheckProvider.of(new ServiceFactory(this, 27));
        this.providerDd = DoubleCheckProvider.of(new ServiceFactory(this, 29));
        this.providerEe = DoubleCheckProvider.of(new ServiceFactory(this, 28));
        this.providerFf = DoubleCheckProvider.of(new ServiceFactory(this, 30));
        this.providerGg = DoubleCheckProvider.of(new ServiceFactory(this, 31));
        this.providerHh = DoubleCheckProvider.of(new ServiceFactory(this, 32));
        this.providerIi = DoubleCheckProvider.of(new ServiceFactory(this, 33));
        this.providerJj = DoubleCheckProvider.of(new ServiceFactory(this, 35));
        this.providerKk = DoubleCheckProvider.of(new ServiceFactory(this, 36));
        this.providerLl = DoubleCheckProvider.of(new ServiceFactory(this, 34));
        this.providerMm = DoubleCheckProvider.of(new ServiceFactory(this, 37));
    }
}
