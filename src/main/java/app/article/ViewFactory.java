/*
 * Supplies objects on demand as a Kotlin Function0: invoke switches on caseIndex, fixed at
 * construction, and returns a fragment, a collection, a paint or animation object, a reflected
 * RecyclerView method, a LiveData or Unit. Any index without its own case, such as 5, 11 or 30,
 * falls to the default and gets a new ReaderSectionDecoration. Any Throwable raised in a case,
 * such as a reflection failure, leaves invoke unchanged through rethrow.
 */
package app.article;



import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.catalog.filter.ButtonListFragment;
import app.catalog.filter.FiltersFragment;
import app.reader3.ReaderSectionDecoration;
import auth.PkceChallenge;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import ru.zenvavo.ui.preview.image.ImageViewerActivity;
import ru.zenvavo.ui.widgets.LibSwitch;
import ru.zenvavo.ui.widgets.input.ExtendedTextInput;
import ru.zenvavo.ui.widgets.input.InputToolbar;
import ru.zenvavo.ui.widgets.input.StyledTextInput;

public final class ViewFactory implements Function0 {
    /**
     * Selects the switch branch; it is set once, so one instance always yields the same kind of
     * object.
     */
    public final int caseIndex;

    public ViewFactory(int i) {
        this.caseIndex=i;
    }

    @Override
    public final Object invoke() {
        try {
            // Most cases build a new object per call. Case 15 returns whatever its
            // source holds.
            switch(caseIndex) {
                case 0:
                    return new ArticleFragment();
                case 1:
                    return new ArrayList();
                case 2:
                    return new ArrayList();
                case 3:
                    PkceChallenge challenge=new PkceChallenge();
                    challenge.codeVerifier = new String();
                    challenge.codeChallenge = new String();
                    return challenge;
                case 4:
                    int switchValue=LibSwitch.DEFAULT_VALUE;
                    // Flag 1 is Paint.ANTI_ALIAS_FLAG; the paint strokes outlines with round line
                    // ends instead of filling shapes.
                    Paint paint= new Paint(1);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    return paint;
                case 6:
                    // The animator has no target yet; the caller must set one before starting it,
                    // and it then fades alpha from 0 to 1.
                    return ObjectAnimator.ofPropertyValuesHolder(null,new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", new float[]{0.0f, 1.0f})});
                case 7:
                    // getDeclaredMethod finds the no-argument method t only if RecyclerView itself
                    // declares it, and setAccessible lets callers invoke it even when it is not
                    // public; a missing method throws NoSuchMethodException, which the catch
                    // passes on.
                    Method method = RecyclerView.class.getDeclaredMethod("t", new Class[0]);
                    method.setAccessible(true);
                    return method;
                case 8:
                    int inputValue=ExtendedTextInput.DEFAULT_VALUE;
                    return new ArrayList();
                case 9:
                    int toolbarMode=InputToolbar.DEFAULT_MODE;
                    return new ArrayList();
                case 10:
                    int styledValue=StyledTextInput.DEFAULT_VALUE;
                    return new ArrayList();
                case 13:
                    // Starts holding false, so an observer receives a value as soon as it
                    // subscribes.
                    return new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
                case 15:
                    return Unit.INSTANCE;
                case 16:
                    // Cases 16 and 17 build matching FiltersFragment instances, each with its own
                    // bundle whose tag entry is tab_catalog.
                    Bundle bundle = BundleKt.bundleOf(new Pair<>("tag", "tab_catalog"));
                    androidx.fragment.app.Fragment catalogFragment = new FiltersFragment();
                    catalogFragment.setArguments(bundle);
                    return catalogFragment;
                case 17:
                    bundle = BundleKt.bundleOf(new Pair<>("tag", "tab_catalog"));
                    androidx.fragment.app.Fragment otherCatalogFragment = new FiltersFragment();
                    otherCatalogFragment.setArguments(bundle);
                    return otherCatalogFragment;
                case 19:
                    return new LinkedList();
                case 21:
                    return new ButtonListFragment();
                case 24:
                    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                    // Only additions animate, for 220 ms; moves, changes and removals take 0 ms
                    // and so take effect at once.
                    itemAnimator.setAddDuration(220L);
                    itemAnimator.setMoveDuration(0L);
                    itemAnimator.setChangeDuration(0L);
                    itemAnimator.setRemoveDuration(0L);
                    return itemAnimator;
                case 27:
                    return new HashMap();
                default:
                    return new ReaderSectionDecoration();
            }
        } catch(Throwable throwable) {
            // rethrow never returns; the throw lets the catch branch end without a value to
            // return.
            throw rethrow(throwable);
        }
    }

    public ViewFactory(ImageViewerActivity activity) {
        // The activity is not kept; this constructor only fixes caseIndex at 15, so invoke returns
        // Unit.INSTANCE.
        this.caseIndex=15;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
