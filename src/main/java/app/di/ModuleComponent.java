package app.di;

import app.components.ViewModelScopedComponent;
import app.generated.GeneratedComponentMarker;
import app.scoped.DoubleCheckProvider;
import app.scoped.ScopedProvider;
import app.state.SavedStateStore;

/**
 * ViewModel-scoped component whose handlers are CommentResults built from this component and an
 * index from 0 to 58, each index used exactly once.
 */
public final class ModuleComponent implements ViewModelScopedComponent, GeneratedComponentMarker {
    public final SavedStateStore store;
    public final CommentResult handlerB;
    public final ScopedProvider providerC;
    public final ScopedProvider providerD;
    public final CommentResult handlerE;
    public final ScopedProvider providerF;
    public final ScopedProvider providerG;
    public final ScopedProvider providerH;
    public final CommentResult handlerI;
    public final ScopedProvider providerJ;
    public final CommentResult handlerK;
    public final CommentResult handlerL;
    public final CommentResult handlerM;
    public final CommentResult handlerN;
    public final CommentResult handlerO;
    public final CommentResult handlerP;
    public final CommentResult handlerQ;
    public final CommentResult handlerR;
    public final CommentResult handlerS;
    public final CommentResult handlerT;
    public final CommentResult handlerU;
    public final CommentResult handlerV;
    public final CommentResult handlerW;
    public final CommentResult handlerX;
    public final CommentResult handlerY;
    public final CommentResult handlerZ;
    public final CommentResult handlerA;
    public final CommentResult handlerBb;
    public final CommentResult handlerCc;
    public final CommentResult handlerDd;
    public final CommentResult handlerEe;
    public final ScopedProvider providerF2;
    public final ScopedProvider providerG2;
    public final CommentResult handlerH;
    public final CommentResult handlerI2;
    public final CommentResult handlerJ2;
    public final ScopedProvider providerK2;
    public final ScopedProvider providerL2;
    public final CommentResult handlerM2;
    public final CommentResult handlerN2;
    public final CommentResult handlerO2;
    public final CommentResult handlerP2;
    public final CommentResult handlerQ2;
    public final CommentResult handlerR2;
    public final CommentResult handlerS2;
    public final CommentResult handlerT2;
    public final CommentResult handlerU2;
    public final CommentResult handlerV2;
    public final CommentResult handlerW2;
    public final CommentResult handlerX2;
    public final CommentResult handlerY2;
    public final CommentResult handlerZ2;
    public final CommentResult handlerA0;
    public final CommentResult handlerB0;
    public final CommentResult handlerC0;
    public final CommentResult handlerD0;
    public final ScopedProvider providerE0;
    public final ScopedProvider providerF0;
    public final CommentResult handlerG0;
    public final CommentResult handlerH0;

