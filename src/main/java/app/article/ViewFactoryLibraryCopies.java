/*
 * Each static method returns an object for one case index and null for any other, so a caller must
 * pass the exact number that method checks. The objects are FlowUtils values, coroutine scopes on
 * the default dispatcher, a ValueAnimator, and cache objects taken from the RepositoryComponent's
 * providers. The methods share no fields and none of them calls another.
 */
package app.article;

import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import android.animation.ValueAnimator;
import android.content.Context;
import app.component.ProviderInterface;
import app.content.cache.ChapterCacheRepository;
import app.content.cache.ChapterCacheSource;
import app.debounce.FlowUtils;
import app.di.RepositoryComponent;
import app.helpers.ChapterUtilsKt;
import app.util7.AppUtils;
import app.work.data.ThemeAttrs;
import curve.AlphaInterpolator;
import ru.zenvavo.LibApp;
import java.util.ArrayList;
import ru.zenvavo.ui.preview.image.ImageViewerActivity;

/**
 * Switch cases that R8 had merged into ViewFactory and that no app code builds (ViewFactory is built with 2, 6,
 * 7, 13 and 24, and 15 by the ImageViewerActivity constructor; lead decision 13:33): library-internal copies
 * (coroutines/flow helpers, minified l0 types) or bodies whose only constructor is lost. They can't compile
 * against the public APIs; left out of the build. Moved here verbatim, one method per case.
 */
final class ViewFactoryLibraryCopies {
    /**
     * Only index 5 builds the l0.A_2 value, from Boolean.FALSE.
     */
    static Object viewFactory5(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 5:
                    return new l0.A_2(Boolean.FALSE);
        }
        return null;
    }

    /**
     * Indexes 11 and 12 make the same FlowUtils.wrap(null) call, so the only difference between
     * the two methods is the index each one checks.
     */
    static Object viewFactory11(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 11:
                    return FlowUtils.wrap(null);
        }
        return null;
    }

    static Object viewFactory12(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 12:
                    return FlowUtils.wrap(null);
        }
        return null;
    }

    static Object viewFactory14(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 14:
                    int viewerIndex=ImageViewerActivity.DEFAULT_INDEX;
                    // Each call makes a new animator, so two callers never share its running
                    // state. No animated values are set here, only the interpolator and the
                    // timing.
                    ValueAnimator valueAnimator=new ValueAnimator();
                    valueAnimator.setInterpolator(AlphaInterpolator.INSTANCE);
                    // The duration is 300 ms.
                    valueAnimator.setDuration(300L);
                    return valueAnimator;
        }
        return null;
    }

    static Object viewFactory18(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 18:
                    // SupervisorJob(null) has no parent job. Under a supervisor, a failing child
                    // does not cancel its siblings, and each call yields a separate scope.
                    return CoroutineScopeKt.CoroutineScope(ThemeAttrs.combine(Dispatchers.getDefault(), SupervisorKt.SupervisorJob(null)));
        }
        return null;
    }

    static Object viewFactory20(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 20:
                    return FlowUtils.wrap(new ArrayList());
        }
        return null;
    }

    static Object viewFactory22(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 22:
                    Context appContext=LibApp.appContext;
                    // The component is looked up again on every call; nothing is cached here.
                    RepositoryComponent component=(RepositoryComponent)AppUtils.findComponent(AppUtils.getAppContext(),RepositoryComponent.class);
                    // The component is cast to ProviderInterface to reach its provider. A
                    // component that does not implement that interface throws ClassCastException
                    // here.
                    return (ChapterCacheRepository)((ProviderInterface)component).chapterCacheRepositoryProvider.get();
        }
        return null;
    }

    static Object viewFactory23(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 23:
                    appContext=LibApp.appContext;
                    component=(RepositoryComponent)AppUtils.findComponent(AppUtils.getAppContext(),RepositoryComponent.class);
                    // This follows the same path as case 22, but goes through
                    // chapterCacheSourceProvider.
                    return (ChapterCacheSource)((ProviderInterface)component).chapterCacheSourceProvider.get();
        }
        return null;
    }

    static Object viewFactory25(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 25:
                    // Built like case 18, so indexes 18 and 25 each give an independent scope.
                    return CoroutineScopeKt.CoroutineScope(ThemeAttrs.combine(Dispatchers.getDefault(), SupervisorKt.SupervisorJob(null)));
        }
        return null;
    }

    static Object viewFactory26(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 26:
                    // The bounds 0 and 5 are fixed, so every call makes the same range request.
                    return FlowUtils.range(0, 5);
        }
        return null;
    }

    static Object viewFactory28(int caseIndex) throws Exception {
        switch (caseIndex) {
                case 28:
                    // The arguments are fixed, so index 28 always makes the same create call.
                    return ChapterUtilsKt.create(-2, 0, 6);
        }
        return null;
    }

}