    public ModuleComponent(AppComponent appComp, ComponentRegistry service, SavedStateStore store) {
        // store is assigned first, before this is passed into any CommentResult.
        this.store = store;
        // This instance is passed to every CommentResult before the constructor finishes, so any
        // field assigned later is still null if read during construction.
        this.handlerB = new CommentResult(appComp, this, 0);
        // Handler fields hold a CommentResult directly, and provider fields hold one wrapped by
        // DoubleCheckProvider; keep that split when adding an index.
        CommentResult resolver = new CommentResult(appComp, this, 3);
        ScopedProvider helper = DoubleCheckProvider.of(resolver);
        this.providerC = helper;
        CommentResult resolver1 = new CommentResult(appComp, this, 2);
        ScopedProvider helper1 = DoubleCheckProvider.of(resolver1);
        this.providerD = helper1;
        this.handlerE = new CommentResult(appComp, this, 1);
        // The wrapped indices are 2, 3, 5, 6, 7, 9, 31, 32, 36, 37, 56 and 57; every other index
        // is a plain handler.
        CommentResult resolver2 = new CommentResult(appComp, this, 5);
        ScopedProvider helper2 = DoubleCheckProvider.of(resolver2);
        this.providerF = helper2;
        CommentResult resolver3 = new CommentResult(appComp, this, 6);
        ScopedProvider helper3 = DoubleCheckProvider.of(resolver3);
        this.providerG = helper3;
        CommentResult resolver4 = new CommentResult(appComp, this, 7);
        ScopedProvider helper4 = DoubleCheckProvider.of(resolver4);
        this.providerH = helper4;
        this.handlerI = new CommentResult(appComp, this, 4);
        // Within each group the wrapped indices are created first, for example 3 and 2 before the
        // plain 1, and 9 before 8.
        CommentResult resolver5 = new CommentResult(appComp, this, 9);
        ScopedProvider helper5 = DoubleCheckProvider.of(resolver5);
        this.providerJ = helper5;
        this.handlerK = new CommentResult(appComp, this, 8);
        // Indices 10 to 29 are consecutive plain handlers, one field each, in field order.
        this.handlerL = new CommentResult(appComp, this, 10);
        this.handlerM = new CommentResult(appComp, this, 11);
        this.handlerN = new CommentResult(appComp, this, 12);
        this.handlerO = new CommentResult(appComp, this, 13);
        this.handlerP = new CommentResult(appComp, this, 14);
        this.handlerQ = new CommentResult(appComp, this, 15);
        this.handlerR = new CommentResult(appComp, this, 16);
        this.handlerS = new CommentResult(appComp, this, 17);
        this.handlerT = new CommentResult(appComp, this, 18);
        this.handlerU = new CommentResult(appComp, this, 19);
        this.handlerV = new CommentResult(appComp, this, 20);
        this.handlerW = new CommentResult(appComp, this, 21);
        this.handlerX = new CommentResult(appComp, this, 22);
        this.handlerY = new CommentResult(appComp, this, 23);
        this.handlerZ = new CommentResult(appComp, this, 24);
        this.handlerA = new CommentResult(appComp, this, 25);
        this.handlerBb = new CommentResult(appComp, this, 26);
        this.handlerCc = new CommentResult(appComp, this, 27);
        this.handlerDd = new CommentResult(appComp, this, 28);
        this.handlerEe = new CommentResult(appComp, this, 29);
        // 32 is created before 31 and 31 before 30, so the field names do not follow index order.
        CommentResult resolver6 = new CommentResult(appComp, this, 32);
        ScopedProvider helper6 = DoubleCheckProvider.of(resolver6);
        this.providerF2 = helper6;
        CommentResult resolver7 = new CommentResult(appComp, this, 31);
        ScopedProvider helper7 = DoubleCheckProvider.of(resolver7);
        this.providerG2 = helper7;
        this.handlerH = new CommentResult(appComp, this, 30);
        this.handlerI2 = new CommentResult(appComp, this, 33);
        this.handlerJ2 = new CommentResult(appComp, this, 34);
        CommentResult resolver8 = new CommentResult(appComp, this, 36);
        ScopedProvider helper8 = DoubleCheckProvider.of(resolver8);
        this.providerK2 = helper8;
        CommentResult resolver9 = new CommentResult(appComp, this, 37);
        ScopedProvider helper9 = DoubleCheckProvider.of(resolver9);
        this.providerL2 = helper9;
        this.handlerM2 = new CommentResult(appComp, this, 35);
        // Indices 38 to 54 are consecutive plain handlers.
        this.handlerN2 = new CommentResult(appComp, this, 38);
        this.handlerO2 = new CommentResult(appComp, this, 39);
        this.handlerP2 = new CommentResult(appComp, this, 40);
        this.handlerQ2 = new CommentResult(appComp, this, 41);
        this.handlerR2 = new CommentResult(appComp, this, 42);
        this.handlerS2 = new CommentResult(appComp, this, 43);
        this.handlerT2 = new CommentResult(appComp, this, 44);
        this.handlerU2 = new CommentResult(appComp, this, 45);
        this.handlerV2 = new CommentResult(appComp, this, 46);
        this.handlerW2 = new CommentResult(appComp, this, 47);
        this.handlerX2 = new CommentResult(appComp, this, 48);
        this.handlerY2 = new CommentResult(appComp, this, 49);
        this.handlerZ2 = new CommentResult(appComp, this, 50);
        this.handlerA0 = new CommentResult(appComp, this, 51);
        this.handlerB0 = new CommentResult(appComp, this, 52);
        this.handlerC0 = new CommentResult(appComp, this, 53);
        this.handlerD0 = new CommentResult(appComp, this, 54);
        // 57 and 56 are wrapped and created before the plain 55, and 58 is the last index.
        CommentResult resolver10 = new CommentResult(appComp, this, 57);
        ScopedProvider helper10 = DoubleCheckProvider.of(resolver10);
        this.providerE0 = helper10;
        CommentResult resolver11 = new CommentResult(appComp, this, 56);
        ScopedProvider helper11 = DoubleCheckProvider.of(resolver11);
        this.providerF0 = helper11;
        this.handlerG0 = new CommentResult(appComp, this, 55);
        this.handlerH0 = new CommentResult(appComp, this, 58);
    }
}
